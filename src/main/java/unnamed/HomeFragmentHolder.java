/*
 * Keeps a fixed reference to the HomeFragment passed in at construction; it has no behaviour of
 * its own.
 */
package unnamed;

import com.velvoto.crucio.feature.home.HomeFragment;

public final class HomeFragmentHolder {
    public final HomeFragment fragment;

    public HomeFragmentHolder(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
