/*
 * Lazily supplies a value for a ProfileDecorationFragment, with the kind byte choosing which. The
 * value is the fragment's parent fragment, its default view-model creation extras, or a new
 * ProfileDecorationAdapter built around the fragment's dialog listener.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment;
import com.velvoto.crucio.feature.profile.decoration.adapter.ProfileDecorationAdapter;

import kotlin.jvm.functions.Function0;

public final class ProfileDecorationSupplier implements Function0 {
   public final byte kind;
   public final ProfileDecorationFragment fragment;

   public ProfileDecorationSupplier(ProfileDecorationFragment fragment, byte kind) {
      super();
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            ProfileDecorationFragment.Companion companion = ProfileDecorationFragment.Companion;
            // Throws IllegalStateException when the fragment has no parent fragment.
            return this.fragment.requireParentFragment();
         }
         case 1: {
            ProfileDecorationFragment.Companion companion = ProfileDecorationFragment.Companion;
            return this.fragment.getDefaultViewModelCreationExtras();
         }
         case 2:
            // Kinds 2 and 3, and every other value, build a fresh adapter on each call; nothing is
            // cached here.
            return new ProfileDecorationAdapter(this.fragment.getDialogListener());
         case 3:
            return new ProfileDecorationAdapter(this.fragment.getDialogListener());
         default:
            return new ProfileDecorationAdapter(this.fragment.getDialogListener());
      }
   }
}
