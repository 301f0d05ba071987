package unnamed;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DialogShowKt {
    public static final int defaultValue = 0;

    static {
        new DialogShowKt();
    }

    private DialogShowKt() {}

    /**
     * Adds the dialog only when the manager exists, its state is not yet saved, and no fragment
     * already uses the class name as its tag, so repeated calls show at most one copy.
     */
    public static final void showIfAbsent(AppCompatDialogFragment appCompatDialogFragment, Class clazz, FragmentManager fragmentManager) {
        if(null != fragmentManager && !fragmentManager.isStateSaved() && fragmentManager.findFragmentByTag(clazz.getName()) == null) {
            FragmentTransaction fragmentTransactionBeginTransaction = fragmentManager.beginTransaction();
            fragmentTransactionBeginTransaction.add(appCompatDialogFragment, clazz.getName());
            // State loss is allowed because the saved-state case was already excluded above.
            fragmentTransactionBeginTransaction.commitAllowingStateLoss();
        }
    }
}
