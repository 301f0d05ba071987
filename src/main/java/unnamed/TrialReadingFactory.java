/*
 * Factory for the trial reading fragment's adapters: kind 0 returns the concat adapter of the
 * adapter the fragment already holds, and any other kind builds a new adapter wired to the
 * fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment;
import com.velvoto.crucio.feature.ugc_short.trail.adapter.SugcTrialReadingAdapter;

import kotlin.jvm.functions.Function0;

public final class TrialReadingFactory implements Function0 {
    public final byte kind;
    public final SugcTrialReadingFragment fragment;

    public TrialReadingFactory(SugcTrialReadingFragment sugcTrialReadingFragment, byte b) {
        this.kind = b;
        this.fragment = sugcTrialReadingFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SugcTrialReadingFragment.Launcher launcher = SugcTrialReadingFragment.INSTANCE;
                return ((SugcTrialReadingAdapter) this.fragment.adapter.getValue()).getConcatAdapter();
            default:
                SugcTrialReadingFragment.Launcher launcher2 = SugcTrialReadingFragment.INSTANCE;
                SugcTrialReadingAdapter sugcTrialReadingAdapter = new SugcTrialReadingAdapter();
                // The callback is an inner instance bound to this fragment, so adapter events
                // reach the fragment that created it.
                sugcTrialReadingAdapter.callback = this.fragment.new AdapterCallback();
                return sugcTrialReadingAdapter;
        }
    }
}
