/*
 * Lays out a tag label, a title and an image in a horizontal row. The three children are found by
 * position after inflation, and inflation fails unless all three have the expected types.
 * Measurement first runs the LinearLayout pass and then measures the children again. The tag and
 * image are measured first, and the title gets whatever width remains, so a long title cannot push
 * the image out. The final size sums the children's widths and takes the tallest child's height,
 * both including margins and padding.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * tag && 标题 && image
 */
public class UgcEditorChapterLayout extends LinearLayout {
    /**
     * Holds child 0, the tag label.
     */
    public TextView textView;
    /**
     * Holds child 1, which is also placed second by the LinearLayout layout pass.
     */
    public TextView titleView;
    /**
     * Holds child 2.
     */
    public ImageView imageView;

    public UgcEditorChapterLayout(Context context) {
        super(context);
    }

    public UgcEditorChapterLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UgcEditorChapterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UgcEditorChapterLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 第一个View
        View v0 = getChildAt(0);
        // Only the type is checked, so any TextView subclass, such as an EditText, is accepted in
        // the first two positions.
        if (v0 instanceof TextView) {
            textView = ((TextView) v0);
        }

        // 第二个View
        View v1 = getChildAt(1);
        if (v1 instanceof TextView) {
            titleView = ((TextView) v1);
        }

        // 第三个View
        View v2 = getChildAt(2);
        if (v2 instanceof ImageView) {
            imageView = ((ImageView) v2);
        }

        // 三个子 View 必须都存在
        if (textView == null || titleView == null || imageView == null) {
            throw new IllegalArgumentException("mTextView == null or mPublishStoryEditorTitle == null or mImageView == null");
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The LinearLayout pass runs first; its measured size is then overwritten by
        // setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;

        // The accumulated width starts with the horizontal padding and is passed as the used width
        // to each later child.
        maxWidth += getPaddingLeft() + getPaddingRight();

        if (textView != null && textView.getVisibility() != GONE) {
            measureChildWithMargins(textView, widthMeasureSpec, maxWidth, heightMeasureSpec, 0);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) textView.getLayoutParams();
            maxWidth += textView.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            maxHeight = Math.max(maxHeight, textView.getMeasuredHeight() + marginLayoutParams.topMargin
                    + marginLayoutParams.bottomMargin + getPaddingTop() + getPaddingBottom());
            childState = View.combineMeasuredStates(childState, textView.getMeasuredState());
        }

        if (imageView != null && imageView.getVisibility() != GONE) {
            // The image is measured before the title, using only the width consumed so far by the
            // tag.
            measureChildWithMargins(imageView, widthMeasureSpec, maxWidth, heightMeasureSpec, 0);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            maxWidth += imageView.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            maxHeight = Math.max(maxHeight, imageView.getMeasuredHeight() + marginLayoutParams.topMargin +
                    marginLayoutParams.bottomMargin + getPaddingTop() + getPaddingBottom());
            childState = View.combineMeasuredStates(childState, imageView.getMeasuredState());
        }

        if (titleView != null && titleView.getVisibility() != GONE) {
            // The title is measured last and gets the remaining width; for example, with a 300px
            // exact width, a 50px tag and a 30px image, it gets 220px minus its own margins.
            measureChildWithMargins(titleView, widthMeasureSpec, maxWidth, heightMeasureSpec, 0);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) titleView.getLayoutParams();
            maxWidth += titleView.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            maxHeight = Math.max(maxHeight, titleView.getMeasuredHeight() + marginLayoutParams.topMargin
                    + marginLayoutParams.bottomMargin + getPaddingTop() + getPaddingBottom());
            childState = View.combineMeasuredStates(childState, titleView.getMeasuredState());
        }

        // The child states are merged so the parent can see a too-small constraint; the height
        // state must be shifted into the height bits before resolving.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec,
                        childState << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

}
