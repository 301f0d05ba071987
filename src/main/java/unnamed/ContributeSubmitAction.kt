/*
 * Turns a fragment plus a byte mode into one no-argument action. Invoking it either starts an
 * activity-result launch filled from the fragment's repository or builds a contribute component
 * wired back to the same fragment.
 */
package unnamed

import com.velvoto.crucio.feature.contribute.component.ContributeConnectComponent
import com.velvoto.crucio.feature.contribute.component.ContributeInviteComponent
import com.velvoto.crucio.feature.contribute.submit.ContributeEditorFragment
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment

// mode 0-4 opens a page and returns Unit, 5 and above create a component
class ContributeSubmitAction(
    val fragment: ContributeSubmitFragment,
    val mode: Byte
) : () -> Any {
    override fun invoke(): Any {
        // The byte is widened to Int so the cases match int literals. Any value outside 0 to 5,
        // negative bytes included, falls through to the invite component.
        return when (mode.toInt()) {
            // Story choice uses submitLauncher, while the four editor cases below share
            // secondLauncher, so all editor results come back through that one launcher's
            // callback.
            0 -> fragment.submitLauncher.launch(ContributeChooseStoryPageFragment.createIntent(fragment.requireContext(), fragment.repository.contributeType))
            // Each editor intent gets a section key plus the repository's text and stored value
            // for that section.
            1 -> fragment.secondLauncher.launch(ContributeEditorFragment.createIntent(fragment.requireContext(), "introduction", fragment.repository.introductionText, fragment.repository.introduction))
            2 -> fragment.secondLauncher.launch(ContributeEditorFragment.createIntent(fragment.requireContext(), "synopsis", fragment.repository.synopsisText, fragment.repository.synopsis))
            3 -> fragment.secondLauncher.launch(ContributeEditorFragment.createIntent(fragment.requireContext(), "character", fragment.repository.characterText, fragment.repository.character))
            4 -> fragment.secondLauncher.launch(ContributeEditorFragment.createIntent(fragment.requireContext(), "outline", fragment.repository.outlineText, fragment.repository.outline))
            5 -> ContributeConnectComponent(ContributeSubmitFragment.ContributeCallbacks(fragment))
            else -> ContributeInviteComponent(ContributeSubmitCallback(fragment, 2))
        }
    }
}
