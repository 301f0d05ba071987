package app.media2;

import android.content.Context;

import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps small texts of the SDK (such as the filtered material list) in files under its config folder.
 */
public final class PluginUpdater {
    private PluginUpdater() {
    }

    private static File file(Context context, String name) {
        File dir = new File(context.getFilesDir(), ConstantInfo.Config.CONFIG_DIR_PATH);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** Reads the text on the pool and hands it to the callback; null when there is none. */
    public static void readStorageFile(Context context, String name, StringResultCallback callback) {
        ThreadUtils.runOnThreadPool(() -> {
            String value = null;
            try {
                File file = file(context, name);
                if (file.isFile()) {
                    value = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                }
            } catch (Exception ignored) {
                // unreadable: no value
            }
            if (callback != null) {
                callback.onStringResult(value);
            }
        });
    }

    public static void saveStorageFile(Context context, String name, String value) {
        try (FileOutputStream out = new FileOutputStream(file(context, name))) {
            out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // not saved: the next config brings the list again
        }
    }

    public interface StringResultCallback {
        void onStringResult(String value);
    }
}
