package unnamed;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdLandscapeViewHolder;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdPortraitViewHolder;
import com.velvoto.crucio.feature.story3.reader.adapter.Story3SegmentDialogueAdTraditionalViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The confirm action of an ad row's close alert: all three variants report the ad as closed to the
 * presenter (onAdInvalidClose, as ActionClickListener's cases 21-23 do); variant only records which
 * view holder created the action.
 */
public final class DialogueAdAction implements Function0 {
    // Selects which view holder this action belongs to.
    public final byte variant;
    public final StoryReaderCallbacks presenter;
    public final ReaderBlock.DialogueAd ad;

    public DialogueAdAction(StoryReaderCallbacks presenter, ReaderBlock.DialogueAd dialogueAd, byte variant) {
        this.variant = variant;
        this.presenter = presenter;
        this.ad = dialogueAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Story3SegmentDialogueAdLandscapeViewHolder.Companion companion = Story3SegmentDialogueAdLandscapeViewHolder.Companion;
                // The same ad instance given at construction is passed on every invoke().
                this.presenter.onAdInvalidClose(this.ad);
                return Unit.INSTANCE;
            case 1:
                Story3SegmentDialogueAdPortraitViewHolder.Companion companion2 = Story3SegmentDialogueAdPortraitViewHolder.Companion;
                this.presenter.onAdInvalidClose(this.ad);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 is treated as the traditional view holder.
            default:
                Story3SegmentDialogueAdTraditionalViewHolder.Companion companion3 = Story3SegmentDialogueAdTraditionalViewHolder.Companion;
                this.presenter.onAdInvalidClose(this.ad);
                return Unit.INSTANCE;
        }
    }
}
