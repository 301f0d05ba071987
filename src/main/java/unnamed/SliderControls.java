/*
 * Declares the operations a slider view exposes for value, range, step and visibility.
 */
package unnamed;

public interface SliderControls {

    void setMaxValue(int maxValue);

    void setStep(int step);

    void show();

    void hide();

    void setAlpha(float alpha);

    void reset();

    int getValue();

    void setValue(int value);
}
