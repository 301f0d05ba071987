package com.velvoto.crucio.feature.login;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.lifecycle.LifecycleCoroutines;
import li.etc.wrapper.weixin.WeixinAuth;

import unnamed.Logger2;
import unnamed.ToastUtils;

/**
 * Handles a Weixin auth result during SSO login. Success launches login on the activity lifecycle,
 * and other outcomes toast and finish the activity.
 */
public final class SsoLoginWeixinCollector implements FlowCollector {
    public final SsoLoginActivity activity;

    public SsoLoginWeixinCollector(SsoLoginActivity ssoLoginActivity) {
        this.activity = ssoLoginActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WeixinAuth.Result result = (WeixinAuth.Result) obj;
        if (result != null) {
            if (result instanceof WeixinAuth.Result.Success) {
                SsoLoginActivity.Companion companion = SsoLoginActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), new SsoLoginActivity$loginWeixin$1((WeixinAuth.Result.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof WeixinAuth.Result.Cancelled) {
                ToastUtils.showToast(App.getContext().getString(R.string.auth_cancel));
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof WeixinAuth.Result.Failure) {
                // Wraps the failure code, so code 40 shows as "登录失败(code 40)".
                ToastUtils.showToast("登录失败(code " + ((WeixinAuth.Result.Failure) result).code + ")");
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        // A null or unexpected result ends up here and yields null instead of Unit.
        Logger2.noWhenBranchMatched();
        return null;
    }
}
