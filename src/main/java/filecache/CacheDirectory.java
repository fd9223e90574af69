package filecache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A folder of cached files. Each file is written under a version: its first line holds that
 * version as a decimal number.
 */
public final class CacheDirectory {

    public final File folder;
    public final CacheVersion versionInfo;

    public CacheDirectory(File folder, CacheVersion versionInfo) {
        this.folder = folder;
        this.versionInfo = versionInfo;
    }

    public List<File> listFiles() {
        // listFiles gives null when the folder is missing or cannot be read; that becomes an empty
        // list.
        File[] files = folder.listFiles();
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    /**
     * The version recorded in the file. A file whose version cannot be read gives -1 when lenient,
     * and throws otherwise.
     */
    public static int readVersion(File file, boolean lenient) {
        // Only the first line is read, and the rest of the file is ignored.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // An empty file makes readLine return null; the NullPointerException is caught as a
            // RuntimeException, like a bad number.
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            if (lenient) {
                return -1;
            }
            throw new IllegalStateException("Cannot read the version of " + file, e);
        }
    }

    /**
     * Returns false, without throwing, when the file cannot be deleted.
     */
    public static boolean delete(File file) {
        return file.delete();
    }
}
