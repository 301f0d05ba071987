package unnamed;

public class WrappedModelHolder implements ModelHolder {
  /**
   * Only the callback is kept; the model source is ignored.
   */
  public final AbstractOauthCallback mModelHolder;

  public WrappedModelHolder(ModelSource modelSource, AbstractOauthCallback abstractOauthCallback) {
    this.mModelHolder = abstractOauthCallback;
  }
}
