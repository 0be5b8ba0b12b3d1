/*
 * Builds the uploader form and serves as the data source for MainController. The controller reads
 * the address, credentials, local path and chosen area through getters, and writes progress
 * through setStatus. Label and message texts live in public string fields that callers may
 * replace; updateTexts then pushes them into the labels, radio buttons and upload button, which
 * stay blank until it runs. create must run before use, since it builds the controller and the
 * components that every getter and setter touches. Clicks reach the controller through an inner
 * listener that matches on action command text.
 */
package com.ixtetia.iptftp;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MainView extends JPanel {

    private TextField adrView = null;
    private TextField usernameView = null;
    private TextField passwordView = null;
    private TextField filenameView = null;
    private ButtonGroup uploadType = null;
    private JLabel statusLabel;
    private JFrame itsFrame;
    private MainController control = null;
    /**
     * Label of the browse button, and therefore its action command, which ActionHandler compares
     * against.
     */
    private final String BROWSE_COMMAND = "...";
    /**
     * ActionHandler compares this with the upload button's action command, which defaults to the
     * button's text. updateTexts copies this field onto the button, so the two match only if
     * updateTexts runs after any change here.
     */
    public String uploadCommand = "Upload";
    public String firmwareLabel = "Firmware";
    /**
     * Remote name sent when Firmware is selected. Its extension also becomes the browse filter,
     * and the same holds for the other three file names.
     */
    private final String FIRMWARE_FILE = "ipt.bin";
    public String bootloaderLabel = "Bootloader";
    private final String BOOTLOADER_FILE = "boot.bin";
    public String customPagesLabel = "Custom pages";
    private final String CUSTOM_FILE = "custom.bin";
    public String webPagesLabel = "Web pages";
    private final String WEB_FILE = "html.bin";
    public String ipAddressLabel = "IP address:";
    public String userNameLabel = "Username: (case sensitive)";
    public String passLabel = "Password: (case sensitive)";
    public String filenameLabel = "Filename:";
    public String areaLabel = "Area to update:";
    public String selectUpload = "Select file to upload";
    public String warning = "Warning!";
    public String uploadStarted = "Upload started";
    public String upload = "Upload ";
    public String succeeded = "Succeeded";
    public String failed = "Failed";
    public String error = "Error";
    public String uploadError = "Upload error";
    public String msgNotLoggedIn = "Not logged in";
    public String msgWrongPass = "Error: Wrong Password!";
    public String msgWelcome = "Welcome message";
    public String msgNoConnectToHost = "Error: not connected to host.";
    public String msgNoUserFound = "Error: User not found.";
    public String closeButtonText = "Close";
    /**
     * row1 to row5 are the five lines of the modal warning shown after an upload.
     */
    public String row1 = "After the upload is done, the MAS-unit will automatically";
    public String row2 = "reboot and write the new file to flash.";
    public String row3 = "This will take 4-5 minutes.";
    public String row4 = "Do not disconnect the power during this time since this";
    public String row5 = "may cause a malfunction requering service.";
    public String filter = "*.bin";

    /**
     * Only sets the frame title; components and the controller are built later by create.
     */
    public MainView(JFrame theFrame, String windowTitle) {
        itsFrame = theFrame;
        itsFrame.setTitle(windowTitle + " Version 1");
    }

    public void create() {
        control = new MainController(itsFrame, this);

        addUIComponents();
    }

    /**
     * Centres this panel by its current size within the screen size, e.g. a 400x300 panel on a
     * 1920x1080 screen goes to (760, 390). Before layout the size is 0x0, which gives half the
     * screen size. setLocation here moves the panel within its parent, not the frame.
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

    /**
     * Must run after addUIComponents. The radio buttons captured the label fields' values when the
     * fields were initialised, so later changes to those fields appear only after this call.
     */
    public void updateTexts() {
        itsIPAddressLabel.setText(ipAddressLabel);
        itsUserNameLabel.setText(userNameLabel);
        itsPasswordLabel.setText(passLabel);
        itsFileNameLabel.setText(filenameLabel);
        itsAreaLabel.setText(areaLabel);

        itsFirmware.setLabel(firmwareLabel);
        itsBootloader.setLabel(bootloaderLabel);
        itsCustomPages.setLabel(customPagesLabel);
        itsWebPages.setLabel(webPagesLabel);
        itsUploadButton.setLabel(uploadCommand);
    }

    /**
     * These labels start empty and get their text only from updateTexts.
     */
    private JLabel itsIPAddressLabel = new JLabel("");
    private JLabel itsUserNameLabel = new JLabel("");
    private JLabel itsPasswordLabel = new JLabel("");
    private JLabel itsFileNameLabel = new JLabel("");
    private JLabel itsAreaLabel = new JLabel("");
    private JRadioButton itsCustomPages = new JRadioButton(customPagesLabel, false);
    private JRadioButton itsWebPages = new JRadioButton(webPagesLabel, false);
    private JRadioButton itsFirmware = new JRadioButton(firmwareLabel, false);
    private JRadioButton itsBootloader = new JRadioButton(bootloaderLabel, false);
    private JButton itsUploadButton = new JButton("");

    /**
     * Two 13-row grids sit side by side, so each label shares a row height with its field. The
     * left grid fills rows 1 to 5 and the right grid rows 1 to 8, which puts the area label level
     * with the first radio button.
     */
    public void addUIComponents() {
        setLayout(new BorderLayout());

        setBackground(Color.lightGray);

        // One listener serves both the browse and upload buttons and tells them apart by action
        // command.
        ActionHandler actionListener = new ActionHandler();

        Panel textPanel = new Panel();

        textPanel.setLayout(new GridLayout(13, 1));

        itsIPAddressLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        textPanel.add(itsIPAddressLabel);
        itsUserNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        textPanel.add(itsUserNameLabel);
        itsPasswordLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        textPanel.add(itsPasswordLabel);
        itsFileNameLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        textPanel.add(itsFileNameLabel);
        itsAreaLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        textPanel.add(itsAreaLabel);

        Panel textFieldPanel = new Panel();

        textFieldPanel.setLayout(new GridLayout(13, 1));

        adrView = new TextField("", 20);
        textFieldPanel.add(adrView);
        usernameView = new TextField("", 20);
        textFieldPanel.add(usernameView);
        passwordView = new TextField("", 20);
        passwordView.setEchoChar('*');
        textFieldPanel.add(passwordView);

        Panel filePanel = new Panel();

        filePanel.setLayout(new BorderLayout());
        filenameView = new TextField("", 20);
        filePanel.add(filenameView, "West");

        Button browseButton = new Button(BROWSE_COMMAND);

        browseButton.addActionListener(actionListener);
        filePanel.add(browseButton, "East");
        // GridLayout ignores constraint strings such as East and West, so cells fill in the order
        // of the add calls.
        textFieldPanel.add(filePanel, "East");

        Panel buttonPanel = new Panel();

        itsUploadButton.addActionListener(actionListener);
        buttonPanel.add(itsUploadButton, "West");

        // The group allows at most one selection and starts with none, so getUploadFilename
        // returns an empty string until the user picks an area.
        uploadType = new ButtonGroup();
        uploadType.add(itsCustomPages);
        itsCustomPages.setBackground(Color.lightGray);
        textFieldPanel.add(itsCustomPages, "West");
        uploadType.add(itsWebPages);
        itsWebPages.setBackground(Color.lightGray);
        textFieldPanel.add(itsWebPages, "West");
        uploadType.add(itsFirmware);
        itsFirmware.setBackground(Color.lightGray);
        textFieldPanel.add(itsFirmware, "West");
        uploadType.add(itsBootloader);
        itsBootloader.setBackground(Color.lightGray);
        textFieldPanel.add(itsBootloader, "West");

        Panel main = new Panel(new BorderLayout());

        main.add(textPanel, "West");
        main.add(textFieldPanel, "East");
        main.add(buttonPanel, "South");
        add(main, "Center");

        // statusLabel is created only here, so setStatus before addUIComponents throws
        // NullPointerException.
        statusLabel = new JLabel("");

        add(statusLabel, "South");
    }

    public void setStatus(String sText) {
        statusLabel.setText(sText);
    }

    public void setAddress(String sText) {
        adrView.setText(sText);
    }

    public String getAddress() {
        return adrView.getText();
    }

    public void setUsername(String sText) {
        usernameView.setText(sText);
    }

    public String getUsername() {
        return usernameView.getText();
    }

    public void setPassword(String sText) {
        passwordView.setText(sText);
    }

    public String getPassword() {
        return passwordView.getText();
    }

    public void setFilename(String sText) {
        filenameView.setText(sText);
    }

    public String getFilename() {
        return filenameView.getText();
    }

    /**
     * Returns the last path element of the field text, e.g. /home/u/ipt.bin gives ipt.bin.
     */
    public String getFilenameName() {
        File file = new File(filenameView.getText());

        return file.getName();
    }

    /**
     * Returns the whole path string as File normalises it, file name included: /home/u/ipt.bin
     * stays /home/u/ipt.bin.
     */
    public String getFilenamePath() {
        File file = new File(filenameView.getText());

        return file.getPath();
    }

    /**
     * Besides returning the fixed remote name for the selected area, it rewrites filter as an
     * asterisk plus that name's extension, e.g. boot.bin gives *.bin. With nothing selected it
     * returns an empty string and leaves filter unchanged.
     */
    public String getUploadFilename() {
        String sText = "";

        if (itsFirmware.isSelected() == true) {
            filter = "*" + FIRMWARE_FILE.substring(FIRMWARE_FILE.indexOf("."));
            sText = FIRMWARE_FILE;
        } else if (itsBootloader.isSelected() == true) {
            filter = "*" + BOOTLOADER_FILE.substring(BOOTLOADER_FILE.indexOf("."));
            sText = BOOTLOADER_FILE;
        } else if (itsCustomPages.isSelected() == true) {
            filter = "*" + CUSTOM_FILE.substring(CUSTOM_FILE.indexOf("."));
            sText = CUSTOM_FILE;
        } else if (itsWebPages.isSelected() == true) {
            filter = "*" + WEB_FILE.substring(WEB_FILE.indexOf("."));
            sText = WEB_FILE;
        }

        return sText;
    }

    // Listeners

    private class ActionHandler implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ae) {
            String command = ae.getActionCommand();

            // getUploadFilename is called here only to refresh filter before the dialog opens.
            if (command.equals(BROWSE_COMMAND)) {
                getUploadFilename();
                control.onBrowse();
            } else if (command.equals(uploadCommand)) {
                control.onUpload();
            }
        }

    }

    /**
     * When a window it is registered on starts closing, this hides the panel, not the frame.
     */
    private class WindowCloseListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent we) {
            setVisible(false);
        }

    }

}
