/*
 * Watches a fragment manager for newly attached child fragments and, for each DialogFragment among
 * them, adds a lifecycle observer tied to the web engine.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.velvoto.crucio.feature.web.WebView2Engine;
import com.velvoto.crucio.feature.web.DialogFragmentAttachObserver;

public final class WebView2FragmentAttachListener implements FragmentOnAttachListener {
    public final WebView2Engine engine;

    public WebView2FragmentAttachListener(WebView2Engine webView2Engine) {
        this.engine = webView2Engine;
    }

    @Override // androidx.fragment.app.FragmentOnAttachListener
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment childFragment) {
        // The getClass() calls act as null checks, so a null manager or fragment throws
        // NullPointerException.
        fragmentManager.getClass();
        childFragment.getClass();
        // Non-dialog fragments are ignored, and every call for a dialog adds a new observer.
        if (childFragment instanceof DialogFragment) {
            childFragment.getLifecycle().addObserver(new DialogFragmentAttachObserver(this.engine));
        }
    }
}
