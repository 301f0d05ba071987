/*
 * Supplies localized text for the face verification screens from downloaded JSON packs cached in
 * /dtf/lang/ under the app cache dir, falling back to Android string resources. Pack files are
 * named DTF_<type>_<LANG>_<version>.json, one per type listed in the type_list array.
 * downloadAllLangs and ensureLangFiles fetch packs for the deviceId language and English through
 * ThreadManager; getText later loads the chosen packs once into a shared static cache keyed by
 * type and entry key. All state here is static and shared by every caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.baseverify.R;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordService;

import app.media2.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MultiLanguageHelper {
    /**
     * Texts checked ahead of the cache by getFaceText and getGuideText, only while no wishConfig
     * is set; keys carry the FACE_ or GUIDE_ prefix.
     */
    public static HashMap overrideTexts;
    /**
     * Read once from the type_list array; once set, even to an empty list, it is never reloaded.
     */
    public static List typeList;
    /**
     * Flattened pack entries keyed as type_key; created by the first getText call with a non-empty
     * key and not rebuilt later, even if packs were missing then.
     */
    public static HashMap cache;
    /**
     * Resources bound to the deviceId language, built lazily by getText when that language differs
     * from the current app language.
     */
    public static Resources resources;
    /**
     * Set once getText finds the language unset or equal to the current app language; resource
     * lookups then go through ToygerHelper.
     */
    public static boolean useFallback;

    /**
     * Reads the app-supplied language from the ext_params_key_languageFromApp entry, logs it with
     * whether it is one of the seven accepted codes, and stores it as deviceId only when accepted;
     * a missing, non-string or empty value changes nothing and logs nothing.
     */
    public static void applyLanguageParam(String caller, Map params) {
        Object langObj;
        if (params != null && params.containsKey("ext_params_key_languageFromApp")
                && (langObj = params.get("ext_params_key_languageFromApp")) instanceof String) {
            String lang = (String) langObj;
            if (TextUtils.isEmpty(lang)) return;
            // Matching is exact and case-sensitive, so zh-tw or EN are rejected.
            boolean supported = "en".equals(lang) || "in".equals(lang)
                    || "ja".equals(lang) || "ko".equals(lang)
                    || "zh-CN".equals(lang) || "zh-HK".equals(lang)
                    || "zh-TW".equals(lang);
            RecordService.getInstance().recordEvent(4, "zimLan", "status", "init",
                    "caller", caller, "acceptConfig", supported ? "1" : "0", "value", lang);
            if (supported) {
                FaceVerifyManager.getInstance().deviceId = lang;
            }
        }
    }

    /**
     * Removes cached packs of the given type and language whose version is not the given one. For
     * DTF_T_EN_v2.json with lang en and version v3, parseFileVersion gives EN, which matches, and
     * parseFileLang gives v2, which differs, so the file is deleted.
     */
    public static void deleteOldLangFiles(Context context, String lang, String version, String type) {
        if (context != null) {
            File dir = new File(context.getCacheDir(), "/dtf/lang/");
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName();
                    String fileLang = parseFileLang(name);
                    String fileType = parseFileVersion(name, type);
                    if (lang.toUpperCase().equals(fileType) && !fileLang.equals(version)) {
                        FileUtils3.deleteFile(file);
                    }
                }
            }
        }
    }

    /**
     * Starts a pack download unless a matching file is already cached; an empty version becomes
     * v000000, which makes langFileExists accept any cached version of that language. The URL is
     * the dtf_multi_lan_download_url format string filled with the lowercased type and the
     * language as given, and nothing happens when that string is empty.
     */
    public static void downloadLang(Context context, String remoteVersion, String lang, String type) {
        if (StringUtils.isEmpty(remoteVersion)) remoteVersion = "v000000";
        if (!langFileExists(context, remoteVersion, lang, type) && context != null) {
            String domain = ToygerHelper.getStringResource(context, R.string.dtf_multi_lan_download_url);
            if (!TextUtils.isEmpty(domain)) {
                String fileName = AppUtils2.appendTwo(MiscHelpers.buildStrings("DTF_", type, "_", lang.toUpperCase(), "_"), remoteVersion, ".json");
                String url = String.format(domain, type.toLowerCase(), lang);
                File dir = new File(context.getCacheDir() + "/dtf/lang/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir.getAbsolutePath(), fileName);
                try {
                    // The catch covers only failures while handing the task to ThreadManager; such
                    // a failure removes the target file, logs the error and sets the type_lang
                    // preference, which ensureLangFiles reads to request the pack again.
                    ThreadManager.execute(new LanguagePackDownloadTask(url, context, fileName, remoteVersion, file, lang, type));
                } catch (Exception e) {
                    FileUtils3.deleteFile(file);
                    RecordService.getInstance().recordEvent(4, "MultiLanException", "DownloadErrMsg", e.getMessage());
                    SharedPrefsHelper.putBoolean(type + "_" + lang, true);
                }
            }
        }
    }

    /**
     * Flattens one level of nesting: with type T, {"a":{"k":"v"},"n":1} stores T_k=v and T_n=1, so
     * equal nested keys from different groups share one slot and one overwrites the other.
     */
    public static void cacheJsonEntries(JSONObject json, String type) {
        for (String key : json.keySet()) {
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                JSONObject nestedJson = (JSONObject) value;
                if (cache != null) {
                    for (String nestedKey : nestedJson.keySet()) {
                        if (nestedKey != null) {
                            Object nestedValue = nestedJson.get(nestedKey);
                            cache.put(type + "_" + nestedKey, nestedValue);
                        }
                    }
                }
            } else {
                synchronized (cache) {
                    cache.put(type + "_" + key, value);
                }
            }
        }
    }

    /**
     * Returns the parsed pack, or an empty object when the file is missing, parses to null or
     * fails to read or parse; failures are logged, not thrown.
     */
    public static JSONObject readJsonFile(File file) {
        try {
            if (file.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    String content = FileUtils2.readText(fileInputStream);
                    JSONObject json = JSON.parseObject(content);
                    if (json != null) {
                        return json;
                    }
                }
            }
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "MultiLanException", "errMsg", RecordService.getStackTraceString(e));
        }
        return new JSONObject();
    }

    /**
     * While no wishConfig is set, an override under FACE_key wins over pack and resource text;
     * otherwise the override map is ignored, and either way the key passed on keeps the FACE_
     * prefix.
     */
    public static String getFaceText(Context context, String key, int resId) {
        String faceKey = "FACE_".concat(key);
        if (FaceVerifyManager.getInstance().wishConfig == null) {
            if (overrideTexts != null && overrideTexts.containsKey(faceKey)) {
                return String.valueOf(overrideTexts.get(faceKey));
            }
            return getText(context, faceKey, resId);
        } else {
            return getText(context, faceKey, resId);
        }
    }

    /**
     * Same rules as getFaceText with the GUIDE_ prefix; here the argument order is resId, then
     * key.
     */
    public static String getGuideText(Activity activity, int resId, String key) {
        String guideKey = "GUIDE_".concat(key);
        if (FaceVerifyManager.getInstance().wishConfig == null) {
            if (overrideTexts != null && overrideTexts.containsKey(guideKey)) {
                return String.valueOf(overrideTexts.get(guideKey));
            }
            return getText(activity, guideKey, resId);
        } else {
            return getText(activity, guideKey, resId);
        }
    }

    /**
     * Returns the version part of the first cached file whose language part matches lang for this
     * type, or an empty string when none match; listFiles has no set order, so with several cached
     * versions any one may come back.
     */
    public static String findLangCode(Context context, String lang, String type) {
        if (context == null) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "/dtf/lang/");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                String version = parseFileVersion(fileName, type);
                if (lang.toUpperCase().equals(version)) {
                    return parseFileLang(fileName);
                }
            }
        }

        return "";
    }

    /**
     * Strips DTF_<type>_ and returns what precedes the last underscore, the language part:
     * DTF_T_EN_v2.json gives EN. A name that lacks the type, or has no underscore past its first
     * character after stripping, gives an empty string.
     */
    public static String parseFileVersion(String fileName, String type) {
        if (fileName.contains(type)) {
            String fileNameNoType = fileName.replace("DTF_" + type + "_", "");
            int index = fileNameNoType.lastIndexOf("_");
            if (index > 0) {
                return fileNameNoType.substring(0, index);
            }
        }
        return "";
    }

    /**
     * Looks the key up in the pack cache first, an empty key skipping it, and otherwise reads
     * string resource resId; returns an empty string when resId is -1 or no Resources could be
     * made.
     */
    public static String getText(Context context, String key, int resId) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (MultiLanguageHelper.class) {
                if (cache == null) {
                    cache = new HashMap();

                boolean cacheLoaded;
                String deviceId = FaceVerifyManager.getInstance().getDeviceId();
                // First pass only checks that every type has a usable pack; a single type with
                // none leaves the cache empty for good.
                Iterator iterator = getLangList(context).iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        cacheLoaded = true;
                        break;
                    }

                    String type = (String) iterator.next();
                    String lang = findLangCode(context, deviceId, type);
                    // fall back to English for this type only when it has no pack in the device language
                    if (StringUtils.isEmpty(lang)) {
                        lang = findLangCode(context, "en", type);
                    }

                    if (StringUtils.isEmpty(lang)) {
                        cacheLoaded = false;
                        break;
                    }
                }

                new JSONObject();
                if (cacheLoaded && context != null) {
                    // Second pass repeats the language choice per type and reads that pack; the
                    // name is rebuilt from the language actually used, so an English fallback
                    // reads DTF_T_EN_<version>.json.
                    iterator = getLangList(context).iterator();

                    while (iterator.hasNext()) {
                        String type = (String) iterator.next();
                        try {
                            String packLang = deviceId;
                            String lang = findLangCode(context, packLang, type);
                            if (StringUtils.isEmpty(lang)) {
                                packLang = "en";
                                lang = findLangCode(context, packLang, type);
                            }
                            JSONObject json = readJsonFile(new File(context.getCacheDir() + "/dtf/lang/", "DTF_" + type + "_" + packLang.toUpperCase() + "_" + lang + ".json"));
                            cacheJsonEntries(json, type);
                        } catch (JSONException e) {
                        }
                    }
                }
                }
            }

            // When the first pass found packs missing, the cache is empty here and every lookup
            // falls through to resources.
            if (cache != null && cache.containsKey(key)) {
                try {
                    return cache.get(key).toString();
                } catch (JSONException e) {
                }
            }
        }
        if (resId == -1) {
             return "";
         } else {
             // Runs until either useFallback is set or resources is non-null; a failed attempt, or
             // a null context, leaves both unchanged, so the next call tries again and returns an
             // empty string meanwhile.
             if (!useFallback && resources == null) {
                 String deviceLang = FaceVerifyManager.getInstance().getDeviceId();
                 if (deviceLang == null || deviceLang.equals(LanguageUtils.getCurrentLanguage())) {
                     useFallback = true;
                 } else {
                     String langCode = FaceVerifyManager.getInstance().getDeviceId();
                     Resources resolvedResources = null;
                     if (context != null) {
                         String countryCode = "";
                         try {
                             // A code with a region is split at the hyphen, so zh-TW becomes
                             // language zh with country TW; a plain code keeps an empty country.
                             if (langCode.contains("-")) {
                                 String[] parts = langCode.split("-");
                                 langCode = parts[0];
                                 countryCode = parts[1];
                             }

                             RecordService.getInstance().recordEvent(4, "zimLan", "status", "create", "lan", langCode, "region", countryCode);
                             Configuration configuration = new Configuration(context.getResources().getConfiguration());
                             Locale locale = new Locale(langCode, countryCode);
                             configuration.setLocale(locale);
                             Context ctx = context.createConfigurationContext(configuration);
                             resolvedResources = ctx.getResources();
                         } catch (Throwable e) {
                         }
                     }

                     resources = resolvedResources;
                 }
             }

             if (useFallback) {
                 return ToygerHelper.getStringResource(context, resId);
             } else {
                 if (resources != null) {
                     return resources.getString(resId);
                 }

                 return "";
             }
         }
    }

    /**
     * Loads the type names once under the class lock, checking for null again inside it; with no
     * context it asks ToygerHelper for the current one, and a missing context or failed read
     * leaves the list empty for good.
     */
    public static List getLangList(Context context) {
        if (typeList == null) {
            synchronized (MultiLanguageHelper.class) {
                if (typeList == null) {
                    int typeListResId = R.array.type_list;
                    if (context == null) {
                        context = ToygerHelper.getCurrentContext();
                    } else {
                        HashMap intCache = ToygerHelper.intCache;
                    }

                    String[] types = new String[0];
                    if (context != null) {
                        try {
                            types = context.getResources().getStringArray(typeListResId);
                        } catch (Throwable t) {
                            RecordService.getInstance().recordEvent(4, "ResourceError", "exception", RecordService.getStackTraceString(t));
                        }
                    }

                    typeList = Arrays.asList(types);
                }
            }
        }

        return typeList;
    }

    /**
     * Returns the part after the last underscore and before the last dot, the version:
     * DTF_T_EN_v2.json gives v2. A name without a dot throws inside and yields an empty string
     * after logging.
     */
    public static String parseFileLang(String fileName) {
        try {
            String withoutExt = fileName.substring(0, fileName.lastIndexOf("."));
            return withoutExt.substring(fileName.lastIndexOf("_") + 1);
        } catch (StringIndexOutOfBoundsException e) {
            RecordService.getInstance().recordEvent(4, "MultiLanException", "errMsg", RecordService.getStackTraceString(e));
            return "";
        }
    }

    /**
     * With a real version, checks for that exact file; with an empty or v000000 version any cached
     * file of this type and language counts, so once any version is cached a placeholder request
     * is skipped.
     */
    public static boolean langFileExists(Context context, String version, String lang, String type) {
        if (context == null) {
            return false;
        }
        if (!StringUtils.isEmpty(version) && !"v000000".equals(version)) {
            return new File(context.getCacheDir() + "/dtf/lang/",
                    AppUtils2.appendTwo(MiscHelpers.buildStrings("DTF_", type, "_", lang.toUpperCase(), "_"), version, ".json")).exists();
        } else {
            File dir = new File(context.getCacheDir() + "/dtf/lang/");
            if (!dir.exists()) {
                return false;
            } else {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String fileName = file.getName();
                        if (parseFileVersion(fileName, type).equals(lang.toUpperCase())) {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * For each type, calls downloadLang for the deviceId language when its failure preference is
     * set or no pack is cached, and for English when no English pack is cached; both pass the
     * placeholder version, so packs already cached are not fetched again.
     */
    public static void ensureLangFiles(Context context) {
        String deviceId = FaceVerifyManager.getInstance().getDeviceId();

        for (String type : (List<String>) getLangList(context)) {
            String key = TextHelper.joinStrings(type, "_", deviceId);
            SharedPreferences prefs = SharedPrefsHelper.prefs;
            boolean hasLangPref = false;
            if (prefs != null) {
                hasLangPref = prefs.getBoolean(key, false);
            }

            if (hasLangPref || !langFileExists(context, null, deviceId, type)) {
                downloadLang(context, "v000000", deviceId, type);
            }
            if (!langFileExists(context, null, "en", type)) {
                downloadLang(context, "v000000", "en", type);
            }
        }
    }

    /**
     * Picks the pack version per type: the client config's multiLangVer when non-empty, otherwise
     * the doc config's multiLangVer from the protocol, otherwise empty, which downloadLang turns
     * into v000000. English is fetched too unless deviceId is already en.
     */
    public static void downloadAllLangs(Context context) {
        String deviceId = FaceVerifyManager.getInstance().getDeviceId();

        for (String type : (List<String>) getLangList(context)) {
            Coll docColl;
            Coll androidColl;
            AndroidClientConfig androidClientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            String version;
            if (androidClientConfig != null && (androidColl = androidClientConfig.getColl()) != null && !TextUtils.isEmpty(androidColl.multiLangVer)) {
                version = androidColl.multiLangVer;
            } else {
                AndroidDocConfig androidDocConfig = null;
                Protocol protocolObj = FaceVerifyManager.getInstance().protocol;
                if (protocolObj != null) {
                    ProtocolContent protocol = protocolObj.protocolContent;
                    if (protocol != null) {
                        androidDocConfig = protocol.docConfig;
                    }
                }

                if (androidDocConfig != null && (docColl = androidDocConfig.getColl()) != null) {
                    version = docColl.multiLangVer;
                } else {
                    version = "";
                }
            }

            downloadLang(context, version, deviceId, type);
            if (!"en".equals(deviceId)) {
                downloadLang(context, version, "en", type);
            }
        }
    }

}
