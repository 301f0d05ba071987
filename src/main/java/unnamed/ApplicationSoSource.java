/*
 * Resolves native libraries from the app's nativeLibraryDir. Lookups in c() are delegated to an
 * i51 built on that directory with the flags given at construction.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

import java.io.File;

public class ApplicationSoSource extends fq3 implements j43 {
    public i51 b;
    public final int a;

    public ApplicationSoSource(Context context, int i) {
        this.a = i;
        this.b = new i51(new File(context.getApplicationInfo().nativeLibraryDir), i);
    }

    @Override
    public final fq3 a(Context context) {
        // Rebuilds the delegate with the low bit set on the stored flags: an a of 4 gives 5, and
        // an a of 5 stays 5. The field a itself is untouched, so repeated calls give the same
        // flags.
        this.b = new i51(new File(context.getApplicationInfo().nativeLibraryDir), this.a | 1);
        return this;
    }

    @Override
    public final String b() {
        return "ApplicationSoSource";
    }

    @Override
    public final int c(String name, int i, StrictMode.ThreadPolicy policy) {
        return this.b.c(name, i, policy);
    }

    @Override
    public final void d(int i) {
        this.b.getClass();
    }

    @Override
    public final String toString() {
        return "ApplicationSoSource[" + this.b.toString() + "]";
    }
}
