/*
 * Hosts the stand-alone face verification in a fragment container backed by
 * AccountFaceVerify2ViewModel. The ViewModel's state is handed to
 * AccountFaceVerify2StandaloneCollector from onCreate on. Unlike the ID card activity, it reads no
 * extras and does not override onNewIntent, so a reused instance keeps whatever state it already
 * had. A back press asks for confirmation before finishing only while the fragment back stack is
 * empty.
 */
package com.velvoto.crucio.feature.setting.faceverify2

import android.content.Intent
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel
import com.velvoto.theme.dialog.AppAlertDialog
import app.lifecycle.collectWithLifecycle
import unnamed.darkStyle

class AccountFaceVerify2StandaloneActivity : BaseActivity(R.layout.activity_fragment_container) {

    companion object {
        /** Opens the stand-alone face verification, reusing an instance already on top. */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, AccountFaceVerify2StandaloneActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and reuses
            // that instance rather than creating a second one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    /**
     * Requires a layout to have been set, since it binds to the content frame's first child and
     * throws when that child is missing.
     */
    val binding: ActivityFragmentContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityFragmentContainerBinding.bind(contentView)
    }
    private val viewModel by viewModels<AccountFaceVerify2ViewModel>()

    // 返回栈为空时，退出前先弹窗确认
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            AppAlertDialog.AlertBuilder(this@AccountFaceVerify2StandaloneActivity)
                .setMessage("退出将无法完成实名认证，\n确认要退出认证吗？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exit) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    // Reached only from the positive button; dismissing or cancelling keeps the
                    // verification open.
                    finish()
                }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(0))

        viewModel.state.collectWithLifecycle(this, Lifecycle.State.CREATED, AccountFaceVerify2StandaloneCollector(this))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Sets the starting value here because the listener only fires on later back stack
        // commits.
        backPressedCallback.isEnabled = supportFragmentManager.backStackEntryCount <= 0

        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {}

            override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
                // Re-checked after each committed change, so it turns on again once the last entry
                // is popped and the count drops to 0.
                backPressedCallback.isEnabled = supportFragmentManager.backStackEntryCount <= 0
            }
        })
    }
}
