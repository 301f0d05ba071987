/*
 * Shows an unlock screen for the next story, with an image picked from the unlock type and the
 * story kind, a description, and a live countdown to the unlock time. Its state is a
 * TimeUpStoryState built in onCreate from the extras that createIntent packs as JSON strings. The
 * countdown and the click listeners read and update that state. Leaving through a back press, or
 * through the countdown reaching zero, runs backPressedCallback, which hands subscription,
 * completion and recommendation flags back to the caller as the activity result.
 */
package com.velvoto.crucio.feature.story.timeup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ActivityTimeUpBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import unnamed.InsetsDispatcher as Insets4Activity
import unnamed.JsonHolder
import unnamed.StoryComposite
import unnamed.TimeUpClickListener as TimeUpActionClickListener
import unnamed.autoLightStyle
import unnamed.setInsetsListener

class TimeUpActivity : BaseActivity(R.layout.activity_time_up) {
    /**
     * Assigned first in onCreate. It must be set before the back callback, the countdown or any
     * listener reads it, or access throws.
     */
    lateinit var repository: TimeUpStoryState

    // Binds the view inflated by the layout passed to the constructor
    val binding: ActivityTimeUpBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityTimeUpBinding.bind(contentView)
    }
    private var captchaJob: Job? = null

    /**
     * Enabled from creation, so the first back press is always handled here rather than by the
     * default finish.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val resultIntent = Intent().apply {
                putExtra("bundle_subscribed", repository.nextStoryComposite.collection.isSubscribed)
                putExtra("bundle_new_story", repository.isCompleted)
                putExtra("bundle_update_story", repository.isRecommendVisible)
            }
            setResult(Activity.RESULT_OK, resultIntent)

            // Detaches the callback before finishing, so a second back press or countdown tick
            // during finish does not set the result again.
            remove()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built from the extras bundle that createIntent filled.
        repository = TimeUpStoryState(intent.extras)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.rootLayout.setInsetsListener(Insets4Activity(this, 3))

        binding.titleView.text = repository.actionData?.unlockDescription

        // Only a "tomorrow" unlock uses the default image, and any other type picks the video or
        // text image from the next story.
        if ("tomorrow" == repository.actionData?.unlockType) {
            binding.imageView.setImageResource(R.drawable.ic_empty5_default)
        } else {
            if (repository.nextStoryComposite.isVideo()) {
                binding.imageView.setImageResource(R.drawable.ic_empty5_video)
            } else {
                binding.imageView.setImageResource(R.drawable.ic_empty5_text)
            }
        }

        // A "to_be_continued" unlock gets no countdown, and the time views keep their layout
        // visibility.
        if ("to_be_continued" != repository.actionData?.unlockType) {
            repository.actionData?.timeUpStamp?.let { timeUpStamp ->
                val countDown = timeUpStamp - System.currentTimeMillis()
                // The countdown starts only for a future timestamp. The millisecond difference is
                // cut down to whole seconds before it is passed to the timer.
                if (timeUpStamp > 0 && countDown > 0) {
                    binding.timeView.isVisible = true
                    // Cancels any earlier timer so that two jobs never write the same views.
                    captchaJob?.cancel()
                    captchaJob = this.lifecycleScope.launch {
                        FlowTimer.countDown(countDown / 1000).flowOn(Dispatchers.IO)
                            .catch { }
                            .collect {
                                if (it != 0L) {
                                    // Remaining seconds split into days, hours, minutes and seconds
                                    val day = (it / 86400).toInt()
                                    val rest1 = it - day * 86400L
                                    val hour = rest1 / 3600
                                    val rest2 = rest1 - hour * 3600
                                    val minute = rest2 / 60
                                    val second = rest2 - minute * 60

                                    if (day > 0) {
                                        binding.timeDayView.isVisible = true
                                        val s = App.getContext().getString(R.string.day_format, day)
                                        val spannableString = SpannableString(s)
                                        // Renders only the last character of the formatted day
                                        // text at half size.
                                        spannableString.setSpan(RelativeSizeSpan(0.5f), spannableString.length - 1, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                        binding.timeDayView.text = spannableString
                                    } else {
                                        binding.timeDayView.isVisible = false
                                    }
                                    binding.timeHourView.text = App.getContext().getString(R.string.number_format, hour)
                                    binding.timeMinuteView.text = App.getContext().getString(R.string.number_format, minute)
                                    binding.timeSecondView.text = App.getContext().getString(R.string.number_format, second)
                                } else {
                                    // A value of 0 is taken as the end. The flag is set before the
                                    // callback runs, so the result reports bundle_update_story as
                                    // true and the screen closes by itself.
                                    repository.isRecommendVisible = true
                                    backPressedCallback.handleOnBackPressed()
                                }
                            }
                    }
                }
            }
        }

        // The subscribe button is hidden when the account has a profile name or the collection is
        // already subscribed. This means a click normally happens only while the collection is
        // unsubscribed.
        binding.subscribeView.isGone = AuthStore.account.hasProfileName || repository.nextStoryComposite.collection.isSubscribed
        // The unqualified name resolves to the same-package listener that takes only the activity.
        // The close and done views use the aliased listener with an index.
        binding.subscribeView.setOnClickListener(TimeUpClickListener(this))

        // The done view is shown only when a recommended story was passed in, and its label names
        // that story's collection.
        repository.recommendStory?.let {
            binding.doneView.isVisible = true
            binding.doneView.text = App.getContext().getString(R.string.video_story_recommend_watch_format, it.collection.name)
        }

        binding.closeView.setOnClickListener(TimeUpActionClickListener(this, 0))
        binding.doneView.setOnClickListener(TimeUpActionClickListener(this, 1))
    }

    companion object {
        fun createIntent(
            context: Context,
            nextStoryComposite: StoryComposite,
            recommendStoryComposite: StoryComposite?
        ): Intent {
            // The stories travel as JSON strings under bundle keys. The recommendation key is left
            // out entirely when it is null.
            val intent = Intent(context, TimeUpActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2)
            // CLEAR_TOP together with SINGLE_TOP reuses an instance already at the top of the
            // stack instead of stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val bundle = Bundle()

            val nextStoryCompositeString = JsonHolder.json.encodeToString(StoryComposite.serializer(), nextStoryComposite)
            bundle.putString("bundle_next_story_composite", nextStoryCompositeString)

            if (recommendStoryComposite != null) {
                val recommendStoryCompositeString = JsonHolder.json.encodeToString(StoryComposite.serializer(), recommendStoryComposite)
                bundle.putString("bundle_recommend_story_composite", recommendStoryCompositeString)
            }

            intent.putExtras(bundle)
            return intent
        }
    }
}
