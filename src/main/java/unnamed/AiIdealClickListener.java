/*
 * Click listener that hands its stored content string to the callback; the callback's return value
 * is ignored.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.adapter.AiMessageIdealViewHolder;

import kotlin.jvm.functions.Function1;

public final class AiIdealClickListener implements View.OnClickListener {
    public final byte type;
    public final Function1 callback;
    public final String content;

    public AiIdealClickListener(Function1 function1, String str, byte b) {
        this.type = b;
        this.callback = function1;
        this.content = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 function1 = this.callback;
        switch (this.type) {
            case 0:
                String content = this.content;
                function1.invoke(content);
                return;
            // Any type other than 0 takes this branch. It reads ApiUrl.Image.INSTANCE, which
            // initialises that class before the callback runs, then passes the same content.
            default:
                String content2 = this.content;
                ApiUrl.Image image = ApiUrl.Image.INSTANCE;
                function1.invoke(content2);
                return;
        }
    }
}
