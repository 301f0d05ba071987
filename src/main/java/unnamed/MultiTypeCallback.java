/*
 * One class serves as the callback for several unrelated media3, core and drawer interfaces. The
 * kind byte, fixed at construction, picks the behaviour wherever an interface method has more than
 * one variant. Several methods forward to library lambdas through
 * LibraryLambdasKt.callLibraryLambda by class and method name, while accept and
 * createTrackSelector act directly. Static helpers read Insets edges, return the no-follow link
 * option, cast to Path, set a display cutout mode, and throw IllegalStateException with composed
 * messages.
 */
package unnamed;

import android.content.Context;
import android.graphics.Insets;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Metadata;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.lang.reflect.Constructor;
import java.nio.file.LinkOption;
import java.nio.file.Path;

public final class MultiTypeCallback implements DebugViewProvider, Consumer, DefaultGainProvider.FadeProvider, TrackSelector.Factory, TextOutput, MetadataOutput, OnApplyWindowInsetsListener, DrmSessionManager.DrmSessionReference {

   @Override
   public final void accept(Object object) {
      // The Consumer's argument must be a DrmSessionEventListener.EventDispatcher; anything else
      // throws ClassCastException.
      DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) object;
      // kind 2 reports the keys as removed, and every other kind reports them as restored.
      switch (kind) {
         case 2: {
            eventDispatcher.drmKeysRemoved();
            return;
         }
         default: {
            eventDispatcher.drmKeysRestored();
            return;
         }
      }
   }
   @Override
   public final void onCues(CueGroup object) {
      // The cue group goes to a DefaultRendererCapabilitiesList factory lambda. onMetadata below
      // targets the same class but uses lambda 1 instead of 0.
      LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.DefaultRendererCapabilitiesList$Factory", "lambda$createRendererCapabilitiesList$0", object);
   }
   @Override
   public final void onMetadata(Metadata object) {
      LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.DefaultRendererCapabilitiesList$Factory", "lambda$createRendererCapabilitiesList$1", object);
   }
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
      // Inset handling is delegated to DrawerLayout's constructor lambda, and the insets it
      // returns are what the view system continues with.
      return (WindowInsetsCompat) LibraryLambdasKt.callLibraryLambda("androidx.drawerlayout.widget.DrawerLayout", "lambda$new$1", view, compat);
   }
   @Override
   public final float getGainFactorAt(long l, long l2) {
      // kinds 6, 7 and 8 map to DefaultGainProvider lambdas 3, 2 and 1, and any other kind uses
      // lambda 0. The two longs are passed through untouched, and the boxed Float result is
      // unboxed, so a null result would throw.
      switch (kind) {
         case 6: return (Float) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.audio.DefaultGainProvider", "lambda$static$3", l, l2);
         case 7: return (Float) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.audio.DefaultGainProvider", "lambda$static$2", l, l2);
         case 8: return (Float) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.audio.DefaultGainProvider", "lambda$static$1", l, l2);
         default: return (Float) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.audio.DefaultGainProvider", "lambda$static$0", l, l2);
      }
   }
   // The body of media3's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, an interface
   // private to media3 that app code cannot name or implement (no app code hands this class to it).
   public final Constructor getConstructor() {
      // kind 4 yields the MIDI extractor constructor; any other kind yields the FLAC one.
      switch (kind) {
         case 4: return (Constructor) LibraryLambdasKt.callLibraryLambda("androidx.media3.extractor.DefaultExtractorsFactory", "getMidiExtractorConstructor");
         default: return (Constructor) LibraryLambdasKt.callLibraryLambda("androidx.media3.extractor.DefaultExtractorsFactory", "getFlacExtractorConstructor");
      }
   }
   @Override
   public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
      return (SurfaceView) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.DebugViewProvider", "lambda$static$0", width, height);
   }
   @Override
   public final TrackSelector createTrackSelector(Context context) {
      // A new DefaultTrackSelector is built on every call, and kind plays no part.
      return new DefaultTrackSelector(context);
   }
   @Override
   public final void release() {
      // Release reads no instance state; it only runs the static DrmSessionReference lambda.
      LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.drm.DrmSessionManager$DrmSessionReference", "lambda$static$0");
   }
   public final byte kind;
   public MultiTypeCallback(byte kind) {
      super();
      this.kind = kind;
   }
   public static int insetLeft(Insets insets) {
      return insets.left;
   }
   public static LinkOption nofollowOption() {
      return LinkOption.NOFOLLOW_LINKS;
   }
   public static Path asPath(Object object) {
      // The cast is unchecked, so a non-Path argument throws ClassCastException.
      return (Path) object;
   }
   public static void setDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
      // The cutout mode takes effect only once these params are applied to a window.
      layoutParams.layoutInDisplayCutoutMode = mode;
   }
   public static void failWith(Object object, String message) {
      // The message comes first and the object is appended after it. A null object shows as
      // "null", so ("Missing: ", null) gives "Missing: null".
      throw new IllegalStateException(new StringBuilder(message).append(object).toString().toString());
   }
   public static void failWithParts(String message, Object first, Object second) {
      // Both parts are appended in order after the message, so ("Bad ", 1, "x") gives "Bad 1x".
      throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString().toString());
   }
   public static int insetTop(Insets insets) {
      return insets.top;
   }
   public static int insetRight(Insets insets) {
      return insets.right;
   }
   public static int insetBottom(Insets insets) {
      return insets.bottom;
   }
}
