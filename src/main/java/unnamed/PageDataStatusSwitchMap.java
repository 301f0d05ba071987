/*
 * Maps each PageDataStatus ordinal to a case number from 1 to 5 so that other code can switch on a
 * plain int. Any ordinal not listed keeps the value 0.
 */
package unnamed;

import li.etc.paging.pageloader3.PageDataStatus;

public abstract class PageDataStatusSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] iArray = new int[PageDataStatus.values().length];

      // Catching NoSuchFieldError lets the table still build if a constant is missing at runtime.
      // That entry then stays 0.
      try {
         iArray[PageDataStatus.LOADING.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         iArray[PageDataStatus.SUCCESS_DATA.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         iArray[PageDataStatus.SUCCESS_EMPTY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         iArray[PageDataStatus.ERROR_EMPTY.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         iArray[PageDataStatus.ERROR_DATA.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      $EnumSwitchMapping$0 = iArray;
   }
}
