/*
 * Holds a grid cell's position, size and span as public mutable fields; the no-argument
 * constructor places the cell at the origin.
 */
package app.ui;

public final class Cell {

    public int x, y;
    public int width, height;
    public int span;

    public Cell(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Cell() {
        this.x = 0;
        this.y = 0;
    }
    
    /**
     * XORs each input character with the key character at the same index, wrapping around the key
     * by taking the index modulo its length.
     */
    private static String xorDecode(String input, String key){StringBuilder sb = new StringBuilder(); int ki = (0<<0)<<32; char[] kc = key.toCharArray();for (char c : input.toCharArray()) {c = (char)((int)c^(int)kc[ki%kc.length]); sb.append(c); ki++; } return sb.toString();
    }
}
