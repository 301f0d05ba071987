/*
 * Shows an ordered list of story dialog lines, choosing each row's layout from the line's
 * character role and content type. Rows are bound through the aside, text, image or audio holders.
 * Mutating methods change the list under lock and fire the matching RecyclerView notification.
 * After a change, they pass the whole list to an optional listener outside the lock. The selected
 * line is shown through the row's activated state, and the attached LinearLayoutManager lets
 * appends near the bottom scroll into view.
 */
package com.velvoto.crucio.ui.ugc.storypublish.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.ugc.dialog.UgcDialogBean;
import com.velvoto.crucio.bean.ugc.CharacterModel;
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder;
import com.velvoto.crucio.ui.ugc.storypublish.StoryPublishRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import li.etc.skycommons.collections.CollectionUtil;
import li.etc.skycommons.lang.StringUtil;

/**
 * 新UGC 分角色对话#adapter
 */
public class UgcDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private final StoryPublishRepository repository;
    /**
     * Guards list changes and the selection. Every dispatchDataChanged call comes after its
     * synchronized block ends, so the listener never runs while the lock is held.
     */
    private final Object lock = new Object();
    /**
     * setDialogs copies elements into this list instead of keeping the caller's list. The same
     * instance is handed to the listener.
     */
    @NonNull
    private final List<UgcDialogBean> dialogs = new ArrayList<>();
    private OnAdapterDataChangedListener listener;
    /**
     * Set on attach and cleared on detach. While it is null, insertDialog skips the auto-scroll.
     */
    private LinearLayoutManager layoutManager;

    // 当前选中的dialog
    private UgcDialogBean selectedDialog;

    public UgcDialogAdapter(@NonNull StoryPublishRepository repository) {
        this.repository = repository;
    }

    /**
     * Role -1 maps to unassigned, 1 to right-side rows, 0 to the middle aside row, and any other
     * role to left-side rows. For side rows an unrecognized type counts as text. Example: role 2
     * with "audio" gives CHARACTER_LEFT_AUDIO (6), and role 1 with "video" gives
     * CHARACTER_RIGHT_TEXT (2).
     */
    @Override
    public int getItemViewType(int position) {
        UgcDialogBean ugcDialogBean = dialogs.get(position);
        switch (ugcDialogBean.getCharacter().role) {
            case -1:
                return Type.CHARACTER_UNASSIGNED;
            case 1:
                switch (ugcDialogBean.getDialog().type) {
                    case "image":
                        return Type.CHARACTER_RIGHT_IMAGE;
                    case "audio":
                        return Type.CHARACTER_RIGHT_AUDIO;
                    case "text":
                    default:
                        return Type.CHARACTER_RIGHT_TEXT;
                }
            case 0:
                return Type.CHARACTER_IN_MIDDLE;
            default:
                switch (ugcDialogBean.getDialog().type) {
                    case "image":
                        return Type.CHARACTER_LEFT_IMAGE;
                    case "audio":
                        return Type.CHARACTER_LEFT_AUDIO;
                    case "text":
                    default:
                        return Type.CHARACTER_LEFT_TEXT;
                }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // CHARACTER_UNASSIGNED has no case here, so unassigned lines get an UnsupportedViewHolder,
        // which onBindViewHolder's default branch leaves unbound.
        switch (viewType) {
            case Type.CHARACTER_IN_MIDDLE:
                return UgcDialogAsideViewHolder.create(parent);
            case Type.CHARACTER_RIGHT_TEXT:
                // Left and right variants share a holder class and differ only in the inflated
                // layout.
                return new UgcDialogTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugc_dialog_text_right, parent, false));
            case Type.CHARACTER_LEFT_TEXT:
                return new UgcDialogTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugc_dialog_text_left, parent, false));
            case Type.CHARACTER_RIGHT_IMAGE:
                return new UgcDialogImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugc_dialog_image_right, parent, false));
            case Type.CHARACTER_LEFT_IMAGE:
                return new UgcDialogImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugc_dialog_image_left, parent, false));
            case Type.CHARACTER_RIGHT_AUDIO:
                return new UgcDialogAudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugc_dialog_audio_right, parent, false));
            case Type.CHARACTER_LEFT_AUDIO:
                return new UgcDialogAudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ugc_dialog_audio_left, parent, false));
            default:
                return UnsupportedViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();

        UgcDialogBean ugcDialogBean = dialogs.get(position);
        // Position 0 has no previous line, so the first row always shows its avatar.
        UgcDialogBean prevUgcDialogBean = position >= 1 ? dialogs.get(position - 1) : null;

        boolean hideAvatar = false;
        if (prevUgcDialogBean != null) {
            String uuid = ugcDialogBean.getUser().uuid;
            String prevUuid = prevUgcDialogBean.getUser().uuid;
            // Consecutive lines by the same user hide the repeated avatar. If items 3 and 4 share
            // a user uuid, item 4 binds with hideAvatar true.
            hideAvatar = StringUtil.isEqual(uuid, prevUuid);
        }

        switch (itemViewType) {
            case Type.CHARACTER_IN_MIDDLE:
                ((UgcDialogAsideViewHolder) holder).bind(ugcDialogBean, hideAvatar);
                break;
            case Type.CHARACTER_RIGHT_TEXT:
            case Type.CHARACTER_LEFT_TEXT:
                ((UgcDialogTextViewHolder) holder).bind(ugcDialogBean, hideAvatar);
                break;
            case Type.CHARACTER_LEFT_IMAGE:
            case Type.CHARACTER_RIGHT_IMAGE:
                ((UgcDialogImageViewHolder) holder).bind(ugcDialogBean, hideAvatar);
                break;
            case Type.CHARACTER_RIGHT_AUDIO:
            case Type.CHARACTER_LEFT_AUDIO:
                ((UgcDialogAudioViewHolder) holder).bind(ugcDialogBean, hideAvatar, repository.getStoryUuid());
                break;
            default:
                break;
        }
        if (ugcDialogBean != null) {
            // Matching by dialog uuid keeps a bean replaced via updateDialog highlighted. Every
            // row is set explicitly because recycled views can still carry an old activated state.
            boolean selected = selectedDialog != null && StringUtil.isEqual(ugcDialogBean.getDialog().uuid, selectedDialog.getDialog().uuid);
            holder.itemView.setActivated(selected);
        }
    }

    /**
     * Returns the uuid of the line after the given one, or null if the list is empty, the line is
     * missing, or it is last. Example: with three lines and the given one at index 2, index
     * becomes 3, which is not below 3, so null.
     */
    public String getNextDialogUuid(UgcDialogBean ugcDialogBean) {
        if (CollectionUtil.isEmpty(dialogs)) {
            return null;
        }

        int size = dialogs.size();
        int index = indexOfDialog(ugcDialogBean.getDialog().uuid);
        if (index < 0) {
            return null;
        }

        index += 1;
        if (index < size) {
            return dialogs.get(index).getDialog().uuid;
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return dialogs.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Requires a LinearLayoutManager or a subclass, because any other manager fails this cast.
        // Without a manager the field stays null.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        layoutManager = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Replaces every line with the given ones and refreshes all rows. The listener is notified
     * even when the new list is empty.
     */
    public void setDialogs(List<UgcDialogBean> ugcDialogBeans) {
        synchronized (lock) {
            if (dialogs.size() > 0) {
                dialogs.clear();
            }
            dialogs.addAll(ugcDialogBeans);
            notifyDataSetChanged();
        }
        dispatchDataChanged();
    }

    /**
     * 插入一个新 dialog
     *
     * @param insertBeforeDialogUuid dialog在这个dialog之前，没有则在尾部
     */
    public void insertDialog(UgcDialogBean ugcDialogBean, String insertBeforeDialogUuid) {
        int index;
        // The size is read before inserting, so index == size later means the line was appended.
        int size = dialogs.size();
        synchronized (lock) {
            if (TextUtils.isEmpty(insertBeforeDialogUuid)) {
                dialogs.add(ugcDialogBean);
                index = size;
            } else {
                // A uuid not found in the list falls back to appending, the same as an empty one.
                int beforeIndex = indexOfDialog(insertBeforeDialogUuid);
                if (beforeIndex >= 0) {
                    index = beforeIndex;
                    dialogs.add(index, ugcDialogBean);
                } else {
                    dialogs.add(ugcDialogBean);
                    index = size;
                }
            }
            notifyItemInserted(index);
        }

        if (layoutManager != null) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // Example: with 10 lines before the insert, a last visible position of 8 gives 10 >=
            // 10, so the view scrolls to new item 10. A position of 7 gives 9, and nothing
            // scrolls. When nothing is visible the position is -1, so the view scrolls only if the
            // list had at most one line.
            if (index == size && lastVisibleItemPosition + 2 >= size) {
                // 列表接近底部时滚动到尾部新插入的dialog
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }

        dispatchDataChanged();
    }

    /**
     * Empty input does nothing. A single uuid uses removeDialog for a per-row removal animation.
     * Several uuids are removed together, followed by a full refresh.
     */
    public void removeDialogs(List<String> dialogUuids) {
        if (CollectionUtil.isEmpty(dialogUuids)) {
            return;
        }
        if (dialogUuids.size() == 1) {
            removeDialog(dialogUuids.get(0));
            return;
        }

        synchronized (lock) {
            List<UgcDialogBean> removedDialogBeans = new ArrayList<>();
            for (String dialogUuid : dialogUuids) {
                UgcDialogBean ugcDialogBean = findDialog(dialogUuid);
                if (ugcDialogBean != null) {
                    removedDialogBeans.add(ugcDialogBean);
                }
            }
            dialogs.removeAll(removedDialogBeans);
            notifyDataSetChanged();
        }
        // Runs even when none of the uuids matched.
        dispatchDataChanged();
    }

    private void removeDialog(String dialogUuid) {
        // An empty uuid, or one not in the list, returns before dispatchDataChanged, so the
        // listener hears nothing.
        if (TextUtils.isEmpty(dialogUuid)) {
            return;
        }

        synchronized (lock) {
            int index = indexOfDialog(dialogUuid);
            if (index < 0) {
                return;
            }

            dialogs.remove(index);
            notifyItemRemoved(index);
        }
        dispatchDataChanged();
    }

    /**
     * Replaces the line whose dialog uuid matches and rebinds only that row. With no match it
     * returns without notifying anyone.
     */
    public void updateDialog(UgcDialogBean ugcDialogBean) {
        synchronized (lock) {
            int index = indexOfDialog(ugcDialogBean.getDialog().uuid);
            if (index < 0) {
                return;
            }
            dialogs.set(index, ugcDialogBean);
            notifyItemChanged(index);
        }
        dispatchDataChanged();
    }

    /**
     * 更新角色
     */
    public void updateCharacters(Map<String, CharacterModel> characterModels) {
        // Swaps each line's character, looked up by the dialog's characterUuid, into the bean
        // itself. Lines with no entry in the map keep their character. An empty list skips the
        // refresh and the dispatch.
        synchronized (lock) {
            if (CollectionUtil.isEmpty(dialogs)) {
                return;
            }

            for (UgcDialogBean ugcDialogBean : dialogs) {
                CharacterModel characterModel = characterModels.get(ugcDialogBean.getDialog().characterUuid);
                if (characterModel != null) {
                    ugcDialogBean.setCharacter(characterModel);
                }
            }
            // A full refresh is needed because a new role can change the view type. For example,
            // role 1 changing to 0 turns a right text row into the aside row.
            notifyDataSetChanged();
        }
        dispatchDataChanged();
    }

    /**
     * Linear scan for the first match. It returns -1 when the line is absent, which callers treat
     * as not found.
     */
    private int indexOfDialog(String dialogUuid) {
        if (CollectionUtil.isEmpty(dialogs)) {
            return -1;
        }

        int size = dialogs.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            UgcDialogBean ugcDialogBean = dialogs.get(i);
            if (StringUtil.isEqual(ugcDialogBean.getDialog().uuid, dialogUuid)) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return -1;
        }
        return index;
    }

    private UgcDialogBean findDialog(String dialogUuid) {
        if (CollectionUtil.isEmpty(dialogs)) {
            return null;
        }

        int size = dialogs.size();
        UgcDialogBean returnUgcDialogBean = null;
        for (int i = 0; i < size; i++) {
            UgcDialogBean ugcDialogBean = dialogs.get(i);
            if (StringUtil.isEqual(ugcDialogBean.getDialog().uuid, dialogUuid)) {
                returnUgcDialogBean = ugcDialogBean;
                break;
            }
        }
        return returnUgcDialogBean;
    }

    /**
     * Passing selected false or a null bean clears the selection. All rows are rebound so the old
     * highlight goes away, and the listener is not called.
     */
    public void setSelectedDialog(boolean selected, UgcDialogBean selectedDialog) {
        synchronized (lock) {
            if (selected && selectedDialog != null) {
                this.selectedDialog = selectedDialog;
            } else {
                this.selectedDialog = null;
            }
            notifyDataSetChanged();
        }
    }

    public void setSimpleDataChangedListener(OnAdapterDataChangedListener listener) {
        this.listener = listener;
    }

    private void dispatchDataChanged() {
        if (listener != null) {
            // Passes the adapter's own list, not a copy.
            listener.onAdapterDataChanged(dialogs);
        }
    }

    public interface OnAdapterDataChangedListener {
        void onAdapterDataChanged(@NonNull List<UgcDialogBean> ugcDialogBeans);
    }

    /**
     * Values only need to be distinct. getItemViewType, onCreateViewHolder and onBindViewHolder
     * all switch on them, so a new type must be added to all three.
     */
    interface Type {
        // 旁白
        int CHARACTER_IN_MIDDLE = 0;
        // 左容器
        int CHARACTER_LEFT_TEXT = 1;
        int CHARACTER_LEFT_IMAGE = 5;
        int CHARACTER_LEFT_AUDIO = 6;
        // 右容器
        int CHARACTER_RIGHT_TEXT = 2;
        int CHARACTER_RIGHT_IMAGE = 4;
        int CHARACTER_RIGHT_AUDIO = 7;
        // 未定义角色
        int CHARACTER_UNASSIGNED = 3;
    }
}
