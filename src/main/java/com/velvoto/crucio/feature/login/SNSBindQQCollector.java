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
 * Same flow as the Weixin bind collector but for QQ results. Failure shows the provider's message
 * text rather than a code.
 */
public final class SNSBindQQCollector implements FlowCollector {
    public final SNSBindActivity activity;

    public SNSBindQQCollector(SNSBindActivity sNSBindActivity) {
        this.activity = sNSBindActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        QQAuth.Result result = (QQAuth.Result) obj;
        if (result != null) {
            if (result instanceof QQAuth.Result.Success) {
                SNSBindActivity.Companion companion = SNSBindActivity.Companion;
                LifecycleCoroutines.launch(this.activity.getLifecycle(), new SNSBindActivity$bindQQ$1((QQAuth.Result.Success) result, this.activity, null));
                return Unit.INSTANCE;
            }
            if (result instanceof QQAuth.Result.Cancelled) {
                ToastUtils.showToast(App.getContext().getString(R.string.auth_cancel));
                this.activity.finish();
                return Unit.INSTANCE;
            }
            if (result instanceof QQAuth.Result.Failure) {
                ToastUtils.showToast(((QQAuth.Result.Failure) result).message);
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
