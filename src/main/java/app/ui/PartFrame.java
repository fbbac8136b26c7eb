/*
 * Frame index plus x and y offset for one sprite part; frame starts at -1.
 */
package app.ui;

public final class PartFrame {
    public int frame = -1;
    public int dx;
    public int dy;
}
