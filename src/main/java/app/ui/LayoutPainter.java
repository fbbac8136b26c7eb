/*
 * Public integer fields for layout: frame and palette counts, header size, dimensions, spacing,
 * row stride, offsets, a position and block size, which callers set and read directly.
 */
package app.ui;

public final class LayoutPainter {
   public int frameCount;
   public int headerSize;
   public int width;
   public int height;
   public int spacing;
   public int paletteSize;
   public int rowStride;
   public int offsetX;
   public int offsetY;
   public int x;
   public int row;
   public int blockWidth;
   public int blockHeight;

   /**
    * Builds the result by XORing each text character with the key character at the same index
    * modulo the key length.
    */
   private static String xorDecode(String text, String key) {
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int index = 0;
      char[] chars = text.toCharArray();

      for (int length = chars.length; index < length; ++index) {
         char c = chars[index];
         result.append((char)(c ^ keyChars[index % keyChars.length]));
      }

      return result.toString();
   }
}
