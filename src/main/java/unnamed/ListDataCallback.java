/*
 * Joins four navigator and provider interfaces with setters for list items and named visibility.
 */
package unnamed;

import java.util.List;

public interface ListDataCallback extends UserNavigator, ReaderNavigator, DiscussNavigator, DetailViewsProvider {
    void setItems(List list);

    void setVisible(String name, boolean visible);
}
