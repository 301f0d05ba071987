/*
 * Shows one switch for personalized recommendations, whose value lives in the key-value store
 * under PERSONALIZED_RECOMMEND and counts as true when absent. Tapping the row flips the stored
 * value and then mirrors it into the switch, so the store, not the switch, holds the state.
 */
package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPersonailzedRecommendSettingBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.MmkvStore
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class SettingPersonalizedRecommendFragment : BaseFragment(R.layout.fragment_personailzed_recommend_setting) {

    companion object {}

    val binding by createViewBinding(FragmentPersonailzedRecommendSettingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )

        binding.root.setInsetsListener { insets ->
            binding.root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Uses the same default as the click handler, so with no saved key the switch starts on.
        binding.switcher.isChecked = MmkvStore.getStore().getBoolean("PERSONALIZED_RECOMMEND", true)
        binding.personalizedRecommend.setOnClickListener {
            // The value is read again from the store rather than from the switch, so with no key
            // saved yet the read gives true and the first tap stores false.
            val savedValue = !MmkvStore.getStore().getBoolean("PERSONALIZED_RECOMMEND", true)

            MmkvStore.getStore().putBoolean("PERSONALIZED_RECOMMEND", savedValue)

            binding.switcher.isChecked = savedValue
        }
    }
}
