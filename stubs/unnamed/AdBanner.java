/*
 * Stand-in for the outside ad service's banner class, which is not to be had here. It serves no
 * ad: no banner has a height, there is no ad to press, nothing is drawn or opened and requests do
 * nothing. It keeps the pressed flags it is given.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AdBanner {

    public static boolean topPressed;
    public static boolean bottomPressed;

    public static void configure(int width, int height, int top, int bottom) {
    }

    public static void setAdSlot(String slot) {
    }

    public static void paintTop(Graphics g) {
    }

    public static void paintBottom(Graphics g) {
    }

    public static int topHeight() {
        return 0;
    }

    public static int bottomHeight() {
        return 0;
    }

    public static boolean hasTopAd() {
        return false;
    }

    public static boolean hasBottomAd() {
        return false;
    }

    public static void setTopPressed(boolean pressed) {
        topPressed = pressed;
    }

    public static void setBottomPressed(boolean pressed) {
        bottomPressed = pressed;
    }

    public static void openTopAd() {
    }

    public static void openBottomAd() {
    }

    public static void requestAds() {
    }
}
