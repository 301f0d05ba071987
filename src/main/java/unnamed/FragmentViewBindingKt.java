/*
 * Helpers for fragments: one checks whether a view lifecycle is present, the other builds a
 * view-binding delegate from a view-to-binding function.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function1;

import li.etc.skycommons.os.FragmentViewBindingDelegate;

public abstract class FragmentViewBindingKt {
    public static final boolean hasViewLifecycle(Fragment fragment) {
        fragment.getClass();
        // The LiveData holds null whenever the fragment has no view, for example before
        // onCreateView or after onDestroyView.
        return fragment.getViewLifecycleOwnerLiveData().getValue() != null;
    }

    public static final <T extends ViewBinding> FragmentViewBindingDelegate<T> createViewBinding(Fragment fragment, Function1<? super View, ? extends T> function1) {
        fragment.getClass();
        // A null fragment or null binder function throws here, before the delegate is created.
        function1.getClass();
        return new FragmentViewBindingDelegate<>(fragment, function1);
    }
}
