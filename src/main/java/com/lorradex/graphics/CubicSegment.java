package com.lorradex.graphics;

import android.graphics.PointF;

import com.lorradex.meta.Metadata2;

/**
 * Represents a cubic segment in a vector path or shape.
 * This class stores the control points and vertex of the segment.
 */
@Metadata2(version = {0, 1, 1485, 17})
public class CubicSegment {
    // First control point
    public final PointF cp1;

    // Second control point
    public final PointF cp2;

    // Vertex
    public final PointF vertex;

    // The given points are stored, not copied; the setters change them in place for every holder.
    public CubicSegment(PointF cp1, PointF cp2, PointF vertex) {
        this.cp1 = cp1;
        this.cp2 = cp2;
        this.vertex = vertex;
    }

    // All three points start at the origin.
    public CubicSegment() {
        cp1 = new PointF();
        cp2 = new PointF();
        vertex = new PointF();
    }

    public void setCp2(float x, float y) {
        this.cp2.set(x, y);
    }

    public void setCp1(float x, float y) {
        this.cp1.set(x, y);
    }

    public void setVertex(float x, float y) {
        this.vertex.set(x, y);
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
                vertex.x, vertex.y, cp1.x, cp1.y, cp2.x, cp2.y);
    }

    // Returns the live point, so changes to it alter this segment.
    public PointF getCp2() {
        return cp2;
    }

    public PointF getCp1() {
        return cp1;
    }

    public PointF getVertex() {
        return vertex;
    }
}
