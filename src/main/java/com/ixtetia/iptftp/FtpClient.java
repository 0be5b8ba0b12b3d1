package com.ixtetia.iptftp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * 
 * A plain FTP client (RFC 959) that uploads files to the FTP server of the MAS unit
 *
 */
public class FtpClient {

    private static final int FTP_PORT = 21;
    private static final String ENCODING = "ISO-8859-1";

    public String msgNotLoggedIn;
    public String msgWrongPass;
    public String msgWelcome;
    public String msgNoConnectToHost;
    public String msgNoUserFound;
    public String command = "";

    private Socket itsSocket;
    private BufferedReader itsReader;
    private Writer itsWriter;
    private String itsResponse = "";
    private boolean isConnected = false;
    private boolean isUploadSucceeded = false;

    /**
     * Open the control connection to the FTP server of the unit and read its greeting.
     * A unit that can not be reached, or does not greet, is reported by login.
     * @param host name or IP address of the unit
     */
    public FtpClient(String host) {
        try {
            itsSocket = new Socket(host, FTP_PORT);
            itsReader = new BufferedReader(new InputStreamReader(itsSocket.getInputStream(), ENCODING));
            itsWriter = new OutputStreamWriter(itsSocket.getOutputStream(), ENCODING);
            readResponse();
            isConnected = itsResponse.startsWith("220");
        } catch (IOException e) {
            isConnected = false;
        }
    }

    /**
     * @return the last reply of the server, all lines of a multi-line reply
     */
    public String getResponseString() {
        return itsResponse;
    }

    /**
     * @return true when the server confirmed the last transfer
     */
    public boolean getUploadSucceeded() {
        return isUploadSucceeded;
    }

    public void login(String user, String password) throws IOException {
        if (!isConnected) {
            throw new IOException(msgNoConnectToHost);
        }

        sendCommand("USER " + user, msgNoUserFound);

        if (itsResponse.startsWith("331")) {
            sendCommand("PASS " + password, msgWrongPass);
        }

        itsResponse = msgWelcome + "\n" + itsResponse;
    }

    public void binary() throws IOException {
        sendCommand("TYPE I", msgNotLoggedIn);
    }

    /**
     * Start storing a file on the server over a passive data connection
     * @param remoteName the name of the file on the server
     * @return the stream to write the file to; closing it ends the transfer
     */
    public BufferedOutputStream putBinary(String remoteName) throws IOException {
        sendCommand("PASV", msgNotLoggedIn);

        // 227 Entering Passive Mode (h1,h2,h3,h4,p1,p2)
        String[] anAddress = itsResponse.substring(itsResponse.indexOf('(') + 1, itsResponse.indexOf(')')).split(",");
        Socket aDataSocket = new Socket(anAddress[0] + "." + anAddress[1] + "." + anAddress[2] + "." + anAddress[3],
            Integer.parseInt(anAddress[4]) * 256 + Integer.parseInt(anAddress[5]));

        isUploadSucceeded = false;
        sendCommand("STOR " + remoteName, msgNotLoggedIn);

        return new BufferedOutputStream(aDataSocket.getOutputStream()) {
            @Override
            public void close() throws IOException {
                super.close();
                readResponse();
                isUploadSucceeded = itsResponse.startsWith("2");
            }
        };
    }

    public void closeServer() throws IOException {
        sendCommand("QUIT", msgNotLoggedIn);
        itsSocket.close();
    }

    /**
     * Send a command line to the server and read its reply
     * @param theCommand the command line
     * @param theRefusal the error text when the server answers 530
     */
    private void sendCommand(String theCommand, String theRefusal) throws IOException {
        command = theCommand;
        itsWriter.write(theCommand + "\r\n");
        itsWriter.flush();
        readResponse();

        if (itsResponse.startsWith("530")) {
            throw new IOException(theRefusal);
        } else if (itsResponse.startsWith("4") || itsResponse.startsWith("5")) {
            throw new IOException(itsResponse.trim());
        }
    }

    /**
     * Read a reply; a multi-line reply starts with "xyz-" and ends with a line starting with "xyz "
     */
    private void readResponse() throws IOException {
        String aLine = readLine();
        StringBuilder aResponse = new StringBuilder(aLine + "\n");

        if (aLine.length() > 3 && aLine.charAt(3) == '-') {
            String anEnd = aLine.substring(0, 3) + " ";
            do {
                aLine = readLine();
                aResponse.append(aLine + "\n");
            } while (!aLine.startsWith(anEnd));
        }

        itsResponse = aResponse.toString();
    }

    private String readLine() throws IOException {
        String aLine = itsReader.readLine();

        if (aLine == null) {
            throw new IOException(msgNoConnectToHost);
        }
        return aLine;
    }

}
