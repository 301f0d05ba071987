package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velvoto.crucio.databinding.IncludeAiCharacterEditorSketchBinding;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder;
import com.velvoto.crucio.feature.index2.adapter.Index2Adapter;
import com.velvoto.crucio.feature.index2.pager.Index2Pager;
import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;

import java.util.List;

/**
 * Deferred action chosen by type; target and payload are cast to the types each case expects.
 */
public final class DispatchRunnable implements Runnable {

    // Selects which action run() performs
    public final byte type;

    public final Object target;

    public final Object payload;

    public DispatchRunnable(Object target, Object payload, byte type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                // Expert profile editor, after a text change: keeps the cursor line inside the
                // content view, the same sum the fragment makes while the IME moves.
                View contentView = (View) payload;
                View focused = contentView.findFocus();
                if (focused instanceof EditText) {
                    EditText editText = (EditText) focused;
                    int cursorBottom = ViewUtils2.getCursorBottom(editText);
                    if (cursorBottom >= 0) {
                        int diff = cursorBottom - contentView.getScrollY() + editText.getPaddingTop() - contentView.getHeight();
                        if (diff > 0) {
                            contentView.scrollBy(0, diff);
                        }
                    }
                }
                break;
            }
            case 4: {
                // Sketch list committed: brings the selected draft into view.
                List<?> items = (List<?>) target;
                AiCharacterEditorHeaderBinder binder = (AiCharacterEditorHeaderBinder) payload;
                IncludeAiCharacterEditorSketchBinding binding = binder.getBinding();
                if (binding == null) {
                    break;
                }
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.get(i);
                    if (item instanceof DraftIdentity.Draft && ((DraftIdentity.Draft) item).getSelected()) {
                        binding.getRecyclerView().scrollToPosition(i);
                        break;
                    }
                }
                break;
            }
            case 6: {
                // Basic-mode story page: system bar icons follow the theme's darkness.
                AppBasicModeStoryActivity activity = (AppBasicModeStoryActivity) target;
                ColorTheme theme = (ColorTheme) payload;
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
                controller.setAppearanceLightStatusBars(!theme.isDark());
                controller.setAppearanceLightNavigationBars(!theme.isDark());
                break;
            }
            case 15: {
                // Registers the click and image views once the DalriLor container is laid out.
                DalriLorNativeAd ad = (DalriLorNativeAd) target;
                ad.adResponse.registerViewForInteraction((List<View>) payload);
                break;
            }
            default: {
                // 28: the footer callbacks, deferred until the list is idle.
                Index2Adapter adapter = (Index2Adapter) target;
                Index2Pager.PageData pageData = (Index2Pager.PageData) payload;
                for (FooterCallback callback : adapter.footerCallbacks) {
                    callback.invoke(pageData.getAppendLoadState());
                }
            }
        }
    }
}
