package task;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
