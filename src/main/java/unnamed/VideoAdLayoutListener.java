package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.e.ads.cfg.VideoOption;

/**
 * Binds the ad video once its media view is laid out and visible.
 */
public class VideoAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BidAdHolder holder;

    public VideoAdLayoutListener(BidAdHolder bidAdHolder) {
        this.holder = bidAdHolder;
    }

    @Override
    public final void onGlobalLayout() {
        // While the view is hidden the listener stays registered and tries again on the next
        // layout pass.
        if (this.holder.mediaView.getVisibility() == View.VISIBLE) {
            if (this.holder.adData != null) {
                // A default VideoOption is built when the holder has none.
                this.holder.adData.bindMediaView(this.holder.mediaView, this.holder.videoOption == null ? new VideoOption.Builder().build() : this.holder.videoOption, this.holder.mediaListener);
            }
            if (this.holder.mediaView.getViewTreeObserver() != null) {
                // Removed after the first visible layout so the binding happens only once.
                this.holder.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
