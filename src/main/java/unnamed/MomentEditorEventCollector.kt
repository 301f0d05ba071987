package unnamed

import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The moment feed's answer to a "write a moment" request: opens the moment editor with the
 * requested tag through the page's launcher (as MomentEditorResultCollector does for the notice
 * page).
 */
class MomentEditorEventCollector(private val fragment: AlneDexPage2Fragment) : FlowCollector<MomentEditorViewModel.Config> {
    override suspend fun emit(value: MomentEditorViewModel.Config) {
        fragment.activityLauncher.launch(
            MomentEditor2Activity.createIntent(fragment.requireContext(), value.tagName, null, null, value.checkAiCharacterSubmit, null)
        )
    }
}
