/*
 * Renders text from bitmap glyph sheets: each font pairs a glyph image with a metrics stream that
 * gives each glyph's source rectangle, and maps a character to a glyph by its position in a
 * character-map string. A static initializer first fills a 64-entry string table, then builds the
 * fonts from it, and several public fields are aliases that share another field's instance.
 * Drawing and measuring both move a pen by glyph width plus the font's spacing, so measureWidth
 * predicts exactly how far drawing advances, which alignment and wrapText rely on. wrapText breaks
 * at the last space that fits, or mid-word when no space does.
 */
package app.ui;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Instances are only created by the private constructor inside the static initializer, so callers
 * reach fonts only through the static fields.
 */
public final class BitmapFont {
    /**
     * Sheet holding every glyph; drawRegion copies sub-rectangles of it.
     */
    private Image glyphImage;
    /**
     * One row per glyph, indexed like charMap: source x, source y, width and height within
     * glyphImage.
     */
    private int[][] glyphs;
    /**
     * Height of the last glyph row read, used as the line height.
     */
    private int glyphHeight;
    /**
     * Image path, kept so the missing-character message can name the font.
     */
    private String fontPath;
    /**
     * A character's index in this string is its glyph index; characters not found fall back to
     * glyph 0.
     */
    private String charMap;
    /**
     * Added to each glyph width when advancing the pen; it may be negative to pull glyphs closer
     * together.
     */
    private int glyphSpacing;
    /**
     * Filled by initStringTable before any other static code reads it.
     */
    private static String[] stringTable;
    /**
     * Character map shared by the fonts built with it in the static initializer.
     */
    private static String defaultCharMap;

    private static void initStringTable() {
        // 0xC2 ^ 0x82 is 0x40, so the table holds 64 entries, indices 0x00 to 0x3F.
        stringTable = new String[0xC2 ^ 0x82];

        stringTable[(int)0x00 ] = xorDecode("", "");
        stringTable[(int)0x01 ] = xorDecode("", "");
        stringTable[(int)0x02 ] = xorDecode("", "");
        stringTable[(int)0x03 ] = xorDecode("", "");
        stringTable[(int)0x04 ] = xorDecode("", "");
        stringTable[(int)0x05 ] = xorDecode("", "");
        stringTable[(int)0x06 ] = xorDecode("", "");
        stringTable[(int)0x07 ] = xorDecode("", "");
        stringTable[(int)0x08 ] = xorDecode("", "");
        stringTable[(int)0x09 ] = xorDecode("", "");
        stringTable[(int)0x0A ] = xorDecode("", "");
        stringTable[(int)0x0B ] = xorDecode("", "");
        stringTable[(int)0x0C ] = xorDecode("", "");
        stringTable[(int)0x0D ] = xorDecode("", "");
        stringTable[(int)0x0E ] = xorDecode("", "");
        stringTable[(int)0x0F ] = xorDecode("", "");
        stringTable[(int)0x10 ] = xorDecode("", "");
        stringTable[(int)0x11 ] = xorDecode("", "");
        stringTable[(int)0x12 ] = xorDecode("", "");
        stringTable[(int)0x13 ] = xorDecode("", "");
        stringTable[(int)0x14 ] = xorDecode("", "");
        stringTable[(int)0x15 ] = xorDecode("", "");
        stringTable[(int)0x16 ] = xorDecode("", "");
        stringTable[(int)0x17 ] = xorDecode("", "");
        stringTable[(int)0x18 ] = xorDecode("", "");
        stringTable[(int)0x19 ] = xorDecode("", "");
        stringTable[(int)0x1A ] = xorDecode("", "");
        stringTable[(int)0x1B ] = xorDecode("", "");
        stringTable[(int)0x1C ] = xorDecode("", "");
        stringTable[(int)0x1D ] = xorDecode("", "");
        stringTable[(int)0x1E ] = xorDecode("", "");
        stringTable[(int)0x1F ] = xorDecode("", "");
        stringTable[(int)0x20 ] = xorDecode("", "");
        stringTable[(int)0x21 ] = xorDecode("", "");
        stringTable[(int)0x22 ] = xorDecode("", "");
        stringTable[(int)0x23 ] = xorDecode("", "");
        stringTable[(int)0x24 ] = xorDecode("", "");
        stringTable[(int)0x25 ] = xorDecode("", "");
        stringTable[(int)0x26 ] = xorDecode("", "");
        stringTable[(int)0x27 ] = xorDecode("", "");
        stringTable[(int)0x28 ] = xorDecode("", "");
        stringTable[(int)0x29 ] = xorDecode("", "");
        stringTable[(int)0x2A ] = xorDecode("", "");
        stringTable[(int)0x2B ] = xorDecode("", "");
        stringTable[(int)0x2C ] = xorDecode("", "");
        stringTable[(int)0x2D ] = xorDecode("", "");
        stringTable[(int)0x2E ] = xorDecode("", "");
        stringTable[(int)0x2F ] = xorDecode("", "");
        stringTable[(int)0x30 ] = xorDecode("", "");
        stringTable[(int)0x31 ] = xorDecode("", "");
        stringTable[(int)0x32 ] = xorDecode("", "");
        stringTable[(int)0x33 ] = xorDecode("", "");
        stringTable[(int)0x34 ] = xorDecode("", "");
        stringTable[(int)0x35 ] = xorDecode("", "");
        stringTable[(int)0x36 ] = xorDecode("", "");
        stringTable[(int)0x37 ] = xorDecode("", "");
        stringTable[(int)0x38 ] = xorDecode("", "");
        stringTable[(int)0x39 ] = xorDecode("", "");
        stringTable[(int)0x3A ] = xorDecode("", "");
        stringTable[(int)0x3B ] = xorDecode("", "");
        stringTable[(int)0x3C ] = xorDecode("", "");
        stringTable[(int)0x3D ] = xorDecode("", "");
        stringTable[(int)0x3E ] = xorDecode("", "");
        stringTable[(int)0x3F ] = xorDecode("", "");
    }

    /**
     * XORs each character of encoded with the key character at the same position, wrapping the key
     * with i % keyLen, so the result has the same length as encoded.
     */
    private static String xorDecode(String encoded, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        char[] encChars = encoded.toCharArray();

        int keyLen = keyChars.length;
        for (int i = 0, len = encChars.length; i < len; i++) {
            sb.append((char) (encChars[i] ^ keyChars[i % keyLen]));
        }
        return sb.toString();
    }

    /**
     * Font instances built or aliased in the static initializer; aliases refer to the same object,
     * so any state read from one applies to all of its aliases.
     */
    public static BitmapFont smallFont;

    public static BitmapFont defaultFont;

    public static BitmapFont menuFont;

    public static BitmapFont sideFont;

    public static BitmapFont tooltipFont;

    public static BitmapFont captionBoldFont;

    public static BitmapFont dialogFont;

    public static BitmapFont outlineFont;

    public static BitmapFont footerFont;

    public static BitmapFont infoFont;

    public static BitmapFont warningFont;

    public static BitmapFont tileFont;

    public static BitmapFont titleFont;

    public static BitmapFont pixelFont;
    public static BitmapFont monoFont;
    public static BitmapFont tagFont;
    public static BitmapFont errorFont;
    public static BitmapFont hintFont;
    public static BitmapFont italicFont;
    public static BitmapFont condensedFont;
    public static BitmapFont headingFont;
    public static BitmapFont boldFont;
    public static BitmapFont largeFont;
    public static BitmapFont symbolFont;
    /**
     * Private, so it is reachable from outside only through the embossFont alias.
     */
    private static BitmapFont smallSymbolFont;

    public static BitmapFont captionFont;

    public static BitmapFont listFont;

    public static BitmapFont shadowFont;

    public static BitmapFont accentFont;

    public static BitmapFont embossFont;
    public static BitmapFont labelFont;
    public static BitmapFont badgeFont;
    public static BitmapFont scoreFont;
    public static BitmapFont helpFont;
    public static BitmapFont numberFont;
    public static BitmapFont counterFont;
    public static BitmapFont messageFont;
    public static BitmapFont quoteFont;
    public static BitmapFont borderFont;
    public static BitmapFont cellFont;

    static {
        // Must run first: every later statement reads path and character-map strings from the
        // table.
        initStringTable();
        defaultCharMap = stringTable[0x08];
        // Each font takes two consecutive table entries, the glyph image path then the metrics
        // path, starting at 0x09.
        smallFont = new BitmapFont(defaultCharMap, stringTable[0x09], stringTable[0x0A], 0);
        defaultFont = new BitmapFont(defaultCharMap, stringTable[0x0B], stringTable[0x0C], 0);
        menuFont = new BitmapFont(defaultCharMap, stringTable[0x0D], stringTable[0x0E], 0);
        sideFont = new BitmapFont(defaultCharMap, stringTable[0x0F], stringTable[0x10], 0);
        tooltipFont = new BitmapFont(defaultCharMap, stringTable[0x11], stringTable[0x12], 0);
        captionBoldFont = new BitmapFont(defaultCharMap, stringTable[0x13], stringTable[0x14], 0);
        dialogFont = new BitmapFont(defaultCharMap, stringTable[0x15], stringTable[0x16], 0);
        outlineFont = new BitmapFont(defaultCharMap, stringTable[0x17], stringTable[0x18], 0);
        footerFont = new BitmapFont(defaultCharMap, stringTable[0x19], stringTable[0x1A], 0);
        infoFont = new BitmapFont(defaultCharMap, stringTable[0x1B], stringTable[0x1C], 0);
        warningFont = new BitmapFont(defaultCharMap, stringTable[0x1D], stringTable[0x1E], 0);
        tileFont = new BitmapFont(defaultCharMap, stringTable[0x1F], stringTable[0x20], 0);
        titleFont = new BitmapFont(defaultCharMap, stringTable[0x21], stringTable[0x22], 0);
        pixelFont = new BitmapFont(defaultCharMap, stringTable[0x23], stringTable[0x24], 0);
        monoFont = new BitmapFont(defaultCharMap, stringTable[0x25], stringTable[0x26], 0);
        tagFont = new BitmapFont(defaultCharMap, stringTable[0x27], stringTable[0x28], 0);
        errorFont = new BitmapFont(defaultCharMap, stringTable[0x29], stringTable[0x2A], 0);
        hintFont = new BitmapFont(defaultCharMap, stringTable[0x2B], stringTable[0x2C], 0);
        italicFont = new BitmapFont(defaultCharMap, stringTable[0x2D], stringTable[0x2E], 0);
        // Spacing -1 makes each glyph advance one pixel less than its width.
        condensedFont = new BitmapFont(defaultCharMap, stringTable[0x2F], stringTable[0x30], -1);
        // From here each font takes three consecutive entries: its own character map, image path
        // and metrics path.
        headingFont = new BitmapFont(stringTable[0x31], stringTable[0x32], stringTable[0x33], 0);
        boldFont = new BitmapFont(stringTable[0x34], stringTable[0x35], stringTable[0x36], 0);
        largeFont = new BitmapFont(stringTable[0x37], stringTable[0x38], stringTable[0x39], 0);
        symbolFont = new BitmapFont(stringTable[0x3A], stringTable[0x3B], stringTable[0x3C], 0);
        smallSymbolFont = new BitmapFont(stringTable[0x3D], stringTable[0x3E], stringTable[0x3F], 0);
        // These aliases create no new fonts; they share instances built above.
        captionFont = boldFont;
        listFont = menuFont;
        shadowFont = headingFont;
        accentFont = largeFont;
        embossFont = smallSymbolFont;
        labelFont = tileFont;
        badgeFont = tagFont;
        scoreFont = pixelFont;
        helpFont = hintFont;
        numberFont = monoFont;
        counterFont = pixelFont;
        messageFont = dialogFont;
        quoteFont = italicFont;
        borderFont = outlineFont;
        cellFont = tileFont;
    }

    /**
     * Draws text with a one-pixel shadow, taking the shadow pixels from shadowFont's image but
     * cutting them with this font's glyph rectangles, so the two images must share one glyph
     * layout. A mode of 0 puts the left edge at x, 1 puts the right edge at x, and any other value
     * centres on x.
     */
    public final void drawAligned(ScaledGraphics g, String text, int x, int y, int align, BitmapFont shadowFont) {
        int len = text.length();

        if (align == 0) {
            align = x;
        } else if (align == 1) {
            align = x - measureWidth(text);
        } else {
            // Example: width 30, x 100 gives a start of 85 when centred, or 70 for mode 1.
            align = x - (measureWidth(text) >> 1);
        }

        int charIndex;

        for (int i = 0; i < len; i++) {
            if ((charIndex = charMap.indexOf(text.charAt(i))) == -1) {
                // Reports the missing character and the font's image path, then draws glyph 0 in
                // its place.
                System.out.println(stringTable[0x01] + text.charAt(i) + stringTable[0x02] + fontPath);
                charIndex = 0;
            }

            if (charIndex >= 0) {
                // shadow one pixel to the right and one below, drawn from the given font's image
                if (!RenderSettings.shadowsDisabled) {
                    // Shadows are drawn before the main glyph so that the glyph covers them where
                    // they overlap.
                    g.drawRegion(shadowFont.glyphImage, this.glyphs[charIndex][0], this.glyphs[charIndex][1], this.glyphs[charIndex][2], this.glyphs[charIndex][3], 0, align + 1, y, 0x14);
                    g.drawRegion(shadowFont.glyphImage, this.glyphs[charIndex][0], this.glyphs[charIndex][1], this.glyphs[charIndex][2], this.glyphs[charIndex][3], 0, align, y + 1, 0x14);
                }
                // 0x78 ^ 0x6C is 0x14, the same anchor value the shadow calls pass.
                g.drawRegion(glyphImage, this.glyphs[charIndex][0], this.glyphs[charIndex][1], this.glyphs[charIndex][2], this.glyphs[charIndex][3], 0, align, y, 0x78 ^ 0x6C);
            }

            // The advance uses this font's glyph width, matching measureWidth so that right and
            // centre alignment land where computed.
            align += this.glyphs[charIndex][2] + glyphSpacing;
        }
    }

    /**
     * Draws without a shadow, delegating to the five-argument drawText.
     */
    public final void drawAligned(ScaledGraphics g, String text, int x, int y, int align) {
        this.drawText(g, text, x, y, align);
    }

    public final int getHeight() {
        return this.glyphHeight;
    }

    /**
     * Shadowed variant, delegating to drawAligned with the same arguments.
     */
    public final void drawText(ScaledGraphics g, String text, int x, int y, int align, BitmapFont shadowFont) {
        this.drawAligned(g, text, x, y, align, shadowFont);
    }

    /**
     * Same placement and advance as the shadowed drawAligned, but draws only the glyph and prints
     * nothing for unmapped characters.
     */
    public final void drawText(ScaledGraphics g, String text, int x, int y, int align) {
        int len = text.length();

        if (align == 0) {
            align = x;
        } else if (align == 1) {
            align = x - measureWidth(text);
        } else {
            align = x - (measureWidth(text) >> 1);
        }

        int charIndex;

        for (int i = 0; i < len; i++) {
            if ((charIndex = charMap.indexOf(text.charAt(i))) == -1) {
                charIndex = 0;
            }

            if (charIndex >= 0) {
                // 0x17 ^ 0x03 evaluates to 0x14, the anchor the other drawing calls use.
                g.drawRegion(glyphImage, this.glyphs[charIndex][0], this.glyphs[charIndex][1], this.glyphs[charIndex][2], this.glyphs[charIndex][3], 0, align, y, 0x17 ^ 0x03);
            }

            align += this.glyphs[charIndex][2] + glyphSpacing;
        }
    }

    /**
     * Exceptions from loading the image are caught here and reported, leaving the font with
     * whatever fields were set before the failure.
     */
    private BitmapFont(String charMap, String imagePath, String metricsPath, int glyphSpacing) {
        try {
            this.charMap = charMap;
            this.glyphSpacing = glyphSpacing;
            this.fontPath = imagePath;
            DataInputStream fontInfo = null;

            glyphImage = ImageUtil.loadImageFallback(this.fontPath);

            try {
                // DataInputStream reads big-endian 16-bit signed values: a glyph count, then four
                // shorts per glyph in the order x, y, width, height.
                fontInfo = new DataInputStream(ResourceLoader.openResource(metricsPath));
                glyphs = new int[fontInfo.readShort()][];
                for (int i = 0; i < glyphs.length; i++) {
                    glyphs[i] = new int[4];
                    glyphs[i][0] = fontInfo.readShort();
                    glyphs[i][1] = fontInfo.readShort();
                    glyphs[i][2] = fontInfo.readShort();
                    glyphs[i][3] = fontInfo.readShort();
                    // Rewritten on every row, so glyphHeight ends as the height of the last glyph
                    // in the stream.
                    glyphHeight = glyphs[i][3];
                }
            } catch (Exception ex) {
                // unreadable metrics leave the glyph table as far as it was read
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Prints the image path after the stack trace so the failing font can be identified.
            System.out.println(stringTable[0x00] + imagePath);
        }
    }


    /**
     * Sums width plus spacing over every character, including after the last one, using glyph 0
     * for unmapped characters. Example: widths 5 and 6 with spacing -1 give 4 + 5 = 9.
     */
    public final int measureWidth(String text) {
        int len = text.length();
        int result = 0;
        int charIndex;
        for (int i = 0; i < len; i++) {
            if ((charIndex = charMap.indexOf(text.charAt(i))) == -1) {
                charIndex = 0;
            }
            result += this.glyphs[charIndex][2] + glyphSpacing;
        }

        return result;
    }

    /**
     * Builds lines by appending one character at a time and re-measuring the buffer; when it grows
     * wider than maxWidth, the loop cuts the buffer and rewinds i so the cut-off characters are
     * read again for the next line.
     */
    public final String[] wrapText(String text, int maxWidth) {
        ItemList lines = new ItemList(stringTable[0x03]);
        String lineBuffer = stringTable[0x04];
        for (int i = 0; i < text.length(); i++) {
            // '\n' and '\b' force a line break
            if (text.charAt(i) == '\n' || text.charAt(i) == '\b') {
                lines.addElement(lineBuffer);
                lineBuffer = stringTable[0x07];
            } else {
                lineBuffer += text.charAt(i);
                if (this.measureWidth(lineBuffer) > maxWidth) {
                    // Searches backward for the last space so the break falls between words.
                    int j = lineBuffer.length() - 1;
                    while (j >= 0 && lineBuffer.charAt(j) != ' ') {
                        j--;
                    }
                    // No space was found, so the break drops only the last character, which is
                    // then read again as the start of the next line.
                    if (j < 0) {
                        j = lineBuffer.length() - 1;
                        if (j > 0) {
                            i--;
                        }
                    }
                    // The cut excludes the space at j, so the emitted line has no trailing space.
                    lines.addElement(lineBuffer.substring(0, j));
                    // Rewinds so the loop's i++ lands just after the cut. Example: buffer "hello
                    // wor" read up to i 8 with the space at j 5 gives i = 8 - 4 + 1 = 5, and the
                    // next pass reads 'w' at 6.
                    i = i - (lineBuffer.length() - j) + 1;
                    lineBuffer = stringTable[0x05];
                }
                // The final partial line is emitted only when the last character is reached in
                // this branch, and skipped when its trimmed text equals the table entry it is
                // compared with.
                if (i == text.length() - 1) {
                    if (!lineBuffer.trim().equals(stringTable[0x06])) {
                        lines.addElement(lineBuffer);
                    }
                }
            }
        }

        // Copies the collected lines into an array, converting each element with toString.
        String[] strs = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            strs[i] = lines.elementAt(i).toString();
        }

        return strs;
    }

}
