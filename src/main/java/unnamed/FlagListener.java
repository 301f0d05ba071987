package unnamed;

/**
 * Receives on/off changes. The default does nothing, so overriding is optional.
 */
public interface FlagListener {
    /**
     * 状态变化的回调
     *
     * @param on 是否是开
     */
    default void onFlagChanged(boolean on) {
    }
}
