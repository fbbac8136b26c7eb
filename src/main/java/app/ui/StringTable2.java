package app.ui;

public final class StringTable2 extends Labels {
    private static String[] encodedStrings;

    static {
        initTable();
    }

    // Fills the table with the decoded strings, each at its fixed index.
    private static void initTable() {
        encodedStrings = new String[297 + 453 - 594 + 336];

        encodedStrings["".length()] = decrypt("", "");
        encodedStrings[" ".length()] = decrypt("",
                "");
        encodedStrings["  ".length()] = decrypt("",
                "");
        encodedStrings["   ".length()] = decrypt("", "");
        encodedStrings[0x94 ^ 0x90] = decrypt("", "");
        encodedStrings[0xbb ^ 0xbe] = decrypt("",
                "");
        encodedStrings[0x94 ^ 0x92] = decrypt("",
                "");
        encodedStrings[0x16 ^ 0x11] = decrypt("", "");
        encodedStrings[0x22 ^ 0x2a] = decrypt("", "");
        encodedStrings[0x2f ^ 0x26] = decrypt("", "");
        encodedStrings[0xbe ^ 0xb4] = decrypt("", "");
        encodedStrings[0x2d ^ 0x26] = decrypt("", "");
        encodedStrings[0x45 ^ 0x49] = decrypt("",
                "");
        encodedStrings[0xf ^ 2] = decrypt("", "");
        encodedStrings[0x10 ^ 0x1e] = decrypt("", "");
        encodedStrings[0xad ^ 0xa2] = decrypt("", "");
        encodedStrings[0x8a ^ 0x9a] = decrypt("", "");
        encodedStrings[0xbc ^ 0xad] = decrypt("", "");
        encodedStrings[0xd1 ^ 0xc3] = decrypt("",
                "");
        encodedStrings[0x8f ^ 0x9c] = decrypt("", "");
        encodedStrings[0x7f ^ 0x6b] = decrypt("",
                "");
        encodedStrings[0x7b ^ 0x6e] = decrypt("", "");
        encodedStrings[0xaa ^ 0xbc] = decrypt("", "");
        encodedStrings[0x98 ^ 0x8f] = decrypt("", "");
        encodedStrings[1 ^ 0x19] = decrypt("", "");
        encodedStrings[0x35 ^ 0x2c] = decrypt("", "");
        encodedStrings[0x67 ^ 0x7d] = decrypt("", "");
        encodedStrings[0xde ^ 0xc5] = decrypt("", "");
        encodedStrings[0x35 ^ 0x29] = decrypt("", "");
        encodedStrings[0x9b ^ 0x86] = decrypt("", "");
        encodedStrings[0x2b ^ 0x35] = decrypt("", "");
        encodedStrings[0x72 ^ 0x6d] = decrypt("", "");
        encodedStrings[0x9e ^ 0xbe] = decrypt("", "");
        encodedStrings[0x55 ^ 0x74] = decrypt("", "");
        encodedStrings[0xe ^ 0x2c] = decrypt("", "");
        encodedStrings[0x5e ^ 0x7d] = decrypt("", "");
        encodedStrings[0x85 ^ 0xa1] = decrypt("",
                "");
        encodedStrings[0x60 ^ 0x45] = decrypt("", "");
        encodedStrings[0x89 ^ 0xaf] = decrypt("",
                "");
        encodedStrings[0x29 ^ 0xe] = decrypt("", "");
        encodedStrings[0xaf ^ 0x87] = decrypt("", "");
        encodedStrings[0x34 ^ 0x1d] = decrypt("", "");
        encodedStrings[0x4c ^ 0x66] = decrypt("", "");
        encodedStrings[8 ^ 0x23] = decrypt("", "");
        encodedStrings[0x18 ^ 0x34] = decrypt("", "");
        encodedStrings[0xbe ^ 0x93] = decrypt("", "");
        encodedStrings[0xb9 ^ 0x97] = decrypt("", "");
        encodedStrings[0x22 ^ 0xd] = decrypt("", "");
        encodedStrings[5 ^ 0x35] = decrypt("",
                "");
        encodedStrings[0x5c ^ 0x6d] = decrypt("",
                "");
        encodedStrings[0xe ^ 0x3c] = decrypt("",
                "");
        encodedStrings[0x3c ^ 0xf] = decrypt("",
                "");
        encodedStrings[0x17 ^ 0x23] = decrypt("", "");
        encodedStrings[0x9d ^ 0xa8] = decrypt("",
                "");
        encodedStrings[0x79 ^ 0x4f] = decrypt("", "");
        encodedStrings[7 ^ 0x30] = decrypt("", "");
        encodedStrings[0x4b ^ 0x73] = decrypt("",
                "");
        encodedStrings[0x91 ^ 0xa8] = decrypt("",
                "");
        encodedStrings[0x5f ^ 0x65] = decrypt("",
                "");
        encodedStrings[0x61 ^ 0x5a] = decrypt("", "");
        encodedStrings[0x3f ^ 3] = decrypt("", "");
        encodedStrings[0x82 ^ 0xbf] = decrypt("", "");
        encodedStrings[0x86 ^ 0xb8] = decrypt("", "");
        encodedStrings[0xf9 ^ 0xc6] = decrypt("", "");
        encodedStrings[0x37 ^ 0x77] = decrypt("", "");
        encodedStrings[0x87 ^ 0xc6] = decrypt("", "");
        encodedStrings[0x85 ^ 0xc7] = decrypt("", "");
        encodedStrings[0xe9 ^ 0xaa] = decrypt("", "");
        encodedStrings[5 ^ 0x41] = decrypt("", "");
        encodedStrings[0xc3 ^ 0x86] = decrypt("", "");
        encodedStrings[0xd7 ^ 0x91] = decrypt("", "");
        encodedStrings[0x56 ^ 0x11] = decrypt("", "");
        encodedStrings[0xf7 ^ 0xbf] = decrypt("", "");
        encodedStrings[0x30 ^ 0x79] = decrypt("", "");
        encodedStrings[0xd4 ^ 0x9e] = decrypt("", "");
        encodedStrings[0xee ^ 0xa5] = decrypt("", "");
        encodedStrings[0xe3 ^ 0xaf] = decrypt("", "");
        encodedStrings[0x5f ^ 0x12] = decrypt("", "");
        encodedStrings[0x38 ^ 0x76] = decrypt("",
                "");
        encodedStrings[0x74 ^ 0x3b] = decrypt("", "");
        encodedStrings[0x65 ^ 0x35] = decrypt("", "");
        encodedStrings[0x67 ^ 0x36] = decrypt("", "");
        encodedStrings[0x90 ^ 0xc2] = decrypt("",
                "");
        encodedStrings[9 ^ 0x5a] = decrypt("", "");
        encodedStrings[0x19 ^ 0x4d] = decrypt("", "");
        encodedStrings[0x50 ^ 5] = decrypt("",
                "");
        encodedStrings[0x5e ^ 8] = decrypt("",
                "");
        encodedStrings[0x6d ^ 0x3a] = decrypt("", "");
        encodedStrings[0x33 ^ 0x6b] = decrypt("",
                "");
        encodedStrings[0x70 ^ 0x29] = decrypt("",
                "");
        encodedStrings[0x47 ^ 0x1d] = decrypt("",
                "");
        encodedStrings[0x9e ^ 0xc5] = decrypt("",
                "");
        encodedStrings[0xd3 ^ 0x8f] = decrypt("",
                "");
        encodedStrings[0xdf ^ 0x82] = decrypt("", "");
        encodedStrings[0xf5 ^ 0xab] = decrypt("", "");
        encodedStrings[0x3a ^ 0x65] = decrypt("", "");
        encodedStrings[0xf7 ^ 0x97] = decrypt("", "");
        encodedStrings[2 ^ 0x63] = decrypt("", "");
        encodedStrings[0 ^ 0x62] = decrypt("", "");
        encodedStrings[0xd9 ^ 0xba] = decrypt("", "");
        encodedStrings[0x49 ^ 0x2d] = decrypt("", "");
        encodedStrings[0x68 ^ 0xd] = decrypt("", "");
        encodedStrings[0xdd ^ 0xbb] = decrypt("", "");
        encodedStrings[0x49 ^ 0x2e] = decrypt("",
                "");
        encodedStrings[0xf0 ^ 0x98] = decrypt("",
                "");
        encodedStrings[0x74 ^ 0x1d] = decrypt("", "");
        encodedStrings[0x35 ^ 0x5f] = decrypt("", "");
        encodedStrings[0x1c ^ 0x77] = decrypt("", "");
        encodedStrings[0x12 ^ 0x7e] = decrypt("", "");
        encodedStrings[0xa9 ^ 0xc4] = decrypt("",
                "");
        encodedStrings[0xd8 ^ 0xb6] = decrypt("", "");
        encodedStrings[0 ^ 0x6f] = decrypt("", "");
        encodedStrings[0xfe ^ 0x8e] = decrypt("", "");
        encodedStrings[0x3d ^ 0x4c] = decrypt("", "");
        encodedStrings[0x29 ^ 0x5b] = decrypt("", "");
        encodedStrings[0x4f ^ 0x3c] = decrypt("",
                "");
        encodedStrings[0x7f ^ 0xb] = decrypt("", "");
        encodedStrings[7 ^ 0x72] = decrypt("",
                "");
        encodedStrings[0xc2 ^ 0xb4] = decrypt("", "");
        encodedStrings[0x68 ^ 0x1f] = decrypt("", "");
        encodedStrings[0x6d ^ 0x15] = decrypt("", "");
        encodedStrings[0x4c ^ 0x35] = decrypt("", "");
        encodedStrings[0x12 ^ 0x68] = decrypt("", "");
        encodedStrings[0 ^ 0x7b] = decrypt("", "");
        encodedStrings[0x36 ^ 0x4a] = decrypt("", "");
        encodedStrings[0xd4 ^ 0xa9] = decrypt("", "");
        encodedStrings[0xf7 ^ 0x89] = decrypt("", "");
        encodedStrings[10 + 78 - 33 + 72] = decrypt("", "");
        encodedStrings[7 + 26 - -7 + 88] = decrypt("",
                "");
        encodedStrings[77 + 30 - 42 + 64] = decrypt("", "");
        encodedStrings[12 + 81 - 30 + 67] = decrypt("", "");
        encodedStrings[30 + 51 - 55 + 105] = decrypt("", "");
        encodedStrings[31 + 19 - 46 + 128] = decrypt("", "");
        encodedStrings[108 + 21 - 28 + 32] = decrypt("", "");
        encodedStrings[126 + 111 - 124 + 21] = decrypt("", "");
        encodedStrings[31 + 98 - 69 + 75] = decrypt("", "");
        encodedStrings[42 + 55 - 8 + 47] = decrypt("", "");
        encodedStrings[101 + 4 - 65 + 97] = decrypt("", "");
        encodedStrings[114 + 9 - 32 + 47] = decrypt("", "");
        encodedStrings[122 + 122 - 127 + 22] = decrypt("", "");
        encodedStrings[21 + 33 - -42 + 44] = decrypt("", "");
        encodedStrings[41 + 114 - 123 + 109] = decrypt("", "");
        encodedStrings[141 + 65 - 116 + 52] = decrypt("", "");
        encodedStrings[34 + 91 - 72 + 90] = decrypt("", "");
        encodedStrings[115 + 46 - 58 + 41] = decrypt("", "");
        encodedStrings[111 + 53 - 88 + 69] = decrypt("", "");
        encodedStrings[24 + 80 - -21 + 21] = decrypt("", "");
        encodedStrings[85 + 119 - 100 + 43] = decrypt("", "");
        encodedStrings[120 + 38 - 118 + 108] = decrypt("", "");
        encodedStrings[21 + 2 - -32 + 94] = decrypt("", "");
        encodedStrings[124 + 66 - 127 + 87] = decrypt("", "");
        encodedStrings[94 + 4 - 7 + 60] = decrypt("", "");
        encodedStrings[56 + 127 - 164 + 133] = decrypt("", "");
        encodedStrings[125 + 1 - -20 + 7] = decrypt("", "");
        encodedStrings[90 + 85 - 68 + 47] = decrypt("", "");
        encodedStrings[2 + 138 - 25 + 40] = decrypt("", "");
        encodedStrings[63 + 102 - 14 + 5] = decrypt("", "");
        encodedStrings[143 + 15 - 113 + 112] = decrypt("", "");
        encodedStrings[82 + 130 - 77 + 23] = decrypt("", "");
        encodedStrings[64 + 105 - 103 + 93] = decrypt("", "");
        encodedStrings[63 + 84 - 112 + 125] = decrypt("", "");
        encodedStrings[3 + 131 - 5 + 32] = decrypt("", "");
        encodedStrings[19 + 157 - 71 + 57] = decrypt("", "");
        encodedStrings[51 + 159 - 91 + 44] = decrypt("", "");
        encodedStrings[109 + 134 - 229 + 150] = decrypt("", "");
        encodedStrings[34 + 118 - 129 + 142] = decrypt("", "");
        encodedStrings[79 + 21 - -9 + 57] = decrypt("", "");
        encodedStrings[104 + 21 - 74 + 116] = decrypt("", "");
        encodedStrings[34 + 98 - -16 + 20] = decrypt("", "");
        encodedStrings[3 + 166 - 97 + 97] = decrypt("", "");
        encodedStrings[95 + 4 - -42 + 29] = decrypt("", "");
        encodedStrings[51 + 9 - -25 + 86] = decrypt("", "");
        encodedStrings[2 + 127 - 39 + 82] = decrypt("", "");
        encodedStrings[169 + 50 - 164 + 118] = decrypt("", "");
        encodedStrings[66 + 145 - 103 + 66] = decrypt("", "");
        encodedStrings[125 + 23 - 11 + 38] = decrypt("", "");
        encodedStrings[41 + 55 - -47 + 33] = decrypt("", "");
        encodedStrings[101 + 44 - 23 + 55] = decrypt("", "");
        encodedStrings[43 + 11 - -68 + 56] = decrypt("", "");
        encodedStrings[74 + 104 - 16 + 17] = decrypt("", "");
        encodedStrings[1 + 107 - -22 + 50] = decrypt("", "");
        encodedStrings[127 + 123 - 103 + 34] = decrypt("", "");
        encodedStrings[180 + 171 - 292 + 123] = decrypt("", "");
        encodedStrings[100 + 126 - 134 + 91] = decrypt("", "");
        encodedStrings[65 + 52 - 15 + 82] = decrypt("", "");
        encodedStrings[21 + 12 - -56 + 96] = decrypt("", "");
        encodedStrings[126 + 139 - 237 + 158] = decrypt("", "");
        encodedStrings[78 + 175 - 182 + 116] = decrypt("", "");
        encodedStrings[25 + 133 - 143 + 173] = decrypt("", "");
        encodedStrings[127 + 18 - 75 + 119] = decrypt("", "");
        encodedStrings[45 + 181 - 41 + 5] = decrypt("", "");
        encodedStrings[178 + 75 - 221 + 159] = decrypt("", "");
        encodedStrings[185 + 114 - 118 + 11] = decrypt("", "");
        encodedStrings[157 + 10 - 36 + 62] = decrypt("", "");
        encodedStrings[104 + 148 - 127 + 69] = decrypt("", "");
        encodedStrings[132 + 63 - 20 + 20] = decrypt("", "");
        encodedStrings[116 + 172 - 207 + 115] = decrypt("", "");
        encodedStrings[104 + 39 - 62 + 116] = decrypt("", "");
        encodedStrings[63 + 185 - 105 + 55] = decrypt("", "");
        encodedStrings[157 + 55 - 36 + 23] = decrypt("", "");
        encodedStrings[169 + 71 - 181 + 141] = decrypt("", "");
        encodedStrings[126 + 105 - 35 + 5] = decrypt("", "");
        encodedStrings[152 + 123 - 96 + 23] = decrypt("", "");
        encodedStrings[144 + 160 - 245 + 144] = decrypt("",
                "");
        encodedStrings[171 + 173 - 163 + 23] = decrypt("",
                "");
        encodedStrings[60 + 146 - 139 + 138] = decrypt("", "");
        encodedStrings[69 + 67 - 100 + 170] = decrypt("", "");
        encodedStrings[163 + 40 - 49 + 53] = decrypt("", "");
        encodedStrings[26 + 193 - 187 + 176] = decrypt("", "");
        encodedStrings[171 + 180 - 184 + 42] = decrypt("",
                "");
        encodedStrings[51 + 169 - 26 + 16] = decrypt("",
                "");
        encodedStrings[195 + 168 - 157 + 5] = decrypt("", "");
        encodedStrings[30 + 73 - 64 + 173] = decrypt("", "");
        encodedStrings[46 + 16 - -38 + 113] = decrypt("", "");
        encodedStrings[194 + 35 - 227 + 212] = decrypt("", "");
        encodedStrings[160 + 68 - 52 + 39] = decrypt("", "");
        encodedStrings[129 + 48 - 131 + 170] = decrypt("", "");
        encodedStrings[87 + 118 - 45 + 57] = decrypt("", "");
        encodedStrings[202 + 137 - 134 + 13] = decrypt("", "");
        encodedStrings[121 + 154 - 222 + 166] = decrypt("",
                "");
        encodedStrings[150 + 131 - 202 + 141] = decrypt("",
                "");
        encodedStrings[55 + 46 - 33 + 153] = decrypt("",
                "");
        encodedStrings[124 + 101 - 71 + 68] = decrypt("",
                "");
        encodedStrings[46 + 165 - 105 + 117] = decrypt("",
                "");
        encodedStrings[20 + 62 - 56 + 198] = decrypt("", "");
        encodedStrings[151 + 163 - 243 + 154] = decrypt("",
                "");
        encodedStrings[153 + 22 - 159 + 210] = decrypt("",
                "");
        encodedStrings[176 + 149 - 184 + 86] = decrypt("",
                "");
        encodedStrings[85 + 20 - 79 + 202] = decrypt("",
                "");
        encodedStrings[182 + 214 - 190 + 23] = decrypt("", "");
        encodedStrings[160 + 87 - 56 + 39] = decrypt("", "");
        encodedStrings[23 + 220 - 221 + 209] = decrypt("",
                "");
        encodedStrings[51 + 57 - 19 + 143] = decrypt("",
                "");
        encodedStrings[162 + 161 - 91 + 1] = decrypt("",
                "");
        encodedStrings[13 + 199 - -15 + 7] = decrypt("",
                "");
        encodedStrings[97 + 122 - 126 + 142] = decrypt("",
                "");
        encodedStrings[230 + 185 - 372 + 193] = decrypt("", "");
        encodedStrings[190 + 20 - 106 + 133] = decrypt("", "");
        encodedStrings[183 + 30 - 45 + 70] = decrypt("", "");
        encodedStrings[51 + 51 - -32 + 105] = decrypt("", "");
        encodedStrings[177 + 55 - -5 + 3] = decrypt("",
                "");
        encodedStrings[139 + 214 - 311 + 199] = decrypt("", "");
        encodedStrings[110 + 74 - 31 + 89] = decrypt("", "");
        encodedStrings[20 + 123 - 118 + 218] = decrypt("", "");
        encodedStrings[31 + 190 - 190 + 213] = decrypt("", "");
        encodedStrings[110 + 209 - 228 + 154] = decrypt("", "");
        encodedStrings[139 + 157 - 107 + 57] = decrypt("", "");
        encodedStrings[37 + 5 - -184 + 21] = decrypt("", "");
        encodedStrings[217 + 23 - 57 + 65] = decrypt("", "");
        encodedStrings[243 + 152 - 272 + 126] = decrypt("", "");
        encodedStrings[44 + 42 - 76 + 240] = decrypt("", "");
        encodedStrings[89 + 35 - -40 + 87] = decrypt("", "");
        encodedStrings[77 + 220 - 286 + 241] = decrypt("", "");
        encodedStrings[154 + 8 - 9 + 100] = decrypt("", "");
        encodedStrings[49 + 182 - 184 + 207] = decrypt("", "");
        encodedStrings[223 + 254 - 461 + 239] = decrypt("", "");
        encodedStrings[135 + 74 - 73 + 120] = decrypt("", "");
        encodedStrings[247 + 247 - 446 + 209] = decrypt("", "");
        encodedStrings[87 + 74 - 160 + 257] = decrypt("", "");
        encodedStrings[180 + 164 - 91 + 6] = decrypt("", "");
        encodedStrings[60 + 214 - 223 + 209] = decrypt("", "");
        encodedStrings[178 + 216 - 360 + 227] = decrypt("", "");
        encodedStrings[109 + 14 - 91 + 230] = decrypt("", "");
        encodedStrings[260 + 76 - 116 + 43] = decrypt("", "");
        encodedStrings[156 + 173 - 231 + 166] = decrypt("", "");
        encodedStrings[208 + 249 - 451 + 259] = decrypt("", "");
        encodedStrings[104 + 176 - 150 + 136] = decrypt("", "");
        encodedStrings[200 + 87 - 268 + 248] = decrypt("", "");
        encodedStrings[49 + 94 - 41 + 166] = decrypt("", "");
        encodedStrings[151 + 13 - 163 + 268] = decrypt("", "");
        encodedStrings[185 + 176 - 309 + 218] = decrypt("", "");
        encodedStrings[44 + 220 - 139 + 146] = decrypt("", "");
        encodedStrings[10 + 181 - -76 + 5] = decrypt("", "");
        encodedStrings[133 + 250 - 185 + 75] = decrypt("", "");
        encodedStrings[255 + 175 - 368 + 212] = decrypt("", "");
        encodedStrings[163 + 37 - 11 + 86] = decrypt("", "");
        encodedStrings[255 + 40 - 121 + 102] = decrypt("", "");
        encodedStrings[178 + 218 - 219 + 100] = decrypt("", "");
        encodedStrings[82 + 73 - 14 + 137] = decrypt("",
                "");
        encodedStrings[130 + 31 - 154 + 272] = decrypt("",
                "");
        encodedStrings[223 + 238 - 319 + 138] = decrypt("", "");
        encodedStrings[94 + 143 - 74 + 118] = decrypt("", "");
        encodedStrings[252 + 227 - 466 + 269] = decrypt("", "");
        encodedStrings[133 + 273 - 320 + 197] = decrypt("", "");
        encodedStrings[263 + 168 - 264 + 117] = decrypt("", "");
        encodedStrings[186 + 176 - 129 + 52] = decrypt("",
                "");
        encodedStrings[151 + 15 - -108 + 12] = decrypt("", "");
        encodedStrings[232 + 151 - 164 + 68] = decrypt("", "");
        encodedStrings[121 + 83 - 162 + 246] = decrypt("", "");
        encodedStrings[254 + 262 - 362 + 135] = decrypt("", "");
        encodedStrings[212 + 15 - 41 + 104] = decrypt("", "");
        encodedStrings[156 + 110 - 43 + 68] = decrypt("", "");
        encodedStrings[9 + 51 - -53 + 179] = decrypt("", "");
        encodedStrings[237 + 65 - 188 + 179] = decrypt("", "");
        encodedStrings[207 + 9 - 130 + 208] = decrypt("", "");
        encodedStrings[294 + 96 - 180 + 85] = decrypt("", "");
        encodedStrings[25 + 134 - -76 + 61] = decrypt("", "");
        encodedStrings[154 + 164 - 287 + 266] = decrypt("", "");
        encodedStrings[174 + 102 - 31 + 53] = decrypt("", "");
        encodedStrings[137 + 272 - 336 + 226] = decrypt("", "");
        encodedStrings[101 + 121 - 19 + 97] = decrypt("", "");
        encodedStrings[52 + 199 - -18 + 32] = decrypt("", "");
        encodedStrings[14 + 298 - 189 + 179] = decrypt("", "");
        encodedStrings[35 + 298 - 167 + 137] = decrypt("", "");
        encodedStrings[145 + 153 - 93 + 99] = decrypt("", "");
        encodedStrings[104 + 136 - 79 + 144] = decrypt("", "");
        encodedStrings[48 + 17 - -159 + 82] = decrypt("",
                "");
        encodedStrings[227 + 236 - 308 + 152] = decrypt("", "");
        encodedStrings[47 + 238 - 233 + 256] = decrypt("", "");
        encodedStrings[139 + 275 - 360 + 255] = decrypt("", "");
        encodedStrings[24 + 287 - 208 + 207] = decrypt("", "");
        encodedStrings[110 + 65 - 142 + 278] = decrypt("", "");
        encodedStrings[78 + 305 - 193 + 122] = decrypt("", "");
        encodedStrings[61 + 93 - 95 + 254] = decrypt("", "");
        encodedStrings[177 + 45 - 35 + 127] = decrypt("", "");
        encodedStrings[138 + 37 - 76 + 216] = decrypt("", "");
        encodedStrings[96 + 251 - 148 + 117] = decrypt("", "");
        encodedStrings[107 + 282 - 118 + 46] = decrypt("", "");
        encodedStrings[168 + 301 - 390 + 239] = decrypt("", "");
        encodedStrings[303 + 183 - 371 + 204] = decrypt("", "");
        encodedStrings[220 + 275 - 177 + 2] = decrypt("", "");
        encodedStrings[12 + 101 - -164 + 44] = decrypt("", "");
        encodedStrings[191 + 275 - 162 + 18] = decrypt("", "");
        encodedStrings[122 + 170 - 170 + 201] = decrypt("", "");
        encodedStrings[304 + 165 - 357 + 212] = decrypt("", "");
        encodedStrings[193 + 146 - 221 + 207] = decrypt("", "");
        encodedStrings[122 + 277 - 370 + 297] = decrypt("", "");
        encodedStrings[303 + 0 - 144 + 168] = decrypt("", "");
        encodedStrings[13 + 210 - -41 + 64] = decrypt("", "");
        encodedStrings[298 + 290 - 336 + 77] = decrypt("", "");
        encodedStrings[328 + 1 - 311 + 312] = decrypt("", "");
        encodedStrings[245 + 270 - 210 + 26] = decrypt("", "");
        encodedStrings[318 + 316 - 375 + 73] = decrypt("", "");
        encodedStrings[298 + 159 - 153 + 29] = decrypt("", "");
        encodedStrings[103 + 52 - -179 + 0] = decrypt("", "");
        encodedStrings[48 + 240 - 0 + 47] = decrypt("", "");
        encodedStrings[67 + 109 - 105 + 265] = decrypt("", "");
        encodedStrings[58 + 307 - 155 + 127] = decrypt("", "");
        encodedStrings[12 + 289 - 296 + 333] = decrypt("", "");
        encodedStrings[176 + 165 - 249 + 247] = decrypt("", "");
        encodedStrings[75 + 304 - 90 + 51] = decrypt("", "");
        encodedStrings[283 + 154 - 213 + 117] = decrypt("", "");
        encodedStrings[238 + 249 - 309 + 164] = decrypt("", "");
        encodedStrings[127 + 262 - 62 + 16] = decrypt("",
                "");
        encodedStrings[90 + 44 - 58 + 268] = decrypt("", "");
        encodedStrings[217 + 217 - 164 + 75] = decrypt("", "");
        encodedStrings[136 + 274 - 227 + 163] = decrypt("", "");
        encodedStrings[227 + 193 - 278 + 205] = decrypt("", "");
        encodedStrings[212 + 14 - -116 + 6] = decrypt("", "");
        encodedStrings[318 + 108 - 252 + 175] = decrypt("", "");
        encodedStrings[179 + 325 - 210 + 56] = decrypt("", "");
        encodedStrings[313 + 39 - 100 + 99] = decrypt("", "");
        encodedStrings[240 + 49 - 13 + 76] = decrypt("", "");
        encodedStrings[265 + 240 - 205 + 53] = decrypt("", "");
        encodedStrings[99 + 131 - -65 + 59] = decrypt("", "");
        encodedStrings[82 + 326 - 55 + 2] = decrypt("", "");
        encodedStrings[96 + 190 - -58 + 12] = decrypt("", "");
        encodedStrings[42 + 59 - -132 + 124] = decrypt("", "");
        encodedStrings[251 + 58 - 305 + 354] = decrypt("", "");
        encodedStrings[215 + 258 - 217 + 103] = decrypt("", "");
        encodedStrings[221 + 179 - 324 + 284] = decrypt("", "");
        encodedStrings[286 + 144 - 263 + 194] = decrypt("", "");
        encodedStrings[268 + 43 - 273 + 324] = decrypt("", "");
        encodedStrings[316 + 333 - 317 + 31] = decrypt("", "");
        encodedStrings[68 + 56 - -76 + 164] = decrypt("", "");
        encodedStrings[295 + 302 - 567 + 335] = decrypt("", "");
        encodedStrings[303 + 326 - 382 + 119] = decrypt("", "");
        encodedStrings[85 + 295 - 55 + 42] = decrypt("", "");
        encodedStrings[91 + 189 - 74 + 162] = decrypt("",
                "");
        encodedStrings[299 + 300 - 521 + 291] = decrypt("",
                "");
        encodedStrings[103 + 224 - 170 + 213] = decrypt("",
                "");
        encodedStrings[105 + 54 - -69 + 143] = decrypt("", "");
        encodedStrings[355 + 10 - 104 + 111] = decrypt("", "");
        encodedStrings[47 + 197 - -11 + 118] = decrypt("", "");
        encodedStrings[120 + 131 - 58 + 181] = decrypt("",
                "");
        encodedStrings[320 + 277 - 417 + 195] = decrypt("", "");
        encodedStrings[319 + 322 - 294 + 29] = decrypt("",
                "");
        encodedStrings[87 + 357 - 154 + 87] = decrypt("", "");
        encodedStrings[269 + 23 - -21 + 65] = decrypt("",
                "");
        encodedStrings[36 + 336 - 26 + 33] = decrypt("", "");
        encodedStrings[75 + 211 - 192 + 286] = decrypt("", "");
        encodedStrings[332 + 314 - 595 + 330] = decrypt("", "");
        encodedStrings[1 + 202 - 111 + 290] = decrypt("", "");
        encodedStrings[255 + 31 - 251 + 348] = decrypt("", "");
        encodedStrings[31 + 331 - 361 + 383] = decrypt("",
                "");
        encodedStrings[205 + 365 - 204 + 19] = decrypt("", "");
        encodedStrings[258 + 240 - 272 + 160] = decrypt("",
                "");
        encodedStrings[183 + 200 - 342 + 346] = decrypt("", "");
        encodedStrings[106 + 24 - 37 + 295] = decrypt("", "");
        encodedStrings[283 + 96 - 132 + 142] = decrypt("", "");
        encodedStrings[80 + 217 - 207 + 300] = decrypt("", "");
        encodedStrings[209 + 273 - 355 + 264] = decrypt("", "");
        encodedStrings[299 + 221 - 469 + 341] = decrypt("", "");
        encodedStrings[88 + 289 - 364 + 380] = decrypt("", "");
        encodedStrings[191 + 51 - 35 + 187] = decrypt("", "");
        encodedStrings[22 + 30 - -116 + 227] = decrypt("",
                "");
        encodedStrings[194 + 122 - 241 + 321] = decrypt("", "");
        encodedStrings[380 + 71 - 292 + 238] = decrypt("", "");
        encodedStrings[306 + 195 - 355 + 252] = decrypt("", "");
        encodedStrings[311 + 335 - 528 + 281] = decrypt("", "");
        encodedStrings[86 + 374 - 214 + 154] = decrypt("", "");
        encodedStrings[297 + 394 - 495 + 205] = decrypt("", "");
        encodedStrings[98 + 312 - 127 + 119] = decrypt("", "");
        encodedStrings[169 + 372 - 478 + 340] = decrypt("", "");
        encodedStrings[35 + 188 - -105 + 76] = decrypt("", "");
        encodedStrings[125 + 77 - 27 + 230] = decrypt("",
                "");
        encodedStrings[311 + 336 - 634 + 393] = decrypt("", "");
        encodedStrings[226 + 359 - 483 + 305] = decrypt("",
                "");
        encodedStrings[106 + 384 - 162 + 80] = decrypt("", "");
        encodedStrings[225 + 62 - -29 + 93] = decrypt("", "");
        encodedStrings[295 + 17 - -75 + 23] = decrypt("", "");
        encodedStrings[258 + 103 - 130 + 180] = decrypt("", "");
        encodedStrings[200 + 264 - 294 + 242] = decrypt("",
                "");
        encodedStrings[232 + 117 - 127 + 191] = decrypt("",
                "");
        encodedStrings[191 + 382 - 517 + 358] = decrypt("", "");
        encodedStrings[150 + 39 - 105 + 331] = decrypt("", "");
        encodedStrings[343 + 379 - 378 + 72] = decrypt("", "");
        encodedStrings[294 + 261 - 260 + 122] = decrypt("", "");
        encodedStrings[329 + 97 - 370 + 362] = decrypt("", "");
        encodedStrings[274 + 2 - 131 + 274] = decrypt("", "");
        encodedStrings[118 + 269 - 216 + 249] = decrypt("", "");
        encodedStrings[360 + 285 - 304 + 80] = decrypt("",
                "");
        encodedStrings[244 + 314 - 347 + 211] = decrypt("",
                "");
        encodedStrings[126 + 84 - -13 + 200] = decrypt("",
                "");
        encodedStrings[237 + 125 - 112 + 174] = decrypt("", "");
        encodedStrings[160 + 68 - 5 + 202] = decrypt("", "");
        encodedStrings[58 + 369 - 115 + 114] = decrypt("",
                "");
        encodedStrings[303 + 355 - 285 + 54] = decrypt("", "");
        encodedStrings[406 + 225 - 614 + 411] = decrypt("",
                "");
        encodedStrings[267 + 128 - 245 + 279] = decrypt("",
                "");
        encodedStrings[408 + 125 - 185 + 82] = decrypt("", "");
        encodedStrings[300 + 126 - 16 + 21] = decrypt("", "");
        encodedStrings[126 + 404 - 128 + 30] = decrypt("",
                "");
        encodedStrings[4 + 204 - -107 + 118] = decrypt("", "");
        encodedStrings[143 + 50 - 125 + 366] = decrypt("",
                "");
        encodedStrings[427 + 406 - 690 + 292] = decrypt("",
                "");
        encodedStrings[118 + 95 - 191 + 414] = decrypt("", "");
        encodedStrings[236 + 334 - 156 + 23] = decrypt("", "");
        encodedStrings[279 + 82 - 67 + 144] = decrypt("", "");
        encodedStrings[45 + 360 - 208 + 242] = decrypt("", "");
        encodedStrings[230 + 137 - 241 + 314] = decrypt("", "");
        encodedStrings[178 + 316 - 409 + 356] = decrypt("",
                "");
        encodedStrings[45 + 12 - -49 + 336] = decrypt("", "");
        encodedStrings[94 + 1 - -235 + 113] = decrypt("", "");
        encodedStrings[28 + 272 - 102 + 246] = decrypt("", "");
        encodedStrings[295 + 283 - 505 + 372] = decrypt("", "");
        encodedStrings[170 + 202 - 230 + 304] = decrypt("", "");
        encodedStrings[105 + 51 - -96 + 195] = decrypt("", "");
        encodedStrings[324 + 414 - 500 + 210] = decrypt("", "");
        encodedStrings[431 + 432 - 650 + 236] = decrypt("",
                "");
        encodedStrings[71 + 303 - 229 + 305] = decrypt("",
                "");
        encodedStrings[319 + 72 - 168 + 228] = decrypt("", "");
        encodedStrings[416 + 276 - 535 + 295] = decrypt("", "");
        encodedStrings[356 + 298 - 581 + 380] = decrypt("", "");
        encodedStrings[374 + 168 - 411 + 323] = decrypt("", "");
        encodedStrings[241 + 24 - 184 + 374] = decrypt("", "");
        encodedStrings[431 + 223 - 505 + 307] = decrypt("", "");
        encodedStrings[208 + 218 - 43 + 74] = decrypt("", "");
        encodedStrings[281 + 70 - -1 + 106] = decrypt("", "");
        encodedStrings[2 + 215 - 30 + 272] = decrypt("", "");
        encodedStrings[262 + 57 - 63 + 204] = decrypt("", "");
        encodedStrings[84 + 167 - 85 + 295] = decrypt("",
                "");
        encodedStrings[162 + 161 - 142 + 281] = decrypt("", "");
        encodedStrings[41 + 355 - 262 + 329] = decrypt("", "");
        encodedStrings[193 + 275 - 94 + 90] = decrypt("", "");
        encodedStrings[197 + 97 - 166 + 337] = decrypt("", "");
        encodedStrings[46 + 110 - -149 + 161] = decrypt("", "");
        encodedStrings[127 + 228 - 113 + 225] = decrypt("", "");
        encodedStrings[69 + 5 - 67 + 461] = decrypt("",
                "");
        encodedStrings[241 + 112 - 76 + 192] = decrypt("", "");
        encodedStrings[209 + 257 - 213 + 217] = decrypt("", "");
        encodedStrings[387 + 2 - 40 + 122] = decrypt("", "");
        encodedStrings[288 + 362 - 528 + 350] = decrypt("", "");
        encodedStrings[84 + 300 - 196 + 285] = decrypt("", "");
        encodedStrings[183 + 46 - -84 + 161] = decrypt("", "");
        encodedStrings[456 + 412 - 595 + 202] = decrypt("", "");
        encodedStrings[3 + 455 - 456 + 474] = decrypt("", "");
        encodedStrings[475 + 289 - 332 + 45] = decrypt("", "");
        encodedStrings[27 + 476 - 473 + 448] = decrypt("", "");
        encodedStrings[409 + 100 - 174 + 144] = decrypt("",
                "");
        encodedStrings[432 + 335 - 745 + 458] = decrypt("", "");
        encodedStrings[342 + 440 - 562 + 261] = decrypt("", "");
        encodedStrings[358 + 30 - 40 + 134] = decrypt("", "");
        encodedStrings[200 + 470 - 206 + 19] = decrypt("",
                "");
        encodedStrings[187 + 2 - -112 + 183] = decrypt("", "");
        encodedStrings[76 + 361 - 232 + 280] = decrypt("", "");
        encodedStrings[403 + 384 - 574 + 273] = decrypt("", "");
        encodedStrings[307 + 151 - 444 + 473] = decrypt("",
                "");
        encodedStrings[467 + 46 - 258 + 233] = decrypt("",
                "");
        encodedStrings[321 + 210 - 441 + 399] = decrypt("", "");
        encodedStrings[173 + 359 - 69 + 27] = decrypt("", "");
        encodedStrings[311 + 39 - 100 + 241] = decrypt("",
                "");
    }
}
