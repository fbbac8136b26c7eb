/*
 * A map item that the world screen moves, animates and draws each frame. One constructor places it
 * at rest at a point, and for templates whose kind is 22 it precomputes a ring of 120 orbit
 * positions around that point. The other constructor starts it at a source point heading for a
 * target, with a short hop first. step advances the position, the hop and the orbit counters,
 * while draw picks images from the same direction and frame state. Once flyTo has been called and
 * the target is reached, step removes the item from WorldScreen.droppedItems and clears the shared
 * selection if it pointed here.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class DroppedItem implements Drawable {
    public int currX;
    public int currY;
    private int destinationX;
    private int destinationY;
    private int velocityX;
    private int velocityY;

    /**
     * 1 means moving or resting, 2 means flying off to be removed, and zero or below is the hop
     * height subtracted from the drawn y.
     */
    private byte direction;
    /**
     * Cycles 0 to 39 for orbiting items; draw shows the flash icon below 10 and the orbit image up
     * to 20.
     */
    private int frame;
    private int frameCount;
    private int orbitIndex;
    public ItemTemplate template;

    public int id;
    private int angle;
    public int stepDelay;
    private int radius;

    private int[] sinTable;
    private int[] cosTable;
    private int[] orbitX;
    private int[] orbitY;

    private int startX;
    private int startY;
    private int angleStep;

    private static String[] strings;
    public static Image markerImage;
    private static Image iconFlashImage;
    private static Image iconImage;
    private static Image orbitImage;

    static {
        initStrings();
        markerImage = ImageUtil.loadImageFallback(strings[0]);
        iconFlashImage    = ImageUtil.loadImageFallback(strings[1]);
        iconImage   = ImageUtil.loadImageFallback(strings[2]);
        orbitImage  = ImageUtil.loadImageFallback(strings[3]);
    }

    @Override
    public final int getX() {
        return currX;
    }

    public DroppedItem(int id, short delay, short templateId, int posX, int posY, short orbitRadius) {
        stepDelay = delay;
        template = ItemTemplate.lookup(templateId);
        currX = posX;
        destinationX = posX;
        currY = posY;
        destinationY = posY;
        direction = 1;
        this.id = id;
        // The orbit arrays are allocated only when AnimatedSprite.animating is false at
        // construction; every later use checks that flag again.
        if (orbits()) {
            startX = currX;
            startY = currY;
            frameCount = 120;
            angle = 0;
            radius = orbitRadius;
            if (!AnimatedSprite.animating) {
                // 360 / 120 gives 3 degrees per entry, so the 120 entries cover angles 0 to 357.
                angleStep = 360 / frameCount;
                sinTable = new int[frameCount];
                cosTable = new int[frameCount];
                orbitX = new int[frameCount];
                orbitY = new int[frameCount];
                fillTables();
            }
        }
    }

    // Precomputes the orbit positions around (startX, startY), one per step of the angle.
    private void fillTables() {
        if (!AnimatedSprite.animating) {
            for (int i = 0; i < cosTable.length; ++i) {
                // Both values are scaled by radius and divided by 1024 before use; the sign for
                // each quadrant is chosen below rather than taken from these values.
                cosTable[i] = radius * Util.cos(angle) / 1024;
                sinTable[i] = radius * Util.sin(angle) / 1024;
                if (angle < 90) {
                    orbitX[i] = startX + sinTable[i];
                    orbitY[i] = startY - cosTable[i];
                } else if (angle >= 90 && angle < 180) {
                    orbitX[i] = startX - sinTable[i];
                    orbitY[i] = startY - cosTable[i];
                } else if (angle >= 180 && angle < 270) {
                    orbitX[i] = startX - sinTable[i];
                    orbitY[i] = startY + cosTable[i];
                } else {
                    orbitX[i] = startX + sinTable[i];
                    orbitY[i] = startY + cosTable[i];
                }

                angle += angleStep;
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

    public DroppedItem(short delay, short templateId, int sourceX, int sourceY, int targetX, int targetY) {
        stepDelay = delay;
        template = ItemTemplate.lookup(templateId);
        currX = sourceX;
        currY = sourceY;
        destinationX = targetX;
        destinationY = targetY;
        // The horizontal speed is a quarter of the distance, fixed here and clamped in step. The
        // vertical speed is a constant that does not depend on the points passed in. direction
        // keeps its default of 0, so step runs the hop before any movement.
        velocityX = targetX - sourceX >> 2;
        velocityY = 78 ^ 75;
    }

    private boolean orbits() {
        return template.kind == 22;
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

    public final void draw(ScaledGraphics g) {
        int i;
        if (orbits()) {
            // The shadow stays at the resting y while the icon is drawn with the hop offset.
            g.drawImage(Game.shadow, currX + 3, currY, 3);
            // While bouncing (direction <= 0) the image is offset by the bounce height.
            if (direction <= 0) {
                if (frame < 10) {
                    g.drawImage(iconFlashImage, currX, currY + direction + 3, 33);
                } else {
                    g.drawImage(iconImage, currX, currY + direction + 3, 33);
                }
            } else if (frame < 10) {
                g.drawImage(iconFlashImage, currX, currY + 3, 33);
            } else {
                g.drawImage(iconImage, currX, currY + 3, 33);
            }

            if (!AnimatedSprite.animating) {
                for (i = 0; i < cosTable.length; ++i) {
                    // Only the entry matching orbitIndex is drawn, so one marker travels around
                    // the ring one position per step.
                    if (orbitIndex == i) {
                        if (frame <= 20) {
                            g.drawImage(orbitImage, orbitX[i], orbitY[i] + 3, 33);
                        } else {
                            Painter.drawSafe(g, template.iconSlot, orbitX[i], orbitY[i] + 3, 0, 33);
                        }
                    }
                }
            }
        } else if (!orbits()) {
            // Drawn only on every fourth canvas frame, so the marker blinks.
            if (MainCanvas.frameCounter % 4 == 0) {
                g.drawImage(markerImage, currX, currY + direction + 13, 33);
            }

            if (direction <= 0) {
                Painter.drawSafe(g, template.iconSlot, currX, currY + direction + 3, 0, 33);
            } else {
                Painter.drawSafe(g, template.iconSlot, currX, currY + 3, 0, 33);
            }

            // The selection marker is hidden once the item is flying off.
            if (AnimatedSprite.getInstance().selectedObject != null && AnimatedSprite.getInstance().selectedObject.equals(this) && direction != 2) {
                g.drawRegion(WorldScreen.selectionImage, 0, 24, 9, 6, 0, currX, currY - 17, 3);
            }
        }
    }

    @Override
    public final int getLayer() {
        return 20;
    }

    public final void flyTo(int targetX, int targetY) {
        destinationX = targetX;
        destinationY = targetY;
        // The speed is a quarter of each distance and stays fixed until arrival. For example, dx =
        // 10 gives a speed of 2, reaching the target in 5 steps. An arithmetic shift rounds
        // negative distances down, so -10 gives -3.
        velocityX = targetX - currX >> 2;
        velocityY = targetY - currY >> 2;
        direction = 2;
    }

    public final void step() {
        // Removal happens only on the step after arrival, so the final position is drawn once.
        if (direction == 2 && currX == destinationX && currY == destinationY) {
            WorldScreen.droppedItems.removeElement(this);
            if (AnimatedSprite.getInstance().selectedObject != null && AnimatedSprite.getInstance().selectedObject.equals(this)) {
                AnimatedSprite.getInstance().selectedObject = null;
            }
        } else {
            if (direction > 0) {
                // A zero speed would never close the gap, so it snaps to the target at once. This
                // happens for positive distances of 1 to 3.
                if (velocityX == 0) {
                    currX = destinationX;
                }

                if (velocityY == 0) {
                    currY = destinationY;
                }

                if (currX != destinationX) {
                    currX += velocityX;
                    // Clamps an overshoot to the destination, which keeps the equality test above
                    // reachable.
                    if (velocityX > 0 && currX > destinationX || velocityX < 0 && currX < destinationX) {
                        currX = destinationX;
                    }
                }

                if (currY != destinationY) {
                    currY += velocityY;
                    if (velocityY > 0 && currY > destinationY || velocityY < 0 && currY < destinationY) {
                        currY = destinationY;
                    }
                }
            } else {
                // The hop rises 4 per step: 0, -4, -8, -12, -16. Past -12 the item lifts 12 pixels
                // and switches to normal movement.
                direction = (byte) (direction - 4);
                if (direction < -12) {
                    currY -= 12;
                    direction = 1;
                }
            }

            if (orbits()) {
                ++orbitIndex;
                ++frame;
                if (frame >= 40) {
                    frame = 0;
                }

                if (orbitIndex >= frameCount) {
                    orbitIndex = 0;
                }

                // Adds an effect above the item every 10 orbit steps, so 12 times per full ring.
                if (orbitIndex % 10 == 0 && !AnimatedSprite.animating) {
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
