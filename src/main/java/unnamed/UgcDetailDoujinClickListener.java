package unnamed;

import android.content.Intent;
import android.view.View;

import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailDoujinFragment;

/**
 * One listener serves the doujin page's three controls: 0 (toolbar) and 1 (backdrop) go back, and
 * any other value confirms the doujin creation type, like the original page's listener.
 */
public final class UgcDetailDoujinClickListener implements View.OnClickListener {

    public final UgcDetailDoujinFragment fragment;
    public final byte type;

    public UgcDetailDoujinClickListener(UgcDetailDoujinFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
            case 1:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                Intent intent = new Intent();
                // The same key the original page sets; "doujin" is the collection editor's
                // creation type for derivative works.
                intent.putExtra("bundle_type", "doujin");
                // -1 is Activity.RESULT_OK.
                fragment.requireActivity().setResult(-1, intent);
                fragment.requireActivity().finish();
                return;
        }
    }
}
