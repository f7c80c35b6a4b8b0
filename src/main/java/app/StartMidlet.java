package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the splash screen, which builds the rest of the game.
 */
public final class StartMidlet extends MIDlet {

    /* The display the screens are shown on; set by the first startApp */
    public Display display;

    /**
     * Builds the splash screen the first time; a resume builds nothing again.
     */
    protected final void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            showScreen(new SplashCanvas(this));
        }
    }

    protected final void pauseApp() {
    }

    /**
     * Ends the MIDlet. The exit screen and the main menu call it themselves.
     */
    public final void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * Makes the given screen the current one.
     */
    public final void showScreen(Displayable screen) {
        display.setCurrent(screen);
    }
}
