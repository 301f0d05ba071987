package unnamed;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean;

import me.relex.largeimage.LargeImageInfo;

/**
 * Callbacks for a large image flow: one for cancellation, one for a loaded LargeImageInfo, and one
 * for an uploaded image reported as an UploadImageBean.
 */
public interface LargeImageListener3 {
    void onCancel();

    void onImageLoaded(LargeImageInfo data);

    void onImageUploaded(final UploadImageBean uploadImageBean);
}
