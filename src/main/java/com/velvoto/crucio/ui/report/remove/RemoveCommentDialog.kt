/*
 * Shows a bottom sheet grid of report reasons for a comment and passes the chosen reason to a
 * full-screen removal form. onViewCreated reads the reason list, comment type and JSON request
 * parameters that createArguments packed, and closes the sheet if any of them is missing or cannot
 * be parsed. The adapter then fills a five-column grid whose cell width is derived from the screen
 * width. Tapping a cell launches RemoveCommentFragment through resultLauncher, and an OK result is
 * handed to the caller as a fragment result under KEY before the sheet closes.
 */
package com.velvoto.crucio.ui.report.remove

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRemoveCommentBinding
import com.velvoto.crucio.databinding.ItemDialogReportBinding
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import screen.ScreenUtils.getDimensionPixelSize
import screen.ScreenUtils.getScreenSize
import app.util2.viewBinding
import unnamed.dp

class RemoveCommentDialog : BaseBottomSheetDialogFragment(R.layout.dialog_remove_comment) {
    /**
     * Set only in onViewCreated, once the JSON argument parses. Cell clicks read it, and cells
     * exist only after that assignment has succeeded.
     */
    private lateinit var requestParams: JsonRequestParams

    private val binding by viewBinding(DialogRemoveCommentBinding::bind)
    /**
     * Registered as a property initializer so it exists before the fragment starts. Only RESULT_OK
     * is handled: the extras are forwarded when present and the sheet closes either way. A
     * cancelled form leaves the sheet open for another choice.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.extras

            if (data != null) {
                setFragmentResult(KEY, data)
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments
        // Without arguments there is nothing to show, so the sheet closes at once.
        if (arguments == null) {
            dismissAllowingStateLoss()
            return
        }
        val reportTypeArray: Array<String>?
        val commentType: String?

        try {
            reportTypeArray = arguments.getStringArray("bundle_int_array")
            commentType = arguments.getString("bundle_type")
            requestParams = JSON.parseObject(arguments.getString("bundle_json"), JsonRequestParams::class.java)

            // An absent or empty reason array or comment type is turned into an exception, so it
            // takes the same catch below as a JSON parse failure.
            if (reportTypeArray.isNullOrEmpty() || commentType.isNullOrEmpty()) {
                throw IllegalArgumentException("argument error")
            }
        } catch (e: Exception) {
            // Any failure here closes the sheet instead of showing an empty or half-configured
            // grid.
            e.printStackTrace()
            dismissAllowingStateLoss()
            return
        }

        // 修改 Item 宽度
        val screenPadding = getDimensionPixelSize(requireContext(), R.dimen.screen_padding)
        val screenWidth = getScreenSize(requireContext()).width - screenPadding * 2
        val spaceWidth = getDimensionPixelSize(requireContext(), R.dimen.grid_space_width)
        // Five cells, each this width plus 48dp, and five gaps fill the padded screen width. For
        // example, (1080 - 2*48) = 984, then (984 - 5*24) / 5 - dp(48) = 172 - dp(48).
        val itemWidth = (screenWidth - spaceWidth * 5) / 5 - dp(48)
        // The padding is only non-zero when this width is less than screenPadding. With the
        // numbers above at 3x density, 48 - 28 = 20.
        val padding = (screenPadding - itemWidth).coerceAtLeast(0)

        val recyclerView = binding.list
        recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 5)
        recyclerView.setPadding(padding, recyclerView.paddingTop, padding, recyclerView.paddingBottom)
        // reportTypeArray and commentType are known to be non-null here because the check above
        // rejects nulls.
        recyclerView.adapter = ReportTypeAdapter(reportTypeArray, commentType, itemWidth)
    }

    /**
     * Holds the reasons in array order. Every cell is bound with the same commentType and sized
     * from horizontalSpace.
     */
    private inner class ReportTypeAdapter(array: Array<String>, private val commentType: String, private val horizontalSpace: Int) : BaseRecyclerAdapter<String, ReportTypeViewHolder>() {

        init {
            // The only caller passes a non-empty array, so the copy always runs there; an empty
            // array would leave items unchanged.
            if (array.isNotEmpty()) {
                val list = array.toList()
                items.clear()
                items.addAll(list)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ReportTypeViewHolder, position: Int) {
            holder.bind(items[position], commentType)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportTypeViewHolder {
            val itemRecommendBinding = ItemDialogReportBinding.inflate(LayoutInflater.from(parent.context), parent)
            return ReportTypeViewHolder(itemRecommendBinding, horizontalSpace)
        }
    }

    private inner class ReportTypeViewHolder(val binding: ItemDialogReportBinding, horizontalSpace: Int) : RecyclerView.ViewHolder(binding.root) {
        init {
            val root = binding.root
            val layoutParams = root.layoutParams as ViewGroup.LayoutParams
            // Each cell is the computed width plus 48dp. With the numbers above, that is 172px.
            layoutParams.width = horizontalSpace + dp(48)
            root.layoutParams = layoutParams
        }

        fun bind(reportType: String, commentType: String) {
            val iconId: Int
            val titleId: Int
            when (reportType) {
                "porn" -> {
                    iconId = R.drawable.ic_report_porn
                    titleId = R.string.report_porn_title
                }
                "others" -> {

                    iconId = R.drawable.ic_report_others
                    titleId = R.string.report_others_title
                }
                "advertisement" -> {
                    iconId = R.drawable.ic_report_advertisement
                    titleId = R.string.report_advertisement_title
                }
                "warfare" -> {
                    iconId = R.drawable.ic_report_warfare
                    titleId = R.string.report_warfare_title
                }
                "violence" -> {
                    iconId = R.drawable.ic_report_violence
                    titleId = R.string.report_violence_title
                }
                "not_for_minors" -> {
                    iconId = R.drawable.ic_report_not_for_minors
                    titleId = R.string.report_not_for_minors_title
                }
                "flooding" -> {
                    iconId = R.drawable.ic_report_flooding
                    titleId = R.string.report_flooding_title
                }
                else -> {
                    iconId = 0
                    titleId = 0
                }
            }
            binding.icon.setImageResource(iconId)
            binding.text.text = if (titleId != 0) App.getContext().getString(titleId) else ""
            // The listener is replaced on every bind, so a recycled holder launches the form for
            // the reason it now shows. The request sent is requestParams with this reason added by
            // ReportParams.addReason.
            itemView.setOnClickListener {
                resultLauncher.launch(RemoveCommentFragment.createIntent(requireContext(), ReportParams.addReason(requestParams, reportType), commentType))
            }
        }
    }

    companion object {
        /**
         * Fragment result key under which the form's result extras are delivered to a listener.
         */
        const val KEY = "RemoveCommentDialog.Key"

        /**
         * Builds the sheet with arguments from createArguments; fullscreen defaults to false.
         */
        fun newInstance(targetFragment: Fragment, requestParams: JsonRequestParams, reportTypes: Array<String>, commentType: String, fullscreen: Boolean = false): RemoveCommentDialog {
            return RemoveCommentDialog().apply {
                arguments = createArguments(requestParams, reportTypes, commentType, fullscreen)
            }
        }

        fun createArguments(requestParams: JsonRequestParams, reportTypes: Array<String>, commentType: String, fullscreen: Boolean): Bundle {
            return Bundle().apply {
                // An empty array is not stored, so onViewCreated reads null for it and closes the
                // sheet.
                if (reportTypes.isNotEmpty()) {
                    putStringArray("bundle_int_array", reportTypes)
                }
                // The request parameters travel as a JSON string and are parsed back into
                // JsonRequestParams in onViewCreated.
                putString("bundle_json", JSON.toJSONString(requestParams))
                putString("bundle_type", commentType)
                putBoolean("bundle_fullscreen", fullscreen)
            }
        }
    }
}
