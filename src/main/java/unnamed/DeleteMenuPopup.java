/*
 * Shows a popup menu anchored to a view with a single "删除" (delete) entry. The given callback is
 * wrapped in variant 5 of ComposeActionLambda and set as the item click listener before the
 * entries are set and the menu is shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DeleteMenuPopup extends PopupMenu3 {
    public DeleteMenuPopup(Activity activity) {
        super(activity);
    }

    public final void showDeleteMenu(View view, Function0 function0) {
        List entities = CollectionsKt.listOf(new PopupMenu2.PopupMenuEntity(0, "删除"));
        setItemClickListener(new ComposeActionLambda(function0, (byte) 5));
        setEntities(entities);
        show(view, 0, 0, 85, false);
    }
}
