/*
 * Applies each toolbar state emitted by the green reader view model to the activity's toolbar. The
 * collection name becomes the title, and the subtitle is shown or hidden depending on whether it
 * has text. The loading indicator is then turned off. A null emission is ignored and leaves the
 * loading state unchanged. A binding lookup that returns null skips only its own view update, so
 * the loading flag is still cleared.
 */
package com.velvoto.crucio.feature.story3.green_mode;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3GreenToolbarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GreenModeToolbarCollector
    implements FlowCollector
{
    public final Story3GreenActivity activity;

    public GreenModeToolbarCollector(Story3GreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Story3GreenReaderViewModel.Story3GreenToolbarState update = (Story3GreenReaderViewModel.Story3GreenToolbarState) value;
        if (update == null) {
            return Unit.INSTANCE;
        } else {
            Story3GreenActivity activity = this.activity;
            String title = update.getCollectionName();
            BaseBinder toolbarBinder = activity.getToolbarBinder();
            toolbarBinder.getClass();
            // getClass acts as a null check here: a null collection name throws
            // NullPointerException before any view changes.
            title.getClass();
            ViewBinding binding = toolbarBinder.getBinding();
            if (binding != null) {
                TextView titleView = ((IncludeStory3GreenToolbarBinding) binding).toolbarTitleView;
                titleView.setText(title);
                Unit unit = Unit.INSTANCE;
            }
            BaseBinder subtitleBinder = activity.getToolbarBinder();
            String subtitle = update.getSubtitle();
            subtitleBinder.getClass();
            ViewBinding subtitleBinding = subtitleBinder.getBinding();
            if (subtitleBinding != null) {
                TextView subtitleView = ((IncludeStory3GreenToolbarBinding) subtitleBinding).subtitleView;
                subtitleView.getClass();
                // 0 is View.VISIBLE and 8 is View.GONE. For example, a null or empty subtitle
                // gives 8 and hides the view, and the text is still set to an empty string so no
                // earlier subtitle remains behind.
                boolean visible = subtitle != null && subtitle.length() != 0;
                byte visibility = visible ? (byte)0 : (byte)8;
                subtitleView.setVisibility(visibility);
                String text = subtitle != null ? subtitle : "";
                subtitleView.setText(text);
                Unit unit = Unit.INSTANCE;
            }

            activity.setLoading(false);
            return Unit.INSTANCE;
        }
    }
}
