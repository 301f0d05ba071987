/*
 * Renders a horizontal row of small tag labels, one text view per sign item. Each label is drawn
 * with a rounded background span in the item's color. setSigns rebuilds the row from scratch on
 * each call.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvoto.crucio.model.SignItem;
import com.velvoto.crucio.view.widget.RoundBackgroundSpan;

import java.util.List;

import li.etc.skycommons.util.CollectionUtil;
import li.etc.skycommons.view.ColorUtil;

public class SignViewLayout extends LinearLayout {
    public SignViewLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public SignViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public SignViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public final void setSigns(List<SignItem> signItems) {
        // INVISIBLE, unlike GONE, keeps the row's space in the layout when there are no items.
        if (CollectionUtil.isEmpty(signItems)) {
            setVisibility(View.INVISIBLE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        removeAllViews();

        for (SignItem item : signItems) {
            // Items whose text starts with this fixed prefix are skipped. A non-empty list can
            // therefore still give a visible row with no labels.
            if (item.getText().startsWith("已读")) {
                continue;
            }

            TextView textView = new TextView(getContext());
            // Width -2 and height -2 are WRAP_CONTENT. The margin, padding and text
            // size below are raw values with no scaling.
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            layoutParams.rightMargin = 8;
            textView.setLayoutParams(layoutParams);

            textView.setPadding(6, 6, 6, 6);
            textView.setTextSize(8);

            // The parsed RGBA color is passed to the span twice. The span covers the whole text,
            // so every character sits on that background.
            int color = ColorUtil.parseRgba(item.getBackground_rgba());
            String text = item.getText();

            SpannableString spannableString = new SpannableString(text);
            RoundBackgroundSpan span = new RoundBackgroundSpan(color, color, 4, true, 2);
            spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString, TextView.BufferType.SPANNABLE);
            addView(textView);
        }
    }
}
