/*
 * Backs the collection editor screen, reacting to the lifecycle of the view it is built with and
 * to event-bus events posted while that view is resumed. The constructor registers the presenter
 * as a lifecycle observer: it joins the event bus on resume, leaves it on pause, and calls
 * disposables.a() on stop. A UgcCollectionChangeContinueEvent sends the collection's
 * to_be_continued flag to the server for the model's collection uuid, then either finishes the
 * activity or toasts the error. Small static helpers show error toasts and measure trimmed text,
 * and setTags hands tag lists to a TagHelper.
 */
package com.velvoto.crucio.ui.ugc.collectioneditor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;

import app.network.ApiUrls;
import com.velvoto.crucio.network.JsonRequestParams;
import com.velvoto.crucio.rx.RxSchedulers;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.crop.CropHelper;
import com.velvoto.crucio.ui.ugc.collectioneditor.tag.helper.TagHelper;
import com.velvoto.crucio.ui.ugc.event.UgcCollectionChangeContinueEvent;

import java.util.Collections;
import java.util.List;

import li.etc.skycommons.collection.CollectionUtil;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.lang.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UgcCollectionEditorPresenter implements LifecycleObserver {
    final UgcCollectionEditorContract.UgcCollectionEditorView view;
    final UgcCollectionEditorModel model;
    final CropHelper cropHelper;
    final TagHelper tagHelper;
    final io.reactivex.b.a disposables;

    public UgcCollectionEditorPresenter(UgcCollectionEditorContract.UgcCollectionEditorView view, UgcCollectionEditorModel model) {
        this.view = view;
        this.model = model;
        cropHelper = new CropHelper();
        tagHelper = new TagHelper();
        disposables = new io.reactivex.b.a();
        // Registering here, rather than leaving it to the caller, ties every annotated lifecycle
        // method below to this view's lifecycle as soon as the presenter exists.
        this.view.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void destroyEvent() {
        disposables.a();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void registerEventBus() {
        // Paired with unregisterEventBus on pause, so a change-continue event reaches this
        // presenter only while the screen is resumed.
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void ugcCollectionChangeContinueEvent(UgcCollectionChangeContinueEvent event) {
        String collectionUuid = model.getCollectionUuid();
        boolean toBeContinued = event.toBeContinued;
        // The flag is nested under a "collection" key, so for true the body is a collection object
        // holding to_be_continued set to true.
        JsonRequestParams collection = new JsonRequestParams();
        collection.put("to_be_continued", Boolean.valueOf(toBeContinued));
        JsonRequestParams params = new JsonRequestParams();
        params.put("collection", collection);
        // The activity finishes once the update succeeds; an error is shown and the screen stays.
        ApiUrls.updateCollection(collectionUuid, params.toJSONString())
                .compose(RxSchedulers.SINGLE_TRANSFORMER)
                .subscribe((response, throwable) -> {
                    // the response is not needed here
                    if (throwable != null) {
                        showErrorToast(throwable);
                        return;
                    }
                    // The activity can already be gone when the response arrives, so finish is
                    // only called while one is attached.
                    if (view.getActivity() != null) {
                        view.getActivity().finish();
                    }
                });
    }

    final void setTags(String defaultTag, List<String> tags) {
        // The default tag goes through StringUtil.format before it reaches the view's tag text.
        view.setTagText(StringUtil.format(defaultTag));
        List<String> selectTag = tags;
        // A null or empty list becomes an empty list, so TagHelper never receives null; the same
        // list is passed as both arguments.
        if (CollectionUtil.isEmpty(selectTag)) {
            selectTag = Collections.emptyList();
        }
        List<String> unSelectTag = selectTag;
        tagHelper.setTags(selectTag, unSelectTag);
    }

    static final void showErrorMessage(Throwable e) {
        ToastUtils.show(e.getMessage());
    }

    static final void showErrorToast(Throwable e) {
        ToastUtils.show(e.getMessage());
    }

    static int getTextLength(String s) {
        // Trimming first means whitespace-only input counts as 0, and "  ab " gives 2;
        // TextUtils.isEmpty also turns a null result into 0.
        s = StringUtil.trim(s);

        if (!TextUtils.isEmpty(s)) {
            return s.length();
        }

        return 0;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
