// Stand-in for a bean of the ad SDK copy under com/talnobex (not served by any registry): the app config the SDK applies. Field names are the payload keys (snake_case of the getters; guessed).
package com.talnobex.common.bean;

import java.util.List;
import java.util.Map;

public class Appconfig {
    public Object app_permission_config;
    public AppBlackConfig app_black_config;
    public String corner_logo;
    public String corner_logo_ad;
    public int trackevent_ratio;
    public int shield_fastapp_on_off;
    public List<String> shield_fastapp_sensitive_words;
    public CheckDPObj check_dp_obj;

    public Object getAppPermissionConfig() {
        return app_permission_config;
    }

    public AppBlackConfig getAppBlackConfig() {
        return app_black_config;
    }

    public String getCornerLogo() {
        return corner_logo;
    }

    public String getCornerLogoAd() {
        return corner_logo_ad;
    }

    public int getTrackeventRatio() {
        return trackevent_ratio;
    }

    public int getShieldFastappOnOff() {
        return shield_fastapp_on_off;
    }

    public List<String> getShieldFastappSensitiveWords() {
        return shield_fastapp_sensitive_words;
    }

    public CheckDPObj getCheckDPObj() {
        return check_dp_obj;
    }

    /** Materials the SDK filters out. */
    public static class AppBlackConfig {
        public List<String> sensitive_word;
        public String creative_ids_url;

        public List<String> getSensitiveWord() {
            return sensitive_word;
        }

        public String getCreativeIdsUrl() {
            return creative_ids_url;
        }
    }

    /** Which deep-link schemes are checked after a wake-up, and for how long (s). */
    public static class CheckDPObj {
        public Map<Integer, String> scheme_map;
        public int check_duration;

        public Map<Integer, String> getSchemeMap() {
            return scheme_map;
        }

        public int getCheckDuration() {
            return check_duration;
        }
    }
}
