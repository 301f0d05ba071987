/*
 * Lays out a horizontal row of badge icons chosen by numeric id. initAttrs reads spacing, size and
 * alignment from attributes once, at construction. setBadges then rebuilds the row's children,
 * inflating one image view per id and sizing it with those stored values.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvoto.crucio.R;

import java.util.List;

import li.etc.skycommons.util.CollectionUtil;
import unnamed.DimenUtils;

public class BadgeListLayout extends LinearLayout {
    private int badgeSpacing;
    private int badgeSize;

    public BadgeListLayout(Context context) {
        super(context);

        initAttrs(context, null);
    }

    public BadgeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeListLayout);
        int defaultBadgeSpacing = DimenUtils.getPixelSize(context, R.dimen.mtrl_space_4);
        int defaultBadgeSize = DimenUtils.getPixelSize(context, R.dimen.mtrl_space_24);

        // Index 2 is the spacing and index 1 is the size. Each falls back to its dimension
        // resource when the attribute is absent.
        badgeSpacing = ta.getDimensionPixelSize(2, defaultBadgeSpacing);
        badgeSize = ta.getDimensionPixelSize(1, defaultBadgeSize);

        // Index 0 picks the alignment: true keeps the badges on the row's bottom edge, and false
        // centers them vertically.
        setGravity(ta.getBoolean(0, false) ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        ta.recycle();
    }

    public final void setBadges(List<Integer> badges) {
        // A null or empty list hides the row and returns at once. A non-empty list clears the
        // earlier children first, so repeated calls do not stack up badges.
        if (CollectionUtil.isEmpty(badges)) {
            setVisibility(GONE);
            return;
        } else {
            removeAllViews();
            setVisibility(VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Ids 1 to 4 each map to their own drawable. Badges appear in list order, and a duplicate
        // id shows its badge again.
        for (Integer id : badges) {
            int drawable;
            switch (id) {
                case 1:
                    drawable = R.drawable.ic_badge_1;
                    break;
                case 2:
                    drawable = R.drawable.ic_badge_2;
                    break;
                case 3:
                    drawable = R.drawable.ic_badge_3;
                    break;
                case 4:
                    drawable = R.drawable.ic_badge_4;
                    break;
                default:
                    drawable = -1;
            }

            // The view is inflated against this parent without being attached, so it gets
            // LinearLayout.LayoutParams, which the cast relies on. Each badge gets a square box of
            // badgeSize with badgeSpacing on its right, and that includes the last badge.
            ImageView badgeView = (ImageView) inflater.inflate(R.layout.item_badge_view, this, false);
            LinearLayout.LayoutParams lp = (LayoutParams) badgeView.getLayoutParams();
            lp.rightMargin = badgeSpacing;
            lp.width = badgeSize;
            lp.height = badgeSize;
            badgeView.setLayoutParams(lp);
            badgeView.setImageResource(drawable);

            addView(badgeView);
        }
    }
}
