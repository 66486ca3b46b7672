/*
 * Static helper that cannot be instantiated, holding a null-tolerant close meant for finally
 * blocks.
 */
package com.brareno.base.util;

import java.io.Closeable;

public final class PPStreamUtil {

    private PPStreamUtil() {
    }

    /**
     * Closes the stream if it is not null and ignores any error while closing.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
