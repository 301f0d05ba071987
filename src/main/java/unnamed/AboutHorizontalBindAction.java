/*
 * Serves as one callback object for a story-detail binder, with the constructor's byte choosing
 * what invoke does. Kinds 0 and 1 forward an item click or a decoration click to the binder's
 * listener. Any other kind sets up the horizontal list section from its view binding. That setup
 * reads the binder's listType, adapter, itemSpace and snapHelper, so these must be ready on the
 * binder before the binding is applied. Every branch returns Unit.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutHorizontalListBinding;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.BaseStoryDetailAboutHorizontalAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder$onBind$1$2$1$1;
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration;
import com.velvoto.crucio.ui.recyclerview.decoration.StoryDetailDecorationItemDecoration;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AboutHorizontalBindAction implements Function1 {
    /**
     * Selects the branch in invoke and is fixed at construction: 0 for item clicks, 1 for
     * decoration clicks, and any other value for binding the section.
     */
    public final byte kind;
    public final StoryDetailAboutHorizontalListBinder binder;

    public AboutHorizontalBindAction(StoryDetailAboutHorizontalListBinder storyDetailAboutHorizontalListBinder, byte b) {
        this.kind = b;
        this.binder = storyDetailAboutHorizontalListBinder;
    }

    @Override
    public final Object invoke(Object obj) {
        byte bb = this.kind;
        StoryDetailAboutHorizontalListBinder binder = this.binder;
        switch (bb) {
            case 0:
                String str = (String) obj;
                int stable = StoryDetailAboutHorizontalListBinder.$stable;
                // A null listener turns the click into a no-op, so clicks that arrive before a
                // listener is set are dropped.
                StoryAboutListener storyAboutListener = binder.listener;
                if (storyAboutListener != null) {
                    storyAboutListener.onItemClick(str);
                    break;
                }
                break;
            case 1:
                DecorationItem decorationItem = (DecorationItem) obj;
                int stable2 = StoryDetailAboutHorizontalListBinder.$stable;
                StoryAboutListener storyAboutListener2 = binder.listener;
                if (storyAboutListener2 != null) {
                    storyAboutListener2.onDecorationClick(decorationItem);
                    break;
                }
                break;
            default:
                // The argument must be the section's view binding; its fields b, c and d are read
                // as a View, a RecyclerView and a TextView.
                IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding = (IncludeStoryDetail3AboutHorizontalListBinding) obj;
                int stable3 = StoryDetailAboutHorizontalListBinder.$stable;
                View view = includeStoryDetail3AboutHorizontalListBinding.b;
                RecyclerView recyclerView = includeStoryDetail3AboutHorizontalListBinding.c;
                TextView textView = includeStoryDetail3AboutHorizontalListBinding.d;
                // The clickable view delegates to an ActionClickListener2 of kind 15 on the same
                // binder.
                view.setOnClickListener(new ActionClickListener2(binder, (byte) 15));
                int listType = binder.listType;
                BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter = binder.adapter;
                // Only listTypes 1 to 4 set the heading text, and types 2 and 4 also hide the
                // clickable view. Any other value leaves both the text and the visibility as they
                // were.
                if (listType == 1) {
                    textView.setText(App.getContext().getString(R.string.role));
                } else if (listType == 2) {
                    textView.setText(App.getContext().getString(R.string.collection_decoration));
                    view.setVisibility(View.GONE);
                } else if (listType == 3) {
                    textView.setText(App.getContext().getString(R.string.collection_role_cards));
                } else if (listType == 4) {
                    textView.setText(App.getContext().getString(R.string.collection_badge));
                    view.setVisibility(View.GONE);
                }
                SimpleItemAnimator simpleItemAnimator = null;
                // With listType 2 the items go into a horizontal grid with a span count of 2,
                // whose span sizes come from a lookup on the binder. Every other type uses a
                // single horizontal row.
                if (listType == 2) {
                    GridLayoutManagerFixed gridLayoutManagerFixed = new GridLayoutManagerFixed(recyclerView.getContext(), 2, 0, false);
                    gridLayoutManagerFixed.setSpanSizeLookup(new StoryDetailAboutHorizontalListBinder$onBind$1$2$1$1(binder));
                    recyclerView.setLayoutManager(gridLayoutManagerFixed);
                    // Any existing decoration of the same class is removed before one is added, so
                    // binding the same RecyclerView again does not stack decorations.
                    Story3AboutListBindLambda.removeDecorations(recyclerView, StoryDetailDecorationItemDecoration.class);
                    recyclerView.addItemDecoration(new StoryDetailDecorationItemDecoration());
                    recyclerView.setAdapter(baseStoryDetailAboutHorizontalAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    // Change animations are turned off only when the list's animator is a
                    // SimpleItemAnimator; any other animator, or none, is left untouched.
                    if (itemAnimator instanceof SimpleItemAnimator) {
                        simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                    }
                    if (simpleItemAnimator != null) {
                        simpleItemAnimator.setSupportsChangeAnimations(false);
                    }
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManagerFixed(recyclerView.getContext(), 0, false));
                    recyclerView.setAdapter(baseStoryDetailAboutHorizontalAdapter);
                    Story3AboutListBindLambda.removeDecorations(recyclerView, ItemSpaceDecoration.class);
                    // The spacing comes from binder.itemSpace, and the remaining arguments are
                    // fixed constants.
                    recyclerView.addItemDecoration(new ItemSpaceDecoration(binder.itemSpace, false, false, false, 0, 30, null));
                    recyclerView.setNestedScrollingEnabled(false);
                    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    if (itemAnimator instanceof SimpleItemAnimator) {
                        simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                    }
                    if (simpleItemAnimator != null) {
                        simpleItemAnimator.setSupportsChangeAnimations(false);
                    }
                }
                // The binder's one snap helper is attached in both layouts, after the layout
                // manager and the adapter have been set.
                binder.snapHelper.attachToRecyclerView(recyclerView);
                break;
        }
        return Unit.INSTANCE;
    }
}
