package unnamed;

/**
 * Marks the holder of the location editor's binders (ProfileLocationBinders) that LocationHelper
 * is handed.
 */
public interface LocationBinderProvider {
}
