package streams;

import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the stream type of a URL, as ExoPlayer's content type (2 for HLS).
 */
public final class StreamTypes {
    private StreamTypes() {
    }

    public static int inferType(Uri uri) {
        return Util.inferContentType(uri);
    }

    public static int toStreamType(int contentType) {
        return contentType;
    }
}
