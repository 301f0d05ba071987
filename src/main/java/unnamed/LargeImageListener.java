/*
 * Receives the lifecycle events of a large image load, from start through info or error, cancel,
 * retry and reset.
 */
package unnamed;

import me.relex.largeimage.LargeImageInfo;

public interface LargeImageListener {
    void onError(String str);

    void onImageInfo(LargeImageInfo largeImageInfo);

    void onImageUrl(String str);

    void onLoadCancel();

    void onLoadStart();

    void onReset();

    void onRetry();
}
