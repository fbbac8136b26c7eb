/*
 * Single-line text entry widget for a keypad UI that turns key codes into edits of a string with a
 * caret. It supports multi-tap letters from per-digit tables, direct characters once a full
 * keyboard is detected, a numeric mode and password modes that mask the text. handleKey, backspace
 * and setText change text and caret, then rebuildDisplay refreshes the masked copy and clampScroll
 * chooses the displayed copy and shifts a horizontal offset so the caret stays visible. tick must
 * run once per frame to expire multi-tap timing, blink the caret and handle taps, which clear the
 * text or open a native MIDP TextBox; paint draws frame, text or title, caret and clear icon.
 */
package app.ui;

import app.game.GameMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

/**
 * Implements MessageSink so that the Callback built in the constructor with id 1000 can reach
 * onMessage, which performs a backspace.
 */
public final class InputField implements MessageSink {
    /**
     * Fills the shared string table read by instance initializers, the constructor and the static
     * key tables, so it must run first in the static block.
     */
    private static void initStrings() {
        strings = new String[43];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = xorDecode("", "");
        strings[5] = xorDecode("", "");
        strings[6] = xorDecode("", "");
        strings[7] = xorDecode("", "");
        strings[8] = xorDecode("", "");
        strings[9] = xorDecode("", "");
        strings[10] = xorDecode("", "");
        strings[11] = xorDecode("", "");
        strings[12] = xorDecode("", "");
        strings[13] = xorDecode("", "");
        strings[14] = xorDecode("", "");
        strings[15] = xorDecode("", "");
        strings[16] = xorDecode("", "");
        strings[17] = xorDecode("", "");
        strings[18] = xorDecode("", "");
        strings[19] = xorDecode("", "");
        strings[20] = xorDecode("", "");
        strings[21] = xorDecode("", "");
        strings[22] = xorDecode("", "");
        strings[23] = xorDecode("", "");
        strings[24] = xorDecode("", "");
        strings[25] = xorDecode("", "");
        strings[26] = xorDecode("", "");
        strings[27] = xorDecode("", "");
        strings[28] = xorDecode("", "");
        strings[29] = xorDecode("", "");
        strings[30] = xorDecode("", "");
        strings[31] = xorDecode("", "");
        strings[32] = xorDecode("", "");
        strings[33] = xorDecode("", "");
        strings[34] = xorDecode("", "");
        strings[35] = xorDecode("", "");
        strings[36] = xorDecode("", "");
        strings[37] = xorDecode("", "");
        strings[38] = xorDecode("", "");
        strings[39] = xorDecode("", "");
        strings[40] = xorDecode("", "");
        strings[41] = xorDecode("", "");
        strings[42] = xorDecode("", "");
    }

    private static String[] strings;
    public int areaLeft;
    public int areaTop;
    public int areaWidth;
    public int height;
    /**
     * Instance initializer that reads the static table, which is populated by the time any
     * instance exists.
     */
    public String hint = strings[1];
    public String title;
    private String text;
    private String maskedText;
    private String displayText;
    public boolean focused;
    private int caret;

    public Callback backspaceCommand;
    public boolean showCaret;
    private int blinkCounter;
    private int caretHold;
    /**
     * Set to 500 by the constructor and again by every setInputMode call, so setMaxLength has to
     * come after setInputMode.
     */
    private int maxLength;
    /**
     * Horizontal text offset in pixels, kept at zero or below by clampScroll; paint adds it to the
     * text and caret x positions.
     */
    private int scrollX;
    /**
     * Key code of the pending multi-tap key, or the sentinel -1984 when no key is pending; a
     * repeat of the same key cycles letters instead of inserting.
     */
    private int lastKeyCode;
    /**
     * Tick countdown of the multi-tap window, loaded from delays[delayIndex] and decremented by
     * tick; while it is positive the caret is hidden and, in mode 2, the last typed character
     * stays unmasked.
     */
    private int multiTapTimer;
    private int letterIndex;
    private int inputMode;
    /**
     * 0 lower case, 1 upper case for one letter, 2 upper case until changed, 3 takes the last
     * character of the key's table; caseKey cycles through them.
     */
    private int letterCase;
    private boolean clipToScreen;
    private boolean locked = false;
    /**
     * Multi-tap window lengths in ticks; delayIndex 2 selects 11 ticks.
     */
    private static final int[] delays;
    private static int pressCount;
    private static int caseKey;
    private static String[] passwordKeyLetters;
    private static int delayIndex;
    private static int caretHeight;
    public static boolean qwerty;
    public static boolean enabled;
    public boolean editorClosed;
    private static String[] keyLetters;
    private static Image frameImage;
    private static Image clearImage;

    /**
     * Each new instance recomputes the shared caretHeight from the dialog font and, when
     * Actor2.readFirstByte returns 1 for strings[7], turns qwerty on for all fields.
     */
    public InputField() {
        this.text = strings[2];
        this.maskedText = strings[3];
        this.displayText = strings[4];
        this.caret = 0;
        this.blinkCounter = 0;
        this.maxLength = 500;
        this.scrollX = 0;
        this.lastKeyCode = -1984;
        this.multiTapTimer = 0;
        this.letterIndex = 0;
        this.caretHold = 10;
        this.inputMode = 0;
        this.letterCase = 0;
        this.title = strings[5];
        this.clipToScreen = true;
        this.showCaret = true;
        this.text = strings[6];
        caretHeight = BitmapFont.dialogFont.getHeight() + 1;
        this.backspaceCommand = new Callback(Labels.listTitle, this, 1000, null);
        pressCount = 0;
        if (Actor2.readFirstByte(strings[7]) == 1) {
            qwerty = true;
        }
    }

    /**
     * XORs each character with the key, cycling through it: with a 3-character key, the fourth
     * character uses key character 0 again.
     */
    private static String xorDecode(String hex, String key) {
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] data = hex.toCharArray();
        int length = data.length;
        for (int i = 0; i < length; i++) {
            builder.append((char) (data[i] ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return builder.toString();
    }

    /**
     * Null input leaves the field untouched. Otherwise pending multi-tap state is cleared and the
     * caret moves to the end. rebuildDisplay runs before clampScroll because in mode 2 clampScroll
     * copies maskedText into displayText.
     */
    public final void setText(String text) {
        if (text != null) {
            this.lastKeyCode = -1984;
            this.multiTapTimer = 0;
            this.letterIndex = 0;
            this.text = text;
            this.displayText = text;
            rebuildDisplay();
            this.caret = text.length();
            clampScroll();
        }
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Modes 0, 2 and 3 use multi-tap tables (2 and 3 use the password tables and a
     * letters-and-digits filter, 2 also masks); mode 1 inserts the key's character directly.
     */
    public final void setInputMode(int mode) {
        this.inputMode = mode;
        this.maxLength = 500;
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public final void onMessage(int id, Object data) {
        switch (id) {
            case 1000:
                backspace();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for backspace codes, unhandled non-digit keys and after the digit path, and
     * false once a key is consumed by qwerty insertion, the case key, a caret move, key 19 or a
     * blank table entry. Digit keys 48 to 57 plus star and pound (mapped to 58 and 59) index the
     * 12-entry tables.
     */
    public final boolean handleKey(int keyCode) {
        char ch;
        String[] availableChars;
        if (keyCode == 8 || keyCode == -8 || keyCode == 204) {
            backspace();
            return true;
        }
        // Any key code in the ASCII letter range 65 to 122 switches every field to qwerty for good
        // and stores 1 through Actor2.writeByte.
        if (keyCode >= 65 && keyCode <= 122 && !qwerty) {
            qwerty = true;
            pressCount = 0;
            Actor2.writeByte(strings[8], 1);
        }
        if (qwerty) {
            if (keyCode == 45) {
                // A quick second '-' turns the previous one into '_'
                if (keyCode == this.lastKeyCode && this.multiTapTimer < delays[delayIndex]) {
                    this.text = this.text.substring(0, this.caret - 1) + '_' + this.text.substring(this.caret);
                    this.displayText = this.text;
                    rebuildDisplay();
                    clampScroll();
                    this.lastKeyCode = -1984;
                    return false;
                }
                // Opens the window for the '-' to '_' swap; the character itself is inserted by
                // the following step.
                this.multiTapTimer = delays[delayIndex];
            }
            // In qwerty mode every printable code is inserted as-is; codes below 32, including 14,
            // 15 and 19, fall through to the keypad handling below.
            if (keyCode >= 32) {
                this.lastKeyCode = keyCode;
                insertCharacter(keyCode);
                return false;
            }
        }
        // After the case key, multiTapTimer 1 lets the next tick end the window; because
        // lastKeyCode is caseKey then, a letterCase of 1 survives to apply to the next letter.
        if (keyCode == caseKey) {
            this.letterCase++;
            if (this.letterCase > 3) {
                this.letterCase = 0;
            }
            this.multiTapTimer = 1;
            this.lastKeyCode = keyCode;
            return false;
        }
        int mappedKey = keyCode;
        if (mappedKey == MainCanvas.KEY_STAR) {
            mappedKey = 58;
        }
        if (mappedKey == MainCanvas.KEY_POUND) {
            mappedKey = 59;
        }
        // Codes outside 48..59 end any multi-tap run: 14 and 15 move the caret left and right and
        // hold it visible for 10 ticks, 19 deletes, anything else is remembered as lastKeyCode and
        // reported back.
        if (mappedKey < 48 || mappedKey > 59) {
            this.letterIndex = 0;
            this.lastKeyCode = -1984;
            if (mappedKey == 14) {
                if (this.caret > 0) {
                    this.caret--;
                    clampScroll();
                    this.caretHold = 10;
                    return false;
                }
            } else if (mappedKey == 15) {
                if (this.caret < this.text.length()) {
                    this.caret++;
                    clampScroll();
                    this.caretHold = 10;
                    return false;
                }
            } else {
                if (mappedKey == 19) {
                    backspace();
                    return false;
                }
                this.lastKeyCode = mappedKey;
            }
            return true;
        }
        if (this.inputMode == 0 || this.inputMode == 2 || this.inputMode == 3) {
            if (this.inputMode == 2 || this.inputMode == 3) {
                availableChars = passwordKeyLetters;
            } else {
                availableChars = keyLetters;
            }
            // the hidden key tables are blank: a key without letters types nothing
            if (availableChars[mappedKey - 48].length() == 0) {
                return false;
            }
            // Multi-tap: pressing the same key again replaces the last character with the next one
            if (mappedKey == this.lastKeyCode) {
                this.letterIndex++;
                this.letterIndex %= availableChars[mappedKey - 48].length();
                ch = availableChars[mappedKey - 48].charAt(this.letterIndex);
                if (this.letterCase == 0) {
                    ch = Character.toLowerCase(ch);
                } else if (this.letterCase == 1) {
                    ch = Character.toUpperCase(ch);
                } else if (this.letterCase == 2) {
                    ch = Character.toUpperCase(ch);
                } else {
                    ch = availableChars[mappedKey - 48].charAt(availableChars[mappedKey - 48].length() - 1);
                }
                String newText = this.text.substring(0, this.caret - 1) + ch;
                if (this.caret < this.text.length()) {
                    newText = newText + this.text.substring(this.caret, this.text.length());
                }
                this.text = newText;
                this.multiTapTimer = delays[delayIndex];
                rebuildDisplay();
            } else if (this.text.length() < this.maxLength) {
                if (this.letterCase == 1 && this.lastKeyCode != -1984) {
                    this.letterCase = 0;
                }
                this.letterIndex = 0;
                ch = availableChars[mappedKey - 48].charAt(this.letterIndex);
                if (this.letterCase == 0) {
                    ch = Character.toLowerCase(ch);
                } else if (this.letterCase == 1) {
                    ch = Character.toUpperCase(ch);
                } else if (this.letterCase == 2) {
                    ch = Character.toUpperCase(ch);
                } else {
                    ch = availableChars[mappedKey - 48].charAt(availableChars[mappedKey - 48].length() - 1);
                }
                String newText = this.text.substring(0, this.caret) + ch;
                if (this.caret < this.text.length()) {
                    newText = newText + this.text.substring(this.caret, this.text.length());
                }
                this.text = newText;
                this.multiTapTimer = delays[delayIndex];
                this.caret++;
                rebuildDisplay();
                clampScroll();
                this.lastKeyCode = mappedKey;
            }
        } else if (this.inputMode == 1) {
            // Mode 1 inserts the mapped code itself, so digits give '0' to '9' and star or pound
            // give ':' or ';'; the one-tick timer hides the caret for just one frame.
            insertCharacter(mappedKey);
            this.multiTapTimer = 1;
        }
        return true;
    }

    /**
     * Key code 432 is inserted as 119 ('w').
     */
    private void insertCharacter(int keyCode) {
        int code = keyCode;
        if (code == 432) {
            code = 119;
        }
        // Modes 2 and 3 accept only letters and digits
        if ((this.inputMode != 2 && this.inputMode != 3 || (code >= 48 && code <= 57) || (code >= 65 && code <= 90) || (code >= 97 && code <= 122))
                && this.text.length() < this.maxLength) {
            String newText = this.text.substring(0, this.caret) + ((char) code);
            if (this.caret < this.text.length()) {
                newText = newText + this.text.substring(this.caret, this.text.length());
            }
            this.text = newText;
            this.caret++;
            rebuildDisplay();
            clampScroll();
        }
    }

    /**
     * Constraints 65536, 2 and 0 are TextField.PASSWORD, NUMERIC and ANY; command types 4 and 3
     * are OK and BACK. setConstraints and setString sit in a try because MIDP throws
     * IllegalArgumentException when the current text breaks the new constraints or size.
     */
    public final void openTextBox() {
        Display display = Display.getDisplay(GameMidlet.instance);
        TextBox box = new TextBox(this.title, strings[0], this.maxLength, 0);
        box.addCommand(new Command(Labels.ok, 4, 0));
        box.addCommand(new Command(Labels.backLabel, 3, 0));
        box.setCommandListener(new TextBoxListener(this, box));
        try {
            if (this.inputMode == 2) {
                box.setConstraints(65536);
            } else if (this.inputMode == 1) {
                box.setConstraints(2);
            } else {
                box.setConstraints(0);
            }
            box.setString(this.text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        box.setMaxSize(this.maxLength);
        display.setCurrent(box);
    }

    /**
     * Removes the character before the caret; at caret 0 or with empty text nothing changes beyond
     * clearing the pending key.
     */
    public final void backspace() {
        this.lastKeyCode = -1984;
        if (this.caret > 0 && this.text.length() > 0) {
            this.text = this.text.substring(0, this.caret - 1) + this.text.substring(this.caret, this.text.length());
            this.caret--;
            clampScroll();
            rebuildDisplay();
        }
    }

    // In password mode, rebuilds the masked text, briefly showing the character just typed
    private void rebuildDisplay() {
        if (this.inputMode == 2) {
            this.maskedText = strings[10];
            // Builds one copy of the mask string per character of the real text.
            for (int i = 0; i < this.text.length(); i++) {
                this.maskedText = this.maskedText + strings[11];
            }
            // the hidden mask is blank, so the masked text can be shorter than the caret
            if (this.multiTapTimer > 0 && this.caret > 0 && this.caret <= this.maskedText.length()) {
                this.maskedText = this.maskedText.substring(0, this.caret - 1) + this.text.charAt(this.caret - 1)
                        + this.maskedText.substring(this.caret, this.maskedText.length());
            }
        }
    }

    // The hidden mask text is blank, so the masked text can be shorter than the text.
    private String caretText() {
        return this.displayText.substring(0, Math.min(this.caret, this.displayText.length()));
    }

    /**
     * Chooses the masked or plain text, then adjusts scrollX. Example: areaWidth 100, text before
     * the caret 90px wide, scrollX 0: 0 + 90 reaches the 78px limit, so scrollX becomes 100 - 10 -
     * 90 - 12 = -12.
     */
    private void clampScroll() {
        if (this.inputMode == 2) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.text;
        }
        // When the text has scrolled left but its end no longer fills the field, the offset is
        // pulled back so the text ends 10px from the right edge.
        if (this.scrollX < 0 && (BitmapFont.dialogFont.measureWidth(this.displayText) + this.scrollX) < this.areaWidth - 6 - 13) {
            this.scrollX = this.areaWidth - 10 - BitmapFont.dialogFont.measureWidth(this.displayText);
        }
        // Caret scrolled off the left edge: reposition so it sits 40px into the field.
        if (this.scrollX + BitmapFont.dialogFont.measureWidth(caretText()) <= 0) {
            this.scrollX = -BitmapFont.dialogFont.measureWidth(caretText());
            this.scrollX += 40;
        } else if (this.scrollX + BitmapFont.dialogFont.measureWidth(caretText()) >= this.areaWidth - 22) {
            this.scrollX = this.areaWidth - 10 - BitmapFont.dialogFont.measureWidth(caretText()) - 12;
        }
        // Positive offsets are cut to zero so short text stays left-aligned.
        if (this.scrollX > 0) {
            this.scrollX = 0;
        }
    }

    /**
     * Re-syncs displayText from the current mode before drawing, so paint does not depend on the
     * last clampScroll call.
     */
    public final void paint(ScaledGraphics g) {
        if (this.clipToScreen) {
            g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        }
        boolean focused = this.focused;
        if (this.inputMode == 2) {
            this.displayText = this.maskedText;
        } else {
            this.displayText = this.text;
        }
        int x = this.areaLeft;
        int y = this.areaTop - 1;
        int w = this.areaWidth;
        int h = this.height;
        int textX = 6 + this.scrollX + this.areaLeft;
        int textY = this.areaTop + (this.height - BitmapFont.dialogFont.getHeight()) / 2;
        String placeholder = this.title;
        String shown = this.displayText;
        g.setColor(0);
        // Frame: left cap, right cap and repeated 29px middle pieces
        if (focused) {
            g.drawRegion(frameImage, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(frameImage, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            g.drawRegion(frameImage, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            // Middle tiles fill from x + 29. For w = 120, (120 - 58) / 29 = 2 tiles at x + 29 and
            // x + 58, plus the fixed one at x + 62 that meets the right cap at x + 91.
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(frameImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(frameImage, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(frameImage, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            g.drawRegion(frameImage, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(frameImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        // Text and caret are clipped to the frame interior so scrolled text does not spill over
        // the caps.
        g.setClip(x + 3, y + 1, w - 4, h);
        // The title stands in as placeholder when the shown text is null or equals strings[9].
        if (shown != null && !shown.equals(strings[9])) {
            BitmapFont.dialogFont.drawText(g, shown, textX, textY, 0);
        } else if (placeholder != null) {
            if (focused) {
                BitmapFont.hintFont.drawText(g, placeholder, textX, textY + 2, 0);
            } else {
                BitmapFont.hintFont.drawText(g, placeholder, textX, textY + 2, 0);
            }
        }
        g.setColor(0);
        if (this.focused && this.showCaret) {
            // The caret is hidden during a multi-tap window. Otherwise it is solid while caretHold
            // runs, then blinks with a 10-tick period: blinkCounter 0 to 4 on, 5 to 9 off.
            if (this.multiTapTimer == 0 && (this.caretHold > 0 || this.blinkCounter / 5 % 2 == 0)) {
                g.setColor(7999781);
                g.fillRect(7 + this.scrollX + this.areaLeft
                        + BitmapFont.dialogFont.measureWidth(caretText()) - 1,
                        this.areaTop + (this.height - caretHeight) / 2 + 1, 1, caretHeight);
            }
            if (this.text != null && this.text.length() > 0 && MainCanvas.hasPointer && focused) {
                // Anchor 3 is HCENTER | VCENTER, centering the clear icon 13px in from the right
                // edge; it appears only on pointer devices with non-empty text.
                g.drawImage(clearImage, this.areaLeft + this.areaWidth - 13, this.areaTop + this.height / 2 + 1, 3);
            }
        }
    }

    /**
     * Expiring the multi-tap window resets the letter cycle, ends a one-shot upper case unless the
     * case key itself was last, and calls rebuildDisplay so mode 2 masks the revealed character.
     */
    public final void tick() {
        this.showCaret = true;
        this.blinkCounter++;
        if (this.multiTapTimer > 0) {
            this.multiTapTimer--;
            if (this.multiTapTimer == 0) {
                this.letterIndex = 0;
                if (this.letterCase == 1 && this.lastKeyCode != caseKey) {
                    this.letterCase = 0;
                }
                this.lastKeyCode = -1984;
                rebuildDisplay();
            }
        }
        if (this.caretHold > 0) {
            this.caretHold--;
        }
        // A tap on the right edge clears the text, a tap elsewhere opens the native editor
        if (MainCanvas.pointerUp) {
            // The clear zone is tested first, so it wins over the field rectangle where they
            // overlap; clearing also gives the field focus.
            if (MainCanvas.containsCursor(this.areaLeft + this.areaWidth - 20, this.areaTop, 40, this.height)) {
                this.text = strings[12];
                this.caret = 0;
                this.lastKeyCode = -1984;
                clampScroll();
                rebuildDisplay();
                this.focused = true;
                return;
            }
            if (MainCanvas.containsCursor(this.areaLeft, this.areaTop, this.areaWidth, this.height)) {
                openTextBox();
                return;
            }
            // A tap outside both zones removes focus.
            this.focused = false;
        }
    }

    static {
        initStrings();
        // delayIndex 2 picks 11 ticks from the table built below.
        delayIndex = 2;
        int[] delayValues = new int[7];
        delayValues[0] = 18;
        delayValues[1] = 14;
        delayValues[2] = 11;
        delayValues[3] = 9;
        delayValues[4] = 6;
        delayValues[5] = 4;
        delayValues[6] = 2;
        delays = delayValues;
        caretHeight = 0;
        // Multi-tap letters for keys '0' to '9', star and pound, indexed by mapped key code minus
        // 48.
        String[] defaultKeys = new String[12];
        defaultKeys[0] = strings[13];
        defaultKeys[1] = strings[14];
        defaultKeys[2] = strings[15];
        defaultKeys[3] = strings[16];
        defaultKeys[4] = strings[17];
        defaultKeys[5] = strings[18];
        defaultKeys[6] = strings[19];
        defaultKeys[7] = strings[20];
        defaultKeys[8] = strings[21];
        defaultKeys[9] = strings[22];
        defaultKeys[10] = strings[23];
        defaultKeys[11] = strings[24];
        keyLetters = defaultKeys;
        String[] restrictedKeys = new String[12];
        restrictedKeys[0] = strings[25];
        restrictedKeys[1] = strings[26];
        restrictedKeys[2] = strings[27];
        restrictedKeys[3] = strings[28];
        restrictedKeys[4] = strings[29];
        restrictedKeys[5] = strings[30];
        restrictedKeys[6] = strings[31];
        restrictedKeys[7] = strings[32];
        restrictedKeys[8] = strings[33];
        restrictedKeys[9] = strings[34];
        restrictedKeys[10] = strings[35];
        restrictedKeys[11] = strings[36];
        passwordKeyLetters = restrictedKeys;
        String[] extraKeys = new String[]{strings[37], strings[38], strings[39], strings[40]};
        // Key code 11 cycles letterCase in handleKey.
        caseKey = 11;
        clearImage = ImageUtil.loadImageFallback(strings[41]);
        frameImage = ImageUtil.loadImageFallback(strings[42]);
        int[][] keyMap = new int[][]{new int[]{32, 48}, new int[]{49, 69}, new int[]{50, 84}, new int[]{51, 85}, new int[]{52, 68}, new int[]{53, 71}, new int[]{54, 74}, new int[]{55, 67}, new int[]{56, 66}, new int[]{57, 77}, new int[]{42, 128}, new int[]{35, 137}, new int[]{33, 113}, new int[]{63, 97}, new int[]{64, 121, 122}, new int[]{46, 111}, new int[]{44, 108}};
    }
}
