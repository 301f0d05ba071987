/*
 * Shows a single switch for the experimental emoji feature, backed by the MMKV boolean
 * "experiment_feature_emoji". The switch reads the stored value when the view is created and
 * writes each change straight back, so other code reading that key sees the new value right away.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentExperimentFeatureBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.MmkvStore
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.autoLightStyle as getAutoLightStyle

class ExperimentFeatureFragment : BaseFragment(R.layout.fragment_experiment_feature) {
    companion object {
        fun start(context: Context) =
            FragmentLauncher.launch(context, ExperimentFeatureFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }


    private val binding by createViewBinding(this, FragmentExperimentFeatureBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Draws edge to edge and pads the root by the status bar height at the top and the
        // navigation bar height at the bottom, so the content clears both bars.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.getAutoLightStyle())
        ViewUtils2.setInsetsListener(binding.rootView) { v, insets ->
            val topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            v.updatePadding(top = topInsets, bottom = bottomInsets)
        }

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.emojiSwitch.apply {
            // Defaults to true when the key has never been written. The stored value is applied
            // before the listener is attached, so loading it does not write it back.
            isChecked = MmkvStore.getMmkv().getBoolean("experiment_feature_emoji", true)
            setOnCheckedChangeListener { _, isChecked ->
                MmkvStore.getMmkv().putBoolean("experiment_feature_emoji", isChecked)
            }
        }
    }
}
