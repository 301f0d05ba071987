/*
 * Drives the seat picker in the gift panel. It tracks selected seat users by uuid, which seats are
 * enabled, and whether gift-box mode limits selection to enabled seats. A full bind attaches a
 * click handler that toggles the selection, calls the selection listener, then asks for a
 * checkbox-only rebind through the payload. The notify methods reset or prune the selection inside
 * a launched job, then refresh every row's checkbox.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.ViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import livemodel.LiveSeat
import unnamed.ToastUtils

class LiveGiftPanelSeatAdapter : SimpleDiffAdapter<LiveSeat.SeatUser, LiveGiftPanelSeatViewHolder>() {
    /**
     * Invoked after each click that changes the selection. It is not invoked when a disabled seat
     * is refused in box mode.
     */
    private var selectionListener: (() -> Unit)? = null
    /**
     * Set by selectUuid. It restores a single selection when select-all is turned off, or when box
     * mode is left with nothing selected.
     */
    private var lastSelectedUuid: String = ""
    private val selectedUuids: MutableSet<String> = mutableSetOf()
    //可选中
    private val enabledUuids: MutableSet<String> = mutableSetOf()
    //选中礼物盒时，只能选择可赠送的座位
    private var isSelectedBox = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveGiftPanelSeatViewHolder {
        return LiveGiftPanelSeatViewHolder.create(parent)
    }

    /**
     * Only this payload-aware overload does any work. An empty payload list means a full bind with
     * a new click listener; the checkbox payload only refreshes the check mark from selectedUuids.
     */
    override fun onBindViewHolder(holder: LiveGiftPanelSeatViewHolder, position: Int, payloads: MutableList<Any>) {
        val seatUser = getItem(position)
        val uuid = seatUser.uuid
        if (payloads.isNullOrEmpty()) {
            holder.bind(seatUser, position, selectedUuids.contains(uuid))
            // The listener captures uuid and seatUser from this bind and is replaced on every full
            // bind, so a recycled holder acts on its current item.
            holder.itemView.setOnClickListener {
                if (selectedUuids.contains(uuid)) {
                    selectedUuids.remove(uuid)
                } else {
                    if (isSelectedBox) {
                        if (seatUser.isEnabled()) {
                            selectedUuids.add(uuid)
                        } else {
                            ToastUtils.show("无法赠送给TA哦")
                            // Returning here skips both the listener and the rebind, so nothing
                            // changes.
                            return@setOnClickListener
                        }
                    } else {
                        selectedUuids.add(uuid)
                    }
                }
                selectionListener?.invoke()

                launchJob {
                    // bindingAdapterPosition is read when the job runs, not when the click
                    // happened.
                    notifyItemsChanged(setOf(holder.bindingAdapterPosition), PAYLOAD_CHECKBOX)
                }
            }
        } else if (payloads[0] as Int == PAYLOAD_CHECKBOX) {
            holder.updateCheckbox(selectedUuids.contains(uuid))
        }
    }

    override fun onBindViewHolder(holder: LiveGiftPanelSeatViewHolder, position: Int) {
    }

    /**
     * enabledUuids is rebuilt from the whole new list before it goes to the base adapter.
     * selectedUuids is left untouched, so uuids of seats no longer listed can stay selected until
     * box mode prunes them.
     */
    override fun submitList(newList: List<LiveSeat.SeatUser>): Job {
        val enabledList = newList.filter { it.isEnabled() }
        val uuids = enabledList.map { it.uuid }
        enabledUuids.clear()
        enabledUuids.addAll(uuids)

        return super.submitList(newList)
    }

    /**
     * A null or empty uuid is ignored, and lastSelectedUuid keeps its previous value.
     */
    fun selectUuid(userUuid: String?) {
        if (!userUuid.isNullOrEmpty()) {
            lastSelectedUuid = userUuid
            selectedUuids.add(userUuid)
        }
    }

    /**
     * In box mode, all means at least one seat is enabled and every enabled seat is selected.
     * Otherwise counts are compared: 3 selected against 3 items returns true.
     */
    fun isAllSelected(): Boolean {
        return if (isSelectedBox) {
            enabledUuids.isNotEmpty() && selectedUuids.containsAll(enabledUuids)
        } else {
            selectedUuids.size >= itemCount
        }
    }

    /**
     * These getters return the adapter's own sets, so changes made by callers alter its selection
     * state.
     */
    fun getEnabledUuids(): MutableSet<String> {
        return enabledUuids
    }

    fun getSelectedUuids(): MutableSet<String> {
        return selectedUuids
    }

    fun setSelectionListener(block: (() -> Unit)?) {
        selectionListener = block
    }

    /**
     * An empty list makes this a no-op. Otherwise the selection is replaced by every current uuid,
     * or by lastSelectedUuid alone. In box mode it is then pruned to enabled seats.
     */
    fun notifySelectedAll(isSelectedAll: Boolean, isSelectedBox: Boolean): Job {
        return launchJob {
            val range = 0 until itemCount
            if (range.isEmpty()) {
                return@launchJob
            }
            selectedUuids.clear()
            if (isSelectedAll) {
                selectedUuids.addAll(currentList.map { it.uuid })
            } else {
                selectedUuids.add(lastSelectedUuid)
            }
            this.isSelectedBox = isSelectedBox
            if (isSelectedBox) {
                checkGiftBoxEnabledSeat()
            }
            notifyItemsChanged(range.toSet(), PAYLOAD_CHECKBOX)
        }
    }

    /**
     * Unlike notifySelectedAll, this keeps the current selection. Entering box mode prunes it;
     * leaving box mode re-adds lastSelectedUuid only if nothing is selected.
     */
    fun notifySelectedProductItem(isSelectedBox: Boolean): Job {
        return launchJob {
            val range = 0 until itemCount
            if (range.isEmpty()) {
                return@launchJob
            }
            this.isSelectedBox = isSelectedBox
            if (isSelectedBox) {
                checkGiftBoxEnabledSeat()
            } else {
                if (selectedUuids.isEmpty()) {
                    selectUuid(lastSelectedUuid)
                }
            }

            notifyItemsChanged(range.toSet(), PAYLOAD_CHECKBOX)
        }
    }

    //移除已选中但不可赠送的座位
    private suspend fun checkGiftBoxEnabledSeat(): MutableSet<String> = withContext(dispatcher) {
        val seatUsers = currentList
        val iterator = selectedUuids.iterator()

        var seatUser: LiveSeat.SeatUser?
        while (iterator.hasNext()) {
            val seatUserUuid = iterator.next()
            seatUser = seatUsers.find { it.uuid == seatUserUuid }
            if (seatUser == null || !seatUser.isEnabled()) {
                iterator.remove()
            }
        }

        selectedUuids
    }

    companion object {
        /**
         * Marker payload that makes onBindViewHolder update only the checkbox.
         */
        private const val PAYLOAD_CHECKBOX = 0b00001011
    }
}
