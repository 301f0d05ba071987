/*
 * Adds a point array, closed and filled flags, and a color to the weighted mesh attachment, with a
 * copy constructor.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

public class ColoredFloatShape extends WeightedMeshAttachment {
   public boolean closed;
   /**
    * The default color is RGBA (1, 0.5, 0, 1).
    */
   public final Color color = new Color(1.0F, 0.5F, 0.0F, 1.0F);
   public boolean filled;
   public float[] points;

   public ColoredFloatShape(String name) {
      super(name);
   }

   public ColoredFloatShape(ColoredFloatShape other) {
      super(other);
      // The copy gets a new array of the same length, so the two shapes never share one array
      // object. A null source array throws NullPointerException here.
      float[] copy = new float[other.points.length];
      this.points = copy;
      ArrayCopyUtil.copy(0, other.points.length, other.points, copy);
      this.closed = other.closed;
      this.filled = other.filled;
      this.color.set(other.color);
   }
}
