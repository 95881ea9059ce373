package requests;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Stands in for the JW Player SDK (the SDK is not served): makes the Volley request queue for images. The stand-in image loader
 * sends no request: the queue is not started and its network fetches nothing.
 */
public final class RequestQueueFactory {
    public static RequestQueue create(Context context) {
        return new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "jw-images")),
                request -> {
                    throw new NoConnectionError();
                });
    }
}
