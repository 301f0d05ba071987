/*
 * Shows the persona editor as a fragment whose view is Compose content. On view creation, it first
 * switches the host activity to edge-to-edge drawing. It then returns a view that hosts a lambda
 * built with InsetsPaddingApplier.
 */
package com.velvoto.crucio.feature.profile.persona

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
import unnamed.InsetsPaddingApplier
import unnamed.SystemBarStyles

class ProfilePersonaEditorFragment : BaseFragment() {
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activityX = requireActivity()
        // The call acts on the activity's window, so it affects every screen in the activity, not
        // only this fragment.
        activityX.enableEdgeToEdge(
            navigationBarStyle = SystemBarStyles.autoTransparentStyle(SystemBarStyle.Companion)
        );
        // The returned ComposeView disposes its composition when the fragment's view lifecycle is
        // destroyed.
        return content(
            composableLambdaInstance(1276938330, true, InsetsPaddingApplier(this, 9)) as @Composable () -> Unit
        );
    }

    companion object
}
