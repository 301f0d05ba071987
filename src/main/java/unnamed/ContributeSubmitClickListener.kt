/*
 * Handles clicks for the contribute-submit fragment, choosing the behaviour from an action byte
 * fixed at construction. Choosing a story launches the picker through the fragment's launcher with
 * the repository's contribute type. Back is sent through the activity's back dispatcher, and the
 * remaining codes call setGender.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment

class ContributeSubmitClickListener(private val fragment: ContributeSubmitFragment, private val action: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            CHOOSE_STORY -> {
                fragment.submitLauncher.launch(ContributeChooseStoryPageFragment.createIntent(fragment.requireContext(), fragment.repository.contributeType))
            }
            BACK -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            CHECK_MALE -> {
                fragment.setGender("male")
            }
            else -> {
                fragment.setGender("female")
            }
        }
    }

    // Action codes passed by the fragment when creating the listener
    private companion object {
        const val CHOOSE_STORY: Byte = 0
        const val BACK: Byte = 1
        const val CHECK_MALE: Byte = 2
    }
}
