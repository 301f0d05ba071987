// Stand-in for the Honor push SDK (not served by any registry): a push service that never receives a token or message.
package com.hihonor.push.sdk;

public class HonorMessageService extends BaseExtensionService {
    public void onNewToken(String token) {
    }
}
