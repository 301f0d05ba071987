// Stand-in for AlphaPlayer's GL surface video view (not served by any registry): a GLSurfaceView that runs the app's
// AlphaVideoRenderer, hands the decoder surface to the player (message 8) and keeps its measured size for the renderer.
package com.ss.ugc.android.alpha_player.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.model.ScaleType;

import unnamed.AlphaVideoRenderer;
import unnamed.AlphaVideoView;
import unnamed.PlayerController;

public class AlphaVideoGLSurfaceView extends GLSurfaceView implements AlphaVideoView {
    /** Measured width and height of the view. */
    public int c;
    public int d;

    private int videoWidth;
    private int videoHeight;
    private ScaleType scaleType = ScaleType.ScaleAspectFill;
    private PlayerController playerController;
    private AlphaVideoRenderer renderer;
    private volatile boolean surfaceReady;

    public AlphaVideoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setPreserveEGLContextOnPause(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        c = getMeasuredWidth();
        d = getMeasuredHeight();
        measureRenderer();
    }

    @Override
    public void addView(ViewGroup parentView) {
        if (getParent() == parentView) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parentView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void detach(ViewGroup parentView) {
        if (getParent() == parentView) {
            parentView.removeView(this);
        }
    }

    @Override
    public void setPlayerController(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public PlayerController getPlayerController() {
        return playerController;
    }

    @Override
    public void setVideoRenderer(AlphaVideoRenderer renderer) {
        this.renderer = renderer;
        // The renderer makes the decoder's surface on the GL thread; the player attaches it (message 8).
        renderer.setSurfaceCallback(surface -> {
            surfaceReady = true;
            PlayerController controller = playerController;
            if (controller != null) {
                Message message = Message.obtain();
                message.what = 8;
                message.obj = surface;
                controller.sendToPlayerThread(message);
            }
        });
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }
        measureRenderer();
    }

    private void measureRenderer() {
        AlphaVideoRenderer r = renderer;
        if (r == null) {
            return;
        }
        int vw = videoWidth, vh = videoHeight, w = c, h = d;
        queueEvent(() -> r.measure(vw, vh, w, h));
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public boolean isReady() {
        return surfaceReady;
    }

    @Override
    public void release() {
        surfaceReady = false;
        AlphaVideoRenderer r = renderer;
        if (r != null) {
            queueEvent(r::onSurfaceDestroyed);
        }
    }
}
