/*
 * Streams bytes from one stream to the other through an 8 KiB buffer and takes ownership of both:
 * try-with-resources closes the output, then the input, even when a read or write fails.
 */
package rs.lib.mp.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    /**
     * Copies the whole input to the output, then closes both.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        try (InputStream in = input; OutputStream out = output) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
