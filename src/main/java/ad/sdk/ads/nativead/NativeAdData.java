package ad.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ads.manager.AdInfo;

/**
 * One loaded native ad's material, as the ad cards show it: texts, images or a media view, the
 * ad network's logo and name, and the advertised app's name, company and version.
 */
public class NativeAdData extends AdClickAction {
    public String title;
    public String desc;
    public String buttonText;
    public String iconUrl;
    public List<String> imageList = new ArrayList<>();
    public Bitmap adLogo;
    public Bitmap bigBitmap;
    public View mediaView;
    public String adSource;
    public String adName;
    public String adCompany;
    public String adVersion;

    public NativeAdData(AdInfo adParam) {
        super(adParam);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        bigBitmap = bitmap;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCompany() {
        return adCompany;
    }

    public String getAdVersion() {
        return adVersion;
    }
}
