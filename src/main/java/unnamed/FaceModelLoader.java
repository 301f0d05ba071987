/*
 * Makes sure the face-related model files are available before a verification step goes on,
 * checking bundled assets and a local model directory and posting at most one download per call
 * through ThreadManager. prepareModels checks the face model first. It then checks the mouth and
 * quality models when the client config enables them or the call is async, and then an optional
 * high model described by the LV_FACE_MODEL client parameter. The first missing model is
 * downloaded and the method returns; otherwise the shared callback gets SUCCESS. The other methods
 * find, delete and clear cached model files and deliver results to callbacks waiting in
 * pendingCallbacks.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FaceModelLoader {
    /**
     * Maps a key to a list of APICallback; notifyError and notifySuccess remove the list under the
     * class lock and then call its entries outside the lock.
     */
    public static final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();

    /**
     * Every posted task and every early success goes to the same rawResponseCallback, which is
     * built from this call's inputs and the modelType holder. A null or empty face, quality or
     * mouth list yields a task with an empty map.
     */
    public static void prepareModels(final Context context, final List face, final List quality, final List mouth, final boolean isAsync, final APICallback nextStep) {
        // modelType[0] holds the model currently being prepared; shared with the callback
        String[] modelType = new String[1];
        RawResponseCallback rawResponseCallback = new RawResponseCallback(modelType, nextStep, context, face, quality, mouth, isAsync);

        // A model counts as present if it ships as an asset or a file in the model directory has
        // the expected md5; the face check gates every later step.
        if (assetExists(context, "toyger.face.dat") || (findModelFile(context, "fd4ddd72c85fd5fe2913be520df32ed0", false)) != null) {
            AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
            // isAsync forces this check even when the config is null or leaves mouth liveness off.
            if ((config != null && config.enableMouthLiveness()) || isAsync) {
                if (!assetExists(context, "toyger.mouth.dat") && findModelFile(context, "7285eadd525a120c8b462f859ab3d6c2", false) == null) {
                    modelType[0] = "MOUTH";
                    HashMap task = new HashMap();
                    if (mouth != null && !mouth.isEmpty()) {
                        task.put("7285eadd525a120c8b462f859ab3d6c2", mouth);
                    }

                    ThreadManager.postToHandler(new ModelDownloadTask(context, "MOUTH", isAsync, task, rawResponseCallback));
                    return;
                }
            }

            if ((config != null && config.enableQualityConfig()) || isAsync) {
                if (!assetExists(context, "toyger.quality.dat") && findModelFile(context, "e047462a83518c799c4082850d19c250", false) == null) {
                    modelType[0] = "e047462a83518c799c4082850d19c250";
                    HashMap mapTask = new HashMap();
                    if (quality != null && !quality.isEmpty()) {
                        mapTask.put("e047462a83518c799c4082850d19c250", quality);
                    }

                    ThreadManager.postToHandler(new ModelDownloadTask(context, "QUALITY", isAsync, mapTask, rawResponseCallback));
                    return;
                }
            }

            // Reached only when no mouth or quality download was posted. A null value, a disable
            // flag, no usable urls and a blank md5 all end in SUCCESS rather than an error.
            if (config != null && config.clientExtParams != null && config.clientExtParams.containsKey("LV_FACE_MODEL")) {
                try {
                    modelType[0] = "RAW";
                    Object value = config.clientExtParams.get("LV_FACE_MODEL");
                    if (value == null) {
                        rawResponseCallback.onSuccess("SUCCESS");
                        return;
                    }

                    JSONObject modelConfig = (JSONObject) JSON.parse(value.toString());
                    // With disable set, any cached _high model is removed before success is
                    // reported.
                    if (modelConfig.getBooleanValue("disable")) {
                        String modelPath = getModelDir(context);
                        if (!TextUtils.isEmpty(modelPath)) {
                            FileUtils3.deleteMatching(new File(modelPath), null, "_high");
                        }
                        rawResponseCallback.onSuccess("SUCCESS");
                        return;
                    }

                    JSONArray jsonArray = modelConfig.getJSONArray("urls");
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        rawResponseCallback.onSuccess("SUCCESS");
                        return;
                    }

                    ArrayList urlList = new ArrayList();
                    // Null entries are skipped, so ["a", null, "b"] becomes ["a", "b"], and an
                    // array holding only nulls falls to the empty check below.
                    for (Object urlObj : jsonArray) {
                        if (urlObj != null) {
                            urlList.add(urlObj.toString());
                        }
                    }

                    if (urlList.isEmpty()) {
                        rawResponseCallback.onSuccess("SUCCESS");
                        return;
                    }

                    String expectedMd5 = modelConfig.getString("md5");
                    if (expectedMd5 == null || expectedMd5.trim().isEmpty()) {
                        rawResponseCallback.onSuccess("SUCCESS");
                        return;
                    }

                    HashMap map = new HashMap();
                    map.put("urls", urlList);
                    map.put("md5", expectedMd5);
                    // The stored file is named after its md5 plus _high, so abc becomes abc_high,
                    // which is the suffix findModelFile matches with isHighQuality.
                    map.put("fileName", expectedMd5 + "_high");

                    // Takes the first _high file whatever its md5. If its computed md5 matches, no
                    // download is needed; otherwise all _high files are deleted before the new
                    // download.
                    File existingFile = findModelFile(context, null, true);
                    if (existingFile != null) {
                        if (expectedMd5.equals(FileNameBuilder.fileMd5(existingFile.getAbsolutePath()))) {
                            rawResponseCallback.onSuccess("SUCCESS");
                            return;
                        }

                        String modelPath = getModelDir(context);
                        if (!TextUtils.isEmpty(modelPath)) {
                            FileUtils3.deleteMatching(new File(modelPath), null, "_high");
                        }
                    }

                    ThreadManager.postToHandler(new ModelDownloadTask(context, "RAW", isAsync, map, rawResponseCallback));
                    // A parse or cast failure, such as a value that is not a JSON object, is
                    // recorded and then falls through to the plain success below.
                    return;
                } catch (Throwable throwable) {
                    RecordService.getInstance().recordException(throwable);
                }
            }

            modelType[0] = "RAW";
            rawResponseCallback.onSuccess("SUCCESS");
        } else {
            // With no face model this call downloads it, and the mouth, quality and high checks
            // are not reached.
            modelType[0] = "FACE";
            HashMap map = new HashMap();
            if (face != null && !face.isEmpty()) {
                map.put("fd4ddd72c85fd5fe2913be520df32ed0", face);
            }

            ThreadManager.postToHandler(new ModelDownloadTask(context, "FACE", isAsync, map, rawResponseCallback));
        }
    }

    /**
     * Returns null when there is no model directory, or when md5 is null and isHighQuality is
     * false. Files are scanned in listFiles order and the first match wins; with isHighQuality
     * only names ending in _high count, and a null or empty md5 accepts the first candidate
     * without hashing.
     */
    public static File findModelFile(final Context context, final String md5, final boolean isHighQuality) {
        String modelPath = getModelDir(context);
        if (TextUtils.isEmpty(modelPath) || md5 == null && !isHighQuality) {
            return null;
        } else {
            File dir = new File(modelPath);
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                File found = null;

                for (File file : files) {
                    if (!isHighQuality || file.getName().endsWith("_high")) {
                        if (TextUtils.isEmpty(md5)) {
                            found = file;
                            break;
                        }

                        // Each candidate is hashed until one matches, so the cost grows with the
                        // number and size of files in the directory.
                        if (md5.equals(FileNameBuilder.fileMd5(file.getAbsolutePath()))) {
                            found = file;
                            break;
                        }
                    }
                }

                return found;
            } else {
                return null;
            }
        }
    }

    /**
     * Records a clean event and clears the stored face and mouth model URLs, then records the
     * names of the files that listFailedFiles returns for the model directory when there are any.
     */
    public static void clearModelCache(Context context) {
        RecordService.getInstance().recordEvent(4, "modelDownload", "status", "clean");
        SharedPrefsHelper.putString("faceModelURL", null);
        SharedPrefsHelper.putString("mouthModelURL", null);

        String modelPath = getModelDir(context);
        if (!TextUtils.isEmpty(modelPath)) {

            ArrayList list = FileUtils3.listFailedFiles(modelPath);
            if (list.size() > 0) RecordService.getInstance().recordEvent(2, "modelDownload", "deleteFailList", Arrays.toString(list.toArray()));

        }
    }

    /**
     * A null, empty or unrecognised type falls back to clearModelCache; QUALITY has no stored URL,
     * so only its file is targeted.
     */
    public static void cleanModelByType(final Context context, String type) {
        if (TextUtils.isEmpty(type)) {
            clearModelCache(context);
        } else {
            String md5 = null;
            String urlKey = null;
            RecordService.getInstance().recordEvent(4, "modelDownload", "status", "clean", "type", type);
            switch (type) {
                case "FACE":
                    urlKey = "faceModelURL";
                    md5 = "fd4ddd72c85fd5fe2913be520df32ed0";
                    break;
                case "MOUTH":
                    urlKey = "mouthModelURL";
                    md5 = "7285eadd525a120c8b462f859ab3d6c2";
                    break;
                case "QUALITY":
                    md5 = "e047462a83518c799c4082850d19c250";
                    break;
                default:
                    clearModelCache(context);
                    return;
            }

            if (urlKey != null) {
                SharedPrefsHelper.putString(urlKey, null);
            }

            deleteModel(context, md5);
        }
    }

    public static void deleteModel(final Context context, final String md5) {
        String modelPath = getModelDir(context);
        if (!TextUtils.isEmpty(modelPath)) {
            // Passes md5 as the match and no suffix, the opposite pairing to the _high cleanup in
            // prepareModels.
            FileUtils3.deleteMatching(new File(modelPath), md5, null);
        }
    }

    public static void notifyError(String key, final String errorCode, final String reason, final String errorMessage) {
        List list;
        // Because removal happens under the lock, a concurrent notifySuccess for the same key
        // finds nothing, so each list gets one outcome.
        synchronized(FaceModelLoader.class) {
            list = (List)pendingCallbacks.remove(key);
        }

        if (list != null) {
            for (APICallback callback : (List<APICallback>) list) {
                callback.onError(errorCode, reason, errorMessage);
            }
        }

    }

    public static void notifySuccess(String key) {
        List list;
        synchronized(FaceModelLoader.class) {
            list = (List)pendingCallbacks.remove(key);
        }

        if (list != null) {
            for (APICallback callback : (List<APICallback>) list) {
                callback.onSuccess("SUCCESS");
            }
        }

    }

    /**
     * Builds the model path under the app files directory from the dtf and model segments and
     * creates the directory if it is missing. The path is returned even if mkdirs fails, and null
     * comes back only for a null context or files directory.
     */
    public static String getModelDir(final Context context) {
        if (context != null) {
            File filesDir = context.getFilesDir();
            String basePath = null;
            if (filesDir != null) basePath = filesDir.getAbsolutePath();
            if (basePath != null) {
                StringBuilder pathBuilder = new StringBuilder(basePath);
                String fileSeparator = File.separator;
                String dirPath = MiscHelpers.appendFourAndString(pathBuilder, fileSeparator, "dtf", fileSeparator, "model");
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) dirFile.mkdirs();
                return dirPath;
            }
        }
        return null;
    }

    public static boolean assetExists(final Context context, final String filename) {
        boolean exists = false;
        // openFd throws for a missing asset and for one stored compressed, so both read as false;
        // a null context is swallowed in the same way.
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(filename);
            if (afd != null) {
                exists = true;
                afd.close();
            }
        } catch (Throwable ignored) {
        }
        return exists;
    }
}
