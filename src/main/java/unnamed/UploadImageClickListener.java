/*
 * Click listener for an upload-image item that reports to a LargeImageListener2. The constructor's
 * argument order sets the mode: (listener, item) gives mode 0 and (item, listener) gives mode 1.
 * Mode 0 passes the item to onImageUploaded. Mode 1 builds a LargeImageInfo and passes it to
 * onImageLoaded.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean;
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageItem2ViewHolder;

import me.relex.largeimage.LargeImageInfo;

public final class UploadImageClickListener implements View.OnClickListener {
    public final byte mode;
    public final LargeImageListener2 listener;
    public final UploadImageBean item;

    public UploadImageClickListener(LargeImageListener2 largeImageListener, UploadImageBean uploadImageBean) {
        this.mode = (byte) 0;
        this.listener = largeImageListener;
        this.item = uploadImageBean;
    }

    public UploadImageClickListener(UploadImageBean uploadImageBean, LargeImageListener2 largeImageListener) {
        this.mode = (byte) 1;
        this.item = uploadImageBean;
        this.listener = largeImageListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte mode = this.mode;
        LargeImageListener2 largeImageListener2 = this.listener;
        UploadImageBean uploadImageBean = this.item;
        switch (mode) {
            case 0: {
                UploadImageItem2ViewHolder.Companion companion = UploadImageItem2ViewHolder.Companion;
                largeImageListener2.onImageUploaded(uploadImageBean);
                return;
            }
            default: {
                UploadImageItem2ViewHolder.Companion companion = UploadImageItem2ViewHolder.Companion;
                ImageBean image = uploadImageBean.getImage();
                // The info is built only when the item has image data and is neither loading nor
                // failed; otherwise the click does nothing. It carries the image width and height,
                // the item's local Uri and the clicked view as its source. For example, an 800 by
                // 600 image gives size 800, 600.
                if (image != null && !uploadImageBean.isLoading() && !uploadImageBean.isFailed()) {
                    LargeImageInfo.Builder builder = new LargeImageInfo.Builder();
                    builder.setSize(image.getWidth(), image.getHeight());
                    builder.setUri(uploadImageBean.getLocalUri());
                    view.getClass();
                    builder.setSourceView(view);
                    largeImageListener2.onImageLoaded(builder.build());
                }
                return;
            }
        }
    }
}
