/*
 * Switches a container between content, empty, network error and loading modes by showing or
 * hiding ViewStubs, plus an optional placeholder stub. init inflates the frame, wires the stubs
 * and applies layouts from XML attributes. Each show method sets one mode flag, clears the others
 * and the placeholder request, and hides the other stubs. The flags and the error message go
 * through SavedState so that onRestoreInstanceState can replay the matching show call. A ViewStub
 * inflates its layout the first time it is made visible, so the layout setters only take effect
 * before then.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.velvoto.crucio.R;

@Deprecated
public class EmptyView extends FrameLayout {
    private ViewStub emptyStub;
    private ViewStub networkStub;
    private ViewStub placeholderStub;

    private TextView reconnectText;

    private boolean contentMode;
    private boolean emptyMode;
    private boolean networkErrorMode;
    private boolean loadingMode;

    public interface OnReconnectClickListener {
        void onReconnectClick();
    }

    /**
     * Called after a reconnect tap, once the view has already switched to loading.
     */
    public OnReconnectClickListener reconnectListener;

    /**
     * True when the placeholder should show on attach. It is set by the attribute at index 1 or by
     * a placeholder layout, and every show method clears it.
     */
    private boolean placeholderRequested;
    private ViewStub loadingStub;
    private String networkErrorMessage;

    public EmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Lets onSaveInstanceState and onRestoreInstanceState run for this view, which also needs
        // the view to have an id.
        setSaveEnabled(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.widget_empty_view, this, true);
        emptyStub = view.findViewById(R.id.stub_empty_view);
        placeholderStub = view.findViewById(R.id.stub_placeholder_view);
        networkStub = view.findViewById(R.id.stub_network_view);
        loadingStub = view.findViewById(R.id.stub_loading_view);
        networkStub.setOnInflateListener(this::onNetworkViewInflated);

        // Indices 0 to 4 are read as the empty layout, placeholder flag, loading layout, network
        // layout and placeholder layout. -1 marks an absent attribute, and each setter ignores -1,
        // so that stub keeps the layout it already has.
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.ar);
        int emptyLayout = styled.getResourceId(0, -1);
        int loadingLayout = styled.getResourceId(2, -1);
        int networkLayout = styled.getResourceId(3, -1);
        int placeholderLayout = styled.getResourceId(4, -1);
        placeholderRequested = styled.getBoolean(1, false);
        styled.recycle();
        // setPlaceholderLayout runs after the flag is read, so a placeholder layout attribute
        // forces the request to true even when the flag attribute is false.
        setPlaceholderLayout(placeholderLayout);
        setEmptyLayout(emptyLayout);
        setLoadingLayout(loadingLayout);
        setNetworkLayout(networkLayout);
    }

    /**
     * Runs inside the network stub's first setVisibility(VISIBLE), so reconnectText is already set
     * when showNetworkError checks it. The reconnect button may be absent from the inflated
     * layout.
     */
    private void onNetworkViewInflated(ViewStub viewStub, View view) {
        reconnectText = view.findViewById(R.id.reconnect_text);
        View v = view.findViewById(R.id.reconnect);
        if (v != null) {
            v.setOnClickListener(this::onReconnectClicked);
        }
    }

    /**
     * Loading is shown before the listener runs, so the listener can replace it right away with
     * content or an error.
     */
    private void onReconnectClicked(View v) {
        showLoading();
        if (reconnectListener != null) {
            reconnectListener.onReconnectClick();
        }
    }

    /**
     * If the view is not attached yet, only the request is stored and onAttachedToWindow shows it
     * later; any show call made in between cancels it.
     */
    public final EmptyView showPlaceholder() {
        placeholderRequested = true;
        if (ViewCompat.isAttachedToWindow(this)) {
            updatePlaceholder();
        }
        return this;
    }

    public final EmptyView setEmptyLayout(int layoutResId) {
        if (layoutResId != -1) {
            emptyStub.setLayoutResource(layoutResId);
        }
        return this;
    }

    public final EmptyView setNetworkLayout(int layoutResId) {
        if (layoutResId != -1) {
            networkStub.setLayoutResource(layoutResId);
        }
        return this;
    }

    /**
     * Unlike the other setters, a real layout passed here also requests the placeholder.
     */
    public final EmptyView setPlaceholderLayout(int layoutResId) {
        if (layoutResId != -1) {
            placeholderRequested = true;
            placeholderStub.setLayoutResource(layoutResId);
        }
        return this;
    }

    private EmptyView setLoadingLayout(int layoutResId) {
        if (layoutResId != -1) {
            loadingStub.setLayoutResource(layoutResId);
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies a placeholder request made before attachment, including one from XML attributes.
        updatePlaceholder();
    }

    private void updatePlaceholder() {
        if (placeholderRequested) {
            placeholderStub.setVisibility(VISIBLE);
        }
    }

    public final void showEmpty() {
        contentMode = false;
        emptyMode = true;
        networkErrorMode = false;
        loadingMode = false;
        placeholderRequested = false;
        placeholderStub.setVisibility(GONE);
        networkStub.setVisibility(GONE);
        loadingStub.setVisibility(GONE);
        if (emptyStub.getLayoutResource() != 0) {
            emptyStub.setVisibility(VISIBLE);
        }
    }

    /**
     * The message is stored and put into reconnectText only when the network stub is shown. Making
     * the stub visible inflates it on the first call and sets reconnectText before the null check.
     */
    public final void showNetworkError(String msg) {
        networkErrorMode = true;
        contentMode = false;
        emptyMode = false;
        loadingMode = false;
        placeholderRequested = false;
        loadingStub.setVisibility(GONE);
        placeholderStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        if (networkStub.getLayoutResource() != -1) {
            networkStub.setVisibility(VISIBLE);
            networkErrorMessage = msg;
            if (reconnectText != null) {
                reconnectText.setText(networkErrorMessage);
            }
        }
    }

    public final void showContent() {
        contentMode = true;
        emptyMode = false;
        networkErrorMode = false;
        loadingMode = false;
        placeholderRequested = false;
        loadingStub.setVisibility(GONE);
        placeholderStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        networkStub.setVisibility(GONE);
    }

    public final void showLoading() {
        loadingMode = true;
        networkErrorMode = false;
        contentMode = false;
        emptyMode = false;
        placeholderRequested = false;
        networkStub.setVisibility(GONE);
        placeholderStub.setVisibility(GONE);
        emptyStub.setVisibility(GONE);
        if (loadingStub.getLayoutResource() != -1) {
            loadingStub.setVisibility(VISIBLE);
        }
    }

    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Deprecated
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Carries the four mode flags and the last error message through instance state saves.
     */
    static final class SavedState extends BaseSavedState {
        boolean contentMode;
        boolean emptyMode;
        boolean networkErrorMode;
        boolean loadingMode;
        String networkErrorMessage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read after the super state in the same order writeToParcel writes them, so
         * both orders must change together. Booleans travel as ints, with nonzero meaning true.
         */
        private SavedState(Parcel in) {
            super(in);
            contentMode = in.readInt() != 0;
            emptyMode = in.readInt() != 0;
            networkErrorMode = in.readInt() != 0;
            loadingMode = in.readInt() != 0;
            networkErrorMessage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(contentMode ? 1 : 0);
            out.writeInt(emptyMode ? 1 : 0);
            out.writeInt(networkErrorMode ? 1 : 0);
            out.writeInt(loadingMode ? 1 : 0);
            out.writeString(networkErrorMessage);
        }

        public static final Creator<SavedState> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.contentMode = contentMode;
        state.emptyMode = emptyMode;
        state.networkErrorMode = networkErrorMode;
        state.loadingMode = loadingMode;
        state.networkErrorMessage = networkErrorMessage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null) {
            super.onRestoreInstanceState(null);
            return;
        }
        // Modes are replayed in the order content, empty, network error, loading, so if more than
        // one flag were true the first one wins. With all four false, no show method runs and the
        // stubs keep their current visibility.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        contentMode = savedState.contentMode;
        emptyMode = savedState.emptyMode;
        networkErrorMode = savedState.networkErrorMode;
        networkErrorMessage = savedState.networkErrorMessage;
        loadingMode = savedState.loadingMode;
        if (contentMode) {
            showContent();
        } else if (emptyMode) {
            showEmpty();
        } else if (networkErrorMode) {
            showNetworkError(networkErrorMessage);
        } else if (loadingMode) {
            showLoading();
        }
    }
}
