/*
 * Builds the follow, unfollow and message-polling steps of a message detail screen as named
 * function objects rather than inline lambdas. Each request coroutine runs a UserApi flow on the
 * IO dispatcher, shows a loading dialog when collection starts, and closes it when the flow ends.
 * Errors go to a toast, and each returned user goes to UserObserverViewModel along with a success
 * toast. The polling collector takes the uuid of the last listed message, loads newer data from
 * the activity's repository and hands each result to the activity. Every step reaches into the
 * activity's fragment manager, adapter or repository.
 */
package com.velvoto.crucio.ui.message.detail

import androidx.core.util.Pair
import bb.ToastUtil2
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UserApi
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import f8.MessageItem
import fa.catchError
import fa.withErrorHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.UserBean

/**
 * 显示加载对话框
 */
class ShowLoadingLambda(private val activity: MessageDetailActivity2) : suspend FlowCollector<UserBean>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<UserBean>) {
        LoadingDialogFragment.newInstance(false).showDialog(activity.supportFragmentManager)
    }
}

/**
 * 关闭加载对话框
 */
class DismissLoadingLambda(private val activity: MessageDetailActivity2) : suspend FlowCollector<UserBean>.(Throwable?) -> Unit {
    /**
     * onCompletion calls this on normal end, on failure and on cancellation, so the dialog is
     * closed in every case and the cause is ignored.
     */
    override suspend fun invoke(collector: FlowCollector<UserBean>, cause: Throwable?) {
        LoadingDialogFragment.dismissDialog(activity.supportFragmentManager)
    }
}

/**
 * 错误消息处理
 */
object ShowMessageLambda : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtil2.showMessage(message)
    }
}

/**
 * 接收关注结果
 */
object UserUpdateCollector : FlowCollector<UserBean> {
    override suspend fun emit(value: UserBean) {
        // The shared user state is updated before the toast, so observers see the new follow state
        // even if showing the toast fails.
        UserObserverViewModel.updateUser(value)
        ToastUtil2.showMessageRes(R.string.follow_success)
    }
}

/**
 * 请求关注用户
 */
class FetchUserCoroutine(
    private val userBean: UserBean,
    private val activity: MessageDetailActivity2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flowOn moves only the upstream API call to IO. onStart, onCompletion, the error handler
        // and the collector stay in the caller's context, where dialogs and toasts are shown.
        UserApi.follow(userBean.uuid)
            .flowOn(Dispatchers.IO)
            .onStart(ShowLoadingLambda(activity))
            .onCompletion(DismissLoadingLambda(activity))
            .withErrorHandle(ShowMessageLambda)
            .collect(UserUpdateCollector)
    }
}

/**
 * 显示加载对话框
 */
class ShowLoadingAltLambda(private val activity: MessageDetailActivity2) : suspend FlowCollector<UserBean>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<UserBean>) {
        LoadingDialogFragment.newInstance(false).showDialog(activity.supportFragmentManager)
    }
}

/**
 * 关闭加载对话框
 */
class DismissLoadingAltLambda(private val activity: MessageDetailActivity2) : suspend FlowCollector<UserBean>.(Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UserBean>, cause: Throwable?) {
        LoadingDialogFragment.dismissDialog(activity.supportFragmentManager)
    }
}

/**
 * 错误消息处理
 */
object ShowMessageAltLambda : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtil2.showMessage(message)
    }
}

/**
 * 接收取消关注结果
 */
object UserUpdateAltCollector : FlowCollector<UserBean> {
    override suspend fun emit(value: UserBean) {
        UserObserverViewModel.updateUser(value)
        ToastUtil2.showMessageRes(R.string.unfollow_success)
    }
}

/**
 * 请求取消关注用户
 */
class FetchUserAltCoroutine(
    private val userBean: UserBean,
    private val activity: MessageDetailActivity2
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Same chain as the follow request; only the API call and the success string differ.
        UserApi.unfollow(userBean.uuid)
            .flowOn(Dispatchers.IO)
            .onStart(ShowLoadingAltLambda(activity))
            .onCompletion(DismissLoadingAltLambda(activity))
            .withErrorHandle(ShowMessageAltLambda)
            .collect(UserUpdateAltCollector)
    }
}

/**
 * 空错误处理
 */
object EmptyErrorLambda : suspend FlowCollector<Unit>.(Throwable) -> Unit {
    /**
     * The throwable is dropped, so a flow using this as its catch handler ends without emitting or
     * rethrowing.
     */
    override suspend fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
    }
}

class PairUpdateCollector(private val activity: MessageDetailActivity2) : FlowCollector<Pair<Boolean, List<MessageItem>>> {
    override suspend fun emit(value: Pair<Boolean, List<MessageItem>>) {
        // Every polled result goes through the activity's shared result handler, always with false
        // as the second argument.
        activity.handleMessagesResult(value, false)
    }
}

/**
 * 加载最后一条消息之后的数据
 */
class LoadLastMessageCoroutine(private val activity: MessageDetailActivity2) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // This is null when the adapter is empty or the last item has no message, and loadLoopData
        // then receives null.
        val uuid = activity.adapter.getItems().lastOrNull()?.message?.uuid
        activity.repository.loadLoopData(uuid)
            .flowOn(Dispatchers.IO)
            .catchError()
            .collect(PairUpdateCollector(activity))
    }
}
