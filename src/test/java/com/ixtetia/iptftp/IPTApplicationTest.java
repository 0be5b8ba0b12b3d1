/*
 * Checks the started window through its component tree. One test checks that both flag buttons are
 * shown at full height and that the English form sits inside the first tab. The other clicks each
 * flag in turn and checks two translated texts. Both tests share one window, opened once for the
 * class, and the flag test ends on English so the form is left as it started.
 */
package com.ixtetia.iptftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IPTApplicationTest {

    private static ProgramWindow window;

    @BeforeAll
    static void start() throws Exception {
        window = new ProgramWindow();
    }

    /**
     * Picks a flag button by its ImageIcon description ending in "/flags/<code>.png"; get() throws
     * NoSuchElementException when no flag matches, which fails the test.
     */
    private JRadioButton flag(String theCode) {
        return ProgramWindow.find(window.frame, JRadioButton.class).stream()
            .filter(b -> b.getIcon() instanceof ImageIcon
                && ((ImageIcon) b.getIcon()).getDescription().endsWith("/flags/" + theCode + ".png"))
            .findFirst().get();
    }

    @Test
    void windowShowsFlagRowAndEnglishForm() {
        // A visible height of 17 means the button is laid out and not clipped by its parents; a
        // hidden or cut-off flag reports less.
        assertEquals(17, flag("en").getVisibleRect().height);
        assertEquals(17, flag("sv").getVisibleRect().height);

        JTabbedPane aTabs = ProgramWindow.find(window.frame, JTabbedPane.class).get(0);
        assertEquals("Program update", aTabs.getTitleAt(0));
        assertTrue(SwingUtilities.isDescendingFrom(window.view, aTabs));

        List<String> aTexts = ProgramWindow.texts(window.view);
        assertTrue(aTexts.containsAll(List.of("IP address:", "Username: (case sensitive)", "Password: (case sensitive)",
            "Filename:", "Area to update:", "Firmware", "Bootloader", "Custom pages", "Web pages", "Upload")), aTexts.toString());
    }

    @Test
    void eachFlagTranslatesTheFormAndEnglishTurnsItBack() throws Exception {
        String[][] aFlags = {
            {"sv", "IP-adress:", "Webbsidor"},
            {"de", "IP-Adresse:", "Webseiten"},
            {"es", "Dirección IP:", "Páginas web"},
            {"fr", "Adresse IP :", "Pages web"},
            {"hu", "IP-cím:", "Weboldalak"},
            {"it", "Indirizzo IP:", "Pagine web"},
            {"pl", "Adres IP:", "Strony WWW"},
            {"ro", "Adresă IP:", "Pagini web"},
            {"ru", "IP-адрес:", "Веб-страницы"},
            {"cn", "IP 地址：", "网页"},
            {"en", "IP address:", "Web pages"},
        };
        for (String[] aFlag : aFlags) {
            // invokeAndWait runs the click on the event thread and returns only after its handlers
            // have run, so the texts read next already show the new language.
            SwingUtilities.invokeAndWait(flag(aFlag[0])::doClick);

            List<String> aTexts = ProgramWindow.texts(window.view);
            assertTrue(aTexts.contains(aFlag[1]) && aTexts.contains(aFlag[2]), aFlag[0] + " " + aTexts);
        }
    }
}
