package unnamed;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.snapshots.SnapshotStateMapKt;
import androidx.compose.ui.layout.Placeable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorViewModel;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class MiscHelpers {
    /**
     * The editor config last requested from each tag page's square, by tag name (TagDetailFragment's
     * new-moment button stores it before opening the editor).
     */
    public static final Map<String, MomentEditorViewModel.Config> alneDexMap = new HashMap<>();

    /**
     * Appends the two floats with Java's default float-to-string form, so 1.5f gives "1.5" and 2f
     * gives "2.0".
     */
    public static StringBuilder buildFloats(String str, float f2, String str2, float f3, String str3) {
        return new StringBuilder(str).append(f2).append(str2).append(f3).append(str3);
    }

    public static StringBuilder buildStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str).append(str2).append(str3).append(str4);
    }

    public static boolean getBooleanPref(MmkvStore store, String str, boolean z) {
        store.getClass();
        return MmkvStore.getStore().getBoolean(str, z);
    }

    /**
     * Integer division truncates toward zero, so a width of 100, a placeable width of 41 and a
     * divisor of 2 give 29. A placeable wider than the bound gives a negative offset. A divisor of
     * 0 throws ArithmeticException.
     */
    public static int centerOffsetX(int i, int i2, Placeable placeable) {
        return (i - placeable.getWidth()) / i2;
    }

    /**
     * The index counts from 1 at the end, so 1 gives the last character. A value of 0 or above the
     * length throws StringIndexOutOfBoundsException.
     */
    public static char charFromEnd(int i, String str) {
        return str.charAt(str.length() - i);
    }

    public static float lerpScaled(float f, float f2, float f3, float f4) {
        return (f3 - (f * f2)) * f4;
    }

    /**
     * Multiplying by a constant after each addition folds one more field into a running hash. For
     * example, (h + 3) * 31. Overflow wraps silently, which is acceptable for hashing.
     */
    public static int hashCombineFloat(float f, int i, int i2) {
        return (Float.hashCode(f) + i) * i2;
    }

    /**
     * Same truncating division as centerOffsetX, applied to the height.
     */
    public static int centerOffsetY(int i, int i2, Placeable placeable) {
        return (i - placeable.getHeight()) / i2;
    }

    public static int hashCombineBoolean(int i, int i2, boolean z) {
        return (Boolean.hashCode(z) + i) * i2;
    }

    /**
     * Formatting happens before the append, so a bad format string throws before the builder is
     * changed. The returned sum does not depend on the formatted text.
     */
    public static int formatAppend(String str, Object[] objArr, StringBuilder sb, int i, int i2) {
        sb.append(String.format(str, objArr));
        return i + i2;
    }

    public static int hashCombineList(List list, int i, int i2) {
        return (list.hashCode() + i) * i2;
    }

    /**
     * Uses the host activity's factory, so ViewModels are shared across fragments of that
     * activity. requireActivity throws if the fragment is not attached.
     */
    public static ViewModelProvider.Factory getFragmentViewModelFactory(Fragment fragment) {
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        defaultViewModelProviderFactory.getClass();
        return defaultViewModelProviderFactory;
    }

    /**
     * Returns the activity's store, so the ViewModels outlive this fragment. It throws when the
     * fragment is detached.
     */
    public static ViewModelStore getFragmentViewModelStore(Fragment fragment) {
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        viewModelStore.getClass();
        return viewModelStore;
    }

    public static CreationExtras getFragmentCreationExtras(Fragment fragment) {
        CreationExtras defaultViewModelCreationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        defaultViewModelCreationExtras.getClass();
        return defaultViewModelCreationExtras;
    }

    /**
     * The index counts from 1 at the end, so 1 removes the last element.
     */
    public static Object removeFromVector(MutableVector mutableVector, int i) {
        return mutableVector.removeAt(mutableVector.getSize() - i);
    }

    public static String concatFloat(float f, String str) {
        return f + str;
    }

    public static String concatInts(int i, int i2, String str, String str2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
    }

    public static String appendLongAndString(long j, String str, StringBuilder sb) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String concatFile(File file, String str) {
        return new StringBuilder(str).append(file).toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String appendIntAndString(StringBuilder sb, String str, int i) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendFourAndString(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * Each argument is checked for null by the getClass call, which throws NullPointerException.
     * The returned builder is empty and uses none of them.
     */
    public static StringBuilder newBuilderWithSequences(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4, Function2 function2) {
        charSequence.getClass();
        charSequence2.getClass();
        charSequence3.getClass();
        charSequence4.getClass();
        function2.getClass();
        return new StringBuilder();
    }

    /**
     * Only the last sequence is appended. The others and the function are only null-checked.
     */
    public static StringBuilder newBuilderAppend(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Function2 function2, CharSequence charSequence4) {
        charSequence.getClass();
        charSequence2.getClass();
        charSequence3.getClass();
        function2.getClass();
        return new StringBuilder().append(charSequence4);
    }

    public static void invokeWithSum(int i, int i2, Function1 function1) {
        function1.invoke(Integer.valueOf(i + i2));
    }

    /**
     * unsupported() is expected to throw, and the return exists only so callers can write "throw".
     * Control does not normally reach it.
     */
    public static KotlinNothingValueException unsupportedError() {
        SnapshotStateMapKt.unsupported();
        return new KotlinNothingValueException();
    }
}
