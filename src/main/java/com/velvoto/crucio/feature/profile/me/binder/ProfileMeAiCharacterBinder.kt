package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeAiCharacterAdapter
import unnamed.AiCharacterCallback

class ProfileMeAiCharacterBinder(val aiCharacterCallback: AiCharacterCallback) : BaseBinder<IncludeProfileAiCharactersBinding>() {
    /**
     * Created once per binder and kept across rebinds; onBound only attaches it to the list.
     */
    val aiCharacterAdapter = ProfileMeAiCharacterAdapter { aiCharacterCallback.onAiCharacterClick(it) }

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = aiCharacterAdapter
        }
    }
}
