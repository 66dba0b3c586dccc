/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes, and returns
 * null instead of throwing on malformed input. decode first compacts the characters with
 * stripWhitespace. It then decodes every 4-character group but the last in a loop, and handles the
 * last group on its own because only that group may carry padding. isValidChar and the shared
 * decodeTable, filled once by the static block, decide which characters count as data.
 */
package app.config;

public final class Base64 {
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for any character outside the alphabet,
     * including '='.
     */
    public static final byte[] decodeTable;
    /**
     * The reverse of decodeTable: index 0–63 gives the matching alphabet character.
     */
    public static final char[] encodeTable;

    public static byte[] decode(String src) {
        if (src == null) {
            return null;
        }
        char[] tmp = src.toCharArray();
        // Only space, CR, LF and tab are dropped. The compacted length must then be a multiple of
        // 4, so unpadded input such as "TWE" (3 characters) returns null.
        int len = stripWhitespace(tmp);
        if (len % 4 != 0) {
            return null;
        }
        int l = len / 4;
        if (l == 0) {
            return new byte[0];
        }
        // Sized for full groups. When the last group is padded, the bytes are copied into a
        // shorter array instead.
        byte[] dst = new byte[(l * 3)];
        int sx = 0;
        int dx = 0;
        // Counts the groups the loop decodes. The last group is held back for the padding checks
        // below.
        int i = l - 1;
        while (i > 0) {
            char c0 = tmp[sx++];
            if (isValidChar(c0)) {
                char c1 = tmp[sx++];
                if (isValidChar(c1)) {
                    char c2 = tmp[sx++];
                    if (isValidChar(c2)) {
                        char c3 = tmp[sx++];
                        if (isValidChar(c3)) {
                            byte b0 = decodeTable[c0];
                            byte b1 = decodeTable[c1];
                            byte b2 = decodeTable[c2];
                            byte b3 = decodeTable[c3];
                            // Four 6-bit values make 24 bits, which are split into three 8-bit
                            // bytes.
                            dst[dx++] = (byte) ((b0 << 2) | (b1 >> 4));
                            dst[dx++] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                            dst[dx++] = (byte) ((b2 << 6) | b3);
                            i--;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        char c0 = tmp[sx++];
        if (isValidChar(c0)) {
            char c1 = tmp[sx++];
            if (isValidChar(c1)) {
                byte b0 = decodeTable[c0];
                byte b1 = decodeTable[c1];
                char c2 = tmp[sx++];
                char c3 = tmp[sx];
                // Padding is accepted only as "==" (one output byte) or as a data character
                // followed by "=" (two bytes). An "=" followed by a data character fails.
                if (!isValidChar(c2) || !isValidChar(c3)) {
                    if (isPadding(c2) && isPadding(c3)) {
                        // Bits of the last data character that do not reach an output byte must be
                        // zero. For "TQ==": T=19, Q=16, 16&15=0, which gives the one byte
                        // (19<<2)|(16>>4)=77.
                        if ((b1 & 15) != 0) {
                            return null;
                        }
                        byte[] result = new byte[(dx + 1)];
                        System.arraycopy(dst, 0, result, 0, dx);
                        result[dx] = (byte) ((b0 << 2) | (b1 >> 4));
                        return result;
                    } else if (isPadding(c2) || !isPadding(c3) || !isValidChar(c2)) {
                        return null;
                    } else {
                        byte b2 = decodeTable[c2];
                        // For "TWE=": T=19, W=22, E=4. The check 4&3=0 passes, and the bytes are
                        // 76|1=77 and (6<<4)|1=97.
                        if ((b2 & 3) != 0) {
                            return null;
                        }
                        byte[] result = new byte[(dx + 2)];
                        System.arraycopy(dst, 0, result, 0, dx);
                        result[dx] = (byte) ((b0 << 2) | (b1 >> 4));
                        result[dx + 1] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                        return result;
                    }
                } else {
                    byte b2 = decodeTable[c2];
                    byte b3 = decodeTable[c3];
                    dst[dx] = (byte) ((b0 << 2) | (b1 >> 4));
                    dst[dx + 1] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                    dst[dx + 2] = (byte) ((b2 << 6) | b3);
                    return dst;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isValidChar(char c) {
        // The range check comes first, so a character above 127 never indexes past the 128-entry
        // table.
        if (c >= 128 || decodeTable[c] == -1) {
            return false;
        }
        return true;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Moves the non-whitespace characters to the front of the array in place and returns how many
     * there are. Slots past that count keep stale characters, and null yields 0.
     */
    public static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int size = data.length;
        int ix = 0;
        int ox = 0;
        while (ix < size) {
            if (!isWhitespace(data[ix])) {
                data[ox] = data[ix];
                ox++;
            }
            ix++;
        }
        return ox;
    }

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            decodeTable[c] = (byte) (c - 'A');
        }
        for (int c = 'a'; c <= 'z'; c++) {
            decodeTable[c] = (byte) ((c - 'a') + 26);
        }
        for (int c = '0'; c <= '9'; c++) {
            decodeTable[c] = (byte) ((c - '0') + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 'A');
        }
        int i = 26;
        int j = 0;
        while (i <= 51) {
            encodeTable[i] = (char) (j + 'a');
            i++;
            j++;
        }
        i = 52;
        j = 0;
        while (i <= 61) {
            encodeTable[i] = (char) (j + '0');
            i++;
            j++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
