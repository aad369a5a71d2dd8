/*
 * Endless input stream: every read returns byte 0 and never -1.
 */
package util.functional;

import java.io.InputStream;

public final class ZeroInputStream extends InputStream {
    @Override // java.io.InputStream
    public final int read() {
        return 0;
    }
}
