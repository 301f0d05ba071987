/*
 * Opens the original-creation fragment whenever the collected flow emits, ignoring the emitted
 * value. Each emission builds a FragmentSwitcher on the activity's support fragment manager. It
 * then replaces the content of R.id.fragment_container with UgcDetailOriginalFragment, using
 * bottom slide animations and adding the step to the back stack.
 */
package unnamed;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationTypeActivity;
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailOriginalFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CreationTypeCollector implements FlowCollector {
    public final UgcDetailCreationTypeActivity activity;

    public CreationTypeCollector(UgcDetailCreationTypeActivity ugcDetailCreationTypeActivity) {
        this.activity = ugcDetailCreationTypeActivity;
    }

    @Override
    // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        FragmentSwitcher fragmentSwitcher = FragmentSwitcher.Companion.create(this.activity.getSupportFragmentManager());
        FragmentSwitcher.Companion fragmentSwitcherCompanion = FragmentSwitcher.Companion;
        int i = R.id.fragment_container;
        ClassLoader classLoader = this.activity.getClassLoader();
        // Throws NullPointerException here if the activity has no class loader, before any
        // transaction is built.
        classLoader.getClass();
        FragmentSwitcher.FragmentSwitcherTransaction transaction = FragmentSwitcher.Companion.forClass(i, classLoader, UgcDetailOriginalFragment.class);
        transaction.setCustomAnimations(AnimationResourceIds.bottomSlideInOutIds);
        // Every emission requests a back-stack entry of its own, so two emissions record two
        // replace steps.
        transaction.setAddToBackStack(true);
        transaction.allowStateLoss = true;
        fragmentSwitcher.replace(transaction);
        return Unit.INSTANCE;
    }
}
