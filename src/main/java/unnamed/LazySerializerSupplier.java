/*
 * Serves as a lazily evaluated factory: each invoke builds or fetches one object picked by the
 * kind byte, mostly kotlinx.serialization serializers for list and map properties. Kinds 4 to 12,
 * kinds 19 to 28 and the default construct a new ArrayListSerializer or LinkedHashMapSerializer on
 * every call, so a caller that wants a single instance must cache the result, for example behind a
 * Kotlin lazy. The remaining kinds delegate to static library members or to a library lambda
 * reached by name.
 */
package unnamed;

import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.TypographyKt;
import androidx.room.TriggerBasedInvalidationTracker;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class LazySerializerSupplier implements Function0 {
    public final byte kind;

    public LazySerializerSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind above 28 or below 0 falls to the default branch, so an out-of-range byte yields
        // the collection edit list serializer instead of failing.
        switch (kind) {
            case 0:
                return TopAppBarDefaults.a();
            case 1:
                return TopAppBarDefaults.d();
            case 2:
                return TopAppBarDefaults.i();
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TopAppBarState", "isScrollingContentAtStart$lambda$0");
            case 4: {
                // Reading the companion does not affect the result; it only forces the owning
                // class to be initialised before the serializer is built.
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                return new ArrayListSerializer(IconTextActionBean.Companion.serializer());
            }
            case 5: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                // Kind 5 reuses the element serializer's shared instance field instead of calling
                // a companion serializer() method, but it still wraps that instance in a fresh
                // list serializer.
                return new ArrayListSerializer(OpSlot2Bean.OpSlot2BeanSerializer.instance);
            }
            case 6: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                // Kinds 6, 20, 21, 23, 26 and 27 all return an equivalent list-of-strings
                // serializer; they differ only in which companion is touched first.
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 7: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                return new ArrayListSerializer(TagBean.Companion.serializer());
            }
            case 8: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                StringSerializer serializer = StringSerializer.INSTANCE;
                // One string serializer instance handles both keys and values, giving a
                // String-to-String map serializer that decodes into a LinkedHashMap and keeps the
                // input order.
                return new LinkedHashMapSerializer(serializer, serializer);
            }
            case 9: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            }
            case 10: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                return new ArrayListSerializer(XStoryBean.Companion.serializer());
            }
            case 11: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            }
            case 12: {
                TopSearchResponse.TopSearchResponseCompanion companion = TopSearchResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 13:
                return TriggerBasedInvalidationTracker.d();
            case 14:
                return TriggerBasedInvalidationTracker.a();
            case 15:
                return TriggerBasedInvalidationTracker.f();
            case 16:
                return TriggerBasedInvalidationTracker.e();
            case 17:
                return TriggerBasedInvalidationTracker.b();
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TypographyKt", "LocalTypography$lambda$0");
            case 19: {
                UgcCharacterLimitInfo.Companion companion = UgcCharacterLimitInfo.Companion;
                // Keys are strings and values are ints, so a payload such as {"a": 3} decodes to a
                // LinkedHashMap with one entry.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, IntSerializer.INSTANCE);
            }
            case 20: {
                UgcCharacterOrDialogRemove.Companion companion = UgcCharacterOrDialogRemove.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 21: {
                UgcCharacterOrDialogRemove.Companion companion = UgcCharacterOrDialogRemove.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 22: {
                UgcCharacterResponse.UgcCharacterResponseCompanion companion = UgcCharacterResponse.Companion;
                return new ArrayListSerializer(UgcCharacterBean.Companion.serializer());
            }
            case 23: {
                UgcCharacterSwapResponse.Companion companion = UgcCharacterSwapResponse.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 24: {
                UgcCoWritersResponse.Companion companion = UgcCoWritersResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            case 25: {
                UgcCoWritersResponse.Companion companion = UgcCoWritersResponse.Companion;
                return new ArrayListSerializer(UgcCollectionBean.Companion.serializer());
            }
            case 26: {
                UgcCollectionBean.Companion companion = UgcCollectionBean.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 27: {
                UgcCollectionBean.Companion companion = UgcCollectionBean.Companion;
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 28: {
                UgcCollectionComposite.Companion companion = UgcCollectionComposite.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            }
            default: {
                UgcCollectionEditResponse.UgcCollectionEditResponseCompanion companion = UgcCollectionEditResponse.Companion;
                return new ArrayListSerializer(UgcCollectionBean.Companion.serializer());
            }
        }
    }
}
