/*
 * Shows a dialog that lets a signed-in user draw a lottery for a story, then shows either a cash
 * amount or a prize title and text. newInstance puts the story id in the arguments, and
 * onViewCreated reads it back. Tapping the content area starts the fetch, which shows the loading
 * view in place of the open view. A result hides the content area and inflates one of two view
 * stubs. A failure brings back the open view and shows the error message.
 */
package com.velvoto.crucio.ui.story.share

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStoryLotteryBinding
import com.velvoto.crucio.instances.UserInstances
import com.velvoto.crucio.network.api.StoryApi
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import flows.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.Toaster
import app.util2.viewBinding
import views.isInflated
import lottery.LotteryResult

class StoryLotteryDialog : BaseDialogFragment(R.layout.dialog_story_lottery) {

    private val binding: DialogStoryLotteryBinding by viewBinding(DialogStoryLotteryBinding::bind)
    /**
     * Set in onViewCreated from the arguments; it becomes an empty string when the argument is
     * absent.
     */
    private lateinit var storyId: String

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().dimBackground().build()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.LotteryAnimation
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog, so the close button is the
        // only way out.
        isCancelable = false

        storyId = requireArguments().getString("bundle_story_uuid") ?: ""

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.contentLayout.setOnClickListener {
            // A visible loading view means a request is in flight, so extra taps are ignored
            // rather than starting a second draw.
            if (binding.loadingView.isVisible) {
                return@setOnClickListener
            }

            // Logged-out users are sent to the landing screen and no request is made.
            if (!UserInstances.lazyAccount.account.isLogin) {
                LandingActivity.startActivity(requireContext())
                return@setOnClickListener
            }

            startLottery()
        }
        binding.storyLotteryOpenView.isVisible = true
        binding.loadingView.isVisible = false
    }

    private fun startLottery() {
        binding.loadingView.isVisible = true
        binding.storyLotteryOpenView.isVisible = false

        // Uses the view's lifecycle scope so collection is cancelled when the view is destroyed
        // and binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            StoryApi.fetchLottery(storyId)
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    // On failure restore the open button and show the error message
                    binding.loadingView.isVisible = false
                    binding.storyLotteryOpenView.isVisible = true
                    Toaster.show(message)
                }.collect {
                    // Hiding the content area also removes the tap target, so no further draw can
                    // start.
                    binding.contentLayout.isVisible = false
                    if (it.cash) {
                        showCashReward(it)
                    } else {
                        showPrizeInfoOf(it)
                    }
                }
        }
    }

    private fun showCashReward(response: LotteryResult) {
        // A ViewStub can be inflated only once, so a repeated result is ignored.
        if (binding.cashRewardStub.isInflated) {
            return
        }
        // The amount is in hundredths, so 1250 becomes 12.5 and is shown as "12.5元".
        val rmb = response.amount / 100.0
        val view = binding.cashRewardStub.inflate()
        val amountView = view.findViewById<TextView>(R.id.amount_view)
        val stringBuilder = SpannableStringBuilder()

        stringBuilder.append(rmb.toString())
        val sizeSpan = RelativeSizeSpan(0.6f)
        val start = stringBuilder.length
        stringBuilder.append("元")
        // The span covers only the appended suffix, which is drawn at 60% of the number's size.
        stringBuilder.setSpan(sizeSpan, start, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        amountView.text = SpannedString(stringBuilder)
    }

    private fun showPrizeInfoOf(response: LotteryResult) {
        // Same one-time inflation guard as the cash stub.
        if (binding.prizeInfoStub.isInflated) {
            return
        }
        val view = binding.prizeInfoStub.inflate()
        val titleView = view.findViewById<TextView>(R.id.title_view)
        val contentView = view.findViewById<TextView>(R.id.content_view)

        titleView.text = response.title
        contentView.text = response.content
    }

    companion object {
        /**
         * Stores the id under the same key that onViewCreated reads.
         */
        fun newInstance(storyId: String): StoryLotteryDialog {
            val dialog = StoryLotteryDialog()
            val bundle = Bundle().apply {
                putString("bundle_story_uuid", storyId)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}
