/*
 * Contract through which a dialog reports a non-null model update, non-null large-image info, and
 * its dismissal to the listener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

import me.relex.largeimage.LargeImageInfo;

public interface AiDialogImageCallback {
    void onDialogUpdated(@NonNull AIIFDialogModel aiifDialogModel);

    void onImageInfo(@NonNull LargeImageInfo largeImageInfo);

    void onDismiss();
}
