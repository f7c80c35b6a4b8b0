/*
 * Draws a dialog with yes and no buttons over the background, with the exit question just above
 * the screen centre. The overlay is laid out once, in the constructor, by a MenuModel. On release
 * the model reports which button holds the point. Index 0 ends the MIDlet, index 1 shows the main
 * menu, and a tap elsewhere gives -1 and does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ImageAssets;
import app.MainMenuCanvas;
import app.MenuModel;
import app.Strings;

/**
 * Asks before the game ends: yes ends the MIDlet, no returns to the main menu.
 */
public final class ExitScreen extends Canvas {

    /* While set, exit asks first */
    public static boolean enabled = true;

    private MainMenuCanvas menu;
    private MenuModel dialog = new MenuModel();

    public ExitScreen(MainMenuCanvas menu) {
        this.menu = menu;
        setFullScreenMode(true);
        // Button indexes follow this array's order: yes is 0 and no is 1.
        dialog.showOverlay(ImageAssets.dialogBox, new Image[] {ImageAssets.yesButton, ImageAssets.noButton},
                0, getWidth(), 0, getHeight());
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(ImageAssets.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        dialog.draw(g);
        g.setFont(Strings.titleFont);
        g.setColor(0x660000);
        g.drawString(Strings.exitQuestion, getWidth() / 2, getHeight() / 2 - Strings.titleFont.getHeight(),
                Graphics.TOP | Graphics.HCENTER);
    }

    protected final void pointerReleased(int x, int y) {
        dialog.pointerReleased(x, y);
        if (dialog.pressedIndex == 0) {
            menu.splash.midlet.destroyApp(true);
        } else if (dialog.pressedIndex == 1) {
            menu.showMainMenu();
        }
    }
}
