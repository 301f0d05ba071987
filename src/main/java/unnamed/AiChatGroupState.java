package unnamed;

/**
 * The single chat screen's layout state: half the message list's height (set when the character
 * has a portrait sketch) and the screen's flags (menubar hidden, chat item names shown, the
 * setting switch checked). copy's mask keeps a field from the old state where its bit is set
 * (bit 0 height, bit 1 menubarHidden, bit 2 isChatItemNameVisible, bit 3 checked).
 */
public final class AiChatGroupState {
    public final int height;
    public final boolean menubarHidden;
    public final boolean isChatItemNameVisible;
    public final boolean checked;

    public AiChatGroupState() {
        this(0, false, false, false);
    }

    public AiChatGroupState(int height, boolean menubarHidden, boolean isChatItemNameVisible, boolean checked) {
        this.height = height;
        this.menubarHidden = menubarHidden;
        this.isChatItemNameVisible = isChatItemNameVisible;
        this.checked = checked;
    }

    public static AiChatGroupState copy(AiChatGroupState state, int height, boolean menubarHidden, boolean isChatItemNameVisible, boolean checked, int mask) {
        return new AiChatGroupState(
                (mask & 1) != 0 ? state.height : height,
                (mask & 2) != 0 ? state.menubarHidden : menubarHidden,
                (mask & 4) != 0 ? state.isChatItemNameVisible : isChatItemNameVisible,
                (mask & 8) != 0 ? state.checked : checked);
    }

    public static AiChatGroupState copy$default(AiChatGroupState state, int height, boolean menubarHidden, boolean isChatItemNameVisible, boolean checked, int mask) {
        return copy(state, height, menubarHidden, isChatItemNameVisible, checked, mask);
    }
}
