/*
 * Zero-argument factory that builds one object from a stored search keyword, chosen by variant.
 * Variant 0 builds an AI-chat invite SearchPagingSource. Variants 1 and 2 both build an
 * AiChatShareHeaderCardBinder. Any other value builds a share-user SearchPagingSource. Each call
 * creates a new instance, which suits paging sources that must not be reused.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareHeaderCardBinder;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchViewModel;
import com.velvoto.crucio.feature.share.message.search.result.ShareSearchUserViewModel;

import kotlin.jvm.functions.Function0;

public final class FactoryLambda implements Function0 {
    public final byte variant;
    public final String keyword;

    public FactoryLambda(String str, byte b) {
        this.variant = b;
        this.keyword = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String keyword = this.keyword;
                return new AiChatInviteSearchViewModel.SearchPagingSource(keyword);
            case 1:
                return new AiChatShareHeaderCardBinder(this.keyword);
            case 2:
                return new AiChatShareHeaderCardBinder(this.keyword);
            default:
                String keyword2 = this.keyword;
                int pageSize2 = ShareSearchUserViewModel.SearchPager.pageSize;
                return new ShareSearchUserViewModel.SearchPagingSource(keyword2);
        }
    }
}
