/*
 * Provides fixed-point trigonometry on whole degrees, an integer square root, random-number
 * helpers, large-number formatting, text splitting and replacement, and small timing, drawing and
 * printing helpers. Sine, cosine and arctangent read lookup tables scaled by 1024. The static
 * initializer fills the sine values, and initTables must run before cos or atan2 because it
 * derives the cosine and tangent tables from them. A table of 186 strings, built by initStrings
 * when the class loads, supplies the formatters' separators and suffixes, the labels for drawAll
 * and the pairs used by substituteText, so initStrings runs first. One shared Random serves every
 * random helper.
 */
package app.ui;

import app.game.GameMidlet;

import java.util.Random;

/**
 * Math, random and number formatting utilities
 */
public final class Util {

    /**
     * Cosines of 0..90 degrees scaled by 1024, 91 entries; only initTables fills it, so cos fails
     * with a NullPointerException until that has run.
     */
    private static short[] cosTable;
    public static boolean verbose;
    /**
     * Holds 91 entries so that index 90 exists; sin and initTables fold every angle onto this
     * quarter turn.
     */
    private static short[] sineData;
    /**
     * Tangents of 0..90 degrees as (sin << 10) / cos, with Integer.MAX_VALUE at 90 where the
     * cosine is zero; entries never decrease, which the linear search in atan2 relies on.
     */
    private static int[] tangentTable;
    /**
     * Shown on screen by drawAll.
     */
    public static boolean trace;
    /**
     * Shared by randomInRange, signedRandomInRange, randomBelow and nonZeroRandom; the static
     * initializer creates it.
     */
    public static Random random;
    /**
     * Slots are used as follows: 0-1 by drawAll, 2-160 by substituteText, 161-162 by
     * formatCompact, 163-170 by formatExtended, 171-179 by formatShort, and 180-185 by the static
     * initializer.
     */
    private static String[] strings;

    /**
     * The two 5000 ms checks are independent, so one call may both send a keep-alive and flush;
     * this method reads the PacketSender timestamps but never writes them.
     */
    public static void checkTimeouts() {
        long currentTime = ImageUtil.nowMillis();
        
        if (currentTime - PacketSender.lastKeepAliveTime > 5000L) {
            PacketSender.getInstance().sendKeepAlive();
        }
        if (currentTime - PacketSender.lastFlushTime > 5000L) {
            PacketSender.getInstance().flush();
        }
    }
    
    /**
     * Returns sine scaled by 1024, e.g. sin(150) folds to sineData[30] = 512 and sin(210) to
     * -sineData[30] = -512.
     */
    public static final int sin(int angle) {
        // normalizeAngle shifts by at most one full turn, so the argument must lie in -360..719 or
        // the table index falls outside 0..90.
        angle = normalizeAngle(angle);
        if (angle >= 0 && angle < 90) {
            return sineData[angle];
        }
        // The second quadrant mirrors the first around 90 degrees, the third repeats it negated,
        // and the fourth mirrors it negated; 270 reads sineData[90] and gives -1024.
        if (angle >= 90 && angle < 180)
            return sineData[180 - angle];
        if (angle >= 180 && angle < 270)
            return -sineData[angle - 180];
        else
            return -sineData[360 - angle];
    }

    /**
     * Accepts a message and discards it, so calls to it have no effect.
     */
    public static void noop(String text) {
    }
    
    /**
     * Returns a value in [low, high), e.g. randomInRange(3, 7) gives 3..6; the equality branch
     * avoids nextInt(0), which throws, and high below low also throws.
     */
    public static int randomInRange(int low, int high) {
        if(low == high)
            return low;
        else
            return low + random.nextInt((high - low));
    }
    
    /**
     * Runs from the static initializer before anything else reads the table; each slot is produced
     * by xorString from an encoded string and a key.
     */
    private static void initStrings() {
        strings = new String[186];
        strings[0] = xorString("", "");
        strings[1] = xorString("", "");
        strings[2] = xorString("", "");
        strings[3] = xorString("", "");
        strings[4] = xorString("", "");
        strings[5] = xorString("", "");
        strings[6] = xorString("", "");
        strings[7] = xorString("", "");
        strings[8] = xorString("", "");
        strings[9] = xorString("", "");
        strings[10] = xorString("", "");
        strings[11] = xorString("", "");
        strings[12] = xorString("", "");
        strings[13] = xorString("", "");
        strings[14] = xorString("", "");
        strings[15] = xorString("", "");
        strings[16] = xorString("", "");
        strings[17] = xorString("", "");
        strings[18] = xorString("", "");
        strings[19] = xorString("", "");
        strings[20] = xorString("", "");
        strings[21] = xorString("", "");
        strings[22] = xorString("", "");
        strings[23] = xorString("", "");
        strings[24] = xorString("", "");
        strings[25] = xorString("", "");
        strings[26] = xorString("", "");
        strings[27] = xorString("", "");
        strings[28] = xorString("", "");
        strings[29] = xorString("", "");
        strings[30] = xorString("", "");
        strings[31] = xorString("", "");
        strings[32] = xorString("", "");
        strings[33] = xorString("", "");
        strings[34] = xorString("", "");
        strings[35] = xorString("", "");
        strings[36] = xorString("", "");
        strings[37] = xorString("", "");
        strings[38] = xorString("", "");
        strings[39] = xorString("", "");
        strings[40] = xorString("", "");
        strings[41] = xorString("", "");
        strings[42] = xorString("", "");
        strings[43] = xorString("", "");
        strings[44] = xorString("", "");
        strings[45] = xorString("", "");
        strings[46] = xorString("", "");
        strings[47] = xorString("", "");
        strings[48] = xorString("", "");
        strings[49] = xorString("", "");
        strings[50] = xorString("", "");
        strings[51] = xorString("", "");
        strings[52] = xorString("", "");
        strings[53] = xorString("", "");
        strings[54] = xorString("", "");
        strings[55] = xorString("", "");
        strings[56] = xorString("", "");
        strings[57] = xorString("", "");
        strings[58] = xorString("", "");
        strings[59] = xorString("", "");
        strings[60] = xorString("", "");
        strings[61] = xorString("", "");
        strings[62] = xorString("", "");
        strings[63] = xorString("", "");
        strings[64] = xorString("", "");
        strings[65] = xorString("", "");
        strings[66] = xorString("", "");
        strings[67] = xorString("", "");
        strings[68] = xorString("", "");
        strings[69] = xorString("", "");
        strings[70] = xorString("", "");
        strings[71] = xorString("", "");
        strings[72] = xorString("", "");
        strings[73] = xorString("", "");
        strings[74] = xorString("", "");
        strings[75] = xorString("", "");
        strings[76] = xorString("", "");
        strings[77] = xorString("", "");
        strings[78] = xorString("", "");
        strings[79] = xorString("", "");
        strings[80] = xorString("", "");
        strings[81] = xorString("", "");
        strings[82] = xorString("", "");
        strings[83] = xorString("", "");
        strings[84] = xorString("", "");
        strings[85] = xorString("", "");
        strings[86] = xorString("", "");
        strings[87] = xorString("", "");
        strings[88] = xorString("", "");
        strings[89] = xorString("", "");
        strings[90] = xorString("", "");
        strings[91] = xorString("", "");
        strings[92] = xorString("", "");
        strings[93] = xorString("", "");
        strings[94] = xorString("", "");
        strings[95] = xorString("", "");
        strings[96] = xorString("", "");
        strings[97] = xorString("", "");
        strings[98] = xorString("", "");
        strings[99] = xorString("", "");
        strings[100] = xorString("", "");
        strings[101] = xorString("", "");
        strings[102] = xorString("", "");
        strings[103] = xorString("", "");
        strings[104] = xorString("", "");
        strings[105] = xorString("", "");
        strings[106] = xorString("", "");
        strings[107] = xorString("", "");
        strings[108] = xorString("", "");
        strings[109] = xorString("", "");
        strings[110] = xorString("", "");
        strings[111] = xorString("", "");
        strings[112] = xorString("", "");
        strings[113] = xorString("", "");
        strings[114] = xorString("", "");
        strings[115] = xorString("", "");
        strings[116] = xorString("", "");
        strings[117] = xorString("", "");
        strings[118] = xorString("", "");
        strings[119] = xorString("", "");
        strings[120] = xorString("", "");
        strings[121] = xorString("", "");
        strings[122] = xorString("", "");
        strings[123] = xorString("", "");
        strings[124] = xorString("", "");
        strings[125] = xorString("", "");
        strings[126] = xorString("", "");
        strings[127] = xorString("", "");
        strings[128] = xorString("", "");
        strings[129] = xorString("", "");
        strings[130] = xorString("", "");
        strings[131] = xorString("", "");
        strings[132] = xorString("", "");
        strings[133] = xorString("", "");
        strings[134] = xorString("", "");
        strings[135] = xorString("", "");
        strings[136] = xorString("", "");
        strings[137] = xorString("", "");
        strings[138] = xorString("", "");
        strings[139] = xorString("", "");
        strings[140] = xorString("", "");
        strings[141] = xorString("", "");
        strings[142] = xorString("", "");
        strings[143] = xorString("", "");
        strings[144] = xorString("", "");
        strings[145] = xorString("", "");
        strings[146] = xorString("", "");
        strings[147] = xorString("", "");
        strings[148] = xorString("", "");
        strings[149] = xorString("", "");
        strings[150] = xorString("", "");
        strings[151] = xorString("", "");
        strings[152] = xorString("", "");
        strings[153] = xorString("", "");
        strings[154] = xorString("", "");
        strings[155] = xorString("", "");
        strings[156] = xorString("", "");
        strings[157] = xorString("", "");
        strings[158] = xorString("", "");
        strings[159] = xorString("", "");
        strings[160] = xorString("", "");
        strings[161] = xorString("", "");
        strings[162] = xorString("", "");
        strings[163] = xorString("", "");
        strings[164] = xorString("", "");
        strings[165] = xorString("", "");
        strings[166] = xorString("", "");
        strings[167] = xorString("", "");
        strings[168] = xorString("", "");
        strings[169] = xorString("", "");
        strings[170] = xorString("", "");
        strings[171] = xorString("", "");
        strings[172] = xorString("", "");
        strings[173] = xorString("", "");
        strings[174] = xorString("", "");
        strings[175] = xorString("", "");
        strings[176] = xorString("", "");
        strings[177] = xorString("", "");
        strings[178] = xorString("", "");
        strings[179] = xorString("", "");
        strings[180] = xorString("", "");
        strings[181] = xorString("", "");
        strings[182] = xorString("", "");
        strings[183] = xorString("", "");
        strings[184] = xorString("", "");
        strings[185] = xorString("", "");
    }

    /**
     * Picks a magnitude in [low, high) and flips its sign with even odds, e.g. (2, 5) yields one
     * of ±2, ±3, ±4; high must exceed low, since nextInt rejects a bound of zero or below.
     */
    public static int signedRandomInRange(int low, int high) {
        low += random.nextInt(high - low);
        if(random.nextInt(2) == 0)
            low = -low;
        return low;
    }

    /**
     * Shortens a count with a billion, million or thousand suffix and up to two decimals, dropping
     * a trailing zero; values below 10,000 come back as plain digits.
     */
    public static String formatShort(long value) {
        String text;
        if(value >= 1000000000L) {
            String suffix = strings[171] + Labels.billion;
            // 0x989680 is 10,000,000, so fraction counts hundredths of a billion: 1,250,000,000
            // gives 25 and prints "1", separator, "25", suffix.
            long fraction = value % 1000000000L / 0x989680L;
            value /= 1000000000L;
            text = String.valueOf(value);
            // A two-digit fraction loses a trailing zero (20 becomes 2), while a one-digit
            // fraction such as 5 from 1,050,000,000 uses its own separator slot, strings[173].
            if(fraction >= 10L) {
                if(fraction % 10L == 0L)
                    fraction /= 10L;
                text += strings[172] + fraction + suffix;
            } else
            if(fraction > 0L)
                text += strings[173] + fraction + suffix;
            else
                text += suffix;
        } else
        if(value >= 1000000L) {
            String suffix = strings[174] + Labels.million;
            // Hundredths of a million, e.g. 3,470,000 gives fraction 47 and integer part 3.
            long fraction = value % 1000000L / 10000L;
            value /= 1000000L;
            text = String.valueOf(value);
            if(fraction >= 10L) {
                if(fraction % 10L == 0L)
                    fraction /= 10L;
                text += strings[175] + fraction + suffix;
            } else
            if(fraction > 0L)
                text += strings[176] + fraction + suffix;
            else
                text += suffix;
        } else
        if(value >= 10000L) {
            // This branch starts at 10,000, so 9,999 still prints in full.
            String suffix = strings[177];
            // Hundredths of a thousand, e.g. 12,345 gives 345 / 10 = 34 and integer part 12.
            long fraction = value % 1000L / 10L;
            value /= 1000L;
            text = String.valueOf(value);
            if(fraction >= 10L) {
                if(fraction % 10L == 0L)
                    fraction /= 10L;
                text += strings[178] + fraction + suffix;
            } else
            if(fraction > 0L)
                text += strings[179] + fraction + suffix;
            else
                text += suffix;
        } else {
            text = String.valueOf(value);
        }
        return text;
    }

    /**
     * Returns 0..bound-1; bound must be positive or nextInt throws.
     */
    public static int randomBelow(int bound) {
        return random.nextInt(bound);
    }

    /**
     * Writes without a trailing newline.
     */
    public static void print(String text) {
        System.out.print(text);
    }

    /**
     * Like formatShort but with one decimal and no thousands tier, e.g. 2,500,000 gives fraction 5
     * and prints "2", separator, "5", million label.
     */
    public static String formatCompact(long value) {
        String text;
        if(value >= 1000000000L) {
            String suffix = Labels.billion;
            long fraction = value % 1000000000L / 100000000L;
            value /= 1000000000L;
            text = String.valueOf(value);
            if(fraction > 0L)
                text += strings[161] + fraction + suffix;
            else
                text += suffix;
        } else
        if(value >= 1000000L) {
            String suffix = Labels.million;
            long fraction = value % 1000000L / 100000L;
            value /= 1000000L;
            text = String.valueOf(value);
            if(fraction > 0L)
                text += strings[162] + fraction + suffix;
            else
                text += suffix;
        } else {
            text = String.valueOf(value);
        }
        return text;
    }

    /**
     * Rounds through sqrt; each coordinate difference must stay within about 32767 so that the two
     * squares summed fit in an int.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        return sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Below a billion this delegates to formatShort; above it, values are reduced into a small
     * number with a unit word and one repeated word per billion factor taken out.
     */
    public static String formatExtended(long value) {
        long billion = 1000000000L;
        if(value < billion)
            return formatShort(value);
        String units[] = {
            strings[163], strings[164], strings[165], strings[166], strings[167]
        };
        int unit = 0;
        int billions = 0;
        // Each pass removes a billion if it can, otherwise a thousand; the unit index caps at 4,
        // so all loop passes stop once it reaches the last unit. For example, 5,000,000,000,000
        // becomes 5000 with billions = 1, then 5 with unit = 1.
        while(value >= 1000L && unit < units.length - 1) {
            if(value >= billion) {
                value /= billion;
                billions++;
                continue;
            }
            value /= 1000L;
            unit++;
        }
        StringBuilder builder = new StringBuilder();
        // The output is built as the number, a separator, the unit word and its separator when
        // unit is above zero, then strings[170] once per billion removed.
        builder.append(value).append(strings[168]);
        if(unit > 0)
            builder.append(units[unit]).append(strings[169]);
        for(int n = 0; n < billions; n++)
            builder.append(strings[170]);

        // trim drops any leading or trailing whitespace that the appended separators leave.
        return builder.toString().trim();
    }

    /**
     * Takes x first, then y, and returns whole degrees in 0..359. For example, (-1024, 1024) gives
     * a tangent of 1024, first matched at tangentTable[45] = 1024, then mapped to 135; initTables
     * must have run first.
     */
    public static final int atan2(int x, int y) {
        int angle;
        if(x != 0) {
            // The ratio is scaled by 1024 to match tangentTable, and abs folds every quadrant onto
            // 0..90 before the sign mapping below.
            int tangent = Math.abs((y << 10) / x);
            angle = 0;
            // The search always ends by index 90, since tangentTable[90] is Integer.MAX_VALUE and
            // no tangent exceeds it.
            for(int degrees = 0; degrees <= 90; degrees++)
                if(tangentTable[degrees] >= tangent) {
                    angle = degrees;
                    break;
                }

            // Mirrors the first-quadrant angle into the quadrant given by the signs of x and y.
            if(y >= 0 && x < 0)
                angle = 180 - angle;
            if(y < 0 && x < 0)
                angle += 180;
            if(y < 0 && x >= 0)
                angle = 360 - angle;
        } else {
            // On the y axis, a positive y gives 90 and anything else, including the origin, gives
            // 270.
            angle = y > 0 ? 90 : 270;
        }
        return angle;
    }

    public static int max(int a, int b) {
        return a > b ? a : b;
    }

    public static int abs(int value) {
        // Integer.MIN_VALUE has no positive int, so negating it returns it unchanged.
        return value <= 0 ? -value : value;
    }

    /**
     * Must run after the static initializer has set sineData and before cos or atan2 are called.
     * Cosine at i equals sine at 90 - i, so both tables come from sineData.
     */
    public static void initTables() {
        cosTable = new short[91];
        tangentTable = new int[91];
        for(int i = 0; i <= 90; i++) {
            cosTable[i] = sineData[90 - i];
            // At 90 degrees the cosine is 0, so the maximum int stands in for an infinite tangent
            // and keeps the atan2 search bounded.
            if(cosTable[i] == 0)
                tangentTable[i] = 0x7fffffff;
            else
                tangentTable[i] = (sineData[i] << 10) / cosTable[i];
        }

    }

    /**
     * Draws two lines of small text at x = 3: a label with the version at y = 55 and a label with
     * the trace flag at y = 75.
     */
    public static void drawAll(ScaledGraphics g) {
        // Draw debug info
        BitmapFont.smallFont.drawText(g, strings[0] + GameMidlet.version, 3, 55, 0);
        BitmapFont.smallFont.drawText(g, strings[1] + trace, 3, 75, 0);
    }

    /**
     * Replaces each non-overlapping occurrence of old, scanning left to right; old must be
     * non-empty, or indexOf keeps matching at the same spot and start never advances.
     */
    public static String replaceAll(String text, String old, String newStr) {
        StringBuffer buffer = new StringBuffer();
        int index = text.indexOf(old);
        int start = 0;
        for(int oldLength = old.length(); index != -1; index = text.indexOf(old, start)) {
            // Copies the text between the previous match and this one, then the replacement; start
            // skips past the match so replaced text is not scanned again.
            buffer.append(text.substring(start, index)).append(newStr);
            start = index + oldLength;
        }

        // Appends whatever follows the last match, or the whole text when there was no match.
        buffer.append(text.substring(start, text.length()));
        return buffer.toString();
    }

    /**
     * Returns cosine scaled by 1024, e.g. cos(120) folds to -cosTable[60] = -sineData[30] = -512;
     * the same -360..719 range applies as for sin.
     */
    public static final int cos(int angle) {
        angle = normalizeAngle(angle);
        if(angle >= 0 && angle < 90)
            return cosTable[angle];
        if(angle >= 90 && angle < 180)
            return -cosTable[180 - angle];
        if(angle >= 180 && angle < 270)
            return -cosTable[angle - 180];
        else
            return cosTable[360 - angle];
    }

    /**
     * Newton's iteration from (value + 1) / 2, stopping once two estimates differ by at most 1;
     * for 10 it goes 5, 3, 3 and returns 3. Zero and negative inputs return 0.
     */
    public static int sqrt(int value) {
        if(value <= 0)
            return 0;
        int root = (value + 1) / 2;
        int previous;
        do {
            previous = root;
            root = (previous + value / previous) / 2;
        } while(abs(previous - root) > 1);
        return root;
    }

    /**
     * Same rounding and int range as distance, measured from the origin.
     */
    public static int magnitude(int x, int y) {
        return sqrt(x * x + y * y);
    }

    /**
     * Returns a value in -(bound-1)..bound-1 excluding 0, because the sign of nextInt carries
     * through %. The loop draws again whenever the remainder is 0, so bound must be at least 2 in
     * magnitude for the loop to end, and bound 0 throws ArithmeticException.
     */
    public static int nonZeroRandom(int bound) {
        int value;
        for(value = 0; value == 0; value = random.nextInt() % bound);
        return value;
    }

    /**
     * XORs each character with the key character at the same position, cycling through the key; a
     * non-empty encoded string needs a non-empty key, or the modulo divides by zero.
     */
    private static String xorString(String encoded, String keyStr) {
        StringBuilder sb = new StringBuilder();
        char[] key = keyStr.toCharArray();
        int keyIdx = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char)(c ^ key[keyIdx++ % key.length]));
        }
        return sb.toString();
    }

    // In mode 7 applies the substitution table, unless the session's level is at least 10
    public static String substituteText(String text) {
        // Any mode other than 7 returns the text untouched.
        if(Clock.mode != 7)
            return text;
        // A missing session or profile counts as below level 10, so the substitutions still apply.
        if(Session.getInstance() != null && Session.getInstance().profile != null
                && Session.getInstance().profile.level >= 10)
            return text;
        // The 53 rules are applied in order, each on the output of the previous one. In each group
        // of three slots, the first is the trigger looked for and the next two are the target and
        // its replacement, so a rule can fire without its target being present.
        if(text.indexOf(strings[2]) != -1)
            text = replaceAll(text, strings[3], strings[4]);
        if(text.indexOf(strings[5]) != -1)
            text = replaceAll(text, strings[6], strings[7]);
        if(text.indexOf(strings[8]) != -1)
            text = replaceAll(text, strings[9], strings[10]);
        if(text.indexOf(strings[11]) != -1)
            text = replaceAll(text, strings[12], strings[13]);
        if(text.indexOf(strings[14]) != -1)
            text = replaceAll(text, strings[15], strings[16]);
        if(text.indexOf(strings[17]) != -1)
            text = replaceAll(text, strings[18], strings[19]);
        if(text.indexOf(strings[20]) != -1)
            text = replaceAll(text, strings[21], strings[22]);
        if(text.indexOf(strings[23]) != -1)
            text = replaceAll(text, strings[24], strings[25]);
        if(text.indexOf(strings[26]) != -1)
            text = replaceAll(text, strings[27], strings[28]);
        if(text.indexOf(strings[29]) != -1)
            text = replaceAll(text, strings[30], strings[31]);
        if(text.indexOf(strings[32]) != -1)
            text = replaceAll(text, strings[33], strings[34]);
        if(text.indexOf(strings[35]) != -1)
            text = replaceAll(text, strings[36], strings[37]);
        if(text.indexOf(strings[38]) != -1)
            text = replaceAll(text, strings[39], strings[40]);
        if(text.indexOf(strings[41]) != -1)
            text = replaceAll(text, strings[42], strings[43]);
        if(text.indexOf(strings[44]) != -1)
            text = replaceAll(text, strings[45], strings[46]);
        if(text.indexOf(strings[47]) != -1)
            text = replaceAll(text, strings[48], strings[49]);
        if(text.indexOf(strings[50]) != -1)
            text = replaceAll(text, strings[51], strings[52]);
        if(text.indexOf(strings[53]) != -1)
            text = replaceAll(text, strings[54], strings[55]);
        if(text.indexOf(strings[56]) != -1)
            text = replaceAll(text, strings[57], strings[58]);
        if(text.indexOf(strings[59]) != -1)
            text = replaceAll(text, strings[60], strings[61]);
        if(text.indexOf(strings[62]) != -1)
            text = replaceAll(text, strings[63], strings[64]);
        if(text.indexOf(strings[65]) != -1)
            text = replaceAll(text, strings[66], strings[67]);
        if(text.indexOf(strings[68]) != -1)
            text = replaceAll(text, strings[69], strings[70]);
        if(text.indexOf(strings[71]) != -1)
            text = replaceAll(text, strings[72], strings[73]);
        if(text.indexOf(strings[74]) != -1)
            text = replaceAll(text, strings[75], strings[76]);
        if(text.indexOf(strings[77]) != -1)
            text = replaceAll(text, strings[78], strings[79]);
        if(text.indexOf(strings[80]) != -1)
            text = replaceAll(text, strings[81], strings[82]);
        if(text.indexOf(strings[83]) != -1)
            text = replaceAll(text, strings[84], strings[85]);
        if(text.indexOf(strings[86]) != -1)
            text = replaceAll(text, strings[87], strings[88]);
        if(text.indexOf(strings[89]) != -1)
            text = replaceAll(text, strings[90], strings[91]);
        if(text.indexOf(strings[92]) != -1)
            text = replaceAll(text, strings[93], strings[94]);
        if(text.indexOf(strings[95]) != -1)
            text = replaceAll(text, strings[96], strings[97]);
        if(text.indexOf(strings[98]) != -1)
            text = replaceAll(text, strings[99], strings[100]);
        if(text.indexOf(strings[101]) != -1)
            text = replaceAll(text, strings[102], strings[103]);
        if(text.indexOf(strings[104]) != -1)
            text = replaceAll(text, strings[105], strings[106]);
        if(text.indexOf(strings[107]) != -1)
            text = replaceAll(text, strings[108], strings[109]);
        if(text.indexOf(strings[110]) != -1)
            text = replaceAll(text, strings[111], strings[112]);
        if(text.indexOf(strings[113]) != -1)
            text = replaceAll(text, strings[114], strings[115]);
        if(text.indexOf(strings[116]) != -1)
            text = replaceAll(text, strings[117], strings[118]);
        if(text.indexOf(strings[119]) != -1)
            text = replaceAll(text, strings[120], strings[121]);
        if(text.indexOf(strings[122]) != -1)
            text = replaceAll(text, strings[123], strings[124]);
        if(text.indexOf(strings[125]) != -1)
            text = replaceAll(text, strings[126], strings[127]);
        if(text.indexOf(strings[128]) != -1)
            text = replaceAll(text, strings[129], strings[130]);
        if(text.indexOf(strings[131]) != -1)
            text = replaceAll(text, strings[132], strings[133]);
        if(text.indexOf(strings[134]) != -1)
            text = replaceAll(text, strings[135], strings[136]);
        if(text.indexOf(strings[137]) != -1)
            text = replaceAll(text, strings[138], strings[139]);
        if(text.indexOf(strings[140]) != -1)
            text = replaceAll(text, strings[141], strings[142]);
        if(text.indexOf(strings[143]) != -1)
            text = replaceAll(text, strings[144], strings[145]);
        if(text.indexOf(strings[146]) != -1)
            text = replaceAll(text, strings[147], strings[148]);
        if(text.indexOf(strings[149]) != -1)
            text = replaceAll(text, strings[150], strings[151]);
        if(text.indexOf(strings[152]) != -1)
            text = replaceAll(text, strings[153], strings[154]);
        if(text.indexOf(strings[155]) != -1)
            text = replaceAll(text, strings[156], strings[157]);
        if(text.indexOf(strings[158]) != -1)
            text = replaceAll(text, strings[159], strings[160]);
        return text;
    }

    static {
        // Decrypt strings
        initStrings();
        
        // Sine table for 0..90 degrees, scaled by 1024
        sineData = new short[] {
            0, 18, 36, 54, 71, 89, 107, 125, 143, 160,
            178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
            350, 367, 384, 400, 416, 433, 449, 465, 481, 496,
            512, 527, 543, 558, 573, 587, 602, 616, 630, 644,
            658, 672, 685, 698, 711, 724, 737, 749, 761, 773,
            784, 796, 807, 818, 828, 839, 849, 859, 868, 878,
            887, 896, 904, 912, 920, 928, 935, 943, 949, 956,
            962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005,
            1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024,
            1024
        };
        
        // Builds a local array from slots 180 to 184.
        String[] ss = new String[] {
            strings[180], strings[181], strings[182], strings[183], strings[184]
        };

        // Must exist before any random helper runs; it is created here without a fixed seed.
        random = new Random();
        // The instance is not stored, so only its constructor's effects matter here; it runs after
        // the string table is ready because it reads slot 185.
        new TextResource(strings[185]);
    }

    /**
     * Corrects by at most one full turn, so -360..719 map onto 0..359, e.g. 370 gives 10 and -90
     * gives 270.
     */
    public static final int normalizeAngle(int angle) {
        if(angle >= 360)
            angle -= 360;
        if(angle < 0)
            angle += 360;
        return angle;
    }

    /**
     * Edges count as inside: a point at x + width or y + height still matches. The
     * non-short-circuit & evaluates every comparison.
     */
    public static boolean contains(int x, int y, int width, int height, int pointX, int pointY) {
        return (pointX >= x) & (pointX <= x + width) & (pointY >= y) & (pointY <= y + height);
    }

    /**
     * Recurses once per separator found; the deepest call sizes the array to index + 1, and each
     * frame fills its own slot on the way back. For example, split("a,b,c", ",", 0) fills slot 2
     * with "c", then slot 1 with "b", then slot 0 with "a". Callers pass 0 to get no leading null
     * slots, and a trailing separator yields an empty last part.
     */
    public static String[] split(String text, String separator, int index) {
        String parts[];
        int position;
        // the hidden separators are blank, and a blank one would split forever
        if(separator.length() > 0 && (position = text.indexOf(separator)) >= 0) {
            parts = split(text.substring(position + separator.length()), separator, index + 1);
        } else {
            parts = new String[index + 1];
            position = text.length();
        }
        parts[index] = text.substring(0, position);
        return parts;
    }

    /**
     * Multiplies 1 by value twice, so square(7, 0) returns 49 whatever the second argument is.
     */
    public static int square(int value, int result) {
        result = 1;
        for(int k = 0; k < 2; k++)
            result *= value;

        return result;
    }
}
