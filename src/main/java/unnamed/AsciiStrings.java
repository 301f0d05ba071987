/*
 * Gives ASCII-only case tests and conversions that ignore the locale and leave every non-ASCII
 * character as it is.
 */
package unnamed;

public final class AsciiStrings {
   private AsciiStrings() {
   }

   public static boolean equalsIgnoreCaseAscii(String lhs, String rhs) {
      int length = lhs.length();
      if (lhs == rhs) {
         return true;
      } else if (length != rhs.length()) {
         return false;
      } else {
         for(int i = 0; i < length; ++i) {
            char ch1 = lhs.charAt(i);
            char ch2 = rhs.charAt(i);
            if (ch1 != ch2) {
               // Folds letters to 0 to 25: 'B' and 'b' both give 1. Because char is unsigned, a
               // non-letter wraps around, so '@' gives 65535, which is at least 26 and fails the
               // check. Equal ch3 and altCh3 below 26 means both characters are the same letter.
               char ch3 = (char)((ch1 | 32) - 97);
               char altCh3 = (char)((ch2 | 32) - 97);
               if (ch3 >= 26 || ch3 != altCh3) {
                  return false;
               }
            }
         }
         return true;
      }
   }

   public static boolean isAsciiLowerCase(char ch) {
      boolean rst = ch >= 'a' && ch <= 'z';
      return rst;
   }

   public static boolean isAsciiUpperCase(char ch) {
      boolean rst = ch >= 'A' && ch <= 'Z';
      return rst;
   }

   public static String toLowerCaseAscii(String str) {
      int length = str.length();
      for(int i = 0; i < length; ++i) {
         if (isAsciiUpperCase(str.charAt(i))) {
            // Nothing is copied until the first uppercase letter is found. The string is returned
            // unchanged (the same instance) when there is none, and the conversion goes on from
            // that index.
            char[] chars = str.toCharArray();

            for(; i < length; ++i) {
               char ch = chars[i];
               if (isAsciiUpperCase(ch)) {
                  // Flipping bit 32 turns an uppercase ASCII letter into its lowercase form. The
                  // check above makes sure only letters are flipped.
                  chars[i] = (char)(ch ^ 32);
               }
            }

            return String.valueOf(chars);
         }
      }

      return str;
   }

   public static String toUpperCaseAscii(String str) {
      int length = str.length();
      for(int i = 0; i < length; ++i) {
         if (isAsciiLowerCase(str.charAt(i))) {
            char[] chars = str.toCharArray();

            for(; i < length; ++i) {
               char ch = chars[i];
               if (isAsciiLowerCase(ch)) {
                  chars[i] = (char)(ch ^ 32);
               }
            }

            return String.valueOf(chars);
         }
      }

      return str;
   }
}
