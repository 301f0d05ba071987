/*
 * Contract for a lifecycle-owning screen host that pages call to drive state, loading, messages,
 * titles, scrolling, adapters, gestures and back handling, and to reach the host activity, result
 * launcher and coroutine scope.
 */
package unnamed;

import android.view.GestureDetector;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

public interface PageHost extends LifecycleOwner {
    void setPageState(int state);

    void setLoadingVisible(boolean visible);

    ActivityResultLauncher getLauncher();

    void addScrollListener(RecyclerView.OnScrollListener onScrollListener);

    void onBackPressed();

    /**
     * Redeclared from LifecycleOwner, so implementations meet both contracts with one method.
     */
    Lifecycle getLifecycle();

    void setGestureListener(GestureDetector.SimpleOnGestureListener simpleOnGestureListener);

    void refresh();

    void showContent();

    void setTitle(String title);

    /**
     * Takes two flags: whether the actions are enabled and whether the change is animated.
     */
    void setActionsEnabled(boolean enabled, boolean animated);

    LifecycleCoroutineScope getLifecycleScope();

    void setAdapter(RecyclerView.Adapter adapter);

    void showMessage(String message);

    void scrollToPosition(int position, int offset);

    void setSelection(int position);

    boolean isActive();

    void showEmpty();

    FragmentActivity getHostActivity();
}
