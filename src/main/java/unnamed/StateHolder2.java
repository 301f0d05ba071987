/*
 * Mutable holder pairing an index with a MultipleLuckyBoardBean target.
 */
package unnamed;

public final class StateHolder2 {
    public int index;
    public MultipleLuckyBoardBean target;
}
