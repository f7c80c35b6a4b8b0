package app;

/**
 * The scroll of the info screen's text, reset before each new text.
 */
final class ScrollState {

    /* The first line shown */
    static int position;
    /* How far the text has been dragged, in pixels */
    static int offset;
}
