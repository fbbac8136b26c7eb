/*
 * Turns pointer input into a scrollable, flingable list with tap and long-press item selection
 * along one axis, chosen by ready (true is vertical). A caller runs configure, then each frame
 * calls step, which reads and consumes the static MainCanvas pointer state, and advance, which
 * applies fling momentum and easing. Each axis keeps two positions: currY or positionX is clamped
 * to the scroll range, while targetY or pageIndex follows it through advance and may overshoot the
 * range during a drag. step reports a selected index, or -1, through a FlagState.
 */
package scroll;

import app.ui.MainCanvas;
import app.ui.FlagState;
import app.ui.Util;

public final class LineBuffer {
    public boolean active;
    public int background;
    /**
     * Pointer coordinate at press time; set to -1000 once a selection is made so the hold and tap
     * checks no longer match it.
     */
    private int bitOffset;
    /**
     * Last three pointer samples on the active axis, newest at index 0; the fling estimate reads
     * all three, so the array must hold at least three.
     */
    private int[] buffer;
    public int centerY;
    public int currY;
    /**
     * True when the press stopped a running fling; that gesture then neither selects nor starts a
     * new fling.
     */
    private boolean done;
    public int frameIntervalMillis;
    public int height;
    private int offsetY;
    public int pageIndex;
    public int positionX;
    /**
     * Fling velocity in hundredths of a pixel per advance call; the sign is opposite to the
     * pointer motion.
     */
    private int pendingShift;
    private boolean ready;
    /**
     * When above 1, selection index is row * scale + column.
     */
    private int scale;
    public int targetY;
    /**
     * Selected item index, or -1 when nothing is selected; any pointer movement resets it.
     */
    public int baseY;
    private int startX;
    public int viewHeight;
    public int viewWidth;
    public int deltaX;
    public int deltaY;
    /**
     * Frames counted since the press while the gesture is active.
     */
    private int stepCount;
    public int bottomPage;

    public LineBuffer() {
        // Three slots match the three samples used by the fling estimate in step.
        this.buffer = new int[3];
        this.ready = true;
    }

    // Repeating-key XOR over the characters of the input.
    private static String xorDecode(String encoded, String keyStr) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = keyStr.toCharArray();
        int keyIdx = 0;

        for (char encodedChar : encoded.toCharArray()) {
            sb.append((char) (encodedChar ^ keyChars[keyIdx % keyChars.length]));
            keyIdx++;
        }

        return sb.toString();
    }

    /**
     * infoVal is used as the per-item size: it is the divisor when pointer coordinates become item
     * indices, so it must be nonzero before step selects anything. Example: count 10, infoVal 30,
     * viewHeight 200 give bottomPage 300 - 200 = 100; content shorter than the view gives 0.
     * background, the horizontal limit, is not set here, only kept from going negative.
     */
    public final void configure(int count, int infoVal, int startXVal, int offsetYVal, int viewWidthVal, int viewHeightVal, boolean ready, int extentHeightVal) {
        this.startX = startXVal;
        this.offsetY = offsetYVal;
        this.frameIntervalMillis = infoVal;
        this.viewWidth = viewWidthVal;
        this.viewHeight = viewHeightVal;
        this.ready = ready;
        this.scale = 1;
        int total = count * infoVal;
        this.bottomPage = total - viewHeightVal;
        if (this.bottomPage < 0) {
            this.bottomPage = 0;
        }

        if (this.background < 0) {
            this.background = 0;
        }
    }

    public final FlagState step() {
        int test2;
        int verticalFling;
        int nextY;
        int deltaY;
        int velocity;
        int horizontalFling;
        int startPosX = this.startX;
        int startPosY = this.offsetY;
        // ready selects the vertical axis (pointerY, currY, bottomPage as the limit). Otherwise the
        // same logic runs horizontally using pointerX, positionX and background as the limit.
        if (this.ready) {
            if (MainCanvas.pointerDown) {
                // A new gesture starts only on a press inside the view rectangle; the history is
                // filled with the press coordinate so the first deltas are zero.
                if (!this.active && MainCanvas.containsPress(startPosX, startPosY, this.viewWidth, this.viewHeight)) {
                    for (int i = 0; i < this.buffer.length; i++) {
                        this.buffer[i] = MainCanvas.pointerY;
                    }

                    this.bitOffset = MainCanvas.pointerY;
                    this.active = true;
                    this.baseY = -1;
                    // Touching during a fling halts it and marks the gesture so it cannot select.
                    this.done = (this.pendingShift != 0);
                    this.pendingShift = 0;
                } else if (this.active) {
                    this.stepCount++;
                    // Held still long enough: select the item under the pointer
                    if (this.stepCount > 5 && this.bitOffset == MainCanvas.pointerY && !this.done) {
                        this.bitOffset = -1000;
                        if (this.scale > 1) {
                            nextY = (this.currY + MainCanvas.pointerY - startPosY) / this.frameIntervalMillis;
                            test2 = (this.positionX + MainCanvas.pointerX - startPosX) / this.frameIntervalMillis;
                            this.baseY = nextY * this.scale + test2;
                        } else {
                            this.baseY = (this.currY + MainCanvas.pointerY - startPosY) / this.frameIntervalMillis;
                        }
                    }

                    deltaY = MainCanvas.pointerY - this.buffer[0];
                    if (deltaY != 0 && this.baseY != -1) {
                        this.baseY = -1;
                    }

                    for (int j = this.buffer.length - 1; j > 0; --j) {
                        this.buffer[j] = this.buffer[j - 1];
                    }

                    this.buffer[0] = MainCanvas.pointerY;
                    // Scrolling runs opposite to the finger: dragging down by 10 lowers currY by
                    // 10, clamped to [0, bottomPage].
                    this.currY -= deltaY;
                    if (this.currY < 0) {
                        this.currY = 0;
                    }

                    if (this.currY > this.bottomPage) {
                        this.currY = this.bottomPage;
                    }

                    // Outside the range the displayed position moves at half speed, giving a
                    // rubber-band overshoot that advance later eases back.
                    if (this.targetY < 0 || this.targetY > this.bottomPage) {
                        deltaY /= 2;
                    }

                    this.targetY -= deltaY;
                }
            }

            nextY = 0;
            if (MainCanvas.pointerUp && this.active) {
                deltaY = MainCanvas.pointerY - this.buffer[0];
                MainCanvas.pointerUp = false;
                // A tap is a release within 20 pixels of both the last sample and the press point.
                // After a hold selection bitOffset is -1000, so the second test fails and the
                // later branch reports that selection instead.
                if (Util.abs(deltaY) < 20 && Util.abs(MainCanvas.pointerY - this.bitOffset) < 20 && !this.done) {
                    this.pendingShift = 0;
                    // Snapping to the displayed position makes the index match what the user sees.
                    this.currY = this.targetY;
                    this.bitOffset = -1000;
                    if (this.scale > 1) {
                        nextY = (this.currY + MainCanvas.pointerY - startPosY) / this.frameIntervalMillis;
                        velocity = (this.positionX + MainCanvas.pointerX - startPosX) / this.frameIntervalMillis;
                        this.baseY = nextY * this.scale + velocity;
                    } else {
                        this.baseY = (this.currY + MainCanvas.pointerY - startPosY) / this.frameIntervalMillis;
                    }

                    this.stepCount = 0;
                    nextY = 1;
                } else if (this.baseY != -1 && this.stepCount > 5) {
                    this.stepCount = 0;
                    nextY = 1;
                } else if (this.baseY == -1 && !this.done) {
                    // Released while overscrolled: only currY is set to the bound, and advance
                    // eases the displayed position back.
                    if (this.targetY < 0) {
                        this.currY = 0;
                    } else if (this.targetY > this.bottomPage) {
                        this.currY = this.bottomPage;
                    } else {
                        // Fling speed from the recent pointer history
                        if ((deltaY = MainCanvas.pointerY - this.buffer[0] + (this.buffer[0] - this.buffer[1]) + (this.buffer[1] - this.buffer[2])) > 10) {
                            verticalFling = 10;
                        } else if (deltaY < -10) {
                            verticalFling = -10;
                        } else {
                            verticalFling = 0;
                        }
                        this.pendingShift = -verticalFling * 100;
                    }
                }

                this.active = false;
                this.stepCount = 0;
                MainCanvas.pointerUp = false;
            }

            FlagState flags = new FlagState();
            flags.slot = this.baseY;
            // nextY is reused as the flag for a selection completed on this frame.
            flags.changed = (nextY & 1) != 0;
            flags.enabled = this.active;
            return flags;
        } else {
            if (MainCanvas.pointerDown) {
                if (!this.active && MainCanvas.containsPress(startPosX, startPosY, this.viewWidth, this.viewHeight)) {
                    for (test2 = 0; test2 < this.buffer.length; ++test2) {
                        this.buffer[test2] = MainCanvas.pointerX;
                    }

                    this.bitOffset = MainCanvas.pointerX;
                    this.active = true;
                    this.baseY = -1;
                    this.done = (this.pendingShift != 0);
                    this.pendingShift = 0;
                } else if (this.active) {
                    this.stepCount++;
                    // Horizontal mirror of the vertical logic, with no row and column combination.
                    if (this.stepCount > 5 && this.bitOffset == MainCanvas.pointerX && !this.done) {
                        this.bitOffset = -1000;
                        this.baseY = (this.positionX + MainCanvas.pointerX - startPosX) / this.frameIntervalMillis;
                    }

                    deltaY = MainCanvas.pointerX - this.buffer[0];
                    if (deltaY != 0 && this.baseY != -1) {
                        this.baseY = -1;
                    }

                    for (int j = this.buffer.length - 1; j > 0; --j) {
                        this.buffer[j] = this.buffer[j - 1];
                    }

                    this.buffer[0] = MainCanvas.pointerX;
                    this.positionX -= deltaY;
                    if (this.positionX < 0) {
                        this.positionX = 0;
                    }

                    if (this.positionX > this.background) {
                        this.positionX = this.background;
                    }

                    // Same half-speed overshoot as the vertical branch, bounded by background.
                    if (this.pageIndex < 0 || this.pageIndex > this.background) {
                        deltaY /= 2;
                    }

                    this.pageIndex -= deltaY;
                }
            }

            nextY = 0;
            if (MainCanvas.pointerUp && this.active) {
                deltaY = MainCanvas.pointerX - this.buffer[0];
                MainCanvas.pointerUp = false;
                if (Util.abs(deltaY) < 20 && Util.abs(MainCanvas.pointerX - this.bitOffset) < 20 && !this.done) {
                    this.pendingShift = 0;
                    this.positionX = this.pageIndex;
                    this.bitOffset = -1000;
                    this.baseY = (this.positionX + MainCanvas.pointerX - startPosX) / this.frameIntervalMillis;
                    this.stepCount = 0;
                    nextY = 1;
                } else if (this.baseY != -1 && this.stepCount > 5) {
                    this.stepCount = 0;
                    nextY = 1;
                } else if (this.baseY == -1 && !this.done) {
                    if (this.pageIndex < 0) {
                        this.positionX = 0;
                    } else if (this.pageIndex > this.background) {
                        this.positionX = this.background;
                    } else {
                        // Fling speed from the recent pointer history
                        if ((velocity = MainCanvas.pointerX - this.buffer[0] + (this.buffer[0] - this.buffer[1]) + (this.buffer[1] - this.buffer[2])) > 10) {
                            horizontalFling = 10;
                        } else if (velocity < -10) {
                            horizontalFling = -10;
                        } else {
                            horizontalFling = 0;
                        }
                        this.pendingShift = -horizontalFling * 100;
                    }
                }

                this.active = false;
                this.stepCount = 0;
                MainCanvas.pointerUp = false;
            }

            FlagState flags = new FlagState();
            flags.slot = this.baseY;
            flags.changed = (nextY & 1) != 0;
            flags.enabled = this.active;
            return flags;
        }
    }

    /**
     * Despite the name, this scrolls the active axis so that a content coordinate ends up centred.
     * Example: viewHeight 200, item size 30, newPage 300 gives currY 300 - 85 = 215, then clamped
     * to bottomPage. Only the clamped position changes, so advance animates the display to it.
     */
    public final void setPositionX(int newPage) {
        if (this.ready) {
            newPage -= (this.viewHeight - this.frameIntervalMillis) / 2;
            this.currY = newPage;
            if (this.currY < 0) {
                this.currY = 0;
            }

            if (this.currY > this.bottomPage) {
                this.currY = this.bottomPage;
            }

        } else {
            newPage -= (this.viewWidth - this.frameIntervalMillis) / 2;
            this.positionX = newPage;
            if (this.positionX < 0) {
                this.positionX = 0;
            }

            if (this.positionX > this.background) {
                this.positionX = this.background;
            }
        }
    }

    public final void advance() {
        // Apply the decaying fling
        if (this.pendingShift != 0 && !this.active) {
            if (this.ready) {
                this.currY += this.pendingShift / 100;
                if (this.currY < 0) {
                    this.currY = 0;
                } else if (this.currY > this.bottomPage) {
                    this.currY = this.bottomPage;
                } else {
                    this.targetY = this.currY;
                }
            } else {
                this.positionX += this.pendingShift / 100;
                if (this.positionX < 0) {
                    this.positionX = 0;
                } else if (this.positionX > this.background) {
                    this.positionX = this.background;
                } else {
                    this.pageIndex = this.positionX;
                }
            }

            // Decays by a tenth each call with integer division: -1000, -900, -810, -729 and so
            // on, stopping once the magnitude drops below 100.
            this.pendingShift = this.pendingShift * 9 / 10;
            if (this.pendingShift < 100 && this.pendingShift > -100) {
                this.pendingShift = 0;
            }
        }

        // Ease the displayed positions towards the actual ones, keeping the fractional remainder
        if (this.pageIndex != this.positionX && !this.active) {
            // The gap is scaled by 4 and added to a remainder counted in sixteenths, so each call
            // closes about a quarter of the gap. Example: gap 100 moves 400 >> 4 = 25 and keeps 0;
            // then gap 75 gives 300, moving 18 and keeping 12. The arithmetic shift and mask keep
            // this consistent for negative gaps: -40 moves -3 and keeps 8.
            this.deltaX = (this.positionX - this.pageIndex) << 2;
            this.centerY += this.deltaX;
            this.pageIndex += this.centerY >> 4;
            this.centerY &= 15;
        }

        if (this.targetY != this.currY && !this.active) {
            // Same quarter-gap easing for the vertical axis, with height holding the remainder in
            // sixteenths.
            this.deltaY = (this.currY - this.targetY) << 2;
            this.height += this.deltaY;
            this.targetY += this.height >> 4;
            this.height &= 15;
        }

    }
}
