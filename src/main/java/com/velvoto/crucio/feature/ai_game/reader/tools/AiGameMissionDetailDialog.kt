/*
 * Full-screen, transparent dialog that shows the current mission target text from the
 * AiGameViewModel's repository. onViewCreated dismisses the dialog at once when the view model has
 * no repository or the target is null or empty, so text is bound only when there is something to
 * show. A tap anywhere on the root view goes to a tagged click listener with tag 5.
 */
package com.velvoto.crucio.feature.ai_game.reader.tools

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiGameMissionDetailBinding
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.MiscHelpers
import unnamed.TaggedClickListener2
import unnamed.createViewBinding

class AiGameMissionDetailDialog : BaseDialogFragment(R.layout.dialog_ai_game_mission_detail) {
    private val binding: DialogAiGameMissionDetailBinding by createViewBinding(DialogAiGameMissionDetailBinding::bind)
    /**
     * The store, extras and factory all come from MiscHelpers for this fragment instead of the
     * fragment's defaults.
     */
    private val viewModel: AiGameViewModel by createViewModelLazy(
        AiGameViewModel::class,
        storeProducer = { MiscHelpers.getFragmentViewModelStore(this) },
        extrasProducer = { MiscHelpers.getFragmentCreationExtras(this) },
        factoryProducer = { MiscHelpers.getFragmentViewModelFactory(this) }
    )

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        val builder = BaseDialog.DialogConfig.Builder()
        builder.fullScreen = true
        builder.transparentBackground = true
        return builder.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check runs before repository is read; dismissAllowingStateLoss lets the dismissal
        // go through even after state has been saved.
        if (!viewModel.hasRepository()) {
            dismissAllowingStateLoss()
            return
        }
        val desc = viewModel.repository.gameState.currentTarget
        if (desc.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.root.setOnClickListener(TaggedClickListener2(this, 5))
        binding.descView.text = desc
    }

    companion object
}
