package paging;

/**
 * What the page scroll listeners call when a list stops scrolling with its last item on screen.
 */
public interface PageCallback {
    void loadNextPage();
}
