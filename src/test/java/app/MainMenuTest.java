/*
 * Drives the main menu from Game.start through taps and drags: the info screens and their
 * scrolling, line wrapping by width, a tap beside the items, the exit confirmation, the saved
 * sound setting, and the more-games item handing its address to the host's message listener.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import unnamed.ExitScreen;

public class MainMenuTest {

    private MainMenuCanvas menu;

    @Before
    public void showMainMenu() throws Exception {
        menu = Game.start();
    }

    @Test
    public void aboutAndHelpScrollAndGoBack() throws Exception {
        // The tap at (30,240) opens the item list; the entry at y 160 shows the about text and the
        // one at y 206 shows help.
        Game.tap(30, 240);
        Game.tap(120, 160);
        InfoScreen info = (InfoScreen) Game.waitFor(InfoScreen.class);
        assertTrue(info.lines.contains("     Powered by Acme Games Co. "));
        // The first drag takes the position to the last line, a drag from 0 to 15 steps back one
        // line, and one to 1000 is clamped at 0.
        Game.drag(120, 300, 0);
        assertEquals(info.lines.size() - 1, ScrollState.position);
        Game.drag(120, 0, 15);
        assertEquals(info.lines.size() - 2, ScrollState.position);
        Game.drag(120, 0, 1000);
        assertEquals(0, ScrollState.position);
        Game.tap(220, 300);
        assertSame(menu, Game.waitFor(MainMenuCanvas.class));

        // info still refers to the earlier screen object, so this check passes only if that object
        // now holds the help lines.
        Game.tap(120, 206);
        Game.waitFor(InfoScreen.class);
        assertTrue(info.lines.contains("     How to play "));
    }

    @Test
    public void longLinesWrapAtSpacesWithinTheWidth() {
        // The last line must be "eight", the word after the '>'; every line must fit in 60 pixels
        // of the body font and must not start with a space.
        Vector lines = InfoScreen.wrap("one two three four five six seven>eight", 60);
        assertTrue(lines.size() > 2);
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(Strings.bodyFont.stringWidth((String) lines.elementAt(i)) <= 60);
            assertFalse(((String) lines.elementAt(i)).startsWith(" "));
        }
        assertEquals("eight", lines.lastElement());
    }

    @Test
    public void aTapBesideTheItemsDoesNothing() throws Exception {
        Game.tap(30, 240);
        // (20,160) lies beside the list, so the menu stays current and nothing becomes selected
        // (-1).
        Game.tap(20, 160);
        assertSame(menu, Game.current());
        assertEquals(-1, menu.model.selected);
    }

    @Test
    public void exitAsksFirst() throws Exception {
        // (160,240) asks first: (150,245) says no and returns to the same menu, and (90,245) says
        // yes, after which this midlet is no longer the current one.
        Game.tap(160, 240);
        Game.waitFor(ExitScreen.class);
        Game.tap(150, 245);
        assertSame(menu, Game.waitFor(MainMenuCanvas.class));

        Game.tap(160, 240);
        Game.waitFor(ExitScreen.class);
        StartMidlet midlet = Game.midlet;
        Game.tap(90, 245);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void soundSettingIsSaved() throws Exception {
        // Each tap on (95,240) toggles the sound, and loadSetting reads the value back from the
        // store, so the test sees what was saved and not just the field.
        Game.tap(95, 240);
        menu.game.recordStore.loadSetting();
        assertFalse(SettingsStore.musicOn);
        Game.tap(95, 240);
        menu.game.recordStore.loadSetting();
        assertTrue(SettingsStore.musicOn);
    }

    @Test
    public void moreGamesHandsTheAddressToTheHost() throws Exception {
        String[] shown = new String[1];
        Message.addListener((level, title, text, error) -> shown[0] = text);
        Game.tap(210, 140);
        // Waits up to 100 × 50 ms for the listener to receive the message.
        for (int i = 0; i < 100 && shown[0] == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(shown[0], shown[0].contains("http://www.acmegames.example/wap/index.aspx"));
    }
}
