package app.ui;

/**
 * Pointer that follows a sprite and shows the messages queued for it.
 */
public final class SpeechBubble {
	private static final int POINTER_TRACK_SIZE = 3;

    /** 
     * Y position.
     */
    public int y;
    
    /**
     * X position.
     */
    public int x;
    
    /**
     * Text renderer.
     */
    public MessageQueue queue = new MessageQueue();

    /**
     * Whether the pointer is updated and drawn.
     */
    public boolean active;

    /**
     * Pointer frames, indexed by sprite label and blink state.
     */
    public int[][] pointerFrames = new int[3][];
    
    /**
     * Whether the last message has been shown to its end.
     */
    public boolean loaded;
        
    /**
     * Frames left until the canvas cache is reset.
     */
    public int pendingCount;
    
    /**
     * Value taken from the sprite of the last pushed entry.
     */
    public int lastUpdate;
    
    /**
     * Cleared when the last message times out.
     */
    public Callback lastRequest;
    
    /**
     * The position the pointer eases toward. The remainders hold 4 fractional bits, 0 to 15.
     */
    private int targetX;
    private int remainderX;

    private int stepY;
    private int stepX;
    
    private int targetY;
    private int remainderY;
    
    /**
     * Counts 0 to 4 between blink flips.
     */
    private int blinkTick;
    /**
     * Set to 1 or -1 during update. draw mirrors the pointer with transform 2 whenever it is not
     * 1.
     */
    private int direction;

    private int blinkFrame;

    /**
     * Creates new SpeechBubble.
     */
    public SpeechBubble() {
        active = true;
        for (int i = 0; i < pointerFrames.length; i++) {
            // Each sprite label gets one row of POINTER_TRACK_SIZE frame ids. Only columns 0 and 1
            // are read, because blinkFrame only takes those values.
            pointerFrames[i] = new int[POINTER_TRACK_SIZE];
        }
    }

    /**
     * Applies the key cyclically, so the result is as long as msg.
     */
    private static String xorString(String msg, String key) {
        StringBuilder buf = new StringBuilder();
        char[] value = key.toCharArray();
        int i = 0;

        for (char c : msg.toCharArray()) {
            buf.append((char) (c ^ value[i++ % value.length]));
        }

        return buf.toString();
    }
    
    /**
     * Pushes a message for a sprite.
     * 
     * @param text The message text
     * @param sprite The sprite the message belongs to
     * @param highlighted Passed on to the renderer
     */
    public final void pushEntry(String text, AnimatedSprite sprite, boolean highlighted) {
        // loaded is cleared so that update() starts tracking and timing the new message.
        lastUpdate = sprite.bufferCount;
        // POINTER_TRACK_SIZE (3) is passed as the mode value.
        queue.append(text, POINTER_TRACK_SIZE, sprite, highlighted);
        loaded = false;
    }

    /**
     * Queues a message unless it repeats the last queued one.
     * 
     * @param text The message text
     * @param mode Passed on to the renderer
     */
    public final void queueMessage(String text, int mode) {
    	// Substitution runs first, so the duplicate check compares the substituted text.
    	text = Util.substituteText(text);
    	
        // A message that equals the last queued text is ignored.
        if (queue.items.size() <= 0 || !text.equals(((QueuedMessage) queue.items.lastElement()).text)) {
            // When the queue holds more than 10 entries, the 5 oldest are dropped before
            // appending, which bounds its growth.
            if (queue.items.size() > 10) {
                // At 11 entries this leaves 6, then 7 after the append.
                for (int j = 0; j < 5; j++) {
                    queue.items.removeElementAt(0);
                }
            }

            queue.append(text, mode, null, false);

            // The first entry of a fresh queue starts the pointer at the top, 20 pixels to the
            // side of the sprite that its flags face.
            if (queue.items.size() == 1) {
                y = 0;
                x = AnimatedSprite.getInstance().x - Camera.x + ((AnimatedSprite.getInstance().facing == 1) ? -20 : 20);
            }

            loaded = false;
        }
    }

    /**
     * Advances the pointer and its message queue by one frame.
     */
    public final void update() {

        // Once the queue is empty, idleFrames counts down frames. At zero the pointer parks
        // off-screen at -40 and idleFrames is reset to 160 for the next idle period. The y
        // check stops the countdown after parking.
        if (queue != null && queue.items != null && (queue.items.size() == 0) && (y != -40)) {
            queue.idleFrames--;
            if (queue.idleFrames <= 0) {
                y = -40;
                queue.shownFrames = 0;
                queue.items.removeAllElements();
                queue.lines = null;
                queue.idleFrames = 160;
            }
        }

        // Updates freeze while the game screen has a pending request or the pointer is inactive.
        // The blink and easing steps are skipped too.
        if ((equals(WorldScreen.speechBubble) && WorldScreen.getInstance().pendingRequest != null) || !active) {
            return;
        }

        // Eases the position towards its targets
        if (y != targetY) {
            // The vertical position eases the same way as the horizontal one, using remainderY as its
            // remainder.
            stepY = targetY - y << 2;
            remainderY += stepY;
            y += remainderY >> 4;
            remainderY &= 15;
        }

        if (x != targetX) {
            // Fixed-point easing with 4 fractional bits: the gap is scaled by 4, added to the
            // carried remainder, and the whole part (>> 4) is applied, so each frame moves a
            // quarter of the gap. For example, gap 10 gives 40, which moves 2 and carries 8.
            stepX = targetX - x << 2;
            remainderX += stepX;
            x += remainderX >> 4;
            // Only the 4-bit remainder is kept. This keeps sub-pixel progress, so small gaps still
            // close over several frames instead of stalling.
            remainderX &= 15;
        }

        blinkTick++;

        // Every 5 frames the blink state flips between 0 and 1. This is the second index into
        // pointerFrames.
        if (blinkTick == 5) {
            blinkTick = 0;

            if (blinkFrame == 0) {
                blinkFrame = 1;
            } else {
                blinkFrame = 0;
            }
        }

        // Without a current message no targeting or timing happens, though the blink has already
        // advanced.
        if (queue == null || (queue != null && null == queue.current)) {
            return;
        }

        if (!loaded) {
            if (pendingCount > 0) {
                // pendingCount only counts down while unloaded. On reaching zero the overlay is
                // reset first and then dismissed, once.
                if (--pendingCount == 0) {
                    Overlay.getInstance().reset();
                    Overlay.getInstance().dismiss();
                }
            }
            
            // Targets are recomputed only every third frame. Easing still runs every frame.
            if ((MainCanvas.frameCounter % 3) == 0) {
                // A facing other than 1 or -1 leaves targetX at its previous value.
                if (AnimatedSprite.getInstance().facing == 1) {
                    targetX = ((AnimatedSprite.getInstance().x - 20) - Camera.x);
                }

                if (AnimatedSprite.getInstance().facing == -1) {
                    targetX = ((AnimatedSprite.getInstance().x + 20) - Camera.x);
                }

                // Near the left or right 24-pixel margin, the target is shifted by half the text
                // width so the box stays on screen.
                if (targetX <= 24) {
                    targetX += (queue.boxWidth / 2);
                }

                if (targetX >= (MainCanvas.viewWidth - 24)) {
                    targetX -= (queue.boxWidth / 2);
                }

                // 40 pixels above the sprite, in screen coordinates.
                targetY = ((AnimatedSprite.getInstance().y - 40) - Camera.y);

                // The anchor is kept at least as far down as the rendered lines need: (lines + 1)
                // * 12 + 10. For 3 lines that is 58.
                if (queue.lines != null && (targetY < (((queue.lines.length + 1) * 12) + 10))) {
                    targetY = ((queue.lines.length + 1) * 12) + 10;
                }

                // A message with an icon is placed by the canvas width instead of by the sprite.
                if (null != queue.current.sprite) {
                    // For example, viewWidth 240 and boxWidth 30 give 190 > 185, so the box
                    // centers at 240 - 60 - 15 = 165.
                    if ((MainCanvas.viewWidth - 50 > (155 + queue.boxWidth))) {
                        targetX = ((MainCanvas.viewWidth - 60) - (queue.boxWidth / 2));
                        targetY = (queue.boxHeight + 10);
                    } else {
                        targetX = ((MainCanvas.viewWidth - 20) - (queue.boxWidth / 2));
                        targetY = (45 + queue.boxHeight);

                        // Landscape views and views under 220 wide use a top offset of 10 instead
                        // of 45.
                        if (((MainCanvas.viewWidth > MainCanvas.viewHeight) || (MainCanvas.viewWidth < 220))) {
                            targetX = ((MainCanvas.viewWidth - 20) - (queue.boxWidth / 2));
                            targetY = (queue.boxHeight + 10);
                        }
                    }
                }
            }
            
            // The direction records which side of the sprite the pointer is on. It selects the
            // pointer frame variant and is passed to the renderer.
            if (x > (AnimatedSprite.getInstance().x - Camera.x)) {
                direction = -1;
            } else {
                direction = 1;
            }
        }

        if (null == queue.current) {
            return;
        }
        
        // With more entries queued, the head is dropped as soon as it expires, and the next one is
        // shown without the closing slide used for the last entry.
        if (queue.items.size() > 1) {
        	// A secondsLeft of 0 means the entry is timed in frames, shownFrames against
        	// durationFrames. Otherwise secondsLeft counts down whole seconds measured by the wall clock.
        	if (queue.current.secondsLeft == 0) {
                queue.shownFrames += 1;
                if (queue.shownFrames >= queue.current.durationFrames) {
                    queue.shownFrames = 0;
                    queue.items.removeElementAt(0);

                    // The queue held more than one entry, so firstElement finds one here.
                    queue.current = (QueuedMessage) queue.items.firstElement();
                    queue.layout();

                    return;
                }
            } else {
                queue.current.timestamp = System.currentTimeMillis();
                if ((queue.current.timestamp - queue.current.start) >= 1000) {
                    // start moves to now, not start + 1000, so each counted second lasts at least
                    // 1000 ms plus up to one frame.
                    queue.current.start = System.currentTimeMillis();
                    queue.current.secondsLeft -= 1;
                }
                if (queue.current.secondsLeft == 0) {
                    queue.items.removeElementAt(0);
                    if (queue.items.size() == 0) {
                        return;
                    }
                    queue.current = (QueuedMessage) queue.items.firstElement();
                    queue.layout();
                    return;
                }
            }
        } else if (queue.items.size() == 1) {
        	if (queue.current.secondsLeft == 0) {
                queue.shownFrames += 1;
                if (queue.shownFrames >= queue.current.durationFrames) {
                    // Setting loaded stops the target recomputation above, so the slide-back
                    // target set below is kept.
                    loaded = true;
                }
                
                // When the last frame-timed entry ends, the pointer slides back to the sprite. The
                // entry is then kept for 20 more frames before it is cleared.
                if (queue.shownFrames == queue.current.durationFrames) {
                    targetY = -40;
                    targetX = ((AnimatedSprite.getInstance().x - Camera.x) + ((AnimatedSprite.getInstance().facing == 1) ? -20 : 20));
                }
                
                // Total lifetime is durationFrames + 20 frames, for example 60 + 20 = 80.
                if (queue.shownFrames >= queue.current.durationFrames + 20) {
                    queue.shownFrames = 0;
                    queue.items.removeAllElements();
                    queue.lines = null;
                    return;
                }
            } else {
                queue.current.timestamp = System.currentTimeMillis();

                if ((queue.current.timestamp - queue.current.start) >= 1000) {
                    queue.current.start = System.currentTimeMillis();
                    queue.current.secondsLeft -= 1;
                }

                // When a seconds-timed last entry expires, it is cleared at once and lastRequest
                // is dropped.
                if (queue.current.secondsLeft == 0) {
                    // Unlike the frame-timed case, this clears at once, so the slide back runs
                    // with an empty queue.
                    loaded = true;
                    targetY = -40;
                    targetX = ((AnimatedSprite.getInstance().x - Camera.x) + ((AnimatedSprite.getInstance().facing == 1) ? -20 : 20));

                    queue.shownFrames = 0;
                    queue.items.removeAllElements();
                    queue.lines = null;
                    lastRequest = null;
                }
            }
        }
    }

    /**
     * Draws the messages and the pointer.
     * 
     * @param g Target Graphic Context
     */
    public final void draw(ScaledGraphics g) {
        // Drawn only on the active world view with no popup and no debug mode. For the game
        // screen's own bubble, it also needs no open dialog, no pending request and no overlay.
        if ((!equals(WorldScreen.speechBubble) || !WorldScreen.getInstance().dialogOpen())
                && (!equals(WorldScreen.speechBubble) || WorldScreen.getInstance().pendingRequest == null)
                && WorldScreen.ready
                && (MainCanvas.activeView == WorldScreen.getInstance())
                && null == Popup.current
                && active
                && !AnimatedSprite.debugMode
                && !(Overlay.current != null && equals(WorldScreen.speechBubble))) {
            // Translation is reset so that drawing uses screen coordinates, and it is reset again
            // afterwards for later painters.
            g.translate(-g.getOffsetX(), -g.getOffsetY());
            g.setClip(0, 0, MainCanvas.viewWidth, MainCanvas.viewHeight);

            if (queue != null) {
                queue.draw(g, x, y, direction);
            }

            // The pointer is drawn only for messages without an icon sprite.
            if (queue.current != null && (queue.current.sprite == null)) {
                if (null != pointerFrames) {
                    // Row label and column blinkFrame select the frame. The y value bobs by one pixel
                    // in a 10-frame cycle.
                    Painter.drawSafe(g, pointerFrames[AnimatedSprite.getInstance().kind][blinkFrame], x, y + 3 + ((MainCanvas.frameCounter % 10) > 5 ? 1 : 0), (direction == 1) ? 0 : 2, 33);
                }
            }

            g.translate(-g.getOffsetX(), -g.getOffsetY());
        }
    }
}
