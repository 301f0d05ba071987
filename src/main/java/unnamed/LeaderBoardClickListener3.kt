package unnamed

import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.theme.dialog.AppAlertDialog

class LeaderBoardClickListener3(
    val fragment: LeaderBoardPageFragment,
    val clickType: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any clickType other than 0, 1 or 2 falls through to scrolling the page to the bottom.
        when (clickType) {
            0.toByte() -> {
                fragment.requireActivity().finish()
            }
            1.toByte() -> {
                // The tips button (shown only while the board has update tips) opens them; null or
                // empty tips show no dialog at all.
                val dialogData = fragment.repository.currentLeaderBoard.updateTips?.takeIf { it.isNotEmpty() } ?: return
                val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                // A null listener means the OK button only dismisses the dialog.
                builder.setPositiveButton(R.string.ok, null)
                // Message and cancelable flag are written straight into the builder's params
                val params = builder.params
                params.message = dialogData
                params.cancelable = true
                builder.show()
            }
            2.toByte() -> {
                WebViewActivity.Companion.start(
                    fragment.requireActivity(),
                    ApiUrl.toHttpsUrl("/v2/wallet/account/monthly_ticket/rules"), true
                )
            }
            else -> {
                // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom of the scroll view.
                fragment.binding.scrollView.fullScroll(130)
            }
        }
    }
}
