package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the about or help text over the background; dragging scrolls it.
 */
final class InfoScreen extends Canvas {

    private MainMenuCanvas menu;
    Vector lines = new Vector();
    private int lastY;

    InfoScreen(MainMenuCanvas menu) {
        this.menu = menu;
        setFullScreenMode(true);
    }

    /**
     * Sets the text to show; each '>' starts a new line.
     */
    final void setText(String text) {
        lines = wrap(text, getWidth() - 10);
    }

    /**
     * Splits the text at each '>' and wraps each part to the width in the body font.
     */
    static Vector wrap(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('>', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            while (Strings.bodyFont.stringWidth(line) > width) {
                int cut = line.length() - 1;
                while (cut > 1 && Strings.bodyFont.substringWidth(line, 0, cut) > width) {
                    cut--;
                }
                /* Break at the last space that fits, if there is one */
                if (line.lastIndexOf(' ', cut) > 0) {
                    cut = line.lastIndexOf(' ', cut);
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut).trim();
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(ImageAssets.background, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        drawLines(g, lines, ScrollState.position);
        g.drawImage(ImageAssets.back, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Draws the lines from the first one given down from the top of the screen.
     */
    static void drawLines(Graphics g, Vector lines, int first) {
        g.setFont(Strings.bodyFont);
        g.setColor(0x000000);
        for (int i = first; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), 5, 5 + (i - first) * Strings.bodyFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    protected final void pointerPressed(int x, int y) {
        lastY = y;
    }

    /**
     * Dragging up shows later lines; the scroll stops at the first and the last line.
     */
    protected final void pointerDragged(int x, int y) {
        int lineHeight = Strings.bodyFont.getHeight();
        ScrollState.offset = Math.max(0, Math.min(ScrollState.offset + lastY - y, (lines.size() - 1) * lineHeight));
        ScrollState.position = ScrollState.offset / lineHeight;
        lastY = y;
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        if (x > getWidth() - ImageAssets.back.getWidth() && y > getHeight() - ImageAssets.back.getHeight()) {
            menu.splash.midlet.showScreen(menu);
        }
    }
}
