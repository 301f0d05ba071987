package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// 取消时设置 flag 的回调类
public class CancelFlagSubscriber extends BaseCancelable {
    /**
     * The flag comes from the caller, so setting it in onCancel is seen by every other holder of
     * that object.
     */
    public final AtomicBoolean cancelled;

    // 构造函数，传入 cancelled flag
    public CancelFlagSubscriber(com.facebook.imagepipeline.producers.g consumer, AtomicBoolean cancelled) {
        super();
        this.cancelled = cancelled;
    }

    // 实现父类的取消回调：把 cancelled 设为 true
    @Override
    public final void onCancel() {
        cancelled.set(true);
    }
}
