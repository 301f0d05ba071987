/*
 * Binds a layout whose root is itself the tab strip. bind performs no lookups and never returns
 * null; it only casts the given view to SmartTabLayout3. rootView, secondTabLayout and
 * getTabLayout therefore all return one object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import li.etc.widget.SmartTabLayout3;

public final class IncludeStory3DetailTabBinding implements ViewBinding {
    public final SmartTabLayout3 rootView;

    public final SmartTabLayout3 secondTabLayout;

    private IncludeStory3DetailTabBinding(SmartTabLayout3 rootView,
            SmartTabLayout3 secondTabLayout) {
        this.rootView = rootView;
        this.secondTabLayout = secondTabLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * A root of any other type throws ClassCastException here, instead of producing null as the
     * lookup-based bindings do.
     */
    public static IncludeStory3DetailTabBinding bind(View rootView) {
        SmartTabLayout3 second_tab_layout = (SmartTabLayout3) rootView;
        return new IncludeStory3DetailTabBinding(second_tab_layout, second_tab_layout);
    }

    /** Callers read rootView under the name tabLayout. */
    public SmartTabLayout3 getTabLayout() {
        return rootView;
    }
}
