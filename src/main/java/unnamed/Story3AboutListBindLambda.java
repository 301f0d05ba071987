/*
 * Serves a horizontal-list binder as three Function1 callbacks picked by classId. Cases 0 and 1
 * forward a message string or a DecorationItemBean to the binder's optional StoryEventListener.
 * The default case sets up a bound header-and-list view. It sets the title from the list type,
 * hides the more view for types 2 and 4, and installs a layout manager, adapter and item
 * decoration on the RecyclerView. It also turns off change animations and nested scrolling and
 * attaches the binder's snap helper. Every case returns Unit.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutHorizontalListBinding;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder$onBind$1$2$1$1;
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration;
import com.velvoto.crucio.ui.recyclerview.decoration.Story3DetailDecorationItemDecoration;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Story3AboutListBindLambda implements Function1 {
    /**
     * 0 forwards a message, 1 forwards a decoration state change, and any other value binds the
     * list layout.
     */
    public final byte classId;
    public final Story3DetailAboutHorizontalListBinder binder;

    public Story3AboutListBindLambda(Story3DetailAboutHorizontalListBinder story3DetailAboutHorizontalListBinder, byte classId) {
        this.classId = classId;
        this.binder = story3DetailAboutHorizontalListBinder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                String it = (String) value;
                int i = Story3DetailAboutHorizontalListBinder.DEFAULT_TYPE;
                StoryEventListener storyEventListener = this.binder.callback;
                // A null callback makes the event a no-op rather than an error.
                if (storyEventListener != null) {
                    storyEventListener.onMessage(it);
                }
                return Unit.INSTANCE;
            case 1:
                DecorationItemBean decoration = (DecorationItemBean) value;
                int i2 = Story3DetailAboutHorizontalListBinder.DEFAULT_TYPE;
                StoryEventListener storyEventListener2 = this.binder.callback;
                if (storyEventListener2 != null) {
                    storyEventListener2.onStateChanged(decoration);
                }
                return Unit.INSTANCE;
            default:
                IncludeStory3DetailAboutHorizontalListBinding t = (IncludeStory3DetailAboutHorizontalListBinding) value;
                int i3 = Story3DetailAboutHorizontalListBinder.DEFAULT_TYPE;
                View view = t.moreView;
                RecyclerView recyclerView = t.recyclerView;
                TextView textView = t.tvTitle;
                // Each bind sets a fresh MergedClickListener with selector 26, replacing any
                // earlier click listener on the more view.
                view.setOnClickListener(new MergedClickListener(this.binder, (byte) 26));
                int i5 = this.binder.listType;
                ListAdapter adapter = this.binder.adapter;
                // Titles come from string resources by type: role for 1, collection_decoration for
                // 2, collection_role_cards for 3 and collection_badge for 4. Any other type leaves
                // the title and the more view's visibility untouched, and 8 is View.GONE.
                if (i5 != 1) {
                    if (i5 != 2) {
                        if (i5 != 3) {
                            if (i5 == 4) {
                                App.AppHolder.getClass();
                                textView.setText(App.getContext().getString(R.string.collection_badge));
                                view.setVisibility(8);
                            }
                        } else {
                            App.AppHolder.getClass();
                            textView.setText(App.getContext().getString(R.string.collection_role_cards));
                        }
                    } else {
                        view.setVisibility(8);
                        App.AppHolder.getClass();
                        textView.setText(App.getContext().getString(R.string.collection_decoration));
                    }
                } else {
                    App.AppHolder.getClass();
                    textView.setText(App.getContext().getString(R.string.role));
                }
                SimpleItemAnimator simpleItemAnimator = null;
                // Only type 2 uses a grid, with spanCount 2, orientation 0 (horizontal) and the
                // binder's span lookup; every other type uses a single horizontal row.
                if (i5 == 2) {
                    GridLayoutManager gridLayoutManagerFixed = new GridLayoutManagerFixed(recyclerView.getContext(), 2, 0, false);
                    gridLayoutManagerFixed.setSpanSizeLookup(new Story3DetailAboutHorizontalListBinder$onBind$1$2$1$1(this.binder));
                    recyclerView.setLayoutManager(gridLayoutManagerFixed);
                    // Removing decorations of the same class first keeps repeated binds from
                    // stacking spacing on the same RecyclerView.
                    removeDecorations(recyclerView, Story3DetailDecorationItemDecoration.class);
                    recyclerView.addItemDecoration(new Story3DetailDecorationItemDecoration());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    // Change animations are turned off only when the animator is a
                    // SimpleItemAnimator; any other animator, or none, is left as it is.
                    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    if (itemAnimator instanceof SimpleItemAnimator) {
                        simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                    }
                    if (simpleItemAnimator != null) {
                        simpleItemAnimator.setSupportsChangeAnimations(false);
                    }
                } else {
                    // Orientation 0 is horizontal, and false means the layout is not reversed.
                    recyclerView.setLayoutManager(new LinearLayoutManagerFixed(recyclerView.getContext(), 0, false));
                    recyclerView.setAdapter(adapter);
                    // Each bind replaces any earlier spacing decoration with a new one.
                    removeDecorations(recyclerView, ItemSpaceDecoration.class);
                    // Only the binder's spaceSize varies between binds; the other constructor
                    // arguments are constants.
                    recyclerView.addItemDecoration(new ItemSpaceDecoration(this.binder.spaceSize, false, false, false, 0, 30, null));
                    recyclerView.setNestedScrollingEnabled(false);
                    RecyclerView.ItemAnimator itemAnimator2 = recyclerView.getItemAnimator();
                    if (itemAnimator2 instanceof SimpleItemAnimator) {
                        simpleItemAnimator = (SimpleItemAnimator) itemAnimator2;
                    }
                    if (simpleItemAnimator != null) {
                        simpleItemAnimator.setSupportsChangeAnimations(false);
                    }
                }
                // Runs on every bind; SnapHelper returns early when it is already attached to this
                // RecyclerView, and otherwise detaches from any previous one first.
                this.binder.snapHelper.attachToRecyclerView(recyclerView);
                return Unit.INSTANCE;
        }
    }

    /**
     * Removes every decoration that is an instance of type, subclasses included, and leaves all
     * others in place.
     */
    static void removeDecorations(RecyclerView recyclerView, Class<?> type) {
        // Walking from the last index down keeps the indices of unvisited decorations valid after
        // each removal; counting up would skip the decoration that shifts into a removed slot.
        // Example: with A, B, A at indices 0 to 2 and type A, index 2 is removed, B at 1 is kept,
        // then index 0 is removed.
        for (int j = recyclerView.getItemDecorationCount() - 1; j >= 0; j--) {
            if (type.isInstance(recyclerView.getItemDecorationAt(j))) {
                recyclerView.removeItemDecorationAt(j);
            }
        }
    }
}
