/*
 * Wraps a captured collection as a one-argument function that returns a Boolean, with the
 * constructor's byte choosing which predicate body runs. Kinds 0 and 1 call static helpers on
 * AbstractPersistentList. Every other kind goes through LibraryLambdasKt.callLibraryLambda, which
 * is given a library class name, a lambda method name, the collection and the argument.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;
import androidx.fragment.app.DefaultSpecialEffectsController;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionPredicate implements Function1 {
    public final byte kind;
    /**
     * Passed into every predicate together with the argument of each call.
     */
    public final Collection collection;

    public CollectionPredicate(Collection collection, byte b) {
        this.kind = b;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        byte bb = this.kind;
        Collection collection = this.collection;
        switch (bb) {
            case 0:
                return (Boolean) AbstractPersistentList.h(obj, collection);
            case 1:
                return (Boolean) AbstractPersistentList.g(obj, collection);
            case 2:
                // Kinds 2 and 5 and the default case cast the argument to a map entry, a List or a
                // Set before the call, so an argument of another type throws ClassCastException.
                // Kinds 3 and 4 pass the argument on uncast.
                return Boolean.valueOf((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.DefaultSpecialEffectsController", "retainMatchingViews$lambda$0", collection, (Map.Entry) obj));
            case 3:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder", "removeAll$lambda$0", collection, obj);
            case 4:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("kotlin.sequences.SequencesKt___SequencesKt$minus$3", "iterator$lambda$0", collection, obj);
            case 5:
                return Boolean.valueOf((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateList", "retainAll$lambda$0", collection, (List) obj));
            // Every byte other than 0 to 5, negative ones included, lands on the SnapshotStateSet
            // case.
            default:
                return Boolean.valueOf((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateSet", "retainAll$lambda$0", collection, (Set) obj));
        }
    }
}
