package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the two kinds of menu the screens show: a vertical list of texts on bar images, and an
 * overlay of a dialog box with a row of buttons.
 */
public final class MenuModel {

    /* Space between two bars or two buttons */
    private static final int gap = 10;

    /* The list item last released on, or -1 */
    public int selected = -1;
    /* The overlay button last released on, or -1 */
    public int pressedIndex = -1;
    /* The overlay button last pressed on, or -1 */
    public int hoverIndex;
    /* Reset by the game with the two above */
    public int selectedIndex;

    private String[] items = new String[0];
    private Image pressedBar;
    private Image bar;
    private int itemX;
    private int itemY;

    private Image box;
    private Image[] buttons = new Image[0];
    /* The first button; all are laid out at its size */
    private Image button;
    private int boxX;
    private int boxY;
    private int buttonX;
    private int buttonY;

    /**
     * Lays the items out as a column of bars centred in the given area.
     */
    public final void setMenu(String[] items, Image pressedBar, Image bar, int x, int width, int y, int height) {
        this.items = items;
        this.pressedBar = pressedBar;
        this.bar = bar;
        selected = -1;
        itemX = x + (width - bar.getWidth()) / 2;
        itemY = y + (height - (items.length * (bar.getHeight() + gap) - gap)) / 2;
    }

    /**
     * Draws the list: the item last pressed on the pressed bar, the others on the plain one, each
     * text centred on its bar.
     */
    public final void paint(Graphics g) {
        g.setFont(Strings.bodyFont);
        g.setColor(0x000000);
        for (int i = 0; i < items.length; i++) {
            int top = itemY + i * (bar.getHeight() + gap);
            g.drawImage(i == selected ? pressedBar : bar, itemX, top, Graphics.TOP | Graphics.LEFT);
            g.drawString(items[i], itemX + bar.getWidth() / 2,
                    top + (bar.getHeight() - Strings.bodyFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void press(int x, int y) {
        selected = itemAt(x, y);
    }

    public final void release(int x, int y) {
        selected = itemAt(x, y);
    }

    private int itemAt(int x, int y) {
        return indexAt(x - itemX, y - itemY, bar, items.length, 0, 1);
    }

    /**
     * Shows the box centred in the given area with the buttons in a row along its lower part.
     */
    public final void showOverlay(Image box, Image[] buttons, int x, int width, int y, int height) {
        this.box = box;
        this.buttons = buttons;
        boxX = x + (width - box.getWidth()) / 2;
        boxY = y + (height - box.getHeight()) / 2;
        button = buttons[0];
        buttonX = x + (width - (buttons.length * (button.getWidth() + gap) - gap)) / 2;
        buttonY = boxY + box.getHeight() - button.getHeight() - gap;
    }

    public final void draw(Graphics g) {
        g.drawImage(box, boxX, boxY, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < buttons.length; i++) {
            g.drawImage(buttons[i], buttonX + i * (button.getWidth() + gap), buttonY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void pointerPressed(int x, int y) {
        hoverIndex = buttonAt(x, y);
    }

    public final void pointerReleased(int x, int y) {
        pressedIndex = buttonAt(x, y);
    }

    private int buttonAt(int x, int y) {
        return indexAt(x - buttonX, y - buttonY, button, buttons.length, 1, 0);
    }

    /**
     * Returns which of count images of this size, laid out from the origin in a row (across 1) or
     * a column (down 1), holds the point, or -1 where none does.
     */
    private static int indexAt(int x, int y, Image image, int count, int across, int down) {
        for (int i = 0; i < count; i++) {
            int left = x - i * across * (image.getWidth() + gap);
            int top = y - i * down * (image.getHeight() + gap);
            if (left >= 0 && left < image.getWidth() && top >= 0 && top < image.getHeight()) {
                return i;
            }
        }
        return -1;
    }
}
