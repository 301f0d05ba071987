/*
 * Defers an edit of one profile moment: invoking it asks the page adapter to edit the stored item,
 * then returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.moment.adapter.profile.ProfileMomentPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every kind value runs the same editMoment(item) call. The kind byte only tells apart where the
 * task was created, not what it does.
 */
public final class ProfileMomentRefreshTask implements Function0 {
    public final byte kind;
    public final ProfileMomentPageAdapter adapter;
    /**
     * The adapter and item are fixed when the task is built, so every invocation edits the same
     * item.
     */
    public final ProfileMomentModel item;

    public ProfileMomentRefreshTask(final ProfileMomentPageAdapter adapter, final ProfileMomentModel item, final byte kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Kinds above 3 reach the innermost branch, so no kind value is rejected.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        this.adapter.editMoment(this.item);
                        return Unit.INSTANCE;
                    }
                    this.adapter.editMoment(this.item);
                    return Unit.INSTANCE;
                }
                this.adapter.editMoment(this.item);
                return Unit.INSTANCE;
            }
            this.adapter.editMoment(this.item);
            return Unit.INSTANCE;
        }
        this.adapter.editMoment(this.item);
        return Unit.INSTANCE;
    }
}
