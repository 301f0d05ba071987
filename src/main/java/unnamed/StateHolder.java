/*
 * Mutable holder pairing an int count with a MultipleLuckyBoardBean, with no behaviour.
 */
package unnamed;

public final class StateHolder {
    public int count;
    public MultipleLuckyBoardBean info;
}
