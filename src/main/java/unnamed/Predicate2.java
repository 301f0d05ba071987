package unnamed;

/**
 * Single-argument predicate. equals may report whether two predicates behave alike.
 */
public interface Predicate2 {
    /**
     * @return {@code true} if {@code input} matches a constraint represented by
     *     this object, {@code false} if it does not
     */
    boolean apply(Object input);

    @Override
    boolean equals(Object object);
}
