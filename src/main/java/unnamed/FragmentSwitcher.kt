/*
 * Wraps one FragmentManager and runs add, replace, push, remove, detach and lifecycle-cap
 * transactions on container views. Each transaction is described by a FragmentSwitcherTransaction,
 * built with forFragment or forClass and then tuned through its fields. Every operation first asks
 * getManager, which throws once the manager is missing or has saved its state. Except getManager,
 * each operation catches its exceptions and only prints them, so a failed call does nothing and
 * returns normally. Fragments are tagged by class name, so add and a reusing replace find at most
 * one instance per class through that tag.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.feature.base.BaseFragment

class FragmentSwitcher private constructor(val fragmentManager: FragmentManager?) {
    /**
     * Shows the transaction's fragment: an instance already registered under its tag is attached
     * again, otherwise a new one is built and added to the container with the transaction's
     * animations, back stack and commit settings.
     */
    fun add(`in`: FragmentSwitcherTransaction) {
        try {
            val manager: FragmentManager? = getManager()
            var tag: String? = null
            val target = `in`.fragment
            val targetClass = `in`.fragmentClass
            // A given fragment instance decides the tag before fragmentClass does, so when both
            // are set the class is ignored here.
            if (target != null) {
                tag = target.javaClass.name
            } else if (targetClass != null) {
                tag = targetClass.name
            }
            if (tag == null) {
                // Thrown when neither fragment nor fragmentClass is set; the catch below only
                // prints it, so nothing is committed.
                throw NullPointerException("无法获取 tag")
            }
            var fragment: Fragment? = manager!!.findFragmentByTag(tag)
            // In the reuse path the found fragment is attached, not re-added, and this branch
            // always commits allowing state loss and skips animations and the back stack, whatever
            // the transaction says.
            if (fragment != null) {
                val ft = manager.beginTransaction()
                ft.attach(fragment)
                val maxLifecycle = `in`.maxLifecycle
                if (maxLifecycle != null) {
                    ft.setMaxLifecycle(fragment, maxLifecycle)
                }
                ft.commitAllowingStateLoss()
                return
            }
            fragment = createFragment(manager, `in`)
            val ft = createTransaction(manager, tag, `in`)
            // createFragment returns null when only a class was given without a classLoader; the
            // resulting NullPointerException is caught below and nothing is added.
            ft.add(`in`.containerId, fragment!!, tag)
            val maxLifecycle = `in`.maxLifecycle
            if (maxLifecycle != null) {
                ft.setMaxLifecycle(fragment, maxLifecycle)
            }
            if (`in`.allowStateLoss) ft.commitAllowingStateLoss() else ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the transaction's fragment into the container in place of whatever it holds, tagged by
     * class name as in add.
     */
    fun replace(`in`: FragmentSwitcherTransaction) {
        try {
            val manager: FragmentManager? = getManager()
            var tag: String? = null
            val target = `in`.fragment
            val targetClass = `in`.fragmentClass
            if (target != null) {
                tag = target.javaClass.name
            } else if (targetClass != null) {
                tag = targetClass.name
            }
            if (tag == null) {
                throw NullPointerException("无法获取 tag")
            }
            var fragment: Fragment?
            // 只有设置了 reuseExisting 才会去 findFragmentByTag
            if (`in`.reuseExisting) {
                fragment = manager!!.findFragmentByTag(tag)
            } else {
                fragment = null
            }
            // Without reuseExisting, or when no tagged instance exists, a new fragment is built;
            // for example, forClass(id, loader, X) with no arguments yields an X holding an empty
            // Bundle.
            if (fragment == null) {
                fragment = createFragment(manager, `in`)
            }
            // manager cannot be null here, because getManager throws rather than returning null.
            val ft = createTransaction(manager!!, tag, `in`)
            ft.replace(`in`.containerId, fragment!!, tag)
            val maxLifecycle = `in`.maxLifecycle
            if (maxLifecycle != null) {
                ft.setMaxLifecycle(fragment, maxLifecycle)
            }
            if (`in`.allowStateLoss) ft.commitAllowingStateLoss() else ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pushes the transaction's fragment onto its container: added as [add] does, on the back stack
     * under its tag (the class name), so the page can pop itself by that name (the story chooser's
     * "more" page does, ClickListenerHolder 24). With [FragmentSwitcherTransaction.commitNow] the
     * transaction runs before this returns (commit, then executePendingTransactions: commitNow()
     * itself does not allow the back stack).
     */
    fun apply(`in`: FragmentSwitcherTransaction) {
        try {
            val manager: FragmentManager = getManager()!!
            val fragment = createFragment(manager, `in`)!!
            // The tag comes from the created instance's class rather than from fragmentClass, and
            // there is no lookup of an existing fragment, so each call adds a new instance.
            val tag = fragment.javaClass.name
            val ft = createTransaction(manager, tag, `in`)
            ft.add(`in`.containerId, fragment, tag)
            // createTransaction already pushed the entry when addToBackStack is true, and this
            // line pushes it when the flag is false, so apply puts the transaction on the back
            // stack exactly once in both cases.
            if (!`in`.addToBackStack) {
                ft.addToBackStack(tag)
            }
            `in`.maxLifecycle?.let { ft.setMaxLifecycle(fragment, it) }
            if (`in`.allowStateLoss) ft.commitAllowingStateLoss() else ft.commit()
            if (`in`.commitNow) {
                // executePendingTransactions runs every pending transaction of this manager, not
                // only this one.
                manager.executePendingTransactions()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the fragment the manager finds for containerId and does nothing when there is none;
     * it always commits allowing state loss.
     */
    fun remove(containerId: Int) {
        try {
            val manager: FragmentManager? = getManager()
            val fragment: Fragment? = manager!!.findFragmentById(containerId)
            if (fragment == null) {
                return
            }
            val ft = manager.beginTransaction()
            ft.remove(fragment)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like remove but detaches, so the fragment stays registered under its tag and a later
     * add with the same class attaches it again.
     */
    fun detach(containerId: Int) {
        try {
            val manager: FragmentManager? = getManager()
            val fragment: Fragment? = manager!!.findFragmentById(containerId)
            if (fragment == null) {
                return
            }
            val ft = manager.beginTransaction()
            ft.detach(fragment)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Caps the lifecycle of the fragment found in containerId, for example at
     * Lifecycle.State.STARTED to keep it from resuming; it does nothing when the container is
     * empty.
     */
    fun setMaxLifecycle(containerId: Int, lifecycle: Lifecycle.State) {
        try {
            val manager: FragmentManager? = getManager()
            val fragment: Fragment? = manager!!.findFragmentById(containerId)
            if (fragment == null) {
                return
            }
            val ft = manager.beginTransaction()
            ft.setMaxLifecycle(fragment, lifecycle)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the wrapped manager only while it exists and has not saved its state, and throws
     * otherwise, which the callers' catch blocks turn into a skipped operation. Despite the
     * nullable return type it never returns null.
     */
    fun getManager(): FragmentManager? {
        var result: FragmentManager? = fragmentManager

        if (result != null && result.isStateSaved()) {
            result = null
        }

        if (result != null) {
            return result
        }

        throw IllegalStateException("FragmentManager isStateSaved!")
    }

    /**
     * 判断 containerId 中是否没有 Fragment
     *
     * @param containerId containerId
     * @return :true未被添加，false已被添加
     */
    fun isFragmentAbsent(containerId: Int): Boolean {
        val fragment: Fragment?
        try {
            fragment = getManager()!!.findFragmentById(containerId)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a manager that has saved its state, reports the container as
            // empty.
            return true
        }
        return fragment == null
    }

    /**
     * 清空回退栈
     */
    fun popBackStack2() {
        try {
            val manager: FragmentManager? = getManager()
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry; the pop is
            // queued and runs asynchronously.
            manager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mutable description of one transaction on containerId; callers set the fields they need
     * between forFragment or forClass and the switcher call.
     */
    class FragmentSwitcherTransaction(val containerId: Int) {
        var fragment: BaseFragment? = null
        var fragmentClass: Class<*>? = null

        /**
         * Used only together with fragmentClass, to instantiate it through the manager's
         * FragmentFactory.
         */
        var classLoader: ClassLoader? = null
        /**
         * Null means an empty Bundle; a supplied fragment receives these arguments only when it
         * has none yet.
         */
        var arguments: Bundle? = null
        /**
         * Read only by replace, to look up an instance already tagged with the class name.
         */
        var reuseExisting = false

        /**
         * When true, createTransaction pushes the transaction under the tag; apply pushes it in
         * either case.
         */
        var addToBackStack = false

        /** Passed to FragmentTransaction.setReorderingAllowed when set. */
        @JvmField
        var reorderingAllowed = false

        /** The switcher commits allowing state loss unless a caller clears this. */
        @JvmField
        var allowStateLoss = true

        /**
         * When assigned directly, bypassing the size check, the array must still have at least
         * four entries, because createTransaction reads indices 0 to 3.
         */
        @JvmField
        var customAnimations: IntArray? = null

        /**
         * Applied by add, replace and apply to the fragment they commit.
         */
        var maxLifecycle: Lifecycle.State? = null

        /** Read by [apply]: run the transaction before apply returns. */
        @JvmField
        var commitNow = false

        // 只有同时给出四个动画时才会生效
        fun setCustomAnimations(custom: IntArray) {
            if (custom.size == 4) {
                this.customAnimations = custom
            }
        }
    }

    companion object {
        /**
         * Starts a transaction and applies, in this order, the custom animations (enter, exit, pop
         * enter, pop exit), a back stack entry named by tag, and reordering; the caller then adds
         * the operation and commits.
         */
        fun createTransaction(
            fm: FragmentManager,
            tag: String,
            `in`: FragmentSwitcherTransaction
        ): FragmentTransaction {
            val ft = fm.beginTransaction()

            val customAnimations = `in`.customAnimations
            if (customAnimations != null) {
                ft.setCustomAnimations(
                    customAnimations.get(0),
                    customAnimations.get(1),
                    customAnimations.get(2),
                    customAnimations.get(3)
                )
            }
            if (`in`.addToBackStack) {
                ft.addToBackStack(tag)
            }
            if (`in`.reorderingAllowed) {
                ft.setReorderingAllowed(true)
            }
            return ft
        }

        /**
         * Returns the supplied fragment when there is one, otherwise instantiates fragmentClass
         * through fm's FragmentFactory; it logs and returns null when classLoader or fragmentClass
         * is missing.
         */
        fun createFragment(
            fm: FragmentManager?,
            `in`: FragmentSwitcherTransaction
        ): Fragment? {
            val args = `in`.arguments ?: Bundle()

            val target = `in`.fragment
            if (target != null) {
                // Arguments already on a supplied fragment are kept, and the transaction's
                // arguments are dropped.
                if (target.arguments == null) {
                    target.arguments = args
                }
                return target
            }

            val classLoader = `in`.classLoader
            if (classLoader != null) {
                val fragmentClass = `in`.fragmentClass
                if (fragmentClass != null) {
                    // fm must be non-null on this path.
                    val fragment: Fragment = fm!!.fragmentFactory.instantiate(
                        classLoader, fragmentClass.name
                    )
                    fragment.arguments = args
                    return fragment
                } else Logger2.i("没有传入 fragmentClass")
            } else Logger2.i("没有传入 classLoader")

            return null
        }

        /**
         * Builds a transaction that shows this exact instance; its class name becomes the tag.
         */
        fun forFragment(containerId: Int, fragment: BaseFragment?): FragmentSwitcherTransaction {
            val `in` = FragmentSwitcherTransaction(containerId)
            `in`.fragment = (fragment)
            return `in`
        }

        /**
         * Builds a transaction that instantiates fragmentClass when needed; classLoader is
         * required for that.
         */
        fun forClass(
            containerId: Int,
            classLoader: ClassLoader,
            fragmentClass: Class<*>?
        ): FragmentSwitcherTransaction {
            val `in` = FragmentSwitcherTransaction(containerId)
            `in`.classLoader = (classLoader)
            `in`.fragmentClass = (fragmentClass)
            return `in`
        }

        /**
         * The only way to obtain a switcher; a null manager makes every operation fail inside
         * getManager.
         */
        fun create(fragmentManager: FragmentManager?): FragmentSwitcher {
            return FragmentSwitcher(fragmentManager)
        }
    }

}
