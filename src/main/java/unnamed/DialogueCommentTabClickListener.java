/*
 * Handles clicks on the dialogue comment tab bar and picks one of three actions from the mode byte
 * given at construction. Modes 0 and 1 write "comment" or "audio" into the tab view model's
 * selectedTab. Any other mode opens a popup menu anchored at the clicked view. Every path reaches
 * the fragment through the binder's callback, which must be a
 * Story3DialogueCommentTabFragment.TabCallback.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.story3.dialogue_comment.MoreClickAction;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment;
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabViewModel;
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentTabBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DialogueCommentTabClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 for the comment tab, 1 for the audio tab, and any other
     * value for the popup menu.
     */
    public final byte mode;
    public final Story3DialogueCommentTabBinder binder;

    public DialogueCommentTabClickListener(Story3DialogueCommentTabBinder binder, byte mode) {
        this.mode = mode;
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final Story3DialogueCommentTabBinder story3DialogueCommentTabBinder = binder;
                // The binder callback must be the fragment's TabCallback, otherwise this cast
                // throws ClassCastException.
                Story3DialogueCommentTabFragment f = ((Story3DialogueCommentTabFragment.TabCallback) story3DialogueCommentTabBinder.getCallback()).getFragment();
                Story3DialogueCommentTabViewModel model = f.getTabViewModel();
                // getClass() works only as a null check here: it throws NullPointerException
                // before setValue if the fragment returns no view model.
                model.getClass();
                // The tab is chosen by writing its string key into selectedTab, and mode 1 writes
                // "audio" the same way.
                model.selectedTab.setValue("comment");
                return;
            }
            case 1: {
                final Story3DialogueCommentTabBinder story3DialogueCommentTabBinder = binder;
                Story3DialogueCommentTabFragment f = ((Story3DialogueCommentTabFragment.TabCallback) story3DialogueCommentTabBinder.getCallback()).getFragment();
                Story3DialogueCommentTabViewModel model = f.getTabViewModel();
                model.getClass();
                model.selectedTab.setValue("audio");
                return;
            }
            default: {
                final Story3DialogueCommentTabBinder story3DialogueCommentTabBinder = binder;
                final View v2 = v;
                final Story3DialogueCommentTabFragment.TabCallback callback = (Story3DialogueCommentTabFragment.TabCallback) story3DialogueCommentTabBinder.getCallback();
                callback.getClass();
                Story3DialogueCommentTabFragment f = callback.getFragment();
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so the menu can only open from an attached fragment.
                final FragmentActivity activity = f.requireActivity();
                final PopupMenu2 menu = new CenterPopupMenu4(Objects.requireNonNull(activity));
                MoreClickAction moreClickAction = new MoreClickAction(f);
                // The menu holds a single entry with id 0, labelled with the dialog_menu_edit
                // string from the application context.
                List<PopupMenu2.PopupMenuEntity> menuList = new ArrayList<>();
                App.AppHolder companion = App.AppHolder;
                String edit = companion.getContext().getString(R.string.dialog_menu_edit);
                menuList.add(new PopupMenu2.PopupMenuEntity(0, edit));
                menu.setEntities(menuList);
                // Item clicks go to a MenuActionListener that wraps the MoreClickAction built for
                // this fragment, with mode 3.
                menu.setItemClickListener(new MenuActionListener(moreClickAction, (byte) 3));
                // The menu is shown against the clicked view with an x offset of 0, a y offset of
                // 20 dp converted to pixels, and Gravity.BOTTOM.
                menu.show(v2, 0, DimenUtils.dpToPx(20), Gravity.BOTTOM, true);
                return;
            }
        }
    }
}
