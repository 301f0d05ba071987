package com.velvoto.crucio.ui.base

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding

interface BaseContract {
    interface Callback {
        fun onDismiss()

        fun onAction()
    }

    /**
     * 随生命周期持有 ViewBinding，生命周期销毁后在主线程释放
     */
    abstract class ComponentBinding<T : ViewBinding> : LifecycleObserver {
        private var boundBinding: T? = null

        protected fun hasViewBinding(): Boolean {
            return boundBinding != null
        }

        protected fun getViewBinding(): T {
            // Throws if called before bindView or after the posted release; check hasViewBinding()
            // first when timing is uncertain.
            return boundBinding!!
        }

        // The names under which the components read the bound views.
        protected val viewBinding: T @JvmName("viewBindingValue") get() = getViewBinding()
        val binding: T @JvmName("bindingValue") get() = getViewBinding()
        protected fun getBinding(): T = getViewBinding()
        protected fun requireBinding(): T = getViewBinding()
        protected fun hasBinding(): Boolean = hasViewBinding()

        /**
         * 不支持 Fragment，如果需要支持 Fragment 必须要用 [Fragment.getViewLifecycleOwner]
         */
        open fun bindView(viewBinding: T, lifecycleOwner: LifecycleOwner) {
            // A Fragment's own lifecycle outlives its view, so binding to it would keep a stale
            // binding after onDestroyView; the view lifecycle owner must be passed instead.
            check(lifecycleOwner !is Fragment) { "错了！Fragment 要用 getViewLifecycleOwner" }

            this.boundBinding = viewBinding
            lifecycleOwner.lifecycle.addObserver(this)
        }

        /** The form the pages bind a component by: owner first, then the binding; binds as [bindView]. */
        fun bind(lifecycleOwner: LifecycleOwner, viewBinding: T) = bindView(viewBinding, lifecycleOwner)

        /**
         * Ends the binding before [lifecycleOwner] is destroyed, as when a component is swapped out:
         * stops observing it and releases the binding as [onDestroyView] does.
         */
        fun onDestroy(lifecycleOwner: LifecycleOwner) {
            lifecycleOwner.lifecycle.removeObserver(this)
            onDestroyView()
        }

        /** Drops the bound views (what the posted release of [onDestroyView] runs; ActionRunnable 15). */
        fun releaseBinding() {
            boundBinding = null
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        protected open fun onDestroyView() {
            // Clearing is posted to the main looper rather than done inline, so code still running
            // in this destroy pass can keep using the binding; afterwards hasViewBinding() turns
            // false.
            MainThreadRunner.postAction {
                boundBinding = null
            }
        }

        private object MainThreadRunner {
            private val mainHandler = Handler(Looper.getMainLooper())

            fun postAction(action: () -> Unit): Boolean {
                return mainHandler.post(action)
            }
        }
    }
}
