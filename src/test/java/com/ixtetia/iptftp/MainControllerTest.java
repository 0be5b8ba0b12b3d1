/*
 * Runs the upload form end to end against a fake FTP server on the loopback. Each test fills the
 * form in the shared window, clicks Upload and closes the box that opens, then checks the status
 * line, the STOR commands the server saw and the stored file. A fresh server and file system are
 * made before each test and stopped after it, but the window lives for the whole class, so form
 * values and the chosen area carry over between tests.
 */
package com.ixtetia.iptftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.core.command.Command;
import org.mockftpserver.core.command.CommandHandler;
import org.mockftpserver.core.command.CommandNames;
import org.mockftpserver.core.command.StaticReplyCommandHandler;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * The upload job, against the MAS unit's FTP server played by MockFtpServer on port 21 of the loopback
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainControllerTest {

    private static ProgramWindow window;
    private FakeFtpServer server;
    private UnixFakeFileSystem fileSystem;
    /**
     * Every STOR the server receives; an empty list shows that no transfer was begun.
     */
    private final List<Command> storeCommands = new ArrayList<>();

    @TempDir
    Path folder;

    @BeforeAll
    static void start() throws Exception {
        window = new ProgramWindow();
    }

    @BeforeEach
    void createServer() {
        fileSystem = new UnixFakeFileSystem();
        fileSystem.add(new DirectoryEntry("/"));
        server = new FakeFtpServer();
        // Port 21, because FtpClient always connects to its FTP_PORT of 21.
        server.setServerControlPort(21);
        server.setFileSystem(fileSystem);
        server.addUserAccount(new UserAccount("mas", "secret", "/"));
        CommandHandler aStore = server.getCommandHandler(CommandNames.STOR);
        // Records the command, then hands it to the server's own STOR handler so the file still
        // lands in the fake file system.
        server.setCommandHandler(CommandNames.STOR, (c, s) -> {
            storeCommands.add(c);
            aStore.handleCommand(c, s);
        });
    }

    @AfterEach
    void stopServer() {
        // Frees port 21 so the next test's server can bind it.
        server.stop();
    }

    private void startServer() throws Exception {
        server.start();
        // waitFor polls every 50 ms, up to 200 times, and treats false like null, so this waits up
        // to about 10 seconds for the server to listen.
        ProgramWindow.waitFor(server::isStarted);
    }

    /** Fills the form as a user would, chooses theArea unless it is null, clicks Upload and returns the texts of the box that it opens */
    private List<String> upload(String theUser, String thePassword, File theFile, String theArea) throws Exception {
        window.view.setAddress("127.0.0.1");
        window.view.setUsername(theUser);
        window.view.setPassword(thePassword);
        window.view.setFilename(theFile.getPath());
        if (theArea != null) {
            SwingUtilities.invokeAndWait(window.button(theArea)::doClick);
        }

        // invokeLater, not invokeAndWait: the click opens a modal box that would block an
        // event-thread call until it is closed, and closeMessageBox is what closes it.
        SwingUtilities.invokeLater(window.button("Upload")::doClick);
        return ProgramWindow.closeMessageBox();
    }

    private List<String> upload(String theUser, String thePassword, byte[] theContent) throws Exception {
        return upload(theUser, thePassword, Files.write(folder.resolve("firmware.bin"), theContent).toFile(), "Firmware");
    }

    /** Runs first, while no area is chosen yet, as after the start */
    @Test
    @Order(1)
    void uploadWithoutAnAreaSendsNothing() throws Exception {
        startServer();

        // Passing null skips choosing an area. This relies on Order(1), because every later test
        // clicks Firmware into the shared window and methods without @Order run after this one.
        upload("mas", "secret", Files.write(folder.resolve("firmware.bin"), new byte[] {1}).toFile(), null);

        assertEquals("Upload error Area to update:", window.status());
        assertEquals(List.of(), storeCommands);
    }

    @Test
    void missingFileSendsNothing() throws Exception {
        startServer();

        upload("mas", "secret", folder.resolve("missing.bin").toFile(), "Firmware");

        assertTrue(window.status().startsWith("Upload error " + folder), window.status());
        assertEquals(List.of(), storeCommands);
    }

    @Test
    void uploadSendsTheFileUnderTheAreaName() throws Exception {
        startServer();
        // Holds 0 and 255 (the byte -1), values that a text-mode or character-converting transfer
        // could change, so an exact match shows the file arrived byte for byte.
        byte[] aContent = {1, 2, 3, 0, (byte) 255, 42};

        List<String> aBox = upload("mas", "secret", aContent);

        assertEquals("Upload Succeeded", window.status());
        assertTrue(aBox.contains("This will take 4-5 minutes."), aBox.toString());
        // The Firmware area is stored as ipt.bin in the root, the home of user mas.
        FileEntry anEntry = (FileEntry) fileSystem.getEntry("/ipt.bin");
        assertArrayEquals(aContent, anEntry.createInputStream().readAllBytes());
    }

    @Test
    void wrongPasswordIsReported() throws Exception {
        startServer();

        List<String> aBox = upload("mas", "wrong", new byte[] {1});

        assertEquals("Upload error Error: Wrong Password!", window.status());
        // The box shows the same error text as the status line.
        assertTrue(aBox.contains(window.status()), aBox.toString());
    }

    @Test
    void refusedUserIsReported() throws Exception {
        // Every USER now gets 530, the reply that FtpClient turns into its msgNoUserFound text.
        server.setCommandHandler(CommandNames.USER, new StaticReplyCommandHandler(530, "User unknown"));
        startServer();

        upload("nobody", "secret", new byte[] {1});

        assertEquals("Upload error Error: User not found.", window.status());
    }

    @Test
    void unitThatDoesNotAnswerIsReported() throws Exception {
        // No server is started, so nothing listens on port 21 and the connection fails.
        upload("mas", "secret", new byte[] {1});

        assertEquals("Upload error Error: not connected to host.", window.status());
    }
}
