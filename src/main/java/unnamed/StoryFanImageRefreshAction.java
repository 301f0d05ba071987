/*
 * Acts on the fan image fragment's adapter and always returns Unit. Types 0 and 1 call refresh,
 * and every other value calls retry.
 */
package unnamed;

import com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryFanImageRefreshAction implements Function0 {
    // 0 and 1 refresh the adapter, any other value retries it
    public final byte type;
    /**
     * The adapter is read from this fragment on each invocation, so the call goes to whichever
     * adapter the fragment holds at that time.
     */
    public final StoryFanImageFragment fragment;

    public StoryFanImageRefreshAction(StoryFanImageFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 and 1 make the same refresh call, so either value gives the same result.
        // Negative bytes and values above 1 fall through to retry.
        switch (this.type) {
            case 0:
                StoryFanImageFragment storyFanImageFragment = this.fragment;
                storyFanImageFragment.adapter.refresh();
                return Unit.INSTANCE;
            case 1:
                StoryFanImageFragment storyFanImageFragment2 = this.fragment;
                storyFanImageFragment2.adapter.refresh();
                return Unit.INSTANCE;
            default:
                StoryFanImageFragment storyFanImageFragment3 = this.fragment;
                storyFanImageFragment3.adapter.retry();
                return Unit.INSTANCE;
        }
    }
}
