package com.velvoto.crucio.feature.login;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.lifecycle.LifecycleCoroutines;
import etc.wrapper.qq.QQAuth;

import unnamed.Logger2;
import unnamed.ToastUtils;

/**
 * Handles a QQ result during SSO login. Failure is checked before Cancelled, which only matters if
 * one result matches both types.
 */
public final class SsoLoginQQCollector implements FlowCollector {
    public final SsoLoginActivity activity;

    public SsoLoginQQCollector(SsoLoginActivity ssoLoginActivity) {
        this.activity = ssoLoginActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        QQAuth.Result result = (QQAuth.Result) obj;
        if (result != null) {
            if (result instanceof QQAuth.Result.Success) {
                SsoLoginActivity.Companion companion = SsoLoginActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), new SsoLoginActivity$loginQQ$1((QQAuth.Result.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof QQAuth.Result.Failure) {
                // Shows the provider message in parentheses after the login-failed prefix.
                ToastUtils.showToast("登录失败(" + ((QQAuth.Result.Failure) result).message + ")");
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof QQAuth.Result.Cancelled) {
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
