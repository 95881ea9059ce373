/*
 * Converts between bytes and Base64 text. Decoding accepts both the standard and the URL-safe
 * alphabet in one pass and skips whitespace. Encoding takes its alphabet as a 64-byte table and
 * always pads the output to a multiple of four characters.
 */
package okio;

import java.util.Arrays;

/**
 * Base64 codec with the standard and the URL-safe alphabet.
 */
public abstract class Base64 {
    private static final byte[] BASE64;
    private static final byte[] BASE64_URL_SAFE;

    static {
        ByteString.Companion companion = ByteString.Companion;
        BASE64 = companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        BASE64_URL_SAFE = companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toByteArray();
    }

    // Decodes standard or URL-safe Base64, ignoring trailing padding and whitespace; returns null on invalid input.
    public static final byte[] decodeBase64ToArray(String base64) {
        // limit moves back to the last data character, so "TWE=" gives a limit of 3.
        int limit = base64.length();
        while (limit > 0) {
            char c = base64.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
            limit--;
        }
        // This is an upper bound of 6 bits per character over 8 per byte, so a limit of 3 gives 2
        // bytes. Inner whitespace makes it an overestimate, which is trimmed at the end.
        long outLong = (limit * 6L) / 8L;
        int out = (int) outLong;
        byte[] result = new byte[out];
        int inCount = 0;
        int inBuffer = 0;
        int outCount = 0;
        for (int i = 0; i < limit; i++) {
            int value = base64.charAt(i);
            // Each ASCII code becomes a 6-bit value: 'A'-'Z' give 0-25, 'a'-'z' give 26-51
            // (97-71), '0'-'9' give 52-61 (48+4), '+' or '-' give 62, and '/' or '_' give 63.
            if (65 <= value && value < 91) {
                value -= 65;
            } else if (97 <= value && value < 123) {
                value -= 71;
            } else if (48 <= value && value < 58) {
                value += 4;
            } else if (value == 43 || value == 45) {
                value = 62;
            } else if (value != 47 && value != 95) {
                // Whitespace inside the data is skipped, while any other character, including an
                // inner '=', rejects the input.
                if (value == 10 || value == 13 || value == 32 || value == 9) {
                    continue;
                } else {
                    return null;
                }
            } else {
                value = 63;
            }
            inBuffer = (inBuffer << 6) | value;
            inCount++;
            // Every four characters complete 24 bits, which become three bytes; the byte casts
            // read only the low 24 bits of inBuffer.
            if (inCount % 4 == 0) {
                result[outCount] = (byte) (inBuffer >> 16);
                result[outCount + 1] = (byte) (inBuffer >> 8);
                result[outCount + 2] = (byte) inBuffer;
                outCount += 3;
            }
        }
        int remainder = inCount % 4;
        switch (remainder) {
            // A single leftover character carries only 6 bits, which is too few for a byte.
            case 1:
                return null;
            case 2:
                // Two characters hold 12 bits; shifting left 12 then right 16 yields the top 8
                // bits and drops the 4 padding bits.
                result[outCount] = (byte) ((inBuffer << 12) >> 16);
                outCount++;
                break;
            case 3:
                // Three characters hold 18 bits; shifting left 6 aligns them to 24, so two bytes
                // come out and the 2 padding bits are dropped.
                int shifted = inBuffer << 6;
                int nextIndex = outCount + 1;
                result[outCount] = (byte) (shifted >> 16);
                outCount = nextIndex + 1;
                result[nextIndex] = (byte) (shifted >> 8);
                break;
        }
        if (outCount == out) {
            return result;
        }
        byte[] copyOf = Arrays.copyOf(result, outCount);
        return copyOf;
    }

    // Encodes with the standard alphabet when bit 0 of mask is set, otherwise with the given map.
    public static String encodeBase64(byte[] data, byte[] map, int mask, Object unused) {
        if ((mask & 1) != 0) {
            map = BASE64;
        }
        return encodeBase64(data, map);
    }

    public static final String encodeBase64(byte[] data, byte[] map) {
        // The length rounds up to whole 4-character groups, so 4 bytes give 8 characters.
        byte[] encoded = new byte[((data.length + 2) / 3) * 4];
        // fullEnd marks the end of the last complete 3-byte group, so 5 bytes give a fullEnd of 3.
        int fullEnd = data.length - (data.length % 3);
        int outIndex = 0;
        int inIndex = 0;
        while (inIndex < fullEnd) {
            int thirdIndex = inIndex + 2;
            // The & 255 masks stop sign extension, and the three bytes pack big-endian into 24
            // bits.
            int high = (data[inIndex] & 255) << 16;
            int highMid = high | ((data[inIndex + 1] & 255) << 8);
            inIndex += 3;
            int bits = highMid | (data[thirdIndex] & 255);
            encoded[outIndex] = map[bits >> 18];
            encoded[outIndex + 1] = map[(bits >> 12) & 63];
            encoded[outIndex + 2] = map[(bits >> 6) & 63];
            encoded[outIndex + 3] = map[bits & 63];
            outIndex += 4;
        }
        // One leftover byte yields two characters plus "==", and two leftover bytes yield three
        // plus "="; 61 is ASCII '='.
        switch (data.length - fullEnd) {
            case 1:
                int b = (data[inIndex] & 255) << 16;
                encoded[outIndex] = map[b >> 18];
                encoded[outIndex + 1] = map[(b >> 12) & 63];
                encoded[outIndex + 2] = 61;
                encoded[outIndex + 3] = 61;
                break;
            case 2:
                int c = ((data[inIndex] & 255) << 16) | ((data[inIndex + 1] & 255) << 8);
                encoded[outIndex] = map[c >> 18];
                encoded[outIndex + 1] = map[(c >> 12) & 63];
                encoded[outIndex + 2] = map[(c >> 6) & 63];
                encoded[outIndex + 3] = 61;
                break;
        }
        return _JvmPlatformKt.toUtf8String(encoded);
    }
}
