/*
 * Holds a ranking switch view's root with its two text views, one for month and one for week, so
 * callers can toggle or style them directly.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetDiscoveryRankingSwitchViewBinding implements ViewBinding {
    /**
     * The root is typed as plain View, so getRoot offers no container methods without a cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView discoveryRankingMonth;

    @NonNull
    public final TextView discoveryRankingWeek;

    private WidgetDiscoveryRankingSwitchViewBinding(@NonNull View rootView,
                                                   @NonNull TextView discoveryRankingMonth,
                                                   @NonNull TextView discoveryRankingWeek) {
        this.rootView = rootView;
        this.discoveryRankingMonth = discoveryRankingMonth;
        this.discoveryRankingWeek = discoveryRankingWeek;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
