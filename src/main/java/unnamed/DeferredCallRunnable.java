/*
 * Holds one call that needs an object and an int, so it can be posted as a Runnable. The byte id
 * picks which call run() makes on the target. Most ids forward the target and value unchanged to a
 * library lambda or to a static helper of the target's class, while ids 6 and 7 act inline on a
 * chapter dialog's list and on a tag layout. The target must be of the type its id expects, or the
 * cast throws a ClassCastException.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment;
import com.velvoto.crucio.ui.widget.TagExpandLayout;
import com.talnobex.appsdkdex.ads.MMNativeAdV2;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.appsdkdex.ads.WMAdSplashAd;

public final class DeferredCallRunnable implements Runnable {
    public final byte $id;
    /**
     * Held as Object so one class serves every id; it is cast only inside run().
     */
    public final Object target;
    /**
     * Passed through as the int argument, and its meaning depends on the id: a list position for
     * id 6, or a collapsed height for id 7.
     */
    public final int value;

    public DeferredCallRunnable(Object target, int value, byte b) {
        this.$id = b;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.$id;
        int i = this.value;
        Object target = this.target;
        switch (b) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.audio.AudioRendererEventListener$EventDispatcher", "lambda$audioSessionIdChanged$12", (AudioRendererEventListener.EventDispatcher) target, i);
                break;
            case 1:
                ((MMNativeAdV2) target).doRequest(i);
                break;
            case 2:
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.button.MaterialButton", "lambda$setIconSize$1", (MaterialButton) target, i);
                break;
            case 3:
                LibraryLambdasKt.callLibraryLambda("androidx.core.content.res.ResourcesCompat$FontCallback", "lambda$callbackFailAsync$1", (ResourcesCompat.FontCallback) target, i);
                break;
            case 4:
                ScopeCarouselView2.u((ScopeCarouselView2) target, i);
                break;
            case 5:
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.sidesheet.SideSheetBehavior", "lambda$setState$0", (SideSheetBehavior) target, i);
                break;
            case 6:
                // The layout manager is looked up when run() executes, not when the runnable was
                // built.
                Story3ChapterDialogFragment fragment = (Story3ChapterDialogFragment) target;
                Story3ChapterDialogFragment.Companion companion = Story3ChapterDialogFragment.Companion;
                RecyclerView.LayoutManager layoutManager = fragment.getBinding().recyclerView.getLayoutManager();
                // Any layout manager other than LinearLayoutManager makes this case do nothing,
                // since scrollToPositionWithOffset is called only on that type.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // Offset 0 puts item i flush with the start of the list; for example, a value
                    // of 12 brings item 12 to the top.
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
                break;
            case 7:
                TagExpandLayout tagExpandLayout = (TagExpandLayout) target;
                int i2 = TagExpandLayout.$stable;
                // expanded is read at run time. An expanded layout takes expandedHeight and
                // ignores the value, while a collapsed one takes the value, for example 120.
                int height = tagExpandLayout.expanded ? tagExpandLayout.expandedHeight : i;
                tagExpandLayout.getLayoutParams().height = height;
                // Changing layoutParams.height alone does not resize the view; requestLayout
                // schedules the measure pass that applies it.
                tagExpandLayout.requestLayout();
                break;
            case 8:
                WMAdInterstitial.a((WMAdInterstitial) target, i);
                break;
            case 9:
                WMAdNativeExpress.a((WMAdNativeExpress) target, i);
                break;
            case 10:
                WMAdNativePot.a((WMAdNativePot) target, i);
                break;
            case 11:
                WMAdRewardVideo.a((WMAdRewardVideo) target, i);
                break;
            default:
                // Every id above 11 also lands here, so such an id must be paired with a
                // WMAdSplashAd target.
                WMAdSplashAd.performRequest((WMAdSplashAd) target, i);
                break;
        }
    }
}
