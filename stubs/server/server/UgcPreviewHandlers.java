// Stand-in API server: a released story read back as its author's UGC story (GET /v3/ugc/story/{uuid}, which the
// preview UgcPreviewActivity asks for when the UGC detail page's row of a released story is tapped): the store's story
// with its collection's characters and its dialogs, to the collection's author. The drafts' stories are SugcHandlers'
// and UgcDialogHandlers' (dispatched before this).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class UgcPreviewHandlers {
    private static final Pattern UGC_STORY = Pattern.compile("/v3/ugc/story/([^/]+)");

    private UgcPreviewHandlers() {
    }

    /** Null when the route is not this one or the story is not a released one of the store. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            Matcher m;
            if (!req.method.equals("GET") || !(m = UGC_STORY.matcher(req.path)).matches()) {
                return null;
            }
            JsonObject story = store.stories.get(m.group(1));
            if (story == null) {
                return null;
            }
            if (req.user == null) {
                return Response.error(Handlers.CODE_LOGIN_REQUIRED, "login required");
            }
            String collectionUuid = story.get("collection_uuid").getAsString();
            JsonObject collection = store.collections.get(collectionUuid);
            if (collection == null || !collection.get("author_uuid").equals(req.user.get("uuid"))) {
                return Response.error(Handlers.CODE_NOT_FOUND, "no such story");
            }
            JsonArray dialogs = store.dialogs.containsKey(story.get("uuid").getAsString())
                    ? store.dialogs.get(story.get("uuid").getAsString()).deepCopy() : new JsonArray();
            JsonArray characters = store.characters.containsKey(collectionUuid)
                    ? store.characters.get(collectionUuid).deepCopy() : new JsonArray();
            // UgcStoryBean: the released story, its version the count of its dialogs.
            JsonObject bean = new JsonObject();
            bean.add("uuid", story.get("uuid"));
            bean.add("online_story_uuid", story.get("uuid"));
            bean.addProperty("collection_uuid", collectionUuid);
            bean.add("name", story.get("title"));
            bean.add("index", story.get("index"));
            bean.addProperty("status", "released");
            bean.addProperty("version", dialogs.size());
            bean.addProperty("dialog_count", dialogs.size());
            bean.add("characters", characters);
            bean.add("dialogs", dialogs);
            JsonObject data = new JsonObject();
            data.add("ugc_story_uuid", story.get("uuid"));
            JsonArray stories = new JsonArray();
            stories.add(bean);
            data.add("ugc_stories", stories);
            JsonArray collections = new JsonArray();
            collections.add(collection.deepCopy());
            data.add("ugc_collections", collections);
            JsonArray users = new JsonArray();
            users.add(store.users.get(req.user.get("uuid").getAsString()));
            data.add("users", users);
            return Response.ok(data);
        }
    }
}
