/*
 * Downloads one file over HTTP in four byte ranges on the app's task executor and reports back
 * through this Handler. startDownload probes the URL, presizes a .tmp file to the reported length
 * and starts one DownloadThread per slice. Each thread writes its range at the matching offset,
 * saves its position in its own .cache file and posts message 1 for progress, 2 for finished, 3
 * for cancelled, or 4 for a pause or an error. handleMessage sums threadProgress for progress and
 * counts the other messages, acting once four of a kind have arrived. The volatile paused and
 * cancelled flags are read by the threads after each read.
 */
package app.media2;

import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiThreadDownloader extends Handler {
    // Only the first entry is deleted; callers pass single-element arrays.
    public static void deleteFiles(File[] files) {
        for (int i = 0; i <= 0; i++) {
            File file = files[0];
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Fetches the inclusive byte range startPosition to endPosition into outputFile, resuming from
     * the absolute position saved in its cache file when that file holds a number.
     */
    public final class DownloadThread extends Thread {
        public int threadIndex;
        public long startPosition;
        public long endPosition;
        public long blockLength;
        public File outputFile;
        public String url;
        /**
         * Shared with the outer downloader; each thread writes only its own index, and
         * handleMessage sums the whole array.
         */
        public long[] progress;

        public DownloadThread(int index, long[] threadProgress, String paramString, File threadFile, long sliceLength, long start, long end) {
            this.threadIndex = index;
            this.url = paramString;
            this.outputFile = threadFile;
            this.blockLength = sliceLength;
            this.progress = threadProgress;
            this.startPosition = start;
            this.endPosition = end;
        }

        @Override
        public final void run() {
            RandomAccessFile outputStream = null;
            InputStream inputStream = null;
            RandomAccessFile tempOutputStream = null;
            super.run();
            try {
                long initialPosition = this.startPosition;
                File tempFile = new File(MultiThreadDownloader.this.task.saveDir, "thread" + this.threadIndex + "_" + MultiThreadDownloader.this.task.getFileName() + ".cache");
                MultiThreadDownloader.this.threadFiles[this.threadIndex] = tempFile;
                // Mode rwd creates the cache file when it is absent and writes content
                // synchronously to the device on every write.
                tempOutputStream = new RandomAccessFile(tempFile, "rwd");
                if (tempFile.exists()) {
                    // On a new, empty file readLine gives null, parseInt throws
                    // NumberFormatException, which is caught, and the thread starts at
                    // startPosition.
                    String str = tempOutputStream.readLine();
                    try {
                        // The saved value is an absolute file offset, for example 13000 for a
                        // slice starting at 10000 after 3000 bytes were written.
                        initialPosition = (long)Integer.parseInt(str);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
                outputStream = new RandomAccessFile(this.outputFile, "rwd");
                outputStream.seek(initialPosition);
                HashMap<String, String> headersMap = new HashMap();
                // The range end is inclusive, and the request starts at the resume point, not at
                // the slice start.
                headersMap.put("Range", "bytes=" + initialPosition + "-" + this.endPosition);
                HttpURLConnection rangeConnection = MultiThreadDownloader.this.openConnection2(this.url, headersMap);
                int rangeCode = rangeConnection.getResponseCode();
                // Any status other than 206, including a 200 from a server that ignores Range,
                // becomes an IOException, and the catch below posts message 4.
                if (rangeCode != 206) {
                    rangeConnection.disconnect();
                    throw new IOException("Unexpected response code for range request: " + rangeCode);
                }
                inputStream = rangeConnection.getInputStream();
                byte[] buffer = new byte[4096];
                int bytesRead = 0;
                Message msg;
                while (true) {
                    int readCount;
                    // End of stream: the cache file is deleted so no resume point remains, and
                    // message 2 reports this thread finished.
                    if ((readCount = inputStream.read(buffer)) == -1) {
                        long finishProgress = this.progress[this.threadIndex];
                        outputStream.close();
                        inputStream.close();
                        MultiThreadDownloader.deleteFiles(new File[]{tempFile});
                        msg = MultiThreadDownloader.this.obtainMessage(2);
                        break;
                    }
                    // A pause also deletes the cache file and reports with message 4, the same
                    // code used for errors; the chunk just read is not written.
                    if (MultiThreadDownloader.this.paused) {
                        outputStream.close();
                        MultiThreadDownloader.deleteFiles(new File[]{tempFile});
                        msg = MultiThreadDownloader.this.obtainMessage(4);
                        break;
                    }
                    // A cancel keeps the cache file and posts message 3; the chunk just read is
                    // not written.
                    if (MultiThreadDownloader.this.cancelled) {
                        msg = MultiThreadDownloader.this.obtainMessage(3);
                        break;
                    }
                    outputStream.write(buffer, 0, readCount);
                    bytesRead += readCount;
                    // Example: slice start 10000 resumed at 13000, after 4096 bytes
                    // currentPosition is 17096 and this thread's progress is 7096, since it counts
                    // from the slice start.
                    long currentPosition = (long)bytesRead + initialPosition;
                    tempOutputStream.seek(0L);
                    tempOutputStream.write(String.valueOf(currentPosition).getBytes("UTF-8"));
                    this.progress[this.threadIndex] = currentPosition - this.startPosition;
                    // One progress message per chunk; handleMessage recomputes the total from the
                    // shared array each time.
                    MultiThreadDownloader.this.obtainMessage(1).sendToTarget();
                }
                // Each of the three loop exits sends its one message here; an exception anywhere
                // in the method sends message 4 from the catch instead.
                msg.sendToTarget();
            } catch (Exception e2) {
                e2.printStackTrace();
                MultiThreadDownloader.this.obtainMessage(4).sendToTarget();
            } finally {
                closeQuietly(tempOutputStream);
                closeQuietly(outputStream);
                closeQuietly(inputStream);
            }
        }

        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * shouldRetry uses its own literal 4 as the modulo, so it and this count must change together.
     */
    public final int threadCount = 4;
    public volatile boolean running = false;
    /**
     * Per-outcome message counters; handleMessage acts on every fourth message of each kind, and
     * clearFlags does not reset them.
     */
    public AtomicInteger errorCount = new AtomicInteger(0);
    public AtomicInteger cancelCount = new AtomicInteger(0);
    public AtomicInteger finishCount = new AtomicInteger(0);
    public volatile boolean cancelled;
    public volatile boolean paused;
    public long fileLength;
    public DownloadTask task;
    public DownloadListener listener;
    /**
     * Bytes done per thread, measured from each slice start; replaced by a new zeroed array after
     * four error messages.
     */
    public long[] threadProgress;
    public File targetFile;
    public File[] threadFiles;
    /**
     * Speed estimate state, read and written only in handleMessage.
     */
    public long lastSpeedTime = 0;
    public long lastDownloaded = 0;
    public String speedText = "";

    public MultiThreadDownloader(DownloadTask downloadTask, DownloadListener fileDownloadListener) {
        this.task = downloadTask;
        this.listener = fileDownloadListener;
        this.threadProgress = new long[this.threadCount];
        this.threadFiles = new File[this.threadCount];
    }

    public HttpURLConnection openConnection2(String url, HashMap<String, String> headers) throws IOException {
        return openConnection2(url, headers, 0);
    }

    private HttpURLConnection openConnection2(String url, HashMap<String, String> headers, int redirects) throws IOException {
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        // This overrides the earlier setInstanceFollowRedirects call. Only 301 and 302 are
        // followed below, at most 20 hops, by recursion with the same headers, so Range survives
        // the redirect. The Location value is resolved against the current URL.
        connection.setInstanceFollowRedirects(false);
        try {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
            // getResponseCode sends the request, so the headers must be set before it; any failure
            // in this block is printed and the connection is returned as it stands.
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if ((code == 301 || code == 302) && location != null && redirects < 20) {
                String next = new URL(urlObj, location).toString();
                connection.disconnect();
                return openConnection2(next, headers, redirects + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }

    // True until every fourth call, i.e. until all download threads have reported.
    public static boolean shouldRetry(AtomicInteger counter) {
        // Example: the fourth finish message lifts the count to 4, 4 % 4 is 0, so this returns
        // false and the caller acts; the eighth would act again.
        return counter.incrementAndGet() % 4 != 0;
    }

    public final synchronized void startDownload() {
        final String url = this.task.url;
        // running blocks a second start until clearFlags resets it.
        if (!this.running) {
            this.running = true;
            AppContext.getInstance().taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = openConnection2(url, new HashMap());
                        // A non-200 probe only resets the flags; no message is posted and the
                        // listener is not called.
                        if (connection.getResponseCode() != 200) {
                            connection.disconnect();
                            clearFlags();
                            return;
                        }
                        fileLength = (long) connection.getContentLength();
                        connection.disconnect();
                        targetFile = new File(task.saveDir, task.getFileName() + ".tmp");
                        if (!targetFile.getParentFile().exists()) {
                            targetFile.getParentFile().mkdirs();
                        }
                        RandomAccessFile outputStream = new RandomAccessFile(targetFile, "rw");
                        // The target file is presized to the full length so each thread can seek
                        // to its own offset on its own.
                        outputStream.setLength(fileLength);
                        outputStream.close();
                        // Example: 10 bytes over 4 threads gives slice 2 and remainder 2, so the
                        // ranges are 0-1, 2-3, 4-5 and 6-9, the last thread taking the remainder.
                        long sliceLength = fileLength / threadCount;
                        long remainder = fileLength % threadCount;
                        int startIndex = 0;
                        while (startIndex < threadCount) {
                            long endPosition;
                            int threadIndex = startIndex;
                            long startPosition = ((long) startIndex) * sliceLength;
                            startIndex++;
                            long endPosition2 = (((long) startIndex) * sliceLength) - 1;
                            if (startIndex == threadCount) {
                                endPosition = endPosition2 + remainder;
                            } else {
                                endPosition = endPosition2;
                            }
                            AppContext.getInstance().taskExecutor.execute(new DownloadThread(threadIndex, threadProgress, url, targetFile, sliceLength, startPosition, endPosition));
                        }
                        if (listener != null) {
                            listener.onStart();
                        }
                    } catch (Exception e) {
                        clearFlags();
                        // This single message counts as one of the four that errorCount needs
                        // before handleMessage reacts.
                        sendEmptyMessage(4);
                    }
                }
            });
        }
    }

    /**
     * Runs on the Handler's looper thread; while listener is null, every message is dropped,
     * including those that the counters would have counted.
     */
    @Override
    public final void handleMessage(Message message) {
        boolean progressCompleted;
        if (listener != null) {
            switch (message.what) {
                case 1:
                    long downloadedTotal = 0;
                    for (long progress : threadProgress) {
                        downloadedTotal += progress;
                    }
                    long currentTime = System.currentTimeMillis();
                    // The first progress message only sets the baseline; after that the speed is
                    // recomputed at most once a second as bytes per millisecond, for example 50000
                    // bytes over 1250 ms giving "40.0".
                    if (lastSpeedTime == 0) {
                        lastSpeedTime = currentTime;
                        lastDownloaded = downloadedTotal;
                        speedText = "";
                    } else {
                        long timeDiff = currentTime - lastSpeedTime;
                        if (timeDiff > 1000) {
                            lastSpeedTime = currentTime;
                            float speed = (float) (downloadedTotal - lastDownloaded);
                            speed = (1.0f * speed) / ((float) timeDiff);
                            // A zero rate keeps the old text and lastDownloaded, while
                            // lastSpeedTime still moves forward.
                            if (speed > 0.0f) {
                                speedText = String.format("%.1f", new Object[]{Float.valueOf(speed)});
                                lastDownloaded = downloadedTotal;
                            }
                        }
                    }
                    progressCompleted = true;
                    // onProgress fires only once every thread has a nonzero progress entry; before
                    // that, progress messages change only the speed state.
                    for (long progress2 : threadProgress) {
                        if (progress2 == 0) {
                            progressCompleted = false;
                            break;
                        }
                    }
                    if (progressCompleted) {
                        HashMap<String, String> ext = new HashMap<>();
                        ext.put("downloadSpeed", speedText);
                        listener.onProgress(downloadedTotal, fileLength);
                        return;
                    }
                    return;
                case 2:
                    // On the fourth finish message the .tmp file is renamed to the task's file
                    // name and onComplete is called with an empty string.
                    if (!shouldRetry(finishCount)) {
                        targetFile.renameTo(new File(task.saveDir, task.getFileName()));
                        clearFlags();
                        listener.onComplete("");
                        return;
                    }
                    return;
                case 3:
                    // The listener hears of a cancel only after four cancel messages.
                    if (!shouldRetry(cancelCount)) {
                        clearFlags();
                        listener.onCancel();
                        return;
                    }
                    return;
                case 4:
                    // After four error messages the flags are cleared and progress is zeroed, with
                    // no listener call.
                    if (!shouldRetry(errorCount)) {
                        clearFlags();
                        threadProgress = new long[threadCount];
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Resets the three flags so that startDownload may run again; the counters, progress and files
     * are left as they are.
     */
    public final void clearFlags() {
        this.cancelled = false;
        this.paused = false;
        this.running = false;
    }
}
