package ad.splash.view;

import android.content.pm.ActivityInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.media.AdMediaView;
import com.ex.app.mi.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.util.Random;

import ad.sdk.ads.nativead.NativeAdData;
import app.ads.core.view.AdCloseListener.AdLayoutHelper;
import ad.view.banner.BannerAdView;
import app.ads.manager.AdManager;
import app.assets.loader.AppLog2;
import app.assets.loader.IntPair;
import app.box.ad.util.ViewLayoutUtils;
import app.config.settings.SdkCore;
import app.events.locator.ServiceLocator;
import app.remote.config.SplashConfig;
import app.ui.toast.AdDisplayManager;
import app.ui.toast.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupView extends BannerAdView {


    public ImageView closeButton;

    public String templateType;
    public ViewGroup rootView;
    public RelativeLayout contentLayout;
    public AdMediaView mediaContainer;
    public ImageView primaryCloseButton;
    public ImageView secondaryCloseButton;
    public ImageView tertiaryCloseButton;
    public ImageView extraCloseButton;


    public PopupView(@NonNull Context context, NativeAdData data) {
        super(context, data);
    }

    /**
     * 解析JSON配置，按权重随机选出一个坐标。
     *
     * @param config JSON字符串
     * @return 选中的坐标，未选中时为 (-1, -1)
     */
    public static Pair<Integer, Integer> parseWeightedPosition(String config) {
        try {
            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 55), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 105) + config);

            JSONObject json = new JSONObject(config);

            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 37), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 37) + json);
            JSONArray positions = json.optJSONArray(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 185));

            JSONArray weights = json.optJSONArray(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 110));
            if (positions == null || weights == null) {
                return new Pair<>(-1, -1);
            }
            if (weights.length() != positions.length()) {
                throw new Exception(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 177));
            }
            if (positions.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (positions.length() == 1) {
                JSONObject pos = positions.getJSONObject(0);
                int x = pos.optInt(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 155), -1);
                int y = pos.optInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 114), -1);
                return new Pair<>(x, y);
            }

            // 计算总权重
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            // 生成随机数
            Random random = new Random();
            int randomValue = random.nextInt(totalWeight);

            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 181), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 71) + totalWeight);
            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{49, 98, 84, 65, 113, 100, 43, 54, 52, 53, 98, 51, 109, 101, 113, 56, 49, 98, 68, 72, 10}, 155), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 12) + randomValue);

            // 根据权重选择坐标
            int cumulativeWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                cumulativeWeight += weights.getInt(i);
                if (randomValue < cumulativeWeight) {
                    JSONObject pos = positions.getJSONObject(i);
                    int x = pos.optInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 218), -1);
                    int y = pos.optInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 144), -1);
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 54), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 118) + x);
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 68), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 148) + y);
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 92), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 151) + i);
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 240), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 121) + weights.getInt(i));
                    return new Pair<>(x, y);
                }
            }
        } catch (Exception e) {
            AppLog2.logError(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 22), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage(), e);
        }
        return new Pair<>(-1, -1);
    }

    @Override
    public boolean isValid() {
        setEnabled(false);
        setClickable(false);
        try {
        IntPair p = DeviceUtil.getScreenSize(AdManager.getHolder().getInfo());
        int imgWidth = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 102)));
        int imgHeight = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 112)));

        int sWidth = p.getFirst();
        int sHeight = p.getSecond();

        // 图片宽或高为0时，平板宽度取屏幕宽度，手机高度取屏幕高度
        if (imgWidth == 0 || imgHeight == 0) {
            if (AdDisplayManager.isTablet(SdkCore.getDefault().getContext())) {
                imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                imgWidth = sWidth;
            } else {
                imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                imgHeight = sHeight;
            }
        }


        Pair<Integer, Integer> pos = parseWeightedPosition(adHelper.readConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 249)));
        int posX = pos.first;
        int posY = pos.second;

        float eachX = sWidth / 100.0f;
        float eachY = sHeight / 100.0f;

        int marginLeft = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 109)));
        int marginTop = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 139)));

        FrameLayout.LayoutParams params;
        if (adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 184)) || adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 101))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 201), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 198) + adHelper.getName());
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 237), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 70) + sWidth);
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 80), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 109) + sHeight);
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 72), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 187) + imgWidth);
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 41), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 208) + imgHeight);
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 163), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 204) + posX);
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 158), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 72) + posY);

            String style = "";
            if (!TextUtils.isEmpty(adHelper.getStyle())) {
                style = adHelper.getStyle().toLowerCase();
            }

            AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 242), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 243) + adHelper.getPosition() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 156) + templateType);
            if (templateType.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                int dp10 = DensityUtil.dpToPx(getContext(), 10);
                if (adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 72)) || adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 86)));
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }


                if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    ViewGroup.LayoutParams l = contentLayout.getLayoutParams();
                    l.width = l.height = sWidth;
                    contentLayout.setLayoutParams(l);
                }

                String labels = adHelper.getLabels();
                int orientation = SdkCore.getDefault().getActivity().getResources().getConfiguration().orientation;

                if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 172)) && labels.contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 133)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams l = contentLayout.getLayoutParams();
                    l.width = sWidth * 3 / 4;
                    l.height = l.width * 3 / 4;
                    contentLayout.setLayoutParams(l);
                }

                if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 15))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 53))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    contentLayout.setPadding(dp10, dp10, dp10, dp10);
                    contentLayout.setBackgroundResource(R.drawable.klw);
                    if (SplashConfig.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        secondaryCloseButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.mgy).setVisibility(View.VISIBLE);
                        primaryCloseButton.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 196))) {
                    contentLayout.setPadding(dp10, dp10, dp10, dp10);
                    contentLayout.setBackgroundResource(R.drawable.klw);
                    rootView.findViewById(R.id.mgy).setVisibility(View.VISIBLE);
                    secondaryCloseButton.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 252))) {
                    int miConfig = adHelper.getIntValue(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 96));
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 125), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 241) + miConfig);
                    if (miConfig > 0) {
                        tertiaryCloseButton.setVisibility(View.VISIBLE);
                        extraCloseButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);

                        if (miConfig >= 20) {
                            miConfig = 20;
                        } else if (miConfig < 10) {
                            miConfig = 10;
                        }
                        setMiCloseSize(miConfig);
                    }

                }
            } else if (templateType.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 124))) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                params.gravity = Gravity.CENTER;
            } else if (templateType.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 47))) {
                AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 105), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 167) + marginLeft + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 111) + marginTop + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 181) + imgWidth + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 23) + imgHeight);
                if (adHelper != null && !TextUtils.equals(adHelper.getPosition(), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 30)) && !TextUtils.equals(adHelper.getPosition(), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                    int dp2 = DensityUtil.dpToPx(getContext(), 2);
                    int w = DensityUtil.dpToPx(getContext(), imgWidth);
                    int border = dp2 * 2;
                    imgWidth = w - border;
                    float cardWidth = imgWidth;
                    imgHeight = (int) (6.0f * cardWidth / 5.0f) - border;
                    int screenWidth = p.getFirst();
                    int screenHeight = p.getSecond();
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 146), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 180) + screenWidth + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 86) + screenHeight);

                    // 边距按屏幕百分比定位卡片中心，并限制卡片在屏幕内
                    int left = (int) (screenWidth / 100f * marginLeft - cardWidth / 2f);
                    marginTop = (int) (screenHeight / 100f * marginTop - imgHeight / 2f);
                    if (left < 0) {
                        marginLeft = 0;
                    } else {
                        marginLeft = screenWidth - imgWidth;
                        if (left <= marginLeft) {
                            marginLeft = left;
                        }
                    }
                    if (marginTop < 0) {
                        marginTop = 0;
                    } else {
                        int maxTop = screenHeight - imgHeight;
                        if (marginTop > maxTop) {
                            marginTop = maxTop;
                        }
                    }
                }
                AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 27), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 88) + marginLeft + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 189) + marginTop + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 161) + imgWidth + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 196) + imgHeight);
                params.width = imgWidth;
                params.height = imgHeight;
                if (marginLeft != 0) {
                    params.leftMargin = marginLeft;
                }
                if (marginTop != 0) {
                    params.topMargin = marginTop;
                }
                adHelper.putExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 91), imgWidth + "");
                adHelper.putExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 1), imgHeight + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 87), marginLeft + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 116), marginTop + "");
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = marginTop;
                    ((FrameLayout.LayoutParams) layoutParams).leftMargin = marginLeft;
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 229), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 35) + imgWidth + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 92) + imgHeight);
                    setLayoutParams(layoutParams);
                }
            } else {
                templateType = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 43);
                if (!adHelper.getPosition().contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207)) && TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 98))) {
                    if (imgWidth < DensityUtil.dpToPx(SdkCore.getDefault().getContext(), 240)) {
                        imgWidth = DensityUtil.dpToPx(SdkCore.getDefault().getContext(), 240);
                        imgHeight = imgWidth;
                    }
                }

                if (adHelper.getPosition().contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 187)) && ServiceLocator.trackingBridge != null && !ServiceLocator.trackingBridge.shouldShow(adHelper.getPosition(), adHelper.getAdType(), true, true, false)) {
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 146), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 63));
                    imgWidth = imgHeight = p.getFirst() / 3;
                }

                if (imgHeight == 0) {
                    imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (imgWidth == 0) {
                    imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                params.width = imgWidth;
                params.height = imgHeight;
                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                    FrameLayout.LayoutParams parent = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    parent.height = (int) (imgWidth * 0.9);
                    params.height = parent.height;
                    rootView.setLayoutParams(parent);
                }
                if (marginLeft != 0) {
                    params.leftMargin = marginLeft;
                }
                if (marginTop != 0) {
                    params.topMargin = marginTop;
                }
                adHelper.putExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 3), imgWidth + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 157), imgHeight + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207), marginLeft + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 95), marginTop + "");

                if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 51))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 252))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 235))
                ) {
                    int dp5 = DensityUtil.dpToPx(getContext(), 5);
                    contentLayout.setPadding(dp5, dp5, dp5, dp5);
                    contentLayout.setBackgroundResource(R.drawable.klw);
                    secondaryCloseButton.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams ip = mediaContainer.getLayoutParams();
                if (!AdDisplayManager.isTablet(SdkCore.getDefault().getActivity())) {
                    //手机
                    ip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaContainer.setRatio(1f);
                    mediaContainer.setScreenOrientation(0);
                } else {
                    ip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaContainer.setLayoutParams(ip);
                int finalMarginTop = marginTop;
                int finalMarginLeft = marginLeft;
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int targetLeft;
                    public int targetTop;

                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight != PopupView.this.getHeight() || lastWidth != PopupView.this.getWidth()) {
                            int xInt = posY;
                            int yInt = posX;

                            lastHeight = PopupView.this.getHeight();
                            lastWidth = PopupView.this.getWidth();
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 23), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 187) + adHelper.getPosition() + this);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 156), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 161) + sWidth);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 133), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 89) + sHeight);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 168), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237) + yInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 233), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 240) + xInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 40), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 242) + lastWidth);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 183), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 243) + lastHeight);

                            if (xInt == -1 && yInt == -1) {
                                if (com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 89).equals(adHelper.getPosition())) {
                                    if (sHeight > sWidth) {
                                        xInt = 20;
                                        yInt = 50;
                                    } else {
                                        xInt = 50;
                                        yInt = 20;
                                    }
                                    targetTop = (int) (xInt * eachY) - lastHeight / 2;
                                    targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                                } else if (com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 51).equals(adHelper.getPosition())) {
                                    if (sHeight > sWidth) {
                                        xInt = 80;
                                        yInt = 50;
                                    } else {
                                        xInt = 50;
                                        yInt = 80;
                                    }

                                    targetTop = (int) (xInt * eachY) - lastHeight / 2;
                                    targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                                } else if (adHelper.getPosition().equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                                    xInt = 50;
                                    yInt = 50;
                                    targetTop = (int) (xInt * eachY) - lastHeight / 2;
                                    targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                                } else {
                                    targetTop = finalMarginTop;
                                    targetLeft = finalMarginLeft;
                                }

                            } else {

                                if (xInt == -1) {
                                    xInt = 50;
                                }

                                xInt = 100 - xInt;

                                targetTop = (int) (xInt * eachY) - lastHeight / 2;

                                if (yInt == -1) {
                                    yInt = 50;
                                }

                                targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                            }
                            ViewGroup.LayoutParams p = getLayoutParams();
                            if (p instanceof FrameLayout.LayoutParams) {

                                ((FrameLayout.LayoutParams) p).topMargin = targetTop;
                                ((FrameLayout.LayoutParams) p).leftMargin = targetLeft;
                            }
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 28), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 72) + yInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 137), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 162) + xInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 158), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 216) + targetLeft);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 58), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 148) + targetTop);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 60), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 43) + p.width);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 242), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 82) + p.height);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 223) + lastWidth);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 152), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 78) + lastHeight);
                            PopupView.this.setLayoutParams(p);
                        }
                    }
                });
            }
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            adHelper.reportEvent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 38), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 28), "", "");
            AppLog2.logError(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 161), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 89) + adHelper.getName() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 24), e);
        }
        return false;
    }

    public final void setupClickListeners() {
        if (primaryCloseButton != null) {
            primaryCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (secondaryCloseButton != null) {
            secondaryCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (tertiaryCloseButton != null) {
            tertiaryCloseButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 62), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 128));
                    return true;
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 102), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 248));
                    close();
                }
            });
        }
        //拦截事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空实现，拦截事件
            }


        });
    }

    @Override
    public String getAdType() {
        return adHelper.getAdType();
    }

    public Pair<Integer, Integer> parseSize(String config) {
        try {
            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 66), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 203) + config);
            JSONObject json = new JSONObject(config);

            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 0), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 141) + json);
            JSONObject sizeObj = json.getJSONObject(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 227));
            int width = sizeObj.getInt(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 107));
            int height = sizeObj.getInt(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 234));
            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 224), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 130) + width);
            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 229), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 115) + height);
            return new Pair<>(width, height);
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logError(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 254), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 0) + e.getMessage(), e);
        }
        return new Pair<>(-1, -1);
    }

    @Override
    public void onClick() {
        super.onClick();
        String style = "";
        if (!TextUtils.isEmpty(adHelper.getStyle())) {
            style = adHelper.getStyle().toLowerCase();
        }
        if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 26)) && com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 142).equals(templateType)) {
            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 81));
            setMiCloseSize(20);
        }
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;

        templateType = adHelper.getAdType();

        if (TextUtils.equals(templateType, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 107))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            mediaContainer = new AdMediaView(getContext());
            rootView.addView(mediaContainer);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gj2, null);
            contentLayout = rootView.findViewById(R.id.knl);
            mediaContainer = rootView.findViewById(R.id.r_p);
            primaryCloseButton = rootView.findViewById(R.id.close_view);
            secondaryCloseButton = rootView.findViewById(R.id.close_view2);
            tertiaryCloseButton = rootView.findViewById(R.id.close_view3);
            extraCloseButton = rootView.findViewById(R.id.close_view4);
            closeButton = rootView.findViewById(R.id.close_view5);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        AdLayoutHelper layoutHelper = new AdLayoutHelper(rootView);
        layoutHelper.setCloseViewId(R.id.r_p);
        this.layoutHelper = layoutHelper;


        setupClickListeners();

        childViews.add(contentLayout);
        childViews.add(mediaContainer);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }


    /**
     * 设置弹屏图片
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        mediaContainer.addView(imageView, imageParams);


    }

    /**
     * 设置媒体视图布局参数
     */
    @Override
    public void setMediaViewParams(View view) {
        if (adHelper != null && adHelper.getCategory().toLowerCase().contains(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 248))) {
            FrameLayout.LayoutParams layoutParams;
            if (com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 188).equals(templateType)) {
                IntPair sp = DeviceUtil.getScreenSize(view.getContext());

                int w = Math.min(sp.getSecond(), sp.getFirst());
                layoutParams = new FrameLayout.LayoutParams((int) (w * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.gravity = Gravity.CENTER;
            mediaContainer.addView(view, layoutParams);
            ViewLayoutUtils.observeViewWidth(view);

        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mediaContainer.addView(view, layoutParams);
            ViewLayoutUtils.observeViewWidth(view);

        }

    }

    private int getIconDisplayHeight() {
        String height = adHelper.readConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 146));
        int h = Integer.parseInt(height);
        return DensityUtil.dpToPx(getContext(), h);
    }

    private int getIconDisplayWidth() {
        String width = adHelper.readConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 23));
        int w = Integer.parseInt(width);
        return DensityUtil.dpToPx(getContext(), w);
    }

    private void setMiCloseSize(float miConfig) {
        if (miConfig <= 10) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
            p.setMargins(22, 22, 0, 0);
            closeButton.setLayoutParams(p);
        }
        closeButton.getLayoutParams().width = DensityUtil.dpToPx(SdkCore.getDefault().getApplication(), miConfig);
        closeButton.getLayoutParams().height = DensityUtil.dpToPx(SdkCore.getDefault().getApplication(), miConfig);
        closeButton.requestLayout();
    }


    @Override
    public boolean isCloseEnabled() {
        setEnabled(false);
        setClickable(false);

        try {
        IntPair p = DeviceUtil.getScreenSize(AdManager.getHolder().getInfo());

        int imgWidth = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 235)));
        int imgHeight = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 206)));
        int sWidth = p.getFirst();
        int sHeight = p.getSecond();

        // 图片宽或高为0时，平板宽度取屏幕宽度，手机高度取屏幕高度
        if (imgWidth == 0 || imgHeight == 0) {
            if (AdDisplayManager.isTablet(SdkCore.getDefault().getContext())) {
                imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                imgWidth = sWidth;
            } else {
                imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                imgHeight = sHeight;
            }
        }


        Pair<Integer, Integer> pos = parseSize(adHelper.readConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 164)));
        int posX = pos.first;
        int posY = pos.second;

        float eachX = sWidth / 100.0f;
        float eachY = sHeight / 100.0f;

        int marginLeft = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 155)));
        int marginTop = Integer.parseInt(adHelper.readConfig(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 81)));

        FrameLayout.LayoutParams params;
        if (adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 50)) || adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 49))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 115), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 130) + adHelper.getName());
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 194), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 52) + sWidth);
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 205), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 216) + sHeight);
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 72), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 194) + imgWidth);
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 161), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 239) + imgHeight);
        AppLog2.logDebug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 179), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 83) + posX);
        AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 98), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 122) + posY);

            String style = "";
            if (!TextUtils.isEmpty(adHelper.getStyle())) {
                style = adHelper.getStyle().toLowerCase();
            }

            if (templateType.equals(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                int dp10 = DensityUtil.dpToPx(getContext(), 10);
                AppLog2.logDebug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 212), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 140) + adHelper.getPosition());
                if (adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 153)) || adHelper.getPosition().equalsIgnoreCase(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 134)));
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                    ViewGroup.LayoutParams l = contentLayout.getLayoutParams();
                    l.width = l.height = sWidth;
                    contentLayout.setLayoutParams(l);
                }

                String labels = adHelper.getLabels();
                int orientation = SdkCore.getDefault().getActivity().getResources().getConfiguration().orientation;

                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 72)) && labels.contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 15)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams l = contentLayout.getLayoutParams();
                    l.width = sWidth * 3 / 4;
                    l.height = l.width * 3 / 4;
                    contentLayout.setLayoutParams(l);
                }

                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 228))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 107))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                    contentLayout.setPadding(dp10, dp10, dp10, dp10);
                    contentLayout.setBackgroundResource(R.drawable.klw);
                    if (SplashConfig.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        secondaryCloseButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.mgy).setVisibility(View.VISIBLE);
                        primaryCloseButton.setVisibility(View.VISIBLE);
                    }
                }
                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 221))) {
                    int miConfig = adHelper.getIntValue(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 236));
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 56), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 75) + miConfig);
                    if (miConfig > 0) {
                        tertiaryCloseButton.setVisibility(View.VISIBLE);
                        extraCloseButton.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);

                        if (miConfig >= 20) {
                            miConfig = 20;
                        } else if (miConfig < 10) {
                            miConfig = 10;
                        }
                        setMiCloseSize(miConfig);
                    }

                }
            } else if (templateType.equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                if (TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
                    params.gravity = Gravity.CENTER;
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                    params.gravity = Gravity.CENTER;
                }
            } else {
                templateType = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 99);
                if (!adHelper.getPosition().contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 30)) && TextUtils.equals(style, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                    if (imgWidth < DensityUtil.dpToPx(SdkCore.getDefault().getContext(), 240)) {
                        imgWidth = DensityUtil.dpToPx(SdkCore.getDefault().getContext(), 240);
                        imgHeight = imgWidth;
                    }
                }

                if (adHelper.getPosition().contains(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 175)) && ServiceLocator.trackingBridge != null && !ServiceLocator.trackingBridge.shouldShow(adHelper.getPosition(), adHelper.getAdType(), true, true, false)) {
                    AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 102), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 189));
                    imgWidth = imgHeight = p.getFirst() / 3;
                }

                if (imgHeight == 0) {
                    imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (imgWidth == 0) {
                    imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                params.width = imgWidth;
                params.height = imgHeight;

                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 37))) {
                    FrameLayout.LayoutParams parent = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    parent.height = (int) (imgWidth * 0.9);
                    params.height = parent.height;
                    rootView.setLayoutParams(parent);
                }

                if (marginLeft != 0) {
                    params.leftMargin = marginLeft;
                }
                if (marginTop != 0) {
                    params.topMargin = marginTop;
                }
                adHelper.putExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 202), imgWidth + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 139), imgHeight + "");
                adHelper.putExtra(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 121), marginLeft + "");
                adHelper.putExtra(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 168), marginTop + "");

                if (TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 184))
                        || TextUtils.equals(style, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 11))) {
                    int dp5 = DensityUtil.dpToPx(getContext(), 5);
                    contentLayout.setPadding(dp5, dp5, dp5, dp5);
                    contentLayout.setBackgroundResource(R.drawable.klw);
                    secondaryCloseButton.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams ip = mediaContainer.getLayoutParams();
                if (!AdDisplayManager.isTablet(SdkCore.getDefault().getActivity())) {
                    //手机
                    ip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaContainer.setRatio(1f);
                    mediaContainer.setScreenOrientation(0);
                } else {
                    ip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaContainer.setLayoutParams(ip);
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int targetLeft;
                    public int targetTop;

                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight != PopupView.this.getHeight() || lastWidth != PopupView.this.getWidth()) {
                            int xInt = posY;
                            int yInt = posX;

                            lastHeight = PopupView.this.getHeight();
                            lastWidth = PopupView.this.getWidth();
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 75), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 201) + adHelper.getPosition() + this);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 142), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 192) + sWidth);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 53), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 9) + sHeight);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 251), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 188) + yInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 61), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 255) + xInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 139), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 104) + lastWidth);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 82), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 176) + lastHeight);

                            if (xInt == -1 && yInt == -1) {
                                if (com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 202).equals(adHelper.getPosition())) {
                                    if (sHeight > sWidth) {
                                        xInt = 20;
                                        yInt = 50;
                                    } else {
                                        xInt = 50;
                                        yInt = 20;
                                    }
                                    targetTop = (int) (xInt * eachY) - lastHeight / 2;
                                    targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                                } else if (com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 198).equals(adHelper.getPosition())) {
                                    if (sHeight > sWidth) {
                                        xInt = 80;
                                        yInt = 50;
                                    } else {
                                        xInt = 50;
                                        yInt = 80;
                                    }

                                    targetTop = (int) (xInt * eachY) - lastHeight / 2;
                                    targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                                } else if (adHelper.getPosition().equals(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 106))) {
                                    xInt = 50;
                                    yInt = 50;
                                    targetTop = (int) (xInt * eachY) - lastHeight / 2;
                                    targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                                } else {
                                    targetTop = marginTop;
                                    targetLeft = marginLeft;
                                }

                            } else {

                                if (xInt == -1) {
                                    xInt = 50;
                                }

                                xInt = 100 - xInt;

                                targetTop = (int) (xInt * eachY) - lastHeight / 2;

                                if (yInt == -1) {
                                    yInt = 50;
                                }

                                targetLeft = (int) (yInt * eachX) - lastWidth / 2;
                            }
                            ViewGroup.LayoutParams p = getLayoutParams();
                            if (p instanceof FrameLayout.LayoutParams) {

                                ((FrameLayout.LayoutParams) p).topMargin = targetTop;
                                ((FrameLayout.LayoutParams) p).leftMargin = targetLeft;
                            }
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 58), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 170) + yInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 174), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 148) + xInt);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 100), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 180) + targetLeft);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 158), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 212) + targetTop);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 179), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 173) + p.width);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 99), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 189) + p.height);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 151), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 241) + lastWidth);
                            AppLog2.logWithCaller(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 164), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 66) + lastHeight);
                            PopupView.this.setLayoutParams(p);
                        }
                    }
                });
            }

            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            adHelper.reportEvent(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 160), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 26), "", "");
            AppLog2.logError(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 193), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 107) + adHelper.getName() + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 103), e);
        }
        return false;
    }

    @Override
    public void close() {
        super.close();
    }
}
