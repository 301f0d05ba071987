/*
 * Shows the current user's equipped entrance effect as a preview above a list of their effects of
 * type "appearance_effect", using the repository, adapter and loaderState that the base page
 * supplies. Tapping a list item opens a dialog. The dialog's choice comes back as a fragment
 * result holding JSON, which is parsed and handed to setSelectedDecoration. refreshView reads
 * repository.selectedDecoration to fill in the preview, the cancel button and the hint text.
 */
package com.velvoto.crucio.live.ui.decoration.self.appearance

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.SimpleItemAnimator
import cb.Decoration
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSelfLiveDecorationAppearancePageBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.ui.decoration.self.SelfLiveDecorationPageFragment
import com.velvoto.crucio.live.ui.decoration.self.adapter.SelfLiveDecorationPageAdapter
import com.velvoto.crucio.live.view.LiveEntranceView
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import unnamed.dp
import xc.DurationFormatter
import xc.formatRemainingTime
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import unnamed.doOnApplyWindowInsets

class SelfLiveDecorationAppearancePageFragment : SelfLiveDecorationPageFragment(R.layout.fragment_self_live_decoration_appearance_page) {
    private val effectKey: String = "appearance_effect"
    private val binding: FragmentSelfLiveDecorationAppearancePageBinding by viewBinding(FragmentSelfLiveDecorationAppearancePageBinding::bind)

    /**
     * Held in a field so that decorationCallback hands out the same listener instance on every
     * call.
     */
    private val adapterListener = object : SelfLiveDecorationPageAdapter.DecorationCallback {
        // The dialog is not cancelable (false), so any change comes back only through the fragment
        // result registered in initData.
        override fun onDecorationClick(decoration: Decoration, isUsing: Boolean) {
            DialogUtils.showDialog(
                SelfLiveDecorationAppearanceUsingDialog.newInstance(decoration, isUsing),
                SelfLiveDecorationAppearanceUsingDialog::class.java,
                parentFragmentManager,
                false,
            )
        }
    }

    override fun refreshView() {
        // Until the first page arrives there is no known selection, so the preview, hint and
        // cancel button are cleared rather than left showing old data.
        if (!repository.firstPageLoaded) {
            binding.entranceView.bindEntrance(null)
            binding.hintText.text = ""
            binding.cancelView.isVisible = false
            return
        }
        // With no signed-in user the method returns early and leaves the views as they already
        // were.
        val user = AuthStore.instance.currentUser ?: return
        val decoration = repository.selectedDecoration
        if (decoration != null) {
            binding.entranceView.bindView(user.name, user.avatarUuid, decoration.image)
            binding.cancelView.isVisible = true
            // The listener captures this particular decoration, so it is set again on each refresh
            // to follow the current selection.
            binding.cancelView.setOnClickListener {
                decorationNotUse(decoration)
            }
            binding.hintText.text = "有效期剩余" + DurationFormatter.formatRemainingTime(decoration)
        } else {
            binding.entranceView.bindEntrance(null)
            binding.cancelView.isVisible = false
            binding.hintText.text = "未装备进场特效"
        }
    }

    override fun decorationType(): String {
        return effectKey
    }

    override fun decorationCallback(): SelfLiveDecorationPageAdapter.DecorationCallback {
        return adapterListener
    }

    override fun initData() {
        // The result key and the "bundle_json" field must match what
        // SelfLiveDecorationAppearanceUsingDialog sends.
        parentFragmentManager.setFragmentResultListener("SelfDecorationAppearanceUsingDialog.Key", this) { _, bundle ->
            val jsonString = bundle.getString("bundle_json")
            // A missing or malformed JSON string is caught and becomes null, so
            // setSelectedDecoration is called with no decoration instead of crashing.
            val useDecoration = try {
                JSON.parseObject(jsonString, Decoration::class.java)
            } catch (e: Throwable) {
                null
            }
            setSelectedDecoration(useDecoration)
        }
    }

    override fun initListeners() {
        binding.emptyView.Builder()
            .onRetry { loaderState.requestReload(true) }
            .bind(loaderState)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The loader's concat adapter wraps the page adapter so that loading and footer rows
            // share one list.
            adapter = loaderState.createConcatAdapter(this@SelfLiveDecorationAppearancePageFragment.adapter)
        }
    }

    override fun initViews() {
        // Insets are read on every dispatch, so the bottom padding follows the navigation bar
        // height. For example, a 48dp bar gives 58dp of bottom padding.
        binding.root.doOnApplyWindowInsets { _, windowInsetsCompat ->
            val bottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.recyclerView.updatePadding(left = 20.dp, right = 20.dp, bottom = bottom + 10.dp)
        }
    }
}
