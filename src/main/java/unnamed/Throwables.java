/*
 * Rethrows any Throwable without a checked declaration: Errors and RuntimeExceptions as they are,
 * and everything else wrapped in a new RuntimeException.
 */
package unnamed;

public final class Throwables {
	private Throwables() {}

	public static void propagate(Throwable throwable) {
		if (Error.class.isInstance(throwable)) {
			throw Error.class.cast(throwable);
		}
		if (RuntimeException.class.isInstance(throwable)) {
			throw RuntimeException.class.cast(throwable);
		}

		// A checked exception such as IOException ends up here as the cause of the new
		// RuntimeException.
		throw new RuntimeException(throwable);
	}
}
