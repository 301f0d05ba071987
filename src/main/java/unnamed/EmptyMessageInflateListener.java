/*
 * Fills an empty-state layout at the moment its ViewStub inflates: it sets the stored image
 * resource and title, then lets the owning EmptyView theme the result.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class EmptyMessageInflateListener implements ViewStub.OnInflateListener {
    public final int imageRes;
    public final String title;
    public final EmptyView emptyView;

    public EmptyMessageInflateListener(int imageRes, String title, EmptyView emptyView) {
        this.imageRes = imageRes;
        this.title = title;
        this.emptyView = emptyView;
    }

    /**
     * Both ids must exist in the inflated layout, because findViewById returns null otherwise and
     * the call on it throws.
     */
    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        ((ImageView) inflated.findViewById(R.id.empty_image_view)).setImageResource(this.imageRes);
        ((TextView) inflated.findViewById(R.id.empty_title_view)).setText(this.title);
        this.emptyView.applyEmptyTheme(inflated);
    }
}
