/*
 * Maps one argument to a result through a single Function1 whose branch is picked by the byte
 * given to the constructor, so one class can serve many call sites. Most branches pull a string
 * key out of a model object, such as the uuid of a story, collection, role, chat, decoration or
 * character. Some narrow a View to one button class or return null. Others hand the argument to
 * LibraryLambdasKt.callLibraryLambda with a library class and lambda name and return what comes
 * back, and one passes a string to ToastUtils.show. The type field is final, so an instance always
 * takes the same branch.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.PlaceableKt;
import androidx.compose.ui.window.PopupLayout;
import androidx.paging.PagedList;
import androidx.paging.PagingSource;

import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse;
import com.velvoto.crucio.feature.milerex.profile.adapter.ProfileMilerex2PageAdapter;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.ui.widget.SelfMineButton;
import com.velvoto.crucio.ui.widget.SelfOtherButton;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccessorFunction implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case, and every other value,
     * negatives included, takes the default branch.
     */
    public final byte type;

    public AccessorFunction(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts as null and is shared by cases 18 and 20, so a View that is not the wanted button
        // class comes back as null.
        FrameLayout frameLayout = null;
        switch (this.type) {
            // Cases 0, 1, 2, 6, 7 and 8 cast the argument to the parameter type of the named
            // lambda and pass it to callLibraryLambda with the owning class name and lambda name.
            // An argument of another type fails the cast with ClassCastException before the call
            // is made.
            case 0:
                // addWeakLoadStateListener$lambda$0 and addWeakCallback$lambda$0 have identical bytecode (javap -c: it.get() == null).
                return LibraryLambdasKt.callLibraryLambda("androidx.paging.PagedList", "addWeakLoadStateListener$lambda$0", (WeakReference) obj);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerMeasureKt", "measurePager_7L1iB3k$lambda$3", (Placeable.PlacementScope) obj);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.paging.PagingSource", "invalidateCallbackTracker$lambda$0", (Function0) obj);
            // Passes the string to ToastUtils.show and returns Unit, so the caller gets no value
            // back.
            case 3: {
                String it = (String) obj;
                PayCollection2Fragment.Companion companion = PayCollection2Fragment.Companion;
                ToastUtils.show(it);
                return Unit.INSTANCE;
            }
            // Reads the uuid field of the composite's item directly, not through a getter as the
            // other key branches do.
            case 4:
                return ((ItemComposite) obj).item.uuid;
            case 5: {
                PickUserCollectionModel it = (PickUserCollectionModel) obj;
                return it.getStoryComposite().getCollection().getUuid();
            }
            case 6:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.PlaceableKt", "DefaultLayerBlock$lambda$0", (GraphicsLayerScope) obj);
            case 7:
                // The only non-capturing (PopupLayout) -> Unit Function1 in PopupLayout (javap -v); canCalculatePosition's lambda is a capturing Function0.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.PopupLayout", "onCommitAffectingPopupPosition$lambda$0", (PopupLayout) obj);
            case 8:
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl", "processTextActivitiesQuery$lambda$0", (Context) obj);
            case 9:
                return ((DecorationComposite) obj).getDecorationItem().getUuid();
            case 10: {
                MilerexUserComposite it = (MilerexUserComposite) obj;
                int i = ProfileMilerex2PageAdapter.DEFAULT_TYPE;
                return it.getMilerex().getUuid();
            }
            case 11:
                return ((UuidHolder) obj).getUuid();
            // Cases 12 and 13 key the self profile's AI character rows (ViewBinderDispatcher compares
            // the two lists by them) as ProfileMeAiCharacterAdapter keys them: a character by its
            // uuid, the draft row by a fixed key.
            case 12:
                // A null argument also fails the instanceof test and yields the draft key.
                return obj instanceof ProfileMeAiCharacterItem.Character ? ((ProfileMeAiCharacterItem.Character) obj).getCharacter().getCharacterUuid() : "draft";
            case 13: {
                ProfileMeAiCharacterItem it = (ProfileMeAiCharacterItem) obj;
                return it instanceof ProfileMeAiCharacterItem.Character ? ((ProfileMeAiCharacterItem.Character) it).getCharacter().getCharacterUuid() : "draft";
            }
            // Cases 14, 15 and 16 return the same key, the uuid of the response's chat info, and
            // differ only in which type value selects them.
            case 14:
                return ((AiChatResponse) obj).getChatInfo().getUuid();
            case 15: {
                AiChatResponse it = (AiChatResponse) obj;
                return it.getChatInfo().getUuid();
            }
            case 16: {
                AiChatResponse it = (AiChatResponse) obj;
                return it.getChatInfo().getUuid();
            }
            // Returns the View itself when it is a SelfMineButton, and null for any other View or
            // a null argument. Case 18 reaches the same result through the shared variable.
            case 17: {
                View it = (View) obj;
                return it instanceof SelfMineButton ? (SelfMineButton) it : null;
            }
            case 18: {
                View it = (View) obj;
                if (it instanceof SelfMineButton) {
                    frameLayout = (SelfMineButton) it;
                }
                return frameLayout;
            }
            // Same narrowing as cases 17 and 18, but for SelfOtherButton; case 20 gives the same
            // result.
            case 19: {
                View it = (View) obj;
                return it instanceof SelfOtherButton ? (SelfOtherButton) it : null;
            }
            case 20: {
                View it = (View) obj;
                if (it instanceof SelfOtherButton) {
                    frameLayout = (SelfOtherButton) it;
                }
                return frameLayout;
            }
            // Cases 21, 22 and 23 return the uuid of the story inside the model's story composite,
            // while case 5 reads the collection uuid from that same composite.
            case 21:
                return ((PickUserCollectionModel) obj).getStoryComposite().getStory().getUuid();
            case 22: {
                PickUserCollectionModel it = (PickUserCollectionModel) obj;
                return it.getStoryComposite().getStory().getUuid();
            }
            case 23: {
                PickUserCollectionModel it = (PickUserCollectionModel) obj;
                return it.getStoryComposite().getStory().getUuid();
            }
            // Cases 24 and 25 read the story uuid straight from a StoryComposite, as the default
            // branch does.
            case 24: {
                StoryComposite it = (StoryComposite) obj;
                return it.getStory().getUuid();
            }
            case 25: {
                StoryComposite it = (StoryComposite) obj;
                return it.getStory().getUuid();
            }
            // Cases 26, 27 and 28 all return the role's own uuid.
            case 26:
                return ((RoleBean) obj).getUuid();
            case 27: {
                RoleBean it = (RoleBean) obj;
                return it.getUuid();
            }
            case 28: {
                RoleBean it = (RoleBean) obj;
                return it.getUuid();
            }
            // Any type without its own case lands here and expects a StoryComposite, so an
            // instance built with an unlisted byte must be given one.
            default:
                return ((StoryComposite) obj).getStory().getUuid();
        }
    }
}
