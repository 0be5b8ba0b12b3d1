/*
 * Drives the uploader window's two actions: picking a local file and sending it to a device over
 * FTP. Every input and display string comes from the shared MainView, which also receives status
 * text. Apart from that view, the only state is the parent frame used to anchor dialogs. onUpload
 * checks that an area is chosen and copies the view's message strings onto an FtpClient before
 * logging in. It then switches to binary, streams the file in 1024-byte chunks, closes the
 * connection, and reports the result in the status line and a modal warning box.
 */
package com.ixtetia.iptftp;

import java.awt.FileDialog;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JFrame;

public class MainController {

    private MainView _view = null;
    private JFrame itsFrame;

    public MainController(JFrame theFrame, MainView view) {
        itsFrame = theFrame;
        _view = view;
    }

    /**
     * Opens a modal load dialog with the file field preset to the view's filter. The filter holds
     * the extension that getUploadFilename last stored.
     */
    public void onBrowse() {
        FileDialog fd = new FileDialog(itsFrame, _view.selectUpload , FileDialog.LOAD);

        // When the file field is empty, the dialog opens in its default directory; otherwise the
        // current field text is passed as the starting directory.
        if (_view.getFilenamePath().length() > 0) {
            fd.setDirectory(_view.getFilenamePath());
        }

        fd.setFile(_view.filter);
        fd.show();

        // getFile is null when the user cancels, so the field keeps its previous value.
        if (fd.getFile() != null) {
            _view.setFilename(fd.getDirectory() + fd.getFile());
        }
    }

    /**
     * MessageBox is modal and becomes visible in its constructor, so this call returns only after
     * the box is closed.
     */
    public void warning() {
        System.out.println("Warning!");

        String aMessage[] = {_view.row1, _view.row2, _view.row3, _view.row4, _view.row5};

        new MessageBox(itsFrame, _view.warning, aMessage, true, _view.closeButtonText);
    }

    public void onUpload() {
        try {
            _view.setStatus(_view.uploadStarted);

            // With no area selected, getUploadFilename returns an empty string. The area label
            // then becomes the exception message shown by the catch block.
            if (_view.getUploadFilename().length() == 0) {
                throw new IOException(_view.areaLabel);
            }

            FtpClient ftp = new FtpClient(_view.getAddress());

            ftp.msgNotLoggedIn = _view.msgNotLoggedIn;
            ftp.msgWrongPass = _view.msgWrongPass;
            ftp.msgWelcome = _view.msgWelcome;
            ftp.msgNoConnectToHost = _view.msgNoConnectToHost;
            ftp.msgNoUserFound = _view.msgNoUserFound;

            System.out.print(ftp.getResponseString());

            ftp.login(_view.getUsername(), _view.getPassword());

            System.out.print(ftp.getResponseString());

            ftp.binary();

            System.out.println(ftp.command);

            // The local file is opened before putBinary, so a missing file fails before any remote
            // transfer is started.
            BufferedInputStream bufIn = new BufferedInputStream(new FileInputStream(_view.getFilename()));
            BufferedOutputStream bufPut = ftp.putBinary(_view.getUploadFilename());

            System.out.println(ftp.command);
            System.out.print(ftp.getResponseString());

            byte[] buffer = new byte[1024];
            int count;

            // read returns -1 at end of file. Only count bytes are written, because the last chunk
            // is usually shorter: a 2500-byte file goes out as 1024, 1024 and 452.
            while ((count = bufIn.read(buffer)) != - 1) {
                bufPut.write(buffer, 0, count);
            }

            bufIn.close();
            bufPut.flush();
            bufPut.close();

            System.out.print(ftp.getResponseString());

            ftp.closeServer();

            System.out.println(ftp.command);
            System.out.print(ftp.getResponseString());
            System.out.println("Upload " + (ftp.getUploadSucceeded() ? "succeeded" : "failed"));

            _view.setStatus(_view.upload + " " + (ftp.getUploadSucceeded() ? _view.succeeded : _view.failed));

            warning();
        } catch (IOException e) {
            _view.setStatus(_view.uploadError + " " + e.getMessage());
            new MessageBox(itsFrame, _view.error, _view.uploadError + " " + e.getMessage(), _view.closeButtonText);
        }
    }

}
