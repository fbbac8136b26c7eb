/*
 * Runs the character-creation screen: the player types a name, picks a mode and a stage within
 * that mode, and sees a layered character preview over the map tied to the chosen mode. The
 * constructor loads each mode's map objects and map data into Tables. applySelection copies the
 * current mode's map into TileMap whenever the mode changes. handleInput moves a focus row between
 * the name field, the mode row and the stage row by keys or pointer, while update drives the
 * two-phase animation that paint uses for the preview. Start, Back and a confirm dialog report
 * back through onMessage by numeric id, which checks the name before sending the creation request.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * The ids handed to its Callback objects (8000, 8001, 10019, 10020) are exactly the cases
 * onMessage handles.
 */
public final class NewCharacterScreen extends BaseView
        implements MessageSink {
    /**
     * Theme number per mode index; applySelection stores the entry in Theme.variant and the entry
     * plus one in TileMap.tileSet.
     */
    private int[] themeVariants;
    /**
     * Per-mode sprite index for the third preview layer, read as
     * WorldScreen.spriteList[thirdParts[modeIndex]].
     */
    private static int[] thirdParts;
    /**
     * Selected stage column (focus row 2); input bounds it by Texts.stageNames[0].length, and it
     * pairs with modeIndex to pick from firstParts.
     */
    private static int stageIndex;
    /**
     * Animation phase, 0 or 1, set by update and used as the first index into
     * AnimatedSprite.frameTable in paint.
     */
    private int phase;
    /**
     * Extra vertical shift for the preview and panel image; starts at 45 and loses 15 on screens
     * up to 200 wide.
     */
    private int previewOffsetY;
    /**
     * Horizontal anchor of the preview (168), also passed to Skin.setOrigin.
     */
    private int previewX;
    /**
     * Path parts and comparison strings, filled by initDecodedStrings when the class loads and
     * looked up by fixed index throughout.
     */
    private static String[] decodedStrings;
    /**
     * Per-mode sprite index for the second preview layer.
     */
    private static int[] secondParts;
    /**
     * Selected mode column (focus row 1); it indexes the Tables arrays, themeVariants and the part
     * tables, so it must stay below each of their lengths.
     */
    private static int modeIndex;
    /**
     * Counts frames from 0 to 30 and then wraps; update derives phase from it.
     */
    private int frameCount;
    public static boolean active;
    /**
     * Lazily created singleton returned by getInstance.
     */
    public static NewCharacterScreen instance;
    /**
     * Which row has focus: 0 name field, 1 mode, 2 stage; keys wrap it over
     * Texts.optionLabels.length.
     */
    private static int focusRow;
    /**
     * Vertical anchor of the preview (350, plus 15 on screens up to 200 wide).
     */
    private int previewY;
    /**
     * Sprite index for the first preview layer by [mode][stage]; the selected entry is also sent
     * in the new-character request.
     */
    private static int[][] firstParts;
    /**
     * Shared name input; the constructor replaces it each time an instance is built, and
     * keyPressed, handleInput, update and paint all work on it.
     */
    private static InputField nameField;

    static {
        // Fills decodedStrings before the part tables are built, so the table exists before any
        // instance code reads from it.
        initDecodedStrings();
        active = "".length() != 0;
        // firstParts gets three rows of three entries, one row per mode, each row indexed by
        // stage.
        int[][] is = new int["   ".length()][];
        int length = "".length();
        int[] is1 = new int["   ".length()];
        is1["".length()] = 0x68 ^ 0x28;
        is1[" ".length()] = 0x14 ^ 0xa;
        is1["  ".length()] = 0xba ^ 0xa5;
        is[length] = is1;
        int length1 = " ".length();
        int[] is2 = new int["   ".length()];
        is2["".length()] = 0x64 ^ 0x6d;
        is2[" ".length()] = 0x6b ^ 0x76;
        is2["  ".length()] = 0xb2 ^ 0x92;
        is[length1] = is2;
        int length2 = "  ".length();
        int[] is3 = new int["   ".length()];
        is3["".length()] = 0x4a ^ 0x4c;
        is3[" ".length()] = 0xd ^ 0x16;
        is3["  ".length()] = 0xb2 ^ 0xae;
        is[length2] = is3;
        firstParts = is;
        // secondParts and thirdParts hold one entry per mode and are indexed only by modeIndex.
        int[] is4 = new int["   ".length()];
        is4["".length()] = "  ".length();
        is4[" ".length()] = 0x91 ^ 0x9c;
        is4["  ".length()] = 0x64 ^ 0x6c;
        secondParts = is4;
        int[] is5 = new int["   ".length()];
        is5["".length()] = " ".length();
        is5[" ".length()] = 0x9e ^ 0x92;
        is5["  ".length()] = 0xb1 ^ 0xb6;
        thirdParts = is5;
    }

    @Override
    public final void keyPressed(final int keyCode) {
        // Every key code goes to the name field whatever row has focus; row navigation instead
        // reads the polled MainCanvas.keys in handleInput.
        NewCharacterScreen.nameField.handleKey(keyCode);
    }

    @Override
    public final void onMessage(final int id, final Object data) {
        // 8000 and 8001 come from the Start and Back commands set in the constructor; 10019 and
        // 10020 come from the Yes and No buttons of the overwrite confirmation.
        switch (id) {
            case 10019: {
                // Confirmed overwrite: the save is cleared before WorldScreen is shown, the same
                // path Back takes when no restored game exists.
                SaveStore.getInstance().clear();
                MainCanvas.closeDialog();
                WorldScreen.getInstance().show();
                break;
            }
            case 10020: {
                // No only closes the dialog and leaves this screen as it was.
                MainCanvas.closeDialog();
                break;
            }
            case 8000: {
                // A name equal to one stored string (entry 10) is rejected before any length
                // check.
                if (NewCharacterScreen.nameField.getText().equals(NewCharacterScreen.decodedStrings[0x70 ^ 0x7A])) {
                    MainCanvas.showMessage(Texts.msgNameInvalid);
                    break;
                }
                else if (NewCharacterScreen.nameField.getText().length() < (0x6A ^ 0x6F)) {
                    MainCanvas.showMessage(Texts.msgNameTooShort);
                    break;
                }
                else if (NewCharacterScreen.nameField.getText().length() > (0x3C ^ 0x33)) {
                    MainCanvas.showMessage(Texts.msgNameTooLong);
                    break;
                }
                else {
                    // Clears the primary sender's queue first; the request then carries the name,
                    // modeIndex and the first-layer sprite index for the chosen mode and stage.
                    MessageSender.getPrimaryInstance().clearQueue();
                    PacketSender.getInstance().sendNewCharacter(NewCharacterScreen.nameField.getText(), NewCharacterScreen.modeIndex, NewCharacterScreen.firstParts[NewCharacterScreen.modeIndex][NewCharacterScreen.stageIndex]);
                    break;
                }
            }
            case 8001: {
                // Back: when WorldScreen holds a restored game the player is asked first, and the
                // answer returns here as 10019 or 10020.
                if (WorldScreen.getInstance().restored) {
                    MainCanvas.showConfirm(Texts.msgOverwriteSave, new Callback(Texts.labelYes, this, 1395 + 1297 - -4101 + 3226, null), new Callback(Texts.labelNo, this, 9407 + 2214 - 4937 + 3336, null));
                    break;
                }
                else {
                    // With no restored game, the save is cleared and the world shown without
                    // asking.
                    SaveStore.getInstance().clear();
                    WorldScreen.getInstance().show();
                    break;
                }
            }
            default:
                break;
        }
    }

    @Override
    public final void handleInput() {
        // Key index 2 steps focus up and index 8 steps it down, each wrapping: with three option
        // labels, up from row 0 lands on row 2 and down from row 2 lands on row 0. The && runs the
        // step only while the key is set.
        if (MainCanvas.keys["  ".length()] && --NewCharacterScreen.focusRow < 0) {
            NewCharacterScreen.focusRow = Texts.optionLabels.length - " ".length();
        }
        if (MainCanvas.keys[0xA9 ^ 0xA1] && ++NewCharacterScreen.focusRow >= Texts.optionLabels.length) {
            NewCharacterScreen.focusRow = "".length();
        }
        // On the name row without a pointer, the centre command becomes the field's backspace
        // command; the field is ticked here as well as in update.
        if (NewCharacterScreen.focusRow == 0) {
            if (!MainCanvas.hasPointer) {
                this.centerCommand = NewCharacterScreen.nameField.backspaceCommand;
            }
            NewCharacterScreen.nameField.tick();
        }
        // Mode row: key indexes 4 and 6 step modeIndex with wrap-around over Texts.modeNames, and
        // each step reloads the map through applySelection; the centre command is removed.
        if (NewCharacterScreen.focusRow == " ".length()) {
            if (MainCanvas.keys[0x99 ^ 0x9D]) {
                if (--NewCharacterScreen.modeIndex < 0) {
                    NewCharacterScreen.modeIndex = Texts.modeNames.length - " ".length();
                }
                this.applySelection();
            }
            if (MainCanvas.keys[0x9C ^ 0x9A]) {
                if (++NewCharacterScreen.modeIndex > Texts.modeNames.length - " ".length()) {
                    NewCharacterScreen.modeIndex = "".length();
                }
                this.applySelection();
            }
            this.centerCommand = null;
        }
        // Stage row wraps over the first mode's stage list; a key step here does not call
        // applySelection, whose map data depends only on modeIndex.
        if (NewCharacterScreen.focusRow == "  ".length()) {
            if (MainCanvas.keys[0xA5 ^ 0xA1] && --NewCharacterScreen.stageIndex < 0) {
                NewCharacterScreen.stageIndex = Texts.stageNames["".length()].length - " ".length();
            }
            if (MainCanvas.keys[0x5F ^ 0x59] && ++NewCharacterScreen.stageIndex > Texts.stageNames["".length()].length - " ".length()) {
                NewCharacterScreen.stageIndex = "".length();
            }
            this.centerCommand = null;
        }
        // Pointer layout: the mode row is taken to start at 110 with height 60, or at 100 with
        // height 40 when the screen is wider than tall.
        if (MainCanvas.pointerDown) {
            byte modeTop = (byte) (0x19 ^ 0x77);
            int height = 0x28 ^ 0x14;
            if (MainCanvas.screenWidth > MainCanvas.screenHeight) {
                modeTop = (byte) (0x60 ^ 4);
                height = 0x90 ^ 0xB8;
            }
            // Name field hit box: 234 wide, starting 117 left of the screen centre, covering y 15
            // to 95.
            if (MainCanvas.containsCursor(MainCanvas.screenWidth / "  ".length() - (0x1B ^ 0x6E), 0x44 ^ 0x4B, 31 + 229 - 186 + 160, 0x23 ^ 0x73)) {
                NewCharacterScreen.focusRow = "".length();
                NewCharacterScreen.nameField.focused = " ".length() != 0;
            }
            // Mode row: 234 wide, split into three 78-pixel columns. On a 240-wide screen the row
            // starts at x 3, so a tap at x 200 gives (200 - 3) / 78 = 2. The result is clamped to
            // the valid mode range, and the map reloads only if the mode changed.
            if (MainCanvas.containsCursor(MainCanvas.screenWidth / "  ".length() - (0x2A ^ 0x5F), modeTop - (0x2D ^ 0x33), 65 + 178 - 77 + 68, height + (0x46 ^ 0x43))) {
                NewCharacterScreen.focusRow = " ".length();
                final int previousMode = NewCharacterScreen.modeIndex;
                if ((NewCharacterScreen.modeIndex = (MainCanvas.pointerX - (MainCanvas.screenWidth / "  ".length() - (0x1E ^ 0x6B))) / (0x1D ^ 0x53)) < 0) {
                    NewCharacterScreen.modeIndex = "".length();
                }
                if (NewCharacterScreen.modeIndex > Texts.modeNames.length - " ".length()) {
                    NewCharacterScreen.modeIndex = Texts.modeNames.length - " ".length();
                }
                if (previousMode != NewCharacterScreen.modeIndex) {
                    this.applySelection();
                }
            }
            // Stage row lies below the mode row, at modeTop - 30 + height + 5 with height 65, and
            // uses the same 78-pixel columns; it is clamped to the first mode's stage count.
            if (MainCanvas.containsCursor(MainCanvas.screenWidth / "  ".length() - (0x57 ^ 0x22), modeTop - (0xB1 ^ 0xAF) + height + (0x3D ^ 0x38), 46 + 150 - 95 + 133, 0x43 ^ 2)) {
                NewCharacterScreen.focusRow = "  ".length();
                final int previousStage = NewCharacterScreen.stageIndex;
                if ((NewCharacterScreen.stageIndex = (MainCanvas.pointerX - (MainCanvas.screenWidth / "  ".length() - (0x4D ^ 0x38))) / (0x16 ^ 0x58)) < 0) {
                    NewCharacterScreen.stageIndex = "".length();
                }
                if (NewCharacterScreen.stageIndex > Texts.stageNames["".length()].length - " ".length()) {
                    NewCharacterScreen.stageIndex = Texts.stageNames["".length()].length - " ".length();
                }
                if (previousStage != NewCharacterScreen.stageIndex) {
                    this.applySelection();
                }
            }
        }
        // Base handling runs after this screen's own; key and pointer state is then cleared so
        // each press or tap acts in only one frame.
        super.handleInput();
        MainCanvas.clearKeys();
        MainCanvas.resetPointer();
    }

    /**
     * Eleven entries, indexes 0 to 10; every reader uses a fixed index, so the order here cannot
     * change.
     */
    private static void initDecodedStrings() {
        NewCharacterScreen.decodedStrings = new String[0x1D ^ 0x16];
        NewCharacterScreen.decodedStrings["".length()] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[" ".length()] = xorDecode("", "");
        NewCharacterScreen.decodedStrings["  ".length()] = xorDecode("", "");
        NewCharacterScreen.decodedStrings["   ".length()] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0x7D ^ 0x79] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0x4C ^ 0x49] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0x12 ^ 0x14] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0x6D ^ 0x6A] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0x19 ^ 0x11] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0x6E ^ 0x67] = xorDecode("", "");
        NewCharacterScreen.decodedStrings[0xA0 ^ 0xAA] = xorDecode("", "");
    }

    /**
     * XORs each character of s with the key s2, cycling the key: with a 3-character key, character
     * j = 4 uses key character 4 % 3 = 1. n and j always advance together. A non-empty s needs a
     * non-empty key, or the modulo divides by zero.
     */
    private static String xorDecode(final String s, final String s2) {
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = "".length();
        final char[] charArray2 = s.toCharArray();
        for (int i = charArray2.length, j = "".length(); j < i; ++j, ++n) {
            final char c = charArray2[j];
            sb.append((char) (c ^ charArray[n % charArray.length]));
        }
        return sb.toString();
    }

    @Override
    public final void update() {
        // frameCount runs 0..30 and wraps. phase is 0 while frameCount % 15 is below 5 and 1
        // otherwise, so 17 gives 2 and phase 0, while 10 gives phase 1.
        ++this.frameCount;
        if (this.frameCount > (0x2B ^ 0x35)) {
            this.frameCount = "".length();
        }
        if (this.frameCount % (0xB7 ^ 0xB8) < (0xA5 ^ 0xA0)) {
            this.phase = "".length();
        }
        else {
            this.phase = " ".length();
        }
        // The field ticks every frame; whenever focus is off row 0, its focused flag is cleared
        // here.
        NewCharacterScreen.nameField.tick();
        if (NewCharacterScreen.focusRow != 0) {
            NewCharacterScreen.nameField.focused = ("".length() != 0);
        }
    }

    // Reads width, height and tile bytes of each listed map resource
    private static void loadSprites(final byte[] ids) {
        // Entry i of ids fills slot i of the Tables arrays, so the order of ids must match the
        // mode indexes that applySelection reads.
        int i = "".length();
        while (i < ids.length) {
            // The path is a stored prefix followed by the id byte as a decimal number.
            final InputStream stream = ResourceLoader.openResource(NewCharacterScreen.decodedStrings["".length()] + ids[i]);
            final DataInputStream in = new DataInputStream(stream);
            try {
                Tables.mapWidths[i] = (char) in.read();
                Tables.mapHeights[i] = (char) in.read();
                // The array is sized by the bytes left after the two header bytes, but only width
                // * height of them are read; a 20 x 15 map reads 300 tile bytes.
                Tables.tileIds[i] = new int[in.available()];
                int j = "".length();
                while (j < Tables.mapWidths[i] * Tables.mapHeights[i]) {
                    Tables.tileIds[i][j] = in.read();
                    j++;
                }
            } catch (IOException ex) {
                // A read failure is only printed, and loading goes on with the next id.
                ex.printStackTrace();
            }
            // The flags array matches the tile count and starts as all zeros.
            Tables.cellFlags[i] = new int[Tables.tileIds[i].length];
            i++;
        }
    }

    /**
     * The first call runs the constructor, which reads all map and object resources; later calls
     * return the same object.
     */
    public static NewCharacterScreen getInstance() {
        if (instance == null) {
            instance = new NewCharacterScreen();
        }
        return instance;
    }

    @Override
    public final void paint(final ScaledGraphics g) {
        // While AnimatedSprite.paused is set nothing is drawn; show clears the flag.
        if (!AnimatedSprite.paused) {
            MainCanvas.paintBackground(g);
            // World layers are drawn in camera coordinates in this order: layer-1 objects,
            // background or tiles, panel image, the three-part preview, then layer-3 objects.
            g.translate(-Camera.x, -Camera.y);
            if (!Game.lowDetail) {
                int objectIndex = "".length();
                while (objectIndex < Tables.objects[NewCharacterScreen.modeIndex].size()) {
                    final SpriteRenderer gameObject = (SpriteRenderer) Tables.objects[NewCharacterScreen.modeIndex].elementAt(objectIndex);
                    if (gameObject.code != -" ".length() && gameObject.layer == " ".length()) {
                        gameObject.paint(g);
                    }
                    ++objectIndex;
                }
            }
            // Image variant 5 draws the camera background in place of the tile map.
            if (ImageUtil.variant == (0xC6 ^ 0xC3)) {
                Camera.paintBackground(g, " ".length());
            }
            else {
                TileMap.paintTiles(g);
            }
            // Row spacing for the compact panel: 30, or 20 on a screen exactly 128 wide.
            byte rowStep = (byte) (0x28 ^ 0x36);
            if (MainCanvas.screenWidth == 60 + 25 - 42 + 85) {
                rowStep = (byte) (0x7F ^ 0x6B);
            }
            g.drawImage(TileMap.panelImage, this.previewX, this.previewY + this.previewOffsetY, "   ".length());
            // Each layer is picked from WorldScreen.spriteList, the first by mode and stage, the
            // other two by mode only.
            final Actor2 firstPart = WorldScreen.spriteList[NewCharacterScreen.firstParts[NewCharacterScreen.modeIndex][NewCharacterScreen.stageIndex]];
            final Actor2 secondPart = WorldScreen.spriteList[NewCharacterScreen.secondParts[NewCharacterScreen.modeIndex]];
            final Actor2 thirdPart = WorldScreen.spriteList[NewCharacterScreen.thirdParts[NewCharacterScreen.modeIndex]];
            // Row k of AnimatedSprite.frameTable[phase] holds a slot index at [0], an x offset at
            // [1] that is added and a y offset at [2] that is subtracted; the chosen slot's own dx
            // and dy are added on top.
            Painter.drawSafe(g, firstPart.slots[AnimatedSprite.frameTable[this.phase]["".length()]["".length()]].frame,
                    this.previewX + AnimatedSprite.frameTable[this.phase]["".length()][" ".length()]
                    + firstPart.slots[AnimatedSprite.frameTable[this.phase]["".length()]["".length()]].dx,
                    this.previewY - AnimatedSprite.frameTable[this.phase]["".length()]["  ".length()]
                    + firstPart.slots[AnimatedSprite.frameTable[this.phase]["".length()]["".length()]].dy
                    + this.previewOffsetY, "".length(), "".length());
            Painter.drawSafe(g, secondPart.slots[AnimatedSprite.frameTable[this.phase][" ".length()]["".length()]].frame,
                    this.previewX + AnimatedSprite.frameTable[this.phase][" ".length()][" ".length()]
                    + secondPart.slots[AnimatedSprite.frameTable[this.phase][" ".length()]["".length()]].dx,
                    this.previewY - AnimatedSprite.frameTable[this.phase][" ".length()]["  ".length()]
                    + secondPart.slots[AnimatedSprite.frameTable[this.phase][" ".length()]["".length()]].dy
                    + this.previewOffsetY, "".length(), "".length());
            Painter.drawSafe(g, thirdPart.slots[AnimatedSprite.frameTable[this.phase]["  ".length()]["".length()]].frame,
                    this.previewX + AnimatedSprite.frameTable[this.phase]["  ".length()][" ".length()]
                    + thirdPart.slots[AnimatedSprite.frameTable[this.phase]["  ".length()]["".length()]].dx,
                    this.previewY - AnimatedSprite.frameTable[this.phase]["  ".length()]["  ".length()]
                    + thirdPart.slots[AnimatedSprite.frameTable[this.phase]["  ".length()]["".length()]].dy
                    + this.previewOffsetY, "".length(), "".length());
            if (!Game.lowDetail) {
                int index = "".length();
                while (index < Tables.objects[NewCharacterScreen.modeIndex].size()) {
                    final SpriteRenderer gameObject2 = (SpriteRenderer) Tables.objects[NewCharacterScreen.modeIndex].elementAt(index);
                    if (gameObject2.code != -" ".length() && gameObject2.layer == "   ".length()) {
                        gameObject2.paint(g);
                    }
                    ++index;
                }
            }
            // Removes the offsets g reports, so the panels below are placed in screen coordinates.
            g.translate(-g.getOffsetX(), -g.getOffsetY());
            // Screens narrower than 200 get the compact panel with a second preview inside it.
            // That preview always uses phase 0, so it does not animate, and sits three row steps
            // below the panel top.
            if (MainCanvas.screenWidth < 114 + 48 - 109 + 147) {
                FrameRenderer.drawRaisedPanel(Skin.panelX, Skin.panelY, Skin.panelWidth, Skin.panelHeight, g);
                Painter.drawSafe(g, firstPart.slots[AnimatedSprite.frameTable["".length()]["".length()]["".length()]].frame,
                        MainCanvas.screenWidth / "  ".length()
                        + AnimatedSprite.frameTable["".length()]["".length()][" ".length()]
                        + firstPart.slots[AnimatedSprite.frameTable["".length()]["".length()]["".length()]].dx,
                        Skin.panelY + (0x2C ^ 0x32) + rowStep * "   ".length()
                        - AnimatedSprite.frameTable["".length()]["".length()]["  ".length()]
                        + firstPart.slots[AnimatedSprite.frameTable["".length()]["".length()]["".length()]].dy
                        + this.previewOffsetY, "".length(), "".length());
                Painter.drawSafe(g, secondPart.slots[AnimatedSprite.frameTable["".length()][" ".length()]["".length()]].frame,
                        MainCanvas.screenWidth / "  ".length()
                        + AnimatedSprite.frameTable["".length()][" ".length()][" ".length()]
                        + secondPart.slots[AnimatedSprite.frameTable["".length()][" ".length()]["".length()]].dx,
                        Skin.panelY + (0x7B ^ 0x65) + rowStep * "   ".length()
                        - AnimatedSprite.frameTable["".length()][" ".length()]["  ".length()]
                        + secondPart.slots[AnimatedSprite.frameTable["".length()][" ".length()]["".length()]].dy
                        + this.previewOffsetY, "".length(), "".length());
                Painter.drawSafe(g, thirdPart.slots[AnimatedSprite.frameTable["".length()]["  ".length()]["".length()]].frame,
                        MainCanvas.screenWidth / "  ".length()
                        + AnimatedSprite.frameTable["".length()]["  ".length()][" ".length()]
                        + thirdPart.slots[AnimatedSprite.frameTable["".length()]["  ".length()]["".length()]].dx,
                        Skin.panelY + (0x71 ^ 0x6F) + rowStep * "   ".length()
                        - AnimatedSprite.frameTable["".length()]["  ".length()]["  ".length()]
                        + thirdPart.slots[AnimatedSprite.frameTable["".length()]["  ".length()]["".length()]].dy
                        + this.previewOffsetY, "".length(), "".length());
                // Draws each option label; the focused row also gets an arrow on each side.
                int index = "".length();
                while (index < Texts.optionLabels.length) {
                    if (NewCharacterScreen.focusRow == index) {
                        int blink;
                        // blink is 1 when frameCounter % 7 is 4, 5 or 6, so the arrows shift one
                        // pixel on three of every seven frames, the left one rightward and the
                        // right one leftward.
                        if (MainCanvas.frameCounter % (0xBD ^ 0xBA) > "   ".length()) {
                            blink = " ".length();
                        }
                        else {
                            blink = "".length();
                        }
                        g.drawRegion(Skin.arrowImage, "".length(), "".length(), 0x6D ^ 0x60, 0x9D ^ 0x8D, "  ".length(),
                                Skin.panelX + (0x82 ^ 0x88) + blink,
                                Skin.panelY + (0x7B ^ 0x58) + index * rowStep, Anchors.defaultAnchor);
                        int blink2;
                        if (MainCanvas.frameCounter % (0x65 ^ 0x62) > "   ".length()) {
                            blink2 = " ".length();
                        }
                        else {
                            blink2 = "".length();
                        }
                        g.drawRegion(Skin.arrowImage, "".length(), "".length(), 0x24 ^ 0x29, 0xBC ^ 0xAC, "".length(),
                                Skin.panelX + Skin.panelWidth - (0x56 ^ 0x5C) - blink2,
                                Skin.panelY + (0x2A ^ 9) + index * rowStep, Anchors.defaultAnchor);
                    }
                    BitmapFont.defaultFont.drawText(g, Texts.optionLabels[index], Skin.panelX + (0x1C ^ 8),
                            Skin.panelY + (0x10 ^ 0xE) + index * rowStep, "".length());
                    index++;
                }
                // The current mode and stage names sit beside rows 1 and 2, at x offsets 70 and
                // 55.
                BitmapFont.defaultFont.drawText(g, Texts.modeNames[NewCharacterScreen.modeIndex], Skin.panelX + (0x2E ^ 0x68),
                        Skin.panelY + (0x46 ^ 0x58) + rowStep * " ".length(), "".length());
                BitmapFont.defaultFont.drawText(g, Texts.stageNames[NewCharacterScreen.modeIndex][NewCharacterScreen.stageIndex], Skin.panelX + (0x8F ^ 0xB8),
                        Skin.panelY + (0xA ^ 0x14) + rowStep * "  ".length(), "".length());
            }
            else {
                // Wide layout: two rows of buttons centred 78 apart around the screen centre. The
                // mode row is at y 110 and the stage row 60 below it, or 100 and 45 below when the
                // screen is wider than tall.
                byte top = (byte) (0xE ^ 0x60);
                int rowGap = 0x3F ^ 3;
                if (MainCanvas.screenWidth > MainCanvas.screenHeight) {
                    top = (byte) (0xF ^ 0x6B);
                    rowGap = 0xB7 ^ 0x9A;
                }
                int i = "".length();
                // A fixed three buttons are drawn. The one matching modeIndex uses the selected
                // image and gets a blinking arrow 20 pixels above it while row 1 has focus.
                while (i < "   ".length()) {
                    if (i != NewCharacterScreen.modeIndex) {
                        g.drawImage(Skin.buttonImage, MainCanvas.screenWidth / "  ".length() - (0xA ^ 0x44) + i * (0x67 ^ 0x29),
                                top, "   ".length());
                    }
                    else {
                        if (NewCharacterScreen.focusRow == " ".length()) {
                            int blink;
                            if (MainCanvas.frameCounter % (0x63 ^ 0x64) > "   ".length()) {
                                blink = " ".length();
                            }
                            else {
                                blink = "".length();
                            }
                            g.drawRegion(Skin.arrowImage, "".length(), "".length(), 0x8E ^ 0x83, 0xA9 ^ 0xB9, 0x9D ^ 0x99,
                                    MainCanvas.screenWidth / "  ".length() - (0xF9 ^ 0xB7) + i * (0xF0 ^ 0xBE),
                                    top - (0xD7 ^ 0xC3) + blink, Anchors.defaultAnchor);
                        }
                        g.drawImage(Skin.selectedButtonImage, MainCanvas.screenWidth / "  ".length() - (0xE2 ^ 0xAC) + i * (0x2F ^ 0x61),
                                top, "   ".length());
                    }
                    // Labels sit 5 pixels above each button centre.
                    BitmapFont.defaultFont.drawText(g, Texts.modeNames[i],
                            MainCanvas.screenWidth / "  ".length() - (0x28 ^ 0x66) + i * (0x16 ^ 0x58), top - (0x13 ^ 0x16),
                            "  ".length());
                    i++;
                }
                i = "".length();
                // Stage buttons take their labels from the current mode's list in
                // Texts.stageNames.
                while (i < "   ".length()) {
                    if (i != NewCharacterScreen.stageIndex) {
                        g.drawImage(Skin.buttonImage, MainCanvas.screenWidth / "  ".length() - (0xC5 ^ 0x8B) + i * (0x76 ^ 0x38),
                                top + rowGap, "   ".length());
                    }
                    else {
                        if (NewCharacterScreen.focusRow == "  ".length()) {
                            int blink;
                            if (MainCanvas.frameCounter % (0x73 ^ 0x74) > "   ".length()) {
                                blink = " ".length();
                            }
                            else {
                                blink = "".length();
                            }
                            g.drawRegion(Skin.arrowImage, "".length(), "".length(), 0xB8 ^ 0xB5, 0x60 ^ 0x70, 0x7B ^ 0x7F,
                                    MainCanvas.screenWidth / "  ".length() - (0xF1 ^ 0xBF) + i * (0x34 ^ 0x7A),
                                    top + rowGap - (0x55 ^ 0x41) + blink, Anchors.defaultAnchor);
                        }
                        g.drawImage(Skin.selectedButtonImage, MainCanvas.screenWidth / "  ".length() - (0xD5 ^ 0x9B) + i * (0xFD ^ 0xB3),
                                top + rowGap, "   ".length());
                    }
                    BitmapFont.defaultFont.drawText(g, Texts.stageNames[NewCharacterScreen.modeIndex][i],
                            MainCanvas.screenWidth / "  ".length() - (0x17 ^ 0x59) + i * (0xF9 ^ 0xB7),
                            top + rowGap - (0x46 ^ 0x43), "  ".length());
                    i++;
                }
                // Focus on the name row is marked by an arrow at the screen centre, about 20
                // pixels from the top.
                if (NewCharacterScreen.focusRow == 0) {
                    int blink;
                    if (MainCanvas.frameCounter % (0x21 ^ 0x26) > "   ".length()) {
                        blink = " ".length();
                    }
                    else {
                        blink = "".length();
                    }
                    g.drawRegion(Skin.arrowImage, "".length(), "".length(), 0x30 ^ 0x3D, 0xBA ^ 0xAA, 0x74 ^ 0x70,
                            MainCanvas.screenWidth / "  ".length(), (0x55 ^ 0x41) + blink, Anchors.defaultAnchor);
                }
            }
            // The name field is painted in both layouts after the rest of the screen; the clip is
            // then reset to the full screen before the footer is drawn.
            NewCharacterScreen.nameField.paint(g);
            g.setClip("".length(), "".length(), MainCanvas.screenWidth, MainCanvas.screenHeight);
            // The footer at (5, 5) joins a text prefix, a stored string and AppState.infoText.
            BitmapFont.smallFont.drawText(g, Texts.footerPrefix + NewCharacterScreen.decodedStrings[0x70 ^ 0x79] + AppState.infoText,
                    0xF ^ 0xA, 0x66 ^ 0x63, "".length(), BitmapFont.defaultFont);
            // Base painting runs last, so its output lies over this screen.
            super.paint(g);
        }
    }

    /**
     * Copies the mode's tile ids into a new array, so writes to TileMap.tileIds leave the Tables
     * copy intact; cellFlags, in contrast, is assigned by reference and shared.
     */
    private void applySelection() {
        TileMap.tileIds = new int[Tables.tileIds[NewCharacterScreen.modeIndex].length];
        int i = "".length();
        while (i < Tables.tileIds[NewCharacterScreen.modeIndex].length) {
            TileMap.tileIds[i] = Tables.tileIds[NewCharacterScreen.modeIndex][i];
            i++;
        }
        TileMap.cellFlags = Tables.cellFlags[NewCharacterScreen.modeIndex];
        TileMap.startX = Tables.startPositions[NewCharacterScreen.modeIndex];
        TileMap.endX = Tables.endPositions[NewCharacterScreen.modeIndex];
        TileMap.tileSet = Tables.endPositions[NewCharacterScreen.modeIndex];
        TileMap.mapWidth = Tables.mapWidths[NewCharacterScreen.modeIndex];
        TileMap.mapHeight = Tables.mapHeights[NewCharacterScreen.modeIndex];
        // The tile set ends as themeVariants[mode] + 1; mode 1 gives 4 + 1 = 5.
        TileMap.tileSet = this.themeVariants[NewCharacterScreen.modeIndex] + " ".length();
        // reset runs only after every TileMap field has been set for the new mode.
        TileMap.reset();
        Theme.variant = (byte) this.themeVariants[NewCharacterScreen.modeIndex];
        // Re-anchors Skin at the preview position each time the mode changes.
        Skin.setOrigin(this.previewX, this.previewY);
    }

    /**
     * Loads objects and map data for all modes, then lays out the panel and name field by screen
     * width and sets the Start and Back commands.
     */
    public NewCharacterScreen() {
        // One theme number per mode: 0, 4 and 8.
        int[] is = new int["   ".length()];
        is["".length()] = "".length();
        is[" ".length()] = 0x1C ^ 0x18;
        is["  ".length()] = 0x7A ^ 0x72;
        this.themeVariants = is;
        this.previewX = 38 + 118 - 127 + 139;
        this.previewY = 136 + 125 - 42 + 131;
        this.previewOffsetY = 0x14 ^ 0x39;
        try {
            if (!Game.lowDetail) {
                // Three object-map ids, one per mode; the objects from map i go into
                // Tables.objects[i].
                byte[] bs = new byte["   ".length()];
                bs["".length()] = (byte) (0x8E ^ 0xA9);
                bs[" ".length()] = (byte) (0x1D ^ 0x35);
                bs["  ".length()] = (byte) (0xAD ^ 0x84);
                byte[] mapIds = bs;
                if (!Game.lowDetail) {
                    try {
                        int i = "".length();
                        while (i < mapIds.length) {
                            // Each object file starts with a short count, followed by that many
                            // records of three shorts: type id, tile x and tile y.
                            InputStream stream = ResourceLoader.openResource(NewCharacterScreen.decodedStrings[" ".length()] + mapIds[i]);
                            DataInputStream in;
                            short count = (in = new DataInputStream(stream)).readShort();
                            Tables.objects[i] = new ItemList(NewCharacterScreen.decodedStrings["  ".length()]);
                            int j = "".length();
                            while (j < count) {
                                short typeId = in.readShort();
                                short tileX = in.readShort();
                                short tileY = in.readShort();
                                // Types with no template in TileMap are skipped. The rest copy
                                // code, size and layer from the template and get pixel positions,
                                // so tile (3, 4) with 16-pixel tiles becomes (48, 64).
                                if (TileMap.findItem(typeId) != null) {
                                    SpriteRenderer template = TileMap.findItem(typeId);
                                    SpriteRenderer object;
                                    (object = new SpriteRenderer()).code = typeId;
                                    object.code = template.code;
                                    object.width = template.width;
                                    object.height = template.height;
                                    object.baseX = tileX * TileMap.tileSize;
                                    object.posY = tileY * TileMap.tileSize;
                                    object.layer = template.layer;
                                    Tables.objects[i].addElement(object);
                                    // Each code's image is loaded once and cached in
                                    // SpriteRenderer.images under its decimal string; imageCodes
                                    // lists every code cached this way.
                                    if (!SpriteRenderer.images.containsKey(String.valueOf(object.code))) {
                                        try {
                                            Image image = ImageUtil.loadResourceImage(NewCharacterScreen.decodedStrings["   ".length()]
                                                    + object.code + NewCharacterScreen.decodedStrings[0x79 ^ 0x7D]);
                                            SpriteRenderer.images.put(String.valueOf(object.code), image);
                                        } catch (Exception e) {
                                            Image image;
                                            if ((image = ImageUtil.loadImageOrNull(NewCharacterScreen.decodedStrings[0x58 ^ 0x5D]
                                                    + object.code + NewCharacterScreen.decodedStrings[0xAC ^ 0xAA])) == null) {
                                                // Single translucent pixel stands in for the missing image
                                                int[] pixel = new int[" ".length()];
                                                pixel["".length()] = -(628290113 + 643814951 - -36329352 + 704831504);
                                                image = Image.createRGBImage(pixel, " ".length(), " ".length(),
                                                        " ".length() != 0);
                                                PacketSender.getInstance().requestSprite(object.code);
                                            }
                                            SpriteRenderer.images.put(String.valueOf(object.code), image);
                                        }
                                        SpriteRenderer.imageCodes.addElement(String.valueOf(object.code));
                                    }
                                    // Codes that SpriteRenderer.containsName does not know are
                                    // added to codesWithoutImage.
                                    if (!SpriteRenderer.containsName(String.valueOf(object.code))) {
                                        SpriteRenderer.codesWithoutImage.addElement(String.valueOf(object.code));
                                    }
                                }
                                j++;
                            }
                            i++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Map-data ids, which loadSprites stores in the same slot order as the object maps.
            byte[] bs = new byte["   ".length()];
            bs["".length()] = (byte) (0x7A ^ 0x5D);
            bs[" ".length()] = (byte) (0xF ^ 0x27);
            bs["  ".length()] = (byte) (0x59 ^ 0x70);
            loadSprites(bs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Screens up to 200 wide use a 128 x 100 panel centred horizontally at y 10, so a 176-wide
        // screen puts it at x 24. The preview moves 15 down while previewOffsetY drops by 15.
        if (MainCanvas.screenWidth <= 14 + 178 - 156 + 164) {
            Skin.setPanelSize(89 + 4 - 57 + 92, 0x2E ^ 0x4A);
            Skin.panelX = (MainCanvas.screenWidth - (42 + 50 - 26 + 62)) / "  ".length();
            Skin.panelY = 0x41 ^ 0x4B;
            this.previewY += 0x96 ^ 0x99;
            this.previewOffsetY -= 0xA2 ^ 0xAD;
        }
        NewCharacterScreen.modeIndex = " ".length();
        (NewCharacterScreen.nameField = new InputField()).areaWidth = MainCanvas.loginScreen.loginField.areaWidth;
        // Screens narrower than 200 use a field width of 60 in place of the login field's width.
        if (MainCanvas.screenWidth < 79 + 111 - 31 + 41) {
            NewCharacterScreen.nameField.areaWidth = 0x31 ^ 0xD;
        }
        NewCharacterScreen.nameField.height = 0x32 ^ 0x28;
        // Below 200 wide the field sits inside the panel at (panelX + 45, panelY + 12); otherwise
        // it is centred horizontally at y 35.
        if (MainCanvas.screenWidth < 140 + 66 - 127 + 121) {
            NewCharacterScreen.nameField.areaLeft = Skin.panelX + (0x7E ^ 0x53);
            NewCharacterScreen.nameField.areaTop = Skin.panelY + (0x3E ^ 0x32);
        }
        else {
            NewCharacterScreen.nameField.areaLeft = MainCanvas.screenWidth / "  ".length() - NewCharacterScreen.nameField.areaWidth / "  ".length();
            NewCharacterScreen.nameField.areaTop = 0xA3 ^ 0x80;
        }
        // Without a pointer the field starts focused; with one, a tap on the field sets focus in
        // handleInput.
        if (!MainCanvas.hasPointer) {
            NewCharacterScreen.nameField.focused = " ".length() != 0;
        }
        NewCharacterScreen.nameField.setInputMode("".length());
        NewCharacterScreen.nameField.title = Texts.nameCaption;
        // If the field holds one stored string, it is prefilled with the login field's text up to
        // the first occurrence of another stored string.
        if (NewCharacterScreen.nameField.getText().equals(NewCharacterScreen.decodedStrings[0x8C ^ 0x8B])) {
            NewCharacterScreen.nameField.setText(MainCanvas.loginScreen.loginField.getText().substring("".length(),
                    MainCanvas.loginScreen.loginField.getText().indexOf(NewCharacterScreen.decodedStrings[0xCB ^ 0xC3])));
        }
        NewCharacterScreen.modeIndex = " ".length();
        NewCharacterScreen.stageIndex = "".length();
        // Start sends 8000 and Back sends 8001 to onMessage.
        this.leftCommand = new Callback(Texts.labelStart, this, 7465 + 7250 - 7583 + 868, null);
        this.rightCommand = new Callback(Texts.labelBack, this, 4171 + 3171 - -90 + 569, null);
        if (!MainCanvas.hasPointer) {
            this.centerCommand = NewCharacterScreen.nameField.backspaceCommand;
        }
    }

    @Override
    public final void show() {
        // Clears app and overlay state and any dialog before the base show, then picks a random
        // mode and stage; applySelection must follow the random picks so TileMap matches
        // modeIndex.
        AppState.active = ("".length() != 0);
        OverlayState.current = null;
        MainCanvas.closeDialog();
        super.show();
        NewCharacterScreen.modeIndex = Util.randomInRange("".length(), "   ".length());
        NewCharacterScreen.stageIndex = Util.randomInRange("".length(), "   ".length());
        this.applySelection();
        // Clearing the pause flag lets paint draw again.
        AnimatedSprite.paused = ("".length() != 0);
        if (NewCharacterScreen.nameField != null) {
            NewCharacterScreen.nameField.title = Texts.nameCaption;
        }
        // Resets the shared GameStats counter each time the screen is shown.
        GameStats.counter = "".length();
    }
}
