/*
 * Two-argument composable function that captures a focus requester and a content lambda, then
 * forwards them with the received Composer and integer to a SearchBarKt function picked by the
 * type byte: 0 calls a0, 1 calls c0, 2 calls E, any other value s0.
 */
package unnamed;

import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function2;

public final class SearchBarComposable2 implements Function2 {

    public final byte type;

    public final FocusRequester focusRequester;

    public final Function2 content;

    public SearchBarComposable2(FocusRequester focusRequester, Function2 function2, byte b) {
        this.type = b;
        this.focusRequester = focusRequester;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.type) {
            case 0:
                return SearchBarKt.a0(this.focusRequester, this.content, (Composer) object, ((Integer) object2).intValue());
            case 1:
                return SearchBarKt.c0(this.focusRequester, this.content, (Composer) object, ((Integer) object2).intValue());
            case 2:
                return SearchBarKt.E(this.focusRequester, this.content, (Composer) object, ((Integer) object2).intValue());
            default:
                return SearchBarKt.s0(this.focusRequester, this.content, (Composer) object, ((Integer) object2).intValue());
        }
    }
}
