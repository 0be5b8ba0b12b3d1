package com.ixtetia.iptftp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its main method does, and finds and clicks its components, for the tests
 */
class ProgramWindow {

    final IPTApplication frame;
    final MainView view;

    ProgramWindow() throws Exception {
        IPTApplication.main(new String[0]);
        // Once the event thread has run the start, the window shows and holds its form, for the flags to translate
        SwingUtilities.invokeAndWait(() -> {});
        frame = showing(Frame.getFrames(), IPTApplication.class);
        view = find(frame, MainView.class).get(0);
    }

    /**
     * Polls up to 200 times, 50 ms apart, about 10 s in all. Null and false count as not ready; a
     * timeout fails the test.
     */
    static <T> T waitFor(Supplier<T> theValue) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T aValue = theValue.get();
            if (aValue != null && !Boolean.FALSE.equals(aValue)) {
                return aValue;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static <T> T showing(Window[] theWindows, Class<T> theType) {
        for (Window aWindow : theWindows) {
            if (theType.isInstance(aWindow) && aWindow.isShowing()) {
                return theType.cast(aWindow);
            }
        }
        return null;
    }

    /**
     * Depth first in component order, including nested containers but not theRoot itself.
     */
    static <T> List<T> find(Container theRoot, Class<T> theType) {
        List<T> aList = new ArrayList<>();
        for (Component aChild : theRoot.getComponents()) {
            if (theType.isInstance(aChild)) {
                aList.add(theType.cast(aChild));
            }
            if (aChild instanceof Container) {
                aList.addAll(find((Container) aChild, theType));
            }
        }
        return aList;
    }

    /** The texts of the labels and buttons under theRoot */
    static List<String> texts(Container theRoot) {
        // Labels come first, then buttons; a null text stays in the list.
        List<String> aList = find(theRoot, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
        find(theRoot, AbstractButton.class).forEach(b -> aList.add(b.getText()));
        return aList;
    }

    AbstractButton button(String theText) {
        // The first button whose text matches exactly; get() fails the test when none does.
        return find(view, AbstractButton.class).stream().filter(b -> theText.equals(b.getText())).findFirst().get();
    }

    String status() {
        // The status line is the label in the SOUTH slot of the view's BorderLayout.
        return ((JLabel) ((BorderLayout) view.getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getText();
    }

    /** Waits for the modal box that the program opens, closes it with its button and returns its texts */
    static List<String> closeMessageBox() throws Exception {
        // The modal box is opened on the event thread, so this thread can only poll for it.
        MessageBox aBox = waitFor(() -> showing(Window.getWindows(), MessageBox.class));
        List<String> aTexts = texts(aBox);
        // The click runs on the event thread, then waits until the box is hidden so the next test
        // never finds this box.
        SwingUtilities.invokeLater(find(aBox, JButton.class).get(0)::doClick);
        waitFor(() -> !aBox.isShowing());
        return aTexts;
    }
}
