/*
 * Shows a selectable list of characters and reports the chosen one through PacketSender. setup
 * sizes the row position arrays and builds two callbacks whose message ids come back into
 * onMessage. paint draws each entry of the static characters array at those positions, and
 * handleInput flips a two-state animation phase, fires touched buttons and moves the highlighted
 * row. setup must run before handleInput, because buttons is assigned only in setup, and paint
 * needs the row arrays to have at least as many entries as characters.
 */
package app.ui;

public final class CharacterList extends BaseView implements MessageSink {

    /**
     * bounds holds the panel as x, y, width and height; rowX holds each row's left edge.
     */
    private int[] bounds, rowX;

    /**
     * activeIndex marks the highlighted row and the entry whose id is sent for message 1; the
     * offsets shift row text and hit boxes away from the sprite anchor.
     */
    private int activeIndex, rowOffsetX, rowOffsetY;

    private int[] rowY;

    private Callback[] buttons;

    /**
     * Picks the first index into AnimatedSprite.frameTable, either 0 or 1, and is set on every
     * handleInput call.
     */
    private int phase;

    /**
     * Shared by all instances; paint draws no rows while it is null.
     */
    public static CharacterEntry[] characters;
	private static String[] strings;
 static  {
		   initStrings();
		}
 private static void initStrings() {
		// Holds four entries filled at class load: indexes 0 and 1 are used in paint, and 2 and 3
		// are the button labels.
		strings = new String[0x83 ^ 0x87];
		strings["".length()] = decode("", "");
		strings[" ".length()] = decode("", "");
		strings["  ".length()] = decode("", "");
		strings["   ".length()] = decode("", "");
	}

    /**
     * Clears the pause flags and resets the player before the base show, so the list opens
     * unpaused.
     */
    @Override
    public final void show() {
        Game.columnStart = false;
        AnimatedSprite.paused = false;
        GameState.wasPaused = false;
        Game.paused = false;
        WorldScreen.getInstance().resetPlayer();
        super.show();
    }

    @Override
    public final void onMessage(int id, Object data) {
        // Message id 1 comes from buttons[1], the left command, and id 2 comes from buttons[0],
        // the right command.
        switch (id) {
        case 1:
            if (activeIndex != -1) {
                PacketSender.getInstance().sendCharacterChoice(CharacterList.characters[activeIndex].id);
            }
            break;
        case 2:
            // Sends the number of entries rather than the id of any entry.
            PacketSender.getInstance().sendCharacterChoice(CharacterList.characters.length);
            break;
        }
    }

    public final void setup(byte count) {
         this.rowX = new int[count];
         this.rowY = new int[count];

        for(int i = 0; i < count; ++i) {
           this.rowX[i] = this.bounds[0] + (143 ^ 155);
           // Rows start 50 below the panel top and are 70 apart, each 20 right of the panel edge;
           // with bounds[1] = 100, row 0 is at y 150 and row 1 at y 220.
           this.rowY[i] = i * (114 ^ 52) + this.bounds[1] + (66 ^ 112);
        }

       this.buttons = new Callback[2];
        // Both buttons are placed relative to the panel's bottom-right corner, computed from
        // bounds.
        this.buttons[1] = new Callback(strings[2], this, 1, null, this.bounds[0] + this.bounds[2] - (147 ^ 195) - (246 ^ 166), this.bounds[1] + this.bounds[3] - (129 ^ 159));
        this.buttons[0] = new Callback(strings[3], this, 2, null, this.bounds[0] + this.bounds[2] - (46 ^ 126), this.bounds[1] + this.bounds[3] - (16 ^ 14));
        this.leftCommand = this.buttons[1];
        this.rightCommand = this.buttons[0];
     }

     // XORs each character of the text with the repeating key
     private static String decode(String text, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = text.toCharArray();
        int length = chars.length;

        for(int i = 0; i < length; ++i) {
           char c = chars[i];
           // The modulo wraps the key, so text longer than the key reuses the key from its start.
           sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
           ++keyIndex;
        }

        return sb.toString();
     }


    /**
     * Draws the background, then the panel frame and buttons, then one framed row per character,
     * and finally the base view on top.
     */
    @Override
    public final void paint(ScaledGraphics graphics) {
        MainCanvas.paintBackground(graphics);
        try {
            TextBubble.drawFrame(graphics, bounds[0] - (92 ^ 86), bounds[1],
                    bounds[2] + (179 ^ 167), bounds[3], 5516746 + 11735580 - 1627789 + 1152678,
                    true);
            if (buttons != null) {
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].paint(graphics);
                }
            }
            if (characters != null) {
                for (int i = 0; i < characters.length; i++) {
                    TextBubble.drawFrame(graphics, rowX[i] - (73 ^ 93),
                            rowY[i] + rowOffsetY, bounds[2], 88 ^ 100,
                            15448060 + 1501514 - 16871400 + 16699041, false);
                    // Each entry's three part indexes select sprites from WorldScreen.spriteList.
                    // Each part is drawn from the slot given by frameTable[phase][part][0], moved
                    // right by [1] and up by [2], plus that slot's own dx and dy.
                    Actor2 firstPart = WorldScreen.spriteList[characters[i].firstPart];
                    Actor2 secondPart = WorldScreen.spriteList[characters[i].secondPart];
                    Actor2 thirdPart = WorldScreen.spriteList[characters[i].thirdPart];
                    Painter.drawSafe(
                            graphics,
                            firstPart.slots[AnimatedSprite.frameTable[phase][0][0]].frame,
                            rowX[i] + AnimatedSprite.frameTable[phase][0][1]
                                    + firstPart.slots[AnimatedSprite.frameTable[phase][0][0]].dx,
                            rowY[i] - AnimatedSprite.frameTable[phase][0][2]
                                    + firstPart.slots[AnimatedSprite.frameTable[phase][0][0]].dy,
                            0, 0);
                    Painter.drawSafe(
                            graphics,
                            secondPart.slots[AnimatedSprite.frameTable[phase][1][0]].frame,
                            rowX[i] + AnimatedSprite.frameTable[phase][1][1]
                                    + secondPart.slots[AnimatedSprite.frameTable[phase][1][0]].dx,
                            rowY[i] - AnimatedSprite.frameTable[phase][1][2]
                                    + secondPart.slots[AnimatedSprite.frameTable[phase][1][0]].dy,
                            0, 0);
                    Painter.drawSafe(
                            graphics,
                            thirdPart.slots[AnimatedSprite.frameTable[phase][2][0]].frame,
                            rowX[i] + AnimatedSprite.frameTable[phase][2][1]
                                    + thirdPart.slots[AnimatedSprite.frameTable[phase][2][0]].dx,
                            rowY[i] - AnimatedSprite.frameTable[phase][2][2]
                                    + thirdPart.slots[AnimatedSprite.frameTable[phase][2][0]].dy,
                            0, 0);
                    // The highlighted row uses accentFont; the second text line sits one font
                    // height below the name.
                    if (activeIndex == i) {
                        BitmapFont.accentFont.drawText(graphics, characters[i].name, rowX[i]
                                + bounds[2] - (36 ^ 61), rowY[i]
                                + rowOffsetY, 1);
                        BitmapFont.accentFont.drawText(graphics, Labels.m + strings[0]
                                        + Util.formatShort(characters[i].timestamp),
                                rowX[i] + bounds[2] - (185 ^ 160), rowY[i] + rowOffsetY
                                        + BitmapFont.accentFont.getHeight(), 1);
                    }

                    else {

                        BitmapFont.defaultFont.drawText(graphics, characters[i].name, rowX[i]
                                + bounds[2] - (222 ^ 199), rowY[i] + rowOffsetY, 1);
                        BitmapFont.defaultFont.drawText(graphics, Labels.m + strings[1]
                                        + Util.formatShort(characters[i].timestamp), rowX[i] + bounds[2]
                                        - (137 ^ 144), rowY[i] + rowOffsetY
                                        + BitmapFont.defaultFont.getHeight(), 1);
                    }

                }

            }

        } catch (Exception e) {

            // On any exception the remaining rows are skipped, but the base view is still painted.
            super.paint(graphics);
            return;

        }

        super.paint(graphics);

    }

    @Override
    public final void handleInput() {
        // frameCounter modulo 10 gives phase 0 for remainders 0 to 2 and phase 1 for 3 to 9; for
        // example, a counter of 23 leaves 3, so the phase is 1.
        if (MainCanvas.frameCounter % (66 ^ 72) > 2) {
            phase = 1;
        } else {
            phase = 0;
        }
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].checkTouch()) {
                buttons[i].execute();
            }
        }

        // select the first row that is hit while the pointer is pressed
        for (int i = 0; i < rowX.length; i++) {
            // The hit box is bounds[2] wide and 60 high, shifted by both offsets. Selection
            // changes only while the pointer is down, and a press that hits no row keeps the
            // current activeIndex.
            if (MainCanvas.containsCursor(rowX[i] + rowOffsetX, rowY[i] + rowOffsetY, bounds[2],
                    167 ^ 155) && MainCanvas.pointerDown) {
                activeIndex = i;
                break;
            }

        }
        super.handleInput();
    }

    /**
     * Starts with two row slots and the first row highlighted; buttons stays unset until setup.
     */
    public CharacterList() {
        rowX = new int[] { MainCanvas.viewHeight / 2 - (110 ^ 10),
                MainCanvas.viewHeight / 2 - (184 ^ 220) };
        activeIndex = 0;
        rowY = new int[2];
        // bounds is x = viewHeight / 2 - 150, y = viewWidth / 2 - 100, with a width of 300 and a
        // height of 200.
        bounds = new int[] { MainCanvas.viewHeight / 2 - (92 + 58 - 64 + 64),
                MainCanvas.viewWidth / 2 - (61 ^ 89), 19 + 209 - 210 + 282, 109 + 2 - 6
                        + 95 };
        // Both offsets are -35, which places the text and hit boxes up and left of the sprite
        // anchors.
        rowOffsetY = -(37 ^ 6);
        rowOffsetX = -(102 ^ 69);

    }
    

}
