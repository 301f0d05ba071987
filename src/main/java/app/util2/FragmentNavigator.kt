/*
 * Runs fragment transactions on a held FragmentManager, each described by a TransactionBuilder.
 * Every operation first calls getFragmentManager, which throws when the manager is null or has
 * saved its state; the catch blocks print the exception and return a fallback result. show and
 * replace share one path: resolveTag picks the tag, createFragment builds or supplies the
 * instance, configureTransaction applies animations, primary navigation and back stack, then max
 * lifecycle is set and the commit allows state loss. Because the default tag is the class name,
 * the ...ByClass and pop methods find fragments added without an explicit tag.
 */
package app.util2

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import kotlin.jvm.JvmStatic

/**
 * 1. tag 生成规则可控
 * 2. 安全提交事务(避免 Fragment 销毁时执行事务)
 * 3. 安全移除 find 到的 Fragment(避免重复移除)
 *
 */
class FragmentNavigator private constructor(@JvmField var fragmentManager: FragmentManager?) {

    /**
     * 显示指定 fragment 在 containerId, 如果未添加则添加
     */
    fun show(builder: TransactionBuilder): Boolean {
        // When a fragment with the tag already exists, only attach and max lifecycle are applied.
        // configureTransaction is skipped, so the builder's animations, back stack entry and
        // primary navigation are ignored on that path.
        return try {
            val fragmentManager = getFragmentManager()
            val tag = resolveTag(builder)
            val foundFragment = fragmentManager.findFragmentByTag(tag)

            val transaction: FragmentTransaction
            if (foundFragment != null) {
                // 复用已存在的 Fragment
                transaction = fragmentManager.beginTransaction()
                transaction.attach(foundFragment)
                // 设置 MaxLifecycle
                builder.maxLifecycle?.let { maxLifecycle ->
                    transaction.setMaxLifecycle(foundFragment, maxLifecycle)
                }
                // commitAllowingStateLoss schedules the transaction rather than running it at
                // once, so a lookup right after this call may not see the change yet.
                transaction.commitAllowingStateLoss()
                return true
            }

            val containerId = builder.containerId
            // 创建新 Fragment
            val fragment = createFragment(fragmentManager, builder)
            transaction = configureTransaction(fragmentManager, fragment, tag, builder)
            transaction.add(containerId, fragment, tag)

            // 设置 MaxLifecycle
            builder.maxLifecycle?.let { maxLifecycle ->
                transaction.setMaxLifecycle(fragment, maxLifecycle)
            }

            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * customAnimations is non-null only with exactly four entries, which setCustomAnimations
     * enforces, so indices 0 to 3 are always in range. The back stack entry is named with the tag,
     * which is what the pop methods match against.
     */
    fun configureTransaction(fragmentManager: FragmentManager, fragment: Fragment?, tag: String, builder: TransactionBuilder): FragmentTransaction {
        val transaction = fragmentManager.beginTransaction()
        builder.customAnimations?.let { animations ->
            transaction.setCustomAnimations(
                animations[0], // enter
                animations[1], // exit
                animations[2], // popEnter
                animations[3] // popExit
            )
        }
        if (builder.primaryNavigation) {
            transaction.setPrimaryNavigationFragment(fragment)
        }
        if (builder.addToBackStack) {
            transaction.addToBackStack(tag)
        }
        return transaction
    }

    /**
     * 按 ID 分离 Fragment
     */
    fun detachById(@IdRes containerViewId: Int): Boolean {
        return try {
            val fragmentManager = getFragmentManager()
            // An empty container counts as success, so callers cannot tell "detached" from
            // "nothing there".
            val fragment = fragmentManager.findFragmentById(containerViewId) ?: return true // 已经不存在
            val transaction = fragmentManager.beginTransaction()
            transaction.detach(fragment)
            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 按 Class 分离
     */
    fun detachByClass(fragmentClass: Class<*>): Boolean {
        // Matches only fragments whose tag defaulted to the class name in resolveTag; a fragment
        // added with a custom tag is not found.
        return detachByTag(fragmentClass.name)
    }

    /**
     * 按 Tag 分离
     */
    fun detachByTag(fragmentTagName: String): Boolean {
        // Detach keeps the fragment registered under its tag, which lets a later show with the
        // same tag reattach the same instance instead of creating a new one.
        return try {
            val fragmentManager = getFragmentManager()
            val fragment = fragmentManager.findFragmentByTag(fragmentTagName) ?: return true // 已经不存在
            val transaction = fragmentManager.beginTransaction()
            transaction.detach(fragment)
            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 解析 Builder 上的 tag
     */
    fun resolveTag(builder: TransactionBuilder): String {
        // The order is: a non-empty explicit tag, then the instance's runtime class name, then
        // fragmentClass's name. An empty tag counts as absent, so tag "" with an instance of class
        // a.B resolves to "a.B". If none is set it throws, and callers catch it.
        builder.tag?.takeIf { it.isNotEmpty() }?.let { return it }
        return builder.fragment?.javaClass?.name
            ?: builder.fragmentClass?.name
            ?: throw NullPointerException("无法获取 tag")
    }

    companion object {

        /**
         * 创建 TransactionBuilder
         */
        @JvmStatic
        fun forFragment(containerId: Int, fragment: Fragment): TransactionBuilder {
            return TransactionBuilder(containerId).setFragment(fragment)
        }

        /**
         * 创建 TransactionBuilder
         */
        @JvmStatic
        fun forClass(containerId: Int, classLoader: ClassLoader, fragmentClass: Class<*>): TransactionBuilder {
            // The class is instantiated later, in createFragment, through the manager's
            // FragmentFactory, not here.
            return TransactionBuilder(containerId).setFragmentClass(classLoader, fragmentClass)
        }

        /**
         * Fragment Navigator(状态非保存)
         */
        @JvmStatic
        fun create(fragmentManager: FragmentManager?): FragmentNavigator {
            // A null manager is accepted here; every later operation then fails inside
            // getFragmentManager and returns its fallback result.
            return FragmentNavigator(fragmentManager)
        }

    }

    /**
     * 弹出返回栈到指定 Fragment(使用 Class 指定)
     */
    fun popBackStack2(fragmentClass: Class<*>, includeSelf: Boolean = true) {
        // Back stack entry names are the tags set in configureTransaction, so only entries added
        // with addToBackStack and a class-name tag match. POP_BACK_STACK_INCLUSIVE pops that entry
        // too; 0 stops just above it. The pop is queued, not run at once.
        try {
            val fragmentManager = getFragmentManager()
            fragmentManager.popBackStack(
                fragmentClass.name,
                if (includeSelf) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 弹出返回栈到指定 Fragment(使用 Class 指定)
     */
    fun popBackStackImmediate2(fragmentClass: Class<*>, includeSelf: Boolean) {
        // Same matching as popBackStack2, but the pop runs synchronously, and includeSelf has no
        // default here.
        try {
            getFragmentManager().popBackStackImmediate(
                fragmentClass.name,
                if (includeSelf) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 弹出所有返回栈
     */
    fun popBackStackAll() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按 ID 彻底移除 Fragment
     */
    fun removeById(@IdRes containerViewId: Int): Boolean {
        // Unlike detachById, remove takes the fragment out of the manager, so a later show or
        // replace builds a new instance.
        try {
            val fragmentManager = getFragmentManager()
            val fragment = fragmentManager.findFragmentById(containerViewId) ?: return true // 已经不存在
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 按 Class 彻底移除
     */
    fun removeByClass(fragmentClass: Class<*>): Boolean {
        return removeByTag(fragmentClass.name)
    }

    /**
     * A null manager and a saved state both end in IllegalStateException with the same message. As
     * a result, no transaction starts after state saving, even though commits allow state loss.
     */
    fun getFragmentManager(): FragmentManager {
        val fragmentManager = fragmentManager?.takeIf { !it.isStateSaved }
        checkNotNull(fragmentManager) { "FragmentManager isStateSaved!" }
        return fragmentManager
    }

    /**
     * A builder instance takes precedence over fragmentClass. Its own arguments are kept, and the
     * builder's arguments (or an empty Bundle) are set only when it has none. A class-created
     * fragment always receives the builder's arguments or an empty Bundle.
     */
    fun createFragment(fragmentManager: FragmentManager, builder: TransactionBuilder): Fragment {
        val args = builder.arguments ?: Bundle()
        val fragment = builder.fragment
        if (fragment != null) {
            if (fragment.arguments == null) {
                fragment.arguments = args
            }
            return fragment
        }
        // classLoader and fragmentClass are public vars, so they can be set apart from
        // setFragmentClass; each missing one throws here.
        val classLoader = builder.classLoader ?: throw NullPointerException("没有传入 classLoader")
        val fragmentClass = builder.fragmentClass ?: throw NullPointerException("没有传入 fragmentClass")
        val fragmentFactory = fragmentManager.fragmentFactory
        val newFragment = fragmentFactory.instantiate(classLoader, fragmentClass.name)
        newFragment.arguments = args
        return newFragment;
    }

    /**
     * 按 Tag 彻底移除
     */
    fun removeByTag(fragmentTagName: String): Boolean {
        try {
            val fragmentManager = getFragmentManager()
            val fragment = fragmentManager.findFragmentByTag(fragmentTagName) ?: return true // 已经不存在
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 替换指定 fragment 到 containerId
     *
     * @param builder Transaction 构建器
     */
    fun replace(builder: TransactionBuilder): Boolean {
        try {
            val fragmentManager = getFragmentManager()
            val tag = resolveTag(builder)
            // An existing fragment is looked up only when reuseExisting is set. Otherwise
            // createFragment is used, which returns the builder's own instance or a fresh one from
            // the class.
            val fragment = if (builder.reuseExisting) fragmentManager.findFragmentByTag(tag) else null
            val newFragment = fragment ?: createFragment(fragmentManager, builder)
            val transaction = configureTransaction(fragmentManager, newFragment, tag, builder)
            // replace takes the container's other added fragments out before adding this one under
            // the tag.
            transaction.replace(builder.containerId, newFragment, tag)
            // 设置 MaxLifecycle
            builder.maxLifecycle?.let { maxLifecycle ->
                transaction.setMaxLifecycle(newFragment, maxLifecycle)
            }
            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 设置视图 ID 上的 Fragment 的最大生命周期
     */
    fun setMaxLifecycleById(@IdRes containerViewId: Int, state: Lifecycle.State): Boolean {
        try {
            val fragmentManager = getFragmentManager()
            // Returns false when the container is empty, unlike detach and remove, which treat
            // that case as success.
            val fragment = fragmentManager.findFragmentById(containerViewId) ?: return false
            val transaction = fragmentManager.beginTransaction()
            transaction.setMaxLifecycle(fragment, state)
            transaction.commitAllowingStateLoss()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Also returns true when the manager is null or has saved state, because that exception lands
     * in the catch.
     */
    fun isFragmentAbsent(@IdRes containerViewId: Int): Boolean {
        return try {
            val fragmentManager = getFragmentManager()
            return fragmentManager.findFragmentById(containerViewId) == null
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * transaction builder
     */
    class TransactionBuilder(@get:IdRes val containerId: Int) {

        var classLoader: ClassLoader? = null

        var fragmentClass: Class<*>? = null

        var fragment: Fragment? = null
            private set

        var tag: String? = null

        var arguments: Bundle? = null
            private set

        var addToBackStack: Boolean = false

        /**
         * 是否复用已存在的 Fragment（按 tag 查找）
         */
        @get:JvmName("getReuseExisting")
        var reuseExisting: Boolean = false

        var customAnimations: IntArray? = null
            private set

        var primaryNavigation: Boolean = false

        var maxLifecycle: Lifecycle.State? = null
            private set

        fun addToBackStack(): TransactionBuilder {
            addToBackStack = true
            return this
        }

        /**
         * An array of any other length is ignored and keeps the earlier value. The array is stored
         * as passed, not copied; its order is enter, exit, popEnter, popExit.
         */
        fun setCustomAnimations(animations: IntArray): TransactionBuilder {
            if (animations.size == 4) {
                customAnimations = animations
            }
            return this
        }

        fun setArguments(arguments: Bundle?): TransactionBuilder {
            this.arguments = arguments
            return this
        }

        fun setFragment(fragment: Fragment): TransactionBuilder {
            this.fragment = fragment
            return this
        }

        fun setFragmentClass(classLoader: ClassLoader, fragmentClass: Class<*>): TransactionBuilder {
            this.classLoader = classLoader
            this.fragmentClass = fragmentClass
            return this
        }


        /**
         * Applied to the shown or replacing fragment in the same transaction, capping how far its
         * lifecycle may advance.
         */
        fun setMaxLifecycle(maxLifecycleState: Lifecycle.State): TransactionBuilder {
            this.maxLifecycle = maxLifecycleState
            return this
        }

        fun setPrimaryNavigation(): TransactionBuilder {
            this.primaryNavigation = true
            return this
        }

        /**
         * 启用复用已存在的 Fragment
         * 如果配置此项，在设置 tag 的基础上与 replace 的基础上，replace 之前先检查是否存在
         */
        fun setReuseExisting(): TransactionBuilder {
            this.reuseExisting = true
            return this
        }

    }
}
