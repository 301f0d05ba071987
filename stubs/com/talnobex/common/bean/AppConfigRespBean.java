// Stand-in for a bean of the ad SDK copy under com/talnobex (not served by any registry): the app config response. Field names are the payload keys (snake_case of the getters, as the SDK's other beans; guessed).
package com.talnobex.common.bean;

public class AppConfigRespBean {
    public Nbr nbr;
    public Appconfig app_config;
    public String realm_name;
    public String track_host;

    public Nbr getNbr() {
        return nbr;
    }

    public Appconfig getAppConfig() {
        return app_config;
    }

    public String getRealmName() {
        return realm_name;
    }

    public String getTrackHost() {
        return track_host;
    }

    /** The response status: 0 is success. */
    public static class Nbr {
        public int code;
        public String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
