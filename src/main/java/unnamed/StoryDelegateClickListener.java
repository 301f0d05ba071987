/*
 * Handles buttons of dialogs raised by the story presenter, chosen by an action byte. Action 0
 * finishes the story host. Action 1 subscribes to the story's collection and then finishes the
 * host. Any other action turns reread off and syncs the reread view's selected state.
 */
package unnamed;

import android.content.DialogInterface;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.base.service.BackgroundHttpService;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.story.story.StoryActivity;
import com.velvoto.crucio.feature.story.story.StoryDelegatePresenter;

public final class StoryDelegateClickListener implements DialogInterface.OnClickListener {
    public final StoryDelegatePresenter presenter;
    public final byte action;

    public StoryDelegateClickListener(StoryDelegatePresenter storyDelegatePresenter, byte b) {
        this.action = b;
        this.presenter = storyDelegatePresenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                this.presenter.getHost().finish();
                break;
            case 1:
                // Without a login, the landing screen is started instead. The host stays open and
                // no subscription is sent.
                if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.Companion.start((StoryActivity) this.presenter.getHost());
                    return;
                }
                String collectionUuid = this.presenter.getViewModel().getStoryRepository().getStoryComposite().getCollection().getUuid();
                // The click is reported with a fixed label and true. The collection UUID is then
                // handed to the background service, and after that the host is finished.
                StoryAnalytics.reportStorySubscribeClick(collectionUuid, "退出时", true);
                BackgroundHttpService.INSTANCE.subscribeStory(collectionUuid);
                this.presenter.getHost().finish();
                return;
            default:
                this.presenter.getDialogPresenter().setRereadEnabled(false);
                ((StoryActivity) this.presenter.getHost()).getBinding().include.rereadView.setSelected(this.presenter.getDialogPresenter().isRereadEnabled());
                break;
        }
    }
}
