/*
 * Game.start must run the splash through until the main menu is current.
 */
package app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashHandsOverToTheMainMenu() throws Exception {
        Game.start();
        assertTrue(Game.current() instanceof MainMenuCanvas);
    }
}
