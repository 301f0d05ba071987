/*
 * Holds one render's state: the rendering infra it was built with, a pending image list that
 * starts empty, and a last request id that starts at -1.
 */
package unnamed;

import com.facebook.fresco.ui.common.ImageRenderingInfra;

import java.util.ArrayList;

public class ImageRenderState {
    public final ArrayList pendingImages;
    public final ImageRenderingInfra renderingInfra;
    public long lastRequestId = -1;

    public ImageRenderState(ImageRenderingInfra imageRenderingInfra) {
        this.renderingInfra = imageRenderingInfra;
        this.pendingImages = new ArrayList();
    }
}
