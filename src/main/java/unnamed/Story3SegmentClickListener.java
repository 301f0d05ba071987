/*
 * A click listener for one ChatMessage in the reader that routes the click to
 * StoryReaderCallbacks. Types 1, 3, 7 and 8 pass the message's character to onCharacterClick.
 * Types 0, 2, 4, 5 and 6, and every other value, pass the whole message to onDialogueClick.
 */
package unnamed;

import android.view.View;

// 对话气泡点击：按 type 分派为角色点击或对话点击
public final class Story3SegmentClickListener implements View.OnClickListener {

    public final byte type;
    public final StoryReaderCallbacks presenter;
    public final ChatMessage item;
    public Story3SegmentClickListener(StoryReaderCallbacks storyReaderCallbacks, ChatMessage chatMessage, byte b) {
        this.type = b;
        this.presenter = storyReaderCallbacks;
        this.item = chatMessage;
    }
    @Override
    public final void onClick(View view) {
        StoryReaderCallbacks presenter = this.presenter;
        ChatMessage chatMessage = this.item;
        // For example, type 7 calls onCharacterClick with getCharacter(), while type 9 falls to
        // the default branch and calls onDialogueClick.
        switch (this.type) {
            case 0:
                presenter.onDialogueClick(chatMessage);
                return;

            case 1:
                presenter.onCharacterClick(chatMessage.getCharacter());
                return;

            case 2:
                presenter.onDialogueClick(chatMessage);
                return;

            case 3:
                presenter.onCharacterClick(chatMessage.getCharacter());
                return;

            case 4:
                presenter.onDialogueClick(chatMessage);
                return;

            case 5:
                presenter.onDialogueClick(chatMessage);
                return;

            case 6:
                presenter.onDialogueClick(chatMessage);
                return;

            case 7:
                presenter.onCharacterClick(chatMessage.getCharacter());
                return;

            case 8:
                presenter.onCharacterClick(chatMessage.getCharacter());
                return;

            default:
                presenter.onDialogueClick(chatMessage);
                return;
        }
    }
}
