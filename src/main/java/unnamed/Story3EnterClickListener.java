/*
 * A click listener for a Story3ReaderEnterBinder with two modes chosen by the type byte. Type 0
 * first updates the view if the binder's binding exists: it marks the enter text selected and the
 * action unselected and forces the enter layout fully visible. It then calls onEnterClick. Any
 * other type only calls onActionClick.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder;

// type=0 显示进入布局后通知回调，其余直接通知回调
public final class Story3EnterClickListener implements View.OnClickListener {

    public final byte type;
    public final Story3ReaderEnterBinder binder;
    public Story3EnterClickListener(Story3ReaderEnterBinder story3ReaderEnterBinder, byte type) {
        this.type = type;
        this.binder = story3ReaderEnterBinder;
    }
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Story3ReaderEnterBinder story3ReaderEnterBinder = this.binder;
                ViewBinding viewBinding = story3ReaderEnterBinder.binding;
                if (viewBinding != null) {
                    IncludeStory3EnterLayoutBinding includeStory3EnterLayoutBinding = (IncludeStory3EnterLayoutBinding) viewBinding;
                    story3ReaderEnterBinder.setEnterTextSelected(true);
                    story3ReaderEnterBinder.setEnterActionSelected(false);
                    View story3EnterLayout = includeStory3EnterLayoutBinding.story3EnterLayout;
                    // Cancelling any running animation first keeps it, such as a fade still in
                    // progress, from overriding the alpha and visibility set next; visibility 0 is
                    // View.VISIBLE.
                    story3EnterLayout.animate().cancel();
                    story3EnterLayout.setAlpha(1.0f);
                    story3EnterLayout.setVisibility(0);
                }
                // The callback runs even when the binding is null, so the click is still reported
                // when the view update is skipped.
                story3ReaderEnterBinder.callback.onEnterClick();
                return;

            default:
                this.binder.callback.onActionClick();
                return;
        }
    }
}
