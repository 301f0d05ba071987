/*
 * Keeps a FrameLayout inside a CoordinatorLayout shifted sideways by its own width, reapplied each
 * time the view with id view_list_top_view changes. The coordinator uses layoutDependsOn to find
 * that view, then calls onDependentViewChanged after each change.
 */
package com.velvoto.crucio.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvoto.crucio.R;

public class StoryDetailBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    public StoryDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull FrameLayout child, @NonNull View dependency) {
        // Only the view with this id is a dependency; all other siblings are ignored.
        return dependency.getId() == R.id.view_list_top_view;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull FrameLayout child, @NonNull View dependency) {
        // Shift the child sideways by its own width whenever the dependency changes
        child.setTranslationX(child.getWidth());
        // Returning true tells the coordinator that the child's position changed.
        return true;
    }
}
