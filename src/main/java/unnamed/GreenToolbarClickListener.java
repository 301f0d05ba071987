/*
 * Handles three kinds of toolbar click for Story3GreenActivity, reaching the activity through the
 * binder's callback, which the code casts to Story3GreenActivity.ToolbarListener. classId 0
 * finishes the activity, 1 starts GreenModeFragment from it, and any other value builds a popup
 * menu with a night-mode entry and a report entry and shows it anchored to the clicked view, or
 * dismisses it if it reports itself showing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.greenmode.GreenModeFragment;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenToolbarBinder;

import kotlin.collections.CollectionsKt;

public final class GreenToolbarClickListener implements View.OnClickListener {
    public final byte classId;
    /**
     * Its callback is fetched on each click rather than held here, so it must be a
     * Story3GreenActivity.ToolbarListener by click time or the cast throws ClassCastException.
     */
    public final Story3GreenToolbarBinder binder;

    public GreenToolbarClickListener(Story3GreenToolbarBinder story3GreenToolbarBinder, byte b) {
        this.classId = b;
        this.binder = story3GreenToolbarBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // Closes the activity at once, with no confirmation step.
                ToolbarCallback toolbarCallback = this.binder.getCallback();
                ((Story3GreenActivity.ToolbarListener) toolbarCallback).getActivity().finish();
                return;
            case 1:
                ToolbarCallback toolbarCallback2 = this.binder.getCallback();
                ((Story3GreenActivity.ToolbarListener) toolbarCallback2).getClass();
                GreenModeFragment.Companion companion = GreenModeFragment.Companion;
                Story3GreenActivity story3GreenActivity = ((Story3GreenActivity.ToolbarListener) toolbarCallback2).getActivity();
                companion.getClass();
                GreenModeFragment.Companion.start(story3GreenActivity);
                return;
            default:
                ToolbarCallback toolbarCallback3 = this.binder.getCallback();
                // The view is checked for null first because the popup menu is anchored to it
                // below.
                view.getClass();
                Story3GreenActivity.ToolbarListener toolbarListener = (Story3GreenActivity.ToolbarListener) toolbarCallback3;
                toolbarListener.getClass();
                Story3GreenActivity story3GreenActivity2 = toolbarListener.getActivity();
                PopupMenu2 popupMenu = new CenterPopupMenu(story3GreenActivity2);
                Resources resources = story3GreenActivity2.getResources();
                resources.getClass();
                // Night mode is read from the activity's resources before the menu is filled, so
                // the first entry's label offers the opposite of the current mode: the "no" string
                // when night mode is on, the "yes" string when it is off.
                boolean isNightMode = DimenUtils.isNightMode(resources);
                // The two actions are combined into the menu's item listener through
                // MultiActionLambda with classId 2, which decides which action runs for which
                // entry.
                GreenActivityAction greenActivityAction = new GreenActivityAction(story3GreenActivity2, (byte) 0);
                GreenActivityAction greenActivityAction2 = new GreenActivityAction(story3GreenActivity2, (byte) 1);
                if (popupMenu.isShowing2()) {
                    popupMenu.dismissIfShowing();
                } else {
                    // Both entries share this text color, resolved through the menu's activity
                    // context.
                    int i = com.velvoto.theme.R.color.theme_text_80;
                    Context context = popupMenu.getActivity();
                    int color = ContextCompat.getColor(context, i);
                    popupMenu.setItemClickListener(new MultiActionLambda(greenActivityAction, greenActivityAction2, (byte) 2));
                    String nightModeLabel = context.getString(isNightMode ? R.string.setting_theme_night_mode_no : R.string.setting_theme_night_mode_yes);
                    nightModeLabel.getClass();
                    String reportLabel = context.getString(R.string.report);
                    reportLabel.getClass();
                    // The entries carry ids 0 and 1, night mode first and report second, with the
                    // same color and the remaining slots passed as null or FALSE.
                    popupMenu.setEntities(CollectionsKt.listOf(new PopupMenu2.PopupMenuEntity[]{new PopupMenu2.PopupMenuEntity(0, nightModeLabel, null, Integer.valueOf(color), null, Boolean.FALSE), new PopupMenu2.PopupMenuEntity(1, reportLabel, null, Integer.valueOf(color), null, Boolean.FALSE)}));
                    // Shown against the clicked view with zero x and y offsets.
                    popupMenu.show(view, 0, 0, 80, false);
                }
                return;
        }
    }
}
