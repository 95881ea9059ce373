/*
 * Checks okio's Base64 decoding. It accepts both the standard and the URL-safe alphabets, padding
 * that is present or left off, and embedded line breaks. It returns null for padding in the
 * middle, for a single trailing character, or for a character outside both alphabets. Encoding is
 * checked with the default alphabet, with a caller-given alphabet, and against ByteString.base64
 * for the same bytes.
 */
package okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void decodesBothAlphabetsRejectsBadInputAndEncodes() {
        assertArrayEquals(utf8("Man"), Base64.decodeBase64ToArray("TWFu"));
        assertArrayEquals(utf8("Ma"), Base64.decodeBase64ToArray("TWE=\n"));
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, Base64.decodeBase64ToArray("+/8="));
        // The URL-safe form without padding must decode to the same two bytes as the standard
        // padded form above it.
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, Base64.decodeBase64ToArray("-_8"));
        assertArrayEquals(utf8("Man"), Base64.decodeBase64ToArray("TW\r\nFu"));
        assertNull(Base64.decodeBase64ToArray("TW=u"));
        // Five characters leave one six-bit group after the first four, which is too few bits for
        // a byte, so decoding must fail.
        assertNull(Base64.decodeBase64ToArray("TWFuT"));
        assertNull(Base64.decodeBase64ToArray("TW*u"));

        assertEquals("TWFueQ==", Base64.encodeBase64(utf8("Many"), null, 1, null));
        // The alphabet has - and _ in its last two places, so the same two bytes must encode with
        // those characters instead of + and /.
        assertEquals("-_8=", Base64.encodeBase64(new byte[] {(byte) 0xfb, (byte) 0xff},
                ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toByteArray()));
        assertEquals(ByteString.of(utf8("hello world")).base64(), Base64.encodeBase64(utf8("hello world"), null, 1, null));
    }
}
