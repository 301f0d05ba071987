// Stand-in for AlphaPlayer's GL texture video view (not served by any registry): renders nothing, keeps its measured size,
// scale type, player controller and renderer for the app's AlphaVideoPlayer; no decoder surface is ever handed out.
package com.ss.ugc.android.alpha_player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.model.ScaleType;

import unnamed.AlphaVideoRenderer;
import unnamed.AlphaVideoView;
import unnamed.PlayerController;

public class AlphaVideoGLTextureView extends TextureView implements AlphaVideoView {
    /** Measured width and height of the view. */
    public int m;
    public int n;

    private ScaleType scaleType = ScaleType.ScaleAspectFill;
    private PlayerController playerController;
    private AlphaVideoRenderer renderer;

    public AlphaVideoGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        m = getMeasuredWidth();
        n = getMeasuredHeight();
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
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** No GL thread runs here, so the player never gets a surface. */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void requestRender() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
    }
}
