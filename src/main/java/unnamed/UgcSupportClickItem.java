/*
 * Link span that, on click, opens a WebViewActivity at an HTTPS URL built from the ugc support
 * path.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailOriginalFragment;
import com.velvoto.crucio.feature.web.WebViewActivity;

public final class UgcSupportClickItem extends LinkSpan {

    public final UgcDetailOriginalFragment fragment;

    public UgcSupportClickItem(int id, UgcDetailOriginalFragment fragment) {
        super(id, true);
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(final View view) {
        view.getClass();
        WebViewActivity.Companion factory = WebViewActivity.Companion;
        // requireActivity throws IllegalStateException if the fragment is detached.
        FragmentActivity activity = this.fragment.requireActivity();
        // These getClass calls null-check the two singleton instances before the URL is built.
        DomainConfig.instance.getClass();
        ApiUrl.INSTANCE.getClass();
        String path = ApiUrl.toHttpsUrl("/activity/ugc_support");
        WebViewActivity.start(activity, path, true);
    }
}
