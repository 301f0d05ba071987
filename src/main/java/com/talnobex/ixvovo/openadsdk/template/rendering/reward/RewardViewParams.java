/*
 * Mutable holder for a view's left and top padding, left and top margin, and width and height,
 * stored as plain ints with getters and setters.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward;

public class RewardViewParams {

    /**
     * Only left and top padding are kept; there are no right or bottom fields.
     */
    public int paddingLeft;
    public int paddingTop;

    /**
     * Fields are public and default to 0, so an unset value reads as zero whether it is accessed
     * directly or through a getter.
     */
    public int marginLeft;
    public int marginTop;
    public int width;
    public int height;

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
