/*
 * Pairs a char with the int passed to ResultCode's constructor.
 */
package unnamed;

public final class IndexedChar extends ResultCode {
    public final char symbol;

    public IndexedChar(int i, char c) {
        super(i);
        this.symbol = c;
    }
}
