/*
 * Downloads a URL into a directory, under a given or URL-derived file name, and reports the
 * outcome as a Pair. A file already at the target path is returned at once. Otherwise a GET
 * response is streamed to disk and optionally checked against an expected MD5, and attempts that
 * throw are retried. The second value tells the cases apart: the URL after a fresh download, the
 * absolute path for a file found in place, or "MD5-ERROR" and "RETRY-OVER" with a null file. An
 * empty URL or directory gives null instead of a Pair.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.veldavan.face.log.RecordService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {

    public static final ConcurrentHashMap concurrentMap = new ConcurrentHashMap();

    public static Pair<File, String> downloadFile(int retryCount, String fileUrl, String fileSavePath, String fileName, String md5sum) {
        // The event records each null input as the text "null" before the method returns null.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(fileSavePath)) {
            RecordService.getInstance().recordEvent(4, "dowloadFileError", "url", fileUrl == null ? "null" : fileUrl, "fileSavePath", fileSavePath == null ? "null" : fileSavePath, "fileName", fileName == null ? "null" : fileName, "fileMD5", md5sum == null ? "null" : md5sum, "retryTimes", String.valueOf(retryCount));
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            // Without a name, the file is named by FileNameBuilder.md5 of the URL's bytes in the
            // platform default charset.
            fileName = FileNameBuilder.md5(fileUrl.getBytes());
        }
        File file = new File(AppUtils2.appendTwo(MiscUtils.newBuilderWith(fileSavePath), File.separator, fileName));
        // An existing file is returned without any download or MD5 check, even when md5sum is
        // given.
        if (file.exists()) {
            return new Pair<>(file, file.getAbsolutePath());
        }
        BufferedInputStream bufferedInputStream = null;
        OutputStream outputStream = null;
        // loopCount counts failed attempts starting from -1. With retryCount = 2, the failures
        // move it to 0 and then 1, and the third failure returns "RETRY-OVER", so retryCount + 1
        // attempts run. With retryCount = 0, the first failure ends the method.
        int loopCount = -1;
        while (loopCount < retryCount) {
            try {
                File file2 = new File(fileSavePath);
                if (!file2.exists() && !file2.exists()) {
                    file2.mkdirs();
                }
                URL url = new URL(fileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // A connect or read timeout throws and counts as a failed attempt.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Charset", "UTF-8");
                connection.connect();
                file = new File(fileSavePath + File.separator + fileName);
                url.openConnection();
                bufferedInputStream = new BufferedInputStream(connection.getInputStream());
                outputStream = new FileOutputStream(file);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(bArr, 0, read);
                }
                if (TextUtils.isEmpty(md5sum)) {
                    Pair<File, String> pair2 = new Pair<>(file, fileUrl);
                    try {
                        bufferedInputStream.close();
                        outputStream.close();
                    } catch (Throwable th) {
                        RecordService.getInstance().recordException(th);
                    }
                    return pair2;
                }
                String fileMd5 = FileNameBuilder.fileMd5(file.getAbsolutePath());
                // The comparison is exact and case-sensitive. A mismatch deletes the file and
                // returns "MD5-ERROR" at once, because only thrown exceptions lead to a retry.
                if (md5sum.equals(fileMd5)) {
                    Pair<File, String> pair3 = new Pair<>(file, fileUrl);
                    try {
                        bufferedInputStream.close();
                        outputStream.close();
                    } catch (Throwable th2) {
                        RecordService.getInstance().recordException(th2);
                    }
                    return pair3;
                }
                FileUtils3.deleteFile(file);
                Pair<File, String> pair4 = new Pair<>(null, "MD5-ERROR");
                try {
                    bufferedInputStream.close();
                    outputStream.close();
                } catch (Throwable th3) {
                    RecordService.getInstance().recordException(th3);
                }
                return pair4;
            } catch (Throwable th4) {
                try {
                    RecordService.getInstance().recordException(th4);
                    // The partial file is deleted before the counter moves on, so each retry
                    // starts without it.
                    FileUtils3.deleteFile(file);
                    int i = loopCount + 1;
                    if (i >= retryCount) {
                        Pair<File, String> pair5 = new Pair<>(null, "RETRY-OVER");
                        try {
                            if (bufferedInputStream != null) {
                                bufferedInputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (Throwable th5) {
                            RecordService.getInstance().recordException(th5);
                        }
                        return pair5;
                    }
                    try {
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Throwable th6) {
                        RecordService.getInstance().recordException(th6);
                    }
                    loopCount = i;
                } catch (Throwable th7) {
                    try {
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Throwable th8) {
                        RecordService.getInstance().recordException(th8);
                    }
                    throw th7;
                }
            }
        }
        // Reached only when retryCount is negative, because every pass of the loop returns, throws
        // or leaves loopCount below retryCount. The path returned held no file at the earlier
        // check.
        return new Pair<>(file, file.getAbsolutePath());
    }
}
