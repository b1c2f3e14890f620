/*
 * Builds an on-screen native ad card and places it at a position and size taken from the ad's
 * config values. initViews creates the root frame, the media container and the info strip, and
 * applies an opacity from config. isValid then sizes and places them, adds the close button, and
 * fills the info strip through setGGLogo2. setImageViewParams and setMediaViewParams put the
 * creative into the media container. isValid and setGGLogo2 use the fields that initViews creates,
 * so initViews must run first.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.media.AdMediaView;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import app.config.settings.SdkCore;
import app.assets.loader.AppLog2;
import app.assets.loader.IntPair;
import app.ui.toast.DensityUtil;
import ad.view.banner.BannerAdView;
import app.ads.core.view.AdCloseListener.AdLayoutHelper;
import ad.sdk.ads.nativead.NativeAdData;
import ad.sdk.ads.nativead.AdClickAction;

public class NativeAdView extends BannerAdView {
    /**
     * Created in initViews and added as this view's only direct child. isValid stacks the media,
     * the info strip and the close button inside it.
     */
    public FrameLayout rootLayout;
    public AdMediaView mediaContainer;
    public LinearLayout infoLayout;

    public NativeAdView(@NonNull Context context, @NonNull NativeAdData data) {
        super(context, data);
    }

    /**
     * Routes a click on one of the config-driven text buttons by matching the label text. Each
     * target accepts either of two decrypted labels, and text that matches none of them does
     * nothing. The cast only holds because setGGLogo2 attaches this handler only to TextViews.
     */
    private void dispatchButtonClick(View v) {
        String content = ((TextView) v).getText().toString();
        if (HexDecryptUtils.decrypt(new byte[]{}, 8).equals(content)
                || Base64DecryptUtils.decrypt(new byte[]{}, 163).equals(content)) {
            onPrivacyClick(v);
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 211).equals(content)
                || HexDecryptUtils.decrypt(new byte[]{}, 206).equals(content)) {
            onPermissionClick(v);
        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 137).equals(content)
                || Base64DecryptUtils.decrypt(new byte[]{}, 18).equals(content)) {
            onIntroduceClick(v);
        }
    }

    @Override
    public boolean isValid() {
        // The four geometry values come from config under decrypted keys. A missing or non-numeric
        // value makes parseInt throw out of this method before any view is added.
        int x = Integer.parseInt(adInfo.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 210)));
        int y = Integer.parseInt(adInfo.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 234)));
        int w = Integer.parseInt(adInfo.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 208)));
        int h = Integer.parseInt(adInfo.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
        final int padding = DensityUtil.dpToPx(getContext(), 2);
        final int closeSize = DensityUtil.dpToPx(getContext(), 15);
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 56) + x
                + Base64DecryptUtils.decrypt(new byte[]{}, 165) + y
                + Base64DecryptUtils.decrypt(new byte[]{}, 128) + w
                + Base64DecryptUtils.decrypt(new byte[]{}, 178) + h);

        // For placements other than the two excluded ones, w is in dp and x and y are screen
        // percentages. For the excluded placements, all four values are used unchanged as pixel
        // sizes and margins.
        if (adInfo != null && !TextUtils.equals(adInfo.getPlacement(), Base64DecryptUtils.decrypt(new byte[]{}, 68))
                && !TextUtils.equals(adInfo.getPlacement(), HexDecryptUtils.decrypt(new byte[]{}, 217))) {
            // The height is derived from the width at a 6:5 ratio. For example, if dpToPx turns a
            // configured 200 dp into 600 px and padding is 6 px, then w = 588 and h =
            // (int)(6*588/5) - 12 = 705 - 12 = 693.
            w = DensityUtil.dpToPx(getContext(), w) - padding * 2;
            h = (int) (6.0f * w / 5.0f) - padding * 2;
            IntPair screenSize = DeviceUtil.getScreenSize(SdkCore.getDefault().getContext());
            int screenWidth = screenSize.getFirst();
            int screenHeight = screenSize.getSecond();
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 139)
                    + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 179) + screenHeight);
            // x and y are percentages of the screen, centred on the view and kept on screen
            x = (int) ((float) screenWidth / 100 * x - (float) w / 2);
            y = (int) ((float) screenHeight / 100 * y - (float) h / 2);
            x = x < 0 ? 0 : (x > screenWidth - w ? screenWidth - w : x);
            y = y < 0 ? 0 : (y > screenHeight - h ? screenHeight - h : y);
        }
        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 97)
                + x + HexDecryptUtils.decrypt(new byte[]{}, 35)
                + y + HexDecryptUtils.decrypt(new byte[]{}, 162)
                + w + HexDecryptUtils.decrypt(new byte[]{}, 77) + h);

        // The media box is exactly w by h, with the padding on every side, which is why the outer
        // size later adds 2 * padding.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(w, h);
        mediaParams.gravity = Gravity.CENTER;
        mediaParams.setMargins(padding, padding, padding, padding);
        // These addView calls re-add views that already have a parent if isValid runs twice, and
        // Android throws in that case, so this must run only once per instance.
        rootLayout.addView(mediaContainer, mediaParams);

        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        infoParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(infoLayout, infoParams);
        // The badge and buttons are built only after the info strip is attached, so they appear at
        // the bottom of the card over the media.
        setGGLogo2(infoLayout);

        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(padding, padding, padding, padding);
        // The close button is added last, so it is drawn above the media and the info strip in the
        // frame's z-order.
        rootLayout.addView(closeView, closeParams);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The outer size includes the padding around the media box, and the computed x and y
        // become the left and top margins that place the card.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w + 2 * padding, h + 2 * padding);
        params.topMargin = y;
        params.leftMargin = x;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        // This is the only return, so the method reports true whenever it gets here and throws
        // otherwise.
        return true;
    }

    /**
     * The three click handlers differ only in the target they pass to adData, which carries out
     * the click.
     */
    public final void onPrivacyClick(View v) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PRIVACY, v);
    }

    public final void onPermissionClick(View v) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PERMISSION, v);
    }

    public final void onIntroduceClick(View v) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.INTRODUCE, v);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 171);
    }

    @Override
    public void initViews() {
        // These views exist only from here on. isValid, setGGLogo2 and the two media setters
        // dereference them without null checks.
        rootLayout = new FrameLayout(getContext());
        mediaContainer = new AdMediaView(getContext());
        infoLayout = new LinearLayout(getContext());
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The ids let AdLayoutHelper find the media and info views inside rootLayout by id, so
        // they must match the ids set on the helper below.
        rootLayout.setId(R.id.knl);
        mediaContainer.setId(R.id.r_p);
        infoLayout.setId(R.id.e54);

        addView(rootLayout);
        childViews.add(rootLayout);

        AdLayoutHelper helper = new AdLayoutHelper(rootLayout);
        helper.setMediaId(R.id.r_p);
        helper.setInfoId(R.id.e54);
        refreshDownloadView = helper;

        try {
            String alph = adInfo.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 234));
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 189) + alph);
            // The config value is a percentage. For example, "80" gives alpha 0.8. A value of "0"
            // is treated as fully opaque (1.0) rather than invisible. A non-numeric value throws,
            // is caught below, and leaves the alpha unchanged. An empty or absent value is
            // skipped.
            if (alph != null && !alph.isEmpty()) {
                float alphConfig = Float.parseFloat(alph) / 100.0f;
                alphConfig = alphConfig == 0.0f ? 1.0f : alphConfig;
                if (alphConfig > 0.5) {
                    setAlpha(alphConfig);
                } else if (alphConfig == 0.5) {
                    setAlpha(alphConfig);
                } else {
                    setAlpha(alphConfig);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGGLogo2(LinearLayout linear) {
        try {
            // Slots whose lower-cased id contains the decrypted marker get no badge at all. adData
            // being null also skips it.
            if (adInfo != null && adInfo.getSlotId().toLowerCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                return;
            }
            if (adData == null) {
                return;
            }
            // An empty ad name selects the logo-and-source layout. A non-empty name selects the
            // button column followed by the name label.
            boolean isImgAd = TextUtils.isEmpty(adData.getAdName());
            String adSource = adData.getAdSource();
            boolean isShowSourceAd = !TextUtils.isEmpty(adSource);
            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 118) + isImgAd);
            if (!isImgAd) {
                LinearLayout verLinearLayout = new LinearLayout(getContext());
                verLinearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams logParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The button labels come from one config string split on a decrypted separator. A
                // string without that separator, or an empty one, yields no buttons, and only the
                // name label is shown.
                String buttonString = Utils.getButtonConfig();
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 141) + buttonString);
                String[] buttonArray = new String[]{};
                if (!TextUtils.isEmpty(buttonString) && buttonString.contains(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
                    buttonArray = buttonString.split(HexDecryptUtils.decrypt(new byte[]{}, 243));
                }
                for (int i = 0; i < buttonArray.length; i++) {
                    TextView textView = new TextView(getContext());
                    textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 116)));
                    textView.setText(buttonArray[i]);
                    textView.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                    // Every button uses 8 sp text when the whole config string contains the
                    // decrypted marker, and 10 sp otherwise.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            buttonString.contains(Base64DecryptUtils.decrypt(new byte[]{}, 161)) ? 8 : 10);
                    textView.setSingleLine(true);
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Buttons after the first get a 3 dp gap above them, except those whose label
                    // equals the decrypted value, which sit flush against the previous one.
                    if (i > 0) {
                        if (!buttonArray[i].equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                            textViewParams.topMargin = DensityUtil.dpToPx(getContext(), 3);
                        }
                    }
                    verLinearLayout.addView(textView, textViewParams);
                    // Each button forwards its click to dispatchButtonClick, which picks the
                    // target from the label text.
                    textView.setOnClickListener(v -> dispatchButtonClick(v));
                }

                TextView textView = new TextView(getContext());
                textView.setId(R.id.tv_source);
                textView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 60)));
                textView.setText(adData.getAdName());
                textView.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setSingleLine(true);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.topMargin = DensityUtil.dpToPx(getContext(), 3);
                verLinearLayout.addView(textView, textViewParams);
                linear.addView(verLinearLayout, logParams);
            } else {
                LinearLayout verLinearLayout = new LinearLayout(getContext());
                verLinearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams logParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The logo slot is 15 dp high. The 30 dp width applies only to the text fallback.
                int logoHeight = DensityUtil.dpToPx(getContext(), 15);
                int logoWidth = DensityUtil.dpToPx(getContext(), 30);
                if (adData.getAdLogo() != null) {
                    ImageView logoView = new ImageView(getContext());
                    // keep the logo's aspect ratio at a fixed height
                    int adLogoWidth = (int) ((float) adData.getAdLogo().getWidth()
                            / adData.getAdLogo().getHeight() * logoHeight);
                    logoView.setImageBitmap(adData.getAdLogo());
                    LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(adLogoWidth, logoHeight);
                    logoView.setLayoutParams(logoParams);
                    logoView.setId(R.id.rd9);
                    verLinearLayout.addView(logoView);
                } else {
                    TextView logoTextView = new TextView(getContext());
                    logoTextView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
                    logoTextView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                    logoTextView.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
                    logoTextView.setGravity(Gravity.CENTER);
                    logoTextView.setTextColor(Color.WHITE);
                    logoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    logoTextView.setSingleLine(true);
                    LinearLayout.LayoutParams logParamsl = new LinearLayout.LayoutParams(logoWidth, logoHeight);
                    logoTextView.setLayoutParams(logParamsl);
                    logoTextView.setId(R.id.rd9);
                    verLinearLayout.addView(logoTextView);
                }
                // The source label is added under the logo only when the ad supplies a non-empty
                // source string.
                if (isShowSourceAd) {
                    TextView textView = new TextView(getContext());
                    textView.setId(R.id.tv_source);
                    textView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 234)));
                    textView.setText(adSource);
                    textView.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setSingleLine(true);
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textViewParams.topMargin = DensityUtil.dpToPx(getContext(), 3);
                    verLinearLayout.addView(textView, textViewParams);
                }
                linear.addView(verLinearLayout, logParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 10) + e);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the w by h box that isValid gives the
        // media container.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View view) {
        // The supplied view fills the media container, so its size follows the box that isValid
        // sets.
        mediaContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
