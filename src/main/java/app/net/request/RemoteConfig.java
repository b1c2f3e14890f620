package app.net.request;

import android.app.Activity;
import android.text.TextUtils;

import app.assets.loader.DeviceUtils;
import app.config.settings.SdkCore;
import app.remote.config.SplashConfig;

/**
 * The consent screen's settings: the agreement flag (which of close / decline open the second-chance
 * dialog; -1 when it is not set) and the protocol pages, one URL per company (comma-separated, picked by
 * the company index). They come from the manifest's meta-data: agreement_flag, protocol_user_url,
 * protocol_privacy_url, protocol_second_user_url.
 */
public class RemoteConfig {
    private static RemoteConfig instance;

    public static RemoteConfig getInstance() {
        if (instance == null) instance = new RemoteConfig();
        return instance;
    }

    public int getAgreementFlag() {
        String flag = DeviceUtils.getMetaData(SdkCore.getDefault().getContext(), "agreement_flag");
        return TextUtils.isEmpty(flag) ? -1 : Integer.parseInt(flag);
    }

    public void showProtocolUser(Activity activity, int companyIndex) {
        show(activity, "protocol_user_url", companyIndex);
    }

    public void showProtocolPrivacy(Activity activity, int companyIndex) {
        show(activity, "protocol_privacy_url", companyIndex);
    }

    public void showSecondProtocolUser(Activity activity, int companyIndex) {
        show(activity, "protocol_second_user_url", companyIndex);
    }

    private void show(Activity activity, String key, int companyIndex) {
        String urls = DeviceUtils.getMetaData(activity, key);
        if (TextUtils.isEmpty(urls)) return;
        String[] perCompany = urls.split(",");
        SplashConfig.getInstance().openUrl(activity, perCompany[Math.max(0, Math.min(companyIndex, perCompany.length - 1))].trim());
    }
}
