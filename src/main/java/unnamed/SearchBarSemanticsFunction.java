package unnamed;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class SearchBarSemanticsFunction implements Function1 {
    public final byte kind;
    public final String query;
    public final boolean enabled;
    public final String label;

    public SearchBarSemanticsFunction(String query, boolean enabled, String label, byte x3) {
        this.kind = x3;
        this.query = query;
        this.enabled = enabled;
        this.label = label;
    }

    @Override
    public final Object invoke(Object object) {
        String content = this.label;
        switch(this.kind) {
            case 0:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) object;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$29$0", this.query, this.enabled, content, semanticsPropertyReceiver);
            default:
                SemanticsPropertyReceiver semanticsPropertyReceiver1 = (SemanticsPropertyReceiver) object;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$18$0", this.query, this.enabled, content, semanticsPropertyReceiver1);
        }
    }
}
