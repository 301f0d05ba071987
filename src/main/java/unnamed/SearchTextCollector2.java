/*
 * Collects the search text of the share-thread search screen and shows the clear button only while
 * the text contains non-whitespace characters.
 */
package unnamed;

import com.velvoto.crucio.feature.share.message.search.ShareThreadSearch2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class SearchTextCollector2 implements FlowCollector {
    public final ShareThreadSearch2Fragment fragment;

    public SearchTextCollector2(ShareThreadSearch2Fragment shareThreadSearch2Fragment) {
        this.fragment = shareThreadSearch2Fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        ShareThreadSearch2Fragment searchFragment = this.fragment;
        // 0 is View.VISIBLE and 8 is View.GONE. Null, empty or whitespace-only text such as "   "
        // trims to empty and hides the button.
        searchFragment.getBinding().searchCleanView.setVisibility(str != null && StringsKt.trim((CharSequence) str).toString().length() > 0 ? 0 : 8);
        return Unit.INSTANCE;
    }
}
