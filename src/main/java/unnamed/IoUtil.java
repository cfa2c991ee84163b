/*
 * Static helper for closing a pair of streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtil {

    /**
     * Closes both streams, ignoring nulls and close errors.
     */
    public static void closeQuietly(InputStream in, OutputStream out) {
        // Each stream closes in its own try, so a failure closing in still lets out be closed.
        try {
            if (in != null) in.close();
        } catch (IOException e) {
        }
        try {
            if (out != null) out.close();
        } catch (IOException e) {
        }
    }
}
