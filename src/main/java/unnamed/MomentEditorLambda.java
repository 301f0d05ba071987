/*
 * No-argument function bound to a MomentEditor2Activity, whose type byte selects what invoke
 * produces. 0 builds an UploadImageAdapter with an UploadImageListener, and 1 builds a
 * ReorderListener. 2 builds a MomentEditorTagAdapter wired to callbacks. Any other value launches
 * the tag editor with the current tags and returns Unit. Case 2 installs a type-3 instance of this
 * class as the adapter's tag listener, so invoking that listener runs the default case.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImageAdapter;
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity;
import com.velvoto.crucio.feature.moment.publish.editor.ReorderListener;
import com.velvoto.crucio.feature.moment.publish.editor.UploadImageListener;
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter;
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MomentEditorLambda implements Function0 {
    public final MomentEditor2Activity activity;
    /**
     * Fixed at construction; values without their own case (such as 3) take the default branch.
     */
    public final byte type;

    public MomentEditorLambda(final MomentEditor2Activity activity, final byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            default: {
                MomentEditor2Activity.Companion companion4 = MomentEditor2Activity.Companion;
                final MomentEditor2Activity activity = this.activity;
                // The launcher and tag adapter are read at call time, so the intent carries
                // whatever tags the adapter holds then.
                final ActivityResultLauncher launcher = activity.getTagEditorLauncher();
                final TagEditorFragment.Companion tagEditorCompanion = TagEditorFragment.Companion;
                final ArrayList tags = activity.getTagAdapter().getItems();
                tagEditorCompanion.getClass();
                // null is passed for the CollectionRecommendTagRequest argument.
                launcher.launch(TagEditorFragment.Companion.createIntent(activity, tags, (CollectionRecommendTagRequest)null));
                return Unit.INSTANCE;
            }
            case 2: {
                MomentEditor2Activity.Companion companion3 = MomentEditor2Activity.Companion;
                final MomentEditorTagAdapter momentEditorTool2 = new MomentEditorTagAdapter();
                // Type 3 has no case of its own, so this listener opens the tag editor.
                momentEditorTool2.tagListener = new MomentEditorLambda(this.activity, (byte) 3);
                momentEditorTool2.onDataChanged = new DispatchingFunction0(this.activity, momentEditorTool2, (byte) 20);
                return momentEditorTool2;
            }
            case 1: {
                MomentEditor2Activity.Companion companion2 = MomentEditor2Activity.Companion;
                return new ReorderListener(this.activity);
            }
            case 0: {
                MomentEditor2Activity.Companion companion = MomentEditor2Activity.Companion;
                // A fresh companion is built on each call, and its instance must be non-null, or
                // requireNonNull throws NullPointerException before the adapter exists.
                final SharedInstanceHolder2.SharedInstanceHolderCompanion companion5 = new SharedInstanceHolder2.SharedInstanceHolderCompanion();
                DimenUtils.toPixels(15);
                DimenUtils.toPixels(30);
                final SharedInstanceHolder2 instance = companion5.instance;
                Objects.requireNonNull(instance);
                final UploadImageAdapter uploadImageTool = new UploadImageAdapter(instance);
                // The listener gets both the activity and the adapter it is attached to, so it can
                // act on that adapter.
                uploadImageTool.listener = new UploadImageListener(this.activity, uploadImageTool);
                return uploadImageTool;
            }
        }
    }
}
