/*
 * Hosts the settings screen as Compose content instead of an inflated layout, and switches the
 * activity to edge-to-edge with a transparent navigation bar before building it.
 */
package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.InsetsApplyFunction
import unnamed.autoTransparentStyle

class SettingFragment : BaseFragment() {

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoTransparentStyle()
        )

        // The composable is built from an InsetsApplyFunction bound to this fragment, and
        // content() wraps it in a view that becomes this fragment's root.
        return content(
            composableLambdaInstance(-380475729, true, InsetsApplyFunction(this, 17)) as @Composable () -> Unit
        )
    }
}
