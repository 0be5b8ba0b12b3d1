/*
 * Shows a modal dialog with a close button, holding either one message line or a five-line
 * warning. Each constructor builds the content, adds the close listener, centres the packed dialog
 * and then makes it visible. Because the dialog is modal, setVisible blocks, so a constructor
 * returns only after the user closes the box. Both the close button and the window's close box
 * lead to onClose, which disposes the dialog.
 */
package com.ixtetia.iptftp;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

public class MessageBox extends Dialog {

    /**
     * Both constructors overwrite this default before building the button that shows it.
     */
    private String closeText = "Close";

    /**
     * Content is built and packed before centerFrame, because centring needs the final size.
     */
    public MessageBox(Frame owner, String title, String message, String closeText) {
        super(owner, title, true);

        this.closeText = closeText;

        addUIComponents(title, message);
        addWindowListener(new CloseWindowListener());
        centerFrame();
        setVisible(true);
    }

    /**
     * message must hold at least five strings; fewer makes addUIComponentsWarning throw
     * ArrayIndexOutOfBoundsException.
     */
    public MessageBox(Frame owner, String title, String message[], boolean warning, String closeText) {
        super(owner, title, true);

        this.closeText = closeText;

        addUIComponentsWarning(title, message);
        addWindowListener(new CloseWindowListener());
        centerFrame();
        setVisible(true);
    }

    /**
     * Uses the dialog's own size, so it must follow pack. For example, a 300x200 dialog on a
     * 1280x1024 screen goes to (490, 412).
     */
    public void centerFrame() {
        Dimension D = Toolkit.getDefaultToolkit().getScreenSize(),
            d = null;

        int H = D.height,
            W = D.width,
            h = 0,
            w = 0,
            x = 0,
            y = 0;

        d = getSize();
        h = d.height;
        w = d.width;
        y = (H - h) / 2;
        x = (W - w) / 2;
        setLocation(x, y);
    }

    private void addUIComponents(String title, String message) {
        JButton dismissButton;

        setLayout(new BorderLayout());

        add(new JLabel(message), "Center");

        dismissButton = new JButton(closeText);
        dismissButton.addActionListener(new CloseActionListener());
        add(dismissButton, "South");

        pack();
    }

    /**
     * All three columns are 7-row grids, so their rows keep equal heights. The east and west
     * columns hold only empty labels and act as margins. The centre column shows message entries 0
     * to 4 followed by two blank rows.
     */
    private void addUIComponentsWarning(String title, String message[]) {
        Panel east = new Panel();
        Panel center = new Panel();
        Panel west = new Panel();
        Panel south = new Panel();
        JButton dismissButton;

        setLayout(new BorderLayout());

        east.setLayout(new GridLayout(7, 1, 0, 0));
        east.add(new JLabel(""));
        east.add(new JLabel(""));
        east.add(new JLabel(""));
        east.add(new JLabel(""));
        east.add(new JLabel(""));
        east.add(new JLabel(""));
        east.add(new JLabel(""));

        center.setLayout(new GridLayout(7, 1, 0, 0));
        center.add(new JLabel(message[0]));
        center.add(new JLabel(message[1]));
        center.add(new JLabel(message[2]));
        center.add(new JLabel(message[3]));
        center.add(new JLabel(message[4]));
        center.add(new JLabel(""));
        center.add(new JLabel(""));

        west.setLayout(new GridLayout(7, 1, 0, 0));
        west.add(new JLabel(""));
        west.add(new JLabel(""));
        west.add(new JLabel(""));
        west.add(new JLabel(""));
        west.add(new JLabel(""));
        west.add(new JLabel(""));
        west.add(new JLabel(""));

        dismissButton = new JButton(closeText);
        dismissButton.addActionListener(new CloseActionListener());
        south.add(dismissButton);

        add(east, "East");
        add(center, "Center");
        add(west, "West");
        add(south, "South");
        // pack runs after setSize and sets the size again from the preferred size.
        setSize(getPreferredSize());
        pack();
    }

    /**
     * dispose closes the dialog and releases its native resources, which ends the modal wait in
     * the constructor.
     */
    public void onClose() {
        dispose();
    }

    private class CloseActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ae) {
            onClose();
        }

    }

    private class CloseWindowListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent we) {
            onClose();
        }

    }

}
