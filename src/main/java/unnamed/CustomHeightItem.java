/*
 * A list item that supplies its own height, style, type and view.
 */
package unnamed;

import android.view.View;

public interface CustomHeightItem {
    int getCustomHeight();

    int getStyle();

    int getType();

    View getView();
}
