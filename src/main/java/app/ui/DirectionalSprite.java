/*
 * Sprite that moves by a fixed step each tick and draws a tile chosen by a direction index.
 * directionFor turns an angle into that index, advance bumps the tick counter and position, and
 * draw uses ticks, direction and three 24-entry tables to pick the strip cell and transform. The
 * constructor fills those tables, so direction must stay within 0..23 whenever draw runs.
 */
package app.ui;

public final class DirectionalSprite {
    public int x;
    public TileStrip sink;
    public int mode;
    public boolean ready;
    public int width;
    public int stepX;
    public byte[] transforms;
    public int index;
    public int y;
    public byte[] frameRows;
    public int cursor;
    public byte fill;
    public TileStrip chain;
    public int ticks;
    private byte[] directionTable;
    public boolean row;
    public int stepY;
    public boolean closed;
    public int shift;
    public int direction;

    /**
     * Meant to be called once per tick: ticks drives the animation frame chosen in draw, and x and
     * y shift by stepX and stepY on each call.
     */
    public final void advance() {
        ticks = ticks + (1 - 0);
        x = x + stepX;
        y = y + stepY;
    }

    // Values in (15, 345] pick a table entry in steps of 15; anything else yields 12.
    public final int directionFor(int angle) {
        int entry = 0;
        if (angle > 15 && angle <= 345) {
            int offset = angle - 15;
            // Example: angle 100 gives offset 85, and 85 / 15 = 5 plus 1 is entry 6, which maps to
            // 6. Angle 345 gives entry 23.
            entry = offset / 15 + (2 - 1);
            if (entry > 24) {
                entry = 24;
            }
        } else {
            return 12;
        }
        return directionTable[entry];
    }
    public DirectionalSprite() {
        ready = false;
        closed = false;
        // Maps the entry computed in directionFor to a direction index; the entries run from 12
        // down to 0, then from 23 down to 13.
        directionTable = new byte[24];
        directionTable[0] = 12;
        directionTable[1] = 11;
        directionTable[2] = 10;
        directionTable[3] = 9;
        directionTable[4] = 8;
        directionTable[5] = 7;
        directionTable[6] = 6;
        directionTable[7] = 5;
        directionTable[8] = 4;
        directionTable[9] = 3;
        directionTable[10] = 2;
        directionTable[11] = 1;
        directionTable[12] = 0;
        directionTable[13] = 23;
        directionTable[14] = 22;
        directionTable[15] = 21;
        directionTable[16] = 20;
        directionTable[17] = 19;
        directionTable[18] = 18;
        directionTable[19] = 17;
        directionTable[20] = 16;
        directionTable[21] = 15;
        directionTable[22] = 14;
        directionTable[23] = 13;
        // Row of the strip used for each direction; draw multiplies it by framesPerRow to offset
        // into that row.
        frameRows = new byte[24];
        frameRows[0] = 0;
        frameRows[1] = 0;
        frameRows[2] = 2;
        frameRows[3] = 1;
        frameRows[4] = 1;
        frameRows[5] = 2;
        frameRows[6] = 0;
        frameRows[7] = 0;
        frameRows[8] = 2;
        frameRows[9] = 1;
        frameRows[10] = 1;
        frameRows[11] = 2;
        frameRows[12] = 0;
        frameRows[13] = 0;
        frameRows[14] = 2;
        frameRows[15] = 1;
        frameRows[16] = 1;
        frameRows[17] = 2;
        frameRows[18] = 0;
        frameRows[19] = 0;
        frameRows[20] = 2;
        frameRows[21] = 1;
        frameRows[22] = 1;
        frameRows[23] = 2;
        // Transform code for each direction, passed to drawTile along with the chosen cell.
        transforms = new byte[24];
        transforms[0] = 2;
        transforms[1] = 2;
        transforms[2] = 3;
        transforms[3] = 3;
        transforms[4] = 3;
        transforms[5] = 4;
        transforms[6] = 5;
        transforms[7] = 5;
        transforms[8] = 5;
        transforms[9] = 5;
        transforms[10] = 5;
        transforms[11] = 1;
        transforms[12] = 0;
        transforms[13] = 0;
        transforms[14] = 0;
        transforms[15] = 0;
        transforms[16] = 0;
        transforms[17] = 7;
        transforms[18] = 6;
        transforms[19] = 6;
        transforms[20] = 6;
        transforms[21] = 6;
        transforms[22] = 6;
        transforms[23] = 2;
    }

    public final void draw(final ScaledGraphics g, TileStrip strip, final int n, final boolean b) {
        if (strip != null) {
            // Cells are treated as three rows; a strip with fewer than three cells is given one
            // frame per row, so the later ticks % framesPerRow never divides by zero.
            int framesPerRow = strip.cellCount/3;
			if(framesPerRow <= 0) {
				framesPerRow = 1;
			}

            int frame = 0;

			// With more than three cells the frame alternates between 0 and 3 every three ticks:
			// ticks 0 to 2 give 0, and ticks 3 to 5 give 3.
			if(strip.cellCount > 3) {
				if(ticks/3%2 == 0) {
					frame = 0;
				} else {
					frame = 3;
				}
			} else {
				frame = ticks%framesPerRow;
			}

			// Example: cellCount 9, ticks 1 and direction 3 give frame 0 plus 3 * frameRows[3] =
			// 3.
			frame = frame + framesPerRow*frameRows[direction];

			// Short strips ignore the direction row and cycle through all their cells every three
			// ticks; for example, cellCount 2 and ticks 7 give 7 / 3 = 2, then 2 % 2 = 0.
			if(strip.cellCount < 3) {
				frame = (ticks / 3) % strip.cellCount;
			}

			strip.drawTile(
				frame,
				x,
				y,
				transforms[direction],
				Anchors.defaultAnchor,
				g);
        }
    }
}
