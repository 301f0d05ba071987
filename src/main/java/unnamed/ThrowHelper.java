/*
 * Set of static helpers, most of which build a message and throw a specific exception type, plus a
 * few that return Insets.NONE, WindowInsets.CONSUMED or an unchecked cast. An instance also acts
 * as a Compose window-insets width and height calculator, whose byte variant picks which
 * WindowInsetsSizeKt function runs. It is also a VisualTransformation that delegates to the
 * companion's result, and an SDK callback that forwards its int to a static method. None of the
 * throwing helpers return normally.
 */
package unnamed;

import android.database.SQLException;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimationController;

import androidx.compose.foundation.layout.WindowInsetsHeightCalculator;
import androidx.compose.foundation.layout.WindowInsetsSizeKt;
import androidx.compose.foundation.layout.WindowInsetsWidthCalculator;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.media3.database.DatabaseIOException;

import com.talnobex.qy.download.exp.DownloadException;

import java.io.FileNotFoundException;
import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

public final class ThrowHelper implements VisualTransformation, WindowInsetsWidthCalculator, WindowInsetsHeightCalculator,
        com.talnobex.ixvovo.openadsdk.template.rendering.splash.c.a_2.c {
    // Selects which behaviour the shared callbacks below use
    public final byte variant;

    public ThrowHelper(byte variant) {
        this.variant = variant;
    }

    public static Insets noInsets() {
        return Insets.NONE;
    }

    /**
     * Unchecked cast: throws ClassCastException if value is not an Insets, while null passes
     * through.
     */
    public static Insets asInsets(Object value) {
        return (Insets) value;
    }

    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    /**
     * Same cast rule as asInsets, applied to WindowInsetsAnimationController.
     */
    public static WindowInsetsAnimationController asAnimationController(Object value) {
        return (WindowInsetsAnimationController) value;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    /**
     * Appends value1, value2 and then number after message1; for message1 "bad ", value1 "a",
     * value2 "b" and number 3, the message is "bad ab3".
     */
    public static void throwIllegalArgumentWithArgs(int number, String message1, Object value1, Object value2) {
        StringBuilder sb = new StringBuilder(message1);
        sb.append(value1).append(value2).append(number);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwDatabaseIO(SQLException e) throws DatabaseIOException {
        throw new DatabaseIOException(e);
    }

    /**
     * Joins the three objects with fixed labels through string concatenation, so null arguments
     * print as "null".
     */
    public static void throwCastFailureWithContext(Object contextObject, Object wrapperContext, Object logContext) {
        throw new RuntimeException("强转失败 context:" + contextObject + " wrapperContext:" + wrapperContext + " log:" + logContext);
    }

    public static void throwSdkExceptionWithMessage(Object post, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(post);
        throw new com.talnobex.ixvovo.openadsdk.e.d(sb.toString());
    }

    public static void throwZipException(String message1) throws ZipException {
        throw new ZipException(message1);
    }

    /**
     * enumValue.toString() is called explicitly, so a null enumValue throws NullPointerException
     * before the ee is built.
     */
    public static void throwEeWithValue(String prefix, com.umeng.analytics.pro.bw enumValue) throws com.umeng.analytics.pro.ee {
        StringBuilder sb = new StringBuilder(prefix);
        String valueName = enumValue.toString();
        sb.append(valueName);
        throw new com.umeng.analytics.pro.ee(sb.toString());
    }

    public static void throwIOExceptionWithArgs(String message1, Object value1, Object value2) throws IOException {
        StringBuilder sb = new StringBuilder(message1);
        sb.append(value1);
        sb.append(value2);
        throw new IOException(sb.toString());
    }

    public static void throwSdkExceptionWithArgs(String message1, Object value1, Object value2, Object value3) {
        StringBuilder sb = new StringBuilder(message1);
        sb.append(value1);
        sb.append(value2);
        sb.append(value3);
        throw new com.talnobex.ixvovo.openadsdk.e.d(sb.toString());
    }

    /**
     * Appends into the caller's builder before throwing, so that builder's contents are changed
     * afterwards.
     */
    public static void throwIllegalArgumentWithInt(StringBuilder message1, int value1) {
        message1.append(value1);
        throw new IllegalArgumentException(message1.toString());
    }

    /**
     * For a builder holding "size 2" and value1 5, the message becomes "size 2 is less than
     * minimum 5.".
     */
    public static void throwLessThanMinimum(StringBuilder message1, Object value1) {
        message1.append(" is less than minimum ");
        message1.append(value1);
        message1.append('.');
        throw new IllegalArgumentException(message1.toString());
    }

    /**
     * Only value2 is appended to message1; value1 and cause go to the DownloadException
     * constructor alongside the message.
     */
    public static void throwDownloadException(Throwable cause, String message1, int value1, Object value2) {
        StringBuilder sb = new StringBuilder(message1);
        sb.append(value2);
        throw new DownloadException(value1, sb.toString(), cause);
    }

    /**
     * post.toString() throws NullPointerException for a null post, unlike the plain append used in
     * throwSdkExceptionWithMessage.
     */
    public static void throwEeWithObject(Object post, String prefix) throws com.umeng.analytics.pro.ee {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(post.toString());
        throw new com.umeng.analytics.pro.ee(sb.toString());
    }

    public static void throwFileNotFound(String message1) throws FileNotFoundException {
        throw new FileNotFoundException(message1);
    }

    public static void throwZipExceptionWithArgs(String message1, Object value1, Object value2) throws ZipException {
        StringBuilder sb = new StringBuilder(message1);
        sb.append(value1);
        sb.append(value2);
        throw new ZipException(sb.toString());
    }

    /**
     * Like throwIllegalArgumentWithInt, this appends into the caller's builder before throwing.
     */
    public static void throwIllegalState(StringBuilder message1, Object value1) {
        message1.append(value1);
        throw new IllegalStateException(message1.toString());
    }

    public static void throwSecurityException(String message1) {
        throw new SecurityException(message1);
    }

    @Override
    public final void a(int value) {
        // Forwards the int unchanged to the static b, ignoring variant.
        com.talnobex.ixvovo.openadsdk.template.rendering.splash.e.a_2.b(value);
    }

    @Override
    public final int calculate(androidx.compose.foundation.layout.WindowInsets insets, Density density) {
        // Height calculation: variant 16 uses WindowInsetsSizeKt.b and every other variant uses a.
        switch (variant) {
            case 16:
                return WindowInsetsSizeKt.b(insets, density);
            default:
                return WindowInsetsSizeKt.a(insets, density);
        }
    }

    @Override
    public final TransformedText filter(AnnotatedString string) {
        // Ignores variant, so every instance returns the companion's result for the given string.
        return VisualTransformation.Companion.a(string);
    }

    @Override
    public final int calculate(androidx.compose.foundation.layout.WindowInsets insets, LayoutDirection direction,
            Density density) {
        // Width calculation with layout direction: variant 14 uses c and any other uses d, so
        // variant 16 still goes to d here.
        switch (variant) {
            case 14:
                return WindowInsetsSizeKt.c(insets, direction, density);
            default:
                return WindowInsetsSizeKt.d(insets, direction, density);
        }
    }
}
