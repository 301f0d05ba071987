/*
 * Supplies button styling values to the StyleProvider base from the context's resources. These are
 * color state lists built by DimenUtils from day/night fade colors, two dimension lookups and a
 * text appearance style id. Text color and text size return null and 0. The class and three of its
 * getters are not final, so subclasses can replace the icon size, alpha and gravity values.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.velvoto.theme.R;

public class ThemedButtonStyle extends StyleProvider {

   @Override
   public final ColorStateList getStrokeColor() {
      // The two colors go to DimenUtils.createStateColors in order: fade_black_100 first,
      // fade_black_10 second.
      return DimenUtils.createStateColors(ContextCompat.getColor(context, R.color.fade_black_100_daynight), ContextCompat.getColor(context, R.color.fade_black_10_daynight));
   }

   @Override
   public float getIconSize() {
      // The integer pixel size of v5_button_radius_12 is widened to float.
      return (float) DimenUtils.getDimensionPixelSize(context, R.dimen.v5_button_radius_12);
   }

   @Override
   public int getAlpha() {
      // Returns the pixel size of v5_button_height_large as this provider's alpha value.
      return DimenUtils.getDimensionPixelSize(context, R.dimen.v5_button_height_large);
   }

   @Override
   public final ColorStateList getTextColor() {
      return null;
   }

   @Override
   public final float getTextSize() {
      return 0.0f;
   }

   @Override
   public Integer getGravity() {
      // A boxed style resource id; the nullable return type lets subclasses return null instead.
      return Integer.valueOf(R.style.theme_text_appearance_button_large);
   }

   @Override
   public final ColorStateList getIconTint() {
      return DimenUtils.createSolidColors(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
   }

   @Override
   public final ColorStateList getTintList() {
      // Both arguments are the same resolved color, so the tint is identical whichever state
      // DimenUtils applies each one to.
      return DimenUtils.createStateColors(ContextCompat.getColor(context, R.color.fade_black_5_daynight_10), ContextCompat.getColor(context, R.color.fade_black_5_daynight_10));
   }

   public ThemedButtonStyle(Context context) {
      super(context);
   }
}
