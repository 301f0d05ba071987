// Stand-in for the Tencent Klevin ad SDK (not served by any registry): the SDK's image loader; its screens only open for an ad, and no ad is ever served here, so into() leaves the view as the layout drew it.
package com.tencent.klevin.core.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static final class Request {
        private final String url;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;

        Request(String url) {
            this.url = url;
        }

        public Request memoryPolicy(CachePolicy policy, CachePolicy... more) {
            return this;
        }

        public Request config(Bitmap.Config bitmapConfig) {
            config = bitmapConfig;
            return this;
        }

        public void into(ImageView view) {
        }
    }
}
