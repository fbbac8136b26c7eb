package app.ui;

import javax.microedition.lcdui.Image;

public final class DroppedItem implements Drawable {
    public int currX;
    public int currY;
    private int baseX;
    private int baseY;
    private int halfSpan;
    private int velocityY;

    private byte direction;
    private int frame;
    private int frameCount;
    private int counter;
    public ItemTemplate segment;

    public int x;
    private int timer;
    public int stepDelay;
    private int bottomPage;

    private int[] sinTable;
    private int[] cosTable;
    private int[] topX;
    private int[] topY;

    private int startX;
    private int startY;
    private int stride;

    private static String[] strings;
    public static Image columnStart;
    private static Image cooldown;
    private static Image iconImage;
    private static Image frameImage;

    static {
        initStrings();
        columnStart = ImageUtil.loadImageFallback(strings[0]);
        cooldown    = ImageUtil.loadImageFallback(strings[1]);
        iconImage   = ImageUtil.loadImageFallback(strings[2]);
        frameImage  = ImageUtil.loadImageFallback(strings[3]);
    }

    @Override
    public final int getX() {
        return currX;
    }

    public DroppedItem(int x, short delay, short segmentId, int posX, int posY, short orbitRadius) {
        stepDelay = delay;
        segment = ItemTemplate.lookup(segmentId);
        currX = posX;
        baseX = posX;
        currY = posY;
        baseY = posY;
        direction = 1;
        this.x = x;
        if (isVisible()) {
            startX = currX;
            startY = currY;
            frameCount = 120;
            timer = 0;
            bottomPage = orbitRadius;
            if (!AnimatedSprite.animating) {
                stride = 360 / frameCount;
                sinTable = new int[frameCount];
                cosTable = new int[frameCount];
                topX = new int[frameCount];
                topY = new int[frameCount];
                fillTables();
            }
        }
    }

    // Precomputes the orbit positions around (startX, startY), one per step of the angle.
    private void fillTables() {
        if (!AnimatedSprite.animating) {
            for (int i = 0; i < cosTable.length; ++i) {
                cosTable[i] = bottomPage * Util.cos(timer) / 1024;
                sinTable[i] = bottomPage * Util.sin(timer) / 1024;
                if (timer < 90) {
                    topX[i] = startX + sinTable[i];
                    topY[i] = startY - cosTable[i];
                } else if (timer >= 90 && timer < 180) {
                    topX[i] = startX - sinTable[i];
                    topY[i] = startY - cosTable[i];
                } else if (timer >= 180 && timer < 270) {
                    topX[i] = startX - sinTable[i];
                    topY[i] = startY + cosTable[i];
                } else {
                    topX[i] = startX + sinTable[i];
                    topY[i] = startY + cosTable[i];
                }

                timer += stride;
            }
        }
    }

    @Override
    public final int getHeight() {
        return 20;
    }

    @Override
    public final void tick() {
    }

    @Override
    public final int getY() {
        return currY;
    }

    public DroppedItem(short delay, short segmentId, int sourceX, int sourceY, int targetX, int targetY) {
        stepDelay = delay;
        segment = ItemTemplate.lookup(segmentId);
        currX = sourceX;
        currY = sourceY;
        baseX = targetX;
        baseY = targetY;
        halfSpan = targetX - sourceX >> 2;
        velocityY = 78 ^ 75;
    }

    private boolean isVisible() {
        return segment.currY == 22;
    }

    private static String xorString(String data, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyArr = key.toCharArray();
        int keyIndex = 0;

        for (char c : data.toCharArray()) {
            int idx = keyIndex++ % keyArr.length;
            char k = keyArr[idx];
            sb.append((char) (c ^ k));
        }

        return sb.toString();
    }

    private static void initStrings() {
        strings = new String[126 ^ 122];
        strings[0] = xorString("", "");
        strings[1] = xorString("", "");
        strings[2] = xorString("", "");
        strings[3] = xorString("", "");
    }

    public final void draw(ScaledGraphics gfx) {
        int i;
        if (isVisible()) {
            gfx.drawImage(Game.shadow, currX + 3, currY, 3);
            // While bouncing (direction <= 0) the image is offset by the bounce height.
            if (direction <= 0) {
                if (frame < 10) {
                    gfx.drawImage(cooldown, currX, currY + direction + 3, 33);
                } else {
                    gfx.drawImage(iconImage, currX, currY + direction + 3, 33);
                }
            } else if (frame < 10) {
                gfx.drawImage(cooldown, currX, currY + 3, 33);
            } else {
                gfx.drawImage(iconImage, currX, currY + 3, 33);
            }

            if (!AnimatedSprite.animating) {
                for (i = 0; i < cosTable.length; ++i) {
                    if (counter == i) {
                        if (frame <= 20) {
                            gfx.drawImage(frameImage, topX[i], topY[i] + 3, 33);
                        } else {
                            Painter.drawSafe(gfx, segment.spanStart, topX[i], topY[i] + 3, 0, 33);
                        }
                    }
                }
            }
        } else if (!isVisible()) {
            if (MainCanvas.frameCounter % 4 == 0) {
                gfx.drawImage(columnStart, currX, currY + direction + 13, 33);
            }

            if (direction <= 0) {
                Painter.drawSafe(gfx, segment.spanStart, currX, currY + direction + 3, 0, 33);
            } else {
                Painter.drawSafe(gfx, segment.spanStart, currX, currY + 3, 0, 33);
            }

            if (AnimatedSprite.getInstance().selectedObject != null && AnimatedSprite.getInstance().selectedObject.equals(this) && direction != 2) {
                gfx.drawRegion(WorldScreen.selectionImage, 0, 24, 9, 6, 0, currX, currY - 17, 3);
            }
        }
    }

    @Override
    public final int getLayer() {
        return 20;
    }

    public final void setOrigin(int targetX, int targetY) {
        baseX = targetX;
        baseY = targetY;
        halfSpan = targetX - currX >> 2;
        velocityY = targetY - currY >> 2;
        direction = 2;
    }

    public final void step() {
        if (direction == 2 && currX == baseX && currY == baseY) {
            WorldScreen.selection.removeElement(this);
            if (AnimatedSprite.getInstance().selectedObject != null && AnimatedSprite.getInstance().selectedObject.equals(this)) {
                AnimatedSprite.getInstance().selectedObject = null;
            }
        } else {
            if (direction > 0) {
                if (halfSpan == 0) {
                    currX = baseX;
                }

                if (velocityY == 0) {
                    currY = baseY;
                }

                if (currX != baseX) {
                    currX += halfSpan;
                    if (halfSpan > 0 && currX > baseX || halfSpan < 0 && currX < baseX) {
                        currX = baseX;
                    }
                }

                if (currY != baseY) {
                    currY += velocityY;
                    if (velocityY > 0 && currY > baseY || velocityY < 0 && currY < baseY) {
                        currY = baseY;
                    }
                }
            } else {
                direction = (byte) (direction - 4);
                if (direction < -12) {
                    currY -= 12;
                    direction = 1;
                }
            }

            if (isVisible()) {
                ++counter;
                ++frame;
                if (frame >= 40) {
                    frame = 0;
                }

                if (counter >= frameCount) {
                    counter = 0;
                }

                if (counter % 10 == 0 && !AnimatedSprite.animating) {
                    Effect.addEffect(114, currX - 5, currY - 30, 1);
                }
            }
        }
    }

    @Override
    public final boolean isSolid() {
        return false;
    }
}
