package unnamed;

/**
 * The share token check's pending state as ModelHolder hands it to the check's result (AppListCheckTask
 * cases 18/19 read the manager and the request from its DualHolder).
 */
public final class LbHolder {
    public final DualHolder lbHolder;

    public LbHolder(DualHolder lbHolder) {
        this.lbHolder = lbHolder;
    }
}
