/*
 * Holds a header view binding together with two pixel sizes, avatarSize and badgeSize, that are
 * read once from dimension resources through the binding root's context at construction.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeAlneDexHeaderBinding;

public final class AlneDexHeaderHolder {
    public final IncludeAlneDexHeaderBinding binding;
    public final int avatarSize;
    public final int badgeSize;

    public AlneDexHeaderHolder(IncludeAlneDexHeaderBinding includeAlneDexHeaderBinding) {
        // getClass() throws NullPointerException at once if the binding is null, before any field
        // is set.
        includeAlneDexHeaderBinding.getClass();
        this.binding = includeAlneDexHeaderBinding;
        Context context = includeAlneDexHeaderBinding.getRoot().getContext();
        context.getClass();
        this.avatarSize = DimenUtils.getDimensionPixelSize(context, R.dimen.user_avatar_widget_size_64);
        Context context2 = this.binding.getRoot().getContext();
        context2.getClass();
        this.badgeSize = DimenUtils.getDimensionPixelSize(context2, R.dimen.milerex_badge_size_30);
    }
}
