package app.ui;

/**
 * A clickable labelled span; registers itself in TileMap.segments only when a label is created,
 * and reacts to messages 1 and 2 sent back through its Callback.
 */
public final class Segment implements MessageSink {
    // XORs every character with the key, repeating the key as needed
    private static String xorDecode(String encoded, String keyBase) {
        StringBuilder result = new StringBuilder();
        char[] keyChars = keyBase.toCharArray();
        int keyLength = "".length();

        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyLength % keyChars.length]));
            ++keyLength;
        }

        return result.toString();
    }

    public TextBubble bubble;
    public short startX;
    public short startY;
    public short endX;
    public short endY;
    public boolean centered;
    public boolean columnStart;

    public Segment(short startX, short startY, short endX, short endY, boolean centered, boolean columnStart, String text) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // Only the label gets the Util.substituteText result; the text is not kept on the segment.
        text = Util.substituteText(text);
        this.centered = centered;
        this.columnStart = columnStart;
        // Device types 21-23 skip segments starting at 0..24; column starts on device types 0, 7 and 14 need the matching cooldown
        if (((TileMap.mapId != 21 && TileMap.mapId != 22 && TileMap.mapId != 23) || this.startX < 0 || this.startX > 24)
                && ((TileMap.mapId != 0 || AnimatedSprite.getInstance().cooldown == 0)
                && (TileMap.mapId != 7 || AnimatedSprite.getInstance().cooldown == 1)
                && (TileMap.mapId != 14 || AnimatedSprite.getInstance().cooldown == 2)
                || !columnStart)) {
            // Disabled maps, apart from device type 47, place the label from the start point;
            // enabled maps place it from the end point and only up to y 150.
            if (!TileMap.isPageA() && TileMap.mapId != 47) {
                if (centered || columnStart) {
                    if (TileMap.isPageC()) {
                        this.bubble = new TextBubble(text, startX, startY - 16);
                    } else {
                        // Centred between start and end x; the label goes 16 above the segment, or
                        // 32 below it when startY is 0, so it stays on screen.
                        this.bubble = new TextBubble(text, startX + (endX - startX) / "  ".length(), startY - (startY != 0 ? 16 : -32));
                    }

                    // Command 2 here, but command 1 for plain segments, picks which branch of
                    // onMessage a tap on the label runs.
                    this.bubble.callback = new Callback(null, this, "  ".length(), this);
                    this.bubble.autoShow = "  ".length() > "".length();
                    this.bubble.shown = "".length() > "".length();
                    TextBubble.add(this.bubble);
                } else {
                    // Plain segments put the label 24 above the start point with no horizontal
                    // centring.
                    this.bubble = new TextBubble(text, startX, startY - 24);
                    this.bubble.callback = new Callback(null, this, " ".length(), this);
                    this.bubble.autoShow = " ".length() > "".length();
                    this.bubble.shown = "".length() > "".length();
                    TextBubble.add(this.bubble);
                }

                // Added only after the label exists, so every registered segment has a non-null
                // bubble.
                TileMap.segments.addElement(this);
            } else if (startY <= 150 || !TileMap.isPageA()) {
                // Label sits above the end of the segment, raised further when it starts near the left edge
                this.bubble = new TextBubble(text, startX + (endX - startX) / "  ".length(), endY - (startX > 100 ? 24 : 48));
                this.bubble.callback = new Callback(null, this, " ".length(), this);
                this.bubble.autoShow = "  ".length() > "".length();
                this.bubble.shown = "".length() > "".length();
                TextBubble.add(this.bubble);
                TileMap.segments.addElement(this);
            }
        }
    }

    @Override
    public final void onMessage(int code, Object data) {
        switch (code) {
            case 1:
                // The x parameter is reused as the target x, the midpoint of start and end x, for
                // example (40 + 120) / 2 = 80.
                code = (this.startX + this.endX) / "  ".length();
                int targetY = this.endY;
                // Tall segments aim at their vertical middle, for example startY 10 and endY 90
                // give 50; short ones aim at endY.
                if (this.endY > this.startY + 24) {
                    targetY = (this.startY + this.endY) / "  ".length();
                }

                WorldScreen.getInstance().idleTime = "".length();
                AnimatedSprite.getInstance().walkTarget = new Coordinate(code, targetY);
                // Facing is -1 when the sprite is right of the target and 1 otherwise, including
                // when it is level with it.
                AnimatedSprite.getInstance().facing = AnimatedSprite.getInstance().x - AnimatedSprite.getInstance().walkTarget.x > "".length() ? -" ".length() : " ".length();
                Overlay.getInstance().dismiss();
                break;
            case 2:
                WorldScreen.getInstance().idleTime = "".length();
                // Order of checks: a held item wins over an active target; only with neither does
                // the sprite walk to the segment.
                if (AnimatedSprite.getInstance().getSelectedObject() != null) {
                    Overlay.getInstance().dismiss();
                    Toggle.refresh();
                    Overlay.getInstance().refresh();
                    AnimatedSprite.redrawRequested = " ".length() > "".length();
                } else if (AnimatedSprite.getInstance().getSelectedNpc() != null) {
                    Overlay.getInstance().dismiss();
                    Overlay.getInstance().reset();
                    AnimatedSprite.interrupted = " ".length() > "".length();
                    AnimatedSprite.redrawRequested = " ".length() > "".length();
                    Toggle.refresh();
                } else {
                    code = (this.startX + this.endX) / "  ".length();
                    short targetY2 = this.endY;
                    AnimatedSprite.getInstance().walkTarget = new Coordinate(code, targetY2);
                    AnimatedSprite.getInstance().facing = AnimatedSprite.getInstance().x - AnimatedSprite.getInstance().walkTarget.x > "".length() ? -" ".length() : " ".length();
                    // Queued as command 2 with no back reference, so arrival can re-trigger this
                    // segment's action.
                    AnimatedSprite.getInstance().pendingCommand = new Callback(null, this, "  ".length(), null);
                }
        }

    }
}
