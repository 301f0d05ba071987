/*
 * Collects a boolean flow for the story reader and applies each value in two places. First it sets
 * the toolbar binder's more-visible state, which hides the share and more views when true. Then it
 * adds a Story3BlockFragment to the block container when true and removes it when false. Each step
 * checks the current state first, so repeated equal emissions change nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding;
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ReaderToolbarCollector implements FlowCollector {

   @Override
   public final Object emit(Object value, Continuation continuation) {
      boolean visible = (Boolean) value;
      Story3ReaderFragment fragment = this.fragment;
      Story3ReaderToolbarBinder toolbarBinder = fragment.getToolbarBinder();
      // The binder's stored flag is updated before the views, because the visibility code below
      // reads the new value back through getMoreVisible.
      if (toolbarBinder.getMoreVisible() != visible) {
         toolbarBinder.setMoreVisible(visible);
         ViewBinding viewBinding = toolbarBinder.getBinding();
         // With no binding, only the stored flag changes and no view is touched.
         if (viewBinding != null) {
            IncludeStory3ToolbarBinding binding = (IncludeStory3ToolbarBinding) viewBinding;
            int unset = Story3ReaderToolbarBinder.UNSET;
            View shareView = binding.shareView;
            shareView.getClass();
            // Both views use the inverse of moreVisible: true gives 8 (GONE) and false gives 0
            // (VISIBLE).
            shareView.setVisibility(!toolbarBinder.getMoreVisible() ? 0 : 8);
            View moreView = binding.moreView;
            moreView.getClass();
            moreView.setVisibility(!toolbarBinder.getMoreVisible() ? 0 : 8);
            Unit unit = Unit.INSTANCE;
         }
      }
      if (visible) {
         // Adding only when the container is empty prevents a second block fragment from stacking
         // up on repeated true emissions.
         if (fragment.getChildFragmentManager().findFragmentById(R.id.block_container) == null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            childFragmentManager.getClass();
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            beginTransaction.getClass();
            // Allowing reordering lets the fragment manager optimise this transaction together
            // with other pending ones.
            beginTransaction.setReorderingAllowed(true);
            (beginTransaction.add(R.id.block_container, Story3BlockFragment.class, (Bundle)null, (String)null)).getClass();
            // commit schedules the transaction rather than running it at once, and it throws if
            // the fragment manager has already saved its state.
            beginTransaction.commit();
         }
        return Unit.INSTANCE;
      } else {
         // The fragment found here is the one removed below; null means there is nothing to
         // remove.
         Fragment blockFragment = fragment.getChildFragmentManager().findFragmentById(R.id.block_container);
         if (blockFragment != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            childFragmentManager.getClass();
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            beginTransaction.getClass();
            beginTransaction.setReorderingAllowed(true);
            beginTransaction.remove(blockFragment);
            beginTransaction.commit();
         }
         return Unit.INSTANCE;
      }

   }
   public final Story3ReaderFragment fragment;
   public Story3ReaderToolbarCollector(Story3ReaderFragment fragment) {
      this.fragment = fragment;
   }
}
