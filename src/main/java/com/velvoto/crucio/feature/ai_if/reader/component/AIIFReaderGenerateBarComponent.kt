/*
 * Holds the generation bar's option list and lets the reader collapse every state layout of the
 * bar at once.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import android.view.View
import com.velvoto.crucio.databinding.IncludeAiifReaderGenerateBarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AIIFGenerateBarCallback as GenerateBarListener
import unnamed.CaseDispatcher
import com.velvoto.crucio.feature.ai_if.reader.component.adapter.AIIFGenerateOptionAdapter

class AIIFReaderGenerateBarComponent(
    val callback: GenerateBarListener,
) : BaseContract.ComponentBinding<IncludeAiifReaderGenerateBarBinding>() {
    /**
     * Built on first access without locking, so it must be reached from one thread only.
     */
    val optionAdapter by lazy(LazyThreadSafetyMode.NONE, CaseDispatcher(this, 6) as () -> AIIFGenerateOptionAdapter)

    /** Binds the option list again (the reader enters its readable mode). */
    fun refresh() {
        optionAdapter.notifyDataSetChanged()
    }

    /**
     * Hides each state child and then the root, so the bar stays fully collapsed until a caller
     * makes a part visible again.
     */
    fun hideAll() {
        binding.recyclerView.visibility = View.GONE
        binding.loginLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.root.visibility = View.GONE
    }
}
