/*
 * Read-only contract for an ad's data as implemented by AdModel: identifiers, deep-link and app
 * details, download settings and reward validity, with no setters.
 */
package com.lorradex.adinfo;

import com.lorradex.model2.AppInfo;
import com.lorradex.model2.DeepLinkInfo;
import com.lorradex.model2.DownloadHelper2;
import com.lorradex.model2.ExtraConfig;

public interface AdModelApi {
    boolean isIfDoubleDeeplink();

    boolean isValid();

    ExtraConfig getExtra();

    String getReqId();

    AppInfo getAppInfo();

    String getAdId();

    DownloadHelper2 getDownloadHelper();

    int getDownloadType();

    int getLiveInteractionType();

    DeepLinkInfo getDeepLinkInfo();

    boolean isWebMeta();
}
