package unnamed;

/**
 * Progress of one upload stage of OssConfigManager: failures are noted in the manager's failure
 * list for the stage and passed on, and the end of the batch adds the uploaded count to the
 * manager and moves on to the next stage.
 */
public class UploadTaskCallback implements ProcessCallback {
    public final OssConfigManager manager;
    public final ProcessCallback callback;
    public final int type;
    public final UploadStepCallback stepCallback;

    public UploadTaskCallback(OssConfigManager manager, ProcessCallback callback, int type, UploadStepCallback stepCallback) {
        this.manager = manager;
        this.callback = callback;
        this.type = type;
        this.stepCallback = stepCallback;
    }

    @Override
    public final void onBatch(String name, int fileCount, int uploadedCount, String[] keyValuePairs) {
        synchronized (this.manager.listLock) {
            this.manager.errorCount += uploadedCount;
        }
        this.stepCallback.onStep(this.type, uploadedCount, fileCount, this.callback);
    }

    @Override
    public final void onUpdate(int sequence, String fileName, String filePath, String type) {
        if (this.callback != null) {
            this.callback.onUpdate(sequence, fileName, filePath, type);
        }
    }

    @Override
    public final boolean onQuery(int sequence, String fileName, String filePath, String errMsg, String type) {
        // Chameleon files (stage 0) have no failure list of their own.
        if (this.type == 1) {
            this.manager.failedRequiredFiles.add(filePath);
        } else if (this.type == 2) {
            this.manager.failedOptionalFiles.add(filePath);
        }
        // A true answer stops the batch before its end, so no later stage runs.
        return this.callback != null && this.callback.onQuery(sequence, fileName, filePath, errMsg, type);
    }

    @Override
    public final void onBatchEnd(String[] globs) {
        if (this.callback != null) {
            this.callback.onBatchEnd(globs);
        }
    }
}
