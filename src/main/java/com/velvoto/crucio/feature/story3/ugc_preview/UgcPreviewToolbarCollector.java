/*
 * Applies each preview toolbar state from the UGC preview view model to the activity: the title,
 * the subtitle, the share button's visibility and the warning-tips banner. It then clears the
 * loading flag. A null state is ignored. The three toolbar updates each re-read the binding and
 * are skipped one by one when it is null. The warning banner comes from the activity's own binding
 * and is always updated.
 */
package com.velvoto.crucio.feature.story3.ugc_preview;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3UgcPreviewToolbarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcPreviewToolbarCollector
    implements FlowCollector
{
    public final Story3UgcPreviewActivity activity;

    public UgcPreviewToolbarCollector(Story3UgcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Story3UgcPreviewViewModel.Story3PreviewToolbarState state = (Story3UgcPreviewViewModel.Story3PreviewToolbarState)value;
        if (state == null) {
            return Unit.INSTANCE;
        } else {
            Story3UgcPreviewActivity activity = this.activity;
            String title = state.getCollectionName();
            BaseBinder toolbarBinder = activity.getToolbarBinder();
            toolbarBinder.getClass();
            // title.getClass() rejects a null collection name with NullPointerException before the
            // toolbar is touched.
            title.getClass();
            ViewBinding binding = toolbarBinder.getBinding();
            if (binding != null) {
                TextView titleView = ((IncludeStory3UgcPreviewToolbarBinding) binding).toolbarTitleView;
                // The title always starts with the fixed prefix. The separator and collection name
                // are appended only when the name is non-empty, so an empty name shows the prefix
                // alone.
                StringBuilder builder = new StringBuilder("\u9884\u89c8");
                if (title.length() > 0) {
                    builder.append("\uff1a".concat(title));
                }

                titleView.setText(builder.toString());
                Unit unit = Unit.INSTANCE;
            }

            String subtitle = state.getSubtitle();
            toolbarBinder.getClass();
            // A null subtitle throws here, so the state must always carry a string, possibly
            // empty.
            subtitle.getClass();
            binding = toolbarBinder.getBinding();
            if (binding != null) {
                ((IncludeStory3UgcPreviewToolbarBinding) binding).subtitleView.setText(((CharSequence) subtitle));
                Unit unit = Unit.INSTANCE;
            }

            boolean shareVisible = state.getShareVisible();
            binding = toolbarBinder.getBinding();
            if (binding != null) {
                View shareView = ((IncludeStory3UgcPreviewToolbarBinding) binding).shareView;
                shareView.getClass();
                // 0 shows the share button; 8 (View.GONE) hides it without reserving its space.
                byte visibility = shareVisible ? (byte)0 : (byte)8;
                shareView.setVisibility(visibility);
                Unit unit = Unit.INSTANCE;
            }

            String warningTips = state.getWarningTips();
            TextView warningTipsView = activity.getBinding().ugcWarningVisibilityView;
            warningTipsView.getClass();
            // The banner is visible only for non-empty tips. The text is split by Kotlin's lines,
            // which breaks on \n, \r\n and \r, and rejoined with \n; for example, a\r\nb becomes
            // a\nb.
            byte tipsVisibility = warningTips.length() > 0 ? (byte)0 : (byte)8;
            warningTipsView.setVisibility(tipsVisibility);
            warningTipsView.setText(String.join("\n", StringsKt.lines(warningTips)));
            activity.setLoading(false);
            return Unit.INSTANCE;
        }
    }
}
