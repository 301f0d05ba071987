// Stand-in for the Alipay security SDK's MDAP (monitoring upload) service (not served by any registry; the SDK
// copy's MdapReporter uploads through it): this build has no MDAP channel, so an upload goes to logcat only.
package com.alipay.alipaysecuritysdk.api.service;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class MdapService {
    public void uploadMdap(String bizType, String useCaseId, String seedId, String category,
                           Map<String, String> extraData, String... args) {
        Log.i("SEC_SDK-mdap", useCaseId + "/" + seedId + " " + category + " " + extraData + " "
                + Arrays.toString(args));
    }
}
