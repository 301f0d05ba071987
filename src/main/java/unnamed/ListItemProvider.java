/*
 * Lets a list ask, by index, whether an item is enabled and what its title is.
 */
package unnamed;

public interface ListItemProvider {

    boolean isItemEnabled(int index);

    String getItemTitle(int index);

}
