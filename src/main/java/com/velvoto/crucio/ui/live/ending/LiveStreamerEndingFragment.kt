/*
 * Builds a streamer's end-of-stream summary screen: a blurred avatar header, stat lines for
 * duration, heat, revenue and comment count, and up to three donor rows from a leaderboard. All
 * data is read once in onViewCreated from the LiveRepository held by the hosting LiveActivity.
 * Every stat is passed through buildStatText, which turns it into a two-line styled value and
 * label. Each row's follow button goes through followUser, which runs a request flow on the view
 * lifecycle scope. The "more" view opens the full leaderboard dialog, and both close views finish
 * the activity.
 */
package com.velvoto.crucio.ui.live.ending

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.ui.live.leaderboard.LiveDonateLeaderBoardFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import toast.ToastUtil2
import liverepository.LiveRepository
import flowerror.catchError
import liverank.LiveRankViewHolder
import imageurl.ImageUrls
import xc.DurationFormatter
import unnamed.CountFormatter
import com.velvoto.crucio.base.instances.AuthStore
import app.util2.DialogUtils
import li.etc.skycommons.view.DimenUtils
import li.etc.skycommons.view.ViewUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn

class LiveStreamerEndingFragment : BaseFragment(R.layout.fragment_live_streamer_ending) {

    /**
     * Assigned in onViewCreated before any click listener is attached, so openLeaderBoard, its
     * only other reader here, never sees it uninitialized.
     */
    lateinit var repository: LiveRepository
        private set
    /**
     * Cleared in onDestroyView, so anything added to it does not outlive the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared and refilled together with the rank container, so it always matches the rows on
     * screen.
     */
    private val rankItemHolders = mutableListOf<LiveRankViewHolder>()
    /**
     * Resolved once when the fragment is constructed, using the application context rather than
     * the fragment's.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size_common)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the host is not a LiveActivity with a repository, the method returns here. Every view
        // then keeps its layout defaults, and no click listeners are attached.
        val repository = (activity as? LiveActivity)?.repository ?: return
        this.repository = repository

        ViewUtils.doOnApplyWindowInsets(view.findViewById(R.id.toolbar_layout), ToolbarInsetsListener)

        val avatarView = view.findViewById<SimpleDraweeView>(R.id.live_ending_streamer_header_avatar_view)
        val avatarUri = ImageUrls.imageUri(
            repository.liveComposite.user.avatarUuid,
            ImageUrls.sizeParam(avatarSize),
        )
        // In Fresco this means 5 blur iterations with a radius of 12. The header shows a blurred
        // avatar, not a sharp one.
        val avatarRequest = ImageRequestBuilder.newBuilderWithSource(avatarUri)
            .setPostprocessor(IterativeBoxBlurPostProcessor(5, 12))
            .build()
        // Passing the old controller lets Fresco reuse it when the view is bound again.
        avatarView.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(avatarRequest)
            .setOldController(avatarView.controller)
            .build() as PipelineDraweeController

        val durationView = view.findViewById<TextView>(R.id.live_ending_streamer_header_duration_view)
        val durationText = DurationFormatter.format(repository.liveResponse.totalDuration)
        val unitText = App.getContext().getString(R.string.live_streamer_end_duration)
        durationView.text = buildStatText(durationText, unitText)

        val viewerHeatView = view.findViewById<TextView>(R.id.live_ending_streamer_header_viewer_heat_view)
        val viewerHeatText = CountFormatter.format(repository.liveResponse.totalHotValue) + " ℃"
        // Co-live sessions use a different label for the same total heat value.
        val viewerHeatLabel = App.getContext().getString(
            if (repository.liveComposite.isCoLive) {
                R.string.live_streamer_end_co_live_hot_value
            } else {
                R.string.live_streamer_end_hot_value
            },
        )
        viewerHeatView.text = buildStatText(viewerHeatText, viewerHeatLabel)

        val hostHeatView = view.findViewById<TextView>(R.id.live_ending_streamer_header_host_heat_view)
        // The host's own heat is filled in every time, but it is only visible during co-live.
        hostHeatView.isVisible = repository.liveComposite.isCoLive
        val hostHeatText = CountFormatter.format(repository.liveResponse.streamerHotValue) + " ℃"
        val hostHeatLabel = App.getContext().getString(R.string.live_streamer_end_host_hot_value)
        hostHeatView.text = buildStatText(hostHeatText, hostHeatLabel)

        val commissionView = view.findViewById<TextView>(R.id.live_ending_streamer_header_commission_view)
        // A null revenue is shown as "-" instead of a number.
        val commissionText = repository.liveResponse.totalRmbRevenue ?: "-"
        val commissionLabel = App.getContext().getString(R.string.live_streamer_end_total_rmb_revenue)
        commissionView.text = buildStatText(commissionText, commissionLabel)

        val messageCountView = view.findViewById<TextView>(R.id.live_ending_streamer_header_message_count_view)
        val messageCountText = CountFormatter.format(repository.liveResponse.totalCommentCount)
        val messageCountLabel = App.getContext().getString(R.string.live_streamer_end_total_comment_count)
        messageCountView.text = buildStatText(messageCountText, messageCountLabel)

        val moreView = view.findViewById<View>(R.id.live_donate_rank_more_view)
        moreView.setOnClickListener { openLeaderBoard(it) }
        val titleView = view.findViewById<View>(R.id.live_donate_title_view)
        val rankContainer = view.findViewById<LinearLayout>(R.id.live_donate_rank_layout)
        // Clearing first keeps rows from stacking up when the view is created again over the same
        // container.
        rankContainer.removeAllViews()
        rankItemHolders.clear()

        val leaderBoardList = repository.streamerEndLeaderBoardList
        if (leaderBoardList.isNotEmpty()) {
            moreView.isVisible = true
            titleView.isVisible = true

            // A list of 7 entries renders 3 rows, and a list of 2 renders 2.
            val renderCount = minOf(leaderBoardList.size, 3)
            val inflater = LayoutInflater.from(requireContext())
            for (index in 0 until renderCount) {
                // The row is inflated with attachToRoot false, so it gets the container's layout
                // params, then added explicitly below.
                val itemView = inflater.inflate(R.layout.item_live_end_rank, rankContainer, false)
                val holder = LiveRankViewHolder(itemView)
                holder.bind(
                    leaderBoardList[index],
                    { userBean ->
                        ProfileFragment.start(requireActivity(), userBean.uuid)
                    },
                    {
                        // The lambda captures this iteration's index, so each row follows its own
                        // entry's user.
                        followUser(leaderBoardList[index].userBean.uuid, it)
                    },
                )
                rankContainer.addView(itemView)
                rankItemHolders.add(holder)
            }
        } else {
            // With an empty list, the title and "more" entry are hidden, and the container stays
            // empty.
            moreView.isVisible = false
            titleView.isVisible = false
        }

        view.findViewById<View>(R.id.live_ending_streamer_header_close_view).setOnClickListener { closeHostActivity(it) }
        view.findViewById<View>(R.id.live_ending_streamer_header_close_history_view).setOnClickListener { closeParentActivity(it) }
    }

    /**
     * For value "12K" and unit "Comments", the text is "12K\nComments" (length 12). Range 0..3
     * becomes white and bold, and range 4..12 becomes grey at 12sp. The newline at index 3 gets no
     * span.
     */
    private fun buildStatText(value: String, unit: String): android.text.SpannableStringBuilder {
        val builder = android.text.SpannableStringBuilder(value)
            .append("\n")
            .append(unit)
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.white)),
            0,
            value.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            value.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(App.getContext(), R.color.color_C2C2C2)),
            builder.length - unit.length,
            builder.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.setSpan(
            AbsoluteSizeSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, Resources.getSystem().displayMetrics).toInt()),
            builder.length - unit.length,
            builder.length,
            android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return builder
    }

    private fun followUser(userUuid: String, followView: View) {
        // A logged-out user is sent to the landing screen, and no request is made.
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.start(requireActivity())
            return
        }
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Disabling the button stops repeated taps from sending duplicate follow requests
            // while one is still running.
            followView.isClickable = false
            UserApi.follow(userUuid, false)
                .flowOn(Dispatchers.IO)
                .catchError { message ->
                    ToastUtil2.showText(message)
                    // On failure, the error message is shown and the button becomes tappable again
                    // for a retry.
                    followView.isClickable = true
                }.collect { response ->
                    UserObserverViewModel.updateUser(response)
                    ToastUtil2.showRes(R.string.live_gift_list_follow_successful_hint)
                    // On success, the button is hidden rather than re-enabled.
                    followView.isVisible = false
                }
        }
    }

    /**
     * The dialog is keyed by the dialog class and shown through the parent fragment manager.
     */
    private fun openLeaderBoard(view: View) {
        DialogUtils.showDialog(
            LiveDonateLeaderBoardFragment.newInstance(repository.liveUuid),
            LiveDonateLeaderBoardFragment::class.java,
            parentFragmentManager,
        )
    }

    /**
     * This and closeParentActivity currently do the same thing and finish the hosting activity.
     */
    private fun closeHostActivity(view: View) {
        requireActivity().finish()
    }

    private fun closeParentActivity(view: View) {
        requireActivity().finish()
    }

    /**
     * A stateless singleton that implements the function type, so one instance serves as the
     * insets callback.
     */
    private object ToolbarInsetsListener : (View, WindowInsetsCompat) -> Unit {
        override fun invoke(toolbar: View, windowInsetsCompat: WindowInsetsCompat) {
            applyStatusBarPadding(toolbar, windowInsetsCompat)
        }

        private fun applyStatusBarPadding(toolbar: View, windowInsetsCompat: WindowInsetsCompat) {
            // Ignoring visibility gives the full status bar height even while the bar is hidden,
            // so the toolbar padding does not collapse. The left, right and bottom padding stay as
            // they were.
            val top = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            toolbar.setPadding(
                toolbar.paddingLeft,
                top,
                toolbar.paddingRight,
                toolbar.paddingBottom,
            )
        }
    }

    companion object
}
