/*
 * Turns each emitted AiCharacterUgcDisplay state into fragment transactions on the activity's two
 * containers. fragmentContainer holds the full-screen editor. childFragmentContainer holds at most
 * one back-stacked overlay, either sketch creation or the expert profile editor. Each emission
 * first looks up what both containers currently show, then clears the back stack or skips work so
 * the screen ends in the requested state. Emitting the same state twice does not stack duplicates.
 * All transactions use commitAllowingStateLoss, so emissions that arrive after the activity saved
 * its state still apply, but they may not be restored after process death.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity;
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorExpertProfileFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiCharacterUgcCollector implements FlowCollector {
    public final AiCharacterUgcActivity activity;

    public AiCharacterUgcCollector(AiCharacterUgcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than an
        // AiCharacterUgcDisplay.
        AiCharacterUgcDisplay aiCharacterUgcDisplay = (AiCharacterUgcDisplay) obj;
        AiCharacterUgcActivity activity = this.activity;
        // Both containers are looked up before branching, so every case decides from the fragments
        // present at the moment of this emission.
        Fragment aiCharacterUgcFragmentContainerView =
                activity.getSupportFragmentManager().findFragmentById(activity.getBinding().fragmentContainer.getId());
        Fragment snackbarContainerView =
                activity.getSupportFragmentManager().findFragmentById(activity.getBinding().childFragmentContainer.getId());
        switch (aiCharacterUgcDisplay) {
            case Empty:
                if (snackbarContainerView != null) {
                    // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. With a null name it pops
                    // every back-stack entry, which removes the overlay that was added with
                    // addToBackStack.
                    activity.getSupportFragmentManager().popBackStack((String) null, 1);
                }

                if (aiCharacterUgcFragmentContainerView != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setReorderingAllowed(true);
                    transaction.remove(aiCharacterUgcFragmentContainerView);
                    // The pop and this removal are both queued on the same FragmentManager, so
                    // they run in that order: the overlay leaves first, then the editor.
                    transaction.commitAllowingStateLoss();
                }
                break;
            case CharacterEditor:
                if (snackbarContainerView != null) {
                    activity.getSupportFragmentManager().popBackStack((String) null, 1);
                }

                // The editor is replaced in only when the main container is empty, so repeated
                // CharacterEditor emissions keep the existing editor and its state.
                if (aiCharacterUgcFragmentContainerView == null) {
                    FragmentManager supportFragmentManager2 = activity.getSupportFragmentManager();
                    FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                    transaction2.setReorderingAllowed(true);
                    transaction2.setCustomAnimations(AnimationResourceIds.fastFadeInOutIds[0], AnimationResourceIds.fastFadeInOutIds[1], AnimationResourceIds.fastFadeInOutIds[2], AnimationResourceIds.fastFadeInOutIds[3]);
                    transaction2.replace(activity.getBinding().fragmentContainer.getId(), AiCharacterEditorFragment.class, null, AiCharacterEditorFragment.class.getName());
                    transaction2.commitAllowingStateLoss();
                }
                break;
            case SketchCreation:
                // An overlay is popped only when it is a different fragment. Example: while the
                // expert profile editor is shown, a SketchCreation emission pops it; while sketch
                // creation is already shown, nothing is popped.
                if (snackbarContainerView != null && !(snackbarContainerView instanceof AiCharacterSketchCreationFragment)) {
                    activity.getSupportFragmentManager().popBackStack((String) null, 1);
                }

                // This is true when the child container is empty or held the overlay that was just
                // popped. In those cases sketch creation is added on top of the editor rather than
                // replacing it.
                if (!(snackbarContainerView instanceof AiCharacterSketchCreationFragment)) {
                    FragmentManager supportFragmentManager3 = activity.getSupportFragmentManager();
                    FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
                    transaction3.setReorderingAllowed(true);
                    transaction3.setCustomAnimations(AnimationResourceIds.translateAnimIds[0], AnimationResourceIds.translateAnimIds[1], AnimationResourceIds.translateAnimIds[2], AnimationResourceIds.translateAnimIds[3]);
                    transaction3.add(activity.getBinding().childFragmentContainer.getId(), AiCharacterSketchCreationFragment.class, null, AiCharacterSketchCreationFragment.class.getName());
                    // The back-stack entry lets the pops above, or a back press, remove this
                    // overlay.
                    transaction3.addToBackStack(AiCharacterSketchCreationFragment.class.getName());
                    transaction3.commitAllowingStateLoss();
                }
                break;
            case ExpertProfileEditor:
                // Mirrors the SketchCreation case: any overlay other than the expert profile
                // editor is popped before the expert profile editor is added.
                if (snackbarContainerView != null && !(snackbarContainerView instanceof AiCharacterEditorExpertProfileFragment)) {
                    activity.getSupportFragmentManager().popBackStack((String) null, 1);
                }

                if (!(snackbarContainerView instanceof AiCharacterEditorExpertProfileFragment)) {
                    FragmentManager supportFragmentManager4 = activity.getSupportFragmentManager();
                    FragmentTransaction transaction4 = supportFragmentManager4.beginTransaction();
                    transaction4.setReorderingAllowed(true);
                    transaction4.setCustomAnimations(AnimationResourceIds.translateAnimIds[0], AnimationResourceIds.translateAnimIds[1], AnimationResourceIds.translateAnimIds[2], AnimationResourceIds.translateAnimIds[3]);
                    transaction4.add(activity.getBinding().childFragmentContainer.getId(), AiCharacterEditorExpertProfileFragment.class, null, AiCharacterEditorExpertProfileFragment.class.getName());
                    transaction4.addToBackStack(AiCharacterEditorExpertProfileFragment.class.getName());
                    transaction4.commitAllowingStateLoss();
                }
                break;
            default:
                // An unmatched enum value reaches this throwing helper. If it ever returns, emit
                // returns null instead of Unit.
                ExceptionThrowingCallback.throwNoWhenBranch();
                return null;
        }
        // Every handled state returns Unit without suspending, so the upstream flow continues
        // right after the transactions are queued.
        return Unit.INSTANCE;
    }
}
