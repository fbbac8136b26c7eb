/*
 * Turns pointer drags read from MainCanvas into a scroll offset kept between 0 and length.
 * advance() starts a drag on a press that containsPress accepts, keeps the last three pointer Y
 * samples, and moves position and currY by each frame's delta. On release it either treats the
 * gesture as a tap, drops it, or sets a fling velocity. settle() decays that velocity and eases
 * currY toward position whenever no drag is running. advance() does nothing while length is 0, the
 * value the constructor sets.
 */
package app.ui;

public final class ParameterSmoother {
    private int baseValue;
    private int rangeMax;
    private int segmentLength;
    private int targetValue;

    public int position;
    public int currY;
    public int length;

    private int velocity;
    private boolean holdActive;
    private int direction;
    // Last three pointer samples, newest first
    private int[] window = new int[3];

    // Sub-step remainder in 1/16 units
    private int fraction;
    private int step;

    private boolean running;
    private int stableCount;
    private int lastSample;

    public ParameterSmoother(int baseValue, int rangeMax, int segmentLength, int targetValue, int spareInt1,
                              int spareInt2, int spareInt3, boolean spareFlag) {
        this.baseValue = baseValue;
        this.rangeMax = rangeMax;
        this.segmentLength = segmentLength;
        this.targetValue = targetValue;
        this.length = 0;
        if (this.length < 0) {
            this.length = 0;
        }
    }

    public final void advance() {
        if (length > 0) {
            if (MainCanvas.pointerDown) {
                // The window is filled with the press Y so the first frame's delta is zero.
                if (!running && MainCanvas.containsPress(baseValue, rangeMax, segmentLength, targetValue)) {
                    for (int index = 0; index < window.length; index++) {
                        window[index] = MainCanvas.pointerY;
                    }
                    lastSample = MainCanvas.pointerY;
                    running = true;
                    // A press while a fling is still moving stops it and marks the gesture as a
                    // hold, which blocks both the tap and the fling paths on release.
                    holdActive = velocity != 0;
                    velocity = 0;
                } else if (running) {
                    stableCount++;
                    // -1000 marks the start sample as no longer usable for a tap
                    if (stableCount > 5 && lastSample == MainCanvas.pointerY && !holdActive) {
                        lastSample = -1000;
                    }
                    // Delta is taken against the previous frame's sample before the window shifts;
                    // Y going from 100 to 120 gives delta 20, so position drops by 20.
                    int delta = MainCanvas.pointerY - window[0];
                    if (delta != 0 && direction != -1) {
                        direction = -1;
                    }
                    for (int index = window.length - 1; index > 0; index--) {
                        window[index] = window[index - 1];
                    }
                    window[0] = MainCanvas.pointerY;
                    position -= delta;
                    if (position < 0) {
                        position = 0;
                    }
                    if (position > length) {
                        position = length;
                    }
                    // Half-speed movement when dragged past either end
                    if (currY < 0 || currY > length) {
                        // Integer division rounds toward zero, so a delta of 5 becomes 2 and a
                        // delta of -1 becomes 0.
                        delta /= 2;
                    }
                    currY -= delta;
                }
            }
            if (MainCanvas.pointerUp && running) {
                int delta = MainCanvas.pointerY - window[0];
                MainCanvas.pointerUp = false;
                // A tap needs under 20 pixels of movement in the last frame and since the press;
                // once lastSample is -1000 the second test fails for any on-screen Y.
                if (Util.abs(delta) < 20 && Util.abs(MainCanvas.pointerY - lastSample) < 20 && !holdActive && MainCanvas.tapped) {
                    velocity = 0;
                    position = currY;
                    lastSample = -1000;
                    stableCount = 0;
                } else if (direction != -1 && stableCount > 5) {
                    stableCount = 0;
                } else if (direction == -1 && !holdActive) {
                    if (currY < 0) {
                        position = 0;
                    } else if (currY > length) {
                        position = length;
                    } else {
                        int flingStep;
                        // The sum collapses to pointerY minus window[2], the travel over the last
                        // three frames; 25 clamps to 10, giving velocity -1000.
                        int motion = MainCanvas.pointerY - window[0] + (window[0] - window[1]) + (window[1] - window[2]);
                        if (motion > 10) {
                            flingStep = 10;
                        } else if (motion < -10) {
                            flingStep = -10;
                        } else {
                            flingStep = 0;
                        }
                        velocity = -flingStep * 100;
                    }
                }
                running = false;
                stableCount = 0;
                MainCanvas.pointerUp = false;
            }
            // Clamps currY after both the drag and the release handling.
            if (currY <= 0) {
                currY = 0;
            }
            if (currY >= length) {
                currY = length;
            }
        }
    }

    public ParameterSmoother() {}

    public final void settle() {
        if (velocity != 0 && !running) {
            // Velocity is in hundredths of a pixel, so -1000 moves position by -10 and then decays
            // to -900, -810, and so on, until it falls below 100 in size and is set to 0.
            position += velocity / 100;
            if (position < 0) {
                position = 0;
            } else if (position > length) {
                position = length;
            } else {
                // currY follows position directly only while position is inside the range.
                currY = position;
            }
            velocity = velocity * 9 / 10;
            if (velocity < 100 && velocity > -100) {
                velocity = 0;
            }
        }
        // Ease currY toward position using 4-bit fixed-point steps
        if (currY != position && !running) {
            // The step is four times the gap in sixteenths, so each call moves currY a quarter of
            // the way; a gap of 10 gives 40, so currY moves 2 and fraction keeps 8.
            step = position - currY << 2;
            fraction += step;
            currY += fraction >> 4;
            fraction &= 15;
        }
    }
}
