package com.velvoto.crucio.feature.login;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.lifecycle.LifecycleCoroutines;
import li.etc.wrapper.weixin.WeixinEvents;

import unnamed.Logger2;
import unnamed.ToastUtils;

/**
 * Handles a Weixin auth result during SSO login. Success launches login on the activity lifecycle,
 * and other outcomes toast and finish the activity.
 */
// The lambda classes named below are built by name as written (newLibraryObject): no tree code builds this class.
public final class SsoLoginWeixinCollector implements FlowCollector {
    public final SsoLoginActivity activity;

    public SsoLoginWeixinCollector(SsoLoginActivity ssoLoginActivity) {
        this.activity = ssoLoginActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WeixinEvents.AuthResult result = (WeixinEvents.AuthResult) obj;
        if (result != null) {
            if (result instanceof WeixinEvents.AuthResult.Success) {
                SsoLoginActivity.Companion companion = SsoLoginActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.login.SsoLoginActivity$loginWeixin$1", (WeixinEvents.AuthResult.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof WeixinEvents.AuthResult.Cancel) {
                ToastUtils.showToast(App.getContext().getString(R.string.auth_cancel));
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof WeixinEvents.AuthResult.Error) {
                // Wraps the failure code, so code 40 shows as "登录失败(code 40)".
                ToastUtils.showToast("登录失败(code " + ((WeixinEvents.AuthResult.Error) result).getErrorCode() + ")");
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        // A null or unexpected result ends up here and yields null instead of Unit.
        Logger2.noWhenBranchMatched();
        return null;
    }
}
