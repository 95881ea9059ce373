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
        assertArrayEquals(utf8("Man"), a_2.a("TWFu"));
        assertArrayEquals(utf8("Ma"), a_2.a("TWE=\n"));
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, a_2.a("+/8="));
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, a_2.a("-_8"));
        assertArrayEquals(utf8("Man"), a_2.a("TW\r\nFu"));
        assertNull(a_2.a("TW=u"));
        assertNull(a_2.a("TWFuT"));
        assertNull(a_2.a("TW*u"));

        assertEquals("TWFueQ==", a_2.c(utf8("Many"), null, 1, null));
        assertEquals("-_8=", a_2.b(new byte[] {(byte) 0xfb, (byte) 0xff},
                ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_").toByteArray()));
        assertEquals(ByteString.of(utf8("hello world")).base64(), a_2.c(utf8("hello world"), null, 1, null));
    }
}
