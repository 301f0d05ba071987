/*
 * Flow collector for a finished comment deletion. Each emitted Bundle shows a success toast and is
 * copied into a result Intent with code -1 (Activity.RESULT_OK). The hosting activity is then
 * finished.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DeleteCommentResultCollector implements FlowCollector {
    public final RemoveComment2Fragment fragment;

    public DeleteCommentResultCollector(RemoveComment2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Bundle bundle = (Bundle) value;
        ToastUtils.showToastFromResource(R.string.delete_comment_success);
        Fragment currentFragment = fragment;
        Intent intent = (new Intent()).putExtras(bundle);
        // The result is set before finish() so the calling screen receives the bundle's extras.
        currentFragment.requireActivity().setResult(-1, intent);
        currentFragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
