/*
 * Activity-result callback for the moment editor, with the type byte telling which launcher it
 * serves. Type 0 hands a picked list to onPhotosPicked. Type 1 gives a returned string list to the
 * tag adapter. Types 2 and above decode a JSON extra into a story card or an AI character. Setting
 * one of those two clears the other. A missing intent or extra leaves the activity unchanged.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

public final class MomentEditorResultHandler implements ActivityResultCallback {
    public final byte type;
    public final MomentEditor2Activity activity;

    public MomentEditorResultHandler(MomentEditor2Activity activity, byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.type) {
            case 0:
                // Only type 0 expects a List result; every other type casts the result to
                // ActivityResult.
                List list = (List) obj;
                MomentEditor2Activity.Companion companion = MomentEditor2Activity.Companion;
                this.activity.onPhotosPicked(list);
                return;
            case 1:
                ActivityResult result = (ActivityResult) obj;
                MomentEditor2Activity.Companion companion2 = MomentEditor2Activity.Companion;
                Intent data = result.getData();
                // When the result carries no intent, nothing changes.
                if (data != null) {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("bundle_list");
                    if (stringArrayListExtra != null) {
                        this.activity.getTagAdapter().replaceItems(stringArrayListExtra);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ActivityResult result2 = (ActivityResult) obj;
                MomentEditor2Activity.Companion companion3 = MomentEditor2Activity.Companion;
                Intent data2 = result2.getData();
                if (data2 != null) {
                    String stringExtra = data2.getStringExtra("bundle_story_composite");
                    if (stringExtra != null) {
                        Json json = JsonHolder.json;
                        json.getSerializersModule();
                        // Decodes with the shared JsonHolder.json. Malformed JSON throws from
                        // decodeFromString before either setter runs, so the story card and AI
                        // character both keep their old values.
                        this.activity.setStoryCard((StoryComposite) json.decodeFromString((DeserializationStrategy) StoryComposite.Companion.serializer(), stringExtra));
                        // Clearing the AI character after setting the card leaves only the card
                        // attached.
                        this.activity.setAiCharacter(null);
                        return;
                    }
                    return;
                }
                return;
            // Type 3 and every higher type value land in this branch.
            default:
                ActivityResult result3 = (ActivityResult) obj;
                MomentEditor2Activity.Companion companion4 = MomentEditor2Activity.Companion;
                Intent data3 = result3.getData();
                if (data3 != null) {
                    String stringExtra2 = data3.getStringExtra("bundle_ai_character");
                    if (stringExtra2 != null) {
                        Json json2 = JsonHolder.json;
                        json2.getSerializersModule();
                        this.activity.setAiCharacter((AiCharacterBean) json2.decodeFromString((DeserializationStrategy) AiCharacterBean.Companion.serializer(), stringExtra2));
                        // Mirrors type 2: the character is set first, then the story card is
                        // cleared.
                        this.activity.setStoryCard(null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
