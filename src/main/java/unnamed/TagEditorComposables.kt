/*
 * Builds the Compose UI for a tag editor: a text input for creating tags, a scrolling flow of the
 * selected tags and an optional lazy list of recommended tag groups. TagEditorScreen collects the
 * view model's tag groups, selected tags and recommend flag, then passes plain values and
 * remembered callbacks down to TagEditorContent, which hands them to PersonaScaffold.
 * UgcCollectionTag2Content stacks the input row, a count row, SelectedTagsSection and, when
 * showRecommend is true, RecommendTagsSection. The chip composables draw single tags as pill
 * shapes whose clicks show no ripple.
 */
@file:JvmName("TagEditorComposables")

package unnamed

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.byValue
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.then
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velvoto.crucio.feature.tag.editor.TagEditorViewModel
import com.velvoto.theme.R

/**
 * The typed text lives in local state owned by this section, so the parent never sees the field's
 * contents. It only receives text through onInputText when a submit happens.
 */
@Composable
fun InputTagSection(
  modifier: Modifier,
  onInputText: (String) -> Unit
) {
  val inputTextFieldState = rememberTextFieldState()
  // The validator is remembered, so one instance is reused across recompositions. byValue runs it
  // on every edit, and because of the then chain below it runs before the length cap.
  val inputTransformation: InputTransformation = InputTransformation.byValue(remember { InputTagValidator(2) })
  // maxLength rejects any edit that would make the text longer than 20 characters. For example,
  // pasting 5 characters into 18 leaves the field unchanged rather than cutting the paste short.
  val maxLengthTransformation: InputTransformation = InputTransformation.maxLength(20)
  // Keyed on onInputText, so a new callback from the parent yields a new submit object. The Done
  // key and the add button both use this one object, so the two paths submit the same way.
  val inputTagSubmit = remember(onInputText) {
    ActionInvoker2(inputTextFieldState, onInputText, 23)
  }
  val textFieldColor = ThemeTextField.colors(containerColor = Color.Transparent)
  // Done is the IME action so that the keyboard action handler below is the one that fires on the
  // Done key.
  val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
  val keyboardActions = remember(inputTagSubmit) { KeyboardActionLambda(inputTagSubmit, 0) }

  Row(
    modifier
      .fillMaxWidth()
      .padding(horizontal = 20.dp)
      .height(45.dp)
      .background(ThemeColors2.colors.overlay(0.03f), CircleShape),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
    ) {
    // weight(1f) makes the field take whatever width is left after the add button and the trailing
    // spacer are measured.
    TextField(
      modifier = Modifier.weight(1f).height(45.dp),
      state = inputTextFieldState,
      placeholder = ComposableLambdaHolder.lambda4 as @Composable () -> Unit,
      inputTransformation = inputTransformation.then(maxLengthTransformation),
      keyboardOptions = keyboardOptions,
      onKeyboardAction = keyboardActions,
      lineLimits = TextFieldLineLimits.SingleLine,
      colors = textFieldColor,
      contentPadding = PaddingValues(horizontal = 15.dp)
    )

    // The add button reuses inputTagSubmit, cast to a no-argument function. Clicking it goes
    // through the same object as the keyboard Done key.
    Box(
      Modifier
        .height(30.dp)
        .clip(CircleShape)
        .background(Color.Transparent)
        .clickable(onClick = remember(inputTagSubmit) { @Suppress("UNCHECKED_CAST") ClickableAction(inputTagSubmit as () -> Unit, 13) })
        .padding(horizontal = 10.dp),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = "添加",
        color = ThemeColors2.defaultColors.primary,
        style = AppTextStyles.actionLabel
      )
    }

    // Keeps the button from touching the rounded end of the pill background.
    Spacer(modifier = Modifier.width(8.dp))
  }
}

/**
 * With an empty list the box still takes its weighted height and background but shows nothing
 * inside.
 */
@Composable
fun SelectedTagsSection(
  selectedTagsList: List<String>,
  onClickDeleteTag: (String) -> Unit,
  modifier: Modifier
) {
  // Only the raw number is passed on (offset.value, here 10f), not a pixel value.
  val offset = 10.dp
  val scrollState = rememberScrollState()
  // Modifier order matters here. The layer and the draw step come before verticalScroll, so they
  // apply to the fixed viewport rather than to the scrolled content. The padding comes after it,
  // so it scrolls with the tags.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .background(ThemeColors2.colors.background)
      // 离屏合成，配合 drawWithContent 按滚动状态绘制
      .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
      .drawWithContent(ScrollEdgeGradientAction(offset.value, scrollState, 2) as ContentDrawScope.() -> Unit)
      .verticalScroll(scrollState)
      .padding(horizontal = 20.dp),
    contentAlignment = Alignment.TopStart
  ) {
    if (selectedTagsList.isNotEmpty()) {
      // The bottom padding keeps the last row of chips clear of the lower edge when the list is
      // scrolled to the end.
      FlowRow(
        Modifier
          .fillMaxWidth()
          .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
      ) {
        SelectedTagsItems(selectedTagsList, onClickDeleteTag)
      }
    }
  }
}

@Composable
fun RecommendTagsSection(
  recommendTagsList: List<StringEvent>,
  onClickSelectTag: (String) -> Unit,
  onClickGroup: (StringEvent) -> Unit,
  modifier: Modifier
) {
  // The same state object goes to both lazyColumnModifier and the LazyColumn, so the modifier
  // reads the list's real scroll position.
  val listState = rememberLazyListState()

  LazyColumn(
    modifier = modifier
      .background(ThemeColors2.colors.surface, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
      .lazyColumnModifier(listState, 15.dp, true, false),
    state = listState
  ) {
    // The items are produced by invoking ActionDispatcher2 with this LazyListScope as its
    // receiver.
    ActionDispatcher2(recommendTagsList, onClickSelectTag, onClickGroup, 27).invoke(this)
  }
}

/**
 * Shows a group title above a wrapping row of tags. TagGroupItems receives both the select
 * callback and the custom-tag callback.
 */
@Composable
fun TagGroupSection(
  tagGroup: StringEvent,
  onClickSelectTag: (String) -> Unit,
  onClickCustomTag: () -> Unit
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = tagGroup.title,
      color = ThemeColors2.colors.content(0.9f),
      fontSize = 16.sp,
    )
    Spacer(Modifier.height(16.dp))
    FlowRow(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      TagGroupItems(tagGroup, onClickSelectTag, onClickCustomTag)
    }
  }
}

/**
 * collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the flows
 * are not read while the screen is in the background.
 */
@Composable
fun TagEditorScreen(viewModel: TagEditorViewModel) {
  val tagGroupsState = viewModel.tagGroups.collectAsStateWithLifecycle()
  val selectedTagsState = viewModel.selectedTags.collectAsStateWithLifecycle()
  val showRecommendState = viewModel.showRecommend.collectAsStateWithLifecycle()

  // This is null when no back dispatcher owner is provided, and it is passed unchanged into
  // BackPressedAction.
  val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
  val activity = LocalActivity.current
  // Reading value here subscribes this composable, so an emission from any of the three flows
  // recomposes the whole screen.
  val showRecommendSection = showRecommendState.value
  val tagGroupList = tagGroupsState.value
  val selectedTagList = selectedTagsState.value

  // Each callback is remembered with the object it captures as its key. TagEditorContent therefore
  // gets the same instances until viewModel, the dispatcher or the activity changes.
  TagEditorContent(
    showRecommend = showRecommendSection,
    tagGroups = tagGroupList,
    selectedTags = selectedTagList,
    onBackPress = remember(onBackPressedDispatcher) {
      BackPressedAction(onBackPressedDispatcher, 6)
    },
    onClickTag = remember(viewModel) { TagEditorActionLambda(viewModel, 0) as (String) -> Unit },
    onClickGroup = remember(viewModel) { TagEditorActionLambda(viewModel, 1) as (StringEvent) -> Unit },
    onCreateTag = remember(viewModel) { TagEditorActionLambda(viewModel, 2) as (String) -> Unit },
    onDone = remember(activity, selectedTagsState) {
      // The key is the State holder, not the list, so this lambda is not rebuilt each time the
      // selected tags change.
      ActionInvoker2(activity, selectedTagsState, 26) as () -> Unit
    }
  )
}

/**
 * Holds no state itself. Every value and callback is forwarded into one content object given to
 * PersonaScaffold.
 */
@Composable
fun TagEditorContent(
  showRecommend: Boolean,
  tagGroups: List<StringEvent>,
  selectedTags: List<String>,
  onBackPress: () -> Unit,
  onClickTag: (String) -> Unit,
  onClickGroup: (StringEvent) -> Unit,
  onCreateTag: (String) -> Unit,
  onDone: () -> Unit
) {
  PersonaScaffold(
    content = TagEditorContentLambda2(onBackPress, onDone, showRecommend, tagGroups, selectedTags, onClickTag, onClickGroup, onCreateTag)
  )
}

@Composable
fun UgcCollectionTag2Content(
  showRecommend: Boolean,
  tagGroups: List<StringEvent>,
  selectedTags: List<String>,
  onClickTag: (String) -> Unit,
  onClickGroup: (StringEvent) -> Unit,
  onCreateTag: (String) -> Unit,
  modifier: Modifier = Modifier
) {
  // The context is used only by the tag-rules link callback, and that callback is remembered with
  // the context as its key.
  val context = LocalContext.current

  // imePadding adds bottom padding equal to the keyboard height, so the weighted sections shrink
  // instead of sliding under the keyboard.
  Column(
    modifier
      .fillMaxSize()
      .imePadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    InputTagSection(
      modifier = Modifier.padding(top = 20.dp),
      onInputText = onCreateTag
    )

    // 已添加标签 数量提示
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 15.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The count is display text only. Nothing in this composable stops a ninth tag from being
      // added.
      Text(
        text = "已添加标签 ${selectedTags.size}/8",
        color = ThemeColors2.colors.content(0.8f),
        fontSize = 14.sp
      )
      // indication = null removes the press ripple. The link's own remembered interaction source
      // keeps its click state separate from the other elements.
      Text(
        text = "标签规则",
        modifier = Modifier.clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = null,
          onClick = remember(context) { SettingItemAction(context, 24) as () -> Unit }
        ),
        color = ThemeColors2.colors.content(0.4f),
        fontSize = 12.sp
      )
    }

    // 已选标签列表
    SelectedTagsSection(
      selectedTagsList = selectedTags,
      onClickDeleteTag = onClickTag,
      modifier = Modifier.weight(0.3f)
    )

    // Row weights split the spare height among the children that are present. When this branch is
    // skipped, the 0.3 section is the only weighted child and fills all of the remaining height,
    // not 30 percent of it.
    if (showRecommend) {
      RecommendTagsSection(
        recommendTagsList = tagGroups,
        onClickSelectTag = onClickTag,
        onClickGroup = onClickGroup,
        modifier = Modifier.weight(0.7f)
      )
    }
  }
}

/**
 * The caller owns the expanded state. This composable only turns the arrow 180 degrees when
 * expanded is true and calls onToggleExpand on click.
 */
@Composable
fun TagExpandButton(
  expanded: Boolean,
  onToggleExpand: () -> Unit
) {
  Box(
    modifier = Modifier
      .heightIn(min = 28.dp)
      .width(40.dp)
      .background(ThemeColors2.colors.overlay(0.03f), CircleShape)
      .border(1.dp, ThemeColors2.colors.overlay(0.03f), CircleShape)
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onToggleExpand
      ),
    contentAlignment = Alignment.Center
  ) {
    Icon(
      painter = painterResource(R.drawable.ic_theme_arrow_down),
      contentDescription = null,
      tint = ThemeColors2.colors.content(0.6f),
      modifier = Modifier
        .size(16.dp)
        .rotate(if (expanded) 180f else 0f)
    )
  }
}

/**
 * The whole chip is clickable, not just the close icon, so a tap on the tag text also calls
 * onClick.
 */
@Composable
fun SelectedTagChip(tag: String, onClick: () -> Unit) {
  Row(
    modifier = Modifier
      .heightIn(min = 28.dp)
      .background(ThemeColors2.colors.overlay(0.03f), CircleShape)
      .border(1.dp, ThemeColors2.colors.overlay(0.03f), CircleShape)
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
      )
      .padding(start = 12.dp, end = 8.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Center
  ) {
    Text(
      text = tag,
      color = ThemeColors2.colors.content(0.8f),
      fontSize = 13.sp
    )
    Spacer(modifier = Modifier.width(2.dp))
    // The icon has no content description and is not clickable on its own; the row's click handler
    // covers it.
    Icon(
      painter = painterResource(R.drawable.ic_theme_close),
      contentDescription = null,
      tint = ThemeColors2.colors.content(0.2f),
      modifier = Modifier.size(14.dp)
    )
  }
}

/**
 * A selected chip uses primary at 10 percent alpha for its background and plain primary for its
 * border and text. An unselected chip uses the same 3 percent overlay for its background and
 * border, so its border does not show.
 */
@Composable
fun TagSelectableChip(tag: String, selected: Boolean, onClick: () -> Unit) {
  val backgroundColor = if (selected) ThemeColors2.colors.primary.copy(alpha = 0.1f) else ThemeColors2.colors.overlay(0.03f)
  val borderColor = if (selected) ThemeColors2.colors.primary else ThemeColors2.colors.overlay(0.03f)
  val contentColor = if (selected) ThemeColors2.colors.primary else ThemeColors2.colors.content(0.4f)

  // The padding is applied after clickable, so it sits inside the touch area and the whole pill
  // responds to taps.
  Box(
    modifier = Modifier
      .heightIn(min = 28.dp)
      .background(backgroundColor, CircleShape)
      .border(1.dp, borderColor, CircleShape)
      .clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
      )
      .padding(horizontal = 10.dp, vertical = 5.dp),
    contentAlignment = Alignment.Center
  ) {
    Text(
      text = tag,
      color = contentColor,
      fontSize = 13.sp
    )
  }
}
