/*
 * Zero-argument function that returns one value from StylePropertiesKt, picked by a byte given at
 * construction. Thirty getters are reachable, twenty-nine through explicit cases and one through
 * the default branch. Each invoke calls the getter again, so nothing is cached in this object.
 */
package unnamed;

import androidx.compose.foundation.style.StylePropertiesKt;

import kotlin.jvm.functions.Function0;

public final class StylePropertyGetter implements Function0 {
    /**
     * Fixed selector; values 0 to 28 map to explicit cases.
     */
    public final byte kind;

    public StylePropertyGetter(byte b) {
        this.kind = b;
    }

    /**
     * Returns the getter's result as a plain Object, so callers must know which type the selected
     * getter yields.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StylePropertiesKt.i();
            case 1:
                return StylePropertiesKt.l();
            case 2:
                return StylePropertiesKt.D();
            case 3:
                return StylePropertiesKt.a();
            case 4:
                return StylePropertiesKt.s();
            case 5:
                return StylePropertiesKt.H();
            case 6:
                return StylePropertiesKt.J();
            case 7:
                return StylePropertiesKt.y();
            case 8:
                return StylePropertiesKt.h();
            case 9:
                return StylePropertiesKt.V();
            case 10:
                return StylePropertiesKt.S();
            case 11:
                return StylePropertiesKt.B();
            case 12:
                return StylePropertiesKt.e();
            case 13:
                return StylePropertiesKt.U();
            case 14:
                return StylePropertiesKt.j();
            case 15:
                return StylePropertiesKt.L();
            case 16:
                return StylePropertiesKt.A();
            case 17:
                return StylePropertiesKt.g();
            case 18:
                return StylePropertiesKt.E();
            case 19:
                return StylePropertiesKt.z();
            case 20:
                return StylePropertiesKt.R();
            case 21:
                return StylePropertiesKt.t();
            case 22:
                return StylePropertiesKt.Q();
            case 23:
                return StylePropertiesKt.F();
            case 24:
                return StylePropertiesKt.N();
            case 25:
                return StylePropertiesKt.x();
            case 26:
                return StylePropertiesKt.I();
            case 27:
                return StylePropertiesKt.m();
            case 28:
                return StylePropertiesKt.n();
            default:
                // Taken for 29 and above and for negative bytes, because Java bytes are signed; a
                // selector of -5, for instance, returns this value without error.
                return StylePropertiesKt.u();
        }
    }
}
