package app.ui;

public final class hasBest extends BaseView implements MessageSink {

    private int[] bounds, offsetsX;

    private int activeIndex, baseX, height;

    private int[] columnStart;

    private Callback[] currY;

    private int phase;

    public static Descriptor[] handleCommand;
	private static String[] strings;
 static  {
		   initStrings();
		}
 private static void initStrings() {
		strings = new String[0x83 ^ 0x87];
		strings["".length()] = decode("", "");
		strings[" ".length()] = decode("", "");
		strings["  ".length()] = decode("", "");
		strings["   ".length()] = decode("", "");
	}

    @Override
    public final void resetState() {
        Game.columnStart = false;
        AnimatedSprite2.paused = false;
        GameState.wasPaused = false;
        Game.paused = false;
        GameScreen2.getInstance().setCursorRow();
        super.resetState();
    }

    @Override
    public final void onMessage(int i, Object obj) {
        switch (i) {
        case 1:
            if (activeIndex != -1) {
            	Config.updateOffsets();
                PacketSender.getInstance().setFrame(hasBest.handleCommand[activeIndex].size);
            }
            break;
        case 2:
            Config.sendIntNow(Config.hasNext);
            break;
        }
    }

    public final void setup(byte length) {
         this.offsetsX = new int[length];
         this.columnStart = new int[length];

        for(int i = 0; i < length; ++i) {
           this.offsetsX[i] = this.bounds[0] + (143 ^ 155);
           this.columnStart[i] = i * (114 ^ 52) + this.bounds[1] + (66 ^ 112);
        }

       this.currY = new Callback[2];
        this.currY[1] = new Callback(strings[2], this, 1, null, this.bounds[0] + this.bounds[2] - (147 ^ 195) - (246 ^ 166), this.bounds[1] + this.bounds[3] - (129 ^ 159));
        this.currY[0] = new Callback(strings[3], this, 2, null, this.bounds[0] + this.bounds[2] - (46 ^ 126), this.bounds[1] + this.bounds[3] - (16 ^ 14));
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
           sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
           ++keyIndex;
        }

        return sb.toString();
     }


    @Override
    public final void paint(Canvas2 graphics) {
        Config.paintBackground(graphics);
        try {
            Layout.drawLayout(graphics, bounds[0] - (92 ^ 86), bounds[1],
                    bounds[2] + (179 ^ 167), bounds[3], 5516746 + 11735580 - 1627789 + 1152678,
                    true);
            if (currY != null) {
                for (int i = 0; i < currY.length; i++) {
                    currY[i].paint(graphics);
                }
            }
            if (handleCommand != null) {
                for (int i = 0; i < handleCommand.length; i++) {
                    Layout.drawLayout(graphics, offsetsX[i] - (73 ^ 93),
                            columnStart[i] + height, bounds[2], 88 ^ 100,
                            15448060 + 1501514 - 16871400 + 16699041, false);
                    Actor2 sprite = GameScreen2.spriteList[handleCommand[i].index];
                    Actor2 sprite2 = GameScreen2.spriteList[handleCommand[i].level];
                    Actor2 sprite3 = GameScreen2.spriteList[handleCommand[i].flags];
                    Painter.drawEntry(
                            graphics,
                            sprite.labels[AnimatedSprite2.frameTable[phase][0][0]].size,
                            offsetsX[i] + AnimatedSprite2.frameTable[phase][0][1]
                                    + sprite.labels[AnimatedSprite2.frameTable[phase][0][0]].name,
                            columnStart[i] - AnimatedSprite2.frameTable[phase][0][2]
                                    + sprite.labels[AnimatedSprite2.frameTable[phase][0][0]].flags,
                            0, 0);
                    Painter.drawEntry(
                            graphics,
                            sprite2.labels[AnimatedSprite2.frameTable[phase][1][0]].size,
                            offsetsX[i] + AnimatedSprite2.frameTable[phase][1][1]
                                    + sprite2.labels[AnimatedSprite2.frameTable[phase][1][0]].name,
                            columnStart[i] - AnimatedSprite2.frameTable[phase][1][2]
                                    + sprite2.labels[AnimatedSprite2.frameTable[phase][1][0]].flags,
                            0, 0);
                    Painter.drawEntry(
                            graphics,
                            sprite3.labels[AnimatedSprite2.frameTable[phase][2][0]].size,
                            offsetsX[i] + AnimatedSprite2.frameTable[phase][2][1]
                                    + sprite3.labels[AnimatedSprite2.frameTable[phase][2][0]].name,
                            columnStart[i] - AnimatedSprite2.frameTable[phase][2][2]
                                    + sprite3.labels[AnimatedSprite2.frameTable[phase][2][0]].flags,
                            0, 0);
                    if (activeIndex == i) {
                        BitmapFont.highlightFont.label(graphics, handleCommand[i].name, offsetsX[i]
                                + bounds[2] - (36 ^ 61), columnStart[i]
                                + height, 1);
                        BitmapFont.highlightFont.label(graphics, Labels.m + strings[0]
                                        + Log.describe(handleCommand[i].value),
                                offsetsX[i] + bounds[2] - (185 ^ 160), columnStart[i] + height
                                        + BitmapFont.highlightFont.getHeight(), 1);
                    }

                    else {

                        BitmapFont.font.label(graphics, handleCommand[i].name, offsetsX[i]
                                + bounds[2] - (222 ^ 199), columnStart[i] + height, 1);
                        BitmapFont.font.label(graphics, Labels.m + strings[1]
                                        + Log.describe(handleCommand[i].value), offsetsX[i] + bounds[2]
                                        - (137 ^ 144), columnStart[i] + height
                                        + BitmapFont.font.getHeight(), 1);
                    }

                }

            }

        } catch (Exception e) {

            super.paint(graphics);
            return;

        }

        super.paint(graphics);

    }

    @Override
    public final void tick() {
        if (Config.frameCounter % (66 ^ 72) > 2) {
            phase = 1;
        } else {
            phase = 0;
        }
        for (int i = 0; i < currY.length; i++) {
            if (currY[i].hasNext()) {
                currY[i].render();
            }
        }

        // select the first row that is hit while the pointer is pressed
        for (int i = 0; i < offsetsX.length; i++) {
            if (Config.isPair(offsetsX[i] + baseX, columnStart[i] + height, bounds[2],
                    167 ^ 155) && Config.paused) {
                activeIndex = i;
                break;
            }

        }
        super.tick();
    }

    public hasBest() {
        offsetsX = new int[] { Config.maxFrame / 2 - (110 ^ 10),
                Config.maxFrame / 2 - (184 ^ 220) };
        activeIndex = 0;
        columnStart = new int[2];
        bounds = new int[] { Config.maxFrame / 2 - (92 + 58 - 64 + 64),
                Config.originX2 / 2 - (61 ^ 89), 19 + 209 - 210 + 282, 109 + 2 - 6
                        + 95 };
        height = -(37 ^ 6);
        baseX = -(102 ^ 69);

    }
    

}
