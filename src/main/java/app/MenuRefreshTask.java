package app;

import java.util.TimerTask;

/**
 * Counts the menu's ad ticks and repaints it once per timer tick.
 */
final class MenuRefreshTask extends TimerTask {

    private MainMenuCanvas menu;

    MenuRefreshTask(MainMenuCanvas menu) {
        this.menu = menu;
    }

    public final void run() {
        menu.refreshAds();
        menu.repaint();
    }
}
