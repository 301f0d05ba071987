/*
 * Routes clicks from the debug preview screen's controls to the fragment it wraps, choosing the
 * behaviour from a fixed action code. Most codes move an index held in the fragment's repository
 * state and pass the selected entry to renderState. The others toggle the eye or mouth animation,
 * open the resource menu, cycle the background presets, show or hide the list, or close the
 * activity. Because the index lives in shared repository state, the forward and back handlers for
 * one list move through the same position.
 */
package unnamed

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import app.lanravel.spine.SkySpineView
import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugPreviewFragment
import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugPreviewRepository

/**
 * Each control gets its own instance, and the action byte is fixed at construction, so a control
 * always runs the same branch.
 */
class DebugPreviewClickListener(
    private val f: AIIFDebugPreviewFragment,
    private val action: Byte,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0.toByte() -> {
                // The branch depends on the view's activated flag, which this listener only reads;
                // whatever sets that flag decides whether the eyes start or stop.
                if (v.isActivated) {
                    f.binding.illustrationView.apply {
                        eyesActive = false
                        // The Spine view is only driven on Android Q and later; older versions
                        // only stop the sketch renderer. Track 0 carries the eyes ("gonggong")
                        // loop, as the view's startEyes sets it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            (spineView as SkySpineView).getAvailableController()?.apply {
                                state.clearTrack(0)
                                (listener as AiIfAnimationToggler?)?.setCommonAnimation(false)
                            }
                        }
                        sketchView.availableController?.apply {
                            stopAnimation("eyes")
                            (listener as AiIfAnimationToggler?)?.setCommonAnimation(false)
                        }
                    }
                } else {
                    f.binding.illustrationView.startEyes()
                }
            }

            1.toByte() -> {
                // The fragment's menuListener receives item ids 0 to 4 to tell the entries apart.
                val popupMenu = DebugPopupMenu(f.requireActivity())
                val listener = f.menuListener
                // A second click on the anchor closes the menu instead of reopening it
                if (popupMenu.isShowing()) {
                    popupMenu.dismiss()
                } else {
                    popupMenu.listener = listener
                    val items = ArrayList<ListPopupMenu.Item>()
                    items.add(ListPopupMenu.Item(0, "加载Spine压缩包链接"))
                    items.add(ListPopupMenu.Item(1, "加载Spine文件夹"))
                    items.add(ListPopupMenu.Item(2, "加载作品KN号"))
                    items.add(ListPopupMenu.Item(3, "Spine资源集合"))
                    items.add(ListPopupMenu.Item(4, "Sketch资源集合"))
                    popupMenu.setItems(items)
                    popupMenu.show(v, 0, 0, 80, false)
                }
            }

            2.toByte() -> {
                val state = f.repository.state
                var index = 0
                // With three characters at index 2, next is 3, which is not below 3, so the index
                // resets to 0.
                val next = state.index + 1
                // Wraps around to the first entry after the last one
                if (next < state.characters.size) {
                    state.index = next
                    index = next
                } else {
                    state.index = 0
                }
                // On an empty list the index stays 0 and getOrNull returns null, so the error
                // toast is shown instead.
                val item = state.characters.getOrNull(index)
                if (item == null) {
                    ToastUtils.showToast("异常")
                } else {
                    f.renderState(item)
                }
            }

            3.toByte() -> {
                val state = f.repository.state
                var index = state.index - 1
                // Wraps around to the last entry before the first one
                if (index >= 0) {
                    state.index = index
                } else {
                    // With three characters at index 0, the index becomes -1 and is replaced by 2.
                    // On an empty list it becomes -1, getOrNull yields null, and -1 stays stored.
                    index = state.characters.size - 1
                    state.index = index
                }
                val item = state.characters.getOrNull(index)
                if (item == null) {
                    ToastUtils.showToast("异常")
                } else {
                    f.renderState(item)
                }
            }

            4.toByte() -> {
                // This uses the same wrap-around as the character cases, but over the web resource
                // list and its own index.
                val state = f.repository.webResourceState
                var index = 0
                val next = state.index + 1
                if (next < state.resources.size) {
                    state.index = next
                    index = next
                } else {
                    state.index = 0
                }
                val item = state.resources.getOrNull(index)
                if (item == null) {
                    ToastUtils.showToast("异常")
                } else {
                    f.renderState(item)
                }
            }

            5.toByte() -> {
                val state = f.repository.webResourceState
                var index = state.index - 1
                if (index >= 0) {
                    state.index = index
                } else {
                    index = state.resources.size - 1
                    state.index = index
                }
                val item = state.resources.getOrNull(index)
                if (item == null) {
                    ToastUtils.showToast("异常")
                } else {
                    f.renderState(item)
                }
            }

            6.toByte() -> {
                val illustrationView = f.binding.illustrationView
                // The sense is reversed from the eyes: an activated view starts the mouth, while
                // for the eyes it stops them.
                if (v.isActivated) {
                    illustrationView.startMouth()
                } else {
                    illustrationView.stopMouth()
                }
            }

            7.toByte() -> {
                // The check mark on the label reflects the new autoScroll value.
                f.autoScroll = !(f.autoScroll)

                val textView = f.binding.illustrationToggleView
                val sb = StringBuilder("立绘图片")
                if (f.autoScroll) {
                    sb.append(" ✅")
                }
                textView.text = sb.toString()

                // The illustration is reset and the current character is rendered again, so the
                // changed mode applies at once.
                f.binding.illustrationView.reset()

                // getOrNull skips rendering when the stored index is out of range, for example -1
                // left after stepping back on an empty list.
                val idx = f.repository.state.index
                val item = f.repository.state.characters.getOrNull(idx)
                if (item != null) {
                    f.renderState(item)
                }
            }

            8.toByte() -> {
                // chapterIndex serves as the position in the background presets and wraps to 0
                // after the last one.
                var next = f.chapterIndex + 1
                val backgrounds = AIIFDebugPreviewRepository.BackgroundInfo.PRESETS
                if (next >= backgrounds.size) {
                    next = 0
                }
                f.chapterIndex = next
                val bi = backgrounds[next]

                // Only one of the mask and root layers gets the preset colour. The other is set
                // transparent, so a colour from an earlier preset does not linger.
                if (bi.useInMask) {
                    f.binding.maskView.setBackgroundColor(bi.color)
                    f.binding.rootLayout.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    f.binding.rootLayout.setBackgroundColor(bi.color)
                    f.binding.maskView.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            9.toByte() -> {
                f.binding.recyclerView.isVisible = true
            }

            10.toByte() -> {
                f.binding.recyclerView.isVisible = false
            }

            else -> {
                // Any action code not listed above, including values over 10, closes the hosting
                // activity.
                f.requireActivity().finish()
            }
        }
    }
}
