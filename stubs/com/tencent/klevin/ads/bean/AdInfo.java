// Stand-in for the Tencent Klevin ad SDK (not served by any registry): the app behind an ad, as the compliance and network-tip screens show it.
package com.tencent.klevin.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {
    private final long posId;
    private final String requestId;
    private final String appName;
    private final String developer;
    private final String appVersion;
    private final String appUpdateTime;
    private final String appIconUrl;

    public AdInfo(long posId, String requestId, String appName, String developer, String appVersion,
                  String appUpdateTime, String appIconUrl) {
        this.posId = posId;
        this.requestId = requestId;
        this.appName = appName;
        this.developer = developer;
        this.appVersion = appVersion;
        this.appUpdateTime = appUpdateTime;
        this.appIconUrl = appIconUrl;
    }

    protected AdInfo(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
    }

    public long getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(posId);
        dest.writeString(requestId);
        dest.writeString(appName);
        dest.writeString(developer);
        dest.writeString(appVersion);
        dest.writeString(appUpdateTime);
        dest.writeString(appIconUrl);
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
