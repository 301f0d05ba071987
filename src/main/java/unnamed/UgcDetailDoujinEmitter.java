/*
 * Reacts to each Unit signal from a flow by replacing the activity's fragment container with a
 * UgcDetailDoujinFragment. The transaction uses the bottom slide animation set, allows reordering
 * and is added to the back stack, so back pops the new fragment. The emitted value carries no
 * data, and every emission triggers a fresh replace.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationTypeActivity;
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailDoujinFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcDetailDoujinEmitter implements FlowCollector {
    public final UgcDetailCreationTypeActivity activity;

    public UgcDetailDoujinEmitter(UgcDetailCreationTypeActivity ugcDetailCreationTypeActivity) {
        this.activity = ugcDetailCreationTypeActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        UgcDetailCreationTypeActivity ugcDetailCreationTypeActivity = this.activity;
        FragmentManager supportFragmentManager = ugcDetailCreationTypeActivity.getSupportFragmentManager();
        // Only checked for null here; the calls below go through the Companion type directly.
        FragmentSwitcher.Companion fragmentSwitcherCompanion = FragmentSwitcher.Companion;
        fragmentSwitcherCompanion.getClass();
        // Static companion methods, called through a typed null reference
        FragmentSwitcher beginTransaction = FragmentSwitcher.Companion.create(supportFragmentManager);
        int i = R.id.fragment_container;
        ClassLoader classLoader = ugcDetailCreationTypeActivity.getClassLoader();
        // A null class loader fails here with NullPointerException before any transaction is
        // built.
        classLoader.getClass();
        FragmentSwitcher.FragmentSwitcherTransaction createTransaction = FragmentSwitcher.Companion.forClass(i, classLoader, UgcDetailDoujinFragment.class);
        int[] animationResourceIds = AnimationResourceIds.bottomSlideInOutIds;
        // Animations, reordering and back-stack settings are all put on the transaction before
        // replace receives it.
        createTransaction.setCustomAnimations(animationResourceIds);
        createTransaction.reorderingAllowed = true;
        createTransaction.setAddToBackStack(true);
        beginTransaction.replace(createTransaction);
        return Unit.INSTANCE;
    }
}
