package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeAiCharacterAdapter
import android.view.View
import unnamed.AiCharacterCallback
import unnamed.ProfileMeAiCharacterTabData

class ProfileMeAiCharacterBinder(val aiCharacterCallback: AiCharacterCallback) : BaseBinder<IncludeProfileAiCharactersBinding>() {
    /**
     * Created once per binder and kept across rebinds; onBound only attaches it to the list.
     */
    val aiCharacterAdapter = ProfileMeAiCharacterAdapter { aiCharacterCallback.onAiCharacterClick() }

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = aiCharacterAdapter
        }
    }

    /**
     * The section shows only while it offers a tab (the owner always has Items); the list shows
     * the current tab's rows.
     */
    fun bindData(data: ProfileMeAiCharacterTabData) {
        binding?.root?.visibility = if (data.tabs.isEmpty()) View.GONE else View.VISIBLE
        aiCharacterAdapter.submitList(data.characters)
    }
}
