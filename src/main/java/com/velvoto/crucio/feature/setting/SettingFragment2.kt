/*
 * A fragment whose whole UI is the SettingScreen composable. launch opens it through
 * ActivityLauncher by class name, using BaseActivity's default arguments. onCreateView turns on
 * edge-to-edge drawing in the host activity before returning the Compose view.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ActivityLauncher
import unnamed.defaultNavigationBarStyle

class SettingFragment2: BaseFragment() {
    companion object {
        fun launch(context: Context) {
            ActivityLauncher.launch(
                context,
                SettingFragment2::class.java.name,
                BaseActivity.createDefaultArgs(),
                null
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        requireActivity().run{
            // enableEdgeToEdge extends the activity, so it is called on requireActivity, which
            // throws if the fragment is not attached.
            enableEdgeToEdge(navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle())
        }

        // content builds a ComposeView that hosts SettingScreen.
        return content {
            SettingScreen()
        }
    }
}
