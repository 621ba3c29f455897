// Stand-in for safe.file.io.stream.FileStreams (no public package found; see PLAN.md stand-in 9).
// Opens plain file streams on a File.
package safe.file.io.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class FileStreams {
    private FileStreams() {
    }

    public static FileInputStream openInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static FileOutputStream openOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}
