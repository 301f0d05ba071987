package com.talnobex.ixvovo.openadsdk.template.rendering.reward.loader;

/**
 * The outcome of a reward request (RewardValidLoader, RewardTokenLoader).
 */
public interface RewardLoadCallback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
