/*
 * Defers a size-related call until run. It either calls measure on an alpha video renderer with
 * the width, the height and two values read from a GL surface or texture view, or it makes a
 * static call on the rear display session consumer. Both constructors store into the same untyped
 * target and view fields, and run casts them according to kind.
 */
package unnamed;

import android.view.View;

import androidx.window.area.WindowAreaControllerImpl;

import com.ss.ugc.android.alpha_player.widget.AlphaVideoGLSurfaceView;
import com.ss.ugc.android.alpha_player.widget.AlphaVideoGLTextureView;

public final class AlphaViewSizeAction implements Runnable {
    public final byte kind;
    public final int width;
    public final int height;
    public final Object target;
    public final Object view;

    /**
     * Always kind 2, so run takes the default branch; here view holds the controller, not a View.
     */
    public AlphaViewSizeAction(int width, int height, WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer rearDisplayPresentationSessionConsumer, WindowAreaControllerImpl windowAreaControllerImpl) {
        this.kind = 2;

        this.width = width;
        this.height = height;
        this.target = rearDisplayPresentationSessionConsumer;
        this.view = windowAreaControllerImpl;
    }

    /**
     * Kind 0 needs an AlphaVideoGLSurfaceView and kind 1 an AlphaVideoGLTextureView, and the
     * listener must be an AlphaVideoRenderer; a mismatch throws ClassCastException in run.
     */
    public AlphaViewSizeAction(RendererListener rendererListener, int width, int height, View view, byte kind) {
        this.kind = kind;

        this.width = width;
        this.height = height;
        this.target = rendererListener;
        this.view = view;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object obj = this.view;
        Object obj2 = this.target;
        int i = this.height;
        int i2 = this.width;
        switch (b) {
            case 0:
                ((AlphaVideoRenderer) ((RendererListener) obj2)).measure(i2, i, ((AlphaVideoGLSurfaceView) obj).c, ((AlphaVideoGLSurfaceView) obj).d);
                return;
            case 1:
                ((AlphaVideoRenderer) ((RendererListener) obj2)).measure(i2, i, ((AlphaVideoGLTextureView) obj).m, ((AlphaVideoGLTextureView) obj).n);
                return;
            default:
                WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer.a(i2, i, (WindowAreaControllerImpl.RearDisplayPresentationSessionConsumer) obj2, (WindowAreaControllerImpl) obj);
                return;
        }
    }
}
