package ad.sdk.ads.nativead;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ads.core.view.AdCloseListener;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdProxy;

/**
 * The clickable side of an ad: which ad (position) it belongs to, the views that count as a
 * click on it, the app-info pages (privacy, permissions, introduction) and the download state
 * that its button shows.
 */
public abstract class AdClickAction {
    public static class ActionType {
        public enum ClickTarget {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }

    public interface DownloadListener {
        void downloadActive(int percent);

        void downloadFailed(int percent, String fileName);

        void downloadFinished();

        void appInstalled();
    }

    protected final AdInfo adParam;
    public DownloadListener downloadListener;
    public String privacyUrl;
    public String permissionUrl;
    public String introduceUrl;

    protected AdClickAction(AdInfo adParam) {
        this.adParam = adParam;
    }

    public AdInfo getADParam() {
        return adParam;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    // opens the advertised app's privacy, permission or introduction page
    public void onViewClick(ActionType.ClickTarget target, View view) {
        String url = target == ActionType.ClickTarget.PRIVACY ? privacyUrl
                : target == ActionType.ClickTarget.PERMISSION ? permissionUrl : introduceUrl;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }

    public void registerView(AdCloseListener binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        registerView((ViewGroup) binder.getView(), clickViews, params);
        if (binder.buttonId != 0 && binder.getView().findViewById(binder.buttonId) != null) {
            binder.getView().findViewById(binder.buttonId).setOnClickListener(this::onAdClick);
        }
    }

    public void registerView(ViewGroup root, List<View> clickViews, ViewGroup.LayoutParams params) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(this::onAdClick);
            }
        }
    }

    // a click on the ad goes to the card that shows it
    public void onAdClick(View view) {
        NativeAdProxy.getInstance().sendEventCallback(adParam.getSplashID());
    }
}
