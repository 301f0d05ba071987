/*
 * Declares the read-only view of an ad that AdInfo2 implements: request, ad and session ids, the
 * parsed app, app-manage and download-config models, the ext JSON and the market URL.
 */
package com.lorradex.adinfo;

import com.lorradex.model2.AppInfo;
import com.lorradex.model2.AppManageInfo;
import com.lorradex.model2.DownloadConfig;

import org.json.JSONObject;

public interface AdInfoSource {
    boolean isNotValidDownloadUrl();

    String getReqId();

    AppInfo getAppModel();

    AppManageInfo getAppManageModel();

    String getAdId();

    String getUnionSessionKey();

    boolean isIfBothOpen();

    JSONObject getExtJson();

    String getAdIdFromExt();

    DownloadConfig getDownloadConfModel();

    String getMarketUrl();
}
