/*
 * Provides orientation tests over polygon vertices stored in flat arrays, where vertex i sits at x
 * = verts[2i] and y = verts[2i + 1]. It also holds reusable buffers and object pools for short
 * lists and float holders.
 */
package unnamed;

public class Triangulator {
   public final DrawOrderList primaryBuffer = new DrawOrderList(false, 16);
   public final DrawOrderList secondaryBuffer = new DrawOrderList(false, 16);
   public final ShortArrayList stack = new ShortArrayList();
   public final BooleanList map = new BooleanList();
   public final ShortArrayList pendingStack = new ShortArrayList();
   public final ObjectPool floatArrayFactory = new ObjectPool() {
      @Override
      public final Object newObject() {
         // The pool's factory supplies a new FloatArrayHolder of capacity 16 each time it is asked
         // for one; the pool below does the same with ShortArrayList.
         return new FloatArrayHolder(16);
      }
   };
   public final ObjectPool stackFactory = new ObjectPool() {
      @Override
      public final Object newObject() {
         return new ShortArrayList(16);
      }
   };

   public static boolean isEar(float[] verts, short[] indices, int index, int verts_len) {
      // Neighbours wrap around: with verts_len 5, index 0 gets prev = indices[4] and index 4 gets
      // next = indices[0]. Adding verts_len before subtracting keeps the modulo argument
      // non-negative.
      short prev = indices[(verts_len + index - 1) % verts_len];
      short curr = indices[index];
      short next = indices[(index + 1) % verts_len];
      // A vertex counts as an ear exactly when isPointLeft returns false for its previous, current
      // and next points.
      return !isPointLeft(verts[prev << 1], verts[(prev << 1) + 1], verts[curr << 1], verts[(curr << 1) + 1], verts[next << 1], verts[(next << 1) + 1]);
   }

   public static boolean isPointLeft(float verX1, float verY1, float verX2, float verY2, float checkX, float checkY) {
      return MiscUtils.scaleDeltaOffset(verY2, verY1, checkX, MiscUtils.scaleDeltaOffset(verY1, checkY, verX2, (checkY - verY2) * verX1)) >= 0.0F;
   }

   /**
    * 判断点(verX2, verY2)位于(verX0, verY0)到(verX1, verY1)连线的哪一侧，
    * 在线上时返回1
    */
   public static int orientation(float verX0, float verY0, float verX1, float verY1, float verX2, float verY2) {
      float deltaX = verX1 - verX0;
      float deltaY = verY1 - verY0;
      // The expression equals deltaY*(x2 - x0) - deltaX*(y2 - y0). Example: from (0,0) to (1,0),
      // the point (0,1) gives -1 and the point (0,-1) gives 1.
      return deltaX * verY0 + (verX2 * deltaY - verY2 * deltaX) - verX0 * deltaY >= 0.0F ? 1 : -1;
   }
}
