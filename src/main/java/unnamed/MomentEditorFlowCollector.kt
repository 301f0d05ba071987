package unnamed

import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opens the moment editor for each HomeViewModel.enterMomentEditor() event, through the home
 * fragment's launcher (which asks the notify tab to refresh once the editor returns).
 */
class MomentEditorFlowCollector(private val fragment: HomeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.momentEditorLauncher.launch(MomentEditor2Activity.createIntent(fragment.requireContext()))
    }
}
