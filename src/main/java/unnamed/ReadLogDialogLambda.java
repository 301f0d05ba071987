/*
 * Shows a delete confirmation dialog for a read-log entry on the fragment's activity. Kind 0 picks
 * its message from the collection's state and wires kind 0 of DeleteReadLogClickListener. Any
 * other kind always uses the plain delete message and wires kind 1. The cancel button is given no
 * listener.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.storylist.readlog.DeleteReadLogClickListener;
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment;
import com.velvoto.theme.dialog.AppAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReadLogDialogLambda implements Function1 {
    public final ReadLogPageFragment fragment;
    public final byte kind;

    public ReadLogDialogLambda(ReadLogPageFragment readLogPageFragment, byte b) {
        this.kind = b;
        this.fragment = readLogPageFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                StoryComposite storyComposite = (StoryComposite) obj;
                ReadLogPageFragment.Companion companion = ReadLogPageFragment.Companion;
                storyComposite.getClass();
                ReadLogPageFragment readLogPageFragment = this.fragment;
                // requireActivity throws when the fragment isn't attached, so this must run while
                // it is.
                final DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(readLogPageFragment.requireActivity());
                CollectionBean collectionBean = storyComposite.getCollection();
                // Offline takes priority over locked: a collection that is both gets the offline
                // message, and one that is neither gets the plain delete message.
                alertDialogBuilder.setMessageRes(collectionBean.isOffline() ? R.string.read_log_story_offline_message : collectionBean.isLocked() ? R.string.read_log_story_locked_message : R.string.read_log_delete_message);
                // The listener keeps the fragment and the item, so the deletion runs only when the
                // positive button is tapped.
                alertDialogBuilder.setPositiveButton(R.string.delete, new DeleteReadLogClickListener((byte) 0, readLogPageFragment, storyComposite));
                alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                alertDialogBuilder.show();
                return unit;
            default:
                StoryComposite storyComposite2 = (StoryComposite) obj;
                ReadLogPageFragment.Companion companion2 = ReadLogPageFragment.Companion;
                storyComposite2.getClass();
                ReadLogPageFragment readLogPageFragment2 = this.fragment;
                final DialogBuilder alertDialogBuilder2 = new AppAlertDialog.AlertBuilder(readLogPageFragment2.requireActivity());
                alertDialogBuilder2.setMessageRes(R.string.read_log_delete_message);
                // Same dialog as kind 0, but the collection's state isn't checked.
                alertDialogBuilder2.setPositiveButton(R.string.delete, new DeleteReadLogClickListener((byte) 1, readLogPageFragment2, storyComposite2));
                alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
                alertDialogBuilder2.show();
                return unit;
        }
    }
}
