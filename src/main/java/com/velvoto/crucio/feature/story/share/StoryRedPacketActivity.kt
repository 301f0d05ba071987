/*
 * Shows the result of grabbing a story red packet. onCreate reads four ids from the intent extras,
 * calls DialogApi.grabRedPacket, and then either hands off to RedPacketPageFragment when the
 * packet was already grabbed and shared, or fills in the sender details and, after a one-second
 * pause, reveals the amount or an empty message. shareLauncher waits for a launched share screen
 * to return, reports completion with the same ids, and swaps the share controls for the completed
 * layout. It reads dialogUuid and redPacketUuid, so onCreate must assign them before the launcher
 * callback can run.
 */
package com.velvoto.crucio.feature.story.share

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityStoryRedPacketBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import unnamed.StoryRedPacketClickListener
import unnamed.ToastUtils
import unnamed.autoTransparentStyle
import unnamed.setSpannedText

class StoryRedPacketActivity : BaseActivity(R.layout.activity_story_red_packet) {
    /**
     * The first access happens after super.onCreate, when the content view is already in place for
     * BindingFactory. NONE skips locking, so the binding must only be touched on the main thread.
     */
    private val binding: ActivityStoryRedPacketBinding by lazy(LazyThreadSafetyMode.NONE, BindingFactory(this))

    /**
     * Each of these ids is assigned once in onCreate and falls back to an empty string when its
     * extra is missing.
     */
    lateinit var storyUuid: String
    lateinit var dialogUuid: String
    private lateinit var redPacketUuid: String
    lateinit var coverUuid: String

    /**
     * Stays null until the grab result arrives, so every read uses orEmpty.
     */
    var fromName: String? = null

    /**
     * The result code and data are ignored, so any return from the launched activity reports the
     * share as complete. On an API error only a toast is shown and the layouts stay as they were.
     */
    val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        lifecycleScope.launch {
            DialogApi.redPacketShareComplete(dialogUuid, redPacketUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    setActionVisibility(false)
                    binding.grabShareCompleteLayout.isVisible = true
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window settings are applied before super.onCreate so that they are in place when
        // the window is set up.
        window.attributes.windowAnimations = R.style.AnimationScaleOvershot

        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoTransparentStyle(),
        )
        // isNavigationBarContrastEnforced exists only from API 29 onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        super.onCreate(savedInstanceState)

        // Throws IllegalArgumentException if the activity is started without extras, for example
        // by bypassing start.
        val bundle = requireNotNull(intent.extras)

        dialogUuid = bundle.getString(INTENT_KEY_DIALOG_UUID) ?: ""
        storyUuid = bundle.getString(INTENT_KEY_STORY_UUID) ?: ""
        redPacketUuid = bundle.getString(INTENT_KEY_RED_PACKET_UUID) ?: ""
        coverUuid = bundle.getString(INTENT_KEY_COVER_UUID) ?: ""

        // The integer tells the shared listener class which of the four views was clicked.
        binding.grabShareLayout.setOnClickListener(StoryRedPacketClickListener(this, 0))
        binding.grabCancelImage.setOnClickListener(StoryRedPacketClickListener(this, 1))
        binding.grabNowButton.setOnClickListener(StoryRedPacketClickListener(this, 2))
        binding.grabInfoButton.setOnClickListener(StoryRedPacketClickListener(this, 3))

        lifecycleScope.launch {
            // Stays visible while the request is in flight and is hidden on the first emission.
            binding.grabOpenImage.isVisible = true
            DialogApi.grabRedPacket(dialogUuid, redPacketUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    ToastUtils.show(it)
                    // On failure the screen closes, because it has nothing to show.
                    finish()
                }
                .collect { uo ->
                    binding.grabOpenImage.isGone = true

                    val d = uo.redPacketBean
                    fromName = d.fromUserName

                    // A packet that is both grabbed and shared skips this screen entirely.
                    // return@collect stops the rest of the handler from touching views after
                    // finish.
                    if (uo.alreadyGrabbed && uo.isShared) {
                        // 跳转到红包页面
                        RedPacketPageFragment.launch(
                            this@StoryRedPacketActivity,
                            storyUuid,
                            coverUuid,
                            dialogUuid,
                            fromName.orEmpty()
                        )
                        finish()
                        return@collect
                    }

                    binding.grabInfoLayout.isVisible = true
                    binding.grabInfoImage.setImageURI(
                        ApiUrl.Image.smallUrl(DimenUtils.dpToPx(72), d.avatarUuid)
                    )
                    binding.grabFromText.text = App.getContext().getString(R.string.red_packet_from_format, fromName.orEmpty())
                    binding.grabTitleText.text = d.title

                    // Launched in lifecycleScope, so destroying the activity during the delay
                    // cancels it. ensureActive rechecks cancellation before any view is touched.
                    lifecycleScope.launch {
                        delay(1000)
                        ensureActive()

                        binding.grabCloseImage.isGone = true
                        binding.grabResultText.isVisible = true
                        // Sharing is offered only for an unshared packet with a positive amount.
                        // For example, isShared false and money 150 shows the share action layout.
                        setActionVisibility(!uo.isShared && uo.money > 0)

                        if (uo.money > 0) {
                            // 有红包
                            binding.grabResultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                            val resultText = SpannableStringBuilder().apply {
                                // money is in hundredths, so 150 is formatted as "1.50".
                                append(String.format("%.2f", uo.money / 100.0))
                                // The arguments are evaluated left to right, so start is the
                                // length before the append (4 for "1.50") and end is the length
                                // after it (5). The half-size span therefore covers only the
                                // appended unit character.
                                setSpan(
                                    RelativeSizeSpan(0.5f),
                                    length,
                                    append("元").length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            setSpannedText(resultText, binding.grabResultText)
                        } else {
                            // A zero or negative amount uses smaller text and shows the empty
                            // message instead of a number.
                            binding.grabResultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                            binding.grabResultText.text = App.getContext().getString(R.string.red_packet_empty_message)
                        }
                    }
                }
        }
    }

    /**
     * The two layouts always take opposite visibility. false shows grabShareLayout and hides the
     * share action layout.
     */
    private fun setActionVisibility(enableShare: Boolean) {
        binding.grabShareActionLayout.isVisible = enableShare
        binding.grabShareLayout.isVisible = enableShare.not()
    }

    companion object {
        private const val INTENT_KEY_STORY_UUID = "bundle_story_uuid"
        private const val INTENT_KEY_DIALOG_UUID = "bundle_dialog_uuid"
        private const val INTENT_KEY_RED_PACKET_UUID = "bundle_red_packet_uuid"
        private const val INTENT_KEY_COVER_UUID = "bundle_cover_uuid"

        @JvmStatic
        fun start(context: Context, storyUuid: String, dialogUuid: String, redPacketUuid: String, coverUuid: String) {
            Intent(context, StoryRedPacketActivity::class.java).apply {
                // Uses a literal key rather than one of the companion constants.
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                putExtras(Bundle().apply {
                    putString(INTENT_KEY_STORY_UUID, storyUuid)
                    putString(INTENT_KEY_DIALOG_UUID, dialogUuid)
                    putString(INTENT_KEY_RED_PACKET_UUID, redPacketUuid)
                    putString(INTENT_KEY_COVER_UUID, coverUuid)
                })
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Binds to the first child of android.R.id.content. requireNotNull fails with its message when
     * no layout has been set yet.
     */
    class BindingFactory(
        private val activity: AppCompatActivity
    ) : () -> ActivityStoryRedPacketBinding {
        override fun invoke(): ActivityStoryRedPacketBinding {
            val rootView = requireNotNull(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) {
                "viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化"
            }
            return ActivityStoryRedPacketBinding.bind(rootView)
        }
    }
}
