/*
 * Stand-in for the outside ad service's manager class, the same service as AdBanner under the
 * names the main menu calls. It serves no ad either.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AdManager extends AdBanner {

    public static void setLayout(int width, int height, int top, int bottom) {
        configure(width, height, top, bottom);
    }

    public static void load(String config) {
        setAdSlot(config);
    }

    public static void drawTop(Graphics g) {
        paintTop(g);
    }

    public static void drawBottom(Graphics g) {
        paintBottom(g);
    }

    public static int getTopHeight() {
        return topHeight();
    }

    public static int getBottomHeight() {
        return bottomHeight();
    }
}
