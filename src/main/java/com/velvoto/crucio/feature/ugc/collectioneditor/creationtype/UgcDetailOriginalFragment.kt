/*
 * Fills the original-work detail layout using the collection held by its host activity. After the
 * view is created it attaches insets and click handlers, then builds two text views. Each is a
 * fixed lead-in followed by an accent-coloured clickable span: one leads to the originality
 * statement, the other to the support plan. The support plan row is shown only when the collection
 * allows enrolment.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.creationtype

import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcDetailOriginalBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.InsetsDispatcher
import unnamed.UgcDetailOriginalClickListener
import unnamed.UgcOriginalStatementSpan
import unnamed.UgcSupportClickItem
import unnamed.setInsetsListener
import unnamed.toSpannable
import app.util2.viewBinding

class UgcDetailOriginalFragment : BaseFragment(R.layout.fragment_ugc_detail_original) {
    val binding by viewBinding(FragmentUgcDetailOriginalBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the host is not UgcDetailCreationTypeActivity or its collection is still
        // null, so the activity must set the collection before this fragment's view is created.
        val ugcCollection = (requireActivity() as UgcDetailCreationTypeActivity).collection!!

        binding.rootView.setInsetsListener(InsetsDispatcher(this, 13))
        binding.rootView.setOnClickListener(UgcDetailOriginalClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener(UgcDetailOriginalClickListener(this, 1))

        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val originalText = toSpannable("这是我的原创作品").apply {
            // start is read before the append so the span covers only the appended title, not the
            // lead-in.
            val start = length
            append("《快点阅读原创声明》")
            setSpan(UgcOriginalStatementSpan(color, this@UgcDetailOriginalFragment), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // A highlight colour of 0 is fully transparent, so tapping the link shows no selection
        // highlight.
        binding.originalText.highlightColor = 0
        // Without LinkMovementMethod the clickable span would never receive taps.
        binding.originalText.movementMethod = LinkMovementMethod.getInstance()
        binding.originalText.setText(SpannedString(originalText))
        binding.actSupportLayout.isVisible = ugcCollection.allowEnrollActUgcSupport
        binding.actSupportText.setText(
            SpannedString(
                toSpannable("愿意加入 ").apply {
                    val start = length
                    append("王牌作品扶持计划>>")
                    setSpan(UgcSupportClickItem(color, this@UgcDetailOriginalFragment), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            )
        )
        binding.actSupportText.highlightColor = 0
        binding.actSupportText.movementMethod = LinkMovementMethod.getInstance()
        binding.doneView.setOnClickListener(UgcDetailOriginalClickListener(this, 2))
    }
}
