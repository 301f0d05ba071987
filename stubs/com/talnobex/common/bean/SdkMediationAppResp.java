// Stand-in for a bean of the ad SDK copy under com/talnobex (not served by any registry): the mediation config response (installed-app check). Field names are the payload keys (snake_case of the getters; guessed).
package com.talnobex.common.bean;

import java.util.List;

public class SdkMediationAppResp {
    public int code;
    public App app;
    public List<String> bundle;

    public int getCode() {
        return code;
    }

    public App getApp() {
        return app;
    }

    public List<String> getBundle() {
        return bundle;
    }

    public static class App {
        public int check_installed_app_on_off;
        public int check_installed_app_duration;

        public int getCheckInstalledAppOnOff() {
            return check_installed_app_on_off;
        }

        public int getCheckInstalledAppDuration() {
            return check_installed_app_duration;
        }
    }
}
