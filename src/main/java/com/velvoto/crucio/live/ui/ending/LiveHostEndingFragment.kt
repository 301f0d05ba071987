/*
 * Builds the end-of-live screen for the host from the live composite held by the base class, plus
 * a score and a refresh flag read from the arguments. newInstance packs the composite as JSON
 * together with those two values, and parseArguments reads the two values back. onViewCreated fits
 * the close button below the status bar, wires the close button and fills the views. If the
 * refresh flag is set and the session has not ended, it also reloads the session once to update
 * the duration text.
 */
package com.velvoto.crucio.live.ui.ending

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveHostEndingBinding
import com.velvoto.crucio.databinding.IncludeLiveEndingRanksBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.handleApiError
import unnamed.dp
import textformat.TimeFormatter as DurationFormatter
import unnamed.CountFormatter
import li.etc.skycommons.view.setInsetsCallback as applyWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.room2.RoomComposite as LiveComposite
import image.ImageUrls
import app.util2.viewBinding
import unnamed.showToast

class LiveHostEndingFragment : BaseLiveEndingFragment(R.layout.fragment_live_host_ending) {
    private val binding by viewBinding(FragmentLiveHostEndingBinding::bind)
    override val ranksBinding: IncludeLiveEndingRanksBinding
        get() = binding.ranksLayout

    private val avatarSizePx = dp(80)

    // -1 when no score was passed in, shown as "-"
    private var hostScore: Long = 0
    private var forceRefresh = false

    override fun parseArguments() {
        super.parseArguments()
        val bundle = requireArguments()
        // newInstance leaves out this key when hostScore is null, so the default of -1 stands for
        // that case.
        hostScore = bundle.getLong("bundle_count", -1)
        // When this is false, onViewCreated never calls fetchData, so the duration comes only from
        // the passed-in session.
        forceRefresh = bundle.getBoolean("bundle_type", false)
    }

    private fun bindViews() {
        val room = liveComposite.room
        val user = liveComposite.user
        // A room session shows the room cover and name without a decoration and hides the score
        // row. Otherwise the user's decorated avatar and remark are shown with the score.
        if (room != null) {
            binding.avatarWidget.bindWidget(null, avatarSizePx)
            binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(room.coverUuid, avatarSizePx))
            binding.descriptionView.text = room.name

            binding.keysView.visibility = View.GONE
            binding.keysSubtitleView.visibility = View.GONE
        } else {
            binding.avatarWidget.bindWidget(user.avatarDecorationId, avatarSizePx)
            binding.avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSizePx))
            binding.descriptionView.text = user.displayRemark

            binding.keysView.visibility = View.VISIBLE
            binding.keysSubtitleView.visibility = View.VISIBLE
            // For example, a missing score gives -1 and is shown as "-", while 1200 goes through
            // CountFormatter.
            binding.keysView.text = if (hostScore < 0) "-" else CountFormatter.format(hostScore)
        }

        updateDurationText()
    }

    private fun bindCloseClick() {
        binding.closeView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    private fun updateDurationText() {
        val endTime = liveComposite.session.endTime
        val startTime = liveComposite.session.startTime
        // While the session has no end time it shows "-". Otherwise the elapsed time is endTime
        // minus startTime.
        binding.timeView.text = if (endTime != null) {
            DurationFormatter.formatDuration(endTime - startTime)
        } else {
            "-"
        }
    }

    // Reloads the session while it is still running, then refreshes the duration
    private fun fetchData() {
        // An ended session already has its end time, so no request is made.
        if (liveComposite.session.isEnded) return

        // Using the view lifecycle scope cancels the request when the view is destroyed, so the
        // binding is never touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = LiveApi.getLiveSession(liveComposite.session.uuid)
            // The composite is replaced inside map, before collect. Because flowOn sits after map,
            // the assignment runs on the IO dispatcher and the collect block runs in the launching
            // scope.
            flow.map { this@LiveHostEndingFragment.liveComposite = it }
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    // On failure only a toast is shown, and the duration keeps its earlier text.
                    showToast(it)
                }
                .collect {
                    updateDurationText()
                }
        }
    }

    private fun bindWindowInsets() {
        // The close button's top margin is set to the status bar inset height so it is not drawn
        // under the bar.
        binding.root.applyWindowInsets { view, windowInsetsCompat ->
            binding.closeView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWindowInsets()
        bindCloseClick()
        bindViews()
        if (forceRefresh) {
            fetchData()
        }
    }

    companion object {
        /**
         * A null hostScore writes no score key, which later reads as -1.
         */
        fun newInstance(liveComposite: LiveComposite, hostScore: Long?, forceRefreshLive: Boolean): LiveHostEndingFragment {
            val fragment = LiveHostEndingFragment()

            val bundle = Bundle()
            bundle.putBoolean("bundle_type", forceRefreshLive)
            bundle.putString("bundle_json", JSON.toJSONString(liveComposite))
            if (hostScore != null) {
                bundle.putLong("bundle_count", hostScore)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
