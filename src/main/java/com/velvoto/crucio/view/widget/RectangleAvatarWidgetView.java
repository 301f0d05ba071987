/*
 * Frame holding two drawee views, a widget image and an avatar, in which the avatar is forced into
 * a square sized from the frame's measured width.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

public class RectangleAvatarWidgetView extends FrameLayout {
    private SimpleDraweeView widgetView;
    private SimpleDraweeView avatarView;

    public RectangleAvatarWidgetView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RectangleAvatarWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RectangleAvatarWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_rectangle_avatar_widget_view, this, true);
        widgetView = rootView.findViewById(R.id.widget_view);
        avatarView = rootView.findViewById(R.id.avatar_view);

        // Loads the bundled placeholder avatar as a resource URI so something shows until a caller
        // of getAvatarView sets a real image; the layout editor preview skips it.
        if (!isInEditMode()) {
            avatarView.setImageURI(UriUtil.getUriForResourceId(R.drawable.placeholder_avatar_96));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The avatar is re-measured after the frame's own pass, overriding the size the frame gave
        // it: a frame 160 px wide gives 160 / 1.6 = 100, so the avatar is 100 by 100 px.
        int size = (int) (getMeasuredWidth() / 1.6F);
        int realSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        avatarView.measure(realSpec, realSpec);
    }

    public SimpleDraweeView getAvatarView() {
        return avatarView;
    }

}
