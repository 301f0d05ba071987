/*
 * Builds a lookup table from Index2ModuleType ordinals to the case numbers 1 to 5 used by a switch
 * over module types. Slots left at 0 mean the type has no matching case.
 */
package unnamed;

import com.velvoto.crucio.feature.index2.domain.Index2ModuleType;

public abstract class Index2ModuleWhenMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // The table is sized to the enum's constant count at runtime, so every ordinal is a valid
      // index.
      int[] mapping = new int[Index2ModuleType.values().length];
      // Each assignment sits in its own try. A constant absent at runtime (NoSuchFieldError) then
      // only leaves its slot at 0 instead of failing class initialisation.
      try {
         mapping[Index2ModuleType.STORY_NORMAL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[Index2ModuleType.STORY_WATERFALL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[Index2ModuleType.STORY_VERTICAL.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[Index2ModuleType.TOPIC.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[Index2ModuleType.STORY_HIGHLIGHT_WATERFALL.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
