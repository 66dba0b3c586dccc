package app.config;

/**
 * Decodes standard Base64 (A-Z, a-z, 0-9, '+', '/', '=' padding) after removing spaces, CR, LF and
 * tabs.
 */
public final class Base64 {
    public static final byte[] decodeTable;
    public static final char[] encodeTable;

    /**
     * Returns null for null input, a length not a multiple of four after stripping, an invalid
     * character or nonzero unused padding bits. Returns an empty array for empty input.
     */
    public static byte[] decode(String src) {
        if (src == null) {
            return null;
        }
        // Works on a copy because stripWhitespace compacts the array in place.
        char[] tmp = src.toCharArray();
        int len = stripWhitespace(tmp);
        if (len % 4 != 0) {
            return null;
        }
        int l = len / 4;
        if (l == 0) {
            return new byte[0];
        }
        byte[] dst = new byte[(l * 3)];
        int sx = 0;
        int dx = 0;
        // All quartets but the last are decoded here; the last is handled apart because only it
        // may hold padding.
        int i = l - 1;
        while (i > 0) {
            int sx2 = sx + 1;
            char c0 = tmp[sx];
            if (isValidChar(c0)) {
                int sx3 = sx2 + 1;
                char c1 = tmp[sx2];
                if (isValidChar(c1)) {
                    int sx4 = sx3 + 1;
                    char c2 = tmp[sx3];
                    if (isValidChar(c2)) {
                        sx = sx4 + 1;
                        char c3 = tmp[sx4];
                        if (isValidChar(c3)) {
                            byte b0 = decodeTable[c0];
                            byte b1 = decodeTable[c1];
                            byte b2 = decodeTable[c2];
                            byte b3 = decodeTable[c3];
                            int dx2 = dx + 1;
                            // Four 6-bit values give three bytes; "TWFu" (19,22,5,46) gives
                            // 77,97,110.
                            dst[dx] = (byte) ((b0 << 2) | (b1 >> 4));
                            int dx3 = dx2 + 1;
                            dst[dx2] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                            dx = dx3 + 1;
                            dst[dx3] = (byte) ((b2 << 6) | b3);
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
        int sx5 = sx + 1;
        char c02 = tmp[sx];
        if (isValidChar(c02)) {
            int sx6 = sx5 + 1;
            char c12 = tmp[sx5];
            if (isValidChar(c12)) {
                byte b02 = decodeTable[c02];
                byte b12 = decodeTable[c12];
                int sx7 = sx6 + 1;
                char c22 = tmp[sx6];
                char c3 = tmp[sx7];
                if (!isValidChar(c22) || !isValidChar(c3)) {
                    // Two '=' signs carry one byte, so the low four bits of the second value must
                    // be zero.
                    if (isPadding(c22) && isPadding(c3)) {
                        if ((b12 & 15) != 0) {
                            return null;
                        }
                        byte[] tmp2 = new byte[(dx + 1)];
                        System.arraycopy(dst, 0, tmp2, 0, dx);
                        tmp2[dx] = (byte) ((b02 << 2) | (b12 >> 4));
                        return tmp2;
                    } else if (isPadding(c22) || !isPadding(c3) || !isValidChar(c22)) {
                        return null;
                    } else {
                        byte b22 = decodeTable[c22];
                        // One '=' carries two bytes, so the low two bits of the third value must
                        // be zero.
                        if ((b22 & 3) != 0) {
                            return null;
                        }
                        byte[] tmp3 = new byte[(dx + 2)];
                        System.arraycopy(dst, 0, tmp3, 0, dx);
                        tmp3[dx] = (byte) ((b02 << 2) | (b12 >> 4));
                        tmp3[dx + 1] = (byte) (((b12 & 15) << 4) | ((b22 >> 2) & 15));
                        return tmp3;
                    }
                } else {
                    byte b23 = decodeTable[c22];
                    byte b32 = decodeTable[c3];
                    dst[dx] = (byte) ((b02 << 2) | (b12 >> 4));
                    dst[dx + 1] = (byte) (((b12 & 15) << 4) | ((b23 >> 2) & 15));
                    dst[dx + 2] = (byte) ((b23 << 6) | b32);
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
        // Characters at or above 128 are rejected before indexing, since the table has only 128
        // entries.
        if (c >= 128 || decodeTable[c] == -1) {
            return false;
        }
        return true;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == 13 || c == 10 || c == 9;
    }

    /**
     * Moves the non-whitespace characters to the front of the array and returns their count.
     * Characters past that count are left as they were.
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
        // Every code starts at -1, meaning invalid, and then the alphabet ranges are filled in.
        byte[] tmp = new byte[128];
        decodeTable = tmp;
        encodeTable = new char[64];
        for (int i2 = 0; i2 < 128; i2++) {
            tmp[i2] = -1;
        }
        for (int i3 = 65; i3 <= 90; i3++) {
            decodeTable[i3] = (byte) (i3 - 65);
        }
        for (int i4 = 97; i4 <= 122; i4++) {
            decodeTable[i4] = (byte) ((i4 - 97) + 26);
        }
        for (int i5 = 48; i5 <= 57; i5++) {
            decodeTable[i5] = (byte) ((i5 - 48) + 52);
        }
        byte[] bArr = decodeTable;
        bArr[43] = 62;
        bArr[47] = 63;
        for (int i6 = 0; i6 <= 25; i6++) {
            encodeTable[i6] = (char) (i6 + 65);
        }
        int i7 = 26;
        int j = 0;
        while (i7 <= 51) {
            encodeTable[i7] = (char) (j + 97);
            i7++;
            j++;
        }
        int i8 = 52;
        int j2 = 0;
        while (i8 <= 61) {
            encodeTable[i8] = (char) (j2 + 48);
            i8++;
            j2++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
