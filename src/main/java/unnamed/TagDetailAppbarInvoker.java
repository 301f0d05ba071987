/*
 * Has two behaviors chosen by kind. Kind 0 takes the story app bar binding, configures its tag
 * RecyclerView with the binder's tag adapter, and registers the binder's offset listener. Any
 * other kind takes a book uuid string and passes it to the wrapper held by the binder's callback.
 * Both paths return Unit.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding;
import com.velvoto.crucio.feature.story.story.adapter.StoryTagAdapter;
import com.velvoto.crucio.feature.tag.detail.TagDetailAppbarBinder;
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment.ViewModelFactoryHolder;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TagDetailAppbarInvoker implements Function1 {
    public final byte kind;
    public final TagDetailAppbarBinder binder;

    public TagDetailAppbarInvoker(TagDetailAppbarBinder binder, byte kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        TagDetailAppbarBinder binder = this.binder;
        switch (kind) {
            case 0: {
                IncludeStoryFeedAppBarBinding binding = (IncludeStoryFeedAppBarBinding) o;
                // getClass on a null argument throws NullPointerException, so a null binding or
                // uuid fails before any view is touched.
                binding.getClass();
                RecyclerView recyclerView = binding.tagRecyclerView;
                RecyclerView.ItemAnimator recyclerViewItemAnimator = recyclerView.getItemAnimator();
                // Change animations are turned off only for a SimpleItemAnimator; any other
                // animator, or none, is left unchanged.
                SimpleItemAnimator simpleItemAnimator = recyclerViewItemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator)recyclerViewItemAnimator : null;
                if (simpleItemAnimator != null) {
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }

                recyclerView.setHorizontalScrollBarEnabled(false);
                // Orientation 0 is LinearLayoutManager's horizontal constant, and the final false
                // keeps the layout unreversed.
                recyclerView.setLayoutManager(new LinearLayoutManagerFixed(recyclerView.getContext(), 0, false));
                recyclerView.setAdapter(binder.getTagAdapter());
                // The app bar root gets the binder's offset listener on each kind 0 call.
                binding.rootView.addOnOffsetChangedListener(binder.getOffsetChangedListener());
                return Unit.INSTANCE;
            }
            default: {
                String bookUuid = (String) o;
                bookUuid.getClass();
                ((ViewModelFactoryHolder)binder.getCallback()).wrapper.invoke(bookUuid);
                return Unit.INSTANCE;
            }
        }
    }
}
