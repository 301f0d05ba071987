package unnamed;

import android.content.Context;

public interface DispatchHelper {
    /**
     * getClass() calls act as null checks on both arguments.
     */
    static void openChat(Context context, AiCharacterBean aiCharacterBean, boolean flag) {
        context.getClass();
        aiCharacterBean.getClass();
        // flag is passed on as AiChatLauncher.openChat's forceInitialized.
        AiChatLauncher.INSTANCE.openChat(context, aiCharacterBean, flag);
    }

    /**
     * Shortcut that opens the chat with the flag false.
     */
    static void openChatDefault(DispatchHelper dispatchHelper, Context context, AiCharacterBean aiCharacterBean) {
        dispatchHelper.getClass();
        openChat(context, aiCharacterBean, false);
    }

    /** The name every caller (merged click listeners, adapters) uses for openChat. */
    static void dispatch(Context context, AiCharacterBean aiCharacterBean, boolean flag) {
        openChat(context, aiCharacterBean, flag);
    }

    /** The name callers use for openChatDefault. */
    static void dispatchDefault(DispatchHelper dispatchHelper, Context context, AiCharacterBean aiCharacterBean) {
        openChatDefault(dispatchHelper, context, aiCharacterBean);
    }
}
