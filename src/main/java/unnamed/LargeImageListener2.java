/*
 * Callbacks for an image being reset, for its loaded large-image info, and for its finished upload
 * result.
 */
package unnamed;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean;

import me.relex.largeimage.LargeImageInfo;

public interface LargeImageListener2 {
    void onReset();

    void onImageLoaded(LargeImageInfo info);

    void onImageUploaded(UploadImageBean uploadImageBean);

}
