package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * One bug on the game screen, centred on x, y. It shows while alive is set; the game clears
 * alive on the bugs it takes down.
 */
final class Entity {

    int x;
    int y;
    /* 0 to 8, the image in ImageAssets.bugAnim */
    int kind;
    Sprite sprite;

    boolean stuck;
    boolean waiting;
    boolean alive = true;
    boolean cracking;
    boolean turned;
    boolean turnedBack;
    boolean movingLeft;
    int frame;

    Entity(GameCanvas owner, int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        sprite = new Sprite(ImageAssets.bugAnim[kind]);
    }

    final void draw(Graphics g) {
        sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
        if (alive) {
            sprite.paint(g);
        }
    }
}
