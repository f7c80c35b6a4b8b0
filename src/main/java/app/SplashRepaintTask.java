package app;

import java.util.TimerTask;

/**
 * Repaints the splash screen once per timer tick.
 */
final class SplashRepaintTask extends TimerTask {

    private SplashCanvas splash;

    SplashRepaintTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.requestRepaint();
    }
}
