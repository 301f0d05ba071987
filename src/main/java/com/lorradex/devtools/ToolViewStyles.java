/*
 * Shared styling helpers for tool-page views: two TextView styles, a card container and the
 * rounded background it uses, with sizes in dp passed through DimensionUtils.toPx.
 */
package com.lorradex.devtools;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DimensionUtils;

import unnamed.CommonHelpers;

/**
 * 统一处理工具页视图的静态样式与 View 创建。
 */
public final class ToolViewStyles {

    public static void applyTextStyle(TextView tv) {
        Context ctx = tv.getContext();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(0xff1e2c40);
        tv.setSingleLine(false);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setMinHeight(DimensionUtils.toPx(ctx, 44));
        tv.setPadding(DimensionUtils.toPx(ctx, 2), DimensionUtils.toPx(ctx, 8), DimensionUtils.toPx(ctx, 2), DimensionUtils.toPx(ctx, 8));
    }

    /**
     * Same settings as applyTextStyle except the padding, 14 horizontal and 10 vertical instead of
     * 2 and 8.
     */
    public static void applyLargeTextStyle(TextView tv) {
        Context ctx = tv.getContext();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(0xff1e2c40);
        tv.setSingleLine(false);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setMinHeight(DimensionUtils.toPx(ctx, 44));
        tv.setPadding(DimensionUtils.toPx(ctx, 14), DimensionUtils.toPx(ctx, 10), DimensionUtils.toPx(ctx, 14), DimensionUtils.toPx(ctx, 10));
    }

    public static FrameLayout createCardLayout(Context context) {
        FrameLayout card = new FrameLayout(context);
        // Light fill with an 8 radius and a 1 wide border; because that stroke width is above
        // zero, createRoundedBackground draws the border.
        card.setBackground(createRoundedBackground(context, 0xfffafbfd, 8, 1, 0xffd7dfea));
        card.setPadding(DimensionUtils.toPx(context, 6), DimensionUtils.toPx(context, 6), DimensionUtils.toPx(context, 6), DimensionUtils.toPx(context, 6));
        card.setMinimumHeight(DimensionUtils.toPx(context, 120));
        return card;
    }

    public static GradientDrawable createRoundedBackground(Context context, int fill, int radiusDp, int strokeDp, int strokeColor) {
        GradientDrawable drawable = CommonHelpers.createSolidDrawable(fill);
        drawable.setCornerRadius(DimensionUtils.toPx(context, radiusDp));
        // A strokeDp of 0 or less leaves the drawable without a border, keeping just the fill and
        // rounded corners.
        if (strokeDp > 0) {
            drawable.setStroke(DimensionUtils.toPx(context, strokeDp), strokeColor);
        }
        return drawable;
    }
}
