/*
 * Byte-array helpers: one encodes a string to ASCII bytes, and one tests whether one array holds
 * another starting at a given offset, with startsWith as the offset-zero case.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;

public final class ByteArrayUtil {
   static {
      new ByteArrayUtil();
   }

   private ByteArrayUtil() {
   }

   /**
    * str must be non-null because getBytes is called on it; null is returned only from the catch
    * path, after the error is logged.
    */
   public static final byte[] getAsciiBytes(String str) {
      try {
         // lets the checked exception below be caught
         if (false) {
            throw (UnsupportedEncodingException) null;
         }
         Charset charset = Charset.forName("ASCII");
         charset.getClass();
         byte[] bytes = str.getBytes(charset);
         bytes.getClass();
         return bytes;
      } catch (UnsupportedEncodingException e) {
         app.log.Logger.errorByClassWithThrowable(ByteArrayUtil.class, "ASCII not found!", e);
         return null;
      }
   }

   public static final boolean startsWith(byte[] array, byte[] prefix) {
      array.getClass();
      prefix.getClass();
      return matchesAt(0, array, prefix);
   }

   public static final boolean matchesAt(int offset, byte[] array, byte[] prefix) {
      array.getClass();
      prefix.getClass();
      // The bound check runs before any indexing, so array[offset + index] stays in range for
      // non-negative offsets. For example, offset 3 with a 4-byte prefix in a 6-byte array gives 7
      // > 6, which returns false.
      if (prefix.length + offset > array.length) {
         return false;
      } else {
         Iterable indices = ArraysKt.getIndices(prefix);
         boolean result;
         // An empty prefix matches at any offset that passes the bound check.
         if (indices instanceof Collection && ((Collection)indices).isEmpty()) {
            result = true;
         } else {
            Iterator iterator = indices.iterator();

            int index;
            // Walks the prefix indices in order, returns true once they run out, and leaves the
            // loop to return false at the first differing byte.
            do {
               if (!iterator.hasNext()) {
                  return true;
               }

               index = ((IntIterator)iterator).nextInt();
            } while(array[offset + index] == prefix[index]);

            result = false;
         }

         return result;
      }
   }
}
