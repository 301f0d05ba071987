/*
 * Fades a red-packet page's toolbar background in as its app bar scrolls away: each offset change
 * becomes an alpha from 0 to 1, which is written to the bound view only when the fragment has a
 * view lifecycle.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment;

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
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        RedPacketPageFragment.Companion companion = RedPacketPageFragment.Companion;
        // verticalOffset is zero or negative, so negating it gives a distance that grows as the
        // bar scrolls up.
        int scrollDistance = -verticalOffset;
        int start = this.startOffset;
        float alpha = 1.0f;
        if (scrollDistance < start) {
            alpha = 0.0f;
        } else if (start <= scrollDistance && scrollDistance < this.endOffset) {
            // Linear ramp between the two offsets: with start 100 and end 300, a distance of 200
            // gives (200 - 100) / 200 = 0.5. At or past endOffset alpha stays 1. If endOffset
            // equals startOffset this branch can't be reached, so no division by zero occurs.
            alpha = (float) (scrollDistance - start) / (this.endOffset - start);
        }
        RedPacketPageFragment redPacketPageFragment = this.fragment;
        // getBinding is only reached when hasViewLifecycle reports true for the fragment.
        if (FragmentViewBindingKt.hasViewLifecycle(redPacketPageFragment)) {
            redPacketPageFragment.getBinding().toolbarBackground.setAlpha(alpha);
        }
    }
}
