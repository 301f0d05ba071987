package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the face-verify and language-pack code: deleting single files, the files of a
 * model directory that match a name, or all files of a cache directory except the names to keep.
 */
public final class FileUtils3 {

    private FileUtils3() {
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes the files in dir whose name starts with prefix and ends with suffix (a null part matches any name). */
    public static void deleteMatching(File dir, String prefix, String suffix) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && (prefix == null || name.startsWith(prefix)) && (suffix == null || name.endsWith(suffix))) {
                file.delete();
            }
        }
    }

    /** The names of the files left in the directory at path; nothing is deleted. */
    public static ArrayList<String> listFailedFiles(String path) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /** Deletes the files directly in dir, except those whose name is in keep. */
    public static void cleanDirectory(File dir, List<String> keep) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && (keep == null || !keep.contains(file.getName()))) {
                file.delete();
            }
        }
    }

    /** The whole content of file, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
