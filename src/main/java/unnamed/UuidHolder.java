package unnamed;

/** An item keyed by its uuid (AccessorFunction case 11 returns it as the item's key). */
public interface UuidHolder {
    String getUuid();
}
