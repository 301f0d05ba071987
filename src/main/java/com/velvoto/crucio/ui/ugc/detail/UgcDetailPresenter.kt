/*
 * Drives a collection screen whose story list is paged by a StoryPager that calls back into
 * loadStoryPage, with the results pushed into a UgcDetailAdapter. User actions from menus and
 * dialogs either open another screen or run a UgcApi flow on the IO dispatcher, collected in the
 * view's lifecycleScope, with a loading dialog and a toast handler for errors. State shared with
 * other screens lives in the repository: currentIndex and storyUuid record what was launched, and
 * onResume reads them to decide what to reload. bindView or initialize must run before paging
 * starts.
 */
package com.velvoto.crucio.ui.ugc.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.util.Pair
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import app.model.ugc.UgcCollection
import com.velvoto.crucio.events.AppLinkEvent
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.catchApiError
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import com.velvoto.crucio.page.ScrollEndListener
import com.velvoto.crucio.page.StoryPager
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.feature.share.dialog.UgcShareDialog as ShareDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailAdapter
import com.velvoto.crucio.ui.ugc.detail.tools.AuthorMenu
import ugc.menu.StoryMenu
import com.velvoto.crucio.ui.ugc.detail.tools.UgcDetailEventProcessor
import com.velvoto.crucio.ui.ugc.detail.contract.UgcDetailView
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.ui.ugc.storyinfo.StoryInfoEditDialog
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.ui.ugc.storypublish.UgcPublishActivity
import unnamed.StoryDialog
import com.velvoto.crucio.ui.story.dialog.cooperation.CooperationDialog
import com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.organizer.CooperationOrganizerDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment as LoadingDialog
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.cancelChildren
import app.util2.DialogUtils as DialogHelper
import app.model.ugc.UgcStory
import unnamed.ShareEntity

/**
 * Presenter for the collection detail screen: pages stories through StoryPager, runs cooperation
 * API calls and opens menus and dialogs; every request runs in the view's lifecycle scope.
 */
class UgcDetailPresenter(
    private val view: UgcDetailView,
    private val repository: UgcDetailRepository
) : LifecycleObserver, StoryPager.Listener {
    /**
     * One adapter instance for the presenter's lifetime; page loads, single-story refreshes,
     * renames and removals all mutate it in place.
     */
    private val adapter = UgcDetailAdapter()
    /**
     * Holds the paging cursor and hasMore flag that loadStoryPage writes and resumeBehavior reads.
     */
    private val storyPager = StoryPager()

    init {
        // The event processor is registered before the presenter, so it is added to the lifecycle
        // first.
        view.lifecycle.addObserver(UgcDetailEventProcessor(this, view))
        view.lifecycle.addObserver(this)
    }

    fun bindView() {
        view.setToolbarTitle(repository.collectionName)
        view.hideLoading()
        view.setAdapter(adapter)
        // Scrolling to the end asks the pager for the next page, passing this presenter as the
        // listener.
        view.addScrollListener(ScrollEndListener { storyPager.loadNext(this) })
        // Starts the first page load only after the adapter is attached, so rows have a target.
        loadStories()
    }

    /**
     * Called by the owner when the screen goes away; pending API callbacks that touch the view are
     * dropped by cancelling the requests still running in the view's scope.
     */
    fun dispose() {
        view.lifecycleScope.coroutineContext.cancelChildren()
    }

    /**
     * Runs on every resume, including the first, but resumeBehavior does nothing while
     * currentIndex is -1.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumeBehavior()
    }

    private fun loadStories() {
        storyPager.refresh(this)
    }

    private fun showOfflineDialog() {
        // The negative button passes null, so cancelling only dismisses the dialog.
        AppAlertDialog.AlertBuilder(view.getFragmentActivity())
            .setMessage(App.getContext().getString(R.string.offline_collection_message))
            .setPositiveButton(R.string.offline_message_sure) { _: DialogInterface, _: Int ->
                confirmOfflineCollection()
            }
            .setNegativeButton(R.string.offline_message_cancel, null)
            .show()
    }

    private fun confirmOfflineCollection() {
        // The loading dialog is dismissed in onCompletion, which runs on both success and error.
        LoadingDialog.create(false).show(view.getFragmentActivity().supportFragmentManager)
        view.lifecycleScope.launch {
            // onCompletion sits before catchApiError, so the dialog closes before the error toast
            // shows; success reloads the list from the start.
            UgcApi.collectionOffline(repository.collectionUuid).flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialog.dismiss(view.getFragmentActivity().supportFragmentManager) }
                .catchApiError(OfflineErrorToastHandler)
                .collect {
                    loadStories()
                }
        }
    }

    private fun reonlineCollection() {
        // Same pattern as confirmOfflineCollection: loading dialog, API flow, then a full reload
        // on success.
        LoadingDialog.create(false).show(view.getFragmentActivity().supportFragmentManager)
        view.lifecycleScope.launch {
            UgcApi.collectionReOnline(repository.collectionUuid).flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialog.dismiss(view.getFragmentActivity().supportFragmentManager) }
                .catchApiError(OnlineErrorToastHandler)
                .collect {
                    loadStories()
                }
        }
    }

    private fun submitStory(storyUuid: String) {
        LoadingDialog.create().show(view.getFragmentActivity().supportFragmentManager)
        view.lifecycleScope.launch {
            // Checks the story's submit status before the submit screen opens; any failure only
            // shows a toast.
            UgcApi.storyCheckSubmitStatus(storyUuid).flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialog.dismiss(view.getFragmentActivity().supportFragmentManager) }
                .catchApiError(SubmitErrorToastHandler)
                .collect { response ->
                    val result: String? = response.data?.let { JSON.toJSONString(it) }
                    UgcSubmitActivity.start(
                        view.getFragmentActivity(),
                        storyUuid,
                        repository.collection.coverUuid,
                        repository.collection.coverRequired,
                        result
                    )
                }
        }
    }

    private fun resumeBehavior() {
        // Set by publishNewStory (0) and editStory (1) before leaving this screen, so the value
        // says what the user just came back from.
        val currentBehavior = repository.currentIndex
        // -1: nothing pending
        if (currentBehavior == -1) {
            return
        }

        // 0: back from publishing a new story
        if (currentBehavior == 0) {
            // In reverse order a new story sits at the top, so the whole list is reloaded from the
            // start.
            if (repository.isReverse) {
                loadStories()
            } else {
                // The cursor is an android.util.Pair of the last cursor and the hasMore flag.
                val pair = storyPager.cursor
                val uuid = pair.first
                val hasMore = pair.second
                // If paging had reached the end, for example ("abc", false), the flag is set back
                // to true so loadNext can fetch the new story appended after "abc"; a null flag or
                // empty uuid skips this.
                if (hasMore == false && !uuid.isNullOrEmpty()) {
                    storyPager.setCursor(uuid, true)
                    storyPager.loadNext(this)
                }
                // Runs in both branches of the hasMore check above, after any next-page request
                // has been started.
                loadFirstPage()
            }
        } else if (currentBehavior == 1) {
            // 1: back from editing a story
            val currentEditorUgcStoryUuid = repository.storyUuid
            if (currentEditorUgcStoryUuid.isNullOrEmpty()) {
                // An empty uuid returns here, before the reset below, so currentIndex stays at 1.
                return
            }

            loadUgcStoryItem(currentEditorUgcStoryUuid)
            // Cleared after the reload starts so a later resume cannot refresh the same story
            // again.
            repository.storyUuid = null
        }

        // Resetting to -1 makes later resumes no-ops until another publish or edit sets it again.
        repository.currentIndex = -1
    }

    fun publishNewStory() {
        val collectionUuid = repository.collectionUuid
        // With an empty collection uuid nothing is launched and currentIndex is left unchanged.
        if (collectionUuid.isNotEmpty()) {
            // Must be set before starting the publish screen so that onResume after returning sees
            // it.
            repository.currentIndex = 0

            val params = UgcPublish2Repository.buildCollectionArgs(collectionUuid, gotoDetail = false)
            UgcPublishActivity.start(view.getFragmentActivity(), params)
        }
    }

    private fun loadUgcStoryItem(ugcStoryUuid: String) {
        view.lifecycleScope.launch {
            // Errors from the single-story refresh are swallowed, leaving the old row as it was.
            repository.refreshStory(ugcStoryUuid).flowOn(Dispatchers.IO)
                .catch { IgnoreErrorHandler(it) }
                .collect { ugcStory: UgcStory ->
                    if ("offline" == ugcStory.statusIcon) {
                        loadStories()
                        return@collect
                    }

                    adapter.updateStory(ugcStory)
                    view.hideLoading()
                }
        }
    }

    fun showAuthorMenu(authorView: View) {
        AuthorMenu(view.getFragmentActivity()).show(authorView, repository.collection, object : AuthorMenu.Listener {
            override fun onShareCollection() {
                shareCollection()
            }

            override fun onCooperation() {
                // The cooperation dialog is opened with type 2 from the author menu.
                showCooperationDialog(2)
            }

            override fun onDeleteCollection() {
                showRemoveCollectionDialog()
            }

            override fun onExitCooperation() {
                showExitDialog()
            }

            override fun onOfflineCollection() {
                showOfflineDialog()
            }

            override fun onOnlineCollection() {
                reonlineCollection()
            }
        })
    }

    fun showCollectionEditor() {
        view.getFragmentActivity().startActivity(UgcCollectionEditorFragment.createIntent(view.getFragmentActivity(), repository.collectionUuid))
    }

    fun showStoryMenu(authorView: View, ugcStoryBean: UgcStory) {
        StoryMenu(view.getFragmentActivity()).show(authorView, ugcStoryBean, object : StoryMenu.Listener {
            override fun onShareStory(storyUuid: String) {
                shareStory(storyUuid)
            }

            override fun onPreviewStory(storyUuid: String) {
                previewStory(storyUuid)
            }

            override fun onRemoveStory(storyUuid: String) {
                removeStory(storyUuid)
            }
        })
    }

    fun editStory(ugcStoryUuid: String) {
        // An empty uuid returns before any repository state is changed.
        if (ugcStoryUuid.isEmpty()) {
            return
        }

        // currentIndex and storyUuid are both set before launching so resumeBehavior can refresh
        // this exact story on return.
        repository.currentIndex = 1
        repository.storyUuid = ugcStoryUuid

        val params = UgcPublish2Repository.buildStoryArgs(ugcStoryUuid, gotoDetail = false)
        UgcPublishActivity.start(view.getFragmentActivity(), params)
    }

    fun editStoryInfo(storyUuid: String) {
        val ugcCollection = repository.collection
        // If the collection requires info, the collection editor opens with the story uuid;
        // otherwise a lighter dialog edits the story info.
        if (ugcCollection.infoRequired) {
            view.getFragmentActivity().startActivity(UgcCollectionEditorFragment.createIntent(view.getFragmentActivity(), ugcCollection.uuid, storyUuid))
        } else {
            val dialog = StoryInfoEditDialog.newInstance(storyUuid)
            DialogHelper.showDialog(dialog, StoryInfoEditDialog::class.java, view.getFragmentActivity().supportFragmentManager)
        }
    }

    fun shareStory(storyUuid: String) {
        val canCoverAdjust = repository.collection.coverRequired
        val collectionCoverUuid = repository.collection.coverUuid
        // The share dialog gets the story uuid, a source tag and the collection's cover uuid.
        val shareShareDialog: ShareDialog = ShareDialog.newInstance("ugc_story", storyUuid, "ugc_collection_detail", collectionCoverUuid)
        DialogHelper.showDialog(shareShareDialog, ShareDialog::class.java, view.getFragmentActivity().supportFragmentManager)
    }

    fun previewStory(storyUuid: String) {
        UgcPreviewActivity.start(view.getFragmentActivity(), storyUuid)
    }

    fun removeStory(storyUuid: String) {
        val ugcCollection = repository.collection
        // Removing the only remaining story of a deletable collection offers to delete the whole
        // collection instead: count 1 with allowDelete true goes to confirmDeleteCollection, while
        // count 1 with allowDelete false removes only the story.
        if (adapter.count() <= 1 && ugcCollection.allowDelete) {
            AppAlertDialog.AlertBuilder(view.getFragmentActivity())
                .setMessage(R.string.story_last_one_remove_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _: DialogInterface, _: Int ->
                    confirmDeleteCollection()
                }
                .show()
        } else {
            AppAlertDialog.AlertBuilder(view.getFragmentActivity())
                .setMessage(R.string.story_remove_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _: DialogInterface, _: Int ->
                    confirmRemoveStory(storyUuid)
                }
                .show()
        }
    }

    private fun confirmDeleteCollection() {
        view.lifecycleScope.launch {
            // No loading dialog is shown here; on success the screen is left through
            // onBackPressed.
            UgcApi.collectionDelete(repository.collectionUuid).flowOn(Dispatchers.IO)
                .catchApiError(DeleteCollectionErrorToastHandler)
                .collect {
                    view.getFragmentActivity().onBackPressed()
                }
        }
    }

    private fun confirmRemoveStory(storyUuid: String) {
        view.lifecycleScope.launch {
            UgcApi.storyDelete(storyUuid).flowOn(Dispatchers.IO)
                .catchApiError(RemoveStoryErrorToastHandler)
                .collect {
                    // profit is set from the collection's story count, so a count of 5 gives 4.
                    repository.profit = repository.collection.storyCount - 1
                    // The row is removed in place, then the first page is fetched again.
                    adapter.removeAt(repository.collection.storyCount, storyUuid)
                    loadFirstPage()
                }
        }
    }

    fun shareCollection() {
        val canCoverAdjust = repository.collection.coverRequired
        val collectionCoverUuid = repository.collection.coverUuid
        val shareDialog: ShareDialog = ShareDialog.newInstance("ugc_collection", repository.collectionUuid, "ugc_collection_detail", collectionCoverUuid)
        DialogHelper.showDialog(shareDialog, ShareDialog::class.java, view.getFragmentActivity().supportFragmentManager)
    }

    fun showRemoveCollectionDialog() {
        AppAlertDialog.AlertBuilder(view.getFragmentActivity())
            .setMessage(if (repository.collection.allowReonline) R.string.collection_remove_offline_message else R.string.collection_remove_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _: DialogInterface, _: Int ->
                confirmRemoveCollection()
            }
            .show()
    }

    private fun confirmRemoveCollection() {
        view.lifecycleScope.launch {
            // Calls the same delete endpoint as confirmDeleteCollection but reports errors through
            // a separate handler.
            UgcApi.collectionDelete(repository.collectionUuid).flowOn(Dispatchers.IO)
                .catchApiError(RemoveCollectionErrorToastHandler)
                .collect {
                    view.getFragmentActivity().onBackPressed()
                }
        }
    }

    fun changeContinueStatus() {
        val ugcCollection = repository.collection
        // When the status cannot be changed, only an informational dialog is shown and nothing is
        // sent.
        if (!ugcCollection.allowChangeContinueStatus) {
            AppAlertDialog.AlertBuilder(view.getFragmentActivity())
                .setMessage(App.getContext().getString(R.string.ugc_collection_state_disable_message))
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }

        // The prompt describes the opposite of the current state: toBeContinued true shows the
        // finish text and confirming sends false.
        val textRes = if (ugcCollection.toBeContinued) R.string.publish_detail_finish_text else R.string.publish_detail_to_be_continued_text
        AppAlertDialog.AlertBuilder(view.getFragmentActivity())
            .setMessage(App.getContext().getString(textRes))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
                refreshCollection(null, !ugcCollection.toBeContinued)
            }
            .show()
    }

    fun refreshCollection(storyUuid: String?, toBeContinued: Boolean) {
        LoadingDialog.create().show(view.getFragmentActivity().supportFragmentManager)
        view.lifecycleScope.launch {
            // loadCollection receives the new continue flag; on success the create-story area
            // follows allowNewStory.
            repository.loadCollection(toBeContinued).flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialog.dismiss(view.getFragmentActivity().supportFragmentManager) }
                .catchApiError(RefreshErrorToastHandler)
                .collect { ugcCollection: UgcCollection ->
                    view.hideLoading()
                    view.setCreateStoryLayoutVisible(ugcCollection.allowNewStory)
                    // With a story uuid, a successful refresh goes on to submitStory, which opens
                    // its own loading dialog.
                    if (!storyUuid.isNullOrEmpty()) {
                        submitStory(storyUuid)
                    }
                }
        }
    }

    fun showCooperationDialog(type: Int) {
        // Organizers and other users get different cooperation dialogs for the same collection
        // uuid and type.
        if (repository.isOrganizer()) {
            val dialog = CooperationOrganizerDialog.newInstance(repository.collectionUuid, type)
            DialogHelper.showDialog(dialog, CooperationOrganizerDialog::class.java, view.getFragmentActivity().supportFragmentManager)
        } else {
            val dialog = CooperationDialog.newInstance(repository.collectionUuid, type)
            DialogHelper.showDialog(dialog, CooperationDialog::class.java, view.getFragmentActivity().supportFragmentManager)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == 83) {
            if (data != null) {
                // A missing or empty bundle_story_uuid extra leaves the list untouched.
                val storyUuid = data.getStringExtra("bundle_story_uuid")
                if (storyUuid.isNullOrEmpty()) {
                    return
                }

                loadUgcStoryItem(storyUuid)
            }
        } else if (requestCode == 78) {
            if (data != null) {
                val otherTagNames = repository.collection.otherTagNames
                val storyUuid = data.getStringExtra("bundle_story_uuid")
                if (!storyUuid.isNullOrEmpty()) {
                    // The tag selector is opened only for a non-empty story uuid, together with
                    // the collection's other tag names.
                    TagSelector.open(view.getFragmentActivity(), storyUuid, otherTagNames)
                }
            }
        } else if (requestCode == 102) {
            if (data != null) {
                val storyUuid = data.getStringExtra("bundle_story_uuid")
                // With data present but no uuid nothing happens; only a null Intent falls back to
                // reloading the first page.
                if (!storyUuid.isNullOrEmpty()) {
                    loadUgcStoryItem(storyUuid)
                }
            } else {
                loadFirstPage()
            }
        }
    }

    fun showShareSheet(shareEntity: ShareEntity) {
        view.getFragmentActivity().startActivity(AppShareActivity.createIntent(view.getFragmentActivity(), shareEntity))
    }

    fun initialize() {
        // The repository is reset before isReverse is read, so the adapter gets the order that
        // applies after the reset.
        repository.reset()
        adapter.setReverse(repository.isReverse)
        loadStories()
    }

    fun isReverse(): Boolean {
        return repository.isReverse
    }

    fun showExitDialog() {
        AppAlertDialog.AlertBuilder(view.getFragmentActivity())
            .setMessage(App.getContext().getString(R.string.exit_cooperation_dialog_message))
            .setPositiveButton(R.string.exit) { _: DialogInterface, _: Int ->
                confirmQuitCooperation()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun confirmQuitCooperation() {
        view.lifecycleScope.launch {
            // The flow emits Unit, which is passed directly to CloseEditorBroadcaster to send the
            // close broadcast.
            UgcApi.collectionQuitCowriting(repository.collectionUuid).flowOn(Dispatchers.IO)
                .catchApiError(QuitErrorToastHandler)
                .collect { CloseEditorBroadcaster(it) }
        }
    }

    fun showStoryDialog(ugcStoryUuid: String, position: Int) {
        val dialog = StoryDialog.newInstance(ugcStoryUuid, position)
        DialogHelper.showDialog(dialog, StoryDialog::class.java, view.getFragmentActivity().supportFragmentManager)
    }

    fun renameStoryItem(storyName: String, storyPosition: Int) {
        adapter.rename(storyName, storyPosition)
    }

    fun showStoryInfoDialog(storyUuid: String) {
        DialogHelper.showDialog(StoryInfoDialog.newInstance(storyUuid), StoryInfoDialog::class.java, view.getFragmentActivity().supportFragmentManager)
    }

    fun showStoryMoreDialog(storyUuid: String) {
        DialogHelper.showDialog(StoryMoreDialog.newInstance(storyUuid), StoryMoreDialog::class.java, view.getFragmentActivity().supportFragmentManager)
    }

    fun expediteStory(storyUuid: String) {
        // An empty uuid returns before the loading dialog is shown.
        if (storyUuid.isEmpty()) {
            return
        }
        LoadingDialog.create(false).show(view.getFragmentActivity().supportFragmentManager)
        view.lifecycleScope.launch {
            UgcApi.storyRequestExpediting(storyUuid).flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialog.dismiss(view.getFragmentActivity().supportFragmentManager) }
                .catchApiError(ExpediteErrorToastHandler)
                .collect {
                    // After success, the toast appears and the story row is refreshed so its new
                    // state shows.
                    ToastUtils.show(R.string.publish_expediting_success)
                    loadUgcStoryItem(storyUuid)
                }
        }
    }

    fun openEventUri(event: AppLinkEvent) {
        // The event URL is parsed and routed without any further checks here.
        val uri = Uri.parse(event.url)
        UriRouter.openUri(view.getFragmentActivity(), uri)
    }

    fun loadFirstPage() {
        view.lifecycleScope.launch {
            // Requests with a null cursor, the current order and 0 as the third argument; on
            // success only the loading state is hidden.
            repository.fetchCollection(null, repository.isReverse, 0).flowOn(Dispatchers.IO)
                .catchApiError(FirstPageErrorToastHandler)
                .collect {
                    view.hideLoading()
                }
        }
    }

    /**
     * Listener callback used by StoryPager; begin is the cursor to continue from, or null for the
     * first page.
     */
    override fun loadStoryPage(begin: String?) {
        storyPager.reset()
        view.lifecycleScope.launch {
            repository.fetchCollection(begin, repository.isReverse).flowOn(Dispatchers.IO)
                .onCompletion {
                    // Runs on both success and failure, so the pager always leaves its loading
                    // state and the pull-to-refresh indicator stops.
                    storyPager.finishLoading()
                    view.setRefreshing(false)
                }
                .catchApiError { message: String, code: Int ->
                    if (code == 2001) {
                        view.showError(message)
                    } else {
                        ToastUtils.show(message)
                    }
                }
                .collect { page ->
                    val rest = storyPager.isRest
                    // While isRest holds, the header parts are refreshed from the collection that
                    // was just loaded.
                    if (rest) {
                        view.setToolbarTitle(repository.collectionName)
                        view.hideLoading()
                        val entities = AuthorMenu.buildItems(repository.collection)
                        // The more button is shown only when AuthorMenu builds at least one item
                        // for this collection.
                        view.setMoreVisible(!entities.isNullOrEmpty())
                        view.setCreateStoryLayoutVisible(repository.collection.allowNewStory)
                        view.setAllowShare(repository.collection.allowShare)
                    }
                    adapter.update(repository.collection.storyCount, page, storyPager.isRest)
                    // Keep the previous cursor when the page has none
                    val newCursor = page.cursor
                    // An empty page cursor keeps the one the request started from: begin "c1" with
                    // page cursor "" stores ("c1", hasMore).
                    val pairCursor = if (newCursor.isNullOrEmpty()) begin else newCursor
                    storyPager.setCursor(pairCursor, page.hasMore)
                }
        }
    }
}
