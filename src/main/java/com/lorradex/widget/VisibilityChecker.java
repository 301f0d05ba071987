/*
 * Answers visibility questions about the ContentHolder it holds. isAnyViewVisible asks
 * Visibility.isShowing about the holder's visibilityTarget first, then checks its four child
 * views. isOwnerVisible combines the holder's ViewState flag with the main view's own visibility.
 * Both read the holder's fields at call time, so results follow later changes to it.
 */
package com.lorradex.widget;

import android.view.View;

import com.lorradex.visibility.Visibility;
import com.lorradex.meta.Metadata2;
import com.lorradex.state.ViewState;

/**
 * 可见性检查器
 */
@Metadata2(data = {
    0, 1, 211, 3, 
})
public class VisibilityChecker {
    public ContentHolder owner;
    
    // owner must be non-null, since both methods read its fields directly.
    public VisibilityChecker(ContentHolder owner) {
        this.owner = owner;
    }
    
    /**
     * 检查任一视图是否可见
     * @return 是否可见
     */
    public boolean isAnyViewVisible() {
        // 检查可见性变化
        if (Visibility.isShowing(owner.visibilityTarget)) {
            return true;
        }
        
        // 检查视图可见性
        boolean iconVisible = owner.iconView != null && owner.iconView.getVisibility() == View.VISIBLE;
        boolean contentVisible = owner.contentView != null && owner.contentView.getVisibility() == View.VISIBLE;
        boolean actionVisible = owner.actionView != null && owner.actionView.getVisibility() == View.VISIBLE;
        boolean closeVisible = owner.closeView != null && owner.closeView.getVisibility() == View.VISIBLE;
        
        // One visible view is enough: content VISIBLE with the other three GONE gives true.
        return iconVisible || contentVisible || actionVisible || closeVisible;
    }
    
    /**
     * 检查当前视图是否可见
     * @return 是否可见
     */
    public boolean isOwnerVisible() {
        // 检查视图状态
        ViewState viewState = owner.viewState;
        // A null ViewState counts as not visible, which leaves the main view alone to decide.
        boolean stateVisible = viewState != null ? viewState.isVisible() : false;
        
        // 检查主视图可见性
        int visibility = owner.mainView.getVisibility();
        
        // mainView must be non-null here, unlike the child views. For example, a false state with
        // mainView VISIBLE gives true, and a null state with mainView GONE gives false.
        return stateVisible || (visibility == View.VISIBLE);
    }
}
