/*
 * Item count plus per-index view binding; the default onBindView only null-checks the view.
 */
package unnamed;

import android.view.View;

public interface ItemViewAdapter {
    int count();
    void bindViewHolder(int i, View view);

    default void onBindView(View view) {
        view.getClass();
    }
}
