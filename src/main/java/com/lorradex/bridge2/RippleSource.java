/*
 * Supplies the ripple progress that ViewAnimator.drawRipple scales its circle by.
 */
package com.lorradex.bridge2;

public interface RippleSource {
    float getRipple();
}
