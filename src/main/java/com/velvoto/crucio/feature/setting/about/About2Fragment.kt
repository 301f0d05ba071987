/*
 * Enables edge-to-edge drawing on the host activity and returns a Compose view as the fragment's
 * content. The companion start function opens this fragment through FragmentLauncher by class
 * name, with the base activity's default arguments.
 */
package com.velvoto.crucio.feature.setting.about

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.FragmentLauncher
import unnamed.WindowInsetsDispatcher
import unnamed.defaultNavigationBarStyle

class About2Fragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        // This runs on the activity before the content view is built, so the Compose content
        // returned below is drawn behind the system bars.
        activity.enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle()
        )
        return content(
            composableLambdaInstance(-629325814, true, WindowInsetsDispatcher(this, 5)) as @Composable () -> Unit
        )
    }

    companion object {
        fun start(context: Context) =
            FragmentLauncher.launch(context, About2Fragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }
}
