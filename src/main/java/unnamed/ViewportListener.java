/*
 * Callbacks for page scrolling, page selection, start and stop.
 */
package unnamed;

public interface ViewportListener {
    void onPageScrolled(int i);

    void onPageSelected(int i);

    void onStart();

    void onStop();
}
