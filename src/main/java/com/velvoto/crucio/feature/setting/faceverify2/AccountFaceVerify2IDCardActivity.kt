/*
 * Hosts the face verification flow in a single fragment container. The container's state comes
 * from an AccountFaceVerify2ViewModel and is handed to AccountFaceVerify2IdCardCollector from
 * onCreate on. A non-empty success message extra switches the ViewModel to its Success state. That
 * extra can arrive through start() at creation or through a later intent delivered to a reused
 * instance. Back presses are intercepted only while the fragment back stack is empty, and then
 * need a confirmation before the activity finishes.
 */
package com.velvoto.crucio.feature.setting.faceverify2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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

class AccountFaceVerify2IDCardActivity : BaseActivity(R.layout.activity_fragment_container) {
    companion object {
        /**
         * Opens the verification screen on top (clearing any copy above it), the way the account
         * settings page opens it when the verification is still to be done.
         */
        fun newIntent(context: Context): Intent = Intent(context, AccountFaceVerify2IDCardActivity::class.java).apply {
            // With both flags, an instance already in the task is brought forward and receives the
            // intent in onNewIntent instead of being created again.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
        }

        /** Opens it straight on the success state for an identity already verified. */
        fun start(context: Context, realName: String, idCardNo: String) {
            context.startActivity(newIntent(context).apply {
                // The extra holds the already formatted text, which onCreate and onNewIntent wrap
                // in Success without changing it.
                putExtra("bundle_success_message", AccountFaceVerify2ViewModel.formatIdentity(realName, idCardNo))
            })
        }
    }

    /**
     * Binds to the first child of the content frame, which exists only once a layout has been set;
     * otherwise it throws the error below.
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
            AppAlertDialog.AlertBuilder(this@AccountFaceVerify2IDCardActivity)
                .setMessage("退出将无法完成实名认证，\n确认要退出认证吗？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exit) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    // Only the positive button finishes the activity; cancel just closes the
                    // dialog and leaves the flow running.
                    finish()
                }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(SystemBarStyle.darkStyle(), SystemBarStyle.dark(0))

        val successMessage = intent.getStringExtra("bundle_success_message")
        // A missing or empty extra leaves the ViewModel state untouched. When the activity is
        // recreated the same intent is read again, so Success is applied again.
        if (!successMessage.isNullOrEmpty()) {
            viewModel.updateState(AccountFaceVerify2ViewModel.State2.Success(successMessage))
        }

        viewModel.state.collectWithLifecycle(this, Lifecycle.State.CREATED, AccountFaceVerify2IdCardCollector(this))
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Sets the starting value here because the listener below reacts only to later commits.
        backPressedCallback.isEnabled = supportFragmentManager.backStackEntryCount <= 0

        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {}

            override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
                // Runs after every committed push or pop. For example, popping the last entry
                // leaves a count of 0 and turns the exit confirmation back on.
                backPressedCallback.isEnabled = supportFragmentManager.backStackEntryCount <= 0
            }
        })
    }

    /**
     * Without a setIntent call, the intent property still returns the first intent, so only this
     * parameter carries the new success message.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val successMessage = intent.getStringExtra("bundle_success_message")
        if (!successMessage.isNullOrEmpty()) {
            viewModel.updateState(AccountFaceVerify2ViewModel.State2.Success(successMessage))
        }
    }
}
