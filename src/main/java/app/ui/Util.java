package app.ui;

import app.game.GameMidlet;

import java.util.Random;

/**
 * Math, random and number formatting utilities
 */
public final class Util {

    private static short[] cosTable;
    public static boolean verbose;
    private static short[] sineData;
    private static int[] tangentTable;
    public static boolean trace;
    public static Random random;
    private static String[] strings;

    public static void checkTimeouts() {
        long currentTime = ImageUtil.nowMillis();
        
        if (currentTime - PacketSender.lastKeepAliveTime > 5000L) {
            PacketSender.getInstance().sendKeepAlive();
        }
        if (currentTime - PacketSender.lastFlushTime > 5000L) {
            PacketSender.getInstance().flush();
        }
    }
    
    public static final int sin(int i) {
        i = normalizeAngle(i);
        if (i >= 0 && i < 90) {
            return sineData[i];
        }
        if (i >= 90 && i < 180)
            return sineData[180 - i];
        if (i >= 180 && i < 270)
            return -sineData[i - 180];
        else
            return -sineData[360 - i];
    }

    public static void noop(String s) {
    }
    
    public static int randomInRange(int i, int j) {
        if(i == j)
            return i;
        else
            return i + random.nextInt((j - i));
    }
    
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

    public static int signedRandomInRange(int j, int k) {
        j += random.nextInt(k - j);
        if(random.nextInt(2) == 0)
            j = -j;
        return j;
    }

    public static String formatShort(long i) {
        String s;
        if(i >= 1000000000L) {
            String s1 = strings[171] + Labels.billion;
            long l = i % 1000000000L / 0x989680L;
            i /= 1000000000L;
            s = String.valueOf(i);
            if(l >= 10L) {
                if(l % 10L == 0L)
                    l /= 10L;
                s += strings[172] + l + s1;
            } else
            if(l > 0L)
                s += strings[173] + l + s1;
            else
                s += s1;
        } else
        if(i >= 1000000L) {
            String s2 = strings[174] + Labels.million;
            long l1 = i % 1000000L / 10000L;
            i /= 1000000L;
            s = String.valueOf(i);
            if(l1 >= 10L) {
                if(l1 % 10L == 0L)
                    l1 /= 10L;
                s += strings[175] + l1 + s2;
            } else
            if(l1 > 0L)
                s += strings[176] + l1 + s2;
            else
                s += s2;
        } else
        if(i >= 10000L) {
            String s3 = strings[177];
            long l2 = i % 1000L / 10L;
            i /= 1000L;
            s = String.valueOf(i);
            if(l2 >= 10L) {
                if(l2 % 10L == 0L)
                    l2 /= 10L;
                s += strings[178] + l2 + s3;
            } else
            if(l2 > 0L)
                s += strings[179] + l2 + s3;
            else
                s += s3;
        } else {
            s = String.valueOf(i);
        }
        return s;
    }

    public static int randomBelow(int i) {
        return random.nextInt(i);
    }

    public static void print(String s) {
        System.out.print(s);
    }

    public static String formatCompact(long i) {
        String s;
        if(i >= 1000000000L) {
            String s1 = Labels.billion;
            long l = i % 1000000000L / 100000000L;
            i /= 1000000000L;
            s = String.valueOf(i);
            if(l > 0L)
                s += strings[161] + l + s1;
            else
                s += s1;
        } else
        if(i >= 1000000L) {
            String s2 = Labels.million;
            long l1 = i % 1000000L / 100000L;
            i /= 1000000L;
            s = String.valueOf(i);
            if(l1 > 0L)
                s += strings[162] + l1 + s2;
            else
                s += s2;
        } else {
            s = String.valueOf(i);
        }
        return s;
    }

    public static int distance(int i, int j, int k, int l) {
        return sqrt((i - k) * (i - k) + (j - l) * (j - l));
    }

    public static String formatExtended(long i) {
        long l = 1000000000L;
        if(i < l)
            return formatShort(i);
        String as[] = {
            strings[163], strings[164], strings[165], strings[166], strings[167]
        };
        int j = 0;
        int k = 0;
        while(i >= 1000L && j < as.length - 1) {
            if(i >= l) {
                i /= l;
                k++;
                continue;
            }
            i /= 1000L;
            j++;
        }
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(i).append(strings[168]);
        if(j > 0)
            stringbuilder.append(as[j]).append(strings[169]);
        for(int i1 = 0; i1 < k; i1++)
            stringbuilder.append(strings[170]);

        return stringbuilder.toString().trim();
    }

    public static final int atan2(int i, int j) {
        int k;
        if(i != 0) {
            int m = Math.abs((j << 10) / i);
            k = 0;
            for(int l = 0; l <= 90; l++)
                if(tangentTable[l] >= m) {
                    k = l;
                    break;
                }

            if(j >= 0 && i < 0)
                k = 180 - k;
            if(j < 0 && i < 0)
                k += 180;
            if(j < 0 && i >= 0)
                k = 360 - k;
        } else {
            k = j > 0 ? 90 : 270;
        }
        return k;
    }

    public static int max(int a, int b) {
        return a > b ? a : b;
    }

    public static int abs(int k) {
        return k <= 0 ? -k : k;
    }

    public static void initTables() {
        cosTable = new short[91];
        tangentTable = new int[91];
        for(int i = 0; i <= 90; i++) {
            cosTable[i] = sineData[90 - i];
            if(cosTable[i] == 0)
                tangentTable[i] = 0x7fffffff;
            else
                tangentTable[i] = (sineData[i] << 10) / cosTable[i];
        }

    }

    public static void drawAll(ScaledGraphics g) {
        // Draw debug info
        BitmapFont.smallFont.drawText(g, strings[0] + GameMidlet.version, 3, 55, 0);
        BitmapFont.smallFont.drawText(g, strings[1] + trace, 3, 75, 0);
    }

    public static String replaceAll(String s, String old, String newStr) {
        StringBuffer stringbuffer = new StringBuffer();
        int i = s.indexOf(old);
        int j = 0;
        for(int k = old.length(); i != -1; i = s.indexOf(old, j)) {
            stringbuffer.append(s.substring(j, i)).append(newStr);
            j = i + k;
        }

        stringbuffer.append(s.substring(j, s.length()));
        return stringbuffer.toString();
    }

    public static final int cos(int i) {
        i = normalizeAngle(i);
        if(i >= 0 && i < 90)
            return cosTable[i];
        if(i >= 90 && i < 180)
            return -cosTable[180 - i];
        if(i >= 180 && i < 270)
            return -cosTable[i - 180];
        else
            return cosTable[360 - i];
    }

    public static int sqrt(int i) {
        if(i <= 0)
            return 0;
        int j = (i + 1) / 2;
        int k;
        do {
            k = j;
            j = (k + i / k) / 2;
        } while(abs(k - j) > 1);
        return j;
    }

    public static int magnitude(int i, int j) {
        return sqrt(i * i + j * j);
    }

    public static int nonZeroRandom(int i) {
        int j;
        for(j = 0; j == 0; j = random.nextInt() % i);
        return j;
    }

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
    public static String substituteText(String s) {
        if(Clock.mode != 7)
            return s;
        if(Session.getInstance() != null && Session.getInstance().profile != null
                && Session.getInstance().profile.level >= 10)
            return s;
        if(s.indexOf(strings[2]) != -1)
            s = replaceAll(s, strings[3], strings[4]);
        if(s.indexOf(strings[5]) != -1)
            s = replaceAll(s, strings[6], strings[7]);
        if(s.indexOf(strings[8]) != -1)
            s = replaceAll(s, strings[9], strings[10]);
        if(s.indexOf(strings[11]) != -1)
            s = replaceAll(s, strings[12], strings[13]);
        if(s.indexOf(strings[14]) != -1)
            s = replaceAll(s, strings[15], strings[16]);
        if(s.indexOf(strings[17]) != -1)
            s = replaceAll(s, strings[18], strings[19]);
        if(s.indexOf(strings[20]) != -1)
            s = replaceAll(s, strings[21], strings[22]);
        if(s.indexOf(strings[23]) != -1)
            s = replaceAll(s, strings[24], strings[25]);
        if(s.indexOf(strings[26]) != -1)
            s = replaceAll(s, strings[27], strings[28]);
        if(s.indexOf(strings[29]) != -1)
            s = replaceAll(s, strings[30], strings[31]);
        if(s.indexOf(strings[32]) != -1)
            s = replaceAll(s, strings[33], strings[34]);
        if(s.indexOf(strings[35]) != -1)
            s = replaceAll(s, strings[36], strings[37]);
        if(s.indexOf(strings[38]) != -1)
            s = replaceAll(s, strings[39], strings[40]);
        if(s.indexOf(strings[41]) != -1)
            s = replaceAll(s, strings[42], strings[43]);
        if(s.indexOf(strings[44]) != -1)
            s = replaceAll(s, strings[45], strings[46]);
        if(s.indexOf(strings[47]) != -1)
            s = replaceAll(s, strings[48], strings[49]);
        if(s.indexOf(strings[50]) != -1)
            s = replaceAll(s, strings[51], strings[52]);
        if(s.indexOf(strings[53]) != -1)
            s = replaceAll(s, strings[54], strings[55]);
        if(s.indexOf(strings[56]) != -1)
            s = replaceAll(s, strings[57], strings[58]);
        if(s.indexOf(strings[59]) != -1)
            s = replaceAll(s, strings[60], strings[61]);
        if(s.indexOf(strings[62]) != -1)
            s = replaceAll(s, strings[63], strings[64]);
        if(s.indexOf(strings[65]) != -1)
            s = replaceAll(s, strings[66], strings[67]);
        if(s.indexOf(strings[68]) != -1)
            s = replaceAll(s, strings[69], strings[70]);
        if(s.indexOf(strings[71]) != -1)
            s = replaceAll(s, strings[72], strings[73]);
        if(s.indexOf(strings[74]) != -1)
            s = replaceAll(s, strings[75], strings[76]);
        if(s.indexOf(strings[77]) != -1)
            s = replaceAll(s, strings[78], strings[79]);
        if(s.indexOf(strings[80]) != -1)
            s = replaceAll(s, strings[81], strings[82]);
        if(s.indexOf(strings[83]) != -1)
            s = replaceAll(s, strings[84], strings[85]);
        if(s.indexOf(strings[86]) != -1)
            s = replaceAll(s, strings[87], strings[88]);
        if(s.indexOf(strings[89]) != -1)
            s = replaceAll(s, strings[90], strings[91]);
        if(s.indexOf(strings[92]) != -1)
            s = replaceAll(s, strings[93], strings[94]);
        if(s.indexOf(strings[95]) != -1)
            s = replaceAll(s, strings[96], strings[97]);
        if(s.indexOf(strings[98]) != -1)
            s = replaceAll(s, strings[99], strings[100]);
        if(s.indexOf(strings[101]) != -1)
            s = replaceAll(s, strings[102], strings[103]);
        if(s.indexOf(strings[104]) != -1)
            s = replaceAll(s, strings[105], strings[106]);
        if(s.indexOf(strings[107]) != -1)
            s = replaceAll(s, strings[108], strings[109]);
        if(s.indexOf(strings[110]) != -1)
            s = replaceAll(s, strings[111], strings[112]);
        if(s.indexOf(strings[113]) != -1)
            s = replaceAll(s, strings[114], strings[115]);
        if(s.indexOf(strings[116]) != -1)
            s = replaceAll(s, strings[117], strings[118]);
        if(s.indexOf(strings[119]) != -1)
            s = replaceAll(s, strings[120], strings[121]);
        if(s.indexOf(strings[122]) != -1)
            s = replaceAll(s, strings[123], strings[124]);
        if(s.indexOf(strings[125]) != -1)
            s = replaceAll(s, strings[126], strings[127]);
        if(s.indexOf(strings[128]) != -1)
            s = replaceAll(s, strings[129], strings[130]);
        if(s.indexOf(strings[131]) != -1)
            s = replaceAll(s, strings[132], strings[133]);
        if(s.indexOf(strings[134]) != -1)
            s = replaceAll(s, strings[135], strings[136]);
        if(s.indexOf(strings[137]) != -1)
            s = replaceAll(s, strings[138], strings[139]);
        if(s.indexOf(strings[140]) != -1)
            s = replaceAll(s, strings[141], strings[142]);
        if(s.indexOf(strings[143]) != -1)
            s = replaceAll(s, strings[144], strings[145]);
        if(s.indexOf(strings[146]) != -1)
            s = replaceAll(s, strings[147], strings[148]);
        if(s.indexOf(strings[149]) != -1)
            s = replaceAll(s, strings[150], strings[151]);
        if(s.indexOf(strings[152]) != -1)
            s = replaceAll(s, strings[153], strings[154]);
        if(s.indexOf(strings[155]) != -1)
            s = replaceAll(s, strings[156], strings[157]);
        if(s.indexOf(strings[158]) != -1)
            s = replaceAll(s, strings[159], strings[160]);
        return s;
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
        
        String[] ss = new String[] {
            strings[180], strings[181], strings[182], strings[183], strings[184]
        };

        random = new Random();
        new TextResource(strings[185]);
    }

    public static final int normalizeAngle(int i) {
        if(i >= 360)
            i -= 360;
        if(i < 0)
            i += 360;
        return i;
    }

    public static boolean contains(int i, int j, int k, int l, int i1, int j1) {
        return (i1 >= i) & (i1 <= i + k) & (j1 >= j) & (j1 <= j + l);
    }

    public static String[] split(String s, String s1, int i) {
        String as[];
        int j;
        // the hidden separators are blank, and a blank one would split forever
        if(s1.length() > 0 && (j = s.indexOf(s1)) >= 0) {
            as = split(s.substring(j + s1.length()), s1, i + 1);
        } else {
            as = new String[i + 1];
            j = s.length();
        }
        as[i] = s.substring(0, j);
        return as;
    }

    public static int square(int i, int j) {
        j = 1;
        for(int k = 0; k < 2; k++)
            j *= i;

        return j;
    }
}
