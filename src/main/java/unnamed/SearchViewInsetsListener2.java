/*
 * Serves as both insets listener types for one SearchView. Each callback goes to a named
 * SearchView lambda through LibraryLambdasKt.callLibraryLambda, and its result is returned as
 * WindowInsetsCompat.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener2 implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
    public final SearchView view;

    public SearchViewInsetsListener2(SearchView view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The two-argument form goes to the status bar spacer lambda. Its view argument is the
        // view receiving the insets, which is distinct from the SearchView field.
        return (WindowInsetsCompat) LibraryLambdasKt.callLibraryLambda("com.google.android.material.search.SearchView", "lambda$setUpStatusBarSpacerInsetListener$6", this.view, view, insets);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // The three-argument form goes to the toolbar lambda and also passes the relative padding.
        return (WindowInsetsCompat) LibraryLambdasKt.callLibraryLambda("com.google.android.material.search.SearchView", "lambda$setUpToolbarInsetListener$5", this.view, view, insets, padding);
    }
}
