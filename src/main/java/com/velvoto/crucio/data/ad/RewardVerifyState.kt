/*
 * Names the four states of a reward verification, two of which are its outcomes.
 */
package com.velvoto.crucio.data.ad

enum class RewardVerifyState {
    Init,
    Loading,
    Success,
    Failure
}
