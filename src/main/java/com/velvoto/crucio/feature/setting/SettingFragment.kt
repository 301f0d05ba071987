package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.autoTransparentStyle

class SettingFragment : BaseFragment() {

    companion object {}

    /**
     * Edge-to-edge is enabled before the content is built, so the page is laid out under
     * transparent system bars.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoTransparentStyle()
        )

        return content {
            AccountSettingPage(
                onBackClick = {
                    findNavController().navigateUp()
                },
                onNavigateClick = { destinationId ->
                    navigate(destinationId)
                }
            )
        }
    }
}
