/*
 * Turns touch gestures on the Story3 reader into calls on the host's view model. onDown records
 * isEnabled() at touch-down. GestureDetector calls onDown before onSingleTapUp within one gesture,
 * so the tap handler reads the flag from that same touch and calls setup only in CLICK mode when
 * the flag was false. A long press calls onEnter in CLICK mode and onExit in SCROLL mode.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode;

public final class Story3GestureListener extends GestureDetector.SimpleOnGestureListener {
    public boolean downHandled;
    public final ViewModelHolder host;

    public Story3GestureListener(ViewModelHolder viewModelHolder) {
        this.host = viewModelHolder;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        motionEvent.getClass();
        this.downHandled = this.host.viewModel.isEnabled();
        // SimpleOnGestureListener's onDown returns false, so the flag is recorded without this
        // method claiming the down event.
        return super.onDown(motionEvent);
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
        motionEvent.getClass();
        ViewModelHolder viewModelHolder = this.host;
        Story3ReaderHost story3ReaderHost = viewModelHolder.viewModel;
        Story3ReaderHost story3ReaderHost2 = viewModelHolder.viewModel;
        Story3ReadMode readMode = story3ReaderHost.getReadMode();
        switch (readMode) {
            case CLICK:
                story3ReaderHost2.onEnter();
                return;
            case SCROLL:
                story3ReaderHost2.onExit();
                return;
            default:
                // A read mode other than CLICK or SCROLL throws NoWhenBranchMatchedException.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        motionEvent.getClass();
        ViewModelHolder viewModelHolder = this.host;
        if (viewModelHolder.viewModel.getReadMode() == Story3ReadMode.CLICK && !this.downHandled) {
            viewModelHolder.viewModel.setup();
        }
        // Returns true for every single tap, including taps that triggered nothing.
        return true;
    }
}
