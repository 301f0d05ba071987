/*
 * Merges the user navigator, detail views provider and dispatch helper contracts into a single
 * type.
 */
package unnamed;

public interface CompositeProvider extends UserNavigator, DetailViewsProvider, DispatchHelper {
}
