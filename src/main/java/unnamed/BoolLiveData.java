package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A boolean LiveData that starts false and can be flipped in place (VideoHighlightDetailCollector2
 * toggles the highlight detail view model's state with it).
 */
public final class BoolLiveData extends MutableLiveData<Boolean> {
    public BoolLiveData() {
        super(Boolean.FALSE);
    }

    public final void toggle() {
        Boolean value = getValue();
        setValue(value == null || !value);
    }
}
