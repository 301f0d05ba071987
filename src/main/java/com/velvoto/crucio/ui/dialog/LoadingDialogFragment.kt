/*
 * Shows a transparent, undimmed loading overlay as a tagged dialog fragment and takes it down
 * again. newInstance stores cancelability and a layout in the arguments, which onCreateView reads
 * back. showIfAbsent adds the fragment only when nothing sits under the tag, and records it in a
 * companion weak reference. The companion dismiss finds the fragment by tag or through that
 * reference. It dismisses at once when the fragment is resumed, and otherwise sets a pending flag
 * that onResume acts on. A cancel callback, if assigned before the view is created, is wired to
 * back presses.
 */
package com.velvoto.crucio.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import java.lang.ref.WeakReference
import com.velvoto.theme.R as CR

class LoadingDialogFragment : BaseDialogFragment() {

    /**
     * Read only in onViewCreated, so it must be assigned before the view exists; a later
     * assignment has no effect on back handling.
     */
    var cancelCallback: (() -> Unit)? = null
    /**
     * Set by the companion dismiss when the fragment is not yet resumed, so the dismiss waits
     * until onResume.
     */
    private var dismissPending = false

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .transparentBackground(true)
            .dimAmount(0f)
            .build()
    }

    fun showIfAbsent(fragmentManager: FragmentManager?) {
        if (fragmentManager == null) {
            return
        }
        // This holds any fragment under the tag, not a transaction. A non-null result means an
        // overlay is already present, so nothing is added and the weak reference keeps its
        // previous value.
        val transaction = fragmentManager.findFragmentByTag(TAG)
        if (transaction == null) {
            // The commit runs asynchronously, so the tag may not be findable right away; the weak
            // reference set next lets dismiss reach the fragment in that window.
            fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            sDialogReference = WeakReference(this)
        }
    }

    // Other names callers use for showIfAbsent.
    fun show(fragmentManager: FragmentManager?) = showIfAbsent(fragmentManager)
    fun showDialog(fragmentManager: FragmentManager?) = showIfAbsent(fragmentManager)
    fun showSafely(fragmentManager: FragmentManager?) = showIfAbsent(fragmentManager)
    fun showAllowingStateLoss(fragmentManager: FragmentManager?) = showIfAbsent(fragmentManager)

    override fun getTheme(): Int {
        return CR.style.theme_dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // FLAG_ALT_FOCUSABLE_IM inverts the focusable window's relation to the input method, so
        // the overlay does not need to interact with the keyboard.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws for an instance built without newInstance or create. The cancel
        // flag defaults to false, and the layout default applies only when its key is absent.
        val arguments = requireArguments()
        isCancelable = arguments.getBoolean(PARAMS_CANCELABLE_KEY)
        val layoutRes = arguments.getInt(PARAMS_LAYOUT_RES_KEY, R.layout.dialog_loading)
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Completes a dismiss requested while the fragment was not resumed; the flag is cleared
        // first so it fires once.
        if (dismissPending) {
            dismissPending = false
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back handling is registered only when a callback exists and is tied to the view
        // lifecycle; it is enabled only when the dialog is cancelable.
        cancelCallback?.let { callback ->
            (requireDialog() as? ComponentDialog)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, isCancelable) {
                // Runs only while the dispatcher callback is enabled, which happens only when
                // isCancelable was true at registration.
                callback()
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Weak, so the companion never keeps a removed fragment alive. It covers the gap between
         * commit and the tag becoming findable.
         */
        private var sDialogReference: WeakReference<LoadingDialogFragment>? = null
        private val TAG = LoadingDialogFragment::class.java.name

        private const val PARAMS_CANCELABLE_KEY = "LoadingDialogFragment.cancelable"
        private const val PARAMS_LAYOUT_RES_KEY = "LoadingDialogFragment.layoutRes"

        /**
         * The layout is always dialog_loading from this factory; only cancelability varies.
         */
        fun newInstance(cancelable: Boolean = false): LoadingDialogFragment {
            val layoutRes = R.layout.dialog_loading
            val dialogFragment = LoadingDialogFragment()
            val arguments = Bundle()
            arguments.putBoolean(PARAMS_CANCELABLE_KEY, cancelable)
            arguments.putInt(PARAMS_LAYOUT_RES_KEY, layoutRes)
            dialogFragment.arguments = arguments
            return dialogFragment
        }

        // Other names callers use for newInstance and dismiss.
        fun create(cancelable: Boolean = false): LoadingDialogFragment = newInstance(cancelable)
        fun dismissDialog(fragmentManager: FragmentManager?) = dismiss(fragmentManager)
        fun dismissLoading(fragmentManager: FragmentManager?) = dismiss(fragmentManager)

        /** Shows a new default overlay, the counterpart of [dismiss]. */
        fun show(fragmentManager: FragmentManager?) = newInstance().showIfAbsent(fragmentManager)

        /**
         * With a null manager nothing is dismissed; only the stored reference is dropped.
         */
        fun dismiss(fragmentManager: FragmentManager?) {
            if (fragmentManager == null) {
                sDialogReference = null
                return
            }
            // Tag lookup is preferred, and the last shown instance is the fallback while its add
            // is still pending.
            val fragment = (fragmentManager.findFragmentByTag(TAG) ?: sDialogReference?.get()) as LoadingDialogFragment?
            fragment?.let {
                // An overlay that is not resumed, for example one just committed, gets its dismiss
                // deferred to onResume.
                if (it.isResumed) {
                    it.dismissAllowingStateLoss()
                } else {
                    // Not resumed yet: dismiss once onResume runs
                    it.dismissPending = true
                }
            }
            // Cleared in every case, so a later dismiss relies on the tag lookup alone.
            sDialogReference = null
        }
    }
}
