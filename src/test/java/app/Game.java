package app;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator, headless and in this JVM, on a file record store, and
 * taps its screens as a player would.
 */
final class Game {

    static StartMidlet midlet;
    static MainMenuCanvas menu;

    /** Starts the MIDlet unless it runs, and shows its main menu. */
    static MainMenuCanvas start() throws Exception {
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "file",
                "--resizableDevice", "240", "320", "app.StartMidlet"});
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
            menu = (MainMenuCanvas) waitFor(MainMenuCanvas.class);
        }
        run(() -> menu.showMainMenu());
        waitFor(MainMenuCanvas.class);
        return menu;
    }

    /** Ends the MIDlet, so that the next start begins anew. */
    static void restart() throws Exception {
        run(() -> midlet.destroyApp(true));
        start();
    }

    static Displayable current() {
        return midlet.display.getCurrent();
    }

    static Displayable waitFor(Class<?> screen) throws Exception {
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        assertTrue(screen.getSimpleName() + " expected, " + current() + " shown", screen.isInstance(current()));
        return current();
    }

    static void tap(int x, int y) throws Exception {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        access.pointerPressed(x, y);
        access.pointerReleased(x, y);
        sync();
    }

    static void drag(int x, int fromY, int toY) throws Exception {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        access.pointerPressed(x, fromY);
        access.pointerDragged(x, toY);
        access.pointerReleased(x, toY);
        sync();
    }

    /** Runs the code on the event thread, between the game's paints and taps, and waits for it. */
    static void run(Runnable code) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        midlet.display.callSerially(() -> {
            try {
                code.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.countDown();
        });
        /* Once the MIDlet has ended, its events stay undone */
        for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
            if (MIDletBridge.getCurrentMIDlet() != midlet) {
                return;
            }
        }
        assertTrue("event thread stuck", done.getCount() == 0);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    static void sync() throws Exception {
        run(() -> { });
    }
}
