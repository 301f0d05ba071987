/*
 * Fragment whose view is a Compose tree built from SwitchingLambda, which is bound to this
 * fragment.
 */
package com.velvoto.crucio.feature.setting.playground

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
import unnamed.SwitchingLambda
import unnamed.defaultNavigationBarStyle

class PlaygroundComposeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This changes the whole activity window, not just this fragment. It runs again each time
        // the view is recreated.
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.defaultNavigationBarStyle()
        )

        return content(
            composableLambdaInstance(-131401652, true, SwitchingLambda(this, 24)) as @Composable () -> Unit
        )
    }

    companion object
}
