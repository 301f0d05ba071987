/*
 * A compound row that inflates its own layout, holding an avatar list and a title text, and
 * exposes them through public fields along with an avatar size and spacing. Every constructor
 * calls init, which inflates into this view, finds both children and resolves the two dimensions
 * to pixels.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import li.etc.skycommons.view.DimenUtils;

public class HorizontalAvatarListView extends LinearLayout {
    public LayoutInflater inflater;
    public int avatarSize;
    public int avatarSpacing;
    public AvatarListLayout avatarLayout;
    public TextView titleView;

    public HorizontalAvatarListView(Context context) {
        super(context);
        this.init(context);
    }

    public HorizontalAvatarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public HorizontalAvatarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Because attach is true, the returned view is this layout, so the lookups search the
        // freshly inflated children.
        View view = inflater.inflate(R.layout.widget_horizontal_avatar_list_view, this, true);

        this.avatarLayout = view.findViewById(R.id.avatar_layout_list);
        this.titleView = view.findViewById(R.id.text_view);

        // Both sizes are read once, as whole pixels, from the application context.
        this.avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size_30);
        this.avatarSpacing = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_12);
    }
}
