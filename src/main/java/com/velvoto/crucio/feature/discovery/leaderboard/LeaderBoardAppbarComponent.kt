package com.velvoto.crucio.feature.discovery.leaderboard

import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.databinding.IncludeLeaderboardAppbarLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import kotlin.math.abs
import unnamed.DimenUtils
import unnamed.OffsetCallback
import unnamed.ToolbarOffsetListener

class LeaderBoardAppbarComponent() : BaseContract.ComponentBinding<IncludeLeaderboardAppbarLayoutBinding>() {
    /** The form the leaderboard page builds it in: it hands its activity, which no member here reads. */
    constructor(activity: FragmentActivity) : this()

    /** Read by the merged offset listener (ToolbarOffsetListener case 6): the collapsed bar height. */
    @JvmField
    val collapsedHeight = DimenUtils.dpToPxFloat(44f)
    private val expandedHeight = DimenUtils.dpToPxFloat(64f)
    private val toolbarPadding = DimenUtils.dpToPxFloat(28f)

    /** How far the title climbs beyond the offset at full collapse (the toolbar's bottom padding). */
    @JvmField
    val titleTranslation = toolbarPadding

    /** The offset over which the header background fades out (the expanded toolbar height). */
    @JvmField
    val fadeDistance = expandedHeight

    /** Told collapsed (true) or expanded (false) as the bar moves. */
    fun interface CollapseListener {
        fun onEvent(collapsed: Boolean)
    }

    var collapseListener: CollapseListener? = null

    /** The page's offset callback (LeaderBoardPageFactory case 1: its list margin follows the raw offset). */
    @JvmField
    var callback: ((Any?) -> Any?)? = null

    fun isBound(): Boolean = hasViewBinding()

    /**
     * Runs first on each offset (ToolbarOffsetListener case 6), before the title and background move.
     * The shifts below assume the height and padding grow with verticalOffset; at offset 0 the
     * root is 44dp tall, the toolbar 64dp and the bottom padding 28dp.
     */
    @JvmField
    val offsetCallback: OffsetCallback? = OffsetCallback { verticalOffset ->
        callback?.invoke(verticalOffset)
        binding.root.minimumHeight = (collapsedHeight + verticalOffset).toInt()
        binding.toolbar.minimumHeight = (expandedHeight + verticalOffset).toInt()
        // Padding moves by a tenth of the offset, e.g. an offset of -100px takes 10px off.
        binding.toolbar.updatePadding(bottom = (toolbarPadding + verticalOffset / 10f).toInt())

        // Reports collapsed from half the expanded height on, so 32dp at 64dp.
        if (abs(verticalOffset) < expandedHeight / 2f) {
            collapseListener?.onEvent(false)
        } else {
            collapseListener?.onEvent(true)
        }
    }

    val offsetListener = ToolbarOffsetListener(this, 6)
}
