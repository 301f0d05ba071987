/*
 * Runs a picture-selection check in a non-cancelable dialog. A batch of questions is fetched
 * through MGCApiUtil.getGraphicCode, and the current question's pictures appear in a 3-column grid
 * where taps toggle a selection. The OK button sends the selected positions to
 * MGCApiUtil.verifyGraphicCode. Each failure locks the OK button for a countdown that grows with
 * the failure count, and a success closes the dialog. The refresh button moves to the next
 * question or fetches a new batch, then locks itself for the question's interval. The shown
 * question and its remaining seconds are saved through LetoSpUtil, so the next dialog can resume
 * the same question instead of fetching.
 */
package com.galrenex.leto.game.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.leto.game.base.R;
import com.galrenex.leto.game.base.listener.IGraphicCodeListener;
import com.galrenex.leto.game.base.listener.IGraphicCodeVerifyListener;
import com.galrenex.leto.game.base.mgc.bean.GraphicCodeQuestionBean;
import com.galrenex.leto.game.base.mgc.bean.GraphicCodeQuestionResultBean;
import com.galrenex.leto.game.base.mgc.bean.GraphicCodeSelectItem;
import com.galrenex.leto.game.base.mgc.holder.GraphicCodeHolder;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoGraphCodeVerifyListener;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.DensityUtil;
import com.galrenex.leto.game.base.utils.DeviceInfo;
import com.galrenex.leto.game.base.utils.LetoSpUtil;
import com.galrenex.leto.game.base.utils.MResource;
import com.galrenex.leto.game.base.utils.ToastUtil;
import com.galrenex.leto.game.base.view.recycleview.GridSpacingItemDecoration;
import com.galrenex.leto.game.base.widget.ClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * 图形验证码对话框
 */
@Keep
public class GraphicCodeDialog extends Dialog {
    private final static String TAG = GraphicCodeDialog.class.getSimpleName();

    private ImageView _closeView;
    private TextView _titleLabel, _okButton;
    public RecyclerView _recyclerView;
    private TextView _refreshView;

    /**
     * _graphicCodeQuestion is the question on screen. _graphicCodeSelectItem holds one entry per
     * picture with its selected flag, and an entry's position in this list is what gets submitted.
     */
    public GraphicCodeQuestionBean _graphicCodeQuestion;
    public List<GraphicCodeSelectItem> _graphicCodeSelectItem;
    private ILetoGraphCodeVerifyListener _listener;
    public GraphicCodeAdapter _adapter;
    public Handler _handler = new Handler(Looper.getMainLooper());

    /**
     * This list holds the last loaded batch, and _questionIndex points at the shown question in
     * it. It stays null until a batch or a restored question is loaded, and getGraphCodeQuestList
     * uses that null to tell a first load from a later one.
     */
    public List<GraphicCodeQuestionBean> _graphicCodeQuestionList;
    public int _questionIndex = 0;

    /**
     * Defaults are in seconds. refreshIntervalSecond is static, so an expiration_time applied by
     * one dialog carries over to later instances until initGraphCodeItem sets it again.
     */
    private static long REFRESH_INTERVAL_SECOND = 30;
    private static long refreshIntervalSecond = 30;

    private static long SUBMIT_INTERVAL_SECOND = 3;
    /**
     * Each flag is true while its countdown runs. The refresh handler and the OK handler refuse
     * clicks while their flag is set.
     */
    public boolean isCountDowningRefresh = false;
    public boolean isCountDowningFail = false;

    private CountDownTimer refreshCountDownTimer;
    private long refreshcountDownTimeSec = refreshIntervalSecond;

    private CountDownTimer submitCountDownTimer;
    /**
     * errorNumer counts failed verifications since the last success and scales the submit lockout.
     * loadType is -1 before any fetch, 0 for the first fetch and 1 for every fetch after that.
     */
    private int errorNumer = 0;
    private int loadType = -1;
    private boolean isSubmiting = false;
    private long submitCountDownTimeSec = SUBMIT_INTERVAL_SECOND;

    public GraphicCodeDialog(@NonNull Context context, ILetoGraphCodeVerifyListener listener) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.leto_mgc_dialog_graph_code, null);

        _listener = listener;

        _titleLabel = (TextView) dialogView.findViewById(R.id.leto_title);
        _recyclerView = (RecyclerView) dialogView.findViewById(R.id.leto_list);
        _refreshView = (TextView) dialogView.findViewById(R.id.leto_refresh);
        _okButton = (TextView) dialogView.findViewById(R.id.leto_ok);
        _closeView = (ImageView) dialogView.findViewById(R.id.leto_close);

        _closeView.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // Saves the shown question and the seconds left on the refresh countdown so the
                // next dialog can resume them. This only happens when a question exists.
                if (null != _graphicCodeQuestion) {
                    LetoSpUtil.a("prfs_graph_code", new Gson().toJson(_graphicCodeQuestion));
                    LetoSpUtil.a("prfs_graph_code_count_down_time", refreshcountDownTimeSec);
                }
                if (_listener != null) _listener.onCancel();
                dismiss();
                return true;
            }
        });

        _refreshView.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // Refresh is rate limited: while the refresh countdown runs, the click only shows
                // a toast with the remaining seconds.
                if (isCountDowningRefresh) {
                    LetoTrace.d(String.format("请%d秒后再试", refreshcountDownTimeSec));
                    ToastUtil.s(getContext(), String.format("请%d秒后再试", refreshcountDownTimeSec));
                    return true;
                }
                refresh();
                // The countdown uses the interval in effect at click time. If refresh() starts an
                // asynchronous fetch, a new expiration_time only applies to the next countdown.
                startRefreshCountDown(refreshIntervalSecond);
                return true;
            }
        });

        _okButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // After a wrong answer, submission is blocked until the submit countdown ends.
                if (isCountDowningFail) {
                    LetoTrace.d(String.format("请%d秒后再试", submitCountDownTimeSec));
                    ToastUtil.s(getContext(), String.format("请%d秒后再试", submitCountDownTimeSec));
                    return true;
                }
                // Builds the answer from the list positions of the selected pictures. With
                // pictures 0, 2 and 5 selected the result is "0,2,5"; the isEmpty check decides
                // whether a comma is needed.
                String verifyCodes = "";
                for (int i = 0; _graphicCodeSelectItem != null && i < _graphicCodeSelectItem.size(); i++) {
                    if (_graphicCodeSelectItem.get(i).isSelected()) {
                        if (TextUtils.isEmpty(verifyCodes)) {
                            verifyCodes += i;
                        } else {
                            verifyCodes += "," + i;
                        }
                    }
                }
                // Nothing is sent when no picture is selected.
                if (TextUtils.isEmpty(verifyCodes)) {
                    ToastUtil.s(getContext(), "请选择答案");
                    return true;
                }
                isSubmiting = true;
                // Both verify callbacks post their UI work to _handler, which runs it on the main
                // looper.
                MGCApiUtil.verifyGraphicCode(getContext(), _graphicCodeQuestion.getVerify_code_id(), verifyCodes, new IGraphicCodeVerifyListener() {
                    @Override
                    public void onFail(String code, String message) {
                        isSubmiting = false;
                        if (null != _handler)
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (_listener != null) _listener.onFail(code, message);
                                    errorNumer++;
                                    // The lockout grows linearly with failures: 3s after the first
                                    // wrong answer, 6s after the second and 9s after the third.
                                    int nextSubmitInterval = (int) SUBMIT_INTERVAL_SECOND * errorNumer;
                                    startSubmitCountDown(nextSubmitInterval);
                                    LetoTrace.d("验证失败：code="+code+", message="+message+"; 倒计时：" + nextSubmitInterval);
                                    ToastUtil.s(getContext(), String.format("回答错误，请%d秒之后再试", nextSubmitInterval));
                                }
                            });
                    }

                    @Override
                    public void onSuccess(String result) {
                        isSubmiting = false;

                        if (null != _handler)
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorNumer =0;
                                    // Clearing the saved question and setting the countdown to 0
                                    // makes the next dialog fetch a fresh batch. Restoring needs
                                    // both a non-empty question and a positive time.
                                    LetoSpUtil.a("prfs_graph_code", "");
                                    LetoSpUtil.a("prfs_graph_code_count_down_time", 0L);
                                    if (_listener != null) _listener.onSucces();
                                    dismiss();
                                }
                            });
                    }
                });
                return true;
            }
        });
        setContentView(dialogView);
        // Neither outside taps nor back close the dialog. Within this class it closes only through
        // the close button, a successful verification or an empty first fetch.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // The width is the screen width minus 15dp per side, and the height is the full screen
        // height. The transparent window background leaves only the inflated layout's own
        // background visible.
        params.width = DeviceInfo.getWidth(context) - DensityUtil.dip2px(getContext(), 15) * 2;
        params.height = DeviceInfo.getHeight(context);
        window.setBackgroundDrawableResource(android.R.color.transparent);


        // Pictures sit in a 3-column grid with 5dp spacing between them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        _recyclerView.setLayoutManager(gridLayoutManager);
        _recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(context, 5), false));
        _recyclerView.setNestedScrollingEnabled(false);
        // A question saved by an earlier dialog is restored only if both its JSON and a positive
        // countdown were stored. Otherwise a new batch is fetched.
        long countDownTime = LetoSpUtil.a("prfs_graph_code_count_down_time");
        String question = LetoSpUtil.b("prfs_graph_code");

        if (!TextUtils.isEmpty(question) && countDownTime > 0) {
            _graphicCodeQuestion = new Gson().fromJson(question,
                    new TypeToken<GraphicCodeQuestionBean>() {
                    }.getType());
            if (null != _graphicCodeQuestion) {
                _graphicCodeQuestionList = new ArrayList<>();
                _graphicCodeQuestionList.add(_graphicCodeQuestion);
                _questionIndex = 0;
                // The restored seconds become the refresh countdown value and also lock the OK
                // button for that long. loadType stays -1 here, so the first fetch triggered by
                // refresh uses type 0.
                initGraphCodeItem((int) countDownTime);
                startSubmitCountDown(countDownTime);
            } else {
                // A stored string that parses to null falls back to a fresh fetch.
                loadType = 0;
                getGraphCodeQuestList(loadType);
            }
        } else {
            loadType = 0;
            getGraphCodeQuestList(loadType);
        }

    }

    /**
     * 用当前题目初始化选项列表和标题
     *
     * @param remainTime 剩余的刷新倒计时秒数，不大于0时使用完整间隔
     */
    private void initGraphCodeItem(int remainTime) {
        // Does nothing if no batch is loaded or if the index has run past the end of it.
        if (_graphicCodeQuestionList == null || _graphicCodeQuestionList.size() == 0) return;
        if (_graphicCodeQuestionList.size() <= _questionIndex) return;
        _graphicCodeQuestion = _graphicCodeQuestionList.get(_questionIndex);
        if (null == _graphicCodeSelectItem) {
            _graphicCodeSelectItem = new ArrayList<>();
        }
        // Each picture gets a fresh, unselected entry whose index equals its list position, so
        // selections never carry over to a new question.
        _graphicCodeSelectItem.clear();
        for (int i = 0; i < _graphicCodeQuestion.getVerify_code_list().size(); i++) {
            GraphicCodeSelectItem item = new GraphicCodeSelectItem();
            item.setSelected(false);
            item.setPicUrl(_graphicCodeQuestion.getVerify_code_list().get(i));
            item.setIndex(i);
            _graphicCodeSelectItem.add(item);
        }
        _titleLabel.setText(Html.fromHtml(_graphicCodeQuestion.getVerify_code_title()));
        // A positive expiration_time becomes the refresh interval, so 60 gives 60s. Otherwise the
        // 30s default is used.
        if(_graphicCodeQuestion.getExpiration_time() > 0){
            refreshIntervalSecond = _graphicCodeQuestion.getExpiration_time();
        }else {
            refreshIntervalSecond = REFRESH_INTERVAL_SECOND;
        }
        // remainTime is positive only when a saved question is resumed. refresh() and freshly
        // fetched batches pass 0 and get the full interval.
        if (remainTime > 0){
            refreshcountDownTimeSec = remainTime;
        }else {
            refreshcountDownTimeSec = refreshIntervalSecond;
        }
        // The adapter is created once. Later questions only notify it, because it reads
        // _graphicCodeSelectItem directly.
        if (null == _adapter) {
            _adapter = new GraphicCodeAdapter();
            _recyclerView.setAdapter(_adapter);
        } else {
            _adapter.notifyDataSetChanged();
        }
        // Each newly shown question and its countdown are saved at once, not only when the dialog
        // is closed.
        LetoSpUtil.a("prfs_graph_code", new Gson().toJson(_graphicCodeQuestion));
        LetoSpUtil.a("prfs_graph_code_count_down_time",refreshcountDownTimeSec);
    }

    private void refresh() {
        if (null != _graphicCodeQuestionList && _graphicCodeQuestionList.size() > 0) {
            // Moves to the next question of the current batch. Past the last one, or with no batch
            // at all, it fetches a new batch with loadType 0 for the first fetch and 1 after that.
            _questionIndex++;
            if (_questionIndex >= _graphicCodeQuestionList.size()) {
                if (loadType == -1) {
                    loadType = 0;
                } else {
                    loadType = 1;
                }
                getGraphCodeQuestList(loadType);
            } else {
                initGraphCodeItem(0);
            }
        } else {
            if (loadType == -1) {
                loadType = 0;
            } else {
                loadType = 1;
            }
            getGraphCodeQuestList(loadType);
        }
    }

    /**
     * Binds _graphicCodeSelectItem to holders built by GraphicCodeHolder, and as a click listener
     * toggles the tapped picture.
     */
    public class GraphicCodeAdapter extends RecyclerView.Adapter<GraphicCodeHolder> implements View.OnClickListener {
        @NonNull
        @Override
        public GraphicCodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return GraphicCodeHolder.a(getContext(), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull GraphicCodeHolder holder, int position) {
            holder.onBind(_graphicCodeSelectItem.get(position), position);
        }

        @Override
        public int getItemCount() {
            return null == _graphicCodeSelectItem ? 0 : _graphicCodeSelectItem.size();
        }

        @Override
        public void onClick(View v) {
            // The view's tag must hold the item's position as an Integer, or the cast throws.
            // After toggling, the whole grid is redrawn.
            int index = (int) v.getTag();
            _graphicCodeSelectItem.get(index).setSelected(!_graphicCodeSelectItem.get(index).isSelected());
            GraphicCodeAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Any running timer is cancelled first so that two countdowns never update the label at the
     * same time.
     */
    private void startRefreshCountDown(long refreshCountDownInterval) {
        if (refreshCountDownTimer != null) {
            refreshCountDownTimer.cancel();
            isCountDowningRefresh = false;
        }

        refreshCountDownTimer =
                new CountDownTimer(refreshCountDownInterval * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label shows whole seconds rounded up: with 29400ms left, 29400/1000
                        // is 29 and the label reads 30s.
                        refreshcountDownTimeSec = (int) (millisUntilFinished / 1000);
                        _refreshView.setText(String.format("%ds", refreshcountDownTimeSec + 1));
                    }

                    @Override
                    public void onFinish() {
                        // The reset of the text and the flag is posted to the main-thread handler;
                        // clearing the flag re-enables refresh.
                        if (null != _handler)
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    _refreshView.setText("换一换");
                                    isCountDowningRefresh = false;
                                }
                            });
                    }
                };
        refreshCountDownTimer.start();
        isCountDowningRefresh = true;
    }

    /**
     * Follows the same pattern as the refresh countdown, but drives the OK button's label and the
     * isCountDowningFail flag that blocks submission.
     */
    private void startSubmitCountDown(long submitCountDownInterval) {
        if (submitCountDownTimer != null) {
            submitCountDownTimer.cancel();
            isCountDowningFail = false;
        }

        submitCountDownTimer =
                new CountDownTimer(submitCountDownInterval * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The stored value is the floor of the remaining seconds, while the label
                        // adds one. With 5900ms left it stores 5 and shows 6s.
                        submitCountDownTimeSec = (int) (millisUntilFinished / 1000);
                        _okButton.setText(String.format("%ds", submitCountDownTimeSec + 1));
                    }

                    @Override
                    public void onFinish() {
                        if (null != _handler)
                            _handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    _okButton.setText("选完了");
                                    isCountDowningFail = false;
                                }
                            });
                    }
                };
        submitCountDownTimer.start();
        isCountDowningFail = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels both timers so no tick writes to the views after the dialog leaves the window.
        if (refreshCountDownTimer != null) {
            refreshCountDownTimer.cancel();
        }
        if (submitCountDownTimer != null) {
            submitCountDownTimer.cancel();
        }
    }

    /**
     * A null or empty title clears the label, and a missing label is skipped.
     */
    public void setTitle(String title) {
        if (null != _titleLabel) {
            if (TextUtils.isEmpty(title)) {
                _titleLabel.setText("");
            } else {
                _titleLabel.setText(title);
            }
        }
    }

    /**
     * 获取图形验证码题目列表
     *
     * @param type
     */
    private void getGraphCodeQuestList(int type) {
        // type carries loadType: 0 for the first fetch and 1 for later ones. Results are applied
        // on the main thread through _handler.
        MGCApiUtil.getGraphicCode(getContext(), type, new IGraphicCodeListener() {
            @Override
            public void onFail(int errCode, String message) {
                LetoTrace.d(TAG, "errCode= " + errCode + ", message=" + message);
                if (null != _handler)
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.s(getContext(), "error: " + message);
                        }
                    });
            }

            @Override
            public void onSuccess(GraphicCodeQuestionResultBean result) {
                if (null != _handler)
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null result only shows a toast, and the question already on screen
                            // stays.
                            if (null == result)
                                ToastUtil.s(getContext(), "图形验证码列表为空，请稍后再试");
                            else if (null == result.getVerify_codes() || result.getVerify_codes().size() == 0) {
                                // An empty batch is treated as rate limiting, and the toast shows
                                // the result's expiration_time as the wait. If no batch was ever
                                // loaded, there is nothing to show, so the listener gets onFail
                                // with code "-2" and the dialog closes; otherwise the current
                                // question stays.
                                String msg = String.format("请求太频繁，请%d秒再试", result.getExpiration_time());
                                ToastUtil.s(getContext(), msg);
                                if (null == _graphicCodeQuestionList) {
                                    if (_listener != null) _listener.onFail("-2", msg);
                                    dismiss();
                                }
                            } else {
                                // A non-empty batch replaces the old one, and its first question
                                // is shown with a full refresh interval.
                                _questionIndex = 0;
                                _graphicCodeQuestionList = result.getVerify_codes();
                                initGraphCodeItem(0);
                            }
                        }
                    });
            }
        });

    }
}
