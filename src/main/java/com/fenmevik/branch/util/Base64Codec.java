/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+',
 * '/' with '=' padding. A static block fills the two tables once at class load, and encode and
 * decode only read them. DECODE_TABLE maps an ASCII char to its 6-bit value, or -1 for any other
 * char; ENCODE_TABLE maps a 6-bit value back to its char. encode always writes padded output whose
 * length is a multiple of four. decode first squeezes whitespace out of a copy of the input, then
 * accepts only whole four-char groups with padding in the last group alone, returning null for
 * anything else.
 */
package com.fenmevik.branch.util;

public final class Base64Codec {

    /**
     * ASCII 表编码需要的大小。
     */
    private static final int TABLE_SIZE = 128;

    /**
     * Base64 解码表
     */
    private static final byte[] DECODE_TABLE = new byte[TABLE_SIZE];

    /**
     * 编码表的长度。
     */
    private static final int ALPHABET_SIZE = 64;

    /**
     * Base64 编码表
     */
    private static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        // 重置静态解码表
        int i;
        // Every slot starts at -1, which isBase64Char reads as "not in the alphabet". The loops
        // below overwrite only the 64 alphabet entries.
        for (i = 0; i < TABLE_SIZE; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        // Uppercase letters map to 0–25, lowercase to 26–51 and digits to 52–61. For example, 'T'
        // gives 19 and 'u' gives 20 + 26 = 46.
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 最后生成编码表
        for (i = 0; i <= 25; i++) {
            // Built as the inverse of the decode entries above, so ENCODE_TABLE[DECODE_TABLE[c]]
            // == c for every alphabet char c.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        int j;
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }


    // ============================ 私有常量和方法 ===================================

    /**
     * 8 比特组成 1 个字节。
     */
    private static final int BITS_PER_BYTE = 8;

    /**
     * 3 个字节组成 1 个码组，共 24 比特
     */
    private static final int BITS_PER_BLOCK = BITS_PER_BYTE * 3;

    /**
     * 两个字节，共 16 比特
     */
    private static final int SHIFT_16 = 16;

    /**
     * 1 个码组编码为 4 个字符。
     */
    private static final int CHARS_PER_BLOCK = 4;

    private static final boolean PADDING_REQUIRED = false;

    /**
     * 填充字符
     */
    private static final char PAD_CHAR = '=';

    /**
     * Mask for a byte's top bit: b & SIGN_BIT is zero exactly when b is non-negative, and encode
     * uses this test to pick a shift branch.
     */
    private static final int SIGN_BIT = -128;



    /**
     * 判断是否空白字符 {' ', '\r', '\n', '\t'}.
     *
     * @param octet 字符
     * @return <code>true</code> 如果是 {' ', '\r', '\n', '\t'}
     */
    private static boolean isWhitespace(final char octet) {
        return (octet == ' ' || octet == '\r' || octet == '\n' || octet == '\t');
    }

    /**
     * 判断一个字符是否为 PAD 填充符
     *
     * @param octet the character to test
     * @return <code>true</code> if the character is the PAD constant
     */
    private static boolean isPad(final char octet) {
        return octet == PAD_CHAR;
    }


    /**
     * 判断 octet 是否为 Base64 字符。
     *
     * @param octet 待校验的字符
     * @return 返回 <code>true</code> 如果通过。
     */
    private static boolean isBase64Char(final char octet) {
        // The range test comes first, so chars of 128 and above are rejected without indexing past
        // the 128-entry table.
        return octet < TABLE_SIZE && DECODE_TABLE[octet] != -1;
    }


    // ************************************************************************
    // 编码
    // ************************************************************************


    /**
     * 将 byte[] 转换为 Base64编码字符串。
     *
     * @param binaryData 字节数组
     * @return Base64 字符串，binaryData 为 null 时返回 null
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        // Works in bits. For example, 5 bytes are 40 bits: 1 full 24-bit triplet with 16 bits left
        // over, so 2 quartets and 8 output chars.
        final int lengthDataBits = binaryData.length * BITS_PER_BYTE;
        if (lengthDataBits == 0) {
            return "";
        }
        final int fewerThan24bits = lengthDataBits % BITS_PER_BLOCK;
        final int numberTriplets = lengthDataBits / BITS_PER_BLOCK;
        final int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1 : numberTriplets;

        int encodedDataLength = numberQuartet * CHARS_PER_BLOCK;
        final char encodedData[] = new char[encodedDataLength];

        byte k;
        byte l;
        byte b1;
        byte b2;
        byte b3;

        int encodedIndex = 0;
        int dataIndex = 0;

        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 3);

            // Java's >> sign-extends, so for a negative byte the XOR clears the copied-in top
            // bits. For example, b1 = 0x80 (-128): -128 >> 2 = -32, and XOR 0xc0 then the cast
            // gives 0x20 = 32, the same as an unsigned shift. val2 and val3 do the same for 4- and
            // 6-bit shifts.
            byte val1 = (b1 & SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & SIGN_BIT) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = (b3 & SIGN_BIT) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            // Four 6-bit groups are written: the top 6 bits of b1; the low 2 bits of b1 (k) above
            // the top 4 of b2; the low 4 bits of b2 (l) above the top 2 of b3; and the low 6 bits
            // of b3. For example, "Man" (77, 97, 110) gives 19, 22, 5, 46, which is "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == BITS_PER_BYTE) {
            // One leftover byte: its 8 bits fill one group plus 2 bits shifted up into a second,
            // and two PAD chars complete the quartet. For example, "M" (77) gives 19 and 16, which
            // is "TQ==".
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 3);

            byte val1 = (b1 & SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedIndex++] = PAD_CHAR;
            encodedData[encodedIndex++] = PAD_CHAR;
        } else if (fewerThan24bits == SHIFT_16) {
            // Two leftover bytes make 16 bits, or three groups, the last holding b2's low 4 bits
            // shifted up by 2, followed by one PAD. For example, "Ma" gives "TWE=".
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0xf);
            k = (byte) (b1 & 3);

            byte val1 = (b1 & SIGN_BIT) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = (b2 & SIGN_BIT) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedIndex++] = PAD_CHAR;
        }


        return new String(encodedData);
    }

    // ===========================================================================
    // 解码
    // ===========================================================================

    /**
     * Base64 字符串转为 byte[]。
     *
     * @param base64String Base64 字符串，可含空白字符
     * @return 解码后的字节数组，输入为 null 或非法时返回 null
     */
    public static byte[] decode(final String base64String) {
        if (base64String == null) {
            return null;
        }
        // toCharArray returns a fresh array, so removeWhiteSpace can compact it in place without
        // touching the caller's String.
        final char[] cArray = base64String.toCharArray();

        // 去掉空白字符后的有效长度
        int len = removeWhiteSpace(cArray);

        // 有效长度必须是 4 的整数倍
        if (len % CHARS_PER_BLOCK != 0) {
            return null;
        }

        int numberQuadruple = len / CHARS_PER_BLOCK;
        // Input that is empty or only whitespace arrives here with len 0 and decodes to an empty
        // array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        // Sized for output without padding; when the last group is padded, a shorter copy is
        // returned instead.
        byte[] decodedData = new byte[numberQuadruple * 3];

        byte b1;
        byte b2;
        byte b3;
        byte b4;

        char d1;
        char d2;
        char d3;
        char d4;

        int i;
        int encodedIndex = 0;
        int dataIndex;
        {
            dataIndex = 0;

            // Decodes every group but the last. '=' is not an alphabet char, so a PAD anywhere
            // before the final group makes decode return null. Table values are 0–63, so these
            // shifts need no sign masking, and the cast drops bits above 8.
            for (i = 0; i < numberQuadruple - 1; i++) {
                if (!isBase64Char(d1 = cArray[dataIndex++])
                        || !isBase64Char(d2 = cArray[dataIndex++])
                        || !isBase64Char(d3 = cArray[dataIndex++])
                        || !isBase64Char(d4 = cArray[dataIndex++])) {
                    return null;//if found "no data" just return null
                }

                b1 = DECODE_TABLE[d1];
                b2 = DECODE_TABLE[d2];
                b3 = DECODE_TABLE[d3];
                b4 = DECODE_TABLE[d4];
                decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
            }
            // The last group is handled separately because only its third and fourth chars may be
            // PAD; its first two must still be alphabet chars.
            if (!isBase64Char(d1 = cArray[dataIndex++]) || !isBase64Char(d2 = cArray[dataIndex++])) {
                return null;//if found "no data" just return null
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];

            d3 = cArray[dataIndex++];
            d4 = cArray[dataIndex++];
            if (!isBase64Char(d3) || !isBase64Char(d4)) {// Check if they are PAD characters
                if (isPad(d3) && isPad(d4)) {               // Two PAD e.g. 3c[Pad][Pad]
                    if ((b2 & 0xf) != 0)                   // last 4 bits should be zero
                    {
                        return null;
                    }
                    // After the loop, i is numberQuadruple - 1 and encodedIndex is i * 3, so the
                    // result keeps the full groups and adds one byte. For example, "TQ==" gives b1
                    // = 19 and b2 = 16, and (19 << 2) | (16 >> 4) = 77.
                    byte[] tmp = new byte[i * 3 + 1];
                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                    tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
                    return tmp;
                } else if (!isPad(d3) && isPad(d4)) {               // One PAD  e.g. 3cQ[Pad]
                    b3 = DECODE_TABLE[d3];
                    if ((b3 & 3) != 0)                     // last 2 bits should be zero
                    {
                        return null;
                    }
                    // One PAD leaves 18 bits, which is two bytes, and b3's low 2 bits must be
                    // zero. For example, "TWE=" gives 77 and ((22 & 0xf) << 4) | (4 >> 2) = 97.
                    byte[] tmp = new byte[i * 3 + 2];
                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                    tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                    tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                    return tmp;
                } else {
                    return null;//an error  like "3c[Pad]r", "3cdX", "3cXd", "3cXX" where X is non data
                }
            } else { // No PAD e.g 3cQl
                b3 = DECODE_TABLE[d3];
                b4 = DECODE_TABLE[d4];
                decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);

            }
        }
        return decodedData;
    }

    /**
     * 在原数组中去掉空白字符，把有效字符移到数组前部。
     *
     * @param data 字符数组
     * @return 有效字符的个数
     */
    private static int removeWhiteSpace(char[] data) {
        // Compacts with two indexes: each non-whitespace char is copied to the next free front
        // slot, keeping order. Slots from the returned size onward still hold old chars and must
        // be ignored. A null array gives 0.
        int newSize = 0;
        if (data != null) {
            int len = data.length;
            for (int i = 0; i < len; i++) {
                if (!isWhitespace(data[i])) {
                    data[newSize++] = data[i];
                }
            }
        }
        return newSize;
    }


}
