package unnamed;

import java.util.Locale;

/**
 * Language codes in the form face verification's language packs use: the language ("en", "ja",
 * "in"), and for Chinese the language and region ("zh-CN", "zh-TW").
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** The system's language code. */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return "zh-" + (country.isEmpty() ? "CN" : country);
        }
        return language;
    }

    /**
     * The language FaceVerifyManager falls back to when the app sets none (its getDeviceId() keeps
     * the chosen language code): the system's.
     */
    public static String getDeviceId() {
        return getCurrentLanguage();
    }
}
