/*
 * A Function0 for the fan-image fragment whose kind picks one of five actions. Kinds 0 and 1
 * refresh the page adapter and kind 2 retries it, each returning Unit. Kind 3 builds a
 * reader-action ViewModel factory, and any other kind builds a factory for
 * Story3FanImageViewModel. Both factory kinds fetch the fragment's reader ViewModel at the moment
 * of invocation, so the fragment must be able to supply it then.
 */
package unnamed;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment;
import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class Story3FanImageAction implements Function0 {

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            // Kinds 0 and 1 behave identically.
            fragment.pageAdapter.refresh();
            return Unit.INSTANCE;
         }
         case 1: {
            fragment.pageAdapter.refresh();
            return Unit.INSTANCE;
         }
         case 2: {
            fragment.pageAdapter.retry();
            return Unit.INSTANCE;
         }
         case 3: {
            Story3FanImageFragment.Companion companion = Story3FanImageFragment.Companion;
            Story3ReaderActionViewModel.Companion companion1 = Story3ReaderActionViewModel.Companion;
            Story3ReaderViewModel value = fragment.getReaderViewModel();
            companion1.getClass();
            return Story3ReaderActionViewModel.Companion.createFactory(value);
         }
         default: {
            Story3FanImageFragment.Companion companion = Story3FanImageFragment.Companion;
            Story3FanImageViewModel.Companion companion1 = Story3FanImageViewModel.Companion;
            Story3ReaderViewModel value = fragment.getReaderViewModel();
            companion1.getClass();
            // getClass() acts as a null check, so a missing reader ViewModel fails here, before
            // any factory is built.
            value.getClass();
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            // The initializer carries the reader ViewModel with kind 3, and the built factory runs
            // it when a Story3FanImageViewModel is requested.
            ViewModelInitializer initializer = new ViewModelInitializer(value, (byte)3);
            KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(Story3FanImageViewModel.class);
            // Only this one class is registered, so asking the built factory for any other
            // ViewModel type fails.
            builder.addInitializer(orCreateKotlinClass, initializer);
            return builder.build();
         }
      }
   }
   public final byte kind;
   public final Story3FanImageFragment fragment;
   public Story3FanImageAction(Story3FanImageFragment fragment, byte kind) {
      this.kind = kind;
      this.fragment = fragment;
   }
}
