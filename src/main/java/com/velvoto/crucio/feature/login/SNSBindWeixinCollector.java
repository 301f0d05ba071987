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
 * Handles a Weixin auth result while binding. Success starts the bind in a coroutine tied to the
 * activity lifecycle. Cancel or failure shows a toast and closes the screen.
 */
// The lambda classes named below are built by name as written (newLibraryObject): no tree code builds this class.
public final class SNSBindWeixinCollector implements FlowCollector {
    public final SNSBindActivity activity;

    public SNSBindWeixinCollector(SNSBindActivity sNSBindActivity) {
        this.activity = sNSBindActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WeixinEvents.AuthResult result = (WeixinEvents.AuthResult) obj;
        if (result != null) {
            if (result instanceof WeixinEvents.AuthResult.Success) {
                SNSBindActivity.Companion companion = SNSBindActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.login.SNSBindActivity$bindWeixin$1", (WeixinEvents.AuthResult.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof WeixinEvents.AuthResult.Cancel) {
                ToastUtils.showToast(App.getContext().getString(R.string.auth_cancel));
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof WeixinEvents.AuthResult.Error) {
                // The toast shows the numeric failure code after a fixed prefix, for example code
                // 5 gives "失败：5".
                ToastUtils.showToast("失败：" + ((WeixinEvents.AuthResult.Error) result).getErrorCode());
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        // Reached only for null or an unrecognised result subtype. It returns null rather than
        // Unit.
        Logger2.noWhenBranchMatched();
        return null;
    }
}
