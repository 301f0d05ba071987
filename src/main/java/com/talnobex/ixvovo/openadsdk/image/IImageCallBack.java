package com.talnobex.ixvovo.openadsdk.image;

import android.graphics.Bitmap;

/** Result of an ad image load: the decoded bitmap, or a failure message. */
public interface IImageCallBack {
    void onSuccess(Bitmap bitmap);

    void onFailure(String msg);
}
