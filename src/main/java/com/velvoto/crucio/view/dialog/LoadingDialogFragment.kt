/*
 * Loading indicator shown as a dialog fragment, with its layout and cancelable flag fixed by
 * arguments. Every instance is added under one shared TAG, and show skips the add when a fragment
 * with that tag already exists. The companion keeps a weak reference to the last added instance as
 * a fallback for dismiss. A resumed instance is dismissed at once; otherwise a pending flag makes
 * onResume dismiss it, so an early dismiss is not lost.
 */
package com.velvoto.crucio.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import java.lang.ref.WeakReference

/**
 * 加载中Dialog
 */
class LoadingDialogFragment : BaseDialogFragment() {
    /**
     * The companion dismiss sets this when the fragment is not resumed yet; onResume clears it and
     * dismisses.
     */
    private var dismissPending = false

    /**
     * Held only in memory, not in arguments, so a fragment recreated by the system has no back
     * listener.
     */
    private var backListener: (() -> Unit)? = null

    /**
     * Must be called before onViewCreated, the only place the listener is registered; returns this
     * for chaining.
     */
    fun setBackListener(loadingBackListener: () -> Unit): LoadingDialogFragment {
        backListener = loadingBackListener
        return this
    }

    fun show(manager: FragmentManager?) {
        if (manager == null) {
            return
        }

        // The tag check keeps repeated show calls from stacking dialogs, and the weak reference
        // updates only when this instance is actually added.
        if (manager.findFragmentByTag(TAG) == null) {
            // The commit is scheduled rather than run at once, so the fragment may not be findable
            // by tag straight away.
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            instanceRef = WeakReference(this)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // FLAG_ALT_FOCUSABLE_IM changes how the dialog window interacts with the soft keyboard, so
        // the dialog does not act as an input-method target.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // requireArguments throws for instances not built through newInstance or createWithLayout.
        isCancelable = args.getBoolean(CANCELABLE_KEY)

        return inflater.inflate(args.getInt(LAYOUT_RES_KEY, R.layout.dialog_loading_layout), container, false)
    }

    override fun onResume() {
        super.onResume()
        if (dismissPending) {
            dismissPending = false
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backListener?.let {
            (requireDialog() as AppCompatDialog).onBackPressedDispatcher.addCallback(this, isCancelable) {
                it.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setTransparentBackground()
            .setDimAmount(0.0f)
            .build()
    }

    /** Another name callers use for [show]. */
    fun showDialog(manager: FragmentManager?) = show(manager)

    override fun getTheme(): Int {
        return R.style.CrucioDialog_DarkDimAmount_NoTitleBar_Transparent
    }

    companion object {
        @JvmField
        val TAG: String = LoadingDialogFragment::class.java.name
        private const val LAYOUT_RES_KEY = "LoadingDialogFragment.layoutRes"
        private const val CANCELABLE_KEY = "LoadingDialogFragment.cancelable"

        /**
         * Weak so a closed fragment can still be garbage collected; every dismiss call clears it.
         */
        private var instanceRef: WeakReference<LoadingDialogFragment>? = null

        @JvmOverloads
        fun newInstance(cancelable: Boolean = false): LoadingDialogFragment {
            return createWithLayout(R.layout.dialog_loading_layout, cancelable)
        }

        /**
         * Both values go into arguments, so they survive recreation and are read back in
         * onCreateView.
         */
        fun createWithLayout(@LayoutRes layoutId: Int, cancelable: Boolean): LoadingDialogFragment {
            return LoadingDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(CANCELABLE_KEY, cancelable)
                    putInt(LAYOUT_RES_KEY, layoutId)
                }
            }
        }

        // Other names callers use for newInstance and dismiss.
        fun create(cancelable: Boolean = false): LoadingDialogFragment = newInstance(cancelable)
        fun dismissDialog(manager: FragmentManager?) = dismiss(manager)
        fun dismissLoading(manager: FragmentManager?) = dismiss(manager)

        /** Shows a new default loading dialog, the counterpart of [dismiss]. */
        fun show(manager: FragmentManager?) = newInstance().show(manager)

        fun dismiss(manager: FragmentManager?) {
            if (manager == null) {
                // With no manager nothing is dismissed, but the fallback reference is still
                // dropped.
                instanceRef = null
                return
            }

            // Because show only schedules its transaction, a dismiss right after show may miss the
            // tag lookup; the weak reference covers that window.
            var instance = manager.findFragmentByTag(TAG)
            if (instance == null) {
                instance = instanceRef?.get()
            }

            if (instance != null) {
                // For example, when show and dismiss run back to back, the fragment is not resumed
                // yet, so the flag is set and onResume dismisses it.
                if (instance.isResumed) {
                    (instance as LoadingDialogFragment).dismissAllowingStateLoss()
                } else {
                    // Not resumed yet: dismiss once onResume runs
                    (instance as LoadingDialogFragment).dismissPending = true
                }
            }
            // Cleared even when no instance was found, so later dismiss calls depend on the tag
            // lookup alone.
            instanceRef = null
        }
    }
}
