/*
 * Creates a view and shows text on it for a duration; selecting the view does nothing by default.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAdapter {
    default void setViewSelected(View view, Boolean bool) {
    }

    void showText(View view, CharSequence charSequence, int duration);

    View createView(ViewGroup viewGroup);
}
