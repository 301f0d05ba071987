/*
 * Mutable pair of float width and height, defaulting to 1x1.
 */
package com.lorradex.keyframe;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 557, 45})
public class Size2 {
    public float height;
    public float width;

    public Size2() {
        this(1.0f, 1.0f);
    }

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    // Uses exact float equality, so 1.0f and 0.99999f do not match.
    public boolean matches(float width, float height) {
        return this.width == width && this.height == height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Concatenates the two floats around "x", e.g. 2.0x3.0.
        return getWidth() + "x" + getHeight();
    }
}
