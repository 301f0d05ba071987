/*
 * Collects integers from a flow and, for each value, switches the activity's R.id.container to a
 * MomentEditorStoryPageFragment whose bundle_type argument is that value. It builds a
 * FragmentSwitcher over the activity's support FragmentManager and describes the fragment by class
 * using the activity's class loader. It then sets slide animations and commitNow before calling
 * apply().
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryActivity;
import com.velvoto.crucio.feature.moment.publish.story.page.MomentEditorStoryPageFragment;
import com.velvoto.crucio.feature.moment.publish.story.page.MomentEditorStoryPageRepository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StoryPageCollector implements FlowCollector {
    public final MomentEditorChooseStoryActivity activity;

    public StoryPageCollector(MomentEditorChooseStoryActivity momentEditorChooseStoryActivity) {
        this.activity = momentEditorChooseStoryActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Values arrive as Number and are narrowed with intValue(), so a Long keeps only its low
        // 32 bits.
        int intValue = ((Number) obj).intValue();
        MomentEditorChooseStoryActivity momentEditorChooseStoryActivity = this.activity;
        FragmentManager supportFragmentManager = momentEditorChooseStoryActivity.getSupportFragmentManager();
        FragmentSwitcher.Companion.getClass();
        // The switcher comes from the companion's factory.
        FragmentSwitcher switcher = FragmentSwitcher.Companion.create(supportFragmentManager);
        int fragmentContainer = R.id.container;
        ClassLoader classLoader = momentEditorChooseStoryActivity.getClassLoader();
        classLoader.getClass();
        FragmentSwitcher.FragmentSwitcherTransaction transaction = FragmentSwitcher.Companion.forClass(fragmentContainer, classLoader, MomentEditorStoryPageFragment.class);
        MomentEditorStoryPageRepository.Companion.getClass();
        Bundle bundle = new Bundle();
        // The emitted value becomes the fragment's only argument under the key bundle_type.
        bundle.putInt("bundle_type", intValue);
        transaction.setArguments(bundle);
        transaction.setCustomAnimations(FragmentAnimations.SLIDE);
        transaction.commitNow = true;
        switcher.apply(transaction);
        // Returns Unit without suspending, so emit finishes within the call for each value.
        return Unit.INSTANCE;
    }
}
