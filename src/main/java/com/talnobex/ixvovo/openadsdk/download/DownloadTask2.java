/*
 * Downloads a file over four parallel HTTP Range requests into a preallocated .tmp file, and keeps
 * each segment's resume offset in its own cache file. start() runs startDownload on a pool thread.
 * startDownload probes the URL, reads the length, sizes the temp file and launches four
 * DownloadThread workers that share the threadProgress array and the volatile pause and cancel
 * flags. Workers post message codes to this Handler: 1 for progress, 2 for finished, 3 for paused
 * and 4 for error. handleMessage sums progress and speed, and once four end reports are counted it
 * reports failure, pause or completion, in that order of precedence.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.os.Handler;
import android.os.Message;

import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask2 extends Handler {

    /**
     * Segment count; the arrays are sized from it, but the split loop and segment math in
     * startDownload use a literal 4.
     */
    public final int threadCount = 4;

    /**
     * Downloads one inclusive byte range, startOffset to endOffset, of the shared temp file, and
     * writes into progress[threadIndex] only.
     */
    public class DownloadThread extends Thread {
        public int threadIndex;
        public String url;
        public long[] progress;
        public File file;
        public long segmentLength;
        public long startOffset;
        public long endOffset;

        public DownloadThread(int threadIndex, long[] progress, String url, File file, long segmentLength, long startOffset, long endOffset) {
            this.threadIndex = threadIndex;
            this.url = url;
            this.file = file;
            this.segmentLength = segmentLength;
            this.progress = progress;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }

        /**
         * Each report goes through the outer Handler, so handleMessage runs on that Handler's
         * Looper thread rather than on this worker.
         */
        private void notifyFinished() {
            DownloadTask2.this.obtainMessage(2).sendToTarget();
        }

        private void notifyProgress() {
            DownloadTask2.this.obtainMessage(1).sendToTarget();
        }

        private void notifyError() {
            DownloadTask2.this.obtainMessage(4).sendToTarget();
        }

        private void notifyPaused() {
            DownloadTask2.this.obtainMessage(3).sendToTarget();
        }

        @Override
        public void run() {
            super.run();
            RandomAccessFile randomAccessFile = null;
            try {
                long offset = this.startOffset;
                // One cache file per segment index holds the absolute file position reached so
                // far, written as decimal text.
                File cacheFile = new File(DownloadTask2.this.downloadInfo.getSavedPath(), "thread" + this.threadIndex + "_" + DownloadTask2.this.downloadInfo.getApkFileName() + ".cache");
                DownloadTask2.this.threadCacheFiles[this.threadIndex] = cacheFile;
                // Mode "rwd" writes each content update synchronously, so the saved offset matches
                // what reached storage.
                randomAccessFile = new RandomAccessFile(cacheFile, "rwd");
                // A freshly created cache file is empty, so readLine returns null and
                // Long.parseLong throws; the catch then leaves offset at startOffset.
                if (cacheFile.exists()) {
                    String readLine = randomAccessFile.readLine();
                    try {
                        offset = Long.parseLong(readLine);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                RandomAccessFile targetFile = new RandomAccessFile(this.file, "rwd");
                // Each worker writes only its own region of the file that startDownload already
                // sized to fileLength.
                targetFile.seek(offset);
                HashMap headers = new HashMap();
                // The Range end is inclusive and the start is the resume offset; for example,
                // resuming segment 0 of a 10-byte file at 1 requests bytes=1-1.
                headers.put("Range", "bytes=" + offset + "-" + this.endOffset);
                InputStream inputStream = DownloadTask2.this.connectWithRedirects(this.url, headers).getInputStream();
                byte[] buffer = new byte[4096];
                int i = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    } else if (DownloadTask2.this.cancelled) {
                        targetFile.close();
                        // Cancel removes this segment's cache file so nothing resumes from it,
                        // then reports as an error.
                        DownloadTask2.this.deleteFiles(cacheFile);
                        notifyError();
                        return;
                    } else if (DownloadTask2.this.paused) {
                        targetFile.close();
                        inputStream.close();
                        notifyPaused();
                        return;
                    } else {
                        targetFile.write(buffer, 0, read);
                        i += read;
                        long position = offset + ((long) i);
                        randomAccessFile.seek(0);
                        // The position is rewritten at offset 0 on every chunk; a position value
                        // never shrinks, so no stale trailing digits are left.
                        randomAccessFile.write((position + "").getBytes("UTF-8"));
                        long[] progressArray = this.progress;
                        int index = this.threadIndex;
                        // Progress counts bytes done in this segment, including resumed ones: with
                        // startOffset 1000, resumed offset 1500 and 100 bytes read, it is 1600 -
                        // 1000 = 600.
                        progressArray[index] = position - this.startOffset;
                        notifyProgress();
                    }
                }
                long finishedBytes = this.progress[this.threadIndex];
                targetFile.close();
                inputStream.close();
                // A fully downloaded segment needs no resume point, so its cache file is deleted.
                DownloadTask2.this.deleteFiles(cacheFile);
                notifyFinished();
            } catch (Exception exception) {
                exception.printStackTrace();
                notifyError();
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Workers read these flags after every chunk, so they are volatile to make writes from other
     * threads visible.
     */
    public volatile boolean cancelled;
    public volatile boolean paused;
    public volatile boolean started = false;
    public long fileLength;

    public final File[] threadCacheFiles;
    public final DownloadAppInfo downloadInfo;
    public final TaskCallback listener;
    public long[] threadProgress;


    public File tempFile;

    /**
     * One count per kind of end report from the workers; handleMessage sums them to know when all
     * four segments have reported.
     */
    public final AtomicInteger errorCount = new AtomicInteger(0);
    public final AtomicInteger pauseCount = new AtomicInteger(0);
    public final AtomicInteger finishCount = new AtomicInteger(0);


    /**
     * Speed-sampling state used only by handleMessage for progress messages.
     */
    public long lastSpeedTime = 0;
    public long lastSpeedBytes = 0;
    public String speed = "";

    /**
     * Workers stop after their next read; clearing started lets start() launch a new run.
     */
    public void pause() {
        this.paused = true;
        this.started = false;
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // connectWithRedirects overrides this with false and follows redirects itself.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    public DownloadTask2(DownloadAppInfo downloadAppInfo, TaskCallback taskCallback) {
        this.downloadInfo = downloadAppInfo;
        this.listener = taskCallback;
        this.threadProgress = new long[threadCount];
        this.threadCacheFiles = new File[threadCount];
    }

    /**
     * The started guard and synchronized keep two start calls from launching overlapping runs;
     * started is cleared by pause or resetStatus.
     */
    public synchronized void start() {
        String url = downloadInfo.getUrl();
        if (!started) {
            this.started = true;
            InsightProxy.getInstance().getThreadPoolProxy().execute("Downloader", () -> {
                startDownload();
            });
        }
    }

    /**
     * Timeouts of 5000 ms apply to both the connect and each read, on every redirect hop as well.
     */
    private HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = openConnection(url);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    private void startDownload() {
        String url = downloadInfo.getUrl();
        try {
            // The probe request carries no Range header, so only a plain 200 is accepted.
            HttpURLConnection connection = connectWithRedirects(url, new HashMap<String, String>());
            int responseCode = connection.getResponseCode();
            if (responseCode != 200) {
                connection.disconnect();
                resetStatus();
                if (listener != null) {
                    listener.onError(responseCode, "文件问题");
                }
            } else {
                long contentLength = parseFileLength(connection);
                connection.disconnect();
                this.fileLength = contentLength;
                // An unknown length comes back as -1 from getContentLength and also ends up here.
                if (contentLength <= 0) {
                    resetStatus();
                    if (this.listener != null) {
                        listener.onError(10001, "file length is 0");
                    }
                } else {
                    SdkLogger.logDebug("DownloadTask", "start ... , respCode = " + responseCode + " , mFileLength = " + this.fileLength);
                    this.tempFile = new File(this.downloadInfo.getSavedPath(), this.downloadInfo.getApkFileName() + ".tmp");
                    if (!this.tempFile.getParentFile().exists()) {
                        this.tempFile.getParentFile().mkdirs();
                    }
                    RandomAccessFile randomAccessFile = new RandomAccessFile(this.tempFile, "rw");
                    // Presizing lets the four workers seek and write their ranges in any order.
                    randomAccessFile.setLength(this.fileLength);
                    randomAccessFile.close();
                    // A run starts with no reports counted, so a failed probe's message 4 does not
                    // complete this run early.
                    this.errorCount.set(0);
                    this.pauseCount.set(0);
                    this.finishCount.set(0);
                    // A 10-byte file gives segmentLength 2 and remainder 2, so the ranges are 0-1,
                    // 2-3, 4-5 and 6-9; the last segment takes the remainder.
                    long segmentLength = this.fileLength / 4;
                    long remainder = this.fileLength % 4;
                    for (int i = 0; i < 4; i++) {
                        long start = ((long) i) * segmentLength;
                        long end = (((long) (i + 1)) * segmentLength) - 1;
                        if (i == 3) {
                            end += remainder;
                        }
                        DownloadThread downloadThread = new DownloadThread(i, this.threadProgress, url, this.tempFile, segmentLength, start, end);
                        InsightProxy.getInstance().getThreadPoolProxy().execute("DownloadThread", downloadThread);
                    }
                    if (this.listener != null) {
                        listener.onStart();
                    }
                }
            }
        } catch (Exception e) {
            resetStatus();
            // Probe exceptions go through the Handler as an error report rather than calling the
            // listener directly.
            sendEmptyMessage(4);
        }
    }

    private long parseFileLength(HttpURLConnection urlConnection) {
        String headerField = urlConnection.getHeaderField("Content-Length");
        // The header is parsed as a long because getContentLength returns an int and gives -1 for
        // lengths it cannot represent.
        if (headerField != null && !headerField.isEmpty()) {
            try {
                return Long.parseLong(headerField.trim());
            } catch (NumberFormatException ignored) {
                // ignored
            }
        }
        return urlConnection.getContentLength();
    }

    private HttpURLConnection connectWithRedirects(String url, HashMap<String, String> headers) throws IOException {
        return connectWithRedirects(url, headers, 0);
    }

    /**
     * Follows 301 and 302 at most 20 hops, resolving Location against the current URL.
     */
    private HttpURLConnection connectWithRedirects(String url, HashMap<String, String> headers, int redirects) throws IOException {
        URL target = new URL(url);
        HttpURLConnection connection = createConnection(target);
        // Automatic following is turned off so this method controls the hops and sets the headers
        // again on each one, which keeps Range on redirected requests.
        connection.setInstanceFollowRedirects(false);
        try {
            int responseCode;
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
            responseCode = connection.getResponseCode();
            String headerField = connection.getHeaderField("Location");
            if ((responseCode != 301 && responseCode != 302) || headerField == null || redirects >= 20) {
                return connection;
            }
            String next = new URL(target, headerField).toString();
            connection.disconnect();
            return connectWithRedirects(next, headers, redirects + 1);
        } catch (Exception exception) {
            exception.printStackTrace();
            return connection;
        }
    }

    @Override
    public void handleMessage(Message message) {
        TaskCallback taskCallback = this.listener;
        if (taskCallback != null) {
            int what = message.what;
            if (what != 1) {
                // The ternary picks the counter that matches the code; shouldRetry counts the
                // report and returns false only once errors, pauses and finishes total four.
                if ((what == 2 || what == 3 || what == 4) && !shouldRetry(what == 2 ? this.finishCount : what == 3 ? this.pauseCount : this.errorCount)) {
                    // getAndSet reads and clears the counts at once, so the next run starts from
                    // zero.
                    int errors = this.errorCount.getAndSet(0);
                    int pauses = this.pauseCount.getAndSet(0);
                    this.finishCount.set(0);
                    // Any error outranks any pause, and any pause outranks completion; for
                    // example, 1 error and 3 finishes gives onFailed.
                    if (errors > 0) {
                        resetStatus();
                        // A fresh array clears progress for the next run after a failure.
                        threadProgress = new long[threadCount];
                        listener.onFailed();
                    } else if (pauses > 0) {
                        resetStatus();
                        listener.onPaused();
                    } else {
                        // Completion renames the .tmp file to the final APK name in the same
                        // directory.
                        tempFile.renameTo(new File(downloadInfo.getSavedPath(), downloadInfo.getApkFileName()));
                        resetStatus();
                        listener.onFinished(1, "");
                    }
                }
            } else {
                long[] progress = this.threadProgress;
                long downloaded = 0;
                for (long threadBytes : progress) {
                    downloaded += threadBytes;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // The first progress message only sets the baseline, so speed stays empty until a
                // later sample.
                if (this.lastSpeedTime == 0) {
                    this.lastSpeedTime = currentTimeMillis;
                    this.lastSpeedBytes = downloaded;
                    this.speed = "";
                } else {
                    long elapsed = currentTimeMillis - this.lastSpeedTime;
                    if (elapsed > 1000) {
                        this.lastSpeedTime = currentTimeMillis;
                        // The rate is bytes per millisecond: 512000 bytes over 2000 ms gives
                        // "256.0".
                        float f = ((float) (downloaded - this.lastSpeedBytes)) * 1.0f;
                        float bytesPerMs = f / ((float) elapsed);
                        // A zero rate keeps the previous speed string and byte baseline, but the
                        // time baseline still moves forward.
                        if (bytesPerMs > 0.0f) {
                            this.speed = String.format("%.1f", Float.valueOf(bytesPerMs));
                            this.lastSpeedBytes = downloaded;
                        }
                    }
                }
                // Progress reaches the listener only after every segment has written at least one
                // byte.
                if (allThreadsStarted()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("downloadSpeed", this.speed);
                    listener.onProgress(downloaded, this.fileLength, params);
                }
            }
        }
    }

    private boolean allThreadsStarted() {
        for (long bytes : this.threadProgress) {
            if (bytes == 0) {
                return false;
            }
        }
        return true;
    }

    // Counts one report per thread; false once every thread has reported.
    private boolean shouldRetry(AtomicInteger counter) {
        counter.incrementAndGet();
        return this.errorCount.get() + this.pauseCount.get() + this.finishCount.get() < threadCount;
    }

    private void resetStatus() {
        this.paused = false;
        this.cancelled = false;
        this.started = false;
    }

    private void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }
}
