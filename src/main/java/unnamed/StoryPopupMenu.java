/*
 * A popup menu for the story screen with centred items, coloured from the story's ColorTheme.
 * Calling showPopupMenu while the menu is open closes it instead, so the same call toggles it.
 * Otherwise it builds two entries, a night mode switch with id 0 and a report item with id 1, and
 * shows them.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;


import com.velvoto.crucio.feature.story.story.tools.StoryResource2;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class StoryPopupMenu extends PopupMenu3 {
    public StoryPopupMenu(Activity activity) {
        super(activity);
    }

    @Override
    public final int getItemLayoutId() {
        return com.velvoto.theme.R.layout.v5_popup_menu_item_center;
    }

    public final void showPopupMenu(View anchor, ColorTheme storyTheme, Function2 listener) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        if (isShowing2()) {
            dismissIfShowing();
            return;
        }
        // The menu background takes the colour that the theme's bubble resolver gives as its text
        // colour; item text uses one fixed colour resource for both entries.
        int backgroundColor = StoryResource2.BubbleColorResolver.getTextColor(anchor.getContext(), storyTheme);
        getMenuLayout().setBackgroundColor(backgroundColor);
        int color = ContextCompat.getColor(getActivity(), R.color.story_popup_menu_text_color);
        boolean isNight = storyTheme.isNightUiActive();
        ArrayList list = new ArrayList();
        // The label offers the opposite of the current mode: the "no" string while night UI is
        // active, and the "yes" string otherwise.
        String string = App.getContext().getString(isNight ? R.string.setting_theme_night_mode_no : R.string.setting_theme_night_mode_yes);
        Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(resId)");
        list.add(new PopupMenu2.PopupMenuEntity(0, string, null, Integer.valueOf(color)));
        String string2 = App.getContext().getString(R.string.report);
        Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(resId)");
        list.add(new PopupMenu2.PopupMenuEntity(1, string2, null, Integer.valueOf(color)));
        // The listener gets the entry's menu id and its position (as the feature StoryPopupMenu hands them).
        setItemClickListener((entity, index) -> {
            listener.invoke(entity.getMenuId(), index);
            return Unit.INSTANCE;
        });
        setEntities(list);
        show(anchor, 0, 0, 80, false);
    }
}
