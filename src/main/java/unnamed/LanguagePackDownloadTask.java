/*
 * Downloads a language pack into the app cache and updates a per-locale flag recording whether the
 * download failed. On failure the flag is set true and an exception event is recorded. On success,
 * older language files are pruned and the flag is cleared. The version v000000 gets special
 * handling: the real version is read from the downloaded JSON, and the file is renamed to match.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;

import app.media2.StringUtils;

import java.io.File;

/**
 * 语言包下载任务
 */
public final class LanguagePackDownloadTask implements Runnable {
    public final String downloadUrl;
    public final Context context;
    public final String packageName;
    public final String version;
    public final File file;
    public final String langId;
    public final String locale;


    public LanguagePackDownloadTask(String downloadUrl, Context context, String packageName, String version, File file, String langId, String locale) {
        this.downloadUrl = downloadUrl;
        this.context = context;
        this.packageName = packageName;
        this.version = version;
        this.file = file;
        this.langId = langId;
        this.locale = locale;
    }

    @Override
    public final void run() {
        String saveDirPath = context.getCacheDir() + "/dtf/lang/";
        Pair pair = FileDownloader.downloadFile(0, downloadUrl, saveDirPath, packageName, null);
        // A null pair or a null first element both count as a failed download.
        if (pair == null || pair.first == null) {
            // The key joins locale and langId with an underscore, e.g. locale en and langId 3 give
            // en_3. It is set true on failure and false on success.
            SharedPrefsHelper.putBoolean(locale + "_" + langId, true);
            String MultiLanExceptionMsg = downloadUrl;
            String MultiLanExceptionCode = "MultiLanException";
            String downloadErrMsg = "downloadErrMsg";
            RecordService.getInstance().recordEvent(4, MultiLanExceptionCode, downloadErrMsg, MultiLanExceptionMsg);
        } else {
            if ("v000000".equals(version)) {
                String version = "";
                try {
                    JSONObject jsonObject = MultiLanguageHelper.readJsonFile(file);
                    if (jsonObject.containsKey("version")) {
                        version = jsonObject.getString("version");
                        // Replaces every occurrence of v000000 in the absolute path with the
                        // version read, e.g. version v12 turns that segment into v12. A failed
                        // rename clears the version.
                        boolean rename = file.renameTo(new File(file.getAbsolutePath().replace("v000000", version)));
                        if (!rename) {
                            version = "";
                        }
                    }
                } catch (JSONException e) {
                    version = "";
                }
                // Pruning runs only with a known version, so files are kept when the version could
                // not be read or the rename failed.
                if (!StringUtils.isEmpty(version)) {
                    MultiLanguageHelper.deleteOldLangFiles(context, langId, version, locale);
                }
            } else {
                MultiLanguageHelper.deleteOldLangFiles(context, langId, version, locale);
            }
            // Cleared even when the version lookup failed, since this branch runs whenever the
            // download returned a file.
            SharedPrefsHelper.putBoolean(locale + "_" + langId, false);
        }
    }
}
