/*
 * Bottom sheet that shows an AI character's name, description and game roles, all read from the
 * repository held by the AI game view model. The view model is obtained through the fragment
 * store, extras and factory helpers. If that view model has no repository, the sheet dismisses
 * itself before touching any views. Otherwise it sets up a horizontal role list and fills it
 * through the adapter's submitList, hiding the role section when there is nothing to show.
 */
package com.velvoto.crucio.feature.ai_game.detail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiGameSimpleDetailBinding
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.feature.ai_game.detail.adapter.AiGameSimpleDetailRoleAdapter
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.createViewBinding
import unnamed.MiscHelpers.getFragmentCreationExtras
import unnamed.MiscHelpers.getFragmentViewModelFactory
import unnamed.MiscHelpers.getFragmentViewModelStore

class AiGameSimpleDetailDialog : BaseBottomSheetDialogFragment(R.layout.dialog_ai_game_simple_detail) {
    private val binding: DialogAiGameSimpleDetailBinding by createViewBinding(this, DialogAiGameSimpleDetailBinding::bind)
    private val viewModel: AiGameViewModel by createViewModelLazy(
        AiGameViewModel::class,
        { getFragmentViewModelStore(this) },
        { getFragmentCreationExtras(this) },
        { getFragmentViewModelFactory(this) }
    )
    /**
     * NONE skips locking, so the first access must happen on the main thread, as it does in
     * onViewCreated.
     */
    private val adapter: AiGameSimpleDetailRoleAdapter by lazy(LazyThreadSafetyMode.NONE) { AiGameSimpleDetailRoleAdapter() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The opaque dark ARGB literal is a Long; toInt keeps the bit pattern, so the resulting
        // Int is negative, which is how Android color ints are stored.
        setSheetColor(0xFF22272A.toInt())

        // Nothing to show until the view model has its game data
        if (!viewModel.hasRepository()) {
            // The state-loss variant still dismisses after state has been saved, and the return
            // keeps the code below from reading a repository that isn't there.
            dismissAllowingStateLoss()
            return
        }

        // Roles scroll sideways, and change animations are switched off next so a rebound row
        // updates in place without a crossfade.
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(binding.root.context, RecyclerView.HORIZONTAL, false)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.adapter = adapter

        val repository = viewModel.repository
        val aiCharacter = repository.aiCharacter
        binding.titleView.text = aiCharacter.name
        // A null description becomes an empty string, so any earlier text is cleared rather than
        // set from null.
        binding.descView.text = aiCharacter.desc ?: ""

        val gameRoles = aiCharacter.gameRoles
        // Null and empty role lists both hide the whole section; only a non-empty list reaches the
        // adapter.
        if (gameRoles.isNullOrEmpty()) {
            binding.roleLayout.visibility = View.GONE
        } else {
            binding.roleLayout.visibility = View.VISIBLE
            adapter.submitList(gameRoles)
        }
    }

    companion object
}
