/*
 * Handles clicks on the story comment dialog's tab bar, one class serving several views through a
 * mode byte. Two modes write a tab key into the tab view model's selectedTab. The remaining modes
 * open an action sheet anchored to the clicked view. Every path reaches the fragment by casting
 * the binder's getCallback(), so a callback of another type throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.story.dialog_comment2.MoreClickCallback;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment;
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabViewModel;
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentTabBinder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Modes 0 and 1 switch the selected tab. Any other mode opens a menu with one edit item. The
 * binder callback is the tab fragment in every mode.
 */
public final class CommentTabClickListener implements View.OnClickListener {
    public final StoryDialogCommentTabBinder binder;
    public final byte mode;

    public CommentTabClickListener(StoryDialogCommentTabBinder storyDialogCommentTabBinder, byte b) {
        this.mode = b;
        this.binder = storyDialogCommentTabBinder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                StoryDialogCommentTabFragment fragment = (StoryDialogCommentTabFragment) this.binder.getCallback();
                StoryDialogCommentTabFragment.Companion companion = StoryDialogCommentTabFragment.Companion;
                StoryDialogCommentTabViewModel tabViewModel = fragment.getTabViewModel();
                // getClass() throws if the tab view model is null, before selectedTab is touched.
                tabViewModel.getClass();
                // Only a string key is stored: this listener writes "comment" here and "audio" in
                // mode 1.
                tabViewModel.selectedTab.setValue("comment");
                return;
            case 1:
                StoryDialogCommentTabFragment fragment2 = (StoryDialogCommentTabFragment) this.binder.getCallback();
                StoryDialogCommentTabFragment.Companion companion2 = StoryDialogCommentTabFragment.Companion;
                StoryDialogCommentTabViewModel tabViewModel2 = fragment2.getTabViewModel();
                tabViewModel2.getClass();
                tabViewModel2.selectedTab.setValue("audio");
                return;
            default:
                StoryDialogCommentTabBinder storyDialogCommentTabBinder = this.binder;
                // The view is null-checked first because it serves as the anchor for the sheet
                // shown below.
                view.getClass();
                StoryDialogCommentTabFragment fragment3 = (StoryDialogCommentTabFragment) storyDialogCommentTabBinder.getCallback();
                FragmentActivity requireActivity = fragment3.requireActivity();
                // requireActivity throws when the fragment is detached, and requireNonNull adds a
                // null check on the result before the sheet is built.
                ActionSheet activityMenuDialog = new ActivityActionSheet(Objects.requireNonNull(requireActivity));
                MoreClickCallback moreClickCallback = new MoreClickCallback(fragment3);
                ArrayList arrayList = new ArrayList();
                App.AppHolder.getClass();
                // The label is read through the application context rather than through the
                // activity.
                String string = App.getContext().getString(R.string.dialog_menu_edit);
                string.getClass();
                // The menu item has id 0, and that id is what MoreClickCallback receives; no colour,
                // not marked as the current choice.
                arrayList.add(new ActionSheet.MenuItem(0, string, null, false));
                activityMenuDialog.setEntities(arrayList);
                // InsetsHandler wraps MoreClickCallback, so a tap on a menu item reaches the
                // fragment through that wrapper.
                activityMenuDialog.setItemClickListener(new InsetsHandler(moreClickCallback, (byte) 16));
                // The 20 dp value is converted to pixels first so the offset scales with screen
                // density; the other arguments are passed to show unchanged.
                activityMenuDialog.show(view, 0, DimenUtils.dpToPx(20), 80, true);
                return;
        }
    }
}
