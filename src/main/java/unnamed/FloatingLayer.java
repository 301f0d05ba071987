package unnamed;

import android.widget.FrameLayout;

/**
 * Contract for an overlay shown within a frame layout container.
 */
public interface FloatingLayer {
    
    /**
     * Get the container view for this floating layer
     * @return The root container view
     */
    FrameLayout getContainer();
    
    /**
     * Show the floating layer
     */
    void show();
    
    /**
     * Handle layer close event
     */
    void onClose();
}
