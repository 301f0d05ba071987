/*
 * Two reader-fragment callbacks share this Function2, chosen by classId. Id 0 handles an error
 * message and code: code 105 also opens a purchase dialog for the current story. Any other id
 * applies window insets, moving the reader's bottom guideline and the toolbar's top guideline,
 * then refreshing the footer.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeZalreViaReaderToolbarBinding;
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaAdapterWrapper;
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderToolbarComponent;
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ZalreViaReaderLambda implements Function2 {
    public final byte classId;
    public final ZalreViaReaderFragment fragment;

    public ZalreViaReaderLambda(ZalreViaReaderFragment zalreViaReaderFragment, byte b) {
        this.classId = b;
        this.fragment = zalreViaReaderFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                String errorMsg = (String) obj;
                int errorCode = ((Integer) obj2).intValue();
                ZalreViaReaderFragment zalreViaReaderFragment = this.fragment;
                // getClass() null-checks the message before it is used below.
                errorMsg.getClass();
                if (errorCode == 105) {
                    int state = DialogShowKt.state;
                    // The story uuid is read from the view model's repository at the moment of the
                    // error. The dialog class and the parent fragment manager go to showIfAbsent.
                    DialogShowKt.showIfAbsent(BuyXygFragmentDialog.Companion.newInstance(BuyXygFragmentDialog.Companion, (String) zalreViaReaderFragment.getViewModel().getRepository().storyComposite.storyUuid.getValue(), "story_auto_pay"), BuyXygFragmentDialog.class, zalreViaReaderFragment.getParentFragmentManager());
                }
                // The toast runs for every code, 105 included, after any dialog has been shown.
                ToastUtils.showToast(errorMsg);
                return Unit.INSTANCE;
            default:
                View view = (View) obj;
                WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) obj2;
                ZalreViaReaderFragment zalreViaReaderFragment2 = this.fragment;
                Insets systemInsets = CommonUtils2.getSystemInsets(view, windowInsetsCompat, windowInsetsCompat);
                zalreViaReaderFragment2.getBinding().guidelineBottom.setGuidelineEnd(systemInsets.bottom);
                // These casts require the toolbar component to be a ZalreViaReaderToolbarComponent
                // and its binding an IncludeZalreViaReaderToolbarBinding, or a ClassCastException
                // follows.
                ZalreViaReaderToolbarComponent zalreViaReaderToolbarComponent = (ZalreViaReaderToolbarComponent) zalreViaReaderFragment2.getToolbarComponent();
                int i = systemInsets.top;
                zalreViaReaderToolbarComponent.getClass();
                ViewBinding viewBinding = zalreViaReaderToolbarComponent.binding;
                viewBinding.getClass();
                ((IncludeZalreViaReaderToolbarBinding) viewBinding).guidelineTop.setGuidelineBegin(i);
                ZalreViaAdapterWrapper adapterWrapper = zalreViaReaderFragment2.getAdapterWrapper();
                int i2 = systemInsets.bottom;
                adapterWrapper.getClass();
                RecyclerView.Adapter adapter = adapterWrapper.getFooterAdapter();
                // A bottom inset of 48 triggers notifyItemChanged(0) on the footer; an inset of 0
                // skips the refresh and only null-checks the adapter.
                if (i2 != 0) {
                    adapter.notifyItemChanged(0);
                } else {
                    adapter.getClass();
                }
                return Unit.INSTANCE;
        }
    }
}
