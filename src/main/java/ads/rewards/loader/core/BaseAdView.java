/*
 * Abstract FrameLayout base for an ad view, with refresh, destroy, price, extra info and listener
 * wiring left to subclasses. Its only concrete logic is onMeasure. When aspectRatio,
 * minAspectRatio and minHeight are all positive, it rewrites the incoming measure specs so that
 * width over height follows aspectRatio. It measures a second time if an AT_MOST width comes back
 * narrower than offered.
 */
package ads.rewards.loader.core;

import android.widget.FrameLayout;

import java.util.Map;

import app.sdk.download.DownloadConfirmListener;
import app.sdk.marker.AdCallbackMarker;
import app.sdk.ad.AdBase;
import app.sdk.ad.AdLoadMarker;
import app.sdk.log.AdLog;

public abstract class BaseAdView extends FrameLayout implements DownloadConfirmListener, AdBase {

    /**
     * 广告控件绑定状态监听
     */
    public interface BaseAdViewListener {
    }

    /**
     * Target width divided by height: onMeasure derives height as width/aspectRatio and width as
     * height*aspectRatio. A zero or negative value here or in the next two fields turns resizing
     * off.
     */
    public double aspectRatio;
    public double minAspectRatio;
    public int minHeight;

    /**
     * 刷新广告
     */
    public abstract void refreshAd();

    /**
     * 销毁广告View
     */
    public abstract void destroy();

    @Override
    public abstract String getApkInfoUrl();

    /**
     * 获取广告信息
     */
    public abstract AdLoadMarker getBoundData();

    @Override
    public abstract int getECPM();

    @Override
    public abstract String getECPMLevel();

    @Override
    public abstract Map<String, Object> getExtraInfo();

    public abstract void setViewBindStatusListener(BaseAdViewListener baseAdViewListener);

    @Override
    public abstract void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener);

    public abstract void setNegativeFeedbackListener(AdCallbackMarker adCallbackMarker);

    /**
     * 按设定的宽高比调整控件尺寸
     */
    @Override
    public void onMeasure(int i, int i2) {
        // Plain FrameLayout measuring when any of the three settings is zero or negative; nothing
        // below runs.
        if (this.minHeight <= 0 || this.minAspectRatio <= 0.0d || this.aspectRatio <= 0.0d) {
            super.onMeasure(i, i2);
            return;
        }
        int mode = MeasureSpec.getMode(i);
        int mode2 = MeasureSpec.getMode(i2);
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        AdLog.logDebug("onMeasure widthSize, heightSize:" + size + "," + size2);
        // When both sides are exact, one side shrinks to fit
        // the ratio only if the height is below minHeight or the box is too narrow. Example with
        // ratio 1.5 and a box 300 wide by 400 high: 400*1.5=600 is not below 300, so the height
        // becomes 300/1.5=200.
        if (mode == MeasureSpec.EXACTLY && mode2 == MeasureSpec.EXACTLY) {
            if (size2 < this.minHeight || ((double) size) < this.minAspectRatio * ((double) size2)) {
                double d = ((double) size2) * this.aspectRatio;
                double d2 = (double) size;
                // d is the width the current height would need, and whichever side is too large
                // shrinks. Example: ratio 1.5 and a box 500 wide by 200 high give 200*1.5=300,
                // which is below 500, so the width becomes 300 and the height stays 200.
                if (d < d2) {
                    i = MeasureSpec.makeMeasureSpec((int) (d + 0.5d), MeasureSpec.EXACTLY);
                } else {
                    i2 = MeasureSpec.makeMeasureSpec((int) ((d2 / this.aspectRatio) + 0.5d), MeasureSpec.EXACTLY);
                }
            }
        } else if (mode2 != MeasureSpec.EXACTLY) {
            // The height is not exact, so it is derived from the width and capped at the offered
            // height. Example: width 300, ratio 1.5 and height at most 500 give min(200, 500), an
            // exact height of 200.
            i2 = MeasureSpec.makeMeasureSpec(Math.min((int) ((((double) size) / this.aspectRatio) + 0.5d), size2), MeasureSpec.EXACTLY);
        } else {
            // Only the height is exact, so the width is derived from it and capped at the offered
            // width. Example: height 200, ratio 1.5 and width at most 400 give min(300, 400), an
            // exact width of 300.
            i = MeasureSpec.makeMeasureSpec(Math.min((int) ((((double) size2) * this.aspectRatio) + 0.5d), size), MeasureSpec.EXACTLY);
        }
        AdLog.logDebug("onMeasure resize widthSize, heightSize:" + MeasureSpec.getSize(i) + "," + MeasureSpec.getSize(i2));
        super.onMeasure(i, i2);
        // If the view measured narrower than offered,
        // the height is recomputed from the actual width and measured again.
        if (mode == MeasureSpec.AT_MOST && size != getMeasuredWidth()) {
            // Example: 300 is offered at most and 240 is measured with ratio 1.5, so the height
            // becomes 240/1.5=160 and the width is capped at 240.
            i2 = MeasureSpec.makeMeasureSpec((int) ((((double) getMeasuredWidth()) / this.aspectRatio) + 0.5d), MeasureSpec.EXACTLY);
            i = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            AdLog.logDebug("onMeasure resize again widthSize, heightSize:" + MeasureSpec.getSize(i) + "," + MeasureSpec.getSize(i2));
            super.onMeasure(i, i2);
        }
    }

    /**
     * 设置广告位大小
     *
     * @param adSize 广告位大小
     */
    @Deprecated
    public abstract void setAdSize(AdSize adSize);

    @Override
    public abstract void setBidECPM(int i);

    public abstract void setMediaListener(MediaListener mediaListener);

    protected BaseAdView() {
        super(null);
    }
}
