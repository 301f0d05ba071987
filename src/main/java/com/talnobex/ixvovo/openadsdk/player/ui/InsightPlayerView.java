/*
 * Plays video on a TextureView, with a cover image laid over it, and drives one replaceable player
 * object. Player events arrive through adapter objects and the public static dispatch methods.
 * Those update the cover, loading indicator and texture transform first, then pass the event to
 * the optional external listeners. The texture's Surface and the player can arrive in either
 * order, because whichever comes second makes the setSurface call. Paths with an http or https
 * protocol go to the player as remote sources; anything else goes to the local-path call.
 */
package com.talnobex.ixvovo.openadsdk.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnobex.ixvovo.openadsdk.image.IImageCallBack;
import com.talnobex.ixvovo.openadsdk.image.util.ImageConfig;
import com.talnobex.ixvovo.openadsdk.media.ErrorInfo;
import com.talnobex.ixvovo.openadsdk.media.VideoScaleMode;
import com.ixvovo.openadsdk.player.core.PlayerBufferingState;
import app.media2.BufferingListener;
import com.talnobex.ixvovo.openadsdk.media.player.VideoSizeListener;
import com.talnobex.ixvovo.openadsdk.media.player.ErrorListener;
import com.talnobex.ixvovo.openadsdk.media.InsightPlayerFactory;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerConfig;
import com.talnobex.ixvovo.openadsdk.media.core.PlayerState;
import com.talnobex.ixvovo.openadsdk.media.player.PositionListener;
import com.talnobex.ixvovo.openadsdk.media.player.StateListener;
import com.talnobex.ixvovo.openadsdk.media.player.loading.DefaultLoadingIndicator;
import com.talnobex.ixvovo.openadsdk.media.player.loading.LoadingIndicator;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.proxy.InsightProxy;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import unnamed.InsightPlayerListenerAdapter;
import unnamed.MultiCallbackAdapter;

public class InsightPlayerView extends InsightAdView implements TextureView.SurfaceTextureListener {
    /**
     * Owned by this view: it is made from the texture when that becomes available, and released
     * when the texture is destroyed or release runs. setInsightPlayer hands it to a player that
     * arrives later.
     */
    public Surface surface;
    public TextureView textureView;
    public ImageView coverView;
    public InsightPlayer player;
    /**
     * Only stored here; getLooping reads it back.
     */
    public boolean looping = false;
    public String coverUrl;
    public String dataSource;
    public LoadingIndicator loadingIndicator;

    public StateListener stateListener;
    public BufferingListener bufferingListener;
    public ErrorListener errorListener;
    public PositionListener mPositionListener;
    /**
     * Read by transformVideo. CENTER_CROP and FIT_CENTER add a final scale; any other mode leaves
     * the video at its own pixel size, centred.
     */
    public VideoScaleMode videoScaleMode = VideoScaleMode.CENTER_CROP;
    /**
     * Reused across transforms and reset each time, so the steps always start from identity.
     */
    public Matrix transformMatrix;
    /**
     * Last size reported by the player, kept so that onSizeChanged can redo the transform after a
     * relayout.
     */
    private int videoWidth;
    private int videoHeight;


    public InsightPlayerView(Context context) {
        this(context, null);
    }

    public InsightPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InsightPlayerView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        initViews();
    }

    private void initViews() {
        // At this point no setter has run, so the player field is still unset when the indicator
        // is built.
        loadingIndicator = new DefaultLoadingIndicator(getContext(), player);
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(View.GONE);
        textureView = new TextureView(getContext());
        textureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        textureView.setSurfaceTextureListener(this);
        //添加首帧图
        ViewGroup.LayoutParams surfaceParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverView.setLayoutParams(surfaceParams);
        // The texture is added before the cover so the cover draws on top of the video. The black
        // background stays until PREPARED makes it transparent.
        addView(textureView, surfaceParams);

        addView(coverView, surfaceParams);
        setBackgroundColor(Color.BLACK);

    }

    /** 传入播放器，初始化FantiPlayerView */
    public void setInsightPlayer(InsightPlayer player) {
        // The listeners are cleared on the player passed in, and then this view's adapters are
        // bound to it. A different previous player has its listeners cleared and is released.
        // The argument must not be null.
        if (this.player != null && this.player != player) {
            clearPlayerListeners(this.player);
            this.player.release();
        }
        // Clearing the incoming player also deactivates the loading indicator, so a player that is
        // swapped in starts with it off.
        clearPlayerListeners(player);
        this.player = player;
        SdkLogger.logDebug("FantiPlayerView", "setInsightPlayer:" + player);
        bindPlayerListeners(player);
        // If the texture became available first, the player is given the existing surface here;
        // otherwise onSurfaceTextureAvailable does it later.
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    /** Takes a new player made by the player factory with the given settings. */
    public void setInsightPlayer(PlayerConfig config) {
        setInsightPlayer(InsightPlayerFactory.getInstance().obtainPlayer(config));
    }

    private void clearPlayerListeners(InsightPlayer oldPlayer) {
        oldPlayer.setOnStateChangeListener((StateListener) null);
        oldPlayer.setOnBufferingListener((BufferingListener) null);
        oldPlayer.setOnErrorListener((ErrorListener) null);
        oldPlayer.setOnVideoSizeListener((VideoSizeListener) null);
        oldPlayer.setOnPositionListener((PositionListener) null);
        // Runs for both the outgoing and the incoming player, so it is called twice when players
        // are swapped.
        loadingIndicator.deactivate();
    }

    private void bindPlayerListeners(InsightPlayer newPlayer) {
        // State changes go through their own adapter type. The other four callbacks each get a
        // separate adapter instance bound to this view.
        newPlayer.setOnStateChangeListener(new MultiCallbackAdapter(this, newPlayer, (byte) 15));
        newPlayer.setOnBufferingListener((BufferingListener) new InsightPlayerListenerAdapter(this));
        newPlayer.setOnErrorListener((ErrorListener) new InsightPlayerListenerAdapter(this));
        newPlayer.setOnVideoSizeListener((VideoSizeListener) new InsightPlayerListenerAdapter(this));
        newPlayer.setOnPositionListener((PositionListener) new InsightPlayerListenerAdapter(this));
    }


    /*
        通知监听器进度位置
     */
    public static void dispatchPosition(InsightPlayerView playerView, int position) {
        playerView.notifyPosition(position);
    }

    private void notifyPosition(int position) {
            // The first position tick means frames are showing, so a cover that is still visible
            // is hidden then.
            if (coverView.getVisibility() != GONE) {
                hideCover();
            }
            if (mPositionListener != null) {
                mPositionListener.onPosition(position);
            }
    }

    public static boolean dispatchError(InsightPlayerView playerView, InsightPlayer player, ErrorInfo errorInfo) {
        return playerView.onError(player, errorInfo);
    }

    public static void dispatchStateChange(InsightPlayerView playerView, InsightPlayer player, InsightPlayer sourcePlayer, PlayerState playerState) {
        playerView.onStateChanged(player, sourcePlayer, playerState);
    }

    public static void dispatchVideoSize(InsightPlayerView playerView, InsightPlayer player, int width, int height) {
        playerView.onVideoSizeChanged(player, width, height);
    }

    /**
     * The size is stored before the transform is tried, so it can be applied again from
     * onSizeChanged if the view has no layout yet.
     */
    private void onVideoSizeChanged(InsightPlayer insightPlayer, int width, int height) {
        SdkLogger.logDebug("FantiPlayerView", "onVideoSizeChanged, width=" + width + ",height=" + height);
        this.videoWidth = width;
        this.videoHeight = height;
        transformVideo(width, height);
    }

    private void transformVideo(int width, int height) {
        // Without a laid-out size, no scale can be worked out, so the transform is skipped.
        // onSizeChanged re-applies it once layout finishes.
        if (getHeight() == 0 || getWidth() == 0) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            int height2 = getHeight();
            int width2 = getWidth();
            return;
        }
        // Both ratios divide by the video size, so a zero width or height (not known yet) would
        // give an infinite or NaN scale; the transform waits for a real size.
        if (width <= 0 || height <= 0) {
            return;
        }
        SdkLogger.logDebug("FantiPlayerView", "transformVideo, getMeasuredWidth=" + getMeasuredWidth() + " getMeasuredHeight=" + getMeasuredHeight());
        SdkLogger.logDebug("FantiPlayerView", "transformVideo, getWidth=" + getWidth() + " getHeight=" + getHeight());
        float sx = ((float) getMeasuredWidth()) / ((float) width);
        float sy = ((float) getMeasuredHeight()) / ((float) height);
        SdkLogger.logDebug("FantiPlayerView", "transformVideo, sx=" + sx + " sy=" + sy);
        if (this.transformMatrix == null) {
            this.transformMatrix = new Matrix();
        } else {
            this.transformMatrix.reset();
        }

        // The matrix acts in view coordinates on video already stretched to fill the view.
        // preScale undoes that stretch back to the native size, and preTranslate centres it.
        // Example: a 1080x1920 view and a 1920x1080 video give a scale of (1.778, 0.5625) and a
        // shift of (-420, 420), which places a 1920x1080 frame centred in the view. The integer
        // division truncates odd differences by half a pixel.
        this.transformMatrix.preTranslate((float) ((getWidth() - width) / 2), (float) ((getHeight() - height) / 2));
        //本身就是一个缩放的过程
        this.transformMatrix.preScale(((float) width) / ((float) getWidth()), ((float) height) / ((float) getHeight()));

        // With the same numbers, sx=0.5625 and sy=1.778. CENTER_CROP takes the larger value, so
        // the frame becomes about 3413x1920: the height fills the view and the sides are cropped.
        // FIT_CENTER takes the smaller value, giving 1080x607.5, which fills the width with bars
        // above and below.
        if (this.videoScaleMode == VideoScaleMode.CENTER_CROP) {
            if (sy > sx) {
                this.transformMatrix.postScale(sy, sy, (float) (getWidth() / 2), (float) (getHeight() / 2));
            } else {
                this.transformMatrix.postScale(sx, sx, (float) (getWidth() / 2), (float) (getHeight() / 2));
            }
        } else if (this.videoScaleMode == VideoScaleMode.FIT_CENTER) {
            this.transformMatrix.postScale(Math.min(sx, sy), Math.min(sx, sy), (float) (getWidth() / 2), (float) (getHeight() / 2));
        }
        SdkLogger.logDebug("FantiPlayerView", "transformVideo, maxScale=" + sx + " , videoScaleMode = " + this.videoScaleMode);
        // postInvalidate can be called off the UI thread, so the redraw request is valid whichever
        // thread delivered the size.
        textureView.setTransform(this.transformMatrix);
        postInvalidate();
        SdkLogger.logDebug("FantiPlayerView", "transformVideo, videoWidth=" + width + ",videoHeight=" + height);
    }

    /**
     * Internal handling runs before the external listener is told. The listener receives
     * sourcePlayer rather than the player the adapter was bound to.
     */
    private void onStateChanged(InsightPlayer insightPlayer, InsightPlayer sourcePlayer, PlayerState playerState) {
        SdkLogger.logDebug("FantiPlayerView", "onStateChange:" + playerState.name() + " insightPlayer.isPlayWhenReady() : " + insightPlayer.isPlayWhenReady());
        if (playerState == PlayerState.PREPARED) {
            // Seeking to the player's own current position keeps any position that was set before
            // preparing. Playback then starts only if the player was flagged to play when ready.
            long savePosition = insightPlayer.getCurrentPosition();
            insightPlayer.seekTo(savePosition);
            if (insightPlayer.isPlayWhenReady()) {
                insightPlayer.start();
            }
            hideCover();
            setBackgroundColor(Color.TRANSPARENT);
        } else if (playerState == PlayerState.STARTED) {
            onStarted();
            // The loading indicator runs only while there is audible volume; setVolume applies the
            // same rule when the volume changes later.
            if (insightPlayer.getVolume() > 0) {
                if(loadingIndicator != null){
                    loadingIndicator.activate();
                }
            }
            SdkLogger.logDebug("FantiPlayerView", " getVolume:" + insightPlayer.getVolume());
        } else if (playerState == PlayerState.COMPLETED) {
            hideCover();
        } else if (playerState == PlayerState.STOPPED || playerState == PlayerState.END) {
            loadingIndicator.deactivate();
        } else if (playerState == PlayerState.ERROR) {
            loadingIndicator.deactivate();
            showCover();
            if(!TextUtils.isEmpty(coverUrl)){
                loadCover(coverUrl);
            }
        }
        if (stateListener != null) {
            stateListener.onStateChange(sourcePlayer, playerState);
        }
    }

    public static void dispatchBuffering(InsightPlayerView view, PlayerBufferingState bufferingInfo) {
        view.onBuffering(bufferingInfo);
    }


    private void onBuffering(PlayerBufferingState bufferingInfo) {
        if (bufferingListener != null) {
            bufferingListener.onBufferingState(bufferingInfo);
        }
    }

    /**
     * The error listener is notified, but false is returned in every case.
     */
    private boolean onError(InsightPlayer insightPlayer, ErrorInfo errorInfo) {
        if (errorListener != null) {
            errorListener.onError(insightPlayer, errorInfo);
        }
        return false;
    }

    /**
     * Plain file paths such as "/sdcard/a.mp4" have no protocol, so they throw, get logged and
     * count as non-HTTP. "file:" URLs parse, but their protocol is not http, so both cases go the
     * local route.
     */
    private boolean isHttpUrl(String str) {
        try {
            URL url = new URL(str);
            String protocol = url.getProtocol();
            if (protocol.equals("http") || protocol.equals("https")) {
                return true;
            }
            return false;
        } catch (MalformedURLException e) {
            SdkLogger.logError(e);
            return false;
        }
    }

    public void attach() {
        SdkLogger.logDebug("FantiPlayerView", "attach ... " + this);
    }

    /**
     * attach only logs. Prepare is passed on only when a player is set.
     */
    public void prepare() {
        attach();
        if (player != null) {
            player.prepare();
        }
    }

    /**
     * An empty argument falls back to the stored cover URL. If both are empty, nothing is loaded
     * and the cover stays as it is.
     */
    public void reloadCover(String cover) {
        if (TextUtils.isEmpty(cover)) {
            cover = coverUrl;
        }
        if(coverView != null && !TextUtils.isEmpty(cover)){
            loadCover(cover);
            showCover();
        }

    }

    /**
     * The callback may run after this view is released. On failure the image is cleared; on
     * success the image is set only if the bitmap has not been recycled.
     */
    public void loadCover(String coverUrl) {
        ImageConfig imageConfig = new ImageConfig.Builder(getContext()).url(coverUrl).build();
        InsightProxy.getInstance().getImageLoader().load(imageConfig, new IImageCallBack() {
            @Override
            public void onFailure(String s) {
                if(coverView != null){
                    coverView.setImageBitmap(null);
                }
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if(coverView != null && !bitmap.isRecycled()){
                    coverView.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void showCover() {
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
    }

    public void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
    }

    public void setCover(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDataSource(Uri uri) {
        loadDataSource(uri, null);
    }

    /**
     * The Uri goes through toString and parse before it reaches the player. Any exception,
     * including one from a null uri, is logged and the cover is shown instead of the video.
     */
    public void loadDataSource(Uri uri, Map<String, String> header) {
        try {
            if (player != null) {
                String path = uri.toString();
                player.setDataSource(getContext(), Uri.parse(path), header);
            }
        } catch (Exception e) {
            SdkLogger.logError("FantiPlayerView setDataSource", e);
            showCover();
        }
    }

    /**
     * The path is recorded even when no player is set, but it is only passed to a player that is
     * already set. Clearing the bitmap and hiding the cover removes the previous source's image.
     */
    public void setDataSource(String path) {
        if(TextUtils.isEmpty(path)){
            return;
        }
        this.dataSource = path;
        coverView.setImageBitmap(null);
        hideCover();
        if (isHttpUrl(path)) {
            if (player != null) {
                player.setDataSource(getContext(), path);
            }
        } else {
            setLocalDataSource(path);
        }
    }


    public void setLocalDataSource(String path) {
        try {
            if (player != null) {
                // Unreachable from setDataSource, which rejects empty paths, but a direct call
                // shows the cover and still passes the path on.
                if (TextUtils.isEmpty(path)) {
                    showCover();
                }
                player.setLocalDataSource(path);
            }
        } catch (Exception e) {
            SdkLogger.logError("FantiPlayerView setDataSource", e);
            showCover();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void setVolume(int progress) {
        if (player != null) {
            // The int is widened to float as is. A volume of 0 turns the loading indicator off,
            // and any positive value turns it on.
            player.setVolume((float) progress);
            if(player != null && loadingIndicator != null){
                if (player.getVolume() > 0) {
                    loadingIndicator.activate();
                } else {
                    loadingIndicator.deactivate();
                }
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            // The state is read straight after stop only so it can be logged.
            PlayerState playerState = getState();
            if (playerState != null) {
                SdkLogger.logDebug("FantiPlayerView", playerState.name());
            }

        }
    }

    public int getDuration() {
        // The player's long values are narrowed to int. Without a player, both this and
        // getCurrentPosition return 0.
        return player != null ? (int) player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }


    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Empty hook that onStateChanged calls on STARTED, before the loading indicator check.
     */
    public void onStarted() {

    }

    public void setLooping(final boolean isLooping) {
        this.looping = isLooping;
    }

    public boolean getLooping() {
        return looping;
    }

    public void setOnVideoStateChangeListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setOnVideoBufferingListener(BufferingListener bufferingListener) {
        this.bufferingListener = bufferingListener;

    }

    public void setOnVideoErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void release() {
        // After this, the view has no player: control calls do nothing and getState returns IDLE
        // until setInsightPlayer is called again. The indicator is deactivated only if a player
        // was present.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (player != null) {
            player.release();
            player = null;
            if(loadingIndicator != null){
                loadingIndicator.deactivate();
            }
        }
    }

    public PlayerState getState() {
        if (player == null) {
            return PlayerState.IDLE;
        } else {
            return player.getState();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        SdkLogger.logDebug("FantiPlayerView", "onSurfaceTextureSizeChanged, width=" + width + ",height=" + height);
        // A Surface left from an earlier texture is released before the new one replaces it.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);
        if (player != null) {
            player.setSurface(this.surface);
        }
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        SdkLogger.logDebug("FantiPlayerView", "onSurfaceTextureSizeChanged, width=" + width + ",height=" + height);
        // If the TextureView holds a different texture than the one reported, it is re-attached.
        // onSurfaceTextureUpdated repeats the same check on each frame.
        if (textureView.getSurfaceTexture() != surface) {
            textureView.setSurfaceTexture(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        SdkLogger.logDebug("FantiPlayerView", "onSurfaceTextureDestroyed, mSurfaceTexture =  , surfaceTexture = " + surface);
        // The player is detached before the Surface is released, so it never holds a released
        // surface. Returning true lets the TextureView release the SurfaceTexture itself.
        if (player != null) {
            player.setSurface((Surface) null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (textureView.getSurfaceTexture() != surface) {
            textureView.setSurfaceTexture(surface);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        SdkLogger.logDebug("FantiPlayerView", "onSizeChanged, w=" + w + ",h=" + h);
        // A relayout changes the view size the transform depends on, so it is applied again once a
        // video size is known.
        if (videoWidth > 0 && videoHeight > 0) {
            transformVideo(videoWidth, videoHeight);
        }
    }

    public InsightPlayer getInsightPlayer() {
        return player;
    }

    public void setOnVideoPositionListener(PositionListener positionListener) {
        this.mPositionListener = positionListener;
    }

    /**
     * Takes effect at the next transform, which runs on a video size change or a view size change.
     */
    public void setVideoScaleMode(VideoScaleMode videoScaleMode) {
        this.videoScaleMode = videoScaleMode;
    }
}
