/*
 * A Runnable whose byte tag picks one of five jobs, using target and up to three arguments whose
 * types depend on the tag. Tags 0 to 2 forward to library methods, named by class and method,
 * through LibraryLambdasKt.callLibraryLambda. Tag 3 removes a stale file and reports a decoded
 * image to a callback, and any other tag routes an ad load through the same call.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;

import java.io.File;
import java.util.Map;

import kotlin.Pair;

import li.etc.unicorn.AdSdkHolder;

public final class TaskRunnable implements Runnable {
   /**
    * Must agree with the objects passed to the constructor, since run casts each slot by tag and a
    * mismatch throws ClassCastException.
    */
   public final byte type;
   public final Object target;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   public TaskRunnable(Object target, Object arg1, Object arg2, Object arg3, byte type) {
      this.type = type;
      this.target = target;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   public final void run() {
      byte type = this.type;
      Object arg3 = this.arg3;
      Object arg2 = this.arg2;
      Object arg1 = this.arg1;
      Object target = this.target;
      switch(type) {
      case 0:
         LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.BasePreloadManager", "lambda$onError$7", (BasePreloadManager)target, (MediaItem)arg1, (Predicate2)arg2, (PreloadException)arg3);
         return;
      case 1:
         LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.BasePreloadManager", "lambda$onError$5", (BasePreloadManager)target, (MediaSource)arg1, (Predicate2)arg2, (PreloadException)arg3);
         return;
      case 2:
         LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.Fragment", "lambda$performCreateView$6", (Fragment)target, (LayoutInflater)arg1, (ViewGroup)arg2, (Bundle)arg3);
         return;
      case 3:
         String fileName = (String)target;
         File directory = (File)arg1;
         ImageLoadCallback imageCallback = (ImageLoadCallback)arg2;
         File imageFile = (File)arg3;
         // The old file is deleted only when its name is non-empty and its directory exists;
         // fileName itself must be non-null, because length() is called before any check.
         if (fileName.length() != 0 && directory != null && directory.exists()) {
            File staleFile = new File(directory, fileName);
            FileDeleter.deleteQuietly(staleFile);
         }

         // The result is paired with imageFile and handed to the callback on whatever thread runs
         // this Runnable.
         DecodedImageResult result = ImageDecoder.Companion.detectFromPath(imageFile.getAbsolutePath());
         imageCallback.onResult(new Pair(imageFile, result));
         return;
      default:
         AdSdkHolder holder = (AdSdkHolder)target;
         String url = (String)arg1;
         Map params = (Map)arg2;
         Object loadCallback = arg3;
         // A load call on a holder type the tree declares under no name; no code of the tree builds this kind. Kept as written, bound by name.
         LibraryLambdasKt.callLibraryLambda("li.etc.unicorn.AdSdkHolder", "load", holder, url, params, loadCallback);
      }
   }
}
