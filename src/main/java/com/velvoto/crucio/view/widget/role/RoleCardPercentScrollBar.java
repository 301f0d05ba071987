package com.velvoto.crucio.view.widget.role;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The role card scroll bar under its older package name, for the layouts that still use it.
 */
public class RoleCardPercentScrollBar extends com.velvoto.crucio.ui.widget.role.RoleCardPercentScrollBar {

    public RoleCardPercentScrollBar(Context context) {
        super(context);
    }

    public RoleCardPercentScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleCardPercentScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
