package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The start page of a new game: a tap on the play image starts level 1.
 */
final class GameScreen extends Canvas {

    private MainMenuCanvas menu;

    GameScreen(MainMenuCanvas menu) {
        this.menu = menu;
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
        g.drawImage(ImageAssets.levelPage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(Strings.titleFont);
        g.setColor(0x660000);
        g.drawString(Strings.levelLabel + 1, getWidth() / 2, getHeight() / 4, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(ImageAssets.play, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
    }

    protected final void pointerReleased(int x, int y) {
        /* The game is reached only here: it is built after this screen */
        if (Math.abs(x - getWidth() / 2) < ImageAssets.play.getWidth() / 2
                && Math.abs(y - getHeight() / 2) < ImageAssets.play.getHeight() / 2) {
            GameCanvas.level = 1;
            menu.game.startLevel();
            menu.splash.midlet.showScreen(menu.game);
        }
    }
}
