/*
 * Builds a full-screen splash ad on top of BannerAdView. initViews inflates a portrait or
 * landscape layout chosen from SplashConfig. It fills the title, description and button text from
 * adData, shows the host app's name, version and icon, and registers the views with an
 * AdLayoutHelper kept in adCache. A four-second CountDownTimer made in initViews is started by
 * bindAdData, rewrites the close label on each tick and closes the ad when it runs out. Media
 * arrives later through setImageViewParams for a bitmap or setMediaViewParams for a media view,
 * and each of these adds logoLayout at the bottom right. initViews must run first, because the
 * other methods use the fields it assigns.
 */
package ad.splash.view;

import android.content.pm.ActivityInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;
import com.media.AdMediaView;
import com.dranevia.RippleButton;

import app.remote.config.SplashConfig;
import image.cache.loader.ImageLoader.ImageLoadListener;
import app.assets.loader.AppLog2;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;
import ad.sdk.ads.nativead.NativeAdData;
import app.ads.core.view.AdCloseListener;
import ad.view.banner.BannerAdView;

public class SplashAdView extends BannerAdView {
	/**
	 * Countdown label that also dismisses the ad when tapped; assigned in initViews.
	 */
	public TextView closeView;
	/**
	 * Null until initViews creates it; started in bindAdData and cancelled in close, both of which
	 * check for null.
	 */
	public CountDownTimer timer;
	/**
	 * Root of the inflated layout; it is attached to this view only as the last step of initViews.
	 */
	public ViewGroup contentView;
	/**
	 * Built in code rather than inflated; setGGLogo fills it after one of the media setters adds
	 * it to mediaView.
	 */
	public LinearLayout logoLayout;

	public AdMediaView mediaView;

	public SplashAdView(Context context, NativeAdData data) {
		super(context, data);
	}

	@Override
	public boolean isValid() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		return true;
	}

	/**
	 * The empty click listener makes the whole ad clickable, so taps on its background do nothing
	 * and do not reach views behind it.
	 */
	private void setListener(RippleButton rippleButton) {

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SplashAdView.this.close();
			}
		});

		// The inner button view of the RippleButton gets the base class's download handling.
		setDownloadListener(rippleButton.getButtonView());
	}

	/**
	 * The name comes from the label resource id in the host package's ApplicationInfo, and the
	 * icon from loadIcon; on NameNotFoundException the trace is printed and the three views keep
	 * their layout values.
	 */
	public final void bindAppInfo() {
		TextView appName = (TextView) contentView.findViewById(R.id.app_name);
		TextView appVersion = (TextView) contentView.findViewById(R.id.app_version);
		ImageView appIcon = (ImageView) contentView.findViewById(R.id.app_icon);

		PackageManager pm = getContext().getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
			int resId = packageInfo.applicationInfo.labelRes;
			String appNameText = getContext().getResources().getString(resId);

			appName.setText(appNameText);
			appVersion.setText(packageInfo.versionName);

			appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each branch adds the ad image first and then a FIT_XY overlay; views added later draw on
	 * top, so the overlay covers the image. With no bitmap and an empty URL, nothing is added.
	 */
	public final void fillMediaContainer(final AdMediaView mediaContainer, Bitmap bitmap) {

		if (bitmap != null) {
			final ImageView adView = createImageView(this.getContext(), bitmap);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mediaContainer.addView(adView, lp);

			// Overlay drawn over the ad image
			ImageView fullView = new ImageView(getContext());
			fullView.setScaleType(ImageView.ScaleType.FIT_XY);
			fullView.setImageResource(R.drawable.ad_image_overlay);
			lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mediaContainer.addView(fullView, lp);
		} else {
			String url = getImageUrl();
			if (!TextUtils.isEmpty(url)) {
				// The image view starts empty here and is filled only once the loader returns a
				// bitmap.
				final ImageView adView = createImageView(this.getContext(), null);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mediaContainer.addView(adView, lp);

				ImageView fullView = new ImageView(getContext());
				fullView.setScaleType(ImageView.ScaleType.FIT_XY);
				fullView.setImageResource(R.drawable.ad_image_overlay);
				lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mediaContainer.addView(fullView, lp);

				loadImage(url, new ImageLoadListener() {
					@Override
					public void onBitmapLoaded(String url, final Bitmap bitmap) {
						// A bitmap that arrives after the ad info is gone is dropped, and so is a
						// null bitmap, which leaves the image view blank.
						if (getAdInfo(SplashAdView.this) == null) {
							AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 4));
							return;
						}

						if (bitmap == null) {
							AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 189));
							return;
						}

						AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 253));

						adView.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(String url, String error) {
						AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 213) + error);
					}
				});
			}
		}

		AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 248),
				HexDecryptUtils.decrypt(new byte[]{}, 30));
	}

	@Override
	public String getAdType() {
		// Returns the same constant type string on every call.
		return Base64DecryptUtils.decrypt(new byte[]{}, 163);
	}

	@Override
	public void bindAdData(NativeAdHost host, String adType) {
		// The countdown starts only after the base class has bound the data, so the four seconds
		// are counted from binding.
		super.bindAdData(host, adType);
		if (null != timer) {
			timer.start();
		}
	}

	@Override
	public void initViews() {
		// Orientation picks both the layout and the mediaView flag: 0 for landscape, 1 for every
		// other value.
		int type = SplashConfig.getInstance().getScreenOrientation();
		if (type == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_landscape, null);
		} else {
			contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_portrait, null);
		}

		TextView title = (TextView) contentView.findViewById(R.id.title_text);

		closeView = (TextView) contentView.findViewById(R.id.close_view);

		mediaView = (AdMediaView) contentView.findViewById(R.id.media_view);
		TextView desc = (TextView) contentView.findViewById(R.id.desc_text);
		RippleButton downloadBtn = (RippleButton) contentView.findViewById(R.id.download_button);
		// Gives the inner button view its own id so the AdLayoutHelper can find it through
		// setButtonId.
		downloadBtn.getButtonView().setId(R.id.download_button_view);

		logoLayout = new LinearLayout(getContext());
		logoLayout.setOrientation(LinearLayout.HORIZONTAL);
		logoLayout.setId(R.id.logo_layout);

		final AdCloseListener.AdLayoutHelper adLayoutHelper = new AdCloseListener.AdLayoutHelper(contentView);
		adLayoutHelper.setButtonId(R.id.download_button_view);
		adLayoutHelper.setTitleId(R.id.title_text);
		adLayoutHelper.setDescId(R.id.desc_text);
		adLayoutHelper.setMediaId(R.id.media_view);
		adLayoutHelper.setLogoId(R.id.logo_layout);

		// The helper is stored in the base class's adCache field.
		adCache = adLayoutHelper;

		if (type == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			mediaView.setScreenOrientation(0);
		} else {
			mediaView.setScreenOrientation(1);
		}

		// Runs for 4000 ms with 100 ms ticks. Integer division gives, for example, 3950 → 3, so
		// the label shows 4, and 950 → 0, so it shows 1. The seconds < 4 check only excludes a
		// value of 4000 or more.
		timer = new CountDownTimer(4000, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				long seconds = millisUntilFinished / 1000;
				if (getCloseView(SplashAdView.this) != null) {
					if (seconds < 4) {
						getCloseView(SplashAdView.this).setVisibility(View.VISIBLE);
						getCloseView(SplashAdView.this).setText(Base64DecryptUtils.decrypt(new byte[]{}, 211) + (seconds + 1) + HexDecryptUtils.decrypt(new byte[]{}, 4));
					}
				}
			}

			@Override
			public void onFinish() {
				SplashAdView.this.close();
			}
		};

		// This local shadows the field. The content_layout child must have FrameLayout params or
		// the cast fails; it is made white, with no padding and no margins.
		View contentView = this.contentView.findViewById(R.id.content_layout);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setPadding(0, 0, 0, 0);
		FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		contentLayoutParams.setMargins(0, 0, 0, 0);
		contentView.setLayoutParams(contentLayoutParams);
		childViews.add(contentView);

		// Without adData, the method returns before any text is set and before contentView is
		// added to this view, so nothing is shown.
		if (adData == null) {
			return;
		}
		if (downloadBtn != null) {
			downloadBtn.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 146)));
			downloadBtn.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
		}

		// The description defaults to empty, while the title and the button fall back to constant
		// defaults when adData gives empty values.
		String desc_t = "";
		if (!TextUtils.isEmpty(adData.getDesc())) {
			desc_t = adData.getDesc();
		}

		String title_t = HexDecryptUtils.decrypt(new byte[]{}, 51);
		if (!TextUtils.isEmpty(adData.getTitle())) {
			title_t = adData.getTitle();
		}

		String button_t = Base64DecryptUtils.decrypt(new byte[]{}, 120);
		if (!TextUtils.isEmpty(adData.getButtonText())) {
			button_t = adData.getButtonText();
		}

		// When the helper's tag matches a constant, the title and button text are blanked; the
		// title view then keeps its layout text because of the empty check below.
		if (adHelper != null && TextUtils.equals(adHelper.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
			title_t = "";
			button_t = "";
		}

		if (title != null && !TextUtils.isEmpty(title_t)) {
			title.setText(title_t);
		}

		// The description falls back to the title; for example, desc "" and title "Game" make the
		// description show "Game". If both are empty, the description keeps its layout visibility.
		if (!TextUtils.isEmpty(desc_t) || !TextUtils.isEmpty(title_t)) {
			if (TextUtils.isEmpty(desc_t)) {
				desc_t = title_t;
			}
			desc.setVisibility(View.VISIBLE);
			desc.setText(desc_t);
		}

		// The media view and the button join content_layout in the base class's childViews list.
		childViews.add(mediaView);

		childViews.add(downloadBtn);

		downloadBtn.getButtonView().setText(button_t);

		bindAppInfo();

		setListener(downloadBtn);
		AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 169));
		AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 126) + adHelper.getTag());
		// && binds tighter than ||, so the description and the button are hidden when the tag
		// equals the constant (with adHelper present) or when the tag is empty. INVISIBLE keeps
		// their space in the layout.
		if (adHelper != null && TextUtils.equals(adHelper.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 198)) || TextUtils.isEmpty(adHelper.getTag())) {
			if (desc != null) {
				desc.setVisibility(View.INVISIBLE);
			}
			if (downloadBtn != null) {
				downloadBtn.setVisibility(View.INVISIBLE);
			}
		}

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.addView(this.contentView, lp);
	}

	@Override
	public void close() {
		if (timer != null) {
			timer.cancel();
		}
		super.close();
	}

	@Override
	public void setImageViewParams(Bitmap bitmap) {
		// With no bitmap, a code other than -1 clears a value on adHelper; otherwise an error is
		// reported with source SPLASH. closed is reset to false and nothing is added to mediaView.
		if (bitmap == null) {
			AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 9),
					HexDecryptUtils.decrypt(new byte[]{}, 130));
			if (adHelper.getCode() != -1) {
				adHelper.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 242), "");
			} else {
				// 上报错误
				AdInfo.reportError(adHelper.findConfig(Base64DecryptUtils.decrypt(new byte[]{}, 71)),
						AdInfo.AdErrorSource.SPLASH, adHelper.getErrorCode());
			}
			this.closed = false;
			return;
		}

		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageBitmap(bitmap);
		imageView.setId(R.id.ad_image);

		int realWidth = bitmap.getWidth();
		int realHeight = bitmap.getHeight();

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		// A bitmap with either side under 150 px is shown at its own pixel size instead of filling
		// the view; for example, 120x300 stays 120x300, centered.
		if (realWidth < 150 || realHeight < 150) {
			layoutParams.width = realWidth;
			layoutParams.height = realHeight;
		}

		// Only wider-than-tall bitmaps change the ratio to width divided by height; for example,
		// 1200x628 gives about 1.91. Square or tall ones keep the current ratio.
		if (realWidth > realHeight) {
			mediaView.setRatio(realWidth * 1.0f / realHeight);
		}

		mediaView.addView(imageView, layoutParams);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		// The logo is added after the image, so it draws over its bottom-right corner.
		mediaView.addView(logoLayout, layoutParams);
		setGGLogo(logoLayout);
	}

	@Override
	public void setMediaViewParams(View mediaView) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// Fixed ratio of 16/12, about 1.333. fillMediaContainer first adds the URL image and its
		// overlay, then the given media view goes on top of them, and the logo goes over
		// everything.
		this.mediaView.setRatio(16f / 12);
		AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 41) + (16f / 12));
		fillMediaContainer(this.mediaView, null);

		this.mediaView.addView(mediaView, layoutParams);

		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		this.mediaView.addView(logoLayout, layoutParams);
		setGGLogo(logoLayout);
	}

	/**
	 * Static accessors that the inner timer and loader callbacks use; each returns the field as it
	 * is, which may be null.
	 */
	public static AdInfo getAdInfo(SplashAdView mAdView) {
		return mAdView.adHelper;
	}

	public static TextView getCloseView(SplashAdView mAdView) {
		return mAdView.closeView;
	}
}
