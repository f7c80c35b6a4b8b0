/*
 * Builds a bar list from the titles StatusParser collects out of /options.xml. The static active
 * flag switches between that list and one option's body, wrapped to the screen width. refresh must
 * run before the screen is shown, so the list and the parser's vectors are filled. selectedIndex
 * indexes those vectors in parallel.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Lists the options read from /options.xml; a tap opens the level select or shows the option's
 * text until the next tap.
 */
final class OptionsScreen extends Canvas {

    /* Set while an option's text is shown */
    public static boolean active;
    public int selectedIndex;

    private MainMenuCanvas menu;
    private StatusParser parser;
    private MenuModel list = new MenuModel();

    OptionsScreen(MainMenuCanvas menu) {
        this.menu = menu;
        setFullScreenMode(true);
        parser = new StatusParser(this);
    }

    /**
     * Reads the options list again.
     */
    final void refresh() {
        try {
            parser.parse(LangDataLoader.read("/options.xml"));
        } catch (IOException e) {
            System.out.println("options not loaded " + e);
        }
        // setMenu takes an array, so the titles are copied out of the vector, and the list is
        // centred over the whole screen.
        String[] titles = new String[StatusParser.names.size()];
        StatusParser.names.copyInto(titles);
        list.setMenu(titles, ImageAssets.menuBar1, ImageAssets.menuBar, 0, getWidth(), 0, getHeight());
    }

    final void reset() {
        active = false;
        selectedIndex = 0;
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(ImageAssets.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        if (active) {
            InfoScreen.drawLines(g, InfoScreen.wrap((String) StatusParser.values.elementAt(selectedIndex), getWidth() - 10), 0);
        } else {
            // The highlighted bar follows selectedIndex, so the option last chosen stays marked.
            list.selected = selectedIndex;
            list.paint(g);
        }
        g.drawImage(ImageAssets.back, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    protected final void pointerReleased(int x, int y) {
        list.release(x, y);
        // The back corner is tested first, so it works both from the list and while text is shown.
        // Any other tap while text is shown just returns to the list.
        if (x > getWidth() - ImageAssets.back.getWidth() && y > getHeight() - ImageAssets.back.getHeight()) {
            active = false;
            menu.showMainMenu();
        } else if (active) {
            active = false;
        } else if (list.selected >= 0) {
            selectedIndex = list.selected;
            // An item whose id is "levels" opens the level select instead of showing its text.
            if ("levels".equals(StatusParser.ids.elementAt(selectedIndex))) {
                menu.splash.midlet.showScreen(menu.levelSelectScreen);
            } else {
                active = true;
            }
        }
        repaint();
    }
}
