package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment;

/**
 * Fades the toolbar background in as the app bar collapses between startOffset and endOffset.
 */
public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {
    public final RedPacketPageFragment fragment;
    public final int startOffset;
    public final int endOffset;

    public AppBarAlphaListener(int startOffset, int endOffset, RedPacketPageFragment fragment) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.fragment = fragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.BaseOnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        RedPacketPageFragment.Companion companion = RedPacketPageFragment.Companion;
        // The offset is zero or negative while collapsing, so it is negated into a scroll
        // distance.
        int i2 = -i;
        int i3 = this.startOffset;
        float f = 1.0f;
        if (i2 < i3) {
            f = 0.0f;
        } else if (i3 <= i2 && i2 < this.endOffset) {
            // Linear ramp, e.g. start 100 and end 300 at distance 200 gives 0.5; at or past end it
            // stays 1.
            f = (float) (i2 - i3) / (this.endOffset - i3);
        }
        RedPacketPageFragment redPacketPageFragment = this.fragment;
        // Skips the update once the view is gone, since the binding is only valid during the view
        // lifecycle.
        if (FragmentViewBindingKt.hasViewLifecycle(redPacketPageFragment)) {
            redPacketPageFragment.getBinding().toolbarBackground.setAlpha(f);
        }
    }
}
