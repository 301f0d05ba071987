/*
 * Uploads queued files to OSS in three ordered stages. classifyAndStart splits the ConfigItems
 * into chameleon, required and optional lists; uploadFiles submits each list as a BatchUploadTask,
 * and uploadCallback picks the next stage from the step that finished. When required uploads fail,
 * the callback moves the first required and first optional items to the next domain's bucket,
 * endpoint and IP, then retries the required stage. Retries stop once the domain is BACKUP_IP or
 * no backup values exist. The final stage ends with reportStatus sending counts and failures to
 * the caller's ProcessCallback. listLock guards list swaps and task submission, and domainLock
 * guards ossDomain.
 */
package unnamed;

import android.text.TextUtils;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.OssDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class OssConfigManager {
    /**
     * A single shared instance, so two runs started together share the lists, counts and domain.
     */
    public static final OssConfigManager instance;

    public ArrayList allConfigs;

    public ArrayList chameleonConfigs;

    public ArrayList optionalConfigs;

    public ArrayList requiredConfigs;

    /**
     * Seeded at 1000, and addConfig only ever moves it upward.
     */
    public final AtomicInteger idCounter = new AtomicInteger(1000);

    public final Object listLock = new Object();

    public final Object domainLock = new Object();

    /**
     * Reset to 0 by classifyAndStart and sent as the third argument of onBatch.
     */
    public int errorCount = 0;

    /**
     * Each failure list is cleared when its stage starts in uploadFiles, and reportStatus sends
     * "null" when it is empty.
     */
    public final ArrayList failedRequiredFiles = new ArrayList<>();

    public final ArrayList failedOptionalFiles = new ArrayList<>();

    /**
     * Read and written only inside domainLock blocks, and set back to MAIN by classifyAndStart.
     */
    public OssDomain ossDomain = OssDomain.MAIN;

    /**
     * The three main values are saved when rotation leaves ordinal 0, so the ordinal 1 branch can
     * return to them with the IP added.
     */
    private String mainBucketName = "";

    private String mainOssEndPoint = "";

    private String mainOssIpAddress = "";

    /**
     * Step 0 (chameleon) leads to the required stage. Step 1 leads either to the optional stage or
     * to a domain rotation and another required pass. Any other step reports the final status.
     */
    public final UploadStepCallback uploadCallback = new UploadStepCallback() {
        @Override
        public final void onStep(final int step, final int errorCount, final int stepFileCount, ProcessCallback callback) {
            if (step == 0) {
                OssConfigManager.this.uploadFiles(1, OssConfigManager.this.uploadCallback, callback);
            } else if (step == 1) {
                // No failed required file skips domain rotation and goes straight to optional
                // uploads. When the stage has no files, both counts are 0 and this branch is
                // taken.
                if (errorCount == stepFileCount) {
                    OssConfigManager.this.uploadFiles(2, OssConfigManager.this.uploadCallback, callback);
                } else {
                    boolean isEqualsBackupIp;

                    // The domain is read in its own locked section, separate from the later
                    // rotation lock.
                    synchronized (OssConfigManager.this.domainLock) {
                        isEqualsBackupIp = OssConfigManager.this.ossDomain == OssDomain.BACKUP_IP;
                    }

                    // BACKUP_IP is the last domain tried. Reaching it ends the retries, and the
                    // run continues with optional files even though required files failed.
                    if (isEqualsBackupIp) {
                        OssConfigManager.this.uploadFiles(2, OssConfigManager.this.uploadCallback, callback);
                    } else {
                        String bucketName = "";
                        String endPoint = "";
                        String ossIpAddress = "";
                        ConfigItem requiredConfigItem = null;

                        // The first required item's ossConfig supplies the backup values. An empty
                        // list leaves this null, which sends the run to the error path below.
                        if (OssConfigManager.this.requiredConfigs != null && !OssConfigManager.this.requiredConfigs.isEmpty()) {
                            requiredConfigItem = (ConfigItem) OssConfigManager.this.requiredConfigs.get(0);
                        }

                        label47:
                        {
                            if (requiredConfigItem != null && requiredConfigItem.ossConfig != null) {
                                synchronized (OssConfigManager.this.domainLock) {
                                    if (OssConfigManager.this.ossDomain == null) {
                                        OssConfigManager.this.ossDomain = OssDomain.MAIN;
                                    }
                                    // Picks the next domain to try from the current domain's ordinal
                                    switch (OssConfigManager.this.ossDomain.ordinal()) {
                                        // The main values are saved before being replaced. The IP
                                        // stays empty here, so this attempt uses the backup bucket
                                        // and endpoint without an IP.
                                        case 0:
                                            OssConfigManager.this.mainBucketName = requiredConfigItem.ossConfig.BucketName;
                                            OssConfigManager.this.mainOssEndPoint = requiredConfigItem.ossConfig.OssEndPoint;
                                            OssConfigManager.this.mainOssIpAddress = requiredConfigItem.ossConfig.ossIpAddress;
                                            bucketName = requiredConfigItem.ossConfig.backupBucketName;
                                            endPoint = requiredConfigItem.ossConfig.backupOssEndPoint;
                                            OssConfigManager.this.ossDomain = OssDomain.BACKUP;
                                            break;
                                        // Returns to the main bucket and endpoint saved by the
                                        // ordinal 0 branch, this time with the saved main IP.
                                        case 1:
                                            bucketName = OssConfigManager.this.mainBucketName;
                                            endPoint = OssConfigManager.this.mainOssEndPoint;
                                            ossIpAddress = OssConfigManager.this.mainOssIpAddress;
                                            OssConfigManager.this.ossDomain = OssDomain.MAIN_IP;
                                            break;
                                        // Switches to the backup bucket and endpoint, now with the
                                        // backup IP.
                                        case 2:
                                            bucketName = requiredConfigItem.ossConfig.backupBucketName;
                                            endPoint = requiredConfigItem.ossConfig.backupOssEndPoint;
                                            ossIpAddress = requiredConfigItem.ossConfig.backupOssIpAddress;
                                            OssConfigManager.this.ossDomain = OssDomain.BACKUP_IP;
                                            break;
                                        // Any other ordinal leaves the labeled block, skipping
                                        // both the rotation and the empty check, and goes straight
                                        // to the backup-config error.
                                        default:
                                            break label47;
                                    }
                                }
                            }

                            // An empty bucket or endpoint also reaches the error path. For
                            // example, a null first required item leaves both strings empty.
                            if (!TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(endPoint)) {
                                ConfigItem optionalConfigItem;
                                if (requiredConfigItem != null && requiredConfigItem.ossConfig != null) {
                                    // Only the first item of each list is rewritten. The domain is
                                    // copied under domainLock so it matches the values chosen
                                    // above.
                                    requiredConfigItem.ossConfig.BucketName = bucketName;
                                    requiredConfigItem.ossConfig.OssEndPoint = endPoint;
                                    requiredConfigItem.ossConfig.ossIpAddress = ossIpAddress;
                                    synchronized (OssConfigManager.this.domainLock) {
                                        requiredConfigItem.ossConfig.ossDomain = OssConfigManager.this.ossDomain;
                                    }
                                }

                                optionalConfigItem = null;
                                if (OssConfigManager.this.optionalConfigs != null && !OssConfigManager.this.optionalConfigs.isEmpty()) {
                                    optionalConfigItem = (ConfigItem) OssConfigManager.this.optionalConfigs.get(0);
                                }

                                if (optionalConfigItem != null && optionalConfigItem.ossConfig != null) {
                                    optionalConfigItem.ossConfig.BucketName = bucketName;
                                    optionalConfigItem.ossConfig.OssEndPoint = endPoint;
                                    optionalConfigItem.ossConfig.ossIpAddress = ossIpAddress;
                                    synchronized (OssConfigManager.this.domainLock) {
                                        optionalConfigItem.ossConfig.ossDomain = OssConfigManager.this.ossDomain;
                                    }
                                }

                                // Re-running stage 1 clears failedRequiredFiles and comes back
                                // here with step 1, so each failed pass moves the domain one step
                                // further.
                                OssConfigManager.this.uploadFiles(1, OssConfigManager.this.uploadCallback, callback);
                                return;
                            }
                        }

                        // The error is sent as one key/value pair before the optional stage, so
                        // the run still ends with reportStatus.
                        callback.onBatchEnd(new String[]{"errMsg", "backup config is null"});
                        OssConfigManager.this.uploadFiles(2, OssConfigManager.this.uploadCallback, callback);
                    }
                }
            } else {
                // Step 2, or any other value, finishes the run with an empty message.
                OssConfigManager.this.reportStatus(callback, "");
            }
        }
    };

    public OssConfigManager() {
        this.allConfigs = new ArrayList();
        this.chameleonConfigs = new ArrayList();
        this.optionalConfigs = new ArrayList();
        this.requiredConfigs = new ArrayList();
    }

    /**
     * Null items are ignored. Added items wait in allConfigs until classifyAndStart sorts them
     * into stages.
     */
    public final void addConfig(ConfigItem item) {
        if (item != null) {
            synchronized (this.listLock) {
                this.allConfigs.add(item);
            }

            // With the counter at 1000, a sequence of 1500 sets it to 1501, while a sequence of
            // 1000 or lower leaves it unchanged.
            if (item.sequence > this.idCounter.get()) {
                this.idCounter.set(item.sequence + 1);
            }
        }
    }

    public final void reportStatus(ProcessCallback callback, String message) {
        String ossDomain;
        synchronized (this.domainLock) {
            // A null domain is reported with MAIN's value.
            ossDomain = (this.ossDomain == null ? OssDomain.MAIN : this.ossDomain).getValue();
        }
        // Stats are flat key/value pairs. With 2 optional items, 3 required items and no failures,
        // they read optionalsCount 2, requiredsCount 3, failedRequiredFiles "null",
        // failedOptionalFiles "null", then ossDomain. Chameleon items appear only in the total.
        String[] stats = new String[]{"optionalsCount", String.valueOf(this.optionalConfigs.size()), "requiredsCount", String.valueOf(this.requiredConfigs.size()), "failedRequiredFiles", this.failedRequiredFiles.size() == 0 ? "null" : this.failedRequiredFiles.toString(), "failedOptionalFiles", this.failedOptionalFiles.size() == 0 ? "null" : this.failedOptionalFiles.toString(), "ossDomain", ossDomain};

        callback.onBatch(message, this.allConfigs.size(), this.errorCount, stats);
    }

    /**
     * Replaces the four lists with new empty ones. The failure lists, errorCount and domain stay
     * as they are.
     */
    public final void clearLists() {
        synchronized (this.listLock) {
            this.allConfigs = new ArrayList();
            this.chameleonConfigs = new ArrayList();
            this.requiredConfigs = new ArrayList();
            this.optionalConfigs = new ArrayList();
        }
    }

    /**
     * The stage lists are appended to, not reset, so a second call without clearLists puts each
     * item in its list twice.
     */
    public final void classifyAndStart(ProcessCallback callback) {
        this.errorCount = 0;

        synchronized (this.domainLock) {
            this.ossDomain = OssDomain.MAIN;
        }

        for (Iterator iterator = this.allConfigs.iterator(); iterator.hasNext(); ) {
            ConfigItem config = (ConfigItem) iterator.next();

            OSSConfig ossConfig = config.ossConfig;
            String fileName = config.filePath;

            // A non-null filePath starting with the chameleon prefix wins over the required flag.
            // ossConfig must be non-null whenever filePath is, because it is dereferenced here.
            if (fileName != null && ossConfig.chameleonFileNamePrefix != null && fileName.startsWith(ossConfig.chameleonFileNamePrefix)) {
                this.chameleonConfigs.add(config);
            } else if (config.required) {
                this.requiredConfigs.add(config);
            } else {
                this.optionalConfigs.add(config);
            }
        }

        // Stage 0 always starts the chain. With an empty chameleon list, onStep runs immediately
        // on this thread.
        this.uploadFiles(0, this.uploadCallback, callback);
    }

    public final void uploadFiles(int type, UploadStepCallback stepCallback, ProcessCallback iterateCallback) {
        // Type 0 selects chameleon, 1 required, and anything else optional. Only stages 1 and 2
        // clear a failure list.
        ArrayList configs = this.optionalConfigs;
        if (type == 0) {
            configs = this.chameleonConfigs;
        } else if (type == 1) {
            configs = this.requiredConfigs;
            this.failedRequiredFiles.clear();
        } else {
            this.failedOptionalFiles.clear();
        }

        if (configs != null && configs.size() != 0) {
            // The task callback carries the type, stepCallback and iterateCallback, and submission
            // happens under listLock.
            UploadTaskCallback taskCallback = new UploadTaskCallback(this, iterateCallback, type, stepCallback);
            synchronized (this.listLock) {
                ThreadManager.execute(new BatchUploadTask(this, configs, taskCallback));
            }
        } else {
            // A null or empty list completes the step at once on the calling thread, with both
            // counts 0.
            stepCallback.onStep(type, 0, 0, iterateCallback);
        }
    }

    static {
        instance = new OssConfigManager();
    }

    /**
     * One file to upload. sequence feeds idCounter, filePath and ossConfig pick its stage, and
     * required sends non-chameleon items to the required list. The ossConfig reference is final,
     * but rotation rewrites its fields.
     */
    public static class ConfigItem {
        public final int sequence;
        public final String fileName;
        public final String filePath;
        public final byte[] hash;
        public final OSSConfig ossConfig;
        public final boolean required;
        public final String checksum;

        public ConfigItem(int sequence, String fileName, String filePath, byte[] hash, OSSConfig ossConfig, boolean required, String checksum) {
            this.sequence = sequence;
            this.fileName = fileName;
            this.filePath = filePath;
            this.hash = hash;
            this.ossConfig = ossConfig;
            this.required = required;
            this.checksum = checksum;
        }
    }
}
