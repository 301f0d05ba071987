/*
 * Declares what a native ad exposes: its view, title, description, icon and image list, image and
 * interaction modes, source, extra media info and compliance info, plus calls to register views
 * for interaction, set the activity used for app downloads and destroy it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface NativeAdInfo
{
    void destroy();

    View getAdView();

    ComplianceInfo getComplianceInfo();

    String getDescription();

    ImageInfo getIcon();

    List getImageList();

    int getImageMode();

    int getInteractionType();

    Map getMediaExtraInfo();

    ExpressItem getMediationManager();

    String getSource();

    String getTitle();

    ImageInfo getVideoCoverImage();

    void registerViewForInteraction(ViewGroup container, List views, List clickViews, List otherViews, View view, AdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);
}
