package unnamed

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorFragment
import com.velvoto.crucio.feature.search.SearchActivity

/**
 * One listener class serves the AI home tab's three buttons, chosen by type: 0 opens search,
 * 1 opens the AI persona editor, 2 opens the moment editor.
 */
class AiHomeTabClickListener(private val fragment: AiHomeTabFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Same entry as the home tab's search: no text, the default tab index.
            0 -> SearchActivity.start(fragment.requireActivity())

            // The persona the user presents to AI characters; it belongs to an account.
            1 -> if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.start(fragment.requireContext())
            } else {
                FragmentLauncher.launch(
                    fragment.requireContext(),
                    ProfilePersonaEditorFragment::class.java.name,
                    BaseActivity.createBundle(BaseActivity.defaultStyle),
                    null
                )
            }

            // The button shows only on the moment tab for a logged-in user.
            else -> if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.start(fragment.requireContext())
            } else {
                fragment.momentViewModel.showMomentEditor()
            }
        }
    }
}
