/*
 * Declares skip and three more methods, each of which may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface vo0 {
    long skip(long count) throws IOException;

    int h() throws IOException;

    int l(byte[] buffer, int length) throws IOException;

    short m() throws IOException;
}
