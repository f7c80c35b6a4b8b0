/*
 * Opens the options screen from the main menu and checks its item list, selection and links to
 * level select. The list comes from StatusParser's static names, values and ids lists, which the
 * parser tests fill directly from small documents, one well-formed and one broken.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void optionsListOpensLevelSelectAndShowsScoring() throws Exception {
        Game.start();
        Game.tap(210, 180);
        OptionsScreen options = (OptionsScreen) Game.waitFor(OptionsScreen.class);
        assertEquals(Arrays.asList("Select Level", "Scoring"), StatusParser.names);
        assertEquals(0, options.selectedIndex);

        // A tap at y 183 selects the second item and sets active; a second tap clears active.
        Game.tap(120, 183);
        assertTrue(OptionsScreen.active);
        assertEquals(1, options.selectedIndex);
        Game.tap(120, 183);
        assertFalse(OptionsScreen.active);

        // The first item, at y 137, opens level select; (220,300) goes back on both screens.
        Game.tap(120, 137);
        Game.waitFor(LevelSelectScreen.class);
        Game.tap(220, 300);
        Game.waitFor(MainMenuCanvas.class);

        Game.tap(210, 180);
        Game.waitFor(OptionsScreen.class);
        Game.tap(220, 300);
        Game.waitFor(MainMenuCanvas.class);
    }

    @Test
    public void parserFillsTheItemsInOrder() {
        // The parser fills three parallel lists in document order and decodes &amp; in titles.
        new StatusParser(null).parse("<options><item id=\"a\"><title>Fish &amp; Chips</title><body>one</body></item>"
                + "<item id=\"b\"><title>Two</title><body>two</body></item></options>");
        assertEquals(Arrays.asList("Fish & Chips", "Two"), StatusParser.names);
        assertEquals(Arrays.asList("one", "two"), StatusParser.values);
        assertEquals(Arrays.asList("a", "b"), StatusParser.ids);
    }

    @Test
    public void aMalformedDocumentKeepsTheItemsBeforeTheFault() {
        new StatusParser(null).parse("<options><item id=\"a\"><title>One</title><body>one</body></item>"
                + "<item id=\"b\"><title>Two</body></item></options>");
        assertEquals(Arrays.asList("One"), StatusParser.names);
        // ids already holds "b" although its title failed, so an id is taken when its item opens,
        // before the title and body are read.
        assertEquals(Arrays.asList("a", "b"), StatusParser.ids);
    }
}
