/*
 * Supplies report-screen values on demand from the view model's current reason and target type,
 * with the Byte mode choosing what is returned. Modes 0 and 1 give a title and a hint string from
 * the app context; mode 2 and any other mode give Booleans built from the same two fields.
 */
package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.report.common.Report2ViewModel

class ReportTextProvider(
    private val viewModel: Report2ViewModel,
    private val mode: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0.toByte() -> {
                // A null or unlisted reason falls through to the generic report string, so the
                // title is never missing.
                return when (viewModel.getReportReason().orEmpty()) {
                    "sensitive" -> App.getContext().getString(R.string.report_title_sensitive)
                    "mismatch_content" -> App.getContext().getString(R.string.report_title_not_match)
                    "not_for_minors" -> App.getContext().getString(R.string.report_title_not_for_minors)
                    "porn" -> App.getContext().getString(R.string.report_title_pornography)
                    "violence" -> App.getContext().getString(R.string.report_title_violence)
                    "plagiarism" -> App.getContext().getString(R.string.report_title_plagizrize)
                    "fraud" -> App.getContext().getString(R.string.report_title_fraud)
                    "advertisement" -> App.getContext().getString(R.string.report_title_ad)
                    "flooding" -> App.getContext().getString(R.string.report_title_scraper)
                    "warfare" -> App.getContext().getString(R.string.report_title_fight)
                    "others" -> App.getContext().getString(R.string.report_title_other)
                    else -> App.getContext().getString(R.string.report)
                }
            }

            1.toByte() -> {
                val targetType = viewModel.getTargetType()

                // The fraud-specific hint applies only to user reports; other user reasons get the
                // default user hint.
                return if (targetType == "user") {
                    val reportReason = viewModel.getReportReason()

                    if (reportReason == "fraud") {
                        App.getContext().getString(R.string.report_user_fraud_hint)
                    } else {
                        App.getContext().getString(R.string.report_user_default_hint)
                    }
                } else if (targetType == "story") {
                    App.getContext().getString(R.string.report_story_hint)
                } else {
                    App.getContext().getString(R.string.report_common_default_hint)
                }
            }

            2.toByte() -> {
                val reportReason = viewModel.getReportReason()
                val targetType = viewModel.getTargetType()

                // True only when both fields are present and either the reason is one of three
                // listed values or the target is a user or story; e.g. reason fraud with target
                // user gives true, fraud with target comment gives false.
                return !reportReason.isNullOrEmpty() && !targetType.isNullOrEmpty() &&
                        (reportReason in listOf("plagiarism", "others", "not_for_minors")
                                || targetType in listOf("user", "story"))
            }

            else -> {
                val reportReason = viewModel.getReportReason()
                val targetType = viewModel.getTargetType()

                // A narrower form of mode 2: any result true here is also true there, since
                // not_for_minors and story are both in mode 2's lists.
                return !reportReason.isNullOrEmpty() && !targetType.isNullOrEmpty() &&
                        (reportReason == "not_for_minors" || targetType == "story")
            }
        }
    }
}
