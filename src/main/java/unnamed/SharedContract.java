package unnamed;

/**
 * Merges the two contracts into a single type.
 */
public interface SharedContract extends BaseContract, ErrorListener {
}
