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
 * Same flow as the Weixin bind collector but for QQ results. Failure shows the provider's message
 * text rather than a code.
 */
// The lambda classes named below are built by name as written (newLibraryObject): no tree code builds this class.
public final class SNSBindQQCollector implements FlowCollector {
    public final SNSBindActivity activity;

    public SNSBindQQCollector(SNSBindActivity sNSBindActivity) {
        this.activity = sNSBindActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        QQEvents.AuthResult result = (QQEvents.AuthResult) obj;
        if (result != null) {
            if (result instanceof QQEvents.AuthResult.Success) {
                SNSBindActivity.Companion companion = SNSBindActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.login.SNSBindActivity$bindQQ$1", (QQEvents.AuthResult.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof QQEvents.AuthResult.Cancel) {
                ToastUtils.showToast(App.getContext().getString(R.string.auth_cancel));
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof QQEvents.AuthResult.Error) {
                ToastUtils.showToast(((QQEvents.AuthResult.Error) result).getMessage());
                this.activity.finish();
                return Unit.INSTANCE;
            }
        }
        // Reached only when the result is null or of an unrecognised subtype. It returns null
        // instead of Unit.
        Logger2.noWhenBranchMatched();
        return null;
    }
}
