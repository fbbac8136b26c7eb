/*
 * Holds global game state as static fields shared across screens. The name, label and item arrays
 * start with one blank or zero entry. reset only returns focus to the first index, pollMessages
 * does nothing, and setCurrentItem stores its text in StartScreen.state.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public class Game {
    public static int mode;
    public static int counter;
    public static int frameCount;
    public static int zone;
    public static int shakeOffset;
    public static boolean lowDetail;
    public static boolean simpleTiles;
    public static boolean columnStart;
    public static boolean paused;
    public static Image shadow;
    /**
     * Start with one empty entry, so index 0 can be read before real data replaces the arrays.
     */
    public static String[] names = new String[] {""};
    public static String[] labels = new String[] {""};
    public static int[] itemOffsets = new int[1];
    public static int[] itemStates = new int[1];
    public static int[] itemCounts = new int[1];
    public static int recordCount;
    public static int rowIndex;
    public static boolean[] visitedSteps;
    public static String currentText = "";
    public static String title = "";
    public static String storeSuffix = "";
    public static boolean returnToMenu;
    public static boolean visible;
    public static boolean connected;
    public static int focusIndex;
    public static long frameCounter;

    public static void reset() {
        focusIndex = 0;
    }

    public static void pollMessages() {
    }

    /**
     * Writes into the start screen's shared state rather than into a field of this class.
     */
    public static void setCurrentItem(String text) {
        StartScreen.state = text;
    }
}
