/*
 * Holds two callbacks for the location editor fragment, chosen by a type byte. Type 0 handles
 * window insets: it puts the status bar inset into the root's top padding and the navigation inset
 * into a spacer's bottom padding. Any other type handles a province choice. It looks up the
 * province's cities and either saves the province at once or opens a city picker with the cities
 * serialized into its arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorCityFragment;
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

public final class ProfileEditorLocationLambda implements Function2 {
    public final byte type;
    public final ProfileEditorLocationFragment fragment;

    public ProfileEditorLocationLambda(ProfileEditorLocationFragment profileEditorLocationFragment, byte b) {
        this.type = b;
        this.fragment = profileEditorLocationFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        final ProfileEditorLocationFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                View v = (View) obj;
                WindowInsetsCompat insetsCompat = (WindowInsetsCompat) obj2;
                ProfileEditorLocationFragment.LocationFormatter locationFormatter = ProfileEditorLocationFragment.formatter;
                // Only the top and bottom of these insets are used; the left and right padding of
                // both views stay as they were.
                Insets systemInsets = CommonUtils2.getSystemInsets(v, insetsCompat, insetsCompat);
                View view = fragment.getBinding().root;
                view.setPadding(view.getPaddingLeft(), systemInsets.top, view.getPaddingRight(), view.getPaddingBottom());
                View view2 = fragment.getBinding().spaceView;
                view2.setPadding(view2.getPaddingLeft(), view2.getPaddingTop(), view2.getPaddingRight(), systemInsets.bottom);
                // Runs on every insets dispatch, after both paddings are set.
                NavigationBarContrast.applyNavigationBarContrast(fragment, insetsCompat);
                return Unit.INSTANCE;
            default:
                final String provinceKey = (String) obj;
                final String provinceName = (String) obj2;
                ProfileEditorLocationFragment.LocationFormatter locationFormatter2 = ProfileEditorLocationFragment.formatter;
                // A province with no entry or with an empty city list does nothing, and the
                // callback still returns Unit.
                final List list = (List) fragment.repository.cities.get(provinceKey);
                if (list != null && !list.isEmpty()) {
                    // A single city leaves nothing to choose, so the province name alone is saved,
                    // joined with a null city. A province with three cities opens the picker
                    // instead.
                    if (list.size() == 1) {
                        fragment.saveResult(ProfileEditorLocationFragment.LocationFormatter.joinAddress(provinceName, null));
                    } else {
                        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                        FragmentSwitcher fragmentSwitcher = FragmentSwitcher.Companion.create(parentFragmentManager);
                        final int i = R.id.child_fragment_container;
                        final ProfileEditorCityFragment profileEditorCityFragment = new ProfileEditorCityFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("bundle_location_title", provinceName);
                        Json json = JsonUtils.json;
                        json.getSerializersModule();
                        // The city list goes into the bundle as JSON text encoded as a list of
                        // CityBean, so the picker has to decode it with a matching list
                        // serializer.
                        arguments.putString("bundle_city_data",
                                json.encodeToString(new ArrayListSerializer<>(CityBean.Companion.serializer()), list));
                        profileEditorCityFragment.setArguments(arguments);
                        // The picker targets the child fragment container, uses the push
                        // animations and is added to the back stack.
                        FragmentSwitcher.FragmentSwitcherTransaction transaction = FragmentSwitcher.Companion.buildTransaction(i, profileEditorCityFragment);
                        transaction.setAnimations(AnimationResourceIds.PUSH);
                        transaction.setAddToBackStack(true);
                        fragmentSwitcher.commit(transaction);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
