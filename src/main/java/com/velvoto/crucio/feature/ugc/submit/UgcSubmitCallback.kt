/*
 * Dispatches on a byte tag fixed at construction to one of four behaviours on a target. Tag 0
 * treats the argument as a submission step for UgcSubmitActivity2, toggling the loading view
 * against the fragment container, launching status or post coroutines, or swapping in congestion,
 * error or success fragments. Tags 1 and 2 pass a string to that activity's two error handlers,
 * and any other tag passes one to a toast on UgcSubmitSuccessFragment. Target and argument are
 * cast unchecked, so a tag paired with the wrong types throws ClassCastException.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AnimationResourceIds
import unnamed.FragmentSwitcher

class UgcSubmitCallback(
    private val target: Any,
    private val type: Byte
) : (Any) -> Any {

    override fun invoke(p1: Any): Any {
        when (type.toInt()) {
            0 -> {
                val target = target as UgcSubmitActivity2
                val it = p1 as Int

                // Recorded before any view change, so a step outside 1 to 5 is stored but changes
                // nothing else.
                target.repository.step = it

                if (it == 1) {
                    target.binding.loadingView.visibility = View.VISIBLE

                    target.binding.fragmentContainer.visibility = View.GONE

                    // Cancelled with the activity's lifecycle; unlike step 3 no job is kept, so
                    // every step 1 value launches another fetch.
                    target.lifecycleScope.launch {
                        FetchSubmitStatusCoroutine.invoke2(target)
                    }
                } else if (it == 2) {
                    target.binding.loadingView.visibility = View.GONE
                    target.binding.fragmentContainer.visibility = View.VISIBLE

                    FragmentSwitcher.create(target.supportFragmentManager)
                        .replace(
                            FragmentSwitcher.forFragment(target.binding.fragmentContainer.id, UgcSubmitCongestionFragment())
                                .apply {
                                    setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                                    reuseExisting = true
                                }
                        )
                } else if (it == 3) {
                    val job = target.submitJob
                    // A null job, or one that completed or was cancelled, allows a new post; a
                    // step 3 arriving while one runs leaves both views and the job unchanged.
                    if (job == null || !job.isActive) {
                        target.binding.loadingView.visibility = View.VISIBLE

                        target.binding.fragmentContainer.visibility = View.GONE

                        // Kept so the guard above sees it on the next step 3.
                        target.submitJob = target.lifecycleScope.launch {
                            PostSubmitCoroutine.invoke2(target)
                        }
                    }
                } else if (it == 4) {
                    target.binding.loadingView.visibility = View.GONE
                    target.binding.fragmentContainer.visibility = View.VISIBLE

                    FragmentSwitcher.create(target.supportFragmentManager)
                        .replace(
                            FragmentSwitcher.forFragment(target.binding.fragmentContainer.id, UgcSubmitErrorFragment())
                                .apply {
                                    setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                                    reuseExisting = true
                                }
                        )
                } else if (it == 5) {
                    target.binding.loadingView.visibility = View.GONE

                    target.binding.fragmentContainer.visibility = View.VISIBLE

                    FragmentSwitcher.create(target.supportFragmentManager).replace(
                        FragmentSwitcher.forFragment(target.binding.fragmentContainer.id, UgcSubmitSuccessFragment())
                            .apply {
                                setCustomAnimations(AnimationResourceIds.fastFadeInOutIds)
                                reuseExisting = true
                            }
                    )
                }
                return Unit
            }
            1 -> {
                // Whatever the handler returns is passed back as this call's result.
                return FetchSubmitStatusCoroutine.finishOnError(
                    target as UgcSubmitActivity2,
                    p1 as String
                )
            }
            2 -> {
                return PostSubmitCoroutine.onSubmitError(
                    target as UgcSubmitActivity2,
                    p1 as String
                )
            }
            else -> {
                // Every tag besides 0, 1 and 2 lands here, so a byte of 3 or -1 both expect a
                // UgcSubmitSuccessFragment target.
                return AuthorSaysCoroutine.showToast(target as UgcSubmitSuccessFragment, p1 as String)
            }
        }
    }
}
