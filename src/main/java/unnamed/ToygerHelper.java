/*
 * Static helpers clean up verification video files and look up dimensions, colours and strings,
 * using a current context when none is given. The current context is the top activity of
 * ActivityStack unless it is missing, finishing or destroyed, in which case FaceVerifyManager's
 * context is used instead. Resource lookups catch any Throwable, record it through RecordService
 * as a ResourceError, and return 0, 0.0f or an empty string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.veldavan.face.log.RecordService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ToygerHelper {
    /**
     * The map is public and static, so any value put in it applies to the whole process;
     * getCircleProgressForeground reads Integer values from it by key.
     */
    public static HashMap intCache = new HashMap();

    public static void deleteVerifyVideos(int scene) {
        boolean deleteSuccess;
        Context context = getCurrentContext();

        // Without any context no paths can be built, so nothing at all is deleted.
        if (context == null) {
            return;
        }

        // 需要清理的视频文件名
        ArrayList<String> filenameArrayList = new ArrayList<>();
        filenameArrayList.add("toyger_verify_video.mp4");

        // The cache video is deleted directly when verification has not finished, and always in
        // scene 1, before the directory sweep below.
        if (!FaceVerifyManager.getInstance().finished || 1 == scene) {
            String exceptionReason = null;

            // This path joins the cache directory and "/Phontinus" as a string, which names the
            // same directory the later sweep walks.
            File videoFile = new File(context.getCacheDir() + "/Phontinus", "toyger_verify_video.mp4");
            if (videoFile.exists()) {
                deleteSuccess = videoFile.delete();
                exceptionReason = deleteSuccess ? "success" : "fail";
            } else {
                exceptionReason = "notPresent";
            }

            // The outcome (success, fail or notPresent) is recorded only in scene 0, and only when
            // verification is unfinished and cancelled.
            if (scene == 0 && !FaceVerifyManager.getInstance().finished && FaceVerifyManager.getInstance().cancelled) {
                RecordService.getInstance().recordEvent(2, "deleteVideoFile", "state", exceptionReason);
            }
        }


        // Outside scene 1, a second file name joins the list that is passed to cleanDirectory with
        // the cache subdirectory.
        if (1 != scene) {
            filenameArrayList.add("photinusVideoFileId.mp4");
        }

        File cacheDir = new File(context.getCacheDir(), "Phontinus");
        FileUtils3.cleanDirectory(cacheDir, filenameArrayList);

        // The zip and video files under the files directory are removed in every scene once a
        // context exists.
        String zipLogPath = context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.zip";
        FileUtils3.deleteFile(zipLogPath);

        String videoPath = context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.mp4";
        FileUtils3.deleteFile(videoPath);
    }

    /**
     * A cached value is used only when it is non-zero. Zero falls through to the manager lookup.
     */
    public static int getCircleProgressForeground() {
        int result = 0;
        if (intCache != null && intCache.containsKey("toyger_circle_progress_foreground")) {
            result = (Integer) intCache.get("toyger_circle_progress_foreground");
            if (result != 0) {
                return result;
            }
        }

        try {
            // When there is no non-zero cached value, the result comes from FaceVerifyManager's
            // maxRetry, and the fixed fallback is reached only if that lookup throws.
            return FaceVerifyManager.getInstance().maxRetry;
        } catch (Throwable tr) {
            RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(tr));
        }

        return -38400;
    }

    public static Context getCurrentContext() {
        Activity activity = ActivityStack.instance.getTopActivity();
        // A finishing or destroyed top activity is skipped in favour of the manager's context,
        // which may itself be null, so every caller here checks for null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return FaceVerifyManager.getInstance().getContext();
        } else {
            return activity;
        }
    }

    public static float getDimension2(Context context, int id) {
        if (context == null) {
            context = getCurrentContext();
        }

        if (context != null) {
            try {
                return context.getResources().getDimension(id);
            } catch (Throwable tr) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(tr));
            }
        }

        return 0.0f;
    }

    public static int getColorOrDefault(Context context, String color, int id) {
        // A non-empty colour string takes priority over the resource id. If Color.parseColor
        // rejects the string, the failure is recorded and the id is tried next.
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Throwable tr) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(tr));
            }
        }

        if (context == null) {
            context = getCurrentContext();
        }

        if (context != null) {
            try {
                return context.getResources().getColor(id);
            } catch (Throwable tr) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(tr));
            }
        }

        // 0 is returned when neither the string nor the resource yields a colour.
        return 0;
    }

    public static String getStringResource(Context context, int id) {
        if (context == null) {
            context = getCurrentContext();
        }

        if (context != null) {
            try {
                return context.getResources().getString(id);
            } catch (Throwable tr) {
                RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(tr));
            }
        }

        return "";
    }
}
