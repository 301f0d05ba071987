/*
 * Wraps four String result handlers behind one Kotlin function; the byte fixed at construction
 * picks the handler that every invoke call forwards its argument to, returning that handler's
 * result.
 */
package com.velvoto.crucio.base.service;

import kotlin.jvm.functions.Function1;

// Routes a String callback to one of the BackgroundHttpService request handlers, chosen by index.
public final class BackgroundHttpServiceDispatcher implements Function1 {
    public final byte dispatchIndex;

    public BackgroundHttpServiceDispatcher(byte b) {
        this.dispatchIndex = b;
    }

    @Override
    public final Object invoke(Object p0) {
        // Bytes 0 to 2 each pick one handler; 3 and every other value, negatives included, take
        // the default branch.
        switch (this.dispatchIndex) {
            case 0:
                // The cast throws ClassCastException for a non-String argument, while null passes
                // through to the handler.
                return BackgroundHttpService$settingPrivacyUpdate$1.handleResult((String) p0);
            case 1:
                return BackgroundHttpService$settingPushUpdate$1.handleResult((String) p0);
            case 2:
                return BackgroundHttpService$ugcAuthorSaysDelete$1.handleResult((String) p0);
            default:
                return BackgroundHttpService$ugcRequestExpediting$1.handleResult((String) p0);
        }
    }
}
