/*
 * Holds one endpoint's settings (host, port, path and an enabled switch) as public mutable fields
 * that callers read and write directly, with no validation.
 */
package app.ui;

public final class Endpoint {
    // XOR-decodes s with the repeating key k
    private static String decrypt(String s, String k) {
        StringBuilder sb = new StringBuilder();
        char[] key = k.toCharArray();
        int ki = 0;
        char[] ca = s.toCharArray();
        for (char c : ca) {
            sb.append((char) (c ^ key[ki++ % key.length]));
        }
        return sb.toString();
    }

    public String path;
    public short port;
    public boolean enabled;
    public String host;
}
