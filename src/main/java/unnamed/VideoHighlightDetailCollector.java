/*
 * Flow collector that fills the video highlight detail screen from each emitted composite. Each
 * emission rewrites the collection label, author avatar and name, description, video link
 * visibility and like state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.text.ExpandableTextView;

public final class VideoHighlightDetailCollector implements FlowCollector {
    public VideoHighlightDetailCollector(VideoHighlightDetailActivity videoHighlightDetailActivity) {
        this.activity = videoHighlightDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        VideoHighlightComposite composite = (VideoHighlightComposite) obj;
        VideoHighlightDetailActivity.Companion companion = VideoHighlightDetailActivity.Companion;
        VideoHighlightDetailActivity videoHighlightDetailActivity = this.activity;
        // The story index is zero-based but shown one-based: index 0 gives the label "Name 第1话".
        videoHighlightDetailActivity.getBinding().collectionLabelView.setText(composite.getCollection().getName() + " 第" + (composite.getStory().getIndex() + 1) + "话");
        SimpleDraweeView simpleDraweeView = videoHighlightDetailActivity.getBinding().avatarView;
        UserBean userBean = composite.getAuthor();
        // The avatar URL asks for a small image sized at 20 dp converted to pixels for the current
        // screen.
        simpleDraweeView.setImageURI(ApiUrl.Image.smallUrl(DimenUtils.dpToPx(20), userBean.getAvatarUuid()));
        videoHighlightDetailActivity.getBinding().authorView.setText(userBean.displayName());
        ExpandableTextView expandableTextView = videoHighlightDetailActivity.getBinding().messageView;
        VideoHighlightBean videoHighlightBean = composite.getHighlight();
        expandableTextView.setText(videoHighlightBean.getDesc());
        View view = videoHighlightDetailActivity.getBinding().videoLinkView;
        VideoBean videoBean = composite.getVideo();
        // The video link and its divider show only when the playable URL is non-empty. The values
        // 0 and 8 are View.VISIBLE and View.GONE, so with no URL they take no space.
        view.setVisibility(videoBean.getPlayableUrl().length() > 0 ? 0 : 8);
        videoHighlightDetailActivity.getBinding().videoLinkDividerView.setVisibility(videoBean.getPlayableUrl().length() > 0 ? 0 : 8);
        boolean isLiked = videoHighlightBean.isLiked();
        // The same liked flag drives the like view and the activated state of the count, so both
        // always agree.
        videoHighlightDetailActivity.getBinding().likeView.setLiked(isLiked);
        videoHighlightDetailActivity.getBinding().likeCountView.setActivated(isLiked);
        TextView textView = videoHighlightDetailActivity.getBinding().likeCountView;
        int likeCount = videoHighlightBean.getLikeCount();
        // A count of 0 or less shows empty text instead of "0"; positive counts go through
        // NumberFormatter.
        textView.setText(likeCount > 0 ? NumberFormatter.formatIntCount(NumberFormatter.INSTANCE, likeCount) : "");
        return Unit.INSTANCE;
    }

    public final VideoHighlightDetailActivity activity;
}
