/*
 * Decodes a string of hex digit pairs into bytes, accepting upper and lower case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class HexUtil {
    static {
        // Digit table; not referenced anywhere.
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    public static byte[] decodeHex(String s) {
        byte value;
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        int pos = 0;
        // Each pass reads two characters. An odd length, or any character outside 0-9, a-f and
        // A-F, throws IllegalArgumentException, and an empty string yields an empty array.
        while (pos < s.length()) {
            char hi = s.charAt(pos);
            if (pos + 1 >= s.length()) {
                throw new IllegalArgumentException();
            }
            char lo = s.charAt(pos + 1);
            byte b = 0;
            if (hi >= '0' && hi <= '9') {
                // The high digit is multiplied by 16 and stored as a byte, which wraps for digits
                // 8 and up; adding the low digit still gives the right bits. For "ff", 240 is
                // stored as -16, and adding 15 gives -1, the byte 0xFF.
                b = (byte) (0 + ((hi - '0') * 16));
            } else if (hi >= 'a' && hi <= 'f') {
                b = (byte) (0 + (((hi - 'a') + 10) * 16));
            } else if (hi >= 'A' && hi <= 'F') {
                b = (byte) (0 + (((hi - 'A') + 10) * 16));
            } else {
                throw new IllegalArgumentException();
            }
            if (lo >= '0' && lo <= '9') {
                value = (byte) (b + (lo - '0'));
            } else if (lo >= 'a' && lo <= 'f') {
                value = (byte) (b + ((lo - 'a') + 10));
            } else if (lo >= 'A' && lo <= 'F') {
                value = (byte) (b + ((lo - 'A') + 10));
            } else {
                throw new IllegalArgumentException();
            }
            buff.write(value);
            pos += 2;
        }
        return buff.toByteArray();
    }
}
