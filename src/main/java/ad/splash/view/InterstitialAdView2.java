/*
 * Builds a full-screen interstitial ad view on top of BannerAdView from one of several template
 * layouts. It sizes and places the view from ad configuration values, fills the inflated template
 * with the ad's title, description, icon, image or media, and controls when the close button
 * appears. initViews picks the template through chooseLayout, reads the screen size, inflates and
 * binds the views, then adds the root. isValid reads the screen size from its fields and resizes
 * buttonView, ratioLayout and rootView, all of which initViews fills. setImageViewParams and
 * setMediaViewParams fill the media container through setupBackground, and close recycles the
 * bitmap this view keeps.
 */
package ad.splash.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import image.cache.loader.ImageLoader;
import app.ui.toast.AdDisplayManager;
import app.ui.toast.DensityUtil;
import app.assets.loader.AppLog2;
import app.assets.loader.IntPair;
import app.config.settings.SdkCore;
import app.ads.manager.AdManager;
import app.ads.manager.NativeAdHost;
import ad.sdk.ads.nativead.AdClickAction;
import app.ads.core.view.AdCloseListener;
import ad.sdk.ads.nativead.NativeAdData;
import ad.view.banner.BannerAdView;
import com.media.AdMediaView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.ex.app.mi.R;

public class InterstitialAdView2 extends BannerAdView {

    /**
     * Box height in pixels. isValid first sets it equal to width for a square; template 1 replaces
     * it with the screen height and template 3 with three quarters of the width.
     */
    public int height;
    /**
     * Box width in pixels, parsed from configuration in isValid and shrunk there when the box
     * would run past the bottom of the screen.
     */
    public int width;
    /**
     * Top offset in pixels, parsed from configuration; template 1 resets it to 0.
     */
    public int topMargin;
    /**
     * Left offset in pixels, parsed from configuration; it is recomputed to centre the box
     * whenever the width is shrunk.
     */
    public int marginLeft;
    /**
     * Media container looked up by R.id.r_p; setupBackground and the two media setters add the
     * background, the image or the media view into it.
     */
    public AdMediaView ratioLayout;
    /**
     * Hidden in initViews and later made visible or removed in bindAdData; a click on it calls
     * close.
     */
    public ImageView closeView;
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public ViewGroup rootView;
    /**
     * Screen size from DisplayMetrics, set in initViews. isValid declares locals with the same
     * names read from DeviceUtil and reaches these fields only through this.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Bitmap this view owns: the RGB_565 copy made in setImageViewParams, or the bitmap delivered
     * by the URL load in setupBackground. close recycles it.
     */
    public Bitmap imageBitmap;
    //图文类型
    public int templateType;
    //模板布局资源
    public int layoutRes;
    /**
     * Null when the chosen template has no R.id.vxt view; every use is guarded.
     */
    public ImageView iconView;
    public TextView appNameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    /**
     * Container handed to setGGLogo after the media is added.
     */
    public LinearLayout logoContainer;

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 57);
    }

    /**
     * 根据样式索引选择模板布局
     */
    public final void chooseLayout() {

        // Maps the helper's style index to a template layout and stores the index in templateType
        // for isValid. Indexes 3 and 7 share one layout, but only 3 gets template-3 sizing; 7
        // falls into isValid's final branch. Any other value, e.g. 9, is reset to 0 and uses the
        // template-0 layout, so isValid never sees an unknown type.
        switch (templateType = adHelper.getStyleIndex()) {
            case 1:
                layoutRes = R.layout.pdi;
                break;
            case 0:
                layoutRes = R.layout.iog;
                break;
            case 6:
                layoutRes = R.layout.of4;
                break;
            case 5:
                layoutRes = R.layout.iud;
                break;
            case 4:
                layoutRes = R.layout.als;
                break;
            case 2:
                layoutRes = R.layout.mnv;
                break;
            case 3:
            case 7:
                layoutRes = R.layout.uzv;
                break;
            default:
                templateType = 0;
                layoutRes = R.layout.iog;
                break;

        }
    }

    /**
     * Computes the final size and position from configuration strings and returns whether the ad
     * can be shown. Every numeric value comes from Integer.parseInt, so a missing or non-numeric
     * config value throws. The outer catch then records a failure and returns false. A null
     * buttonView or descView in templates 4 to 6 fails the same way.
     */
    @Override
    public boolean isValid() {
        try {
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 144) + adHelper.getSdkVersion());
            IntPair pair = DeviceUtil.getScreenWidthAndHeight(AdManager.getInstance().getContext());
            boolean ultra = false;
            int screenWidth = pair.getFirst();
            int screenHeight = pair.getSecond();

            String widthStr = adHelper.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 52));
            String heightStr = adHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            int bannerWidth = Integer.parseInt(widthStr);
            int bannerHeight = Integer.parseInt(heightStr);

            // A zero configured banner dimension swaps in a screen-based size. -2 is the
            // WRAP_CONTENT value. The ultra flag set here also decides later which screen side the
            // fallback square uses. It stays false whenever both configured dimensions are
            // non-zero.
            if (bannerWidth == 0 || bannerHeight == 0) {
                ultra = AdDisplayManager.isAvailable(SdkCore.getDefault().getContext());
                if (ultra) {

                    bannerWidth = screenWidth;
                    bannerHeight = -2;
                } else {
                    bannerWidth = -2;
                    bannerHeight = screenHeight;
                }

            }
            String weightStr = adHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 136));
            // The parsed pair gives top in first and left in second. Both reach the layout
            // listener as percentages, with -1 meaning unset.
            Pair<Integer, Integer> rg = PopupView.parseWeightedPosition(weightStr);
            int top = rg.first;
            int left = rg.second;
            // Pixels per percent of each screen side, e.g. a 1080-pixel width gives pw = 10.8.
            float pw = (float) screenWidth / 100;
            float ph = (float) screenHeight / 100;


            String layoutXStr = adHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            String layoutYStr = adHelper.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 72));
            // Used only as the fallback margins in the layout listener when no position keyword
            // matches.
            int xSize = Integer.parseInt(layoutXStr);
            int ySize = Integer.parseInt(layoutYStr);
            width = Integer.parseInt(adHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 98)));
            marginLeft = Integer.parseInt(adHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 90)));
            topMargin = Integer.parseInt(adHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 2)));
            byte[] key1 = {-113, -112, -105, -19, -106, -35, -71, -19, -64, -35, -38, -8, -67, -29, -35, -73};
            String key = HexDecryptUtils.decrypt(key1, 162);
            AppLog2.logDebug(key, Base64DecryptUtils.decrypt(new byte[]{}, 145) + adHelper.getSdkVersion());

            byte[] key3 = {-86, -14, -62, -69, -39, -22, -13, -57, -56, -37, -117, -30, -13, -26, -79, -112};
            AppLog2.logDebug(HexDecryptUtils.decrypt(key3, 200), Base64DecryptUtils.decrypt(new byte[]{}, 4) + screenWidth);
            byte[] key4 = {122, 112, 105, 16, 50, 111, 25, 68, 16, 14, 75, 71, 3, 24, 107, 57};
            AppLog2.logDebug(HexDecryptUtils.decrypt(key4, 4), HexDecryptUtils.decrypt(new byte[]{}, 250) + screenHeight);

            byte[] key5 = {71, 88, 119, 76, 82, 83, 82, 81, 79, 85, 56, 113, 90, 120, 82, 122, 74, 85, 119, 112, 88, 103, 61, 61, 10};
            AppLog2.logDebug(Base64DecryptUtils.decrypt(key5, 87), Base64DecryptUtils.decrypt(new byte[]{}, 33) + bannerWidth);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 67) + bannerHeight);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 191) + top);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 253) + left);

            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 211) + this.screenWidth);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 185) + this.screenHeight);


            // Keeps the box's bottom edge on screen by trimming the width and centring
            // horizontally against the display-metrics width. Example: screenHeight 1080,
            // topMargin 200, width 1000 gives width 880, and with this.screenWidth 1920 marginLeft
            // becomes (1920 - 880) / 2 = 520.
            if (width + topMargin > screenHeight) {
                width = screenHeight - topMargin;
                marginLeft = (this.screenWidth - width) / 2;
            } else if (topMargin > screenHeight) {
                // Reports failure and returns false, resetting closed, before any layout params
                // are applied.
                adHelper.logFailure(Base64DecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 65), "", "");
                closed = false;
                return false;
            }
            // The box is square until a template branch below changes the height.
            height = width;

            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 223) + topMargin);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 82) + marginLeft);

            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 254) + width);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 85) + height);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

            // With a zero side, the view gets a square of the screen width (ultra) or screen
            // height. Its real position is then set once layout has measured it, because centring
            // needs the measured width and height.
            if (width == 0 || height == 0 ) {

                if (ultra) {
                    layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(screenHeight, screenHeight);
                }
                // The listener fields shadow this view's topMargin, so the listener writes only
                // into the LayoutParams and never into the view's own margin fields.
                this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public int topMargin;
                    public int leftMargin;
                    public int lastHeight = 0;
                    public int lastWidth = 0;

                    @Override
                    public void onGlobalLayout() {
                        // Runs only when the measured size changed since the last call. The
                        // setLayoutParams at the end of this method triggers another layout, and
                        // this check stops that pass from repeating the work.
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        int x = left;
                        int y = top;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 50) + adHelper.getLayoutType() + this);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 41) + screenWidth);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 31) + screenHeight);
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 60) + y);
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 99) + x);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 211) + lastWidth);
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 242) + lastHeight);

                        // With no weighted position, the helper's position keyword picks a point
                        // as a percentage of the screen. x drives the top and y the left, and half
                        // the measured size is subtracted so the view is centred on that point.
                        // Example for the first keyword in portrait: x = 20 on a 2000-pixel height
                        // gives top 400, minus half of a 600-pixel height, so topMargin = 100. In
                        // landscape the two percentages swap.
                        if (x == -1 && y == -1) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 53).equals(adHelper.getPosition())) {
                                if (screenHeight > screenWidth) {
                                    y = 50;
                                    x = 20;
                                } else {
                                    y = 20;
                                    x = 50;
                                }
                                int top = (int) (x * ph);
                                int left = (int) (y * pw);
                                topMargin = top - lastHeight / 2;
                                leftMargin = left - lastWidth / 2;
                            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 105).equals(adHelper.getPosition())) {
                                if (screenHeight > screenWidth) {
                                    y = 50;
                                    x = 80;
                                } else {
                                    y = 80;
                                    x = 50;
                                }
                                int top = (int) (x * ph);
                                int left = (int) (y * pw);
                                topMargin = top - lastHeight / 2;
                                leftMargin = left - lastWidth / 2;
                            } else if (adHelper.getPosition().equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
                                //中间
                                x = 50;
                                y = 50;
                                int top = (int) (x * ph);
                                int left = (int) (y * pw);
                                topMargin = top - lastHeight / 2;
                                leftMargin = left - lastWidth / 2;
                            } else {
                                // No keyword matched, so the configured xSize and ySize are used
                                // as plain pixel margins without centring.
                                topMargin = ySize;
                                leftMargin = xSize;
                            }
                        } else {
                            // An unset axis defaults to the centre (50). The vertical value is
                            // inverted, so a larger x places the view higher. Example: x = 30
                            // becomes 70; with ph = 20 the top is 1400, and a 600-pixel height
                            // gives topMargin = 1100. y = -1 becomes 50, and with pw = 10.8 and
                            // width 800, leftMargin = 540 - 400 = 140.
                            if (x == -1) {
                                x = 50;
                            }
                            x = 100 - x;
                            int top = (int) (x * ph);
                            topMargin = top - lastHeight / 2;
                            if (y == -1) {
                                y = 50;
                            }
                            int left = (int) (y * pw);
                            leftMargin = left - lastWidth / 2;

                        }

                        // Margins are applied only when the parent uses FrameLayout.LayoutParams;
                        // with other parent params the position is left unchanged.
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        if (lp instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) lp;
                            rl.topMargin = topMargin;
                            rl.leftMargin = leftMargin;
                        }
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 131) + y);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 33) + x);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 174) + leftMargin);
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 97) + topMargin);
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 42) + lp.width);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 232) + lp.height);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 239) + lastWidth);
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 141) + lastHeight);

                        setLayoutParams(lp);
                    }
                });
            }
            // These margins hold for the configured-size case. In the zero-size case the layout
            // listener later overwrites them on the live params.
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = marginLeft;
            // Templates 4 to 6 rescale the bottom button. Template 4 uses 3/7 of the width with a
            // 4:9 height, so a 700-pixel width gives 300 by 133. Template 5 uses a sixth of the
            // box height. Template 6 matches template 4 and also pushes the media down by a
            // twentieth of the height. A ClassCastException on those params is caught locally.
            if (templateType > 3 && templateType < 7) {
                //调整底部按钮大小
                ViewGroup.LayoutParams layoutParams2 = buttonView.getLayoutParams();
                int w = layoutParams2.width, h = layoutParams2.height;
                switch (templateType) {
                    case 4:
                        w = width * 3 / 7;
                        h = w * 4 / 9;
                        break;
                    case 5:
                        h = height / 6;
                        break;
                    case 6:
                        try {
                            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ratioLayout.getLayoutParams();
                            params1.topMargin = height / 20;
                            ratioLayout.setLayoutParams(params1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        w = width * 3 / 7;
                        h = w * 4 / 9;
                        break;
                }
                // The height only ever shrinks. A negative WRAP_CONTENT or MATCH_PARENT height is
                // never greater than h, so it is kept as is.
                if (layoutParams2.height > h) {
                    layoutParams2.height = h;
                }
                layoutParams2.width = w;
                // Text size is two fifths of the button height converted to sp. The button caps it
                // at 18; the description uses it uncapped and the title gets 5 more.
                float tSize = DensityUtil.toSp(getContext(),layoutParams2.height * 2 / 5);
                buttonView.setTextSize(tSize > 18 ? 18 : tSize);
                buttonView.setLayoutParams(layoutParams2);

                descView.setTextSize(tSize);
                TextView textView = rootView.findViewById(R.id.title_text);
                if (textView != null) {
                    textView.setTextSize(tSize + 5);
                }
            } else if (templateType == 1) {
                // Template 1 fills the whole parent. The fields are set to the display size with
                // zero margins, so the values recorded below match, and the media keeps a 16:9
                // ratio.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                width = this.screenWidth;
                height = this.screenHeight;
                marginLeft = 0;
                topMargin = 0;
                ratioLayout.setRatio(16.0f / 9);
            } else if (templateType == 2) {

            } else if (templateType == 3) {
                // Template 3 sets a 4:3 box from the params width, e.g. 720 wide gives 540 high.
                // Text scales to the width in pixels, so at width 720 the title is 40 px and the
                // description 33 px.
                layoutParams.height = height = layoutParams.width * 3 / 4;
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 40 / 720);
                }
                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 33 / 720);
                }
                if (buttonView != null) {
                    ViewGroup.LayoutParams layoutParams1 = buttonView.getLayoutParams();
                    layoutParams1.width = width / 2;
                    // The button is half the box width, with 110/598 of the width as its height.
                    // At width 598 that is 299 by 110 pixels, and its text is 40 percent of that
                    // height in sp.
                    layoutParams1.height = width * 110 / 598;
                    int tSize = DensityUtil.toSp(getContext(),width * 110.0f / 598);
                    buttonView.setTextSize(tSize * 4 / 10);
                    buttonView.setLayoutParams(layoutParams1);
                }
                ImageView imageView = rootView.findViewById(R.id.ka4);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
            } else {
                // Final branch, reached by templates 0 and 7. It uses smaller title text (30/720
                // of the width) and a square icon of 54/720 of the width, so a width of 720 gives
                // a 54-pixel icon.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 30 / 720);
                }
                if (descView != null) {
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 33 / 720);
                }
                if (iconView != null) {
                    ViewGroup.LayoutParams layoutParams1 = iconView.getLayoutParams();
                    layoutParams1.height = layoutParams1.width = width * 18 * 3 / 720;
                    iconView.setLayoutParams(layoutParams1);
                }
                if (buttonView != null) {
                    ViewGroup.LayoutParams layoutParams1 = buttonView.getLayoutParams();
                    layoutParams1.width = width / 2;
                    layoutParams1.height = width * 110 / 598;
                    int tSize = DensityUtil.toSp(getContext(),width * 110.0f / 598);
                    buttonView.setTextSize(tSize * 4 / 10);
                    buttonView.setLayoutParams(layoutParams1);
                }
                ImageView imageView = rootView.findViewById(R.id.ka4);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(imageView);
            }
            // Applies the size chosen above; the final geometry is then recorded on the helper as
            // strings.
            setLayoutParams(layoutParams);

            adHelper.recordValue(HexDecryptUtils.decrypt(new byte[]{}, 130), width+"");
            adHelper.recordValue(HexDecryptUtils.decrypt(new byte[]{}, 33), height+"");
            adHelper.recordValue(Base64DecryptUtils.decrypt(new byte[]{}, 191), marginLeft+"");
            adHelper.recordValue(HexDecryptUtils.decrypt(new byte[]{}, 8), topMargin+"");

            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 10) + marginLeft);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 157) + topMargin);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 182) + width);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 218) , Base64DecryptUtils.decrypt(new byte[]{}, 112) + height);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 206) + layoutParams.width);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 117) , Base64DecryptUtils.decrypt(new byte[]{}, 183) + layoutParams.height);


            return true;
        } catch (Exception error) {
            adHelper.logFailure(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 207), "", "");

            AppLog2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 60) + adHelper.getSdkVersion()+ HexDecryptUtils.decrypt(new byte[]{}, 5), error);
            return false;
        }
    }

    /**
     * 为媒体容器添加背景图片或背景色
     */
    public final void setupBackground(AdMediaView mediaView, Bitmap mediaBitmap) {
        // A bitmap already in memory wins. It fills the container center-cropped, and an nps
        // overlay image is added after it, so it draws on top.
        if (mediaBitmap != null) {//优先使用已经下载的图片
            mediaBitmap.getWidth();
            mediaBitmap.getHeight();
            ImageView imageView = createImageView(getContext(), mediaBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaView.addView(imageView, layoutParams);

            ImageView blurView = new ImageView(getContext());
            blurView.setScaleType(ImageView.ScaleType.FIT_XY);
            blurView.setImageResource(R.drawable.nps);
            mediaView.addView(blurView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, the image view and overlay are added empty first and the image is
            // loaded from the URL afterwards. Without a URL only a background colour is set.
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                mediaView.addView(imageView, layoutParams);

                ImageView blurView = new ImageView(getContext());
                blurView.setScaleType(ImageView.ScaleType.FIT_XY);
                blurView.setImageResource(R.drawable.nps);
                mediaView.addView(blurView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imgUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // Callbacks arriving while adHelper is null only log and return, leaving
                        // the container untouched.
                        if (adHelper == null) {
                            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 214));
                            return;
                        }
                        // A null result falls back to a solid background colour. A real bitmap
                        // becomes imageBitmap, so close will recycle it.
                        if (bitmap == null) {
                            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 58));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 149)));
                        } else {
                            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 109));
                            imageBitmap = bitmap;
                            imageView.setImageBitmap(imageBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String reason) {
                        if (adHelper == null) {
                            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 123));
                            return;
                        }
                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 142) + reason);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 80)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 53)));
            }
        }

        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 251));
    }

    public InterstitialAdView2(@NonNull Context context, @NonNull NativeAdData data) {
        super(context, data);
    }

    @Override
    public void bindAdData(NativeAdHost host, String adType) {
        super.bindAdData(host, adType);
        try {
            ArrayMap<String, String> extras = adHelper.getExtras();
            boolean keyExtra = extras != null && extras.size() > 0 && TextUtils.equals(extras.get(HexDecryptUtils.decrypt(new byte[]{}, 209)), Base64DecryptUtils.decrypt(new byte[]{}, 252));
            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 163) + keyExtra);

            if (keyExtra) {
                closeView.setVisibility(View.GONE);
                return;
            }

            int timeout = getTimeout(adHelper);
            if (timeout > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }, timeout);
            } else {
                closeView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定应用下载信息
     */
    public final void bindAdInfo() {
        // Fills the app download panel only when the ad has a name; with an empty name the panel
        // keeps its inflated visibility. Each link text reports its own click target through
        // adData.onViewClick. A template without these ids causes a NullPointerException that is
        // caught and logged.
        try {
            String appName = adData.getAdName();

            if (TextUtils.isEmpty(appName)) {
                AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 104));
                return;
            }
            RelativeLayout llAppDownload = rootView.findViewById(R.id.xh6);

            appNameView = rootView.findViewById(R.id.ad_app_name);
            companyView = rootView.findViewById(R.id.ad_company);
            versionView = rootView.findViewById(R.id.ad_app_version);
            privacyView = rootView.findViewById(R.id.ad_privacy);
            permissionView = rootView.findViewById(R.id.ad_permission);
            introduceView = rootView.findViewById(R.id.ad_introduce);
            llAppDownload.setVisibility(View.VISIBLE);

            String company = adData.getAdCompany();
            String version = adData.getAdVersion();
            appNameView.setText(appName);
            companyView.setText(company);
            versionView.setText(version);
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 171) + appName + HexDecryptUtils.decrypt(new byte[]{}, 14) + company + Base64DecryptUtils.decrypt(new byte[]{}, 233) + version);

            privacyView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 62));
            privacyView.setOnClickListener(this::onPrivacyClick);
            permissionView.setText(HexDecryptUtils.decrypt(new byte[]{}, 91));
            permissionView.setOnClickListener(this::onPermissionClick);
            introduceView.setText(HexDecryptUtils.decrypt(new byte[]{}, 114));
            introduceView.setOnClickListener(this::onIntroduceClick);


        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 28) + e);
        }
    }

    /**
     * Privacy Policy
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PRIVACY, view);
    }

    /**
     * Permission
     */
    private void onPermissionClick(View view) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PERMISSION, view);
    }

    /**
     * Application Introduction
     */
    private void onIntroduceClick(View view) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.INTRODUCE, view);
    }

    /**
     * chooseLayout must run first because layoutRes selects the template that is inflated. The
     * screen size must be read before isValid uses this.screenWidth and this.screenHeight.
     */
    @Override
    public void initViews() {
        chooseLayout();

        WindowManager wm = (WindowManager) getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 23));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        // Inflated with a null parent, so the root's own layout params are dropped; it is added at
        // the end with MATCH_PARENT and centred.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        closeView = (ImageView) rootView.findViewById(R.id.close_view);
        ratioLayout = rootView.findViewById(R.id.r_p);
        /**
         * 描述
         */
        descView = rootView.findViewById(R.id.u60);
        /**
         * 按钮
         */
        buttonView = rootView.findViewById(R.id.rel);
        /**
         * 图标
         */
        iconView = rootView.findViewById(R.id.vxt);
        /**
         * 标题
         */
        titleView = rootView.findViewById(R.id.title_text);
        /**
         * GG广告Logo
         */
        logoContainer = rootView.findViewById(R.id.e54);
        /**
         *AdInfo
         */
        View infoView = rootView.findViewById(R.id.knl);
        bindAdInfo();

        // The helper records the ids of the media, logo, icon, title, description and button views
        // inside rootView. The same object is kept as adInfo2, so the later set*Id calls register
        // on it.
        AdCloseListener.AdLayoutHelper layoutHelper = new AdCloseListener.AdLayoutHelper(rootView);
        layoutHelper.setMediaId(R.id.r_p);
        layoutHelper.setLogoId(R.id.e54);

        adInfo2 = layoutHelper;


        if (iconView != null) {
            layoutHelper.setIconId(iconView.getId());
        }
        ratioLayout.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The info view, media container and button (when present) are appended to the inherited
        // childViews list.
        childViews.add(infoView);
        childViews.add(ratioLayout);
        if (iconView != null && !TextUtils.isEmpty(adData.getIconUrl())) {
            loadImage(adData.getIconUrl(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (adHelper == null) {
                        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 98));
                        return;
                    }
                    // The loaded icon is kept in bannerBitmap and shown at once; failures leave
                    // the icon as inflated.
                    bannerBitmap = bitmap;
                    iconView.setImageBitmap(bannerBitmap);
                }

                @Override
                public void onLoadFailed(String url, String reason) {

                }
            });
        }

        String title = HexDecryptUtils.decrypt(new byte[]{}, 10);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }
        String desc = "";
        if (!TextUtils.isEmpty(adData.getDesc())) {
            desc = adData.getDesc();
        }

        String buttonText = HexDecryptUtils.decrypt(new byte[]{}, 110);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonText = adData.getButtonText();
        }

        if (titleView != null) {
            titleView.setText(title);
            adInfo2.setTitleId(titleView.getId());
        }
        // The description view shows the ad description when one exists, otherwise the title.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(desc)) {
                title = desc;
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(title);
                adInfo2.setDescId(descView.getId());
            }
        }
        if (buttonView != null) {
            childViews.add(buttonView);
            buttonView.setText(buttonText);
            adInfo2.setButtonId(R.id.rel);
        }
        // INVISIBLE keeps the button's space in the layout until bindAdData shows or removes it.
        closeView.setVisibility(View.INVISIBLE);
        setupClickListeners();
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.gravity = Gravity.CENTER;
        this.addView(rootView, layoutParams2);

    }

    @Override
    public void close() {
        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 92) + adHelper.getSdkVersion());
        super.close();
        // The bitmap is recycled and cleared after the base close, so a second close call skips
        // it.
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
            imageBitmap = null;
        }
    }

    public final void setupClickListeners() {
        // The empty listener makes the whole view clickable, so taps on empty areas are consumed
        // here rather than passed to views beneath.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdView2.this.close();
            }
        });

        if (buttonView != null) {
            setDownloadListener(buttonView);
        }
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // The ad image is centred with FIT_CENTER. An image under 150 pixels on either side keeps
        // its own pixel size instead of stretching to fill the container.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cga);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if (w < 150 || h < 150) {
            layoutParams.width = w;
            layoutParams.height = h;
        }
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 124) + templateType + Base64DecryptUtils.decrypt(new byte[]{}, 49) + ratioLayout.getRatio());

        // A mutable RGB_565 copy is kept in imageBitmap and passed to setupBackground. The
        // background is added before the image view, so the image draws above it.
        Bitmap bmp = imageBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(ratioLayout, bmp);
        ratioLayout.addView(imageView, layoutParams);
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view spans the width and wraps its height, centred. The background comes from
        // getBigBitmap, and a null bitmap makes setupBackground load from the image URL instead.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setupBackground(ratioLayout, adData.getBigBitmap());
        ratioLayout.addView(mediaView, layoutParams);
        setGGLogo(logoContainer);
    }


}
