/*
 * Opens the tag detail screen. context and tagName are null-checked through getClass, and the tab
 * id is "square" when isSquare holds and null otherwise.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.tag.detail.TagDetailFragment;

public interface ContextLauncher {
    static void launch(Context context, String tagName, boolean isSquare) {
        context.getClass();
        tagName.getClass();
        String tabId = isSquare ? "square" : null;
        TagDetailFragment.Companion.getClass();
        TagDetailFragment.Companion.start(context, tagName, tabId);
    }
}
