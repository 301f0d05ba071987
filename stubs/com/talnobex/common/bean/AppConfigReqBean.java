// Stand-in for a bean of the ad SDK copy under com/talnobex (not served by any registry): the app config request body. Field names are the payload keys (snake_case, as the SDK's other beans); guessed from the getters' names.
package com.talnobex.common.bean;

public class AppConfigReqBean {
    public String app_token;
    public String app_key;
    public String package_name;
    public String app_version;
    public String brand;
    public String model;
    public String os_version;
    public long request_time;
}
