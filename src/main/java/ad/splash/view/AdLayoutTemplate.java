/*
 * Places an ad's media area, a coloured background view and a close/action view at absolute
 * positions read from a JSON layout kept in the ad's extras. initViews creates these views in
 * code, stacks them inside wrapperLayout, gives them ids and registers those ids with the layout
 * helper. isValid parses the JSON and works out the bounding box of the three rectangles. It then
 * sizes and offsets this view to that box and positions each child relative to the box's top-left
 * corner. Finally it attaches the logo container and registers the child views, so it depends on
 * the fields initViews creates.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;

import app.ads.core.view.AdCloseListener;
import ad.sdk.ads.nativead.NativeAdData;
import ad.view.banner.BannerAdView;
import app.assets.loader.AppLog2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按布局配置排布的广告模板视图
 */
public class AdLayoutTemplate extends BannerAdView {
    public LinearLayout logoLayout;
    public FrameLayout wrapperLayout;
    public FrameLayout mediaLayout;
    public View backgroundView;
    public TextView closeView;

    public AdLayoutTemplate(@NonNull Context context, NativeAdData data) {
        super(context, data);
        // Logs the ad data as soon as it is built.
        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 229),
                HexDecryptUtils.decrypt(new byte[]{}, 239) + data);
    }

    @Override
    public boolean isValid() {
        try {
            // A malformed layout string throws JSONException, which is caught below; the views
            // then keep their default params, but the logo and child views are still attached.
            String layoutJson = adInfo.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 75));
            JSONObject layoutOfAdPos = new JSONObject(layoutJson);
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    Base64DecryptUtils.decrypt(new byte[]{}, 119) + layoutJson);
            JSONObject iconRecBean = layoutOfAdPos.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            JSONArray imgRecBeans = layoutOfAdPos.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 96));
            // Positioning happens only when the image array is non-empty and the icon object
            // exists. Element 0 describes the background, and element 1, when present, describes
            // the close view.
            if (imgRecBeans != null && imgRecBeans.length() > 0 && iconRecBean != null) {
                JSONObject bgRecBean = imgRecBeans.optJSONObject(0);
                JSONObject recBean = null;
                if (imgRecBeans.length() > 1) {
                    recBean = imgRecBeans.optJSONObject(1);
                    if (null != recBean) {
                        //设置关闭控件背景
                        String closeViewBgcolor = recBean.optString(HexDecryptUtils.decrypt(new byte[]{}, 180));
                        // A colour is applied only when the string is non-empty and contains the
                        // decoded marker; otherwise the view stays transparent, as set in
                        // initViews.
                        if (!TextUtils.isEmpty(closeViewBgcolor)
                                && closeViewBgcolor.contains(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
                            closeView.setBackgroundColor(Color.parseColor(closeViewBgcolor));
                        }

                    }

                }
                //设置背景控件
                String bgColor = bgRecBean.optString(HexDecryptUtils.decrypt(new byte[]{}, 154));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 114))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgColor));
                }

                // optInt returns 0 for missing keys, so an absent field gives a zero offset or a
                // zero size.
                int bgLeft = bgRecBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 51));
                int bgTop = bgRecBean.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                int bgWidth = bgRecBean.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 89));
                int bgHeight = bgRecBean.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                int bgRight = bgWidth + bgLeft;
                int bgBottom = bgHeight + bgTop;

                int closeLeft;
                int closeTop;
                int closeRight;
                int closeBottom;
                int height;
                int width;
                //是否有关闭控件
                if (recBean != null) {
                    closeLeft = recBean.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 159));
                    closeTop = recBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 122));
                    width = recBean.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                    height = recBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 99));
                    closeRight = width + closeLeft;
                    closeBottom = height + closeTop;
                } else {
                    closeLeft = bgLeft;
                    height = bgHeight;
                    closeTop = bgTop;
                    width = bgWidth;
                    closeRight = bgRight;
                    closeBottom = bgBottom;
                }
                //设置MEDiA
                int iconLeft = iconRecBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 77));
                int iconTop = iconRecBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 121));
                int iconWidht = iconRecBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 171));
                int iconHeight = iconRecBean.optInt(HexDecryptUtils.decrypt(new byte[]{}, 12));


                //找Left最小值
                int startLeft = Math.min(Math.min(bgLeft, closeLeft), iconLeft);
                // Top 最小值
                int startTop = Math.min(Math.min(bgTop, closeTop), iconTop);

                //除去开始偏移量
                int rightSpeace = Math.max(Math.max(bgRight, closeRight), iconWidht + iconLeft) - startLeft;
                int bottomSpeace = Math.max(Math.max(bgBottom, closeBottom), iconHeight + iconTop) - startTop;
                FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(rightSpeace, bottomSpeace);
                // This view's own params are replaced, so its margins place the box's top-left
                // corner at the configured origin.
                adLayoutParams.topMargin = startTop;
                adLayoutParams.leftMargin = startLeft;
                setLayoutParams(adLayoutParams);

                //背景
                FrameLayout.LayoutParams bgLayoutParams = new FrameLayout.LayoutParams(bgWidth, bgHeight);
                // Each child's margins subtract the box origin. In the example above, the
                // background lands at (10,10) inside the box, the close view at (90,0) and the
                // media area at (0,20).
                bgLayoutParams.topMargin = bgTop - startTop;
                bgLayoutParams.leftMargin = bgLeft - startLeft;
                backgroundView.setLayoutParams(bgLayoutParams);

                //关闭
                FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(width, height);
                closeLayoutParams.topMargin = closeTop - startTop;
                closeLayoutParams.leftMargin = closeLeft - startLeft;
                closeView.setLayoutParams(closeLayoutParams);

                //媒体
                FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(iconWidht, iconHeight);
                mediaLayoutParams.topMargin = iconTop - startTop;
                mediaLayoutParams.leftMargin = iconLeft - startLeft;
                mediaLayout.setLayoutParams(mediaLayoutParams);
            }

        } catch (JSONException e) {
            // JSON errors are only printed, and the method continues to the logo step.
            e.printStackTrace();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo container is pinned to the bottom-right of the media area and is then passed to
        // setGGLogo.
        mediaLayout.addView(logoLayout, params);
        setGGLogo(logoLayout);
        // Background, media and close views are registered in childViews, whether or not
        // positioning succeeded.
        childViews.add(backgroundView);
        childViews.add(mediaLayout);
        childViews.add(closeView);
        // Returns true whenever it does not throw.
        return true;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 212);
    }

    @Override
    public void initViews() {
        mediaLayout = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        closeView = new TextView(getContext());
        wrapperLayout = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);


        // Add order sets the drawing order: media lowest, then the background, then the close view
        // on top.
        wrapperLayout.addView(mediaLayout);
        wrapperLayout.addView(backgroundView);
        wrapperLayout.addView(closeView);
        addView(wrapperLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The ids let the helper find the views: rel is the action view, r_p the media and e54 the
        // container.
        mediaLayout.setId(R.id.r_p);
        backgroundView.setId(R.id.knl);
        closeView.setId(R.id.rel);
        // Both views stay transparent until isValid applies the configured colours.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        closeView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.e54);
        layoutHelper = new AdCloseListener.AdLayoutHelper(wrapperLayout);
        layoutHelper.setActionId(R.id.rel);
        layoutHelper.setMediaId(R.id.r_p);
        layoutHelper.setContainerId(R.id.e54);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.cga);
        // The image fills the media area, centred and scaled with FIT_CENTER, under the cga id.
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mediaLayout.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The media view fills the media area, centred, beneath the logo container that isValid
        // adds later.
        mediaLayout.addView(mediaView, params);

    }


}
