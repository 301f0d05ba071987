package unnamed;

/**
 * A two-argument function: apply(first, second) gives the value derived from both, as an entry
 * transformer turns a key and its value into the value shown for that key.
 */
public interface BiFunctionTarget {
    Object apply(Object first, Object second);
}
