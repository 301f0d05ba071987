package task;

/**
 * The result of an asynchronous operation: listeners added before completion are called once it
 * completes, listeners added after are called at once.
 */
public abstract class Task<TResult> {

  public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

  public abstract Exception getException();

  public abstract TResult getResult();

  public abstract boolean isComplete();

  public abstract boolean isSuccessful();
}
