/*
 * Holds a single global boolean flag.
 */
package app.ui;

public final class FrameHeader {
    public static boolean currY;
}
