// Stand-in for the JD ad SDK (not served by any registry): the ad badge images; a plain blank badge here.
package com.jd.ad.sdk.nativead;

import android.graphics.Bitmap;

public final class AdLogoProvider {
    private AdLogoProvider() {
    }

    public static Bitmap getLogo() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap getTextLogo() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
