/*
 * Shows a reward dialog with two ways to claim. The normal claim plays a rewarded video and then
 * credits _coin through the server or a third-party mintage. The super claim plays the video,
 * waits for an app install, and requires the installed app to stay open for a set time before a
 * larger fixed reward is paid. Button clicks start the video through ApiContainer, whose results
 * return in onApiSuccess and onApiFailed; a package broadcast receiver and the onResume check then
 * move the super claim forward through the flags installedApp, _openTimeStamp and hasSuperAward.
 * Each credit ends in onCoinAdded and each failure toasts and dismisses, while attach pauses the
 * host container and detach resumes it and releases the ad, ApiContainer and receiver.
 */
package com.galrenex.leto.game.base.mgc.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.galrenex.leto.game.base.LetoEvents;
import com.galrenex.leto.game.base.api.ApiContainer;
import com.galrenex.leto.game.base.api.adext.FeedAd;
import com.galrenex.leto.game.base.api.adext.FeedAdView;
import com.lorradex.adwrap.BaseFeedAd;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.bean.LetoError;
import app.dto.AppConfig;
import com.galrenex.leto.game.base.event.DataRefreshEvent;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.interfaces.ILetoContainer;
import com.galrenex.leto.game.base.interfaces.ILetoContainerProvider;
import com.galrenex.leto.game.base.listener.ILetoSuperRewardListener;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.mgc.RewardVideoManager;
import com.galrenex.leto.game.base.mgc.bean.AddCoinResultBean;
import com.galrenex.leto.game.base.mgc.bean.CoinDialogScene;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.galrenex.leto.game.base.mgc.thirdparty.IMintage;
import com.galrenex.leto.game.base.mgc.thirdparty.MintageRequest;
import com.galrenex.leto.game.base.mgc.thirdparty.MintageResult;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.mgc.util.MGCDialogUtil;
import com.galrenex.leto.game.base.statistic.GameStatisticManager;
import com.galrenex.leto.game.base.statistic.StatisticEvent;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.ColorUtil;
import com.galrenex.leto.game.base.utils.DeviceInfo;
import com.galrenex.leto.game.base.utils.MResource;
import com.galrenex.leto.game.base.utils.MainHandler;
import com.galrenex.leto.game.base.utils.ToastUtil;
import com.galrenex.leto.game.base.widget.ClickGuard;

import org.greenrobot.eventbus.EventBus;

@Keep
public class SuperCoinDialog extends BaseDialog implements ApiContainer.IApiResultListener {

    private static final String TAG = SuperCoinDialog.class.getSimpleName();

    /**
     * Amount credited by the normal claim; it is replaced by the rewarded-video coin number in the
     * red-packet scene and when onResume runs after a super click.
     */
    public int _coin;
    public int _videoRatio;
    public AdConfig _adConfig;
    public ILetoContainer _letoContainer;
    /**
     * Set when the video API reports success and cleared when it fails with an error shown;
     * getScene folds it into the scene sent with each coin request.
     */
    public boolean _videoViewed;
    public boolean _baseCoinAdded;
    public int _totalCoinAdded;
    public CoinDialogScene _dialogScene;
    public ViewGroup  _adContainer;
    /**
     * Runs the video and feed-ad calls; it becomes null on detach, so later callers check it for
     * null first.
     */
    private ApiContainer _apiContainer;
    private FeedAd _extAd;
    public BaseFeedAd _feedAd;
    public boolean _customLogic;
    private Bitmap _iconBitmap;
    private AppConfig _appConfig;
    private IMGCCoinDialogListener _doneListener;
    private int _addCoinRatio;
    private boolean _videoAsClose;
    private boolean _shouldResumeContainer = true;

    public View _rootView;
    private ImageView _iconView;
    private ImageView _backIconView;
    public Activity _ctx;
    private TextView _titleLabel;
    private TextView _descLabel;
    private TextView _btnNormalVideo;
    private ImageView _btnClose;
    private TextView _closeCountdownLabel;
    private TextView _btnSuperVideo;
    private TextView _btnSuperVideoDesc;
    private LinearLayout _videoLayout;
    private FrameLayout _extraContainer;
    private LinearLayout _openAppLayout;
    private TextView _openAppTv;
    private boolean _coinAdded;

    /**
     * Receiver for package installs, created after a super click; isRegister records whether it is
     * currently registered so it is not unregistered twice.
     */
    public BroadcastReceiver installBroadcastReceiver;
    public boolean isRegister = false;
    /**
     * Set once the launched app stayed open longer than _waitSeconds; it turns the next open-app
     * click from launching the app into claiming the super reward.
     */
    public boolean hasSuperAward = false;
    /**
     * Set by the install receiver; until then an open-app click falls back to the normal claim
     * with _coin.
     */
    public boolean installedApp = false;
    /**
     * Records which button started the video: when true, the finished video credits nothing,
     * because the reward then depends on the install instead.
     */
    public boolean superRewardClick = false;
    public String adPackageName;
    /**
     * Time the installed app was launched; 0 means it has not been launched yet, so onResume skips
     * the time check.
     */
    public long _openTimeStamp;
    /**
     * Seconds the app must stay open; replaced by the configured open_app_wait_time when that
     * value is positive.
     */
    public int _waitSeconds = 5;
    public  Handler  _handler;
    /**
     * Defaults that stay in effect when no super-reward settings exist or their reward_money is
     * zero.
     */
    public  int  _superRewardCoin = 3000;
    public float _superRewardMoney = 0.3f;

    /**
     * Seconds before the close button appears, counted down by _closeCountdownRunnable.
     */
    private int _secondLeft = 3;

    /**
     * Localized strings, resolved once in the constructor after initView from resource names
     * looked up at runtime.
     */
    private String _loading;
    private String _confirm;
    private String _close;
    private String _leto_mgc_dollar;
    private String _leto_mgc_video_coin_failed;
    private String _leto_mgc_video_add_coin_failed;
    private String _leto_mgc_view_video;
    private String _leto_mgc_get_now;

    public SuperCoinDialog(@NonNull Activity context, String title, int coin,
                              int videoRatio, CoinDialogScene scene, IMGCCoinDialogListener listener) {
        super(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        _coin = coin;
        _videoRatio = videoRatio;
        _doneListener = listener;
        _handler = new Handler();
        _ctx = context;
        // The Activity supplies the container either directly or through a provider; without one,
        // the else branch builds a standalone ApiContainer from the channel and user id and uses
        // it as the container too, so _letoContainer is non-null on both paths.
        if (context instanceof ILetoContainer) {
            _letoContainer = (ILetoContainer) context;
        } else if (context instanceof ILetoContainerProvider) {
            _letoContainer = ((ILetoContainerProvider) context).getLetoContainer();
        }
        if (_letoContainer != null) {
            _appConfig = _letoContainer.getAppConfig();
            _apiContainer = new ApiContainer(
                    _letoContainer.getLetoContext(),
                    _appConfig,
                    _letoContainer.getAdContainer());
        } else {
            _appConfig = new AppConfig(BaseAppUtil.getChannelID(context), LoginManager.getUserId(context));
            _apiContainer = new ApiContainer(context);
            _letoContainer = _apiContainer;
        }
        // The video scene is derived from the dialog scene and must be set before any video can be
        // shown from the buttons.
        _apiContainer.setVideoScene(CoinDialogScene.getVideoScene(scene));
        _dialogScene = scene;
        // Views must exist before the strings are loaded and the buttons updated below.
        initView(context);
        _loading = context.getString(
                MResource.getIdByName(context, "R.string.leto_loading"));
        _confirm = context.getString(
                MResource.getIdByName(context, "R.string.leto_confirm"));
        _close = context.getString(
                MResource.getIdByName(context, "R.string.leto_close"));
        _leto_mgc_dollar = context.getString(
                MResource.getIdByName(context, "R.string.leto_mgc_dollar"));
        _leto_mgc_video_coin_failed = context.getString(
                MResource.getIdByName(context, "R.string.leto_mgc_video_coin_failed"));
        _leto_mgc_video_add_coin_failed = context.getString(
                MResource.getIdByName(context, "R.string.leto_mgc_video_add_coin_failed"));
        _leto_mgc_view_video = context.getString(
                MResource.getIdByName(context, "R.string.leto_mgc_view_video"));
        _leto_mgc_get_now = context.getString(
                MResource.getIdByName(context, "R.string.leto_mgc_get_now"));

        updateButtons();
    }

    public void initView(Context context) {
        // Inflates the layout, applies reward settings to the texts, wires the three buttons and
        // the close countdown, then centers the dialog at device width.
        _rootView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_mgc_dialog_super_coin"), null);
        _extraContainer = (FrameLayout) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_extra_container"));
        _iconView = (ImageView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_icon"));
        _backIconView = (ImageView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_icon_back"));
        _titleLabel = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_title"));
        _descLabel = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_descript"));
        _btnNormalVideo = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_normal_claim"));
        _btnSuperVideo = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_video"));
        _btnClose = (ImageView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_close"));
        _closeCountdownLabel = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_close_countdown"));
        _videoLayout = (LinearLayout) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_video_operate"));
        _openAppLayout = (LinearLayout) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_open_app"));
        _openAppTv = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_open_app_tv"));
        _btnSuperVideoDesc = (TextView) _rootView.findViewById(MResource.getIdByName(context, "R.id.leto_super_video_desc"));
        _openAppLayout.setVisibility(View.GONE);
        // Settings override the defaults only when present; for example, coinRmbRatio 1000 and
        // reward_money 0.25 give _superRewardCoin (int)(1000 × 0.25) = 250 and _superRewardMoney
        // 0.25, and the cast drops any fraction.
        if(MGCSharedModel.benefitSettings!=null &&
                MGCSharedModel.benefitSettings.getSuperReward()!=null){
            _waitSeconds = MGCSharedModel.benefitSettings.getSuperReward().getOpen_app_wait_time()>0?MGCSharedModel.benefitSettings.getSuperReward().getOpen_app_wait_time():5;
            if(MGCSharedModel.benefitSettings.getSuperReward().getReward_money()!=0){
                _superRewardCoin = (int)(MGCSharedModel.coinRmbRatio * MGCSharedModel.benefitSettings.getSuperReward().getReward_money());
                _superRewardMoney = MGCSharedModel.benefitSettings.getSuperReward().getReward_money();
            }
        }
        setSuperMultiTitle(_superRewardCoin);
        // With the defaults, the three placeholders are filled with 3000, 3000 and 0.3; the money
        // is always printed with one decimal.
        _descLabel.setText(String.format("超级加倍即可领取%d金币，%d金币=%.1f元，可立即到账",_superRewardCoin,_superRewardCoin,_superRewardMoney));
        _btnSuperVideoDesc.setText(String.format("安装视频内app领取%d金币",_superRewardCoin));
        _openAppLayout.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                LetoTrace.d(TAG,"click open button..");
                // The open-app button has three outcomes: claim the super reward once
                // hasSuperAward is set; otherwise launch the installed app and stamp the time; or,
                // with nothing installed, credit the normal _coin.
                if(!hasSuperAward) {
                    if(installedApp){
                        // The stamp is taken just before launching, so onResume can measure how
                        // long the user stayed in the other app.
                        _openTimeStamp = System.currentTimeMillis();
                        BaseAppUtil.openAppByPackageName(_ctx,adPackageName);
                    }else {
                        addCoin();
                    }
                } else {
                    // The callbacks may arrive off the main thread, so both are posted to the main
                    // thread before they touch any views.
                    MGCApiUtil.getSuperReward(_ctx, new ILetoSuperRewardListener() {
                        @Override
                        public void onFail(String errCode, String errMsg) {
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    onCoinAddFailed(_leto_mgc_video_add_coin_failed+"(errCode="+errCode+")");
                                }
                            });
                        }
                        @Override
                        public void onSuccess() {
                            MainHandler.getInstance().runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shared benefit counters change only on a successful
                                    // claim; a failed claim leaves them as they are and closes the
                                    // dialog through onCoinAddFailed.
                                    MGCSharedModel.surplus_num--;
                                    MGCSharedModel.user_finish_num++;
                                    MGCSharedModel.user_today_finish_num++;
                                    onCoinAdded(_superRewardCoin);
                                }
                            });
                        }
                    });
                    // The click is logged as soon as the claim request is sent, whatever its
                    // outcome.
                    GameStatisticManager.statisticBenefitLog(_ctx, BaseAppUtil.getChannelID(_ctx),StatisticEvent.LETO_BENEFITS_MODULE_CLICK.ordinal(),0,0,0,0,"m_super_withdraw",0);
                }
                return true;
            }
        });
        _btnNormalVideo.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                // Clearing the flag makes onApiSuccess credit _coin when this video finishes.
                superRewardClick = false;
                if (_videoAsClose) {
                    close();
                } else {
                    showVideo();
                }
                return true;
            }
        });

        _btnSuperVideo.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                superRewardClick = true;
                if (_videoAsClose) {
                    close();
                } else {
                    showVideo();
                }
                // The install listener is registered after the video starts, so an install made
                // during or after the video is caught. Each click registers a new receiver; one
                // still registered from an earlier click is unregistered first.
                listenerInstall();
                reportClick(_ctx);
                return true;
            }
        });
        // Hidden at first; the countdown below reveals it.
        _btnClose.setVisibility(View.INVISIBLE);
        _btnClose.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                close();
                return true;
            }
        });
        _closeCountdownLabel.setVisibility(View.VISIBLE);
        _closeCountdownLabel.setText(String.valueOf(_secondLeft));
        // The first tick runs after one second: with _secondLeft 3 the label reads 3, then 2, then
        // 1, and on the third tick, about three seconds in, the label hides and the close button
        // appears.
        _handler.postDelayed(_closeCountdownRunnable,1000);
        setContentView(_rootView);
        // Touching outside cancels the dialog even while the close button is still hidden.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        attributes.width = DeviceInfo.getWidth(context);
    }

    /**
     * Each run decrements the count and re-posts itself while time remains; at zero it stops
     * re-posting, so the countdown ends on its own.
     */
    private Runnable _closeCountdownRunnable = new Runnable() {
       @Override
       public void run() {
           _secondLeft --;
           if(_secondLeft >0){
               _closeCountdownLabel.setText(String.valueOf(_secondLeft));
               _handler.postDelayed(_closeCountdownRunnable,1000);
           } else {
               _closeCountdownLabel.setVisibility(View.INVISIBLE);
               _btnClose.setVisibility(View.VISIBLE);
           }
       }
    };
    /**
     * Registers a one-shot receiver for package-added and package-replaced broadcasts on the
     * "package" data scheme.
     */
    public void listenerInstall() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        // A receiver left over from an earlier super click is removed before the new one replaces
        // the field, so only one is ever registered.
        if(_ctx!=null && installBroadcastReceiver!=null && isRegister) {
            _ctx.unregisterReceiver(installBroadcastReceiver);
            isRegister = false;
        }
        installBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LetoTrace.d(TAG,"recv: install");
                try {
                    String packageName = "";
                    //接收安装广播
                    if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED")) {
                        packageName = intent.getData().getSchemeSpecificPart();
                    }
                    //接收替换广播
                    if (TextUtils.equals(intent.getAction(), "android.intent.action.PACKAGE_REPLACED")) {
                        packageName = intent.getData().getSchemeSpecificPart();
                    }

                    // Once a package is named, the video buttons give way to the open-app button,
                    // and installedApp makes its next click launch that package.
                    if(!TextUtils.isEmpty(packageName)){
                        adPackageName = packageName;
                        _openAppLayout.setVisibility(View.VISIBLE);
                        _videoLayout.setVisibility(View.GONE);
                        _descLabel.setText(String.format("打开APP，试玩%d秒钟，提现%.1f元，可立即到账",_waitSeconds,_superRewardMoney));
                        installedApp = true;
                    }

                    // The receiver unregisters itself after the first broadcast, whether or not a
                    // name was found, so only the first install after a click counts.
                    if(_ctx!=null){
                        _ctx.unregisterReceiver(installBroadcastReceiver);
                        isRegister = false;
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        };
           // A failed registration is only logged; isRegister then stays false, and detach will
           // not try to unregister.
           try {
               _ctx.registerReceiver(installBroadcastReceiver,filter);
               isRegister = true;
           }catch (Exception e){
               e.printStackTrace();
           }
    }

    /**
     * Colors the coin digits orange and the rest white. The text before %d is seven characters
     * (four, a space, two), so the digits start at index 7; for coin 3000 the string has 13
     * characters, with spans [0,7) white, [7,11) orange and [11,13) white.
     */
    private void setNormalTitle(int coin) {
        String string = String.format("普通领取 领取%d金币",coin);
        int dp = string.length();
        SpannableString spannableObject = new SpannableString(string);
        spannableObject.setSpan(new ForegroundColorSpan(Color.WHITE),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableObject.setSpan(new ForegroundColorSpan(ColorUtil.parseColor("#FF9500")),
                7, 7+String.valueOf(coin).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableObject.setSpan(new ForegroundColorSpan(Color.WHITE),
                7+String.valueOf(coin).length(), dp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        _titleLabel.setText(spannableObject);
    }

    /**
     * Uses the same span layout as setNormalTitle; its prefix is also seven characters, so index 7
     * still marks the first digit.
     */
    private void setSuperMultiTitle(int coin) {
        String string = String.format("超级加倍 领取%d金币",coin);
        int dp = string.length();
        SpannableString spannableObject = new SpannableString(string);
        spannableObject.setSpan(new ForegroundColorSpan(Color.WHITE),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableObject.setSpan(new ForegroundColorSpan(ColorUtil.parseColor("#FF9500")),
                7, 7+String.valueOf(coin).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableObject.setSpan(new ForegroundColorSpan(Color.WHITE),
                7+String.valueOf(coin).length(), dp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        _titleLabel.setText(spannableObject);
    }

    private void updateButtons() {
    }


    /**
     * Used for every failed credit: it hides the loading indicator, shows the message and closes
     * the dialog.
     */
    private void exitWithMsg(String msg) {
        dismissLoading();
        ToastUtil.s(getContext(), msg);
        exit();
    }

    public void setTitle(String title) {
        _titleLabel.setText(title);
    }

    public void close() {
        dismiss();
    }

    /**
     * The reported scene depends on both the dialog scene and whether a video was watched, so the
     * same dialog reports differently before and after a video.
     */
    private int getScene() {
        return CoinDialogScene.getScene(_dialogScene, _videoViewed);
    }

    /**
     * Picks the credit path: a third-party mintage only when the shared flag is on and a mintage
     * is registered; otherwise a server credit with an empty uuid.
     */
    private void addCoin() {
        IMintage thirdpartyMintage = LetoEvents.getThirdpartyMintage();
        if (MGCSharedModel.thirdpartyCoin && thirdpartyMintage != null) {
            addThirdpartyCoin(_coin);
        } else {
            addCoin("", _coin);
        }
    }

    /**
     * Shows loading, then asks the registered mintage for coins; errCode 0 credits the count the
     * mintage returns, which can differ from the request, while a missing mintage or a coins value
     * of zero or less fails at once.
     */
    private void addThirdpartyCoin(int coins) {
        Context context = getContext();
        showLoading(false, _loading);
        IMintage thirdpartyMintage = LetoEvents.getThirdpartyMintage();
        if (thirdpartyMintage != null && coins > 0) {
            MintageRequest request = new MintageRequest(context, _appConfig.getAppId(), coins) {
                @Override
                public void notifyMintageResult(MintageResult mintageResult) {
                    if (mintageResult.getErrCode() == 0) {
                        onCoinAdded(mintageResult.getCoin());
                    } else {
                        onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                    }
                }
            };
            thirdpartyMintage.requestMintage(context, request);
        } else {
            onCoinAddFailed(_leto_mgc_video_add_coin_failed);
        }
    }

    /**
     * Runs the same request and result handling as addThirdpartyCoin.
     */
    private void doThirdpartySignin(int coins) {
        Context context = getContext();
        showLoading(false, _loading);
        IMintage thirdpartyMintage = LetoEvents.getThirdpartyMintage();
        if (thirdpartyMintage != null && coins > 0) {
            MintageRequest request = new MintageRequest(context, _appConfig.getAppId(), coins) {
                @Override
                public void notifyMintageResult(MintageResult mintageResult) {
                    if (mintageResult.getErrCode() == 0) {
                        onCoinAdded(mintageResult.getCoin());
                    } else {
                        onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                    }
                }
            };
            thirdpartyMintage.requestMintage(context, request);
        } else {
            onCoinAddFailed(_leto_mgc_video_add_coin_failed);
        }
    }

    /**
     * Credits through the server; a success credits the amount the server reports in add_coins,
     * and null data counts as a failure.
     */
    private void addCoin(String uuid, int coin) {
        final Context context = getContext();
        MGCApiUtil.addCoin(context, BaseAppUtil.getChannelID(context), coin, uuid, getScene(), new HttpCallbackDecode<AddCoinResultBean>(context, null) {
            @Override
            public void onDataSuccess(AddCoinResultBean data) {
                if (data != null) {
                    onCoinAdded(data.getAdd_coins());
                } else {
                    onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                }
            }

            @Override
            public void onFailure(String statusCode, String error_msg) {
                // The base failure handling runs first; the branches below then decide how the
                // dialog reacts.
                super.onFailure(statusCode, error_msg);
                // At the coin limit, a limit dialog is shown instead of a toast, and this dialog
                // closes only when that dialog's button is clicked.
                if (!TextUtils.isEmpty(statusCode) && statusCode.equalsIgnoreCase(LetoError.MGC_COIN_LIMIT)) {
                    SuperCoinDialog.this.dismissLoading();
                    MGCDialogUtil.showCoinLimit(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuperCoinDialog.this.exit();
                        }
                    });
                } else {
                    // In the game scene the server's message is shown, or a sign-in failure string
                    // when it is empty; every other scene uses the generic failure message.
                    if (_dialogScene == CoinDialogScene.PLAY_GAME) {
                        if (TextUtils.isEmpty(error_msg)) {
                            onCoinAddFailed(_ctx.getResources().getString(
                                    MResource.getIdByName(_ctx, "R.string.leto_mgc_signin_fail")));
                        } else {
                            onCoinAddFailed(error_msg);
                        }
                    } else {
                        onCoinAddFailed(_leto_mgc_video_add_coin_failed);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                EventBus.getDefault().post(new DataRefreshEvent());
            }
        });
    }

    /**
     * Marks the coins as added, which lets the back button close the dialog, and shows the
     * credited amount. It also rebinds the open-app button to a plain dismiss, so later clicks
     * cannot claim again.
     */
    private void onCoinAdded(int coin) {
        _coinAdded = true;

        _titleLabel.setText(String.format("恭喜您获得%d金币",coin));

        _videoLayout.setVisibility(View.GONE);
        _openAppLayout.setVisibility(View.VISIBLE);
        _openAppTv.setText("完成");
        _openAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dismissLoading();

        // Third-party credits are also reported to the server with the current scene.
        IMintage thirdpartyMintage = LetoEvents.getThirdpartyMintage();
        if (MGCSharedModel.thirdpartyCoin && thirdpartyMintage != null) {
            int scene = getScene();
            MGCApiUtil.reportThirdpartyMintage(getContext(), _appConfig.getAppId(), 0, coin, scene);
        }
        EventBus.getDefault().post(new DataRefreshEvent());
        // The listener receives true and the amount actually credited.
        if (_doneListener != null) {
            _doneListener.onExit(true, coin);
        }
    }

    private void onCoinAddFailed(String message) {
        exitWithMsg(message);
    }

    /**
     * Logs coin statistics built from the app config, and does nothing when no config exists.
     */
    private void report(int type, int coinLogType, int scene) {
        if (_appConfig != null) {
            GameStatisticManager.statisticCoinLog(getContext(), _appConfig.getAppId(), type, _appConfig.getClientKey(), _appConfig.getPackageType(),
                    _appConfig.getMgcGameVersion(), MGCSharedModel.shouldShowCoinFloat(getContext()), coinLogType, 0, scene, _appConfig.getCompact(), 0);
        }
    }

    private void reportShow(Context context){
        GameStatisticManager.statisticBenefitLog(context, BaseAppUtil.getChannelID(context),StatisticEvent.LETO_BENEFITS_MODULE_SHOW.ordinal(),0,0,0,0,"m_super_multi",0);
    }

    private void reportClick(Context context){
        GameStatisticManager.statisticBenefitLog(context, BaseAppUtil.getChannelID(context),StatisticEvent.LETO_BENEFITS_MODULE_CLICK.ordinal(),0,0,0,0,"m_super_multi",0);
    }

    /**
     * The result arrives later in onApiSuccess or onApiFailed, with this dialog as listener; after
     * detach the call does nothing.
     */
    private void showVideo() {
        if (_apiContainer != null) {
            _apiContainer.showVideo(this);
        }
    }

    @Override
    public void onApiSuccess(ApiContainer.ApiName action, Object result) {
        LetoTrace.d(TAG,"video end ......");
        if (action == ApiContainer.ApiName.SHOW_VIDEO) {
            _videoViewed = true;
            // For the super button the video only unlocks the install step; the credit comes later
            // through the open-app button.
            if(!superRewardClick) {
                // In the red-packet scene the credit uses the rewarded-video coin number rather
                // than the amount given to the constructor.
                if(_dialogScene == CoinDialogScene.COIN_FLOAT_REDPAKET){
                    _coin = (int) RewardVideoManager.getRewardedVideoCoinNumber(getContext());
                    LetoTrace.d("reward video coin float add coin number:" + _coin);
                }
                addCoin();
            }
        } else if (action == ApiContainer.ApiName.LOAD_FEED_AD) {
            // For feed ads the result is an Integer key used to fetch the loaded ad.
            int what = ((Integer)result).intValue();
            FeedAd ad = _apiContainer.getFeedAd(what);
            _extAd = ad;
            if (_extAd != null) {
                FeedAdView adView = ad.getView();
                if (adView != null) {
                    // The ad view is detached from any earlier parent before it is added, since a
                    // view can have only one parent; it fills the container's width.
                    adView.removeFromSuperview();
                    _extraContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    @Override
    public void onApiFailed(ApiContainer.ApiName action, Object params, boolean showError) {
        // Only failures flagged with showError reset the video flag and show a toast; the dialog
        // stays open, so the user can try the video again.
        if (showError) {
            _videoViewed = false;
            dismissLoading();
            ToastUtil.s(_ctx, _ctx.getString(MResource.getIdByName(_ctx, "R.string.leto_mgc_need_view_video_complete")));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_letoContainer == null) {
            exitWithMsg(_leto_mgc_video_coin_failed);
        } else {
            _letoContainer.pauseContainer();
            if(LetoEvents.getLetoAdFreeListener()==null || !LetoEvents.getLetoAdFreeListener().isAdFree("",-1) ){
                _apiContainer.loadFeedAd(this);
            }
            reportShow(getContext());
        }
    }

    @Override
    public void onBackPressed() {
        if (_coinAdded) {
            exit();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_letoContainer != null && _shouldResumeContainer) {
            _letoContainer.resumeContainer();
        }
        if (_extAd != null && _apiContainer != null) {
            _apiContainer.destroyFeedAd(this, _extAd.getAdId());
            _extAd.destroy();
            _extAd = null;
        }
        if (_apiContainer != null) {
            _apiContainer.destroy();
            _apiContainer = null;
        }
        if(_ctx!=null && installBroadcastReceiver!=null && isRegister) {
            _ctx.unregisterReceiver(installBroadcastReceiver);
        }
    }

    private void exit() {
        dismiss();
    }

    /**
     * Moves the super claim forward when called after the user comes back, and does nothing unless
     * the super button was the last video button clicked.
     */
    public void onResume(){
        LetoTrace.d(TAG,"onResume....");
        if(superRewardClick) {
            if (installedApp) {
                if(_openTimeStamp > 0) {
                    // For example, with _waitSeconds 5, returning 6000 ms after launch passes
                    // (6000 > 5000) and sets hasSuperAward; returning after 5000 ms or less keeps
                    // it false and asks the user to open the app again.
                    if (System.currentTimeMillis() - _openTimeStamp > _waitSeconds * 1000) {
                        LetoTrace.d(TAG,String.format("open app > %ds....",_waitSeconds));
                        _openAppTv.setText(String.format("领取%d金币提现%.1f元",_superRewardCoin,_superRewardMoney));
                        _descLabel.setText(String.format("打开APP，试玩%d秒钟，提现%.1f元，可立即到账",_waitSeconds,_superRewardMoney));
                        hasSuperAward = true;
                    } else {
                        _coin = (int) RewardVideoManager.getRewardedVideoCoinNumber(getContext());
                        setSuperMultiTitle(_superRewardCoin);
                        hasSuperAward = false;
                        _openAppLayout.setVisibility(View.VISIBLE);
                        _videoLayout.setVisibility(View.GONE);
                        _descLabel.setText(String.format("打开APP，试玩%d秒钟，提现%.1f元，可立即到账",_waitSeconds,_superRewardMoney));
                        _openAppTv.setText(String.format("试玩时间不足%d秒，打开继续体验",_waitSeconds));
                    }
                }
            }else {
                _coin = (int) RewardVideoManager.getRewardedVideoCoinNumber(getContext());
                setNormalTitle(_coin);
                hasSuperAward = false;
                _openAppLayout.setVisibility(View.VISIBLE);
                _videoLayout.setVisibility(View.GONE);
                _descLabel.setText("未完成下载安装");
                _openAppTv.setText("普通领取");
            }
        }
    }

    /**
     * Keeps the container and forwards it to ApiContainer while that still exists.
     */
    public void setAdContainer(ViewGroup container) {
        _adContainer = container;
        if (_apiContainer != null) {
            _apiContainer.setAdContainer(container);
        }
    }
}
