/*
 * Supplies 52 integer codes as static fields, each computed in the static initializer as the XOR
 * of two literals rather than written directly. The 26 upper-case fields are final, so the
 * initializer makes their only assignment; the 26 lower-case fields are mutable statics that other
 * code may overwrite after the class loads.
 */
package app.ui;

// Character codes of the letters: upper case A-Z as constants, lower case a-z as fields.
public class ConfigConstants {
   /**
    * Blank final: the language requires exactly one assignment, which the static block makes, so
    * dropping that line there will not compile.
    */
   public static final int UPPER_L;
   public static final int UPPER_S;
   /**
    * Not final, so a read returns whatever was last stored, which may differ from the value set at
    * class load.
    */
   public static int lowerS;
   public static final int UPPER_O;
   public static int lowerT;
   public static final int UPPER_I;
   public static int lowerZ;
   public static final int UPPER_X;
   public static final int UPPER_M;
   public static int lowerD;
   public static int lowerQ;
   public static final int UPPER_W;
   public static final int UPPER_G;
   public static final int UPPER_H;
   public static final int UPPER_U;
   public static int lowerC;
   public static int lowerK;
   public static int lowerR;
   public static final int UPPER_P;
   public static final int UPPER_T;
   public static final int UPPER_D;
   public static int lowerN;
   public static int lowerF;
   public static final int UPPER_F;
   public static int lowerM;
   public static final int UPPER_Z;
   public static final int UPPER_Q;
   public static int lowerX;
   public static int lowerH;
   public static int lowerW;
   public static int lowerE;
   public static int lowerL;
   public static final int UPPER_Y;
   public static final int UPPER_E;
   public static final int UPPER_B;
   public static int lowerY;
   public static final int UPPER_K;
   public static int lowerV;
   public static final int UPPER_R;
   public static int lowerI;
   public static int lowerG;
   public static int lowerJ;
   public static int lowerO;
   public static final int UPPER_A;
   public static int lowerA;
   public static int lowerU;
   public static final int UPPER_J;
   public static final int UPPER_C;
   public static final int UPPER_N;
   public static int lowerP;
   public static final int UPPER_V;
   public static int lowerB;

   static {
      // Neither group is a compile-time constant, because no declaration has an initializer, so
      // none of these fields can serve as a switch case label. Values are computed when the class
      // initializes, and the order of the declarations above does not matter.
      UPPER_Q = 0x42 ^ 0x13;
      UPPER_T = 0x2f ^ 0x7b;
      UPPER_C = 0x28 ^ 0x6b;
      UPPER_N = 0xd6 ^ 0x98;
      UPPER_O = 0xf9 ^ 0xb6;
      UPPER_X = 0x32 ^ 0x6a;
      UPPER_S = 0xef ^ 0xbc;
      UPPER_L = 0x1e ^ 0x52;
      UPPER_V = 0xdb ^ 0x8d;
      UPPER_W = 0x7c ^ 0x2b;
      UPPER_Z = 0xfc ^ 0xa6;
      UPPER_B = 0x5d ^ 0x1f;
      UPPER_J = 0x37 ^ 0x7d;
      UPPER_R = 0x65 ^ 0x37;
      UPPER_Y = 0x9a ^ 0xc3;
      UPPER_E = 0xd8 ^ 0x9d;
      UPPER_H = 0xcb ^ 0x83;
      UPPER_I = 3 ^ 0x4a;
      UPPER_M = 0x1f ^ 0x52;
      UPPER_G = 0xcb ^ 0x8c;
      UPPER_P = 0x76 ^ 0x26;
      UPPER_D = 0xe ^ 0x4a;
      UPPER_A = 0x7b ^ 0x3a;
      UPPER_U = 0x32 ^ 0x67;
      UPPER_K = 0x8f ^ 0xc4;
      UPPER_F = 9 ^ 0x4f;
      // Lower-case assignments start here; unlike the finals above, these fields may be assigned
      // again elsewhere.
      lowerA = 0x42 ^ 0x23;
      lowerB = 0x25 ^ 0x47;
      lowerC = 0x25 ^ 0x46;
      lowerD = 0xcf ^ 0xab;
      lowerE = 0xc5 ^ 0xa0;
      lowerF = 0xd ^ 0x6b;
      lowerG = 0x5f ^ 0x38;
      lowerH = 0xb ^ 0x63;
      lowerI = 0xc4 ^ 0xad;
      lowerJ = 0xfe ^ 0x94;
      lowerK = 0xea ^ 0x81;
      lowerL = 0x7f ^ 0x13;
      lowerM = 0xdf ^ 0xb2;
      lowerN = 0xeb ^ 0x85;
      lowerO = 0x3c ^ 0x53;
      lowerP = 0xc0 ^ 0xb0;
      lowerQ = 0 ^ 0x71;
      lowerR = 0xe2 ^ 0x90;
      lowerS = 0xb ^ 0x78;
      lowerT = 0x13 ^ 0x67;
      lowerU = 0xb7 ^ 0xc2;
      lowerV = 0xdc ^ 0xaa;
      lowerW = 0xf6 ^ 0x81;
      lowerX = 0x6b ^ 0x13;
      lowerY = 0xc6 ^ 0xbf;
      lowerZ = 0xbb ^ 0xc1;
   }

   // XORs each character of the text with the key, repeating the key as needed.
   private static String xorDecode(String text, String keyText) {
      StringBuilder sb = new StringBuilder();
      // Both arguments must be non-null, because toCharArray on a null reference throws
      // NullPointerException.
      char[] keyChars = keyText.toCharArray();
      int index = 0 ^ 0;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int pos = 0 ^ 0;

      while(pos < length) {
         char c = chars[pos];
         // Each result keeps the low 16 bits of the XOR, so applying the same key twice restores
         // the input. A non-empty text with an empty key throws ArithmeticException from the
         // modulo.
         sb.append((char)(c ^ keyChars[index % keyChars.length]));
         ++index;
         ++pos;
      }

      return sb.toString();
   }
}
