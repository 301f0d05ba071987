/*
 * One class serves several single-method interfaces. It supplies a start-edge alignment for
 * Compose spacing, an uptime clock for Room's auto-closer, and a ListenerSet event that calls one
 * audio-output listener method chosen by kind. The static methods are one-line wrappers. They read
 * or set Configuration fields, return Bitmap and Shader constants, cast an Object to a platform
 * type, or throw an exception built from their arguments. Several of the platform APIs they touch
 * exist only on newer Android versions.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.media.AudioDescriptor;
import android.media.AudioProfile;
import android.os.SystemClock;
import android.view.autofill.AutofillId;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.room.support.AutoCloser;

import java.io.IOException;

public final class EventDispatcher2 implements UnbindWeixinMapCollector, Arrangement.SpacingAlignmentCalculator, ListenerSet.Event, AutoCloser.Watch {
   /**
    * Only invoke reads this; align and getMillis behave the same for every kind.
    */
   public final byte kind;

   public EventDispatcher2(byte kind) {
      this.kind = kind;
   }

   @Override
   public final int align(int size, LayoutDirection direction) {
      // Places a zero-size item at the start edge of a space of the given size. The result is
      // therefore that edge for the direction: 0 for left-to-right and size for right-to-left.
      return Alignment.Companion.getStart().align(0, size, direction);
   }

   @Override
   public final long getMillis() {
      // The uptime clock stops during deep sleep and ignores changes to the wall clock, so
      // timeouts measured with it don't move when the clock is adjusted.
      return SystemClock.uptimeMillis();
   }

   @Override
   public final void invoke(final Object listener) {
      // Kinds 15 to 18 call one AudioOutput.Listener method each. Every other kind, including 0 to
      // 14, treats the listener as an AudioOutputProvider.Listener. A listener of the wrong type
      // fails the cast with ClassCastException.
      switch (this.kind) {
         case 15:
            ((AudioOutput.Listener)listener).onUnderrun();
            return;
         case 16:
            ((AudioOutput.Listener)listener).onReleased();
            return;
         case 17:
            ((AudioOutput.Listener)listener).onOffloadDataRequest();
            return;
         case 18:
            ((AudioOutput.Listener)listener).onOffloadPresentationEnded();
            return;
         default:
            ((AudioOutputProvider.Listener)listener).onFormatSupportChanged();
      }
   }

   public static int getColorMode(final Configuration configuration) {
      // Configuration.colorMode exists from API 26.
      return configuration.colorMode;
   }

   public static Bitmap.Config hardwareConfig() {
      // Bitmap.Config.HARDWARE exists from API 26.
      return Bitmap.Config.HARDWARE;
   }

   public static Shader.TileMode decalTileMode() {
      // Shader.TileMode.DECAL exists from API 31.
      return Shader.TileMode.DECAL;
   }

   public static AudioDescriptor toAudioDescriptor(final Object value) {
      return (AudioDescriptor)value;
   }

   public static AudioProfile toAudioProfile(final Object value) {
      return (AudioProfile)value;
   }

   public static void setColorMode(final Configuration configuration, final int colorMode) {
      configuration.colorMode = colorMode;
   }

   public static void throwAlreadyAttached(final Fragment fragment, final String prefix) {
      // Always throws. The message is the prefix, then the fragment's toString, then a fixed
      // suffix.
      throw new IllegalStateException(prefix + fragment.toString() + " is already attached to a FragmentManager.");
   }

   public static void throwIllegalState(final Object value, final String prefix) {
      throw new IllegalStateException(prefix + value);
   }

   public static AutofillId toAutofillId(final Object value) {
      return (AutofillId)value;
   }

   public static OnBackInvokedCallback toBackInvokedCallback(final Object value) {
      return (OnBackInvokedCallback)value;
   }

   public static OnBackInvokedDispatcher toBackInvokedDispatcher(final Object value) {
      return (OnBackInvokedDispatcher)value;
   }

   public static void throwIllegalArgument(final String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalArgumentWithValues(final String prefix, final Object first, final Object second) {
      // Joins the parts with no separator, so ("bad ", 3, "x") gives "bad 3x". Null parts print as
      // "null".
      throw new IllegalArgumentException(prefix + first + second);
   }

   public static void throwIoException(final String prefix, final Object value, final Throwable cause) throws IOException {
      // The cause is passed to the IOException, so its stack trace stays attached.
      throw new IOException(prefix + value, cause);
   }

   public static int getFontWeightAdjustment(final Configuration configuration) {
      // Configuration.fontWeightAdjustment exists from API 31.
      return configuration.fontWeightAdjustment;
   }

   public static Bitmap.Config rgbaF16Config() {
      // Bitmap.Config.RGBA_F16 exists from API 26.
      return Bitmap.Config.RGBA_F16;
   }

   public static void throwNumberFormat(final Object value, final String prefix) {
      throw new NumberFormatException(prefix + value);
   }
}
