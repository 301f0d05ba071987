/*
 * Adapts the capture Recorder's listener events onto a ScreenRecorder. Each event updates the
 * recorder's shared public flags, then posts work to its main-looper handler, where the optional
 * Callback is told. onStart marks capturing, and onProgress reports elapsed seconds measured from
 * the first progress timestamp. onError deletes the output file when an error object is present,
 * reports either a stop or an error depending on ScreenRecorder.finishing, then calls
 * stopRecording.
 */
package app.util;

import java.io.File;

import unnamed.FileUtils2;
import capture.Recorder;

public class RecorderCallback implements Recorder.RecorderListener {

    private final ScreenRecorder screenRecorder;
    private final File outputFile;
    /**
     * Baseline for onProgress; any value of zero or below means no baseline yet.
     */
    public long startTime = 0;
    /**
     * Seconds value passed in the last progress post; the posted lambda reads this field when it
     * runs, not when it was queued.
     */
    public long lastReportedSeconds = 0;

    public RecorderCallback(ScreenRecorder screenRecorder, File outputFile) {
        this.screenRecorder = screenRecorder;
        this.outputFile = outputFile;
    }

    @Override
    public void onError(Throwable error) {
        // Cleared on the calling thread before posting, so isActive can turn false before the
        // callback runs.
        screenRecorder.capturing = false;
        screenRecorder.handler.post(() -> {
            if (error != null) {
                FileUtils2.deleteFile(outputFile);
            }

            if (screenRecorder.callback != null) {
                // After finish() has set finishing, an error arriving during shutdown is reported
                // as onStop instead of onError.
                if (screenRecorder.finishing) {
                    screenRecorder.callback.onStop();
                } else {
                    screenRecorder.callback.onError(error);
                }
            }

            // Runs after the callback on the main thread; it quits the recorder, nulls it and
            // stops MediaProjectionService.
            screenRecorder.stopRecording();

        });
    }

    @Override
    public void onProgress(long time) {
        // The first non-positive-free time becomes the baseline; a time of zero or below is stored
        // again on the next call.
        if (startTime <= 0) {
            startTime = time;
        }

        long timeMillis = time - startTime;
        long seconds = timeMillis / 1000;

        // A post happens only when elapsed seconds grew by at least 1000 since the last report,
        // e.g. start 5000 and time 1005000 give 1000 seconds, which is posted.
        if (seconds - lastReportedSeconds >= 1000) {
            lastReportedSeconds = seconds;

            screenRecorder.handler.post(() -> {
                if (screenRecorder.callback != null) {
                    screenRecorder.callback.onProgress(lastReportedSeconds);
                }
            });
        }
    }

    @Override
    public void onStart() {
        screenRecorder.recording = false;
        screenRecorder.capturing = true;
        screenRecorder.finishing = false;
        screenRecorder.handler.post(() -> {
            if (screenRecorder.callback != null) {
                screenRecorder.callback.onStart();
            }
        });
    }
}
