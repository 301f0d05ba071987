/*
 * Holds a list of card items plus a count, a cursor page of card uuids and the collections they
 * refer to, mapped by fastjson. Lists default to immutable empty lists.
 */
package app.model.story;

import app.story.Collection2;
import app.model.page.StringCursorPage;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CardBundle {
    @JSONField(name = "cards")
    public List<StoryItem> cards = Collections.emptyList();
    /**
     * Arrives separately from cards and reads 0 when the key is absent.
     */
    @JSONField(name = "available_card_count")
    public int availableCardCount;
    @JSONField(name = "card_uuids")
    public StringCursorPage cardUuids = new StringCursorPage();
    @JSONField(name = "collections")
    public List<Collection2> collections = Collections.emptyList();
}
