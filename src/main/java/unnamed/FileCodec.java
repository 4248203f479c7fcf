/*
 * Contract for reading an object of the getDataClass type from a file and writing one back.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileCodec {

    Class getDataClass();

    Object read(File file) throws FileNotFoundException;

    void write(Object obj) throws IOException;
}
