package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * {@link DialogUtil} under the class name the Java pages and ShowIfAbsent.kt call it by. The int
 * fields are the zero markers those pages read where an inlined show call stood.
 */
public final class DialogShowKt {
    public static final int defaultValue = 0;
    public static final int marker = 0;
    public static final int initState = 0;
    public static final int initFlag = 0;
    public static final int state = 0;
    public static final int showMode = 0;

    private DialogShowKt() {
    }

    public static void showIfAbsent(DialogFragment dialog, Class<?> tag, FragmentManager fragmentManager) {
        DialogUtil.showIfAbsent(dialog, tag, fragmentManager);
    }

    public static void showDialog(DialogFragment dialog, Class<?> tag, FragmentManager fragmentManager) {
        DialogUtil.showDialog(dialog, tag, fragmentManager);
    }

    public static void show(DialogFragment dialog, Class<?> tag, FragmentManager fragmentManager) {
        DialogUtil.show(dialog, tag, fragmentManager);
    }
}
