/*
 * No-op SliderControls. Every setter and show, hide and reset do nothing.
 */
package unnamed;

public class EmptyGestureCallback
  implements SliderControls
{
  @Override
  public int getValue()
  {
    // Returns -1 whatever value was passed to setValue.
    return -1;
  }

  @Override
  public void hide()
  {
  }

  @Override
  public void reset()
  {
  }

  @Override
  public void setAlpha(float alpha)
  {
  }

  @Override
  public void setMaxValue(int max)
  {
  }

  @Override
  public void setStep(int step)
  {
  }

  @Override
  public void setValue(int value)
  {
  }

  @Override
  public void show()
  {
  }
}
