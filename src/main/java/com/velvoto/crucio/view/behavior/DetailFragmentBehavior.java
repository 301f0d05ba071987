/*
 * Keeps a FrameLayout child of a CoordinatorLayout pinned just above the view whose id is
 * recycler_view, and moves it each time that view moves.
 */
package com.velvoto.crucio.view.behavior;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvoto.crucio.R;

public class DetailFragmentBehavior extends CoordinatorLayout.Behavior {

    public DetailFragmentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the recycler_view counts as a dependency, so this callback fires only for changes
        // to that view.
        return dependency.getId() == R.id.recycler_view;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 根据被依赖组件的实时位置，动态更新当前的布局位置。即 Y 坐标。
        FrameLayout footer = (FrameLayout) child;
        // For example, a dependency at Y 800 and a footer 120 high give a translation of 680,
        // which puts the bottom of a footer laid out at top 0 at 800.
        float translationY = dependency.getY() - footer.getHeight();
        footer.setTranslationY(translationY);
        // Returning true tells CoordinatorLayout that the child's position has changed.
        return true;
    }
}
