/*
 * Uploads ConfigItem entries one at a time, blocking on each until a result arrives or 20 seconds
 * pass. It reports each outcome, plus a final batch summary, to an optional ProcessCallback. The
 * loop and the ResultCallback5 handed to startVerify share resultMap and valueLocker.
 */
package unnamed;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.APICallback;

import java.util.ArrayList;
import java.util.HashMap;

public class BatchUploadTask implements Runnable {
    public final ArrayList tasks;

    public final ProcessCallback callback;

    public BatchUploadTask(OssConfigManager manager, ArrayList tasks, ProcessCallback callback) {
        this.tasks = tasks;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Every item reuses the first item's ossConfig, so an empty tasks list throws here.
        OssConfigManager.ConfigItem itemCfg = (OssConfigManager.ConfigItem) this.tasks.get(0);
        OSSConfig ossConfig = itemCfg.ossConfig;
        final Object valueLocker = new Object();
        final HashMap resultMap = new HashMap();

        int size = this.tasks.size();
        int i = 0;
        boolean interrupted = false;
        int successCount = 0;

        for (ArrayList list = this.tasks; i < size; ++i) {
            OssConfigManager.ConfigItem ossItem = (OssConfigManager.ConfigItem) list.get(i);
            // Cleared each round so that an earlier item's result is not read again for this one.
            resultMap.clear();

            HashMap uploadParams = new HashMap();
            uploadParams.put("fileName", ossItem.filePath);
            uploadParams.put("fileContent", ossItem.hash);
            uploadParams.put("ossConfig", ossConfig);
            uploadParams.put("type", ossItem.checksum);
            uploadParams.put("callback", new ResultCallback5(this, resultMap, valueLocker));
            NetworkVerifierChain.getInstance().startVerify(uploadParams, (APICallback) uploadParams.get("callback"));
            // Waits only while the map is empty, so a result stored before the lock is taken is
            // not missed.
            synchronized (valueLocker) {
                if (resultMap.size() == 0) {
                    try {
                        valueLocker.wait(20000L);
                    } catch (Throwable ignored) {

                    }
                }
            }

            Object val = resultMap.get("result");
            // A timeout leaves no "result" entry, so it counts as a failure.
            if (val != null && val instanceof Boolean && (Boolean) val) {
                ++successCount;
                if (callback != null) {
                    interrupted = false;
                    callback.onUpdate(ossItem.sequence,
                            ossItem.fileName, ossItem.filePath, ossItem.checksum);
                }
            } else if (callback != null) {
                // interrupted reflects only the latest item: a success resets it and a failure
                // takes onQuery's return. The loop never stops early. Only a final true keeps
                // onBatch from running.
                interrupted = callback.onQuery(ossItem.sequence,
                        ossItem.fileName, ossItem.filePath, (String) resultMap.get("msg"), ossItem.checksum);
            }
        }

        if (callback != null && !interrupted) {
            int totalLength = this.tasks.size();
            callback.onBatch(ossConfig.BucketName, totalLength, successCount, null);
        }
    }
}
