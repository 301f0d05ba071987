/*
 * Shows a chapter-picking screen: a header with a close icon, a scrollable list of chapters, and a
 * full-width confirm button, driven by a view model's UI state and chapter list.
 * SelectChapterScreen collects both flows, starts the view model's restore and observe work, and
 * hands plain values plus method references to SelectChapterContent. SelectChapterContent shows a
 * spinner, an error layout or the chapter list depending on the state, and shows the confirm bar
 * in every state. Chapter taps and confirm go straight back to the view model, which owns the
 * selection; each row only reads its chapter's flags to pick colour and icon.
 */
@file:JvmName("VideoHighlightUgcSelectChapterComposeKt")

package com.velvoto.crucio.feature.video_highlight.ugc.select_story

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.crucio.R
import unnamed.AppTextStyles
import unnamed.BottomSheet
import unnamed.SimpleScaffold
import unnamed.ThemeColors2 as ThemeColors
import unnamed.EmptyStateErrorLayout
import com.velvoto.compose.theme.ui.LoadingView
import androidx.compose.runtime.currentComposer
import unnamed.UiState
import unnamed.VideoHighlightChapter
import unnamed.WindowInsetsExt
import unnamed.lazyColumnModifier

@Composable
internal fun ChapterListContent(
    chapters: List<VideoHighlightChapter>,
    onChapterClick: (VideoHighlightChapter) -> Unit
) {
    val listState = rememberLazyListState()
    // rememberSaveable keeps the flag across configuration changes and process restore, so
    // returning to the screen does not pull the user back to the selected row.
    val scrolledToSelectedState = rememberSaveable { mutableStateOf(false) }
    // Scrolls to the selected chapter once; the flag survives recreation
    LaunchedEffect(chapters) {
        if (!scrolledToSelectedState.value) {
            val selectedIndex = chapters.indexOfFirst { it.isSelected }
            // If no chapter is selected, indexOfFirst returns -1 and the flag stays false. A later
            // list that has a selection will still trigger one scroll. Example: the selected
            // chapter sits at index 7, so the list jumps to item 7 and the flag becomes true.
            if (selectedIndex >= 0) {
                listState.scrollToItem(selectedIndex)
                scrolledToSelectedState.value = true
            }
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().lazyColumnModifier(listState, 20.dp, false, true),
        state = listState,
        contentPadding = PaddingValues(bottom = 10.dp)
    ) {
        this.items(chapters) {
            // ChapterItem's click lambda takes no parameter, so this it is the outer chapter from
            // items(chapters).
            ChapterItem(it) {
                onChapterClick(it)
            }
        }
    }
}

@Composable
internal fun ChapterItem(chapter: VideoHighlightChapter, onClick: () -> Unit) {
    // Computed once and shared by both texts, so the number and the title always use the same
    // colour.
    val color = if (chapter.isSelected) {
        ThemeColors.current.textAccent1
    } else {
        ThemeColors.current.textPrimary(alpha = 1f)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The lock icon takes precedence when both flags are true. With neither flag set, no icon
        // and no spacer are drawn, so the text starts at the row padding.
        if (chapter.showRegularLockIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_v5_lock),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = ThemeColors.current.textPrimary(alpha = 0.2f)
            )
            Spacer(modifier = Modifier.width(5.dp))
        } else if (chapter.showVipUnlockIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_svip_round),
                contentDescription = null,
                modifier = Modifier.size(width = 24.dp, height = 15.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
        // chapter.index is zero-based and shown one-based, so index 0 is labelled as chapter 1.
        Text(
            text = "第${chapter.index + 1}话",
            color = color,
            fontSize = 16.sp,
            style = AppTextStyles.body
        )
        Spacer(modifier = Modifier.width(20.dp))
        // Only the title is capped at one line with an ellipsis. The number label keeps its full
        // width and a long title cannot push it out.
        Text(
            text = chapter.title,
            color = color,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTextStyles.body
        )
    }
}

@Composable
internal fun SelectChapterBottomBar(onConfirm: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsetsExt.getBottomBarInsets(currentComposer))
            .padding(top = 15.dp, start = 40.dp, bottom = 20.dp, end = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ThemeButton.Button(
            modifier = Modifier.fillMaxWidth(),
            style = ThemeButton.ThemeStyle.ACCENT_1_FILL,
            content = {
                Text(text = "确认")
            },
            onClick = onConfirm,
        )
    }
}

@Composable
internal fun SelectChapterContent(
    uiState: UiState,
    chapters: List<VideoHighlightChapter>,
    onConfirm: () -> Unit,
    onChapterClick: (VideoHighlightChapter) -> Unit,
    onClose: () -> Unit
) {
    // The bottom bar is outside the state switch, so the confirm button shows during Loading and
    // Error as well as Content.
    SimpleScaffold(
        topBar = {
            SelectChapterTopBar()
        },
        contents = {
            when (uiState) {
                // The view model starts in Loading, so the spinner shows before the first load starts.
                is UiState.Loading -> {
                    Box(contentAlignment = Alignment.Center) {
                        LoadingView(visible = true)
                    }
                }

                is UiState.Error -> {
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        EmptyStateErrorLayout(uiState, onRetry = onClose)
                    }
                }

                // The chapter list is composed only in Content, so its saved scroll flag is
                // created when data is ready.
                is UiState.Content -> {
                    ChapterListContent(chapters, onChapterClick)
                }
            }
        },
        bottomBar = {
            SelectChapterBottomBar(
                onConfirm = onConfirm
            )
        }
    )
}

@Composable
internal fun SelectChapterScreen(viewModel: VideoHighlightUgcSelectChapterViewModel = viewModel()) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val chapters = viewModel.chapters.collectAsStateWithLifecycle()

    val activity = LocalActivity.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
    // Both effects are keyed on Unit. Each runs once when the screen enters composition, not on
    // recomposition. They run again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.restore(lifecycleOwner)
    }
    LaunchedEffect(Unit) {
        viewModel.observe(lifecycleOwner, context, activity)
    }

    // The chapter list is passed in every state, but SelectChapterContent reads it only in
    // Content.
    SelectChapterContent(
        uiState = uiState.value,
        chapters = chapters.value,
        onConfirm = viewModel::onConfirm,
        onChapterClick = viewModel::onChapterClick,
        onClose = viewModel::onClose
    )
}

@Composable
internal fun SelectChapterTopBar() {
    val onBackDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    // If no dispatcher owner is provided, this is null and tapping the close icon does nothing.
    val onBackDispatcher = onBackDispatcherOwner?.onBackPressedDispatcher
    // The close icon forwards to the dispatcher's onBackPressed. Closing therefore follows
    // whatever back handling is registered, not a direct callback.
    BottomSheet(
        title = {
            Text(text = "选择当前设定对应的章节")
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = null,
                modifier = Modifier.clickable { onBackDispatcher?.onBackPressed() }
            )
        }
    )
}
