/*
 * Combines the navigator, launcher, dispatch and detail-view interfaces into one type.
 */
package unnamed;

public interface BaseSpec extends UserNavigator, ReaderNavigator, ShareNavigator, DiscussNavigator, ContextLauncher, DispatchHelper, DetailViewsProvider {
}
