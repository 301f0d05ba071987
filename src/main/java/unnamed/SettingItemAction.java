/*
 * Runs one settings or about-screen action chosen by the action byte and returns its result,
 * mostly Unit. Most cases open a screen by passing a fragment class name and BaseActivity's
 * default arguments to ActivityLauncher, or open a WebViewActivity on an address from DomainConfig
 * or built by ApiUrl from a path. Cases 3 and 11 copy an identifier to the clipboard and echo it
 * in a toast, case 13 toasts build details, and case 0 returns the system Vibrator or null. Case
 * 10 checks login first, and values past 23 open the tag rules page.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.base.instances.DeepLinkRouter;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.greenmode.GreenModeFragment;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.setting.ChangeDomainFragment;
import com.velvoto.crucio.feature.setting.ExperimentFeatureFragment;
import com.velvoto.crucio.feature.setting.FileLoggerFragment;
import com.velvoto.crucio.feature.setting.PermissionExplainFragment;
import com.velvoto.crucio.feature.setting.PrivacyPersonalDataFragment;
import com.velvoto.crucio.feature.setting.PrivacySettingFragment;
import com.velvoto.crucio.feature.setting.PushSettingFragment;
import com.velvoto.crucio.feature.setting.SettingPersonalizedRecommendFragment;
import com.velvoto.crucio.feature.setting.about.About2Fragment;
import com.velvoto.crucio.feature.setting.about.ComposableSingletons;
import com.velvoto.crucio.feature.setting.account.AccountSettingFragment;
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment;
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment;
import com.velvoto.crucio.feature.web.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.etc.media.widget.audiorecord.AudioRecordButton2;

public final class SettingItemAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 23 each have a case and every other value, negatives
     * included, takes the default.
     */
    public final byte action;
    /**
     * Passed to every launcher, router, clipboard and system service call in invoke.
     */
    public final Context context;

    public SettingItemAction(Context context, byte action) {
        this.action = action;
        this.context = context;
    }

    /**
     * Each call performs its side effect again, with nothing cached between invocations; callers
     * must cast the result, because case 0 yields a Vibrator or null while all other cases yield
     * Unit.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        switch (this.action) {
            case 0: {
                int stable = AudioRecordButton2.$stable;
                // The service is looked up on the application context and cast to Vibrator before
                // use.
                Object systemService = context.getApplicationContext().getSystemService("vibrator");
                Vibrator vibrator = (Vibrator) systemService;
                // A device without vibration hardware gets null instead of the service, so callers
                // must handle a null result.
                if (vibrator.hasVibrator()) {
                    return vibrator;
                }
                return null;
            }
            case 1: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                // Opens the filing site in the external browser through the app's own deep link
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("crucio");
                builder.encodedAuthority("nativebrowser");
                // appendQueryParameter encodes the target, so the whole address travels as a
                // single url query value of the deep link built here.
                builder.appendQueryParameter("url", "https://beian.miit.gov.cn/");
                Uri uri = builder.build();
                // DeepLinkRouter handles the built uri with this context; this case never opens a
                // WebViewActivity directly.
                DeepLinkRouter.route(context, uri);
                return Unit.INSTANCE;
            }
            case 2: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                // The EULA address is read from DomainConfig at the moment of the call.
                WebViewActivity.Companion.launch(companion, context, DomainConfig.getEulaUrl(), false);
                return Unit.INSTANCE;
            }
            case 3: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                // The user agent string is read fresh from UserAgentProvider on each call.
                String uaText = UserAgentProvider.Companion.getInstance().getUserAgent();
                UiHelper.INSTANCE.getClass();
                // Copies the string, then shows it after a "UA : " prefix, so the toast matches
                // exactly what went to the clipboard.
                UiHelper.INSTANCE.copyToClipboard(context, uaText, false);
                ToastUtils.show("UA : ".concat(uaText));
                return Unit.INSTANCE;
            }
            case 4: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                // toHttpsCdnUrl builds a full https address from the given path; cases 6, 7, 8 and
                // the default use the same helper with other paths.
                WebViewActivity.Companion.launch(companion, context, ApiUrl.INSTANCE.toHttpsCdnUrl("/legal/copyright"), false);
                return Unit.INSTANCE;
            }
            case 5: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                WebViewActivity.Companion.launch(companion, context, DomainConfig.getPrivacyUrl(), false);
                return Unit.INSTANCE;
            }
            case 6: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                // Third-party and minors privacy pages share the path helper, each with its own
                // legal path.
                WebViewActivity.Companion.launch(companion, context, ApiUrl.INSTANCE.toHttpsCdnUrl("/legal/privacy_for_3rd_party"), false);
                return Unit.INSTANCE;
            }
            case 7: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                WebViewActivity.Companion.launch(companion, context, ApiUrl.INSTANCE.toHttpsCdnUrl("/legal/privacy_for_minors"), false);
                return Unit.INSTANCE;
            }
            case 8: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                WebViewActivity.Companion.launch(companion, context, ApiUrl.INSTANCE.toHttpsCdnUrl("/legal/self_regulation_convention"), false);
                return Unit.INSTANCE;
            }
            case 9: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                PermissionExplainFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = PermissionExplainFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                // Launches by fragment class name with fresh default arguments from BaseActivity;
                // the trailing null is passed the same way in every such launch here.
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 10: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                // Logged-out users get the landing flow instead of the personal data screen, which
                // opens only when AuthStore reports a logged-in user.
                if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.landingLauncher.start(context);
                } else {
                    PrivacyPersonalDataFragment.Companion.getClass();
                    ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                    String name = PrivacyPersonalDataFragment.class.getName();
                    BaseActivity.Companion companion = BaseActivity.Companion;
                    ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                }
                // Both branches end with Unit, so the caller cannot tell from the result whether
                // the landing flow was shown.
                return Unit.INSTANCE;
            }
            case 11: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                DeviceInfoCache.INSTANCE.getClass();
                // The device id from DeviceInfoCache goes to the clipboard and then into a toast
                // after an "AID : " prefix.
                String deviceId = DeviceInfoCache.getDeviceId();
                UiHelper.INSTANCE.getClass();
                UiHelper.INSTANCE.copyToClipboard(context, deviceId, false);
                ToastUtils.show("AID : ".concat(deviceId));
                return Unit.INSTANCE;
            }
            case 12: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                SettingPersonalizedRecommendFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = SettingPersonalizedRecommendFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 13: {
                ComposableSingletons aboutSingletons = ComposableSingletons.INSTANCE;
                UiHelper.INSTANCE.getClass();
                String buildTag = com.velvoto.crucio.base.tools.os.AppInfo.buildTag();
                String channel = UiHelper.getDefaultText();
                // The channel type comes from the PushRegistrar instance for this context.
                int status = PushRegistrar.Companion.getInstance(context).getChannelType();
                // Example: build tag b1, default text d and channel type 3 give a toast with b1
                // after the fixed prefix and its dash, ending in "c=d, p=3".
                ToastUtils.show("5.42.01-" + buildTag + " (54201) , c=" + channel + ", p=" + ((int) status));
                return Unit.INSTANCE;
            }
            // Cases 14 to 23, except 18, differ only in the fragment class they launch.
            case 14: {
                AccountSettingFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = AccountSettingFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 15: {
                PrivacySettingFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = PrivacySettingFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 16: {
                PreferencesSettingFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = PreferencesSettingFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 17: {
                PushSettingFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = PushSettingFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 18: {
                GreenModeFragment.Companion.getClass();
                // Green mode uses its own start helper instead of ActivityLauncher.
                GreenModeFragment.Companion.start(context);
                return Unit.INSTANCE;
            }
            case 19: {
                BlockUsersFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = BlockUsersFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 20: {
                ExperimentFeatureFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = ExperimentFeatureFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 21: {
                About2Fragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = About2Fragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 22: {
                ChangeDomainFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = ChangeDomainFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            case 23: {
                FileLoggerFragment.Companion.getClass();
                ActivityLauncher activityLauncher = ActivityLauncher.INSTANCE;
                String name = FileLoggerFragment.class.getName();
                BaseActivity.Companion companion = BaseActivity.Companion;
                ActivityLauncher.launchActivity(activityLauncher, context, name, companion.createDefaultArgs(), null);
                return Unit.INSTANCE;
            }
            // Any action above 23 or below 0 opens the tag rules page, so an unexpected action
            // value still launches a web page rather than failing.
            default: {
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                DomainConfig.INSTANCE.getClass();
                WebViewActivity.Companion.launch(companion, context, ApiUrl.INSTANCE.toHttpsCdnUrl("/about/tag_rules"), false);
                return Unit.INSTANCE;
            }
        }
    }
}
