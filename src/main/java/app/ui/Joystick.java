/*
 * Turns touch input into direction-key presses through an on-screen stick. The constructor picks a
 * screen-width class and the region in which a press may start the stick. Update reads the pointer
 * state in MainCanvas, anchors the base where a press begins, moves the knob with the drag and
 * sets entries of MainCanvas.keys and keysHeld from the drag angle. Draw paints base and knob
 * where update left them, while check and isTouching let callers test the pointer area and the
 * drag state. Every public method does nothing, or returns false, while World.inputMode is 0.
 */
package app.ui;


public final class Joystick {
    public boolean narrowScreen;
    public boolean mediumScreen;
    public boolean wideScreen;
    /**
     * Right edge of the region in which a press can start the stick, set by the constructor from
     * the screen size.
     */
    public int limitX;
    private int areaTop;
    private int bottom;
    private int zero;    private boolean touching;
    
    
    private int dragX;      private int dragY;
    private int touchX;    private int touchY;
    private int baseX;   private int baseY;
    private int knobX; private int knobY;
    /**
     * Last knob position that passed the square check in update; it is restored when a newly
     * clamped position fails that check or the drag length is zero.
     */
    private int lastKnobX;   private int lastKnobY;
    private int angle;
    private int distSq;
    /**
     * Half the side of the square around the base inside which the knob follows the pointer
     * directly, and the length to which the knob is clamped outside it.
     */
    private int radius = 0x40 ^ 0x5c;

    public final boolean isTouching() {
        boolean flagged = false;
        // Reports false whenever inputMode is 0, even if a drag was in progress when the mode
        // changed.
        if (World.inputMode == 0) {
            return flagged;
        }
        flagged = this.touching;
        return flagged;
    }

    public final boolean check() {
        try {
            if (World.inputMode == 0) {
                return false;
            }
            // The third clause is true whenever pointerX is within 50 of viewWidth, whatever
            // pointerY is.
            if ((MainCanvas.pointerX >= 0 && MainCanvas.pointerX <= this.limitX + 0 && MainCanvas.pointerY >= this.areaTop && MainCanvas.pointerY <= this.areaTop + this.bottom)
                    || (MainCanvas.pointerX >= 0 && MainCanvas.pointerX <= MainCanvas.viewWidth && MainCanvas.pointerY >= this.areaTop
                    && MainCanvas.pointerY <= this.areaTop + this.bottom)
                    || (MainCanvas.pointerX >= MainCanvas.viewWidth - 50)) {
                return true;
            }
        }
        catch (Exception ex) {
        }
        // Reached when no clause matches or when the test threw, since any exception is swallowed.
        return false;
    }
    private int dist;

    /**
     * Reads the MainCanvas view and screen sizes once, so the layout fields keep these values
     * after construction.
     */
    public Joystick() {
        this.touching = false;
        // The three ranges of viewWidth do not overlap, so exactly one of narrowScreen, mediumScreen and wideScreen is
        // set.
        if (MainCanvas.viewWidth < 300) {
            this.narrowScreen = true;
            this.mediumScreen = false;
            this.wideScreen = false;
        } 
        if (MainCanvas.viewWidth >= 300 && MainCanvas.viewWidth <= 380) {
            this.narrowScreen = false;
            this.mediumScreen = true;
            this.wideScreen = false;
        } 
        if (MainCanvas.viewWidth > 380) {
            this.narrowScreen = false;
            this.mediumScreen = false;
            this.wideScreen = true;
        } 
        // Outside wide screens the region spans the full screen width, starts at half the screen
        // height and stops 80 pixels above the view bottom.
        if (!this.wideScreen) {
            this.zero = 0;
            this.limitX = MainCanvas.screenWidth - 0;
            this.areaTop = MainCanvas.screenHeight >> 1;
            this.bottom = MainCanvas.viewHeight - 80;
        } else {
            this.zero = 0;
            // The wide-screen layout limits the stick area to the left three quarters of the screen,
            // minus a margin.
            this.limitX = MainCanvas.screenWidth / 4 * 3 - 20;
            this.areaTop = MainCanvas.screenHeight >> 1;
            this.bottom = MainCanvas.viewHeight;
            // Clock.mode 2 moves the top down to 40 pixels below the middle of the view and widens
            // the right margin to 40.
            if (Clock.mode == 2) {
                this.zero = 0;
                this.areaTop = (MainCanvas.viewHeight >> 1) + 40;
                this.limitX = MainCanvas.screenWidth / 4 * 3 - 40;
                this.bottom = MainCanvas.viewHeight;
            } 
        } 
    }
    /**
     * Moves the on-screen stick with the touch point and sets the direction keys from its angle.
     */
    public final void update() {
        try {
            if (World.inputMode == 0) {
                return;
            }
            // A press is still held: the start point pressX/pressY must lie in the region, but the
            // knob then follows the live pointerX/pointerY.
            if (MainCanvas.pointerDown && !MainCanvas.pointerUp) {
                this.touchX = MainCanvas.pressX;
                this.touchY = MainCanvas.pressY;
                // A press that starts outside the region leaves all state unchanged, including
                // touching.
                if (this.touchX < 0 || this.touchX > this.limitX || this.touchY < this.areaTop || this.touchY > this.bottom) {
                    return;
                }
                // Only the first update of a press anchors the base, so later frames measure the
                // drag from that fixed point.
                if (!this.touching) {
                    this.baseX = this.knobX = this.touchX;
                    this.baseY = this.knobY = this.touchY;
                } 
                this.touching = true;
                this.dragX = MainCanvas.pointerX - this.baseX;
                this.dragY = MainCanvas.pointerY - this.baseY;
                this.distSq = Util.square(this.dragX, 2) + Util.square(this.dragY, 2);
                this.dist = Util.sqrt(this.distSq);
                // Drags of 4 pixels or less on both axes are a dead zone, so the angle, the knob
                // and the keys stay as they were.
                if (Util.abs(this.dragX) > 4 || Util.abs(this.dragY) > 4) {
                    this.angle = Util.atan2(this.dragX, this.dragY);
                    // Inside the square of side 2 * radius centred on the base, the knob sits
                    // exactly under the pointer.
                    if (MainCanvas.containsCursor(this.baseX - this.radius, this.baseY - this.radius, 2 * this.radius, 2 * this.radius)) {
                        this.knobX = MainCanvas.pointerX;
                        this.knobY = MainCanvas.pointerY;
                    } else if (this.dist != 0) {
                        // Clamp the knob to the stick radius along the touch direction.
                        this.knobY = this.dragY * this.radius / this.dist;
                        // Example: a drag of (60, 80) with dist at 100 puts the knob 0.6 and 0.8
                        // of radius from the base, with integer division truncating.
                        this.knobX = this.dragX * this.radius / this.dist;
                        this.knobX += this.baseX;
                        this.knobY += this.baseY;
                        // Accepted positions are remembered so that a rejected one can fall back
                        // to the last good knob.
                        if (Util.contains(this.baseX - this.radius, this.baseY - this.radius, 2 * this.radius, 2 * this.radius, this.knobX, this.knobY)) {
                            this.lastKnobX = this.knobX;
                            this.lastKnobY = this.knobY;
                        } else {
                            this.knobX = this.lastKnobX;
                            this.knobY = this.lastKnobY;
                        } 
                    } else {
                        this.knobX = this.lastKnobX;
                        this.knobY = this.lastKnobY;
                    } 
                    MainCanvas.reset();
                    boolean valid = true;
                    if (World.inputMode == 0) {
                        valid = false;
                    }
                    else if (GameState.getInstance().mode != 3) {
                        // Walks the pairs points[2]-points[1] and points[1]-points[0]; a pair that
                        // moves more than 2 on both axes rejects the input, calls reset and sets
                        // no keys. Mode 3 skips this test.
                        for (int i = 2; i > 0; i--) {
                            int dx = MainCanvas.points[i].x - MainCanvas.points[i - 1].x;
                            int dy = MainCanvas.points[i].y - MainCanvas.points[i - 1].y;
                            if (Util.abs(dx) > 2 && Util.abs(dy) > 2) {
                                valid = false;
                                break;
                            } 
                        } 
                    } 
                    if (!valid) {
                        MainCanvas.reset();
                        return;
                    } 
                    // Map the stick angle in degrees to direction keys.
                    if (this.angle <= 360 && this.angle >= 340 || this.angle >= 0 && this.angle <= 20) {
                        // Angles from 340 to 360 and from 0 to 20 both land here, so this band
                        // wraps around 0.
                        MainCanvas.keysHeld[6] = true;
                        MainCanvas.keys[6] = true;
                    } else if (this.angle > 20 && this.angle < 70) {
                        MainCanvas.keysHeld[6] = true;
                        MainCanvas.keys[6] = true;
                        MainCanvas.keysHeld[8] = true;
                        MainCanvas.keys[8] = true;
                    } else if (this.angle >= 70 && this.angle <= 110) {
                        MainCanvas.keysHeld[8] = true;
                        MainCanvas.keys[8] = true;
                    } else if (this.angle > 110 && this.angle < 160) {
                        MainCanvas.keysHeld[4] = true;
                        MainCanvas.keys[4] = true;
                        MainCanvas.keysHeld[8] = true;
                        MainCanvas.keys[8] = true;
                    } else if (this.angle >= 160 && this.angle <= 200) {
                        MainCanvas.keysHeld[4] = true;
                        MainCanvas.keys[4] = true;
                    } else if (this.angle > 200 && this.angle < 250) {
                        MainCanvas.keysHeld[2] = true;
                        MainCanvas.keys[2] = true;
                        MainCanvas.keysHeld[4] = true;
                        MainCanvas.keys[4] = true;
                    } else if (this.angle >= 250 && this.angle <= 290) {
                        MainCanvas.keysHeld[2] = true;
                        MainCanvas.keys[2] = true;
                    } else if (this.angle > 290 && this.angle < 340) {
                        MainCanvas.keysHeld[2] = true;
                        MainCanvas.keys[2] = true;
                        MainCanvas.keysHeld[6] = true;
                        MainCanvas.keys[6] = true;
                    } 
                } 
            } else {
                // With no press held, base and knob return to a fixed rest spot and touching
                // clears, so the next press re-anchors the base.
                this.knobX = this.baseX = 45;
                if (!this.wideScreen) {
                    // The rest spot sits 90 pixels above the view bottom, or 45 on wide screens.
                    this.knobY = this.baseY = MainCanvas.viewHeight - 90;
                } else {
                    this.knobY = this.baseY = MainCanvas.viewHeight - 45;
                } 
                this.touching = false;
                MainCanvas.reset();
            } 
        }
        catch (Exception ex) {
            return;
        }
    }

    /**
     * Draws the stick base and its knob.
     * @param g the Graphics instance
     */
    public final void draw(ScaledGraphics g) {
        if (World.inputMode == 0) {
            return;
        }

        // The base is drawn first so that the knob appears on top; both images use anchor 3 at the
        // positions left by update.
        g.drawImage(World.joystickBaseImage, this.baseX, this.baseY, 3);
        g.drawImage(World.joystickKnobImage, this.knobX, this.knobY, 3);
    }

    /**
     * Simple XOR decryption method.
     * 
     * @param encrypted the encrypted string
     * @param key the encryption key
     * @return the decrypted string
     */
    private static String xorString(String encrypted, String key) {
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        
        for (char c : encrypted.toCharArray()) {
            char decryptedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decrypted.append(decryptedChar);
            keyIndex++;
        }
        
        return decrypted.toString();
    }
}
