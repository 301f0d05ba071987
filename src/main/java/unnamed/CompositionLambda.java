/*
 * Bundles many one-argument callbacks into one Function1 class, with the kind byte fixed at
 * construction choosing which one invoke runs. invoke casts the argument to the type the chosen
 * branch expects. Most branches pass the owning library class name, the lambda's method name and
 * the argument to LibraryLambdasKt.callLibraryLambda and return its result. The other branches
 * work inline: they configure a JSON builder, clamp a colour, map a character bean, or scale a
 * size.
 */
package unnamed;

import android.animation.Animator;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.core.AnimationKt;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.material3.AppBarKt;
import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.BackwardsCompatNodeKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.core.animation.AnimatorKt;
import androidx.core.graphics.ColorUtils;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity;
import com.velvoto.crucio.feature.ugc_aiif.character.adapter.AugcCharacterSketchImageViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final class CompositionLambda implements Function1 {
   /**
    * Any value outside 0 to 28, negative bytes included, falls through to the default branch.
    */
   public final byte kind;

   public CompositionLambda(byte kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final Object invoke(final Object value) {
      // If the argument has the wrong type for the kind, the cast throws ClassCastException before
      // any call is made.
      switch (this.kind) {
         // Cases 0 and 2: the four AnimatedContent (Object) contentKey defaults have identical bytecode (javap -c: return it).
         case 0:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContent$lambda$1$0", value);
         case 1:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContent$lambda$0$0", (AnimatedContentTransitionScope)value);
         case 2:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContent$lambda$4$0", value);
         case 3:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "DeferredAnimatedContent$lambda$0$0", (AnimatedContentTransitionScope)value);
         // Cases 4-5: the slideInto/slideOutOf default offset lambdas have identical bytecode (javap -c: return it).
         case 4:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentTransitionScope", "slideIntoContainer_mOhB8PU$lambda$0", (Integer)value);
         case 5:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentTransitionScope", "slideOutOfContainer_mOhB8PU$lambda$0", (Integer)value);
         // Cases 6-11: the six AnimatedVisibility (boolean) visible-state lambdas have identical bytecode (javap -c: return it).
         case 6:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$0$0", (Boolean)value);
         case 7:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$2$0", (Boolean)value);
         case 8:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$4$0", (Boolean)value);
         case 9:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$6$0", (Boolean)value);
         case 10:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$8$0", (Boolean)value);
         case 11:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibility$lambda$10$0", (Boolean)value);
         // Cases 12-13: the two createAnimation lambdas have identical bytecode (javap -c: return it).
         case 12:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.AnimationKt", "createAnimation$lambda$0", (AnimationVector)value);
         case 13:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.AnimationKt", "createAnimation$lambda$1", (AnimationVector)value);
         // Cases 14-15: the two empty addPauseListener defaults have identical bytecode (javap -c).
         case 14:
            return LibraryLambdasKt.callLibraryLambda("androidx.core.animation.AnimatorKt", "addPauseListener$lambda$0", (Animator)value);
         case 15:
            return LibraryLambdasKt.callLibraryLambda("androidx.core.animation.AnimatorKt", "addPauseListener$lambda$1", (Animator)value);
         case 16:
            // The result is cast to Boolean, so the called lambda must return a Boolean or null.
            return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.AnnotatedStringKt", "substringWithoutParagraphStyles$lambda$0", (AnnotatedString.Annotation)value);
         case 17:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "SingleRowTopAppBar_TCVpFMg$lambda$7$0", (SemanticsPropertyReceiver)value);
         case 18:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TopAppBarLayout__5F1rQI$lambda$0$1$0", (SemanticsPropertyReceiver)value);
         case 19:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TopAppBarLayout__5F1rQI$lambda$0$5$0", (SemanticsPropertyReceiver)value);
         case 20:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TopAppBarLayout__5F1rQI$lambda$0$2$0", (SemanticsPropertyReceiver)value);
         case 21:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarKt", "TwoRowsTopAppBar_pJA5dT0$lambda$14$0", (SemanticsPropertyReceiver)value);
         case 22:
            JsonBuilder builder = (JsonBuilder)value;
            // getClass() serves only as a null check: a null builder throws NullPointerException
            // before any setting changes.
            builder.getClass();
            // Together these settings make the decoder skip keys with no matching property, fall
            // back to a property's default when an input value can't be used, and accept
            // non-strict JSON syntax.
            builder.setIgnoreUnknownKeys(true);
            builder.setCoerceInputValues(true);
            builder.setLenient(true);
            return Unit.INSTANCE;
         case 23:
            OnBackPressedCallback callback = (OnBackPressedCallback)value;
            AppRcUpdateActivity.Companion updateCompanion = AppRcUpdateActivity.Companion;
            // Apart from this null check nothing is done with the callback, and the branch returns
            // Unit.
            callback.getClass();
            return Unit.INSTANCE;
         case 24:
            int color = ((Integer)value).intValue();
            AugcCharacterSketchImageViewHolder.Companion holderCompanion = AugcCharacterSketchImageViewHolder.Companion;
            // colorToHSL fills hue in degrees and saturation and lightness in 0..1, and it ignores
            // the colour's alpha.
            float[] hsl = new float[3];
            ColorUtils.colorToHSL(color, hsl);
            // Clamp saturation to at most 0.4 and lightness into [0.4, 0.7]
            if (hsl[1] > 0.4F) {
               hsl[1] = 0.4F;
            }

            if (hsl[2] > 0.7F) {
               hsl[2] = 0.7F;
            } else if (hsl[2] < 0.4F) {
               hsl[2] = 0.4F;
            }

            // For example, saturation 0.9 and lightness 0.2 come back as 0.4 and 0.4 with the hue
            // unchanged. HSLToColor builds an opaque colour, so the input's alpha is not kept.
            return ColorUtils.HSLToColor(hsl);
         case 25:
            UgcCharacterBean bean = (UgcCharacterBean)value;
            bean.getClass();
            // Copies the role, avatar id, name and id from the bean, and passes false and null for
            // the last two arguments.
            return new AiCharacterData(bean.getRole(), bean.getAvatarUuid(), bean.getName(), bean.getUuid(), false, null);
         case 26:
            return LibraryLambdasKt.callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteDatabase", "pokeOpen$lambda$0", (SupportSQLiteDatabase)value);
         case 27:
            int size = ((Integer)value).intValue();
            // Divides by 1.6 in float and truncates toward zero: 100 gives 62 (from 62.5), and 160
            // gives 100.
            return (int)((float)size / 1.6F);
         case 28:
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.BackwardsCompatNodeKt", "updateModifierLocalConsumer$lambda$0", (BackwardsCompatNode)value);
         default:
            // Kind 29 and every other value not listed above, including negative bytes, end here.
            return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.BackwardsCompatNodeKt", "onDrawCacheReadsChanged$lambda$0", (BackwardsCompatNode)value);
      }
   }
}
