package com.lorradex.loader;

import android.animation.TypeEvaluator;

import com.lorradex.meta.Metadata2;

/**
 * 🎯 ARGB颜色插值器 - 提供颜色渐变动画功能
 * <p>
 * 使用场景：
 * - 实现颜色渐变动画效果
 * - 支持ARGB颜色值的线性插值计算
 */
@Metadata2(values = {0, 1, 567, 3})
public class ArgbEvaluator2 implements TypeEvaluator {

    /**
     * 🎯 主要功能：ARGB颜色插值计算
     * 使用场景：计算两个颜色值之间的中间颜色
     *
     * @param fraction   插值比例 (0.0 到 1.0)
     * @param startValue 起始颜色值
     * @param endValue   结束颜色值
     * @return 插值后的颜色值
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers in 0xAARRGGBB layout; any other type throws a
        // ClassCastException.
        int startInt = (Integer) startValue;
        int startA = ((startInt >> 24) & 0xff); // 🎯 主要功能：提取起始颜色的Alpha通道值
        int startR = ((startInt >> 16) & 0xff); // 🎯 主要功能：提取起始颜色的Red通道值
        int startG = ((startInt >> 8) & 0xff); // 🎯 主要功能：提取起始颜色的Green通道值
        int startB = (startInt & 0xff); // 🎯 主要功能：提取起始颜色的Blue通道值

        int endInt = (Integer) endValue;
        int endA = ((endInt >> 24) & 0xff); // 🎯 主要功能：提取结束颜色的Alpha通道值
        int endR = ((endInt >> 16) & 0xff); // 🎯 主要功能：提取结束颜色的Red通道值
        int endG = ((endInt >> 8) & 0xff); // 🎯 主要功能：提取结束颜色的Green通道值
        int endB = (endInt & 0xff); // 🎯 主要功能：提取结束颜色的Blue通道值

        // Each channel is start + fraction * (end - start), truncated toward zero. For example,
        // alpha 0 to 255 at fraction 0.5 gives 127. Fractions outside 0..1 can push a channel
        // beyond 0..255 and spill into its neighbour.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                (startB + (int) (fraction * (endB - startB)));
    }
}
