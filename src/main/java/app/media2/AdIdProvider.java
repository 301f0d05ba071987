/*
 * Returns the advertising ID stored by AdIdStore, or a fixed string of f characters when nothing
 * is stored or the stored ID is empty.
 */
package app.media2;

import android.content.Context;

public final class AdIdProvider {
    public static String getAdId(Context context) {
        AdIdInfo info = AdIdStore.load(context);
        if (info != null) {
            if (!StringUtils.isEmpty(info.adId)) {
                return info.adId;
            }
        }
        return "ffffffffffffffffffffffff";
    }
}
