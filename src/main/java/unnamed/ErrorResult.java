/*
 * Stateless singleton error state of ResultState; the private constructor leaves INSTANCE as the
 * value to use.
 */
package unnamed;

public final class ErrorResult implements ResultState {
    public static final ErrorResult INSTANCE = new ErrorResult();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any ErrorResult equals any other, and the constant hashCode stays consistent with that.
        if (!(o instanceof ErrorResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -776270928;
    }

    @Override
    public final String toString() {
        return "Error";
    }

    private ErrorResult() {
    }
}
