/*
 * Copies every byte from a readable channel into a file channel, flushes the file content to
 * storage and closes both channels, even when the copy fails.
 */
package app.io;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

import kotlin.jvm.internal.Intrinsics;

public abstract class ChannelUtils {
    public static final void copyChannel(ReadableByteChannel input, FileChannel output) throws IOException {
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(output, "output");

        try {
            // API 23 and below copy through stream wrappers in 4 KiB chunks; newer versions use a
            // single transferFrom.
            if (Build.VERSION.SDK_INT <= 23) {
                InputStream inputStream = Channels.newInputStream(input);
                OutputStream outputStream = Channels.newOutputStream(output);

                byte[] buffer = new byte[4 * 1024];
                int size;

                while ((size = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, size);
                }
            } else {
                // Writing starts at file position 0, and the count is an upper bound, not a
                // required length.
                output.transferFrom(input, 0L, Long.MAX_VALUE);
            }

            output.force(false);
        } finally {
            input.close();
            output.close();
        }

    }
}
