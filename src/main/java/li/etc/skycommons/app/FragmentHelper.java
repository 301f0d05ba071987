package li.etc.skycommons.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows a fragment in a container of the given fragment manager.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /**
     * Sets args as the fragment's arguments and puts it into containerId: added over what the
     * container holds when add is true, else replacing it. With addToBackStack the transaction goes
     * on the back stack, so Back removes the fragment again.
     */
    public static void showFragment(int containerId, FragmentManager fragmentManager, Fragment fragment, Bundle args,
                                    boolean addToBackStack, boolean add) {
        if (args != null) {
            fragment.setArguments(args);
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (add) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
