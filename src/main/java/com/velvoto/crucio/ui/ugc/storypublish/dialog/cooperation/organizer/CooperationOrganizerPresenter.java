/*
 * Fills an OrganizerListAdapter from the repository, either from local data or from a paged
 * network request, and sets the empty view and the title. It also handles invite and cancel-invite
 * requests that arrive as bus events. Because the presenter joins the bus only between resume and
 * pause, those events are handled only while the view is resumed. Every request goes into one
 * CompositeDisposable that release() disposes.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog.cooperation.organizer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.api.CooperationApi;
import com.velvoto.crucio.network.exception.ApiErrorHandler;
import com.velvoto.crucio.network.response.ApiResponse;
import com.velvoto.crucio.tools.rx.IoMainTransformer;
import unnamed.ToastHelper;
import com.velvoto.crucio.ui.ugc.event.CooperationChangedEvent;
import com.velvoto.crucio.ui.ugc.event.CooperationInviteEvent;
import com.velvoto.crucio.ui.ugc.storypublish.adapter.OrganizerListAdapter;
import com.velvoto.crucio.view.dialog.alert.CrucioDialogBuilder;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import li.etc.skycommons.bus.BusHelper;
import li.etc.skycommons.collections.CollectionUtils;
import li.etc.skyhttpclient.rx.RxTransformers;

import org.greenrobot.eventbus.Subscribe;

public class CooperationOrganizerPresenter implements LifecycleObserver {
    private final CooperationOrganizerContract.View view;
    private final CompositeDisposable disposables;
    private final CooperationRepository repository;

    private OrganizerListAdapter organizerListAdapter;
    /**
     * Set once a cancel-invite succeeds; release() reads it to decide whether to post a
     * CooperationChangedEvent.
     */
    private boolean hasInvited;

    public CooperationOrganizerPresenter(CooperationOrganizerContract.View view, CooperationRepository repository) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.repository = repository;

        organizerListAdapter = new OrganizerListAdapter();

        // Registering here makes the view's lifecycle call registerEvent on resume and
        // unregisterEvent on pause, so the view must already return a lifecycle while the
        // presenter is being built.
        this.view.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void registerEvent() {
        BusHelper.register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregisterEvent() {
        BusHelper.unregister(this);
    }

    public void refresh() {
        // Local mode sends no request: prepareLocalData runs first, and localOrganizers and
        // writeCount are read only after it.
        if (repository.isCreateLocal()) {
            repository.prepareLocalData();

            // 显示信息
            organizerListAdapter.setOrganizers(repository.localOrganizers);
            view.showEmptyView(CollectionUtils.isEmpty(repository.localOrganizers));
            view.setTitle(App.getContext().getString(R.string.cooperation_writing_title_format, repository.writeCount));
        } else {
            loadPageData();
        }
    }

    public void release() {
        if (hasInvited) {
            BusHelper.post(new CooperationChangedEvent());
        }

        // Disposing cancels any pending load, invite or cancel request, and RxJava disposes at
        // once anything added to a disposed composite, so later requests do nothing.
        disposables.dispose();
    }

    public void reload() {
        loadPageData();
    }

    private void loadPageData() {
        Disposable disposable = repository.getPageData()
                .compose(IoMainTransformer.INSTANCE::apply)
                .subscribe(this::showOrganizers, ApiErrorHandler.create(this::showLoadError));

        disposables.add(disposable);
    }

    private void showOrganizers(List organizers) throws Throwable {
        organizerListAdapter.setOrganizers(organizers);

        view.showEmptyView(CollectionUtils.isEmpty(organizers));

        // the title depends on the page mode
        switch (repository.mode) {
            case 2:
                view.setTitle(App.getContext().getString(R.string.cooperation_invite));
                break;
            case 3:
                view.setTitle(App.getContext().getString(R.string.cooperation_writers_title_format, repository.writeCount));
        }
    }

    private void showLoadError(String error) {
        // A failed reload leaves earlier rows in the adapter, so the view is told whether anything
        // is still shown.
        view.showLoadError(organizerListAdapter.isEmpty(), error);
    }

    public OrganizerListAdapter getOrganizerListAdapter() {
        if (organizerListAdapter == null) {
            organizerListAdapter = new OrganizerListAdapter();
        }
        return organizerListAdapter;
    }

    @Subscribe
    public void cooperationOrganizerDialogEvent(CooperationInviteEvent event) {
        // An already invited user gets a confirmation dialog and is cancelled only on OK; an
        // uninvited user is invited at once.
        if (event.invited) {
            new CrucioDialogBuilder(view.getActivity())
                    .setMessage(App.getContext().getString(R.string.cooperation_cancel_invite_text_format, event.user.name, event.user.name))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (di, i) -> {
                        cancelInvite(event.user.uuid);
                    })
                    .show();
        } else {
            inviteWriter(event.user.uuid);
        }
    }

    private void inviteWriter(String writerUuid) {
        Disposable disposable = CooperationApi.inviteWriter(repository.cooperationUuid, writerUuid)
                .compose(IoMainTransformer.INSTANCE::apply)
                .subscribe(CooperationOrganizerPresenter::showInviteSuccess, ApiErrorHandler.create(ToastHelper::show));

        disposables.add(disposable);
    }

    private static void showInviteSuccess(ApiResponse response) throws Throwable {
        ToastHelper.show(R.string.invite_writer_success);
    }

    private void cancelInvite(String writerUuid) {
        Disposable disposable = CooperationApi.cancelInviteWriter(repository.cooperationUuid, writerUuid)
                .compose(RxTransformers.ioToMain())
                .subscribe(response -> onCancelInviteSuccess(writerUuid, response), ApiErrorHandler.create(ToastHelper::show));

        disposables.add(disposable);
    }

    private void onCancelInviteSuccess(String writerUuid, ApiResponse response) throws Throwable {
        organizerListAdapter.setInvited(writerUuid, false);
        // Keeps the count in step with the removed invite, for example 5 becomes 4, and the mode-3
        // title below is rebuilt from the new value.
        repository.setWriteCount(repository.writeCount - 1);
        hasInvited = true;

        if (repository.mode == 3) {
            view.setTitle(App.getContext().getString(R.string.cooperation_writers_title_format, repository.writeCount));
        }
    }

}
