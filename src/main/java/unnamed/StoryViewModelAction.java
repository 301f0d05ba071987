/*
 * Four one-argument callbacks that write into a StoryViewModel, chosen by kind. Kind 0 stores a
 * story composite both as JSON in the saved state handle and in the composite state. Kind 1, kind
 * 2 and any other kind each set a different boolean live data to true.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import com.velvoto.crucio.feature.story.story.StoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

// Function1 callbacks that update StoryViewModel state, picked by kind.
public final class StoryViewModelAction implements Function1 {
    public final byte kind;
    public final StoryViewModel vm;

    public StoryViewModelAction(StoryViewModel vm, byte kind) {
        this.kind = kind;
        this.vm = vm;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // Saves the composite as JSON in the saved state and publishes it
                StoryComposite composite = (StoryComposite) value;
                SavedStateHandle savedStateHandle = vm.getSavedStateHandle();
                StoryComposite.Companion companion = StoryComposite.Companion;
                Json json = JsonHolder.json;
                json.getSerializersModule();
                // Stores the JSON under bundle_story_composite in the SavedStateHandle, which
                // keeps it across process recreation. If encoding throws, the composite state
                // below is left unchanged.
                savedStateHandle.set("bundle_story_composite",
                        json.encodeToString((SerializationStrategy) companion.serializer(), composite));
                // The live composite state is set after the saved copy, so both hold the same
                // composite.
                vm.getStoryCompositeState().setValue(composite);
                return Unit.INSTANCE;
            }
            case 1: {
                // the received value is ignored; always sets true
                Boolean bool = (Boolean) value;
                vm.getReadyLiveData().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                // As in kind 1, the argument is cast but its value does not matter; a non-Boolean
                // value throws at the cast.
                Boolean bool = (Boolean) value;
                vm.getStateLiveData().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                Boolean bool = (Boolean) value;
                // Covers every kind above 2.
                vm.getToolbarLiveData().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
