/*
 * Serves as one Function0 for many unrelated zero-argument suppliers, picking one by the type byte
 * given at construction. Some branches call library lambdas named by owner class and member name
 * through LibraryLambdasKt. Case 16 creates a character item adapter of the Normal type. The
 * remaining branches build list serializers for the search response classes. Branches that build
 * objects make a new one on each invoke; nothing is cached between calls.
 */
package unnamed;

import androidx.compose.material3.ScrimKt;
import androidx.compose.material3.ScrollFieldKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.runtime.saveable.SaveableStateHolderKt;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemAdapter;
import com.velvoto.crucio.feature.search.searchresult.searchlist.aicharacter.SearchAiCharacterFragment;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class ComponentSupplier implements Function0 {
    /**
     * Tags 0 to 28 each map to one branch. Any other value, negatives included, reaches the
     * default and gets the tag list serializer.
     */
    public final byte type;

    public ComponentSupplier(byte b) {
        this.type = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "X");
            // Cases 1 to 15 and 19 to 20 pass the owner and member as plain strings, so nothing in
            // this class checks that those members exist.
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "D");
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "q");
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "B");
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "h0");
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "J");
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "f");
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "v");
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "W");
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.window.embedding.SafeActivityEmbeddingComponentProvider", "a0");
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.SaveableStateHolderKt", "rememberSaveableStateHolder$lambda$0$0");
            case 11:
                // The cast makes the looked-up result a SaveableStateRegistry at this point, so a
                // value of another type fails with ClassCastException here rather than in the
                // caller.
                return (androidx.compose.runtime.saveable.SaveableStateRegistry) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.SaveableStateRegistryKt", "LocalSaveableStateRegistry$lambda$0");
            case 12:
                // The same cast rule holds here for Unit, and in case 15 for Integer.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.savedstate.internal.SavedStateRegistryImpl", "_init_$lambda$0");
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrimKt", "Scrim_yrwZFoE$lambda$0$0");
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrimKt", "Scrim_yrwZFoE$lambda$1$0");
            case 15:
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "rememberScrollFieldState$lambda$1$0");
            case 16:
                // Reading the static flag does not change the result; each call returns a fresh
                // adapter.
                int i = SearchAiCharacterFragment.initFlag;
                return new AiCharacterItemAdapter(AiCharacterItemAdapter.Type.Normal);
            case 17:
                // The Companion reads in this and the following branches have no effect; only the
                // element serializer passed to ArrayListSerializer decides what list is encoded or
                // decoded.
                SearchAiCharacterPageResponse.Companion searchResponseCompanion = SearchAiCharacterPageResponse.Companion;
                return new ArrayListSerializer(AiCharacterBean.Companion.serializer());
            case 18:
                SearchAiCharacterPageResponse.Companion searchResponseCompanion2 = SearchAiCharacterPageResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "enterAlwaysSearchBarScrollBehavior$lambda$0$0");
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "enterAlwaysSearchBarScrollBehavior$lambda$2$0");
            case 21:
                SearchCollectionResponse.Companion companion = SearchCollectionResponse.Companion;
                return new ArrayListSerializer(Collection2Bean.Companion.serializer());
            case 22:
                SearchCollectionResponse.Companion companion2 = SearchCollectionResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 23:
                SearchCollectionResponse.Companion companion3 = SearchCollectionResponse.Companion;
                return new ArrayListSerializer(TagBean.Companion.serializer());
            case 24:
                // Cases 24 to 27 give one list serializer per element type for SearchResponse:
                // users, tags, collections and characters. Each comes from its own call rather
                // than being shared with the matching branches of the other response classes.
                SearchResponse.Companion companion4 = SearchResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 25:
                SearchResponse.Companion companion5 = SearchResponse.Companion;
                return new ArrayListSerializer(TagBean.Companion.serializer());
            case 26:
                SearchResponse.Companion companion6 = SearchResponse.Companion;
                return new ArrayListSerializer(Collection2Bean.Companion.serializer());
            case 27:
                SearchResponse.Companion companion7 = SearchResponse.Companion;
                return new ArrayListSerializer(AiCharacterBean.Companion.serializer());
            case 28:
                // Suggestions are plain strings, so the built-in StringSerializer is the element
                // serializer.
                SearchSuggestionResponse.Companion companion8 = SearchSuggestionResponse.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            default:
                // Reached by tag 29 and by any tag outside 0 to 28.
                SearchTagPageResponse.Companion companion9 = SearchTagPageResponse.Companion;
                return new ArrayListSerializer(TagBean.Companion.serializer());
        }
    }
}
