/*
 * Handles the outcome of a file download. On failure it logs a warning and reports it under code
 * 200015. On success it runs PatchFileUtils.verifyFileCrc on the file with expectedLength, moves
 * the file to a fixed name inside the target directory, marks it read-only and stores savedValue
 * in shared preferences. It then sets PatchUpdateManager's static instance to null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.common.utils.SharedPreferencesHelper;
import com.talnobex.common.utils.Utils;
import com.talnobex.okhttp.callback.FileCallback;
import com.talnobex.okhttp.model.Response;

import java.io.File;

public final class ApkDownloadCallback extends FileCallback {
    public final Context context;
    public final long expectedLength;
    public final String savedValue;
    public final String directory;

    public ApkDownloadCallback(String str, String str2, Context context, String str3, String str4, long j) {
        super(str, str2);
        this.context = context;
        this.savedValue = str3;
        this.directory = str4;
        this.expectedLength = j;
    }

    @Override
    public final void onError(Response response) {
        // A null response, or one without an exception, is still reported, with only the fixed
        // prefix as its message.
        String str = StringDecryptor.decryptString("sfnpuf!gjmf!epxompbe!poFssps-") + (response != null && response.getException() != null ? response.getException().toString() : "");
        DebugLog.common_w(str);
        ReportUtils.exReport(this.context, 200015, StringDecryptor.decryptString("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), str);
    }

    @Override
    public final void onSuccess(Response<File> response) {
        // A null or unsuccessful response takes the same log-and-report path as onError, with the
        // response's string form appended.
        if (response == null || !response.isSuccessful()) {
            String str = StringDecryptor.decryptString("sfnpuf!gjmf!epxompbe!gbjm-") + String.valueOf(response);
            DebugLog.common_w(str);
            ReportUtils.exReport(this.context, 200015, StringDecryptor.decryptString("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), str);
            return;
        }
        Context context = this.context;
        String str2 = this.savedValue;
        String str3 = this.directory;
        long j = this.expectedLength;
        int DEFAULT_VALUE2 = PatchFileUtils.DEFAULT_VALUE;
        try {
            File file = response.body();
            // A file that fails the check is first made writable so the delete can go through,
            // then dropped without touching any existing target file.
            if (!PatchFileUtils.verifyFileCrc(context, file.getAbsolutePath(), j)) {
                Utils.setFileWrite(file, context);
                file.delete();
                return;
            }
            File file2 = new File(str3, StringDecryptor.decryptString("nn`sfnpuf``8/21/32/49"));
            // An existing target is made writable and deleted so the downloaded file can take its
            // name in the rename below.
            if (file2.exists()) {
                Utils.setFileWrite(file2, context);
                file2.delete();
                Utils.setFileReadOnly(file2, context);
            }
            file.renameTo(file2);
            Utils.setFileReadOnly(file2, context);
            // The preference is written only after the file is in place, so it is set only for a
            // file that passed the check.
            SharedPreferencesHelper.getInstance(context).savePreferencesString(StringDecryptor.decryptString("nn`tq`l24"), str2);
            PatchUpdateManager.instance = null;
        } catch (Throwable e) {
            String str4 = StringDecryptor.decryptString("gbjmfe!up!qspdftt!vqebuf!") + Log.getStackTraceString(e);
            DebugLog.common_w(str4);
            ReportUtils.exReport(context, 200015, StringDecryptor.decryptString("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), str4);
        }
    }
}
