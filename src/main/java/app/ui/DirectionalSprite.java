package app.ui;

public final class DirectionalSprite {
    public int position;
    public TileStrip sink;
    public int mode;
    public boolean ready;
    public int width;
    public int step;
    public byte[] bitOffset;
    public int index;
    public int extent;
    public byte[] anchorX;
    public int cursor;
    public byte fill;
    public TileStrip chain;
    public int counter;
    private byte[] mainTable;
    public boolean row;
    public int limit;
    public boolean closed;
    public int shift;
    public int tableIndex;

    public final void advance() {
        counter = counter + (1 - 0);
        position = position + step;
        extent = extent + limit;
    }

    // Values in (15, 345] pick a table entry in steps of 15; anything else yields 12.
    public final int lookup(int angle) {
        int entry = 0;
        if (angle > 15 && angle <= 345) {
            int offset = angle - 15;
            entry = offset / 15 + (2 - 1);
            if (entry > 24) {
                entry = 24;
            }
        } else {
            return 12;
        }
        return mainTable[entry];
    }
    public DirectionalSprite() {
        ready = false;
        closed = false;
        mainTable = new byte[24];
        mainTable[0] = 12;
        mainTable[1] = 11;
        mainTable[2] = 10;
        mainTable[3] = 9;
        mainTable[4] = 8;
        mainTable[5] = 7;
        mainTable[6] = 6;
        mainTable[7] = 5;
        mainTable[8] = 4;
        mainTable[9] = 3;
        mainTable[10] = 2;
        mainTable[11] = 1;
        mainTable[12] = 0;
        mainTable[13] = 23;
        mainTable[14] = 22;
        mainTable[15] = 21;
        mainTable[16] = 20;
        mainTable[17] = 19;
        mainTable[18] = 18;
        mainTable[19] = 17;
        mainTable[20] = 16;
        mainTable[21] = 15;
        mainTable[22] = 14;
        mainTable[23] = 13;
        anchorX = new byte[24];
        anchorX[0] = 0;
        anchorX[1] = 0;
        anchorX[2] = 2;
        anchorX[3] = 1;
        anchorX[4] = 1;
        anchorX[5] = 2;
        anchorX[6] = 0;
        anchorX[7] = 0;
        anchorX[8] = 2;
        anchorX[9] = 1;
        anchorX[10] = 1;
        anchorX[11] = 2;
        anchorX[12] = 0;
        anchorX[13] = 0;
        anchorX[14] = 2;
        anchorX[15] = 1;
        anchorX[16] = 1;
        anchorX[17] = 2;
        anchorX[18] = 0;
        anchorX[19] = 0;
        anchorX[20] = 2;
        anchorX[21] = 1;
        anchorX[22] = 1;
        anchorX[23] = 2;
        bitOffset = new byte[24];
        bitOffset[0] = 2;
        bitOffset[1] = 2;
        bitOffset[2] = 3;
        bitOffset[3] = 3;
        bitOffset[4] = 3;
        bitOffset[5] = 4;
        bitOffset[6] = 5;
        bitOffset[7] = 5;
        bitOffset[8] = 5;
        bitOffset[9] = 5;
        bitOffset[10] = 5;
        bitOffset[11] = 1;
        bitOffset[12] = 0;
        bitOffset[13] = 0;
        bitOffset[14] = 0;
        bitOffset[15] = 0;
        bitOffset[16] = 0;
        bitOffset[17] = 7;
        bitOffset[18] = 6;
        bitOffset[19] = 6;
        bitOffset[20] = 6;
        bitOffset[21] = 6;
        bitOffset[22] = 6;
        bitOffset[23] = 2;
    }

    public final void writeBlock(final ScaledGraphics g, TileStrip strip, final int n, final boolean b) {
        if (strip != null) {
            int framesPerRow = strip.pageIndex/3;
			if(framesPerRow <= 0) {
				framesPerRow = 1;
			}

            int frame = 0;

			if(strip.pageIndex > 3) {
				if(counter/3%2 == 0) {
					frame = 0;
				} else {
					frame = 3;
				}
			} else {
				frame = counter%framesPerRow;
			}

			frame = frame + framesPerRow*anchorX[tableIndex];

			if(strip.pageIndex < 3) {
				frame = (counter / 3) % strip.pageIndex;
			}

			strip.drawTile(
				frame,
				position,
				extent,
				bitOffset[tableIndex],
				Anchor2.defaultAnchor,
				g);
        }
    }
}
