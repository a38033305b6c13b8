/*
 * Converts a string so characters up to 0x7F pass through and every other character or surrogate
 * pair becomes a backslash, the letter u and lower-case hex of at least four digits. Surrogates
 * wait in a static buffer shared by all calls until two are held, then combine into one code
 * point.
 */
package unnamed;

// escapes every non-ASCII character as a \\u sequence
//
public final class UnicodeEscaper {
     private static StringBuffer buffer = new StringBuffer(2);

     public static String escapeUnicode(String input) {
    	     StringBuffer b = new StringBuffer();
         char[] c = input.toCharArray();

         for (int i = 0; i < c.length; i++)
         {
             if (c[i] <= 0x7f) {
                 b.append(c[i]);
             } else {
                 int uniValue = Integer.MIN_VALUE;

                 if (isLowSurrogate(c[i]) || isHighSurrogate(c[i])) {
                     buffer.append(c[i]);
                 } else {
                     uniValue = (int)c[i];
                 }

                 //Are we there yet?
                 if (buffer.length() == 2) {
                     // Example: 0xD83D and 0xDE00 give 0x3D shifted left by 10 (0xF400), plus
                     // 0x200, plus 0x10000, that is 0x1F600, which is escaped with five hex
                     // digits.
                     uniValue = combineSurrogates(buffer.charAt(0), buffer.charAt(1));
                     buffer.setLength(0);
                 }

                 // Nothing is written while one surrogate is still pending.
                 if (buffer.length() == 0) {
                     b.append(toUnicodeEscape(uniValue));
                 }
             }
         }

         return b.toString();
     }

     private static String toUnicodeEscape(int uniValue) {
         StringBuffer b = new StringBuffer(10);

         b.append(Integer.toHexString(uniValue));

         // Pads short hex values, so 0xE9 gives e9, then 00e9.
         while (b.length() < 4) {
             b.insert(0, '0');
         }

         b.insert(0, "\\u");

         return b.toString();
     }

     private static boolean isHighSurrogate(char ch) {
         return (ch >= '\uD800' && ch <= '\uDBFF');
     }

     private static boolean isLowSurrogate(char ch) {
         return (ch >= '\uDC00' && ch <= '\uDFFF');
     }

     private static int combineSurrogates(char first, char next) {
         return ((first - 0xD800) << 10) + (next - 0xDC00) + 0x10000;
     }

}
