/*
 * Handles the buttons of the story time-up dialog. Modes 0 and 1 both just dismiss it, and any
 * other mode subscribes to the next story's collection. That path needs a next story context on
 * the view model. A signed-out user is sent to the landing screen and the dialog stays open. For a
 * signed-in user it reports the subscribe event, asks the reader view model to subscribe, and then
 * dismisses.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.crucio.feature.story3.timeup.Story3TimeupDialog;

public final class Story3TimeupDialogClickListener implements View.OnClickListener {
    public final byte mode;
    public final Story3TimeupDialog object;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.mode;
        Story3TimeupDialog story3TimeupDialog = this.object;
        switch (b) {
            case 0:
                Story3TimeupDialog.Companion companion = Story3TimeupDialog.Companion;
                // dismissAllowingStateLoss does not throw when the host's state is already saved,
                // which a plain dismiss would.
                story3TimeupDialog.dismissAllowingStateLoss();
                return;
            case 1:
                Story3TimeupDialog.Companion companion2 = Story3TimeupDialog.Companion;
                story3TimeupDialog.dismissAllowingStateLoss();
                return;
            default:
                Story3TimeupDialog.Companion companion3 = Story3TimeupDialog.Companion;
                Story3ContextModel nextStoryContext = story3TimeupDialog.getViewModel().nextStoryContext;
                // Without a next story there is nothing to subscribe to, so the click is ignored
                // and the dialog stays open.
                if (nextStoryContext != null) {
                    if (!AuthStore.Companion.getAccount().isLoggedIn()) {
                        LandingActivity.Companion.start(story3TimeupDialog.requireContext());
                        return;
                    }
                    StoryEventReporter.instance.getClass();
                    StoryEventReporter.reportStorySubscribe(nextStoryContext.getCollection().getUuid(), "TimeUp页面", true);
                    // contextLazy may yield null. In that case the subscription is skipped, but
                    // the dialog is still dismissed.
                    Story3ReaderActionViewModel story3ReaderActionViewModel = (Story3ReaderActionViewModel) story3TimeupDialog.contextLazy.getValue();
                    if (story3ReaderActionViewModel != null) {
                        story3ReaderActionViewModel.subscribeCollection(true);
                    }
                    story3TimeupDialog.dismissAllowingStateLoss();
                    return;
                }
                return;
        }
    }

    public Story3TimeupDialogClickListener(Story3TimeupDialog story3TimeupDialog, byte b) {
        this.mode = b;
        this.object = story3TimeupDialog;
    }
}
