/*
 * Packs one deferred action into a single Runnable: the constructor stores a receiver, an argument
 * and a kind byte, and run() casts both objects to the types that kind expects and then performs
 * that action. Most kinds pass the pair to callLibraryLambda along with a class name and a lambda
 * name. The other kinds act directly, such as buffering and storing analytics messages, setting
 * system bar appearance, scrolling a chapter list, starting an animation or showing a popup. A
 * receiver or argument of the wrong type for its kind fails with ClassCastException when run()
 * executes, not when the object is built.
 */
package unnamed

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.location.Location
import android.os.Process
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.core.view.WindowCompat
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.common.video.SurfaceHolderFrameWriter
import androidx.media3.exoplayer.CodecParameters
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPagingAdapter

import com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render.ScopeTextView
import com.google.android.material.button.MaterialButton
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterAdapter
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity

import java.io.File
import java.io.IOException

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

import li.etc.unicorn.AdSdkHolder
import li.etc.unicorn.MessageReporter
import li.etc.unicorn.UnicornAnalytics
import li.etc.unicorn.database.UnicornDatabase

import org.libpag.PAGFile

/**
 * Both fields are typed Any, so the casts in run() are the only place that checks receiver,
 * argument and kind against each other. JvmField exposes them to Java as plain fields, with no
 * getters.
 */
class DispatchRunnable5(
    @JvmField val receiver: Any,
    @JvmField val argument: Any,
    @JvmField val kind: Byte,
) : Runnable {
    override fun run() {
        // The byte is widened to Int so the branches can match plain integer literals; a negative
        // byte stays negative and falls to the else branch.
        when (kind.toInt()) {
            0 -> {
                val callback = receiver as ImageLoadCallback
                val file = argument as File
                // The image info is detected from the file's absolute path on whatever thread runs
                // this Runnable, and the callback gets the file and that info together as one
                // Pair.
                val info = ImageDecoder.detectFromPath(file.absolutePath)
                callback.onResult(Pair(file, info))
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = receiver as Consumer<Location>
                val location = argument as Location
                // As in every callLibraryLambda branch, the receiver is passed first and the
                // argument second, in the order this Runnable stored them.
                callLibraryLambda("androidx.core.location.LocationManagerCompat", "lambda\$getCurrentLocation\$0", consumer, location)
            }

            2 -> {
                val button = receiver as MaterialButton
                val runnable = argument as Runnable
                callLibraryLambda("com.google.android.material.button.MaterialButton", "lambda\$maybeRunAfterWidthAnimation\$0", button, runnable)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val event = receiver as androidx.media3.common.util.Consumer<MediaSourceEventListener>
                val listener = argument as MediaSourceEventListener
                callLibraryLambda("androidx.media3.exoplayer.source.MediaSourceEventListener\$EventDispatcher", "lambda\$dispatchEvent\$6", event, listener)
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val data = receiver as LinkedHashMap<String, JsonElement>
                val reporter = argument as MessageReporter
                // contentOrNull gives null both when the key is absent and when the value is JSON
                // null, so only the literal string "NULL" holds the event back; a missing
                // distinct_id goes down the storing path. A distinct_id that is an object or array
                // makes jsonPrimitive throw.
                val distinctId = data["distinct_id"]?.jsonPrimitive?.contentOrNull
                if ("NULL" == distinctId) {
                    // Held back until a distinct id is known, then stored under the device id
                    reporter.pendingEvents.add(data)
                } else {
                    // Queued events are written before the current one, so they reach the database
                    // ahead of it. This happens only when the shared instance is a
                    // UnicornAnalytics; otherwise the queue is left for a later call.
                    if (reporter.pendingEvents.isNotEmpty()) {
                        val instance = UnicornAnalytics.getSharedInstance()
                        if (instance is UnicornAnalytics) {
                            // The preset properties are turned into a JSON string and parsed back,
                            // so they become a JsonObject that can be merged entry by entry with
                            // kotlinx elements.
                            val presetProperties = AdSdkHolder.json.parseToJsonElement(instance.getProperties().toJSONString()).jsonObject
                            val messages = ArrayList<String>()
                            for (event in reporter.pendingEvents) {
                                // Only each event's properties object is merged and stored, not
                                // its other top-level keys, and an event without a properties
                                // object is skipped.
                                val properties = event["properties"] as? JsonObject ?: continue
                                // device_id is looked up inside the loop, so if it is missing,
                                // every queued event is skipped and then dropped by the clear
                                // below.
                                val deviceId = presetProperties["device_id"]?.jsonPrimitive?.content ?: continue
                                // Later puts replace earlier keys, so preset properties override
                                // event properties with the same name, and distinct_id is set
                                // last. Example: properties {a:1, os:x} with presets {os:y,
                                // device_id:d} merge to {a:1, os:y, device_id:d, distinct_id:d}.
                                val merged = buildJsonObject {
                                    for ((key, value) in properties) {
                                        put(key, value)
                                    }
                                    for ((key, value) in presetProperties) {
                                        put(key, value)
                                    }
                                    put("distinct_id", deviceId)
                                }
                                messages.add(AdSdkHolder.json.encodeToString(JsonObject.serializer(), merged))
                            }
                            val database = UnicornDatabase.getInstance(reporter.context)
                            // An exception from the insert is caught and ignored, and the queue is
                            // cleared afterwards in either case, so those events are not written
                            // again.
                            try {
                                database.getDao().insertData(messages)
                            } catch (_: Exception) {
                            }
                            messages.clear()
                            reporter.pendingEvents.clear()
                        }
                    }
                    val json = AdSdkHolder.json
                    // Unlike the queued events, the whole current event map is encoded as one JSON
                    // string and stored as a single row.
                    val value = json.encodeToString(MapSerializer(String.serializer(), JsonElement.serializer()), data)
                    val database = UnicornDatabase.getInstance(reporter.context)
                    // inserted stays -1 when insertData throws, so an exception is handled the
                    // same way as a negative result from the DAO.
                    var inserted = -1
                    try {
                        inserted = database.getDao().insertData(listOf(value))
                    } catch (_: Exception) {
                    }
                    val dispatcher = reporter.worker
                    // A failed store sends message 1 to the worker's handler at once. A successful
                    // store schedules it 15000 ms later, but only if no message 1 is already
                    // waiting, so a burst of events shares one delayed message instead of stacking
                    // many.
                    if (inserted < 0) {
                        synchronized(dispatcher) {
                            val handler = dispatcher.handler
                            handler.sendMessage(handler.obtainMessage(1))
                        }
                    } else {
                        // Holding the worker's lock across both the hasMessages check and the send
                        // makes them one step, so two threads cannot both find no message and both
                        // schedule one.
                        synchronized(dispatcher) {
                            if (!dispatcher.handler.hasMessages(1)) {
                                val handler = dispatcher.handler
                                handler.sendMessageDelayed(handler.obtainMessage(1), 15000L)
                            }
                        }
                    }
                }
            }

            5 -> {
                val observer = receiver as NetworkTypeObserver
                val context = argument as Context
                callLibraryLambda("androidx.media3.common.util.NetworkTypeObserver", "lambda\$new\$0", observer, context)
            }

            6 -> {
                val helper = receiver as OfflineLicenseHelper
                val future = argument as com.google.common.util.concurrent.SettableFuture<*>
                // The helper's only (SettableFuture) lambda: releases the DRM session manager.
                callLibraryLambda("androidx.media3.exoplayer.drm.OfflineLicenseHelper", "lambda\$releaseManagerOnHandlerThread\$4", helper, future)
            }

            7 -> {
                val name = receiver as String
                val listener = argument as PAGFile.LoadListener
                // LoadAsync's background load (libpag's only private (String, LoadListener) method).
                callLibraryLambda("org.libpag.PAGFile", "a", name, listener)
            }

            8 -> {
                val source = receiver as PreloadMediaSource
                val timeline = argument as Timeline
                callLibraryLambda("androidx.media3.exoplayer.source.preload.PreloadMediaSource", "lambda\$onChildSourceInfoRefreshed\$2", source, timeline)
            }

            9 -> {
                val factory = receiver as PriorityThreadFactory
                val runnable = argument as Runnable
                try {
                    // setThreadPriority applies to the calling thread, so the priority is set on
                    // whatever thread runs this Runnable before the wrapped task starts. Any
                    // failure is ignored, and the task then runs at the thread's current priority.
                    Process.setThreadPriority(factory.priority)
                } catch (_: Throwable) {
                }
                runnable.run()
            }

            10 -> {
                val imageView = receiver as ImageView
                val animatorSet = argument as AnimatorSet
                // The view is made visible first, so the animation runs on a view that is already
                // on screen.
                imageView.visibility = View.VISIBLE
                animatorSet.start()
            }

            11 -> {
                val callback = receiver as ResourcesCompat.FontCallback
                val typeface = argument as Typeface
                callLibraryLambda("androidx.core.content.res.ResourcesCompat\$FontCallback", "lambda\$callbackSuccessAsync\$0", callback, typeface)
            }

            12 -> {
                val textView = receiver as ScopeTextView
                val value = argument as com.dalrilor.fusion.te.a_2
                ScopeTextView.f(textView, value)
            }

            13 -> {
                val wrapper = receiver as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper
                val layoutInfo = argument as WindowLayoutInfo
                callLibraryLambda("androidx.window.layout.adapter.sidecar.SidecarWindowBackend\$WindowLayoutChangeCallbackWrapper", "accept\$lambda\$0", wrapper, layoutInfo)
            }

            14 -> {
                val player = receiver as SimpleBasePlayer
                val operation = argument as com.google.common.util.concurrent.ListenableFuture<*>
                // The player's only (ListenableFuture) lambda: the pending operation finished.
                callLibraryLambda("androidx.media3.common.SimpleBasePlayer", "lambda\$updateStateForPendingOperation\$65", player, operation)
            }

            15 -> {
                val skyPagingAdapter = receiver as SkyPagingAdapter<*, *>
                val pageData = argument as SkyPager.PageData
                // Every footer callback receives the append load state of the new page data.
                for (onAppendListener in skyPagingAdapter.footerCallbacks) {
                    onAppendListener.invoke(pageData.loadStates.append)
                }
            }

            16 -> {
                val view = receiver as SphericalGLSurfaceView
                val surfaceTexture = argument as SurfaceTexture
                callLibraryLambda("androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView", "lambda\$onSurfaceTextureAvailable\$1", view, surfaceTexture)
            }

            17 -> {
                val fragment = receiver as Story3ChapterDialogFragment
                val list = argument as List<*>
                // An empty list changes nothing, not even the initialized flag, so the first
                // non-empty list is the one treated as the first load.
                if (list.isNotEmpty()) {
                    // After the first load, the scrolledToCurrent flag is used up once: it is
                    // reset and a follow-up action is posted to the list. Later updates without
                    // the flag post nothing.
                    if (fragment.initialized) {
                        if (fragment.scrolledToCurrent) {
                            fragment.scrolledToCurrent = false
                            fragment.binding.recyclerView.post(
                                ActionRunnable2(
                                    fragment,
                                    24
                                )
                            )
                        }
                    } else {
                        fragment.initialized = true
                        // First load: scroll to the chapter marked as current, if any
                        var currentIndex = -1
                        var index = 0
                        for (item in list) {
                            // Entries that are not chapters still move the index forward, so
                            // currentIndex is the position in the whole list. Example: [other,
                            // chapter, current chapter] gives 2.
                            val chapterItem = item as? Story3ChapterAdapter.ChapterListItem.Chapter
                            if (chapterItem != null && chapterItem.isCurrent) {
                                currentIndex = index
                                break
                            }
                            index++
                        }
                        // If no chapter is current, nothing is posted, but initialized is already
                        // true, so later lists are never searched again.
                        if (currentIndex >= 0) {
                            fragment.binding.recyclerView.post(
                                DeferredCallRunnable(
                                    fragment,
                                    currentIndex,
                                    6
                                )
                            )
                        }
                    }
                }
            }

            18 -> {
                val activity = receiver as StoryActivity
                val colorTheme = argument as ColorTheme
                val isDark: Boolean = colorTheme.isDark
                val insetsController = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                // In fullscreen the status bar follows displayColor (the colour behind it) instead
                // of isDark; the navigation bar always follows isDark.
                insetsController.isAppearanceLightStatusBars =
                    if (activity.viewModel.isFullscreen.value) !ColorLuminance.isDarkColor(colorTheme.displayColor) else !isDark
                insetsController.isAppearanceLightNavigationBars = !isDark
            }

            19 -> {
                val writer = receiver as SurfaceHolderFrameWriter
                val exception = argument as IOException
                callLibraryLambda("androidx.media3.common.video.SurfaceHolderFrameWriter", "lambda\$queueInputFrame\$6", writer, exception)
            }

            20 -> {
                val runnable = receiver as Runnable
                // The argument is passed on without a cast, so any object is accepted in this
                // branch.
                val executor = argument
                callLibraryLambda("androidx.room.TransactionExecutor", "execute\$lambda\$1\$lambda\$0", runnable, executor)
            }

            21 -> {
                val ugcPreviewActivity = receiver as UgcPreviewActivity
                val colorTheme = argument as ColorTheme
                val windowInsetsControllerCompat = WindowCompat.getInsetsController(
                    ugcPreviewActivity.window,
                    ugcPreviewActivity.window.decorView
                )
                val isDarkColor = colorTheme.isDark
                // Unlike the story screen, both bars here follow isDark, with no fullscreen case.
                windowInsetsControllerCompat.isAppearanceLightStatusBars = !isDarkColor
                windowInsetsControllerCompat.isAppearanceLightNavigationBars = !isDarkColor
            }

            22 -> {
                val popupWindow = receiver as PopupWindow
                val anchor = argument as View
                // The drop-down is shifted up by 38 dp from the anchor's bottom edge, and 83 is
                // passed as the gravity argument. Focusability is only set after the popup is
                // shown.
                popupWindow.showAsDropDown(anchor, 0, DimenUtils.dpToPx(-38), 83)
                popupWindow.isFocusable = true
            }

            23 -> {
                val tracker = receiver as UnicornAnalytics
                val message = argument as String
                // The message is passed as the first argument and both others are null. After
                // that, DispatchRunnable3 with kind 1 and the same tracker is queued on the
                // background executor.
                tracker.track(message, null, null)
                BackgroundExecutor.execute(DispatchRunnable3(tracker, 1))
            }

            24 -> {
                val tracker = receiver as UnicornAnalytics
                val readDuration = argument as ReadDuration
                val map = tracker.eventTimers
                // The duration is stored under the fixed key AppEnd, replacing any timer already
                // kept under that key.
                map["AppEnd"] = readDuration
            }

            25 -> {
                val future = receiver as com.google.common.util.concurrent.SettableFuture<*>
                val operation = argument as com.google.common.util.concurrent.ListenableFuture<*>
                // Util's only (SettableFuture, ListenableFuture) lambda (transformFutureAsync).
                callLibraryLambda("androidx.media3.common.util.Util", "lambda\$transformFutureAsync\$1", future, operation)
            }

            26 -> {
                val dispatcher = receiver as VideoRendererEventListener.EventDispatcher
                val name = argument as String
                callLibraryLambda("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$decoderReleased\$7", dispatcher, name)
            }

            27 -> {
                val dispatcher = receiver as VideoRendererEventListener.EventDispatcher
                val videoSize = argument as VideoSize
                callLibraryLambda("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$videoSizeChanged\$5", dispatcher, videoSize)
            }

            28 -> {
                val dispatcher = receiver as VideoRendererEventListener.EventDispatcher
                val exception = argument as Exception
                callLibraryLambda("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$videoCodecError\$9", dispatcher, exception)
            }

            else -> {
                // Any kind not matched above lands here, including negative bytes, so a wrong kind
                // is still cast to the codec-parameters types and throws if they do not match.
                val dispatcher = receiver as VideoRendererEventListener.EventDispatcher
                val codecParameters = argument as CodecParameters
                callLibraryLambda("androidx.media3.exoplayer.video.VideoRendererEventListener\$EventDispatcher", "lambda\$videoCodecParametersChanged\$10", dispatcher, codecParameters)
            }
        }
    }
}
