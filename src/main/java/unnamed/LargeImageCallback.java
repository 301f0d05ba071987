/*
 * Listener contract for receiving loaded large-image info and for being told of dismissal.
 */
package unnamed;

import androidx.annotation.NonNull;

import me.relex.largeimage.LargeImageInfo;

public interface LargeImageCallback {

    void onImageInfo(@NonNull LargeImageInfo info);

    void onDismiss();
}
