/*
 * One-argument Kotlin function that applies a list held since construction to the value it is
 * invoked with, the branch chosen by a mode byte. Modes 0 to 2 forward the list and the value,
 * with a class and member name, to LibraryLambdasKt.callLibraryLambda. Modes 3, 4 and the default
 * bind a list of users into an included view binding, either showing avatars or hiding the view.
 * Mode 5 maps an index to a title. Each branch casts the elements and the value to the types it
 * expects, so the mode and the list contents must match.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeStory3DetailPickCollectionBinding;
import com.velvoto.crucio.databinding.IncludeStoryDetail3PickCollectionBinding;
import com.velvoto.crucio.databinding.IncludeUgcPublish2CowritersBinding;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ListBindAction implements Function1 {
    public final byte mode;
    /**
     * The element type depends on the mode: UserBean for 3, 4 and the default, StringEvent for 5.
     */
    public final List items;

    public ListBindAction(List list, byte mode) {
        this.mode = mode;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        byte mode = this.mode;
        List list = this.items;
        switch (mode) {
            // The value is cast to the type each target expects: a SemanticsPropertyReceiver for
            // mode 0 and a Placeable.PlacementScope for mode 1. Mode 2 passes it uncast.
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "VerticalMonthsList$lambda$1$2$0$0$0$0$0$0", list, (SemanticsPropertyReceiver) value);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerMeasureKt", "measurePager_7L1iB3k$lambda$18$0", list, (Placeable.PlacementScope) value);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("kotlin.sequences.SequencesKt___SequencesKt$minus$4", "iterator$lambda$0", list, value);
            case 3: {
                IncludeStory3DetailPickCollectionBinding includeStory3DetailPickCollectionBinding = (IncludeStory3DetailPickCollectionBinding) value;
                View root = includeStory3DetailPickCollectionBinding.getRoot();
                Collection collection = (Collection) list;
                // A null or empty list hides the whole section with GONE. The avatar layout is not
                // updated, so it keeps its previous avatars.
                if (collection == null || collection.isEmpty()) {
                    root.setVisibility(View.GONE);
                } else {
                    root.setVisibility(View.VISIBLE);
                    AvatarListLayout2 avatarListLayout = includeStory3DetailPickCollectionBinding.pickAvatarLayout;
                    // Maps each user to its avatar UUID, keeping the list order. Because the list
                    // is a Collection, collectionSizeOrDefault presizes the ArrayList to the list
                    // size.
                    List avatars = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        avatars.add(((UserBean) iterator.next()).getAvatarUuid());
                    }
                    avatarListLayout.setAvatars((ArrayList) avatars);
                }
                return Unit.INSTANCE;
            }
            // Same steps as mode 3, applied to a different binding class.
            case 4: {
                IncludeStoryDetail3PickCollectionBinding includeStoryDetail3PickCollectionBinding = (IncludeStoryDetail3PickCollectionBinding) value;
                View root = includeStoryDetail3PickCollectionBinding.getRoot();
                Collection collection = (Collection) list;
                if (collection == null || collection.isEmpty()) {
                    root.setVisibility(View.GONE);
                } else {
                    root.setVisibility(View.VISIBLE);
                    AvatarListLayout2 avatarListLayout = includeStoryDetail3PickCollectionBinding.pickAvatarLayout;
                    List avatars = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        avatars.add(((UserBean) iterator.next()).getAvatarUuid());
                    }
                    avatarListLayout.setAvatars((ArrayList) avatars);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // The key of the tag editor's group row at this index (ActionDispatcher2 27): the
                // group's title, which names the group. An index outside the list throws.
                int intValue = ((Integer) value).intValue();
                return ((StringEvent) list.get(intValue)).getTitle();
            }
            default: {
                IncludeUgcPublish2CowritersBinding includeUgcPublish2CowritersBinding = (IncludeUgcPublish2CowritersBinding) value;
                int size = list.size();
                View root = includeUgcPublish2CowritersBinding.getRoot();
                // A list of zero or one user hides the cowriter section, and two or more show it.
                // For example, a list of 1 hides it and a list of 2 shows it.
                if (size <= 1) {
                    root.getClass();
                    // A 200 ms ChangeBounds transition on the parent starts only when the
                    // visibility actually flips. Repeated binds that keep the same state therefore
                    // start no animation.
                    if (root.getVisibility() == View.VISIBLE) {
                        ViewParent parent = root.getParent();
                        // The root must have a parent that is a ViewGroup. A null parent throws
                        // here, and any other parent type fails the cast.
                        parent.getClass();
                        ViewGroup viewGroup = (ViewGroup) parent;
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(200L);
                        TransitionManager.beginDelayedTransition(viewGroup, changeBounds);
                    }
                    root.setVisibility(View.GONE);
                } else {
                    root.getClass();
                    if (root.getVisibility() == View.GONE) {
                        ViewParent parent = root.getParent();
                        parent.getClass();
                        ViewGroup viewGroup = (ViewGroup) parent;
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(200L);
                        TransitionManager.beginDelayedTransition(viewGroup, changeBounds);
                    }
                    root.setVisibility(View.VISIBLE);
                    AvatarListLayout2 avatarListLayout = includeUgcPublish2CowritersBinding.avatarList;
                    List avatars = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        avatars.add(((UserBean) iterator.next()).getAvatarUuid());
                    }
                    avatarListLayout.setAvatars((ArrayList) avatars);
                    TextView textView = includeUgcPublish2CowritersBinding.avatarListText;
                    App.AppHolder.getClass();
                    // The count text is formatted with the list size. For example, three users
                    // give the format argument 3.
                    textView.setText(App.getContext().getString(R.string.ugc_editor_count_format, Integer.valueOf(list.size())));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
