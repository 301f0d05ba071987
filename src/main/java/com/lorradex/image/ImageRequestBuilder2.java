/*
 * Fluent image request builder: every setter returns a builder so calls chain, while into,
 * intoTarget and intoTargetWithWidth return RequestOptions, so they must come last.
 */
package com.lorradex.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

public interface ImageRequestBuilder2 {
  ImageRequestBuilder2 setErrorResId(int resId);

  ImageRequestBuilder2 setConfig(Bitmap.Config config);

  ImageRequestBuilder2 setScaleType(ImageView.ScaleType scaleType);

  ImageRequestBuilder2 setMaxHeight(int height);

  /**
   * ImageManager.load passes the request path here.
   */
  ImageRequestBuilder2 setCacheKey(String key);

  ImageRequestBuilder2 setUrl(String url);

  ImageRequestBuilder2 setRetry(boolean retry);

  ImageRequestBuilder2 setLoader(Loader2 loader);

  RequestOptions into(ImageView view);

  RequestOptions intoTarget(ResultCallback target);

  /**
   * ImageManager.load passes the NetworkConfig made by wrapRequest here.
   */
  ImageRequestBuilder2 setTransformer(NetworkConfig config);

  ImageRequestBuilder2 setListener(Listener listener);

  ImageRequestBuilder2 setTransformation(Transformation transformation);

  ImageRequestBuilder2 setExecutor(ExecutorService executor);

  ImageRequestBuilder2 setPriority(int priority);

  RequestOptions intoTargetWithWidth(ResultCallback target, int width);

  ImageRequestBuilder2 setPersistent(boolean persistent);

  ImageRequestBuilder2 setTag3(String tag);

  ImageRequestBuilder2 setFadeIn(boolean fadeIn);

  ImageRequestBuilder2 setCacheEnabled(boolean enabled);

  ImageRequestBuilder2 setRetryCount(int count);

  ImageRequestBuilder2 setPlaceholder(int resId);
}
