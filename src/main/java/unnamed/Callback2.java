package unnamed;

/**
 * The group chat sendbar's callbacks: the mention button, the buy-card button and sending the
 * typed text. AiChatGroupDetailActivity.MentionPopupController implements them (through
 * BaseCallback2, which adds nothing).
 */
public interface Callback2 {
    void onMentionClick();

    void onBuyCardClick();

    void onSendText(String message);
}
