/*
 * Resolves one file download and reports the result to every callback waiting under key. If the
 * target file already exists, it succeeds at once with the file and its absolute path. Otherwise
 * FileDownloader.downloadFile supplies the file and a message, or null. While holding the lock on
 * FileDownloader.class, the callback list for key is removed from FileDownloader.concurrentMap,
 * and each callback is told of success or of a DOWNLOAD-ERROR.
 */
package unnamed;

import android.util.Pair;

import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileDownloadTask implements Runnable {
    public final String directory;
    public final String fileName;
    public final String key;
    public final String url;
    public final int source;

    public FileDownloadTask(String directory, String fileName, String key, String url, int source) {
        this.directory = directory;
        this.fileName = fileName;
        this.key = key;
        this.url = url;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Pair pair;
        // Stays as the error message when downloadFile returns null. A non-null pair with a null
        // file reports its own second value instead.
        String message = "UNKNOWN";
        File file = new File(this.directory + File.separator + this.fileName);
        if (!file.exists()) {
            pair = FileDownloader.downloadFile(this.source, this.key, this.directory, this.fileName, this.url);
            if (pair != null) {
                file = (File) pair.first;
                message = (String) pair.second;
            } else {
                file = null;
            }
        } else {
            pair = new Pair(file, file.getAbsolutePath());
        }
        synchronized (FileDownloader.class) {
            // Expects a callback list to be registered under key. The entry is taken out of the
            // map before any callback in it runs.
            CopyOnWriteArrayList<APICallback<Pair<File, String>>> remove = (CopyOnWriteArrayList<APICallback<Pair<File, String>>>) FileDownloader.concurrentMap.remove(this.key);
            if (file != null) {
                Iterator<APICallback<Pair<File, String>>> it = remove.iterator();
                while (it.hasNext()) {
                    it.next().onSuccess(pair);
                }
            } else {
                Iterator<APICallback<Pair<File, String>>> it = remove.iterator();
                while (it.hasNext()) {
                    it.next().onError("DOWNLOAD-ERROR", message, null);
                }
            }
        }
    }
}
