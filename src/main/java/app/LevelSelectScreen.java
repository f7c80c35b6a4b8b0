/*
 * Lays the levels out nine to a page in a 3 by 3 grid, reading Progress's static arrays. Each cell
 * shows the lock or unlock image and the level number, and an unlocked level also gets one star
 * per point of its best score. A tap on the lower-left image turns the page and a tap on the
 * lower-right image returns to the main menu. A tap on an unlocked cell sets GameCanvas.level and
 * starts the game. refresh should run before the screen is shown so the arrays hold the saved
 * data.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the levels a page at a time, each unlocked one with its best stars; a tap on an unlocked
 * level plays it.
 */
public final class LevelSelectScreen extends Canvas {

    private static final int columns = 3;
    private static final int rows = 3;
    /* Each level takes a cell of the screen width / columns by this height */
    private static final int cellHeight = 80;

    private MainMenuCanvas menu;
    private int page;

    public LevelSelectScreen(MainMenuCanvas menu) {
        this.menu = menu;
        setFullScreenMode(true);
    }

    /**
     * Loads the saved progress so the screen shows it.
     */
    public final void refresh() {
        menu.progress.load();
    }

    protected final void paint(Graphics g) {
        g.drawImage(ImageAssets.levelPage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(Strings.bodyFont);
        g.setColor(0x000000);
        int cellWidth = getWidth() / columns;
        for (int cell = 0; cell < columns * rows; cell++) {
            // The level index is zero-based: page 1, cell 4 gives 1*9+4 = 13, drawn as level 14.
            int level = page * columns * rows + cell;
            if (level >= Progress.unlockedLevels.length) {
                break;
            }
            int x = (cell % columns) * cellWidth + cellWidth / 2;
            int y = 10 + (cell / columns) * cellHeight;
            g.drawImage(Progress.unlockedLevels[level] ? ImageAssets.unlock : ImageAssets.lock, x, y, Graphics.TOP | Graphics.HCENTER);
            g.drawString(String.valueOf(level + 1), x, y + (ImageAssets.lock.getHeight() - Strings.bodyFont.getHeight()) / 2,
                    Graphics.TOP | Graphics.HCENTER);
            if (Progress.unlockedLevels[level]) {
                int starWidth = ImageAssets.star.getWidth();
                for (int i = 0; i < Progress.bestScores[level]; i++) {
                    // The row of stars is centred on x: with 3 stars 10 pixels wide, the first
                    // starts 15 pixels left of x.
                    g.drawImage(ImageAssets.star, x - (Progress.bestScores[level] * starWidth) / 2 + i * starWidth,
                            y + ImageAssets.lock.getHeight() + 2, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        g.drawImage(ImageAssets.next, 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(ImageAssets.back, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected final void pointerReleased(int x, int y) {
        if (y > getHeight() - ImageAssets.back.getHeight() && x > getWidth() - ImageAssets.back.getWidth()) {
            menu.showMainMenu();
        } else if (y > getHeight() - ImageAssets.next.getHeight() && x < ImageAssets.next.getWidth()) {
            /* The page after the last is the first */
            page = (page + 1) % ((Progress.unlockedLevels.length + columns * rows - 1) / (columns * rows));
            repaint();
        } else if (y >= 10 && y < 10 + rows * cellHeight) {
            // The column is x * columns / width: on a 240-wide screen, x = 100 gives 300/240 = 1.
            // The row comes from the offset below the 10-pixel top margin, each row being 80
            // pixels tall.
            int level = page * columns * rows + ((y - 10) / cellHeight) * columns + x * columns / getWidth();
            if (level < Progress.unlockedLevels.length && Progress.unlockedLevels[level]) {
                GameCanvas.level = level + 1;
                menu.game.startLevel();
                menu.splash.midlet.showScreen(menu.game);
            }
        }
    }
}
