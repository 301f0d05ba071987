package com.lorradex.widget;

/**
 * 可见性变化监听器
 */
public interface VisibilityListener {
    /**
     * 可见性变化时调用
     * @param isVisible 是否可见
     */
    void onVisibilityChanged(boolean isVisible);
    
    /**
     * 视图隐藏时调用
     */
    void onHidden();
}
