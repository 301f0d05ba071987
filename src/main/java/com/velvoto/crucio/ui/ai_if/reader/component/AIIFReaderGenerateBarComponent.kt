/*
 * Bottom bar for generating the next story step, shown in one of four states: the option list, a
 * login prompt, loading or an error. It can also be hidden entirely. Each show method sets all
 * four child views so that exactly one is visible and the root is shown, and hide() collapses
 * everything. Option clicks travel from the adapter's listener through onOptionSelected to
 * Callback.onOptionClick, while the login and retry buttons call the Callback directly. bindView
 * must run first, since it installs the background, the list setup and the click listeners.
 */
package com.velvoto.crucio.ui.ai_if.reader.component

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiifReaderGenerateBarBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.ai_if.reader.component.adapter.AIIFGenerateOptionAdapter
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DimensionUtils
import pd.AIIFRepositoryAction
import pd.OptionModel

class AIIFReaderGenerateBarComponent(
    private val callback: Callback
) : ComponentBinding<IncludeAiifReaderGenerateBarBinding>() {
    /**
     * Created on first access, which is bindView assigning it to the list or an earlier
     * showContent. NONE skips synchronization, so first access must stay on one thread.
     */
    private val optionAdapter: AIIFGenerateOptionAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AIIFGenerateOptionAdapter().apply {
            setOnOptionClickListener { optionModel, isCorrect, content ->
                onOptionSelected(optionModel, isCorrect, content)
            }
        }
    }

    private fun onOptionSelected(optionModel: OptionModel, isCorrect: Boolean, content: String) {
        callback.onOptionClick(optionModel, isCorrect, content)
    }

    fun showError(error: AIIFRepositoryAction.ErrorState) {
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().loginLayout.visibility = View.GONE
        requireBinding().loadingLayout.visibility = View.GONE
        requireBinding().errorLayout.visibility = View.VISIBLE
        // The text comes from the error state itself, and the list, login and loading views are
        // hidden alongside it.
        requireBinding().errorTextView.text = error.errorMessage()
        requireBinding().root.visibility = View.VISIBLE
    }

    fun showLoading() {
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().loginLayout.visibility = View.GONE
        requireBinding().loadingLayout.visibility = View.VISIBLE
        requireBinding().errorLayout.visibility = View.GONE
        requireBinding().root.visibility = View.VISIBLE
    }

    fun showLogin() {
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().loginLayout.visibility = View.VISIBLE
        requireBinding().loadingLayout.visibility = View.GONE
        requireBinding().errorLayout.visibility = View.GONE
        requireBinding().root.visibility = View.VISIBLE
    }

    fun showContent(content: AIIFRepositoryAction.ContentState) {
        // Options are submitted before the list becomes visible, so the previous state's rows are
        // replaced by the time it shows.
        optionAdapter.submitOptions(content.options())
        requireBinding().recyclerView.visibility = View.VISIBLE
        requireBinding().loginLayout.visibility = View.GONE
        requireBinding().loadingLayout.visibility = View.GONE
        requireBinding().errorLayout.visibility = View.GONE
        requireBinding().root.visibility = View.VISIBLE
    }

    fun hide() {
        requireBinding().recyclerView.visibility = View.GONE
        requireBinding().loginLayout.visibility = View.GONE
        requireBinding().loadingLayout.visibility = View.GONE
        requireBinding().errorLayout.visibility = View.GONE
        requireBinding().root.visibility = View.GONE
    }

    override fun bindView(binding: IncludeAiifReaderGenerateBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        // Corner radius of 24 dp in pixels, applied only to the top corners; the bottom corners
        // stay square.
        val r = DimensionUtils.dpToPxFloat(24f)
        val radiuses = ShapeAppearanceModel
            .builder()
            .setTopLeftCornerSize(r)
            .setTopRightCornerSize(r)
            .setBottomRightCornerSize(0F)
            .setBottomLeftCornerSize(0F)
            .build()
        binding.root.background = MaterialShapeDrawable(radiuses).apply {
            // Alpha is 0.8 × 255 = 204.0, truncated to 204, which gives black at about 80%
            // opacity.
            setTint(ColorUtils.setAlphaComponent(Color.BLACK, 0.8f.times(255).toInt()))
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addItemDecoration(ItemSpaceDecoration(DimensionUtils.dp(15), orientation = 2))
            adapter = optionAdapter
        }

        binding.loginView.setOnClickListener {
            callback.onLoginClick()
        }

        binding.retryView.setOnClickListener {
            callback.onRetryClick()
        }
    }

    fun applySystemInset(systemInset: Insets) {
        // Replaces only the bottom padding with the system inset. For example, a 48 px navigation
        // bar lifts the content 48 px while the background still extends underneath.
        requireBinding().root.updatePadding(bottom = systemInset.bottom)
    }

    interface Callback {
        fun onRetryClick()
        fun onLoginClick()
        fun onOptionClick(optionModel: OptionModel, isCorrect: Boolean, content: String)
    }
}
