/*
 * Configures keyframe specs that step through a list of values over 640 milliseconds, using the
 * same easing for each. All three kinds run the same code. Times are spread evenly by index: for
 * count 5, index i lands at i*640/4, giving 0, 160, 320, 480 and 640 ms.
 */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.KeyframesSpec;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class KeyframesConfigLambda implements Function1 {
    public final byte kind;
    public final List items;
    /**
     * Divisor for the timing; a count of 1 makes count-1 zero, and the integer division throws
     * ArithmeticException.
     */
    public final int count;
    public final Easing easing;

    public KeyframesConfigLambda(List list, int i, Easing easing, byte b) {
        this.kind = b;
        this.items = list;
        this.count = i;
        this.easing = easing;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        int i = 0;
        Easing easing = this.easing;
        int count = this.count;
        List list = this.items;
        KeyframesSpec.KeyframesSpecConfig config = (KeyframesSpec.KeyframesSpecConfig) obj;
        switch (b) {
            case 0:
                config.getClass();
                config.setDurationMillis(640);
                for (Object value : list) {
                    int next = i + 1;
                    // Throws once the running index has wrapped past Int.MAX_VALUE.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // Integer division truncates, so count 4 gives times of 0, 213, 426 and 640.
                    // Each entry is cast through Number, so list items must be numeric.
                    config.using(config.at(((Number) value).floatValue(), (i * 640) / (count - 1)), easing);
                    i = next;
                }
                return Unit.INSTANCE;
            case 1:
                config.getClass();
                config.setDurationMillis(640);
                for (Object value : list) {
                    int next = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    config.using(config.at(((Number) value).floatValue(), (i * 640) / (count - 1)), easing);
                    i = next;
                }
                return Unit.INSTANCE;
            default:
                config.getClass();
                config.setDurationMillis(640);
                for (Object value : list) {
                    int next = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    config.using(config.at(((Number) value).floatValue(), (i * 640) / (count - 1)), easing);
                    i = next;
                }
                return Unit.INSTANCE;
        }
    }
}
