package app;

import javax.microedition.lcdui.Font;

/**
 * The texts and fonts the screens show. The help text is filled by LangDataLoader.
 */
public final class Strings {

    public static final Font bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font lineFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public static final String levelLabel = "Level:";
    public static final String scoreLabel = "Score:";
    public static final String bonusLabel = "Bonus";
    public static final String levelCompleteTitle = "Level Complete";
    public static final String gameOverTitle = "Game Over";
    public static final String pausedTitle = "Paused";
    public static final String finalWinTitle = "You Won!";
    public static final String finishedTitle = "Submit Score?";
    public static final String finishedSubtitle = "Save your score of this game";
    public static final String exitQuestion = "Exit the game?";

    /* Lines are split at each '>' */
    public static String helpText = "";

    /* The sub-menu: 0 play menu, 1 about, 2 help */
    public static final String[] infoMenu = {"Play", "About", "Help"};
    /* The play menu: 0 continue, 1 level select */
    public static final String[] gameMenu = {"Continue", "Select Level"};

    /* Plain ids handed to the ad service */
    public static final String adConfig = "menu";
    public static final String adSlot = "game";
}
