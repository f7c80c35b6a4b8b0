package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.GameCanvas;
import app.ImageAssets;
import app.MainMenuCanvas;
import app.Progress;
import app.SplashCanvas;

/**
 * The play menu: continue at the highest unlocked level, or select a level. Its callers set the
 * shared menu model to the play menu's items first.
 */
public final class PlayScreen extends Canvas {

    private SplashCanvas splash;

    public PlayScreen(SplashCanvas splash) {
        this.splash = splash;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
        g.drawImage(ImageAssets.levelPage, 0, 0, Graphics.TOP | Graphics.LEFT);
        splash.mainMenu.model.paint(g);
        g.drawImage(ImageAssets.back, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected final void pointerPressed(int x, int y) {
        splash.mainMenu.model.press(x, y);
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        /* The main menu is reached only here: it is built after this screen */
        MainMenuCanvas menu = splash.mainMenu;
        menu.model.release(x, y);
        if (x > getWidth() - ImageAssets.back.getWidth() && y > getHeight() - ImageAssets.back.getHeight()) {
            menu.showMainMenu();
        } else if (menu.model.selected == 0) {
            menu.progress.load();
            for (int i = 0; i < Progress.unlockedLevels.length; i++) {
                if (Progress.unlockedLevels[i]) {
                    GameCanvas.level = i + 1;
                }
            }
            menu.game.startLevel();
            splash.midlet.showScreen(menu.game);
        } else if (menu.model.selected == 1) {
            menu.levelSelectScreen.refresh();
            splash.midlet.showScreen(menu.levelSelectScreen);
        }
        repaint();
    }
}
