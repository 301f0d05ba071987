/*
 * Plain mutable pair of public int fields, both zero until assigned.
 */
package unnamed;

public class IntPair {
    public int first;
    public int second;
}
