/*
 * A Fresco SimpleDraweeView that passes all five constructors straight to its superclass and
 * overrides only touch dispatch.
 */
package li.etc.widget.largedraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

class PreviewDraweeView extends SimpleDraweeView {

    public PreviewDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public PreviewDraweeView(Context context) {
        super(context);
    }

    public PreviewDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Swallow every touch event so the preview never reacts to input
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super marks each event handled, so this view stays the
        // touch target for the whole gesture while its own click and touch listeners never run.
        return true;
    }
}
