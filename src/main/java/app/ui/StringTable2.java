/*
 * Builds a fixed table of 492 strings once, during class initialization, and then copies those
 * strings into static label fields inherited from Labels. Some fields get a single string and
 * others get one- or two-dimensional String arrays assembled from runs of consecutive slots. The
 * static initializer calls initTable, which sizes the private array and fills each slot with the
 * result of decrypt, a repeating-key character XOR. populate, the only public method, reads the
 * slots back by constant index expressions. Because populate is static, its first call triggers
 * class initialization, so the table is already filled when it starts reading. One field also
 * splices in WorldScreen.playerName as it stands at the moment populate runs.
 */
package app.ui;

/**
 * Final, with only static members. The label fields that populate writes are not declared here, so
 * they come from Labels or a type above it, and each assignment overwrites whatever that field
 * held before.
 */
public final class StringTable2 extends Labels {
    /**
     * Private table shared by initTable and populate. It is null until the static initializer has
     * run and has 492 slots afterwards. Slots are addressed only by constant expressions, so an
     * index outside 0 to 491 fails with ArrayIndexOutOfBoundsException at run time, not at compile
     * time.
     */
    private static String[] strings;

    static {
        // Runs once, when the class is first initialized, for example by the first call to
        // populate. So populate never sees a missing table and needs no null check or lazy fill.
        initTable();
    }

    // Fills the table with the decoded strings, each at its fixed index.
    private static void initTable() {
        // The size works out as 297 + 453 = 750, minus 594 gives 156, plus 336 gives 492, so the
        // valid indices run from 0 to 491. The last store in this method, at the bottom, targets
        // exactly 491.
        strings = new String[297 + 453 - 594 + 336];

        strings["".length()] = decrypt("", "");
        // Index expressions here are compile-time constants written in several forms. A one-space
        // literal has length 1, two spaces give 2 and three give 3. After that the index is a
        // hexadecimal XOR pair, and further down a sum and difference of decimal terms.
        strings[" ".length()] = decrypt("",
                "");
        strings["  ".length()] = decrypt("",
                "");
        strings["   ".length()] = decrypt("", "");
        // 0x94 ^ 0x90 keeps only the differing bit 0x04, so this stores slot 4. The run continues
        // with 0xbb ^ 0xbe = 5 and 0x94 ^ 0x92 = 6 on the next stores.
        strings[0x94 ^ 0x90] = decrypt("", "");
        strings[0xbb ^ 0xbe] = decrypt("",
                "");
        strings[0x94 ^ 0x92] = decrypt("",
                "");
        strings[0x16 ^ 0x11] = decrypt("", "");
        // 0x22 ^ 0x2a = 0x08 gives slot 8, followed by 0x2f ^ 0x26 = 9 and 0xbe ^ 0xb4 = 10. Slot
        // numbers matter because populate reads each value back by the same number, so storing a
        // string at a different index changes which label receives it.
        strings[0x22 ^ 0x2a] = decrypt("", "");
        strings[0x2f ^ 0x26] = decrypt("", "");
        strings[0xbe ^ 0xb4] = decrypt("", "");
        strings[0x2d ^ 0x26] = decrypt("", "");
        strings[0x45 ^ 0x49] = decrypt("",
                "");
        strings[0xf ^ 2] = decrypt("", "");
        strings[0x10 ^ 0x1e] = decrypt("", "");
        strings[0xad ^ 0xa2] = decrypt("", "");
        // 0x8a ^ 0x9a = 0x10, slot 16. This is the first index needing more than four bits, and
        // the pairs set that higher bit as easily as the low ones.
        strings[0x8a ^ 0x9a] = decrypt("", "");
        strings[0xbc ^ 0xad] = decrypt("", "");
        strings[0xd1 ^ 0xc3] = decrypt("",
                "");
        strings[0x8f ^ 0x9c] = decrypt("", "");
        strings[0x7f ^ 0x6b] = decrypt("",
                "");
        strings[0x7b ^ 0x6e] = decrypt("", "");
        strings[0xaa ^ 0xbc] = decrypt("", "");
        strings[0x98 ^ 0x8f] = decrypt("", "");
        strings[1 ^ 0x19] = decrypt("", "");
        strings[0x35 ^ 0x2c] = decrypt("", "");
        strings[0x67 ^ 0x7d] = decrypt("", "");
        strings[0xde ^ 0xc5] = decrypt("", "");
        strings[0x35 ^ 0x29] = decrypt("", "");
        strings[0x9b ^ 0x86] = decrypt("", "");
        strings[0x2b ^ 0x35] = decrypt("", "");
        strings[0x72 ^ 0x6d] = decrypt("", "");
        // 0x9e ^ 0xbe = 0x20 gives slot 32, right after 0x72 ^ 0x6d = 0x1f = 31 on the line above.
        strings[0x9e ^ 0xbe] = decrypt("", "");
        strings[0x55 ^ 0x74] = decrypt("", "");
        strings[0xe ^ 0x2c] = decrypt("", "");
        strings[0x5e ^ 0x7d] = decrypt("", "");
        strings[0x85 ^ 0xa1] = decrypt("",
                "");
        strings[0x60 ^ 0x45] = decrypt("", "");
        strings[0x89 ^ 0xaf] = decrypt("",
                "");
        strings[0x29 ^ 0xe] = decrypt("", "");
        strings[0xaf ^ 0x87] = decrypt("", "");
        strings[0x34 ^ 0x1d] = decrypt("", "");
        strings[0x4c ^ 0x66] = decrypt("", "");
        strings[8 ^ 0x23] = decrypt("", "");
        strings[0x18 ^ 0x34] = decrypt("", "");
        strings[0xbe ^ 0x93] = decrypt("", "");
        strings[0xb9 ^ 0x97] = decrypt("", "");
        strings[0x22 ^ 0xd] = decrypt("", "");
        strings[5 ^ 0x35] = decrypt("",
                "");
        strings[0x5c ^ 0x6d] = decrypt("",
                "");
        strings[0xe ^ 0x3c] = decrypt("",
                "");
        strings[0x3c ^ 0xf] = decrypt("",
                "");
        strings[0x17 ^ 0x23] = decrypt("", "");
        strings[0x9d ^ 0xa8] = decrypt("",
                "");
        strings[0x79 ^ 0x4f] = decrypt("", "");
        strings[7 ^ 0x30] = decrypt("", "");
        strings[0x4b ^ 0x73] = decrypt("",
                "");
        strings[0x91 ^ 0xa8] = decrypt("",
                "");
        strings[0x5f ^ 0x65] = decrypt("",
                "");
        strings[0x61 ^ 0x5a] = decrypt("", "");
        strings[0x3f ^ 3] = decrypt("", "");
        strings[0x82 ^ 0xbf] = decrypt("", "");
        strings[0x86 ^ 0xb8] = decrypt("", "");
        strings[0xf9 ^ 0xc6] = decrypt("", "");
        // 0x37 ^ 0x77 = 0x40 gives slot 64, following 0xf9 ^ 0xc6 = 0x3f = 63 above. The run
        // continues without a gap across the 64 boundary.
        strings[0x37 ^ 0x77] = decrypt("", "");
        strings[0x87 ^ 0xc6] = decrypt("", "");
        strings[0x85 ^ 0xc7] = decrypt("", "");
        strings[0xe9 ^ 0xaa] = decrypt("", "");
        strings[5 ^ 0x41] = decrypt("", "");
        strings[0xc3 ^ 0x86] = decrypt("", "");
        strings[0xd7 ^ 0x91] = decrypt("", "");
        strings[0x56 ^ 0x11] = decrypt("", "");
        strings[0xf7 ^ 0xbf] = decrypt("", "");
        strings[0x30 ^ 0x79] = decrypt("", "");
        strings[0xd4 ^ 0x9e] = decrypt("", "");
        strings[0xee ^ 0xa5] = decrypt("", "");
        strings[0xe3 ^ 0xaf] = decrypt("", "");
        strings[0x5f ^ 0x12] = decrypt("", "");
        strings[0x38 ^ 0x76] = decrypt("",
                "");
        strings[0x74 ^ 0x3b] = decrypt("", "");
        strings[0x65 ^ 0x35] = decrypt("", "");
        strings[0x67 ^ 0x36] = decrypt("", "");
        strings[0x90 ^ 0xc2] = decrypt("",
                "");
        strings[9 ^ 0x5a] = decrypt("", "");
        strings[0x19 ^ 0x4d] = decrypt("", "");
        strings[0x50 ^ 5] = decrypt("",
                "");
        strings[0x5e ^ 8] = decrypt("",
                "");
        strings[0x6d ^ 0x3a] = decrypt("", "");
        strings[0x33 ^ 0x6b] = decrypt("",
                "");
        strings[0x70 ^ 0x29] = decrypt("",
                "");
        strings[0x47 ^ 0x1d] = decrypt("",
                "");
        strings[0x9e ^ 0xc5] = decrypt("",
                "");
        strings[0xd3 ^ 0x8f] = decrypt("",
                "");
        strings[0xdf ^ 0x82] = decrypt("", "");
        strings[0xf5 ^ 0xab] = decrypt("", "");
        strings[0x3a ^ 0x65] = decrypt("", "");
        strings[0xf7 ^ 0x97] = decrypt("", "");
        strings[2 ^ 0x63] = decrypt("", "");
        // A zero on the left leaves the right operand unchanged, so 0 ^ 0x62 is simply 0x62 = 98.
        // That is the slot after 2 ^ 0x63 = 0x61 = 97.
        strings[0 ^ 0x62] = decrypt("", "");
        strings[0xd9 ^ 0xba] = decrypt("", "");
        strings[0x49 ^ 0x2d] = decrypt("", "");
        strings[0x68 ^ 0xd] = decrypt("", "");
        strings[0xdd ^ 0xbb] = decrypt("", "");
        strings[0x49 ^ 0x2e] = decrypt("",
                "");
        strings[0xf0 ^ 0x98] = decrypt("",
                "");
        strings[0x74 ^ 0x1d] = decrypt("", "");
        strings[0x35 ^ 0x5f] = decrypt("", "");
        strings[0x1c ^ 0x77] = decrypt("", "");
        strings[0x12 ^ 0x7e] = decrypt("", "");
        strings[0xa9 ^ 0xc4] = decrypt("",
                "");
        strings[0xd8 ^ 0xb6] = decrypt("", "");
        strings[0 ^ 0x6f] = decrypt("", "");
        strings[0xfe ^ 0x8e] = decrypt("", "");
        strings[0x3d ^ 0x4c] = decrypt("", "");
        strings[0x29 ^ 0x5b] = decrypt("", "");
        strings[0x4f ^ 0x3c] = decrypt("",
                "");
        strings[0x7f ^ 0xb] = decrypt("", "");
        strings[7 ^ 0x72] = decrypt("",
                "");
        strings[0xc2 ^ 0xb4] = decrypt("", "");
        strings[0x68 ^ 0x1f] = decrypt("", "");
        strings[0x6d ^ 0x15] = decrypt("", "");
        strings[0x4c ^ 0x35] = decrypt("", "");
        strings[0x12 ^ 0x68] = decrypt("", "");
        strings[0 ^ 0x7b] = decrypt("", "");
        strings[0x36 ^ 0x4a] = decrypt("", "");
        strings[0xd4 ^ 0xa9] = decrypt("", "");
        strings[0xf7 ^ 0x89] = decrypt("", "");
        // From here the index is a sum instead of an XOR: 10 + 78 = 88, minus 33 gives 55, plus 72
        // gives 127. That is the slot after 0xf7 ^ 0x89 = 0x7e = 126 on the previous line.
        strings[10 + 78 - 33 + 72] = decrypt("", "");
        // Subtracting a negative literal adds it, so 7 + 26 - -7 + 88 = 33 + 7 + 88 = 128.
        strings[7 + 26 - -7 + 88] = decrypt("",
                "");
        strings[77 + 30 - 42 + 64] = decrypt("", "");
        strings[12 + 81 - 30 + 67] = decrypt("", "");
        strings[30 + 51 - 55 + 105] = decrypt("", "");
        strings[31 + 19 - 46 + 128] = decrypt("", "");
        strings[108 + 21 - 28 + 32] = decrypt("", "");
        strings[126 + 111 - 124 + 21] = decrypt("", "");
        strings[31 + 98 - 69 + 75] = decrypt("", "");
        strings[42 + 55 - 8 + 47] = decrypt("", "");
        strings[101 + 4 - 65 + 97] = decrypt("", "");
        strings[114 + 9 - 32 + 47] = decrypt("", "");
        strings[122 + 122 - 127 + 22] = decrypt("", "");
        strings[21 + 33 - -42 + 44] = decrypt("", "");
        strings[41 + 114 - 123 + 109] = decrypt("", "");
        strings[141 + 65 - 116 + 52] = decrypt("", "");
        strings[34 + 91 - 72 + 90] = decrypt("", "");
        strings[115 + 46 - 58 + 41] = decrypt("", "");
        strings[111 + 53 - 88 + 69] = decrypt("", "");
        strings[24 + 80 - -21 + 21] = decrypt("", "");
        strings[85 + 119 - 100 + 43] = decrypt("", "");
        strings[120 + 38 - 118 + 108] = decrypt("", "");
        strings[21 + 2 - -32 + 94] = decrypt("", "");
        strings[124 + 66 - 127 + 87] = decrypt("", "");
        strings[94 + 4 - 7 + 60] = decrypt("", "");
        strings[56 + 127 - 164 + 133] = decrypt("", "");
        strings[125 + 1 - -20 + 7] = decrypt("", "");
        strings[90 + 85 - 68 + 47] = decrypt("", "");
        strings[2 + 138 - 25 + 40] = decrypt("", "");
        strings[63 + 102 - 14 + 5] = decrypt("", "");
        strings[143 + 15 - 113 + 112] = decrypt("", "");
        strings[82 + 130 - 77 + 23] = decrypt("", "");
        strings[64 + 105 - 103 + 93] = decrypt("", "");
        strings[63 + 84 - 112 + 125] = decrypt("", "");
        strings[3 + 131 - 5 + 32] = decrypt("", "");
        strings[19 + 157 - 71 + 57] = decrypt("", "");
        strings[51 + 159 - 91 + 44] = decrypt("", "");
        strings[109 + 134 - 229 + 150] = decrypt("", "");
        strings[34 + 118 - 129 + 142] = decrypt("", "");
        strings[79 + 21 - -9 + 57] = decrypt("", "");
        strings[104 + 21 - 74 + 116] = decrypt("", "");
        strings[34 + 98 - -16 + 20] = decrypt("", "");
        strings[3 + 166 - 97 + 97] = decrypt("", "");
        strings[95 + 4 - -42 + 29] = decrypt("", "");
        strings[51 + 9 - -25 + 86] = decrypt("", "");
        strings[2 + 127 - 39 + 82] = decrypt("", "");
        strings[169 + 50 - 164 + 118] = decrypt("", "");
        strings[66 + 145 - 103 + 66] = decrypt("", "");
        strings[125 + 23 - 11 + 38] = decrypt("", "");
        strings[41 + 55 - -47 + 33] = decrypt("", "");
        strings[101 + 44 - 23 + 55] = decrypt("", "");
        strings[43 + 11 - -68 + 56] = decrypt("", "");
        strings[74 + 104 - 16 + 17] = decrypt("", "");
        strings[1 + 107 - -22 + 50] = decrypt("", "");
        strings[127 + 123 - 103 + 34] = decrypt("", "");
        strings[180 + 171 - 292 + 123] = decrypt("", "");
        strings[100 + 126 - 134 + 91] = decrypt("", "");
        strings[65 + 52 - 15 + 82] = decrypt("", "");
        strings[21 + 12 - -56 + 96] = decrypt("", "");
        strings[126 + 139 - 237 + 158] = decrypt("", "");
        strings[78 + 175 - 182 + 116] = decrypt("", "");
        strings[25 + 133 - 143 + 173] = decrypt("", "");
        strings[127 + 18 - 75 + 119] = decrypt("", "");
        strings[45 + 181 - 41 + 5] = decrypt("", "");
        strings[178 + 75 - 221 + 159] = decrypt("", "");
        strings[185 + 114 - 118 + 11] = decrypt("", "");
        strings[157 + 10 - 36 + 62] = decrypt("", "");
        strings[104 + 148 - 127 + 69] = decrypt("", "");
        strings[132 + 63 - 20 + 20] = decrypt("", "");
        strings[116 + 172 - 207 + 115] = decrypt("", "");
        strings[104 + 39 - 62 + 116] = decrypt("", "");
        strings[63 + 185 - 105 + 55] = decrypt("", "");
        strings[157 + 55 - 36 + 23] = decrypt("", "");
        strings[169 + 71 - 181 + 141] = decrypt("", "");
        strings[126 + 105 - 35 + 5] = decrypt("", "");
        strings[152 + 123 - 96 + 23] = decrypt("", "");
        // 144 + 160 = 304, minus 245 gives 59, plus 144 gives 203. The long argument list wraps,
        // but it is still one store into one slot.
        strings[144 + 160 - 245 + 144] = decrypt("",
                "");
        strings[171 + 173 - 163 + 23] = decrypt("",
                "");
        strings[60 + 146 - 139 + 138] = decrypt("", "");
        strings[69 + 67 - 100 + 170] = decrypt("", "");
        strings[163 + 40 - 49 + 53] = decrypt("", "");
        strings[26 + 193 - 187 + 176] = decrypt("", "");
        strings[171 + 180 - 184 + 42] = decrypt("",
                "");
        strings[51 + 169 - 26 + 16] = decrypt("",
                "");
        strings[195 + 168 - 157 + 5] = decrypt("", "");
        strings[30 + 73 - 64 + 173] = decrypt("", "");
        strings[46 + 16 - -38 + 113] = decrypt("", "");
        strings[194 + 35 - 227 + 212] = decrypt("", "");
        strings[160 + 68 - 52 + 39] = decrypt("", "");
        strings[129 + 48 - 131 + 170] = decrypt("", "");
        strings[87 + 118 - 45 + 57] = decrypt("", "");
        strings[202 + 137 - 134 + 13] = decrypt("", "");
        strings[121 + 154 - 222 + 166] = decrypt("",
                "");
        strings[150 + 131 - 202 + 141] = decrypt("",
                "");
        strings[55 + 46 - 33 + 153] = decrypt("",
                "");
        strings[124 + 101 - 71 + 68] = decrypt("",
                "");
        strings[46 + 165 - 105 + 117] = decrypt("",
                "");
        strings[20 + 62 - 56 + 198] = decrypt("", "");
        strings[151 + 163 - 243 + 154] = decrypt("",
                "");
        strings[153 + 22 - 159 + 210] = decrypt("",
                "");
        strings[176 + 149 - 184 + 86] = decrypt("",
                "");
        strings[85 + 20 - 79 + 202] = decrypt("",
                "");
        strings[182 + 214 - 190 + 23] = decrypt("", "");
        strings[160 + 87 - 56 + 39] = decrypt("", "");
        strings[23 + 220 - 221 + 209] = decrypt("",
                "");
        strings[51 + 57 - 19 + 143] = decrypt("",
                "");
        strings[162 + 161 - 91 + 1] = decrypt("",
                "");
        strings[13 + 199 - -15 + 7] = decrypt("",
                "");
        strings[97 + 122 - 126 + 142] = decrypt("",
                "");
        // 230 + 185 - 372 + 193 = 236, continuing the ascending run from 235 on the previous line.
        strings[230 + 185 - 372 + 193] = decrypt("", "");
        strings[190 + 20 - 106 + 133] = decrypt("", "");
        strings[183 + 30 - 45 + 70] = decrypt("", "");
        strings[51 + 51 - -32 + 105] = decrypt("", "");
        strings[177 + 55 - -5 + 3] = decrypt("",
                "");
        strings[139 + 214 - 311 + 199] = decrypt("", "");
        strings[110 + 74 - 31 + 89] = decrypt("", "");
        strings[20 + 123 - 118 + 218] = decrypt("", "");
        strings[31 + 190 - 190 + 213] = decrypt("", "");
        strings[110 + 209 - 228 + 154] = decrypt("", "");
        strings[139 + 157 - 107 + 57] = decrypt("", "");
        strings[37 + 5 - -184 + 21] = decrypt("", "");
        strings[217 + 23 - 57 + 65] = decrypt("", "");
        strings[243 + 152 - 272 + 126] = decrypt("", "");
        strings[44 + 42 - 76 + 240] = decrypt("", "");
        strings[89 + 35 - -40 + 87] = decrypt("", "");
        strings[77 + 220 - 286 + 241] = decrypt("", "");
        strings[154 + 8 - 9 + 100] = decrypt("", "");
        strings[49 + 182 - 184 + 207] = decrypt("", "");
        strings[223 + 254 - 461 + 239] = decrypt("", "");
        strings[135 + 74 - 73 + 120] = decrypt("", "");
        strings[247 + 247 - 446 + 209] = decrypt("", "");
        strings[87 + 74 - 160 + 257] = decrypt("", "");
        strings[180 + 164 - 91 + 6] = decrypt("", "");
        strings[60 + 214 - 223 + 209] = decrypt("", "");
        strings[178 + 216 - 360 + 227] = decrypt("", "");
        strings[109 + 14 - 91 + 230] = decrypt("", "");
        strings[260 + 76 - 116 + 43] = decrypt("", "");
        strings[156 + 173 - 231 + 166] = decrypt("", "");
        strings[208 + 249 - 451 + 259] = decrypt("", "");
        strings[104 + 176 - 150 + 136] = decrypt("", "");
        strings[200 + 87 - 268 + 248] = decrypt("", "");
        strings[49 + 94 - 41 + 166] = decrypt("", "");
        strings[151 + 13 - 163 + 268] = decrypt("", "");
        strings[185 + 176 - 309 + 218] = decrypt("", "");
        strings[44 + 220 - 139 + 146] = decrypt("", "");
        strings[10 + 181 - -76 + 5] = decrypt("", "");
        strings[133 + 250 - 185 + 75] = decrypt("", "");
        strings[255 + 175 - 368 + 212] = decrypt("", "");
        strings[163 + 37 - 11 + 86] = decrypt("", "");
        strings[255 + 40 - 121 + 102] = decrypt("", "");
        strings[178 + 218 - 219 + 100] = decrypt("", "");
        strings[82 + 73 - 14 + 137] = decrypt("",
                "");
        strings[130 + 31 - 154 + 272] = decrypt("",
                "");
        strings[223 + 238 - 319 + 138] = decrypt("", "");
        strings[94 + 143 - 74 + 118] = decrypt("", "");
        strings[252 + 227 - 466 + 269] = decrypt("", "");
        strings[133 + 273 - 320 + 197] = decrypt("", "");
        strings[263 + 168 - 264 + 117] = decrypt("", "");
        strings[186 + 176 - 129 + 52] = decrypt("",
                "");
        strings[151 + 15 - -108 + 12] = decrypt("", "");
        strings[232 + 151 - 164 + 68] = decrypt("", "");
        strings[121 + 83 - 162 + 246] = decrypt("", "");
        strings[254 + 262 - 362 + 135] = decrypt("", "");
        strings[212 + 15 - 41 + 104] = decrypt("", "");
        strings[156 + 110 - 43 + 68] = decrypt("", "");
        strings[9 + 51 - -53 + 179] = decrypt("", "");
        strings[237 + 65 - 188 + 179] = decrypt("", "");
        strings[207 + 9 - 130 + 208] = decrypt("", "");
        strings[294 + 96 - 180 + 85] = decrypt("", "");
        strings[25 + 134 - -76 + 61] = decrypt("", "");
        strings[154 + 164 - 287 + 266] = decrypt("", "");
        strings[174 + 102 - 31 + 53] = decrypt("", "");
        strings[137 + 272 - 336 + 226] = decrypt("", "");
        strings[101 + 121 - 19 + 97] = decrypt("", "");
        strings[52 + 199 - -18 + 32] = decrypt("", "");
        strings[14 + 298 - 189 + 179] = decrypt("", "");
        strings[35 + 298 - 167 + 137] = decrypt("", "");
        strings[145 + 153 - 93 + 99] = decrypt("", "");
        strings[104 + 136 - 79 + 144] = decrypt("", "");
        strings[48 + 17 - -159 + 82] = decrypt("",
                "");
        strings[227 + 236 - 308 + 152] = decrypt("", "");
        strings[47 + 238 - 233 + 256] = decrypt("", "");
        strings[139 + 275 - 360 + 255] = decrypt("", "");
        strings[24 + 287 - 208 + 207] = decrypt("", "");
        strings[110 + 65 - 142 + 278] = decrypt("", "");
        strings[78 + 305 - 193 + 122] = decrypt("", "");
        strings[61 + 93 - 95 + 254] = decrypt("", "");
        strings[177 + 45 - 35 + 127] = decrypt("", "");
        strings[138 + 37 - 76 + 216] = decrypt("", "");
        strings[96 + 251 - 148 + 117] = decrypt("", "");
        strings[107 + 282 - 118 + 46] = decrypt("", "");
        strings[168 + 301 - 390 + 239] = decrypt("", "");
        strings[303 + 183 - 371 + 204] = decrypt("", "");
        strings[220 + 275 - 177 + 2] = decrypt("", "");
        strings[12 + 101 - -164 + 44] = decrypt("", "");
        strings[191 + 275 - 162 + 18] = decrypt("", "");
        strings[122 + 170 - 170 + 201] = decrypt("", "");
        strings[304 + 165 - 357 + 212] = decrypt("", "");
        strings[193 + 146 - 221 + 207] = decrypt("", "");
        strings[122 + 277 - 370 + 297] = decrypt("", "");
        strings[303 + 0 - 144 + 168] = decrypt("", "");
        strings[13 + 210 - -41 + 64] = decrypt("", "");
        strings[298 + 290 - 336 + 77] = decrypt("", "");
        strings[328 + 1 - 311 + 312] = decrypt("", "");
        strings[245 + 270 - 210 + 26] = decrypt("", "");
        // 318 + 316 - 375 + 73 = 332. Terms near or above 300 only appear once the target index
        // itself is large.
        strings[318 + 316 - 375 + 73] = decrypt("", "");
        strings[298 + 159 - 153 + 29] = decrypt("", "");
        strings[103 + 52 - -179 + 0] = decrypt("", "");
        strings[48 + 240 - 0 + 47] = decrypt("", "");
        strings[67 + 109 - 105 + 265] = decrypt("", "");
        strings[58 + 307 - 155 + 127] = decrypt("", "");
        strings[12 + 289 - 296 + 333] = decrypt("", "");
        strings[176 + 165 - 249 + 247] = decrypt("", "");
        strings[75 + 304 - 90 + 51] = decrypt("", "");
        strings[283 + 154 - 213 + 117] = decrypt("", "");
        strings[238 + 249 - 309 + 164] = decrypt("", "");
        // 127 + 262 - 62 + 16 = 343. This is one of the wrapped stores, placed in order with its
        // neighbours 342 and 344.
        strings[127 + 262 - 62 + 16] = decrypt("",
                "");
        strings[90 + 44 - 58 + 268] = decrypt("", "");
        strings[217 + 217 - 164 + 75] = decrypt("", "");
        strings[136 + 274 - 227 + 163] = decrypt("", "");
        strings[227 + 193 - 278 + 205] = decrypt("", "");
        strings[212 + 14 - -116 + 6] = decrypt("", "");
        strings[318 + 108 - 252 + 175] = decrypt("", "");
        strings[179 + 325 - 210 + 56] = decrypt("", "");
        strings[313 + 39 - 100 + 99] = decrypt("", "");
        strings[240 + 49 - 13 + 76] = decrypt("", "");
        strings[265 + 240 - 205 + 53] = decrypt("", "");
        strings[99 + 131 - -65 + 59] = decrypt("", "");
        strings[82 + 326 - 55 + 2] = decrypt("", "");
        strings[96 + 190 - -58 + 12] = decrypt("", "");
        strings[42 + 59 - -132 + 124] = decrypt("", "");
        strings[251 + 58 - 305 + 354] = decrypt("", "");
        strings[215 + 258 - 217 + 103] = decrypt("", "");
        strings[221 + 179 - 324 + 284] = decrypt("", "");
        strings[286 + 144 - 263 + 194] = decrypt("", "");
        strings[268 + 43 - 273 + 324] = decrypt("", "");
        strings[316 + 333 - 317 + 31] = decrypt("", "");
        strings[68 + 56 - -76 + 164] = decrypt("", "");
        strings[295 + 302 - 567 + 335] = decrypt("", "");
        strings[303 + 326 - 382 + 119] = decrypt("", "");
        strings[85 + 295 - 55 + 42] = decrypt("", "");
        strings[91 + 189 - 74 + 162] = decrypt("",
                "");
        strings[299 + 300 - 521 + 291] = decrypt("",
                "");
        strings[103 + 224 - 170 + 213] = decrypt("",
                "");
        strings[105 + 54 - -69 + 143] = decrypt("", "");
        strings[355 + 10 - 104 + 111] = decrypt("", "");
        strings[47 + 197 - -11 + 118] = decrypt("", "");
        strings[120 + 131 - 58 + 181] = decrypt("",
                "");
        strings[320 + 277 - 417 + 195] = decrypt("", "");
        strings[319 + 322 - 294 + 29] = decrypt("",
                "");
        strings[87 + 357 - 154 + 87] = decrypt("", "");
        strings[269 + 23 - -21 + 65] = decrypt("",
                "");
        strings[36 + 336 - 26 + 33] = decrypt("", "");
        strings[75 + 211 - 192 + 286] = decrypt("", "");
        strings[332 + 314 - 595 + 330] = decrypt("", "");
        strings[1 + 202 - 111 + 290] = decrypt("", "");
        strings[255 + 31 - 251 + 348] = decrypt("", "");
        strings[31 + 331 - 361 + 383] = decrypt("",
                "");
        strings[205 + 365 - 204 + 19] = decrypt("", "");
        strings[258 + 240 - 272 + 160] = decrypt("",
                "");
        strings[183 + 200 - 342 + 346] = decrypt("", "");
        strings[106 + 24 - 37 + 295] = decrypt("", "");
        strings[283 + 96 - 132 + 142] = decrypt("", "");
        strings[80 + 217 - 207 + 300] = decrypt("", "");
        strings[209 + 273 - 355 + 264] = decrypt("", "");
        strings[299 + 221 - 469 + 341] = decrypt("", "");
        strings[88 + 289 - 364 + 380] = decrypt("", "");
        strings[191 + 51 - 35 + 187] = decrypt("", "");
        strings[22 + 30 - -116 + 227] = decrypt("",
                "");
        strings[194 + 122 - 241 + 321] = decrypt("", "");
        strings[380 + 71 - 292 + 238] = decrypt("", "");
        strings[306 + 195 - 355 + 252] = decrypt("", "");
        strings[311 + 335 - 528 + 281] = decrypt("", "");
        strings[86 + 374 - 214 + 154] = decrypt("", "");
        strings[297 + 394 - 495 + 205] = decrypt("", "");
        strings[98 + 312 - 127 + 119] = decrypt("", "");
        strings[169 + 372 - 478 + 340] = decrypt("", "");
        strings[35 + 188 - -105 + 76] = decrypt("", "");
        strings[125 + 77 - 27 + 230] = decrypt("",
                "");
        strings[311 + 336 - 634 + 393] = decrypt("", "");
        strings[226 + 359 - 483 + 305] = decrypt("",
                "");
        strings[106 + 384 - 162 + 80] = decrypt("", "");
        strings[225 + 62 - -29 + 93] = decrypt("", "");
        strings[295 + 17 - -75 + 23] = decrypt("", "");
        strings[258 + 103 - 130 + 180] = decrypt("", "");
        strings[200 + 264 - 294 + 242] = decrypt("",
                "");
        strings[232 + 117 - 127 + 191] = decrypt("",
                "");
        strings[191 + 382 - 517 + 358] = decrypt("", "");
        strings[150 + 39 - 105 + 331] = decrypt("", "");
        // 343 + 379 - 378 + 72 = 416. The terms change from line to line, but each expression
        // still lands one above the index before it.
        strings[343 + 379 - 378 + 72] = decrypt("", "");
        strings[294 + 261 - 260 + 122] = decrypt("", "");
        strings[329 + 97 - 370 + 362] = decrypt("", "");
        strings[274 + 2 - 131 + 274] = decrypt("", "");
        strings[118 + 269 - 216 + 249] = decrypt("", "");
        strings[360 + 285 - 304 + 80] = decrypt("",
                "");
        strings[244 + 314 - 347 + 211] = decrypt("",
                "");
        strings[126 + 84 - -13 + 200] = decrypt("",
                "");
        strings[237 + 125 - 112 + 174] = decrypt("", "");
        strings[160 + 68 - 5 + 202] = decrypt("", "");
        strings[58 + 369 - 115 + 114] = decrypt("",
                "");
        strings[303 + 355 - 285 + 54] = decrypt("", "");
        strings[406 + 225 - 614 + 411] = decrypt("",
                "");
        strings[267 + 128 - 245 + 279] = decrypt("",
                "");
        strings[408 + 125 - 185 + 82] = decrypt("", "");
        strings[300 + 126 - 16 + 21] = decrypt("", "");
        strings[126 + 404 - 128 + 30] = decrypt("",
                "");
        strings[4 + 204 - -107 + 118] = decrypt("", "");
        strings[143 + 50 - 125 + 366] = decrypt("",
                "");
        strings[427 + 406 - 690 + 292] = decrypt("",
                "");
        strings[118 + 95 - 191 + 414] = decrypt("", "");
        strings[236 + 334 - 156 + 23] = decrypt("", "");
        strings[279 + 82 - 67 + 144] = decrypt("", "");
        strings[45 + 360 - 208 + 242] = decrypt("", "");
        strings[230 + 137 - 241 + 314] = decrypt("", "");
        strings[178 + 316 - 409 + 356] = decrypt("",
                "");
        strings[45 + 12 - -49 + 336] = decrypt("", "");
        strings[94 + 1 - -235 + 113] = decrypt("", "");
        strings[28 + 272 - 102 + 246] = decrypt("", "");
        strings[295 + 283 - 505 + 372] = decrypt("", "");
        strings[170 + 202 - 230 + 304] = decrypt("", "");
        strings[105 + 51 - -96 + 195] = decrypt("", "");
        strings[324 + 414 - 500 + 210] = decrypt("", "");
        strings[431 + 432 - 650 + 236] = decrypt("",
                "");
        strings[71 + 303 - 229 + 305] = decrypt("",
                "");
        strings[319 + 72 - 168 + 228] = decrypt("", "");
        strings[416 + 276 - 535 + 295] = decrypt("", "");
        strings[356 + 298 - 581 + 380] = decrypt("", "");
        strings[374 + 168 - 411 + 323] = decrypt("", "");
        strings[241 + 24 - 184 + 374] = decrypt("", "");
        strings[431 + 223 - 505 + 307] = decrypt("", "");
        strings[208 + 218 - 43 + 74] = decrypt("", "");
        strings[281 + 70 - -1 + 106] = decrypt("", "");
        strings[2 + 215 - 30 + 272] = decrypt("", "");
        strings[262 + 57 - 63 + 204] = decrypt("", "");
        strings[84 + 167 - 85 + 295] = decrypt("",
                "");
        strings[162 + 161 - 142 + 281] = decrypt("", "");
        strings[41 + 355 - 262 + 329] = decrypt("", "");
        strings[193 + 275 - 94 + 90] = decrypt("", "");
        strings[197 + 97 - 166 + 337] = decrypt("", "");
        strings[46 + 110 - -149 + 161] = decrypt("", "");
        strings[127 + 228 - 113 + 225] = decrypt("", "");
        strings[69 + 5 - 67 + 461] = decrypt("",
                "");
        strings[241 + 112 - 76 + 192] = decrypt("", "");
        strings[209 + 257 - 213 + 217] = decrypt("", "");
        strings[387 + 2 - 40 + 122] = decrypt("", "");
        strings[288 + 362 - 528 + 350] = decrypt("", "");
        strings[84 + 300 - 196 + 285] = decrypt("", "");
        strings[183 + 46 - -84 + 161] = decrypt("", "");
        strings[456 + 412 - 595 + 202] = decrypt("", "");
        strings[3 + 455 - 456 + 474] = decrypt("", "");
        strings[475 + 289 - 332 + 45] = decrypt("", "");
        strings[27 + 476 - 473 + 448] = decrypt("", "");
        strings[409 + 100 - 174 + 144] = decrypt("",
                "");
        strings[432 + 335 - 745 + 458] = decrypt("", "");
        strings[342 + 440 - 562 + 261] = decrypt("", "");
        strings[358 + 30 - 40 + 134] = decrypt("", "");
        strings[200 + 470 - 206 + 19] = decrypt("",
                "");
        strings[187 + 2 - -112 + 183] = decrypt("", "");
        strings[76 + 361 - 232 + 280] = decrypt("", "");
        strings[403 + 384 - 574 + 273] = decrypt("", "");
        strings[307 + 151 - 444 + 473] = decrypt("",
                "");
        strings[467 + 46 - 258 + 233] = decrypt("",
                "");
        strings[321 + 210 - 441 + 399] = decrypt("", "");
        // 173 + 359 - 69 + 27 = 490. Together with the next store, this fills the two highest
        // slots. populate's final read, for entry362, uses 491.
        strings[173 + 359 - 69 + 27] = decrypt("", "");
        strings[311 + 39 - 100 + 241] = decrypt("",
                "");
    }

    // XORs every character of the text with the key, repeating the key as needed.
    private static String decrypt(String text, String key) {
        // The builder gains one char per text char, so the output length always equals the text
        // length, whatever the key length is.
        StringBuilder result = new StringBuilder();
        // The key's length is the modulus in the loop. A zero-length key with a non-empty text
        // therefore makes the % throw ArithmeticException. An empty text returns an empty string
        // without ever indexing the key.
        char[] keyChars = key.toCharArray();
        // i counts key positions and k counts text positions. Both start at the first position and
        // advance together on every iteration, so i always equals k and the key index is simply k
        // modulo the key length.
        int i = 0;
        char[] textChars = text.toCharArray();
        int j = textChars.length;
        int k = "".length();
        // Example: a 5-char text with a 3-char key uses key positions 0, 1, 2, 0, 1 as k runs from
        // 0 to 4, then the loop stops because k reaches j = 5.
        while (k < j) {
            char m = textChars[k];
            // XOR of two chars widens to int, and the cast keeps the low 16 bits. Because (a ^ b)
            // ^ b equals a, passing the output through this method again with the same key
            // restores the input, so one routine serves both directions.
            result.append((char)(m ^ keyChars[(i % keyChars.length)]));
            i++;
            k++;
        }
        // Returns a new String built from the buffer. The local char arrays are discarded, and the
        // arguments themselves are not changed.
        return result.toString();
    }

    // Copies the entries of the string table into the shared label fields.
    public static void populate() {
        // Reads the table in the same ascending order initTable wrote it: entry1 takes slot 0,
        // entry2 slot 1, and so on. Each field receives a reference to the String already in the
        // table.
        entry1 = strings["".length()];
        entry2 = strings[" ".length()];
        entry3 = strings["  ".length()];
        entry4 = strings["   ".length()];
        // 0x58 ^ 0x5C = 0x04 gives slot 4 for entry5. These XOR pairs use different operands from
        // initTable's but reach the same numbers; for example 0x1E ^ 0x1B = 5 here and 0xbb ^ 0xbe
        // = 5 there.
        entry5 = strings[(0x58 ^ 0x5C)];
        entry6 = strings[(0x1E ^ 0x1B)];
        entry7 = strings[(0x3D ^ 0x3B)];
        entry8 = strings[(0xA5 ^ 0xA2)];
        entry9 = strings[(0x14 ^ 0x1C)];
        entry10 = strings[(0xB5 ^ 0xBC)];
        entry11 = strings[(0x9C ^ 0x96)];
        entry12 = strings[(0x81 ^ 0x8A)];
        // 0x30 ^ 0x3C = 0x0C gives slot 12 for entry13. As with entry1 at 0 and entry5 at 4, the
        // field number is one above the slot in this opening run.
        entry13 = strings[0x30 ^ 0x3C];
        entry14 = strings[(0x20 ^ 0x2D)];
        entry15 = strings[(0xCE ^ 0xC0)];
        entry16 = strings[(0x53 ^ 0x5C)];
        entry17 = strings[(0xF ^ 0x1F)];
        entry18 = strings[(0x1B ^ 0xA)];
        entry19 = strings[(0x56 ^ 0x44)];
        entry20 = strings[(0x8 ^ 0x1B)];
        entry21 = strings[(0xD4 ^ 0xC0)];
        entry22 = strings[(0x21 ^ 0x34)];
        entry23 = strings[(0x72 ^ 0x64)];
        entry24 = strings[(0x3B ^ 0x2C)];
        entry25 = strings[  0x38 ^  0x20];
        entry26 = strings[  0x10 ^  0x09];
        entry27 = strings[  0x7E ^  0x64];
        entry28 = strings[  0x9F ^  0x84];
        entry29 = strings[  0x62 ^  0x7E];
        entry30 = strings[  0x8A ^  0x97];
        entry31 = strings[  0x3F ^  0x21];
        entry32 = strings[  0x97 ^  0x88];
        // 0x2E ^ 0x0E = 0x20 gives slot 32 for entry33, matching the slot initTable filled with
        // 0x9e ^ 0xbe.
        entry33 = strings[  0x2E ^  0x0E];
        entry34 = strings[  0x4D ^  0x6C];
        entry35 = strings[  0x82 ^  0xA0];
        entry36 = strings[  0x32 ^  0x11];
        entry37 = strings[  0x48 ^  0x6C];
        entry38 = strings[  0x08 ^  0x2D];
        entry39 = strings[  0xAE ^  0x88];
        entry40 = strings[  0xE5 ^  0xC2];
        entry41 = strings[  0xB1 ^  0x99];
        entry42 = strings[  0x08 ^  0x21];
        entry43 = strings[  0x4B ^  0x61];
        entry44 = strings[  0x14 ^  0x3F];
        entry45 = strings[  0xB8 ^  0x94];
        entry46 = strings[  0x34 ^  0x19];
        entry47 = strings[  0x40 ^  0x6E];
        entry48 = strings[  0x1B ^  0x34];
        entry49 = strings[  0xB5 ^  0x85];
        entry50 = strings[  0x8E ^  0xBF];
        entry51 = strings[  0x74 ^  0x46];
        entry52 = strings[  0x24 ^  0x17];
        entry53 = strings[  0xB6 ^  0x82];
        entry54 = strings[  0x7D ^  0x48];
        entry55 = strings[  0x7F ^  0x49];
        entry56 = strings[  0x1C ^  0x2B];
        entry57 = strings[  0x04 ^  0x3C];
        entry58 = strings[  0xB1 ^  0x88];
        entry59 = strings[  0x34 ^  0x0E];
        entry60 = strings[  0x12 ^  0x29];
        entry61 = strings[  0x98 ^  0xA4];
        entry62 = strings[  0x8D ^  0xB0];
        entry63 = strings[  0x47 ^  0x79];
        entry64 = strings[  0x8A ^  0xB5];
        // 0x47 ^ 0x07 = 0x40 gives slot 64 for entry65. The padding inside the brackets has no
        // effect on the value.
        entry65 = strings[  0x47 ^  0x07];
        entry66 = strings[  0xC7 ^  0x86];
        entry67 = strings[  0x32 ^  0x70];
        entry68 = strings[  0xE8 ^  0xAB];
        entry69 = strings[  0x4D ^  0x09];
        entry70 = strings[  0x64 ^  0x21];
        entry71 = strings[  0x71 ^  0x37];
        entry72 = strings[  0xC2 ^  0x85];
        entry73 = strings[  0xDD ^  0x95];
        entry74 = strings[  0xDF ^  0x96];
        entry75 = strings[  0x78 ^  0x32];
        entry76 = strings[  0xE1 ^  0xAA];
        entry77 = strings[  0x1E ^  0x52];
        entry78 = strings[  0x48 ^  0x05];
        entry79 = strings[  0xC6 ^  0x88];
        entry80 = strings[  0x4B ^  0x04];
        entry81 = strings[  0x62 ^  0x32];
        entry82 = strings[  0x73 ^  0x22];
        entry83 = strings[  0xD5 ^  0x87];
        entry84 = strings[  0x06 ^  0x55];
        entry85 = strings[  0xC8 ^  0x9C];
        entry86 = strings[  0x2D ^  0x78];
        entry87 = strings[  0x5C ^  0x0A];
        entry88 = strings[          0x57 ^  0x00];
        entry89 = strings[          0x71 ^  0x29];
        entry90 = strings[          0x51 ^  0x08];
        entry91 = strings[          0x5D ^  0x07];
        entry92 = strings[          0x9C ^  0xC7];
        entry93 = strings[          0x78 ^  0x24];
        entry94 = strings[          0x57 ^  0x0A];
        entry95 = strings[        0xFA ^  0xA4];
        entry96 = strings[        0x02 ^  0x5D];
        // 0x72 ^ 0x12 = 0x60 gives slot 96. This is the last plain single-field read before the
        // first array is assembled.
        entry97 = strings[        0x72 ^  0x12];
        String[] group1 = new String["  ".length()];
        group1["".length()] = strings[        0x0F ^  0x6E];
        group1[" ".length()] = strings[        0x10 ^  0x72];
        // built but never stored in a field
        String[] discarded = group1;
        // 0x08 ^ 0x6B = 0x63 gives slot 99. Slots 97 and 98 go to the two-element array above, so
        // from here on the field number no longer sits one above the slot.
        entry98 = strings[        0x08 ^  0x6B];
        // Pairs slot 100 (0x24 ^ 0x40 = 0x64) with slot 101 (0x2F ^ 0x4A = 0x65). entry99 receives
        // the array object itself, so its type in Labels has to accept an array of String.
        String[] group2 = new String["  ".length()];
        group2["".length()] = strings[0x24 ^ 0x40];
        group2[" ".length()] = strings[0x2F ^ 0x4A];
        entry99 = group2;

        // 0xE4 ^ 0x82 = 0x66 gives slot 102, the next slot after the pair stored in entry99.
        entry100 = strings[        0xE4 ^  0x82];
        entry101 = strings[        0xCF ^  0xA8];
        entry102 = strings[        0x74 ^  0x1C];
        entry103 = strings[        0x49 ^  0x20];
        entry104 = strings[        0xAE ^  0xC4];
        entry105 = strings[        0x04 ^  0x6F];
        entry106 = strings[        0xD8 ^  0xB4];
        // Joins slot 109 (0x7F ^ 0x12 = 0x6D), the current WorldScreen.playerName and slot 110
        // (0xA9 ^ 0xC7 = 0x6E). The name is read only here, so entry107 keeps the name seen at
        // this call; populate has to run again for a later name change to show. A null name
        // becomes the text null under Java string concatenation.
        entry107 = strings[        0x7F ^  0x12] + WorldScreen.playerName + strings[0xA9 ^ 0xC7];
        // 0x06 ^ 0x69 = 0x6F gives slot 111, right after the two slots used around the name in
        // entry107.
        entry108 = strings[        0x06 ^  0x69];
        entry109 = strings[        0x73 ^  0x03];
        entry110 = strings[        0x24 ^  0x55];
        entry111 = strings[        0x49 ^  0x3B];
        entry112 = strings[        0xB0 ^  0xC3];
        entry113 = strings[        0x36 ^  0x42];
        entry114 = strings[        0x72 ^  0x07];
        entry115 = strings[        0x5F ^  0x29];
        entry116 = strings[       0x32 ^  0x45];
        entry117 = strings[       0x1B ^  0x63];
        entry118 = strings[       0x6E ^  0x17];
        entry119 = strings[       0x2E ^  0x54];
        entry120 = strings[       0x0A ^  0x71];
        entry121 = strings[       0x0C ^  0x70];
        entry122 = strings[       0x05 ^  0x78];
        entry123 = strings[       0xCF ^  0xB1];
        // The index switches to hexadecimal sums: 0x1D + 0x21 = 0x3E, minus 0x2C gives 0x12, plus
        // 0x6D gives 0x7F = 127. This follows 0xCF ^ 0xB1 = 0x7E = 126 for entry123.
        entry124 = strings[       0x1D + 0x21 - 0x2C + 0x6D];
        entry125 = strings[       0x42 + 0x4F - 0x22 + 0x11];
        entry126 = strings[       0x4F + 0x11 + 0x03 + 0x1E];
        entry127 = strings[       0x3F + 0x0F - 0x33 + 0x67];
        entry128 = strings[       0x2F + 0x1C + 0x13 + 0x25];
        entry129 = strings[       0x1D + 0x7A - 0x96 + 0x83];
        entry130 = strings[       0x6B + 0x5B - 0xA9 + 0x68];
        String[] group3 = new String[(0x2D ^ 0x28)];
        group3["".length()] = strings[        0x5E + 0x1C - 0x5F + 0x6B];
        group3[" ".length()] = strings[       0x2F + 0x62 - 0x6F + 0x65];
        group3["  ".length()] = strings[        0x13 + 0x66 + 0x08 + 0x07];
        group3["   ".length()] = strings[        0x33 + 0x74 - 0xA0 + 0x82];
        group3[(0x67 ^ 0x63)] = strings[        0x28 + 0x15 - 0x10 + 0x5D];
        discarded = group3;
        // Three elements (three-space literal) from slots 139, 140 and 141; for example, 0x12 +
        // 0x04 + 0x29 + 0x4C = 18 + 4 + 41 + 76 = 139. This array goes to entry132, while the next
        // one, built from slots 142 to 144, goes to entry131. Field numbers and slot order
        // therefore run in opposite directions at this point.
        String[] group4 = new String["   ".length()];
        group4["".length()] = strings[        0x12 + 0x04 + 0x29 + 0x4C];
        group4[" ".length()] = strings[        0x4D + 0x62 - 0x42 + 0x1F];
        group4["  ".length()] = strings[0x2D + 0x37 + 0x0A + 0x1F];
        entry132 = group4;
        String[] group5 = new String["   ".length()];
        group5["".length()] = strings[127 + 112 - 142 + 45];
        group5[" ".length()] = strings[54 + 123 - 167 + 133];
        group5["  ".length()] = strings[106 + 4 - 45 + 79];
        entry131 = group5;
        // 0x94 ^ 0x9E = 0x0A gives ten elements. Element positions are XOR pairs such as 0x47 ^
        // 0x43 = 4 and 0xA3 ^ 0xAA = 9. The source slots run from 145 (0x5C + 0x09 - 0x16 + 0x42)
        // to 154 (0x16 + 0x93 - 0x65 + 0x56).
        String[] group6 = new String[(0x94 ^ 0x9E)];
        group6["".length()] = strings[  0x5C + 0x09 - 0x16 + 0x42];
        group6[" ".length()] = strings[0x6B + 0x90 - 0xAD + 0x44];
        group6["  ".length()] = strings[  0x91 + 0x16 - 0x5A + 0x46];
        group6["   ".length()] = strings[0x3C + 0x80 - 0xA2 + 0x7A];
        group6[(0x47 ^ 0x43)] = strings[0x94 + 0x76 - 0xBD + 0x48];
        group6[(0x32 ^ 0x37)] = strings[0x52 + 0x7B - 0x45 + 0x0E];
        group6[(0x45 ^ 0x43)] = strings[0x1A + 0x05 - 0x19 + 0x91];
        group6[(0xB4 ^ 0xB3)] = strings[0x14 + 0x46 + 0x16 + 0x28];
        group6[(0xA4 ^ 0xAC)] = strings[0x92 + 0x2F - 0x79 + 0x51];
        group6[(0xA3 ^ 0xAA)] = strings[0x16 + 0x93 - 0x65 + 0x56];
        entry133 = group6;
        // Two-level table with 0xB8 ^ 0xBC = 4 rows, each a two-element String array. Every row is
        // built and stored before the outer array is assigned to entry134, so that field never
        // holds a partly filled table.
        String[][] table1 = new String[(0xB8 ^ 0xBC)][];

        int index = "".length();
        String[] row1 = new String["  ".length()];
        // row1 pairs slot 155 (41 + 73 - 88 + 129) with slot 156 (0x7C + 0x24 - 0x09 + 0x05). The
        // later rows take 157 and 158, 159 and 160, then 161 and 162, so each row holds two
        // consecutive slots.
        row1["".length()] = strings[41 + 73 - 88 + 129];
        row1[" ".length()] = strings[0x7C + 0x24 - 0x09 + 0x05];
        table1[index] = row1;
        int index1 = " ".length();
        String[] row2 = new String["  ".length()];
        row2["".length()] = strings[0x97 + 0x5B - 0x86 + 0x31];
        row2[" ".length()] = strings[0x03 + 0x4F + 0x16 + 0x36];
        table1[index1] = row2;
        int index2 = "  ".length();
        String[] row3 = new String["  ".length()];
        row3["".length()] = strings[0x7D + 0x26 - 0x8D + 0x89];
        row3[" ".length()] = strings[0x21 + 0x48 - 0x4D + 0x84];
        table1[index2] = row3;
        int index3 = "   ".length();
        String[] row4 = new String["  ".length()];
        row4["".length()] = strings[0x7E + 0x31 - 0x8D + 0x7F];
        row4[" ".length()] = strings[0x8D + 0x01 - 0x66 + 0x7A];
        table1[index3] = row4;
        entry134 = table1;

        // 0x4B ^ 0x4E = 5 rows. The fifth row is stored at 0x4E ^ 0x4A = 4 directly instead of
        // through an index variable. The rows use slots 163 to 172 in consecutive pairs, starting
        // with 110 + 133 - 149 + 69 = 163.
        String[][] table2 = new String[(0x4B ^ 0x4E)][];
        int index4 = "".length();
        String[] row5 = new String["  ".length()];
        row5["".length()] = strings[110 + 133 - 149 + 69];
        row5[" ".length()] = strings[76 + 17 - 91 + 162];
        table2[index4] = row5;
        int index5 = " ".length();
        String[] row6 = new String["  ".length()];
        row6["".length()] = strings[0x46 + 0x91 - 0x32 + 0x00];
        row6[" ".length()] = strings[107 + 4 - 38 + 93];
        table2[index5] = row6;
        int index6 = "  ".length();
        String[] row7 = new String["  ".length()];
        row7["".length()] = strings[160 + 15 - 136 + 128];
        row7[" ".length()] = strings[12 + 7 - -113 + 36];
        table2[index6] = row7;
        int index7 = "   ".length();
        String[] row8 = new String["  ".length()];
        row8["".length()] = strings[37 + 97 - -32 + 3];
        row8[" ".length()] = strings[32 + 47 - 15 + 106];
        table2[index7] = row8;
        String[] row9 = new String["  ".length()];
        row9["".length()] = strings[39 + 143 - 118 + 107];
        row9[" ".length()] = strings[98 + 17 - -25 + 32];
        table2[(0x4E ^ 0x4A)] = row9;
        entry135 = table2;
        // Three rows from slots 173 to 178; for example, row10 gets 113 + 120 - 71 + 11 = 173 and
        // 100 + 46 - 141 + 169 = 174.
        String[][] table3 = new String["   ".length()][];
        int index8 = "".length();
        String[] row10 = new String["  ".length()];
        row10["".length()] = strings[113 + 120 - 71 + 11];
        row10[" ".length()] = strings[100 + 46 - 141 + 169];
        table3[index8] = row10;
        int index9 = " ".length();
        String[] row11 = new String["  ".length()];
        row11["".length()] = strings[148 + 137 - 179 + 69];
        row11[" ".length()] = strings[94 + 157 - 165 + 90];
        table3[index9] = row11;
        int index10 = "  ".length();
        String[] row12 = new String["  ".length()];
        row12["".length()] = strings[114 + 90 - 95 + 68];
        row12[" ".length()] = strings[136 + 123 - 100 + 19];
        table3[index10] = row12;
        entry136 = table3;
        // Two rows over slots 179 to 182. row13 gets 81 + 111 - 71 + 58 = 179 and 165 + 93 - 139 +
        // 61 = 180, and row14 gets 181 and 182.
        String[][] table4 = new String["  ".length()][];
        int index11 = "".length();
        String[] row13 = new String["  ".length()];
        row13["".length()] = strings[81 + 111 - 71 + 58];
        row13[" ".length()] = strings[165 + 93 - 139 + 61];
        table4[index11] = row13;
        int index12 = " ".length();
        String[] row14 = new String["  ".length()];
        row14["".length()] = strings[70 + 149 - 178 + 140];
        row14[" ".length()] = strings[141 + 55 - 48 + 34];
        table4[index12] = row14;
        entry137 = table4;
        // 0x1C ^ 0x16 = 0x0A gives ten elements. They come from slots 183 (157 + 161 - 292 + 157)
        // up to 192 (185 + 131 - 298 + 174).
        String[] group7 = new String[(0x1C ^ 0x16)];
        group7["".length()] = strings[157 + 161 - 292 + 157];
        group7[" ".length()] = strings[124 + 147 - 177 + 90];
        group7["  ".length()] = strings[140 + 159 - 277 + 163];
        group7["   ".length()] = strings[100 + 129 - 92 + 49];
        group7[(0xB4 ^ 0xB0)] = strings[160 + 27 - 87 + 87];
        group7[(0x40 ^ 0x45)] = strings[116 + 183 - 120 + 9];
        group7[(0xA4 ^ 0xA2)] = strings[94 + 177 - 266 + 184];
        group7[(0xAB ^ 0xAC)] = strings[92 + 172 - 152 + 78];
        group7[(0x95 ^ 0x9D)] = strings[183 + 62 - 80 + 26];
        group7[(0xCC ^ 0xC5)] = strings[185 + 131 - 298 + 174];
        entry138 = group7;
        // Also ten elements (0xBE ^ 0xB4 = 0x0A). They continue at slot 193 (84 + 64 - -28 + 17)
        // and end at 202.
        String[] group8 = new String[(0xBE ^ 0xB4)];
        group8["".length()] = strings[84 + 64 - -28 + 17];
        group8[" ".length()] = strings[7 + 167 - 173 + 193];
        group8["  ".length()] = strings[122 + 183 - 191 + 81];
        group8["   ".length()] = strings[128 + 56 - 121 + 133];
        group8[(0xA8 ^ 0xAC)] = strings[128 + 12 - 62 + 119];
        group8[(0x20 ^ 0x25)] = strings[49 + 92 - -35 + 22];
        group8[(0x3B ^ 0x3D)] = strings[49 + 198 - 63 + 15];
        group8[(0x18 ^ 0x1F)] = strings[99 + 77 - 131 + 155];
        group8[(0x24 ^ 0x2C)] = strings[12 + 146 - 57 + 100];
        group8[(0xB1 ^ 0xB8)] = strings[143 + 118 - 153 + 94];
        entry139 = group8;
        // 140 + 108 - 231 + 186 = 203. entry141 and entry142 follow at 204 and 205.
        entry140 = strings[140 + 108 - 231 + 186];
        entry141 = strings[143 + 135 - 186 + 112];
        entry142 = strings[53 + 49 - -47 + 56];
        // 0x81 ^ 0x84 = 5 elements, from slot 206 (163 + 60 - 70 + 53) to slot 210 (49 + 180 - 79
        // + 60).
        String[] group9 = new String[(0x81 ^ 0x84)];
        group9["".length()] = strings[163 + 60 - 70 + 53];
        group9[" ".length()] = strings[91 + 123 - 165 + 158];
        group9["  ".length()] = strings[148 + 9 - -2 + 49];
        group9["   ".length()] = strings[107 + 159 - 230 + 173];
        group9[(0x7B ^ 0x7F)] = strings[49 + 180 - 79 + 60];
        entry143 = group9;
        // 0x16 ^ 0x12 = 4 elements, covering slots 211 to 214.
        String[] group10 = new String[(0x16 ^ 0x12)];
        group10["".length()] = strings[18 + 159 - 49 + 83];
        group10[" ".length()] = strings[77 + 168 - 79 + 46];
        group10["  ".length()] = strings[37 + 159 - 61 + 78];
        group10["   ".length()] = strings[70 + 182 - 124 + 86];
        entry144 = group10;
        String[] group11 = new String["   ".length()];
        group11["".length()] = strings[86 + 56 - 6 + 79];
        group11[" ".length()] = strings[16 + 146 - 75 + 129];
        group11["  ".length()] = strings[142 + 177 - 158 + 56];
        discarded = group11;
        // 0x1C ^ 0x0D = 0x11 gives 17 elements, at positions 0 to 16; the last, 0x65 ^ 0x75 =
        // 0x10, is the final valid one. The slots run from 218 (16 + 174 - 109 + 137) to 234 (162
        // + 211 - 361 + 222). Another element would need a larger size expression, or its store
        // throws ArrayIndexOutOfBoundsException.
        String[] group12 = new String[(0x1C ^ 0x0D)];
        group12["".length()] = strings[16 + 174 - 109 + 137];
        group12[" ".length()] = strings[187 + 119 - 175 + 88];
        group12["  ".length()] = strings[47 + 167 - 69 + 75];
        group12["   ".length()] = strings[134 + 64 - -16 + 7];
        group12[(0xA8 ^ 0xAC)] = strings[155 + 197 - 334 + 204];
        group12[(0xBF ^ 0xBA)] = strings[101 + 28 - 7 + 101];
        group12[(0x4E ^ 0x48)] = strings[199 + 104 - 273 + 194];
        group12[(0x49 ^ 0x4E)] = strings[161 + 14 - 109 + 159];
        group12[(0x2E ^ 0x26)] = strings[86 + 1 - 86 + 225];
        group12[(0x19 ^ 0x10)] = strings[4 + 170 - 105 + 158];
        group12[(0x43 ^ 0x49)] = strings[150 + 22 - 160 + 216];
        group12[(0x5C ^ 0x57)] = strings[128 + 131 - 38 + 8];
        group12[(0x87 ^ 0x8B)] = strings[58 + 137 - 68 + 103];
        group12[(0x3C ^ 0x31)] = strings[180 + 44 - 136 + 143];
        group12[(0x65 ^ 0x6B)] = strings[188 + 48 - 168 + 164];
        group12[(0x36 ^ 0x39)] = strings[197 + 5 - -17 + 14];
        group12[(0x65 ^ 0x75)] = strings[162 + 211 - 361 + 222];
        entry145 = group12;

		// Single fields resume at slot 235 (109 + 6 - -71 + 49) and reach entry197 at 19 + 152 -
		// -91 + 24 = 286.
		entry146 = strings[109 + 6 - -71 + 49];
		entry147 = strings[94 + 62 - 117 + 197];
		entry148 = strings[51 + 62 - -114 + 10];
		entry149 = strings[145 + 112 - 155 + 136];
		entry150 = strings[61 + 80 - 113 + 211];
		entry151 = strings[98 + 160 - 44 + 26];
		entry152 = strings[232 + 104 - 233 + 138];
		entry153 = strings[83 + 196 - 172 + 135];
		entry154 = strings[70 + 232 - 134 + 75];
		entry155 = strings[189 + 23 - 53 + 85];
		entry156 = strings[123 + 165 - 77 + 34];
		entry157 = strings[224 + 171 - 368 + 219];
		entry158 = strings[118 + 134 - 14 + 9];
		entry159 = strings[235 + 224 - 409 + 198];
		entry160 = strings[227 + 8 - 190 + 204];
		entry161 = strings[76 + 112 - 152 + 214];
		entry162 = strings[30 + 236 - 71 + 56];
		entry163 = strings[239 + 16 - 14 + 11];
		entry164 = strings[164 + 250 - 171 + 10];
		entry165 = strings[251 + 82 - 322 + 243];
		entry166 = strings[252 + 102 - 192 + 93];
		entry167 = strings[132 + 84 - 72 + 112];
		entry168 = strings[215 + 88 - 192 + 146];
		entry169 = strings[85 + 85 - -56 + 32];
		entry170 = strings[220 + 98 - 108 + 49];
		entry171 = strings[75 + 185 - 180 + 180];
		entry172 = strings[240 + 33 - 251 + 239];
		entry173 = strings[105 + 232 - 319 + 244];
		entry174 = strings[106 + 231 - 252 + 178];
		entry175 = strings[98 + 257 - 354 + 263];
		entry176 = strings[184 + 81 - 165 + 165];
		entry177 = strings[186 + 195 - 252 + 137];
		entry178 = strings[193 + 138 - 283 + 219];
		entry179 = strings[158 + 106 - 108 + 112];
		entry180 = strings[171 + 85 - 23 + 36];
		entry181 = strings[90 + 59 - 129 + 250];
		entry182 = strings[24 + 168 - 90 + 169];
		entry183 = strings[86 + 257 - 244 + 173];
		entry184 = strings[0 + 175 - -59 + 39];
		entry185 = strings[247 + 105 - 259 + 181];
		entry186 = strings[111 + 51 - -82 + 31];
		entry187 = strings[17 + 75 - 14 + 198];
		entry188 = strings[134 + 3 - 84 + 224];
		entry189 = strings[70 + 55 - -50 + 103];
		entry190 = strings[262 + 253 - 335 + 99];
		entry191 = strings[10 + 235 - 20 + 55];
		entry192 = strings[207 + 136 - 111 + 49];
		entry193 = strings[117 + 136 - 217 + 246];
		entry194 = strings[171 + 164 - 76 + 24];
		entry195 = strings[75 + 94 - -28 + 87];
		entry196 = strings[156 + 81 - 228 + 276];
		entry197 = strings[19 + 152 - -91 + 24];

		// Seven two-element arrays follow, for entry198 to entry204. Each pairs consecutive slots,
		// from 287 and 288 up to 299 and 300.
		String[] group13 = new String["  ".length()];
		group13["".length()] = strings[276 + 81 - 204 + 134];
		group13[" ".length()] = strings[228 + 220 - 270 + 110];
		entry198 = group13;
		String[] group14 = new String["  ".length()];
		group14["".length()] = strings[187 + 22 - 109 + 189];
		group14[" ".length()] = strings[104 + 76 - 7 + 117];
		entry199 = group14;
		String[] group15 = new String["  ".length()];
		group15["".length()] = strings[0 + 164 - -69 + 58];
		group15[" ".length()] = strings[2 + 237 - -32 + 21];
		entry200 = group15;
		String[] group16 = new String["  ".length()];
		group16["".length()] = strings[126 + 17 - 133 + 283];
		group16[" ".length()] = strings[182 + 88 - 147 + 171];
		entry201 = group16;
		String[] group17 = new String["  ".length()];
		group17["".length()] = strings[22 + 74 - -8 + 191];
		group17[" ".length()] = strings[97 + 266 - 137 + 70];
		entry202 = group17;
		String[] group18 = new String["  ".length()];
		group18["".length()] = strings[44 + 16 - -4 + 233];
		group18[" ".length()] = strings[190 + 40 - 37 + 105];
		entry203 = group18;
		String[] group19 = new String["  ".length()];
		group19["".length()] = strings[124 + 205 - 211 + 181];
		group19[" ".length()] = strings[278 + 54 - 47 + 15];
		entry204 = group19;
		// 257 + 13 - 10 + 41 = 301. entry205 to entry237 then read upward to 312 + 130 - 114 + 5 =
		// 333.
		entry205 = strings[257 + 13 - 10 + 41];
		entry206 = strings[105 + 190 - 236 + 243];
		entry207 = strings[148 + 271 - 147 + 31];
		entry208 = strings[185 + 171 - 113 + 61];
		entry209 = strings[275 + 41 - 71 + 60];
		entry210 = strings[103 + 275 - 190 + 118];
		entry211 = strings[47 + 18 - -96 + 146];
		entry212 = strings[103 + 274 - 299 + 230];
		entry213 = strings[85 + 243 - 181 + 162];
		entry214 = strings[250 + 102 - 230 + 188];
		entry215 = strings[52 + 222 - 188 + 225];
		entry216 = strings[192 + 171 - 214 + 163];
		entry217 = strings[238 + 8 - 52 + 119];
		entry218 = strings[177 + 13 - -111 + 13];
		entry219 = strings[23 + 119 - 57 + 230];
		entry220 = strings[309 + 24 - 221 + 204];
		entry221 = strings[87 + 168 - 131 + 193];
		entry222 = strings[232 + 186 - 362 + 262];
		entry223 = strings[24 + 167 - 10 + 138];
		entry224 = strings[193 + 100 - 150 + 177];
		entry225 = strings[199 + 89 - 70 + 103];
		entry226 = strings[94 + 22 - -63 + 143];
		entry227 = strings[210 + 219 - 143 + 37];
		entry228 = strings[82 + 192 - -42 + 8];
		entry229 = strings[30 + 71 - -34 + 190];
		entry230 = strings[225 + 76 - 2 + 27];
		entry231 = strings[127 + 182 - 236 + 254];
		entry232 = strings[140 + 213 - 38 + 13];
		entry233 = strings[326 + 114 - 233 + 122];
		entry234 = strings[321 + 51 - 365 + 323];
		entry235 = strings[205 + 309 - 183 + 0];
		entry236 = strings[94 + 52 - -12 + 174];
		entry237 = strings[312 + 130 - 114 + 5];
		// The extraEntry fields read the same table. extraEntry1 takes 333 + 208 - 516 + 309 =
		// 334, directly after entry237, and extraEntry14 ends at 150 + 316 - 373 + 254 = 347.
		extraEntry1 = strings[333 + 208 - 516 + 309];
		extraEntry2 = strings[161 + 132 - -6 + 36];
		extraEntry3 = strings[248 + 93 - 57 + 52];
		extraEntry4 = strings[97 + 65 - 161 + 336];
		extraEntry5 = strings[238 + 238 - 172 + 34];
		extraEntry6 = strings[89 + 154 - 140 + 236];
		extraEntry7 = strings[264 + 250 - 400 + 226];
		extraEntry8 = strings[195 + 303 - 194 + 37];
		extraEntry9 = strings[331 + 336 - 584 + 259];
		extraEntry10 = strings[200 + 181 - 338 + 300];
		extraEntry11 = strings[184 + 165 - 162 + 157];
		extraEntry12 = strings[108 + 304 - 84 + 17];
		extraEntry13 = strings[149 + 64 - -20 + 113];
		extraEntry14 = strings[150 + 316 - 373 + 254];

		// Five two-element arrays come first, over slots 348 to 357. Then two one-element arrays
		// take slots 358 and 359, and a last pair takes 360 and 361.
		String[] group20 = new String["  ".length()];
		group20["".length()] = strings[18 + 228 - -22 + 80];
		group20[" ".length()] = strings[22 + 298 - 287 + 316];
		entry238 = group20;
		String[] group21 = new String["  ".length()];
		group21["".length()] = strings[133 + 49 - 29 + 197];
		group21[" ".length()] = strings[160 + 221 - 33 + 3];
		entry239 = group21;
		String[] group22 = new String["  ".length()];
		group22["".length()] = strings[345 + 266 - 334 + 75];
		group22[" ".length()] = strings[268 + 48 - 204 + 241];
		entry240 = group22;
		String[] group23 = new String["  ".length()];
		group23["".length()] = strings[108 + 161 - 87 + 172];
		group23[" ".length()] = strings[239 + 29 - 184 + 271];
		entry241 = group23;
		String[] group24 = new String["  ".length()];
		group24["".length()] = strings[152 + 72 - -96 + 36];
		group24[" ".length()] = strings[231 + 310 - 285 + 101];
		entry242 = group24;
		// A one-space literal sizes this array to length 1. entry243 therefore holds a one-element
		// array wrapping slot 358 (298 + 0 - 244 + 304), not the string itself.
		String[] group25 = new String[" ".length()];
		group25["".length()] = strings[298 + 0 - 244 + 304];
		entry243 = group25;
		String[] group26 = new String[" ".length()];
		group26["".length()] = strings[69 + 144 - -17 + 129];
		entry244 = group26;
		String[] group27 = new String["  ".length()];
		group27["".length()] = strings[240 + 88 - 178 + 210];
		group27[" ".length()] = strings[261 + 141 - 297 + 256];
		entry245 = group27;
		// 198 + 203 - 173 + 134 = 362. entry246 to entry249 take slots 362 to 365.
		entry246 = strings[198 + 203 - 173 + 134];
		entry247 = strings[71 + 192 - 51 + 151];
		entry248 = strings[270 + 355 - 427 + 166];
		entry249 = strings[301 + 73 - 14 + 5];

		// 0xAA ^ 0xAF = 5 elements, from slot 366 (342 + 202 - 497 + 319) to slot 370 (362 + 368 -
		// 412 + 52).
		String[] group28 = new String[(0xAA ^ 0xAF)];
		group28["".length()] = strings[342 + 202 - 497 + 319];
		group28[" ".length()] = strings[95 + 61 - 21 + 232];
		group28["  ".length()] = strings[17 + 31 - -205 + 115];
		group28["   ".length()] = strings[105 + 343 - 271 + 192];
		group28[(0x1E ^ 0x1A)] = strings[362 + 368 - 412 + 52];
		entry250 = group28;
		// 172 + 152 - -10 + 37 = 371. The single-field run starting here reaches entry331 at 277 +
		// 360 - 416 + 230 = 451.
		entry251 = strings[172 + 152 - -10 + 37];
		entry252 = strings[173 + 260 - 275 + 214];
		entry253 = strings[237 + 274 - 197 + 59];
		entry254 = strings[294 + 268 - 307 + 119];
		entry255 = strings[286 + 239 - 457 + 307];
		entry256 = strings[290 + 100 - 36 + 22];
		entry257 = strings[32 + 4 - -313 + 28];
		entry258 = strings[83 + 34 - -127 + 134];
		entry259 = strings[242 + 326 - 413 + 224];
		entry260 = strings[311 + 310 - 487 + 246];
		entry261 = strings[170 + 215 - 28 + 24];
		entry262 = strings[355 + 169 - 337 + 195];
		entry263 = strings[145 + 374 - 156 + 20];
		entry264 = strings[182 + 124 - -48 + 30];
		entry265 = strings[75 + 227 - 102 + 185];
		entry266 = strings[233 + 91 - 73 + 135];
		entry267 = strings[246 + 16 - 198 + 323];
		entry268 = strings[33 + 381 - 318 + 292];
		entry269 = strings[370 + 226 - 374 + 167];
		entry270 = strings[9 + 193 - 56 + 244];
		entry271 = strings[81 + 208 - -61 + 41];
		entry272 = strings[383 + 334 - 327 + 2];
		entry273 = strings[62 + 228 - 264 + 367];
		entry274 = strings[28 + 190 - -61 + 115];
		entry275 = strings[40 + 52 - -173 + 130];
		entry276 = strings[126 + 130 - 14 + 154];
		entry277 = strings[221 + 60 - 248 + 364];
		entry278 = strings[147 + 53 - -44 + 154];
		entry279 = strings[11 + 15 - -164 + 209];
		entry280 = strings[106 + 355 - 438 + 377];
		entry281 = strings[388 + 161 - 453 + 305];
		entry282 = strings[365 + 86 - 261 + 212];
		entry283 = strings[158 + 218 - 26 + 53];
		entry284 = strings[156 + 326 - 455 + 377];
		entry285 = strings[293 + 228 - 477 + 361];
		entry286 = strings[223 + 190 - 370 + 363];
		entry287 = strings[153 + 391 - 471 + 334];
		entry288 = strings[271 + 212 - 391 + 316];
		entry289 = strings[79 + 371 - 220 + 179];
		entry290 = strings[211 + 409 - 395 + 185];
		entry291 = strings[278 + 237 - 154 + 50];
		entry292 = strings[192 + 355 - 198 + 63];
		entry293 = strings[347 + 151 - 158 + 73];
		entry294 = strings[143 + 390 - 291 + 172];
		entry295 = strings[45 + 24 - -227 + 119];
		entry296 = strings[80 + 379 - 43 + 0];
		entry297 = strings[59 + 197 - -53 + 108];
		entry298 = strings[367 + 288 - 286 + 49];
		entry299 = strings[113 + 77 - 168 + 397];
		entry300 = strings[236 + 33 - -118 + 33];
		entry301 = strings[379 + 316 - 512 + 238];
		entry302 = strings[197 + 242 - 205 + 188];
		entry303 = strings[385 + 73 - 46 + 11];
		entry304 = strings[369 + 111 - 425 + 369];
		entry305 = strings[34 + 320 - 334 + 405];
		entry306 = strings[300 + 137 - 161 + 150];
		entry307 = strings[3 + 25 - -297 + 102];
		entry308 = strings[323 + 223 - 294 + 176];
		entry309 = strings[75 + 10 - -114 + 230];
		entry310 = strings[16 + 339 - 198 + 273];
		entry311 = strings[18 + 245 - 154 + 322];
		entry312 = strings[176 + 181 - 172 + 247];
		entry313 = strings[142 + 298 - 274 + 267];
		entry314 = strings[129 + 212 - 228 + 321];
		entry315 = strings[202 + 332 - 368 + 269];
		entry316 = strings[250 + 368 - 500 + 318];
		entry317 = strings[166 + 118 - 27 + 180];
		entry318 = strings[220 + 229 - 44 + 33];
		entry319 = strings[0 + 405 - 337 + 371];
		entry320 = strings[366 + 272 - 418 + 220];
		entry321 = strings[95 + 213 - 57 + 190];
		entry322 = strings[272 + 35 - 180 + 315];
		entry323 = strings[358 + 229 - 290 + 146];
		entry324 = strings[331 + 399 - 483 + 197];
		entry325 = strings[402 + 427 - 774 + 390];
		entry326 = strings[357 + 223 - 516 + 382];
		entry327 = strings[151 + 126 - -50 + 120];
		entry328 = strings[179 + 291 - 152 + 130];
		entry329 = strings[8 + 423 - 368 + 386];
		entry330 = strings[15 + 362 - 306 + 379];
		entry331 = strings[277 + 360 - 416 + 230];
		// extraEntry15 sits between entry331 and entry332 in slot order, at 401 + 139 - 237 + 149
		// = 452. So entry332 starts at 453.
		extraEntry15 = strings[401 + 139 - 237 + 149];
		entry332 = strings[98 + 403 - 248 + 200];
		entry333 = strings[81 + 420 - 454 + 407];
		entry334 = strings[375 + 427 - 400 + 53];
		entry335 = strings[156 + 218 - 150 + 232];
		entry336 = strings[224 + 139 - -47 + 47];
		entry337 = strings[247 + 313 - 370 + 268];
		entry338 = strings[245 + 412 - 291 + 93];
		entry339 = strings[356 + 392 - 577 + 289];
		entry340 = strings[5 + 193 - 139 + 402];
		entry341 = strings[229 + 18 - -131 + 84];
		entry342 = strings[175 + 251 - 340 + 377];
		entry343 = strings[159 + 373 - 408 + 340];
		entry344 = strings[303 + 358 - 205 + 9];
		entry345 = strings[417 + 312 - 304 + 41];
		entry346 = strings[156 + 283 - 134 + 162];
		entry347 = strings[43 + 137 - -199 + 89];
		// Three rows of three strings each, over slots 469 to 477. row15 takes 469, 470 and 471;
		// for example, 341 + 305 - 548 + 371 = 469.
		String[][] table5 = new String["   ".length()][];
		int index13 = "".length();
		String[] row15 = new String["   ".length()];
		row15["".length()] = strings[341 + 305 - 548 + 371];
		row15[" ".length()] = strings[229 + 131 - 277 + 387];
		row15["  ".length()] = strings[270 + 294 - 304 + 211];
		table5[index13] = row15;
		int index14 = " ".length();
		String[] row16 = new String["   ".length()];
		row16["".length()] = strings[420 + 245 - 249 + 56];
		row16[" ".length()] = strings[148 + 379 - 114 + 60];
		row16["  ".length()] = strings[209 + 17 - -64 + 184];
		table5[index14] = row16;
		int index15 = "  ".length();
		String[] row17 = new String["   ".length()];
		row17["".length()] = strings[261 + 420 - 641 + 435];
		row17[" ".length()] = strings[173 + 156 - 256 + 403];
		row17["  ".length()] = strings[297 + 414 - 364 + 130];
		table5[index15] = row17;
		entry348 = table5;
		// 219 + 12 - 1 + 248 = 478. The remaining single fields climb from here to the top of the
		// table.
		entry349 = strings[219 + 12 - 1 + 248];
		entry350 = strings[93 + 249 - 221 + 358];
		entry351 = strings[316 + 190 - 378 + 352];
		entry352 = strings[403 + 262 - 339 + 155];
		entry353 = strings[366 + 414 - 358 + 60];
		entry354 = strings[370 + 17 - 47 + 143];
		entry355 = strings[326 + 270 - 245 + 133];
		entry356 = strings[132 + 51 - -80 + 222];
		entry357 = strings[481 + 301 - 674 + 378];
		entry358 = strings[113 + 31 - -94 + 249];
		entry359 = strings[356 + 132 - 41 + 41];
		entry360 = strings[446 + 281 - 613 + 375];
		entry361 = strings[333 + 85 - 345 + 417];
		// 155 + 23 - -65 + 248 = 491, the highest index the 492-slot table allows, so this is the
		// last slot read. A further string has to be stored by initTable, with the table size
		// raised, before populate can read it.
		entry362 = strings[155 + 23 - -65 + 248];
	}
}
