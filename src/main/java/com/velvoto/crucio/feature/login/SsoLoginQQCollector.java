package com.velvoto.crucio.feature.login;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.lifecycle.LifecycleCoroutines;
import etc.wrapper.qq.QQEvents;

import unnamed.Logger2;
import unnamed.ToastUtils;

/**
 * Handles a QQ result during SSO login. Error is checked before Cancel, which only matters if
 * one result matches both types.
 */
// The lambda classes named below are built by name as written (newLibraryObject): no tree code builds this class.
public final class SsoLoginQQCollector implements FlowCollector {
    public final SsoLoginActivity activity;

    public SsoLoginQQCollector(SsoLoginActivity ssoLoginActivity) {
        this.activity = ssoLoginActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        QQEvents.AuthResult result = (QQEvents.AuthResult) obj;
        if (result != null) {
            if (result instanceof QQEvents.AuthResult.Success) {
                SsoLoginActivity.Companion companion = SsoLoginActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.login.SsoLoginActivity$loginQQ$1", (QQEvents.AuthResult.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof QQEvents.AuthResult.Error) {
                // Shows the provider message in parentheses after the login-failed prefix.
                ToastUtils.showToast("登录失败(" + ((QQEvents.AuthResult.Error) result).getMessage() + ")");
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof QQEvents.AuthResult.Cancel) {
                ToastUtils.showToast(App.getContext().getString(R.string.auth_cancel));
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        // Reached only for null or an unknown result type, returning null.
        Logger2.noWhenBranchMatched();
        return null;
    }
}
