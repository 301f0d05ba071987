/*
 * Contract for a named, identified option that can be selected and validated, and can hold nested
 * options added through addOption.
 */
package unnamed;

import java.util.List;

public interface SelectableOption {
    void addOption(SelectableOption selectableOption);

    String getId();

    boolean getIsSelected();

    String getName();

    List getOptions();

    boolean hasSecondOptions();

    boolean isValid();

    void setIsSelected(boolean z);
}
