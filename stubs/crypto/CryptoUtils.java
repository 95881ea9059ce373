package crypto;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the licence-key encoding for the web core. The stand-in leaves the bytes as they are.
 */
public final class CryptoUtils {
    public static byte[] encode(String text, String key) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data, String key) {
        return data;
    }
}
