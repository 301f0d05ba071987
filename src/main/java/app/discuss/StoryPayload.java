/*
 * Pairs a StoryContent with its StoryItem; the no-arg constructor leaves both fields null.
 */
package app.discuss;

import app.story.StoryContent;

public class StoryPayload {
    public StoryContent content;
    public StoryItem item;

    public StoryPayload() {
    }

    public StoryPayload(StoryContent content, StoryItem item) {
        this.content = content;
        this.item = item;
    }
}
