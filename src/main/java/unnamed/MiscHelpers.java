/*
 * Collects small static helpers: string building over StringBuilder, hash-combining steps, layout
 * offset arithmetic, activity-scoped ViewModel lookups for fragments, and one static map. The
 * helpers hold no state except that map, which every caller shares for the life of the process.
 */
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
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder buildFloats(String prefix, float first, String separator, float second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static StringBuilder buildStrings(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * Each call wraps a new empty HashMap; single calls lock on the wrapper, but iterating it
     * still needs a synchronized block on the returned map.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str).append(str2).append(str3).append(str4);
    }

    /**
     * Only null-checks the passed store; the value comes from MmkvStore.getStore(), not from that
     * instance.
     */
    public static boolean getBooleanPref(MmkvStore store, String key, boolean defaultValue) {
        store.getClass();
        return MmkvStore.getStore().getBoolean(key, defaultValue);
    }

    /**
     * Integer division truncates toward zero: width 101, placeable 50 and divisor 2 give 25, and a
     * placeable wider than width gives a negative offset, e.g. (40 - 51) / 2 = -5.
     */
    public static int centerOffsetX(int width, int divisor, Placeable placeable) {
        return (width - placeable.getWidth()) / divisor;
    }

    /**
     * An indexFromEnd of 1 returns the last char ("abc" gives 'c'); 0 or more than the length
     * throws StringIndexOutOfBoundsException.
     */
    public static char charFromEnd(int indexFromEnd, String str) {
        return str.charAt(str.length() - indexFromEnd);
    }

    /**
     * Computes (f3 - f * f2) * f4; for 1, 2, 5 and 3 that is (5 - 2) * 3 = 9.
     */
    public static float lerpScaled(float f, float f2, float f3, float f4) {
        return (f3 - (f * f2)) * f4;
    }

    /**
     * One step of a multiply-and-add hash chain; the int product wraps silently on overflow, as
     * the other hashCombine helpers do too.
     */
    public static int hashCombineFloat(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static int centerOffsetY(int height, int divisor, Placeable placeable) {
        return (height - placeable.getHeight()) / divisor;
    }

    public static int hashCombineBoolean(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    /**
     * The returned count is just i + i2 and does not depend on what was formatted; String.format
     * uses the default locale.
     */
    public static int formatAppend(String str, Object[] objArr, StringBuilder sb, int i, int i2) {
        sb.append(String.format(str, objArr));
        return i + i2;
    }

    public static int hashCombineList(List list, int hash, int multiplier) {
        return (list.hashCode() + hash) * multiplier;
    }

    /**
     * All three lookups go through requireActivity, so they throw IllegalStateException when the
     * fragment is not attached, and fragments of one activity share the ViewModels they obtain.
     */
    public static ViewModelProvider.Factory getFragmentViewModelFactory(Fragment fragment) {
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        defaultViewModelProviderFactory.getClass();
        return defaultViewModelProviderFactory;
    }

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
     * An indexFromEnd of 1 removes and returns the last element.
     */
    public static Object removeFromVector(MutableVector mutableVector, int indexFromEnd) {
        return mutableVector.removeAt(mutableVector.getSize() - indexFromEnd);
    }

    public static String concatFloat(float value, String suffix) {
        return value + suffix;
    }

    public static String concatInts(int first, int second, String prefix, String separator, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder and returns its entire contents, not only the two appended
     * parts.
     */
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
     * Checks all five arguments for null and returns a new empty builder; none of the sequences is
     * appended.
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
     * The first three sequences and the function are only null-checked; the result holds just the
     * last argument.
     */
    public static StringBuilder newBuilderAppend(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Function2 function2, CharSequence charSequence4) {
        charSequence.getClass();
        charSequence2.getClass();
        charSequence3.getClass();
        function2.getClass();
        return new StringBuilder().append(charSequence4);
    }

    /**
     * The sum is plain int addition and wraps on overflow before boxing.
     */
    public static void invokeWithSum(int i, int i2, Function1 function1) {
        function1.invoke(Integer.valueOf(i + i2));
    }

    public static KotlinNothingValueException unsupportedError() {
        SnapshotStateMapKt.unsupported();
        return new KotlinNothingValueException();
    }
}
