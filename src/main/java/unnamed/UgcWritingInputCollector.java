/*
 * For each emitted String, sets it as the URL on the writing fragment's WebSocket manager and then
 * calls connect. The processor comes from the fragment's lazy value, so the first emission creates
 * it.
 */
package unnamed;

import com.velvoto.crucio.base.network.ws.BaseWebSocketManager;
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment;
import com.velvoto.crucio.feature.ugc_dialog.writing.websocket.UgcWritingWebSocketProcessor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// 监听 WebSocket URL 的 Collector，收到 URL 后设置并触发 WebSocket 连接
public final class UgcWritingInputCollector implements FlowCollector {
    public final UgcWritingFragment fragment;

    public UgcWritingInputCollector(UgcWritingFragment ugcWritingFragment) {
        this.fragment = ugcWritingFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    // Kotlin Flow 收集函数，收到 WebSocket URL 时设置并触发连接
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        UgcWritingFragment.Companion companion = UgcWritingFragment.Companion;
        UgcWritingWebSocketProcessor ugcWritingWebSocketProcessor = (UgcWritingWebSocketProcessor) fragment.webSocketLazy.getValue();
        ugcWritingWebSocketProcessor.getClass();
        // These getClass calls throw NullPointerException for a null URL or a null manager, so
        // setUrl and connect are never reached in that case.
        str.getClass();
        BaseWebSocketManager webSocketManager = ugcWritingWebSocketProcessor.socket;
        webSocketManager.getClass();
        webSocketManager.setUrl(str);
        // Every emission calls connect again, including one that repeats the previous URL.
        webSocketManager.connect();
        return Unit.INSTANCE;
    }
}
