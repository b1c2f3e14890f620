/*
 * Connects the Xiaomi game-center SDK to the PayChannel framework. init reads the app credentials,
 * starts a 200 ms watchdog whose finish listener decides whether to log in, and schedules a
 * placeholder banner. A successful miLogin stores the uid and session, sets loggedIn and starts
 * verifySession, which posts a signed request on a background thread and reports the reply as an
 * event. pay logs in first if needed; buildAndPay then fills a MiBuyInfo and startPayment hands it
 * to miUniPay, with a PayResultHandler that settles the order. The flags loggedIn, bannerEnabled,
 * exitInProgress and loginInProgress are plain fields written from SDK callbacks, posted runnables
 * and background threads.
 */
package com.game.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.events.EventDispatcher;
import com.o.pay.PayChannel;
import com.channel.ChannelHelper;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ads.manager.AdManager;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.config.settings.SdkCore;
import app.dialog.widget.LoadingDotsDrawable;
import app.events.MessageDispatcher;
import app.monitor.util.FinishListener;
import app.monitor.util.ForegroundWatcher;
import app.monitor.util.ParamSigner;
import app.monitor.util.WatchdogTask;
import app.monitor.util.model.TaskInfoHolder;
import app.monitor.util.model.TaskInfoImpl;
import app.remote.config.SplashConfig;
import app.request.config.LabeledValue;
import app.ui.dialog.PayConfig;
import app.ui.dialog.PayManager;
import app.ui.dialog.PaySdkShell;
import app.ui.dialog.ResultBroadcaster;
import app.ui.util.SystemUtils;

public class MiPaymentPlugin extends PayChannel {

	/**
	 * Channel identity reported to the framework: getPayType returns 106 and getPayAttribute
	 * returns 3.
	 */
	public static final int PAY_TYPE_CODE = 106;
	public static final int PAY_ATTRIBUTE_CODE = 3;

	/**
	 * Not final, and read only through getServerUrl; verifySession posts the session check to this
	 * URL.
	 */
	public static String SERVER_URL = HexDecryptUtils.decrypt(new byte[] {}, 118);
	public static final String PAY_CHANNEL_KEY = Base64DecryptUtils.decrypt(new byte[] {}, 190);
	public static final String PAY_CHANNEL_SECRET = HexDecryptUtils.decrypt(new byte[] {}, 152);

	/**
	 * Filled by init from the PaySdkShell config, with a marker substring removed. appId is sent
	 * as a request parameter, and appKey signs that request in verifySession.
	 */
	public String appId = null;
	public String appKey = null;
	/**
	 * Set while a delayed login-failure callback is pending, so at most one is queued at a time.
	 */
	public boolean loginInProgress = false;
	/**
	 * userId and sessionId come from the last successful login and feed verifySession.
	 */
	public String userId = null;
	public String sessionId = null;
	/**
	 * Set to true only on a successful login. pay and exitCallback branch on it.
	 */
	public boolean loggedIn = false;
	/**
	 * True while the SDK exit dialog is open, so repeated exit requests are ignored. onExit,
	 * onResume and onDestroy clear it.
	 */
	public boolean exitInProgress;
	/**
	 * Gates showBanner. It is cleared when the startup flag is missing or login is started outside
	 * the splash or launcher activity.
	 */
	public boolean bannerEnabled = true;
	public FrameLayout bannerContainer;
	/**
	 * Runs on stateScheduler every 200 ms from init. Its finish listener comes from
	 * registerLoginStateListener, and sdkCallback forces it to stop.
	 */
	public WatchdogTask watchdog;

	public static String getServerUrl() {
		return SERVER_URL;
	}

	/**
	 * Single-thread schedulers: one runs the watchdog, the other runs the ForegroundWatcher. After
	 * stopPolling calls shutdownNow on pollScheduler, that executor rejects any further schedule
	 * from startPolling.
	 */
	public ScheduledExecutorService stateScheduler = Executors.newScheduledThreadPool(1);
	public ScheduledExecutorService pollScheduler = Executors.newScheduledThreadPool(1);
	public ForegroundWatcher pollTask;

	public MiPaymentPlugin() {
		watchdog = new WatchdogTask();
	}

	@Override
	public int getPayType() {
		return PAY_TYPE_CODE;
	}

	@Override
	public String getFeeInfoFileName() {
		return HexDecryptUtils.decrypt(new byte[] {}, 119);
	}

	@Override
	public int getPayAttribute() {
		return PAY_ATTRIBUTE_CODE;
	}

	@Override
	public boolean init(Context context) {
		// Repeated calls return true without reading config or scheduling anything again.
		if(isInited()) {
			return true;
		}
		appId = PaySdkShell.getInstance().readConfigValue(HexDecryptUtils.decrypt(new byte[] {}, 36));
		appKey = PaySdkShell.getInstance().readConfigValue(Base64DecryptUtils.decrypt(new byte[] {}, 80));
		// Missing credentials make init fail before any SDK call, listener or scheduled task is
		// set up.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 135), HexDecryptUtils.decrypt(new byte[] {}, 116));
			return false;
		}
		appId = appId.replace(Base64DecryptUtils.decrypt(new byte[] {}, 86), "");
		appKey = appKey.replace(HexDecryptUtils.decrypt(new byte[] {}, 17), "");

		// Tells the SDK the user has agreed, using the current activity, before any login is
		// attempted.
		MiCommplatform.getInstance().onUserAgreed(SdkCore.getDefault().getCurrentActivity());
		PayManager.getInstance().setOpenExitGameCallback(exitCallback);

		SdkCore.getDefault().addResultCallback(sdkCallback);
		// The finish listener is set before the watchdog is first scheduled with zero initial
		// delay.
		registerLoginStateListener();
		final ScheduledFuture<?> future = stateScheduler.scheduleWithFixedDelay(watchdog, 0, 200, TimeUnit.MILLISECONDS);
		watchdog.setFuture(future);
		// The banner is shown about 2000 ms later, if bannerEnabled is still true then.
		scheduleBannerShow();
		// If fee info fails to load, init returns false, but the watchdog and banner timer already
		// started keep running.
		boolean isOk = initFeeInfo(context);
		if (isOk) {
			onInitFinish();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Any SdkCore result, whatever its value, forces the watchdog to stop.
	 */
	public SdkCore.ResultCallback sdkCallback = new SdkCore.ResultCallback() {

		@Override
		public void onResult(int paramInt) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 28), Base64DecryptUtils.decrypt(new byte[] {}, 53));
			MiPaymentPlugin.this.watchdog.setForceStop(true);
		}
	};

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// Clearing the flag on return to the foreground lets a new exit request open the exit
		// dialog again.
		if (exitInProgress) {
			exitInProgress = false;
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		exitInProgress = false;
	}

	/**
	 * Registered with PayManager as the exit-game callback. Before login it goes straight to
	 * exitGame. After login it opens the SDK exit dialog and acts on its result code.
	 */
	public Runnable exitCallback = new Runnable() {

		@Override
		public void run() {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 97), HexDecryptUtils.decrypt(new byte[] {}, 66) + exitInProgress);

			if (exitInProgress) {
				return;
			}

			if (loggedIn) {
				exitInProgress = true;

				MiCommplatform.getInstance().miAppExit(SdkCore.getDefault().getCurrentActivity(), new OnExitListner() {
					@Override
					public void onExit(int code) {
						AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 68), Base64DecryptUtils.decrypt(new byte[] {}, 205) + code
								+ HexDecryptUtils.decrypt(new byte[] {}, 43) + loggedIn);
						exitInProgress = false;
						// -18006 leads to the privilege dialog, and 10001 stops polling and kills
						// the app processes. Any other code only clears exitInProgress and leaves
						// the game running.
						if (code == -18006) {
							exitGame();
							return;
						}

						if (code == 10001) {
							AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 203), Base64DecryptUtils.decrypt(new byte[] {}, 153));
							stopPolling();
							SystemUtils.killAllAppProcesses(SdkCore.getDefault().getCurrentActivity());
							return;
						}

					}
				});
			} else {
				exitGame();
			}

		}
	};

	/**
	 * Installs a callback that kills all app processes, then shows the dialog. The kill happens
	 * only when PaySdkShell runs that callback.
	 */
	public void exitGame() {
		PaySdkShell.getInstance().setPrivilegeCallback(new Runnable() {

			@Override
			public void run() {
				SystemUtils.killAllAppProcesses(SdkCore.getDefault().getCurrentActivity());
			}
		});
		PaySdkShell.getInstance().showPrivilegeDialog();
	}

	/**
	 * True when the channel value is empty or null, or equals a fixed sentinel. checkAndLogin
	 * retries a failed login only in that case.
	 */
	public final boolean isConfigEmpty() {
		String channel = ChannelHelper.readValue(HexDecryptUtils.decrypt(new byte[] {}, 170));
		AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 251), Base64DecryptUtils.decrypt(new byte[] {}, 46) + channel);
		return TextUtils.isEmpty(channel) || channel.equals(HexDecryptUtils.decrypt(new byte[] {}, 28));
	}

	public final void startPolling() {
		if (pollTask == null)
			pollTask = new ForegroundWatcher();
		// The first run comes 8 s after the call, then one run 1 s after each run ends. Every call
		// adds another periodic schedule of the same ForegroundWatcher, and login calls this
		// method each time.
		final ScheduledFuture<?> future = pollScheduler.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
		pollTask.setFuture(future);
	}

	public final void stopPolling() {
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 14), HexDecryptUtils.decrypt(new byte[] {}, 21));

		// The isShutdown check makes a second call do nothing except log. shutdownNow also cancels
		// the pending runs of every schedule added by startPolling.
		if (pollScheduler != null && !pollScheduler.isShutdown()) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 110), Base64DecryptUtils.decrypt(new byte[] {}, 232));
			if (pollTask != null) {
				pollTask.stopWatching(true);
			}
			pollScheduler.shutdownNow();
		}
	}

	public final void registerLoginStateListener() {
		// Runs when the watchdog finishes. With the startup flag set, it re-enables the banner and
		// tries login on the current activity. Without it, it hides the banner and posts status
		// code 2.
		watchdog.setListener(new FinishListener() {

			@Override
			public void onFinish() {
				boolean isSdkStart = SystemUtils.checkStartupFlag();
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 79), Base64DecryptUtils.decrypt(new byte[] {}, 214) + isSdkStart);
				if (isSdkStart) {
					bannerEnabled = true;
					checkAndLogin(SdkCore.getDefault().getCurrentActivity());
				} else {
					bannerEnabled = false;
					hideBanner();
					postStatusMessage(HexDecryptUtils.decrypt(new byte[] {}, 172), 2);
				}
			}
		});
	}

	public final void scheduleBannerShow() {
		// Delayed through MessageDispatcher so the banner is added 2000 ms after init.
		MessageDispatcher.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				showBanner();
			}
		}, 2000);
	}

	public final void hideBanner() {
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 153), HexDecryptUtils.decrypt(new byte[] {}, 144) + bannerEnabled
				+ Base64DecryptUtils.decrypt(new byte[] {}, 80) + bannerContainer);
		// The view changes are posted through MessageDispatcher. The posted task does nothing if
		// no container was ever found.
		MessageDispatcher.getInstance().post(new Runnable() {

			@Override
			public void run() {
				if (bannerContainer == null) {
					return;
				}
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 23), HexDecryptUtils.decrypt(new byte[] {}, 192));
				bannerContainer.removeAllViews();
				bannerContainer.setVisibility(View.GONE);
			}
		});
	}

	public final void showBanner() {
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 185), HexDecryptUtils.decrypt(new byte[] {}, 115) + bannerEnabled);
		// Checked first, so a hide from the watchdog or from checkAndLogin also blocks the delayed
		// show.
		if (!bannerEnabled)
			return;
		// The container is looked up once and cached. A failed lookup is retried on the next call.
		if (bannerContainer == null) {
			bannerContainer = AdManager.getInstance().findContainer(HexDecryptUtils.decrypt(new byte[] {}, 33));
		}
		if (bannerContainer == null) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 223), Base64DecryptUtils.decrypt(new byte[] {}, 58));
			return;
		}
		// Replaces any previous content with one full-size image drawing LoadingDotsDrawable. A
		// click on it only logs.
		bannerContainer.removeAllViews();
		ImageView imageView = new ImageView(SdkCore.getDefault().getContext());
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 174), HexDecryptUtils.decrypt(new byte[] {}, 230));
			}
		});

		imageView.setImageDrawable(new LoadingDotsDrawable(SdkCore.getDefault().getCurrentActivity(), Base64DecryptUtils.decrypt(new byte[] {}, 36)));
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 50), Base64DecryptUtils.decrypt(new byte[] {}, 231));
		bannerContainer.addView(imageView);
	}

	public final void checkAndLogin(final Activity activity) {
		// A missing or finishing activity ends the attempt quietly, with no login and no banner
		// change.
		if (activity == null || activity.isFinishing()) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 47), Base64DecryptUtils.decrypt(new byte[] {}, 173));
			return;
		}
		final String loginActivityName = SplashConfig.getInstance().getSplashActivityName();
		String currentActivityName = activity.getClass().getName();
		String launcherActivityName = resolveLauncherActivity(activity, activity.getPackageName());
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 0), HexDecryptUtils.decrypt(new byte[] {}, 159) + loginActivityName
				+ HexDecryptUtils.decrypt(new byte[] {}, 175) + currentActivityName
				+ HexDecryptUtils.decrypt(new byte[] {}, 165) + launcherActivityName);
		// Login starts only when the current activity is the configured splash activity or the
		// package's launcher activity. Otherwise the banner is turned off and hidden.
		if (loginActivityName.equals(currentActivityName) || launcherActivityName.equals(currentActivityName)) {
			login(activity, new ActionCallback() {

				@Override
				public void onSuccess(String result) {
					AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 6), HexDecryptUtils.decrypt(new byte[] {}, 87) + result);
				}

				@Override
				public void onFailure(int error, String reason) {
					AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 33), Base64DecryptUtils.decrypt(new byte[] {}, 3));
					// While isConfigEmpty holds, every failure starts another checkAndLogin, so
					// login repeats until it succeeds or the check turns false. The failures are
					// spaced by the 1000 ms delay in login.
					if (isConfigEmpty()) {
						checkAndLogin(activity);
					}
				}
			});

		} else {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 200), Base64DecryptUtils.decrypt(new byte[] {}, 148));
			bannerEnabled = false;
			hideBanner();
		}
	}

	/**
	 * The status goes to onBeforeDispatch first, then to dispatch. Shown codes: 0 means login
	 * succeeded, 1 means login failed, 2 means the startup flag is missing.
	 */
	public void postStatusMessage(String key, int code) {
		LabeledValue status = new LabeledValue(key, code);
		ResultBroadcaster.getInstance().onBeforeDispatch(status);
		ResultBroadcaster.getInstance().dispatch(status);
	}

	public final void login(final Activity activity, final ActionCallback callback) {
		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 26), HexDecryptUtils.decrypt(new byte[] {}, 159));

		// Polling starts before the SDK login, on every call, whatever the login outcome.
		startPolling();
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 216), HexDecryptUtils.decrypt(new byte[] {}, 118));

		EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 38));

		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(final int code, final MiAccountInfo info) {
				AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 101), HexDecryptUtils.decrypt(new byte[] {}, 238) + code);
				switch (code) {
					// For -18006 the callback is never called, so no success or failure reaches
					// the caller.
					case -18006:
						return;
					case 0:
						AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 38), Base64DecryptUtils.decrypt(new byte[] {}, 199));
						postStatusMessage(Base64DecryptUtils.decrypt(new byte[] {}, 69), 0);
						// The account is bound only when the SDK returns a non-empty uid.
						if (info != null && !TextUtils.isEmpty(info.getUid())) {
							TaskInfoImpl account = new TaskInfoImpl();
							account.setUid(info.getUid());
							account.setNickname(info.getNikename());
							account.setSessionId(info.getSessionId());
							AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 177), HexDecryptUtils.decrypt(new byte[] {}, 234) + account.toString());
							TaskInfoHolder.getInstance().bindInfo(account);
						}
						hideBanner();
						AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 116), Base64DecryptUtils.decrypt(new byte[] {}, 36));
						EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), HexDecryptUtils.decrypt(new byte[] {}, 158));
						userId = info.getUid();
						Utils.setUserIdentifier(userId);
						sessionId = info.getSessionId();
						loggedIn = true;
						// The caller's success callback runs on the UI thread with an empty
						// string. verifySession then runs on its own thread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (callback != null) {
									callback.onSuccess("");
								}
							}
						});
						verifySession();
						break;
					// Cases fall through: -102 posts three failure messages, -12 posts two, and
					// any other code posts one.
					case -102:
						postStatusMessage(Base64DecryptUtils.decrypt(new byte[] {}, 194), 1);
						// 继续执行下一分支
					case -12:
						postStatusMessage(Base64DecryptUtils.decrypt(new byte[] {}, 142), 1);
						// 继续执行下一分支
					default:
						postStatusMessage(HexDecryptUtils.decrypt(new byte[] {}, 121), 1);
						// The failure callback is delivered 1000 ms later on HandlerUtils. If a
						// second failure comes before it runs, loginInProgress is still true and
						// that second failure gets no callback.
						if (callback != null && !loginInProgress) {
							loginInProgress = true;
							HandlerUtils.postDelayed(new Runnable() {
								@Override
								public void run() {
									loginInProgress = false;
									callback.onFailure(code, HexDecryptUtils.decrypt(new byte[] {}, 104) + code);
								}
							}, 1000);
						}
						return;
				}

			}
		});
	}

	@Override
	public void pay(Activity activity, final PayConfig order) {
		// Before init has succeeded, the order ends at once with status -2.
		if (!isInited()) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 148), HexDecryptUtils.decrypt(new byte[] {}, 26));
			order.setStatus(-2);
			onPayFinish(order);
			return;
		}

		if (loggedIn) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 155), HexDecryptUtils.decrypt(new byte[] {}, 251));
			buildAndPay(activity, order, true);
			return;
		}

		if (!loggedIn) {
			AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 78), Base64DecryptUtils.decrypt(new byte[] {}, 50));
			// The purchase goes ahead only after a login succeeds. A failed login ends the order
			// with status 1.
			login(activity, new ActionCallback() {

				@Override
				public void onSuccess(String result) {
					buildAndPay(activity, order, true);
				}

				@Override
				public void onFailure(int error, String reason) {
					order.setMessage(Base64DecryptUtils.decrypt(new byte[] {}, 93));
					order.setStatus(1);
					onPayFinish(order);
				}
			});
			return;
		}
	}

	/**
	 * The autoRetry parameter is not used. startPayment always gets true from here, so a -102 pay
	 * result leads to one login and one resend.
	 */
	public final void buildAndPay(Activity activity, final PayConfig order, boolean autoRetry) {
		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 61), HexDecryptUtils.decrypt(new byte[] {}, 30) + order);
		String productCode = order.getEndpoint();
		// A null endpoint ends the order with status -3, and miUniPay is not called.
		if (productCode == null) {
			order.setStatus(-3);
			onPayFinish(order);
			return;
		}
		// Joins the Utils prefix and middle part with the order subject, using fixed separators.
		// The SDK carries this text as cpUserInfo.
		String cpUserInfo = Utils.getCpInfoPrefix() + HexDecryptUtils.decrypt(new byte[] {}, 216) + Utils.getCpInfoMiddle()
				+ Base64DecryptUtils.decrypt(new byte[] {}, 151) + order.getSubject();

		MiBuyInfo miBuy = new MiBuyInfo();
		// Exactly one unit of the product is bought, tied to the order number as the CP order id.
		miBuy.setCpOrderId(order.getOrderNo());
		miBuy.setProductCode(productCode);
		miBuy.setCount(1);
		miBuy.setCpUserInfo(cpUserInfo);

		AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 185), HexDecryptUtils.decrypt(new byte[] {}, 1) + order.getOrderNo());

		AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 187), HexDecryptUtils.decrypt(new byte[] {}, 16) + cpUserInfo);
		startPayment(activity, order, miBuy, true);
	}

	public final void startPayment(Activity activity, final PayConfig order, MiBuyInfo miBuy, final boolean autoRetry) {
		// The handler keeps the activity and the same MiBuyInfo, so the purchase can be resent
		// after a re-login.
		MiCommplatform.getInstance().miUniPay(activity, miBuy, new PayResultHandler(this, order, autoRetry, activity, miBuy));
	}

	/**
	 * Blocks for up to 10 s to connect and 10 s to read, so it must run off the main thread, as
	 * verifySession does. It returns the body with a separator after each line. A non-200 status
	 * or any exception gives an empty string.
	 */
	public final String httpPost(String requestUrl, String cmd) {
		StringBuilder stringBuilder = new StringBuilder();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(requestUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(Base64DecryptUtils.decrypt(new byte[] {}, 148));
			conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 229), HexDecryptUtils.decrypt(new byte[] {}, 246));
			conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 62), Base64DecryptUtils.decrypt(new byte[] {}, 77));
			conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 142), HexDecryptUtils.decrypt(new byte[] {}, 9));
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.connect();

			DataOutputStream osw = new DataOutputStream(conn.getOutputStream());
			// DataOutputStream.writeBytes keeps only the low byte of each char, so only
			// single-byte characters reach the server unchanged.
			osw.writeBytes(cmd);
			osw.flush();
			osw.close();

			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				InputStreamReader isr = new InputStreamReader(conn.getInputStream(), Base64DecryptUtils.decrypt(new byte[] {}, 88));
				BufferedReader reader = new BufferedReader(isr);
				String line = null;
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
					stringBuilder.append(Base64DecryptUtils.decrypt(new byte[] {}, 52));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
				conn = null;
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Tells the SDK whether the order was delivered. PayResultHandler calls this only after a
	 * successful payment.
	 */
	public final void reportOrder(String cpOrderId, String errMsg, boolean delivered) {
		MiReportOrder reportOrder = new MiReportOrder();
		reportOrder.setCpOrderId(cpOrderId);
		reportOrder.setDelivery(delivered);
		reportOrder.setErrMsg(errMsg);
		MiCommplatform.getInstance().miReportOrder(reportOrder);
	}

	public final void verifySession() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> paramsMap = new HashMap<String, String>();
				// The parameters are appId, userId and sessionId. They are sent as a sorted query
				// followed by a separator and a signature made with appKey.
				paramsMap.put(Base64DecryptUtils.decrypt(new byte[] {}, 185), appId);
				paramsMap.put(HexDecryptUtils.decrypt(new byte[] {}, 37), userId);
				paramsMap.put(HexDecryptUtils.decrypt(new byte[] {}, 16), sessionId);

				String paramsStr = ParamSigner.buildSortedQuery(paramsMap);
				try {
					String signatureStr = ParamSigner.sign(paramsMap, appKey);
					String resultStr = httpPost(getServerUrl(), paramsStr + Base64DecryptUtils.decrypt(new byte[] {}, 123) + signatureStr);
					AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[] {}, 231), HexDecryptUtils.decrypt(new byte[] {}, 164) + resultStr);
					// An empty reply, from a failed or non-200 request, ends the check with no
					// event.
					if (TextUtils.isEmpty(resultStr)) {
						return;
					}
					JSONObject jsonObj = new JSONObject(resultStr);
					String eventName = HexDecryptUtils.decrypt(new byte[] {}, 80);
					String message = Base64DecryptUtils.decrypt(new byte[] {}, 202);
					// A missing result code counts as -1 and a missing timeout as 0. The event
					// name and message change only when the result code is 200 and the inner code
					// is 407, 408 or 409; any other value keeps the defaults.
					int resultCode = jsonObj.optInt(HexDecryptUtils.decrypt(new byte[] {}, 139), -1);
					int timeout = jsonObj.optInt(HexDecryptUtils.decrypt(new byte[] {}, 156));
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 101), HexDecryptUtils.decrypt(new byte[] {}, 220) + timeout);
					if (200 == resultCode) {
						switch (jsonObj.optInt(HexDecryptUtils.decrypt(new byte[] {}, 185), -1)) {
							case 407:
								eventName = HexDecryptUtils.decrypt(new byte[] {}, 121);
								message = HexDecryptUtils.decrypt(new byte[] {}, 43);
								break;
							case 408:
								eventName = HexDecryptUtils.decrypt(new byte[] {}, 185);
								message = Base64DecryptUtils.decrypt(new byte[] {}, 192);
								break;
							case 409:
								eventName = Base64DecryptUtils.decrypt(new byte[] {}, 186);
								message = Base64DecryptUtils.decrypt(new byte[] {}, 71);
						}
					}
					HashMap<String, String> props = new HashMap<String, String>();
					props.put(HexDecryptUtils.decrypt(new byte[] {}, 205), eventName);
					props.put(Base64DecryptUtils.decrypt(new byte[] {}, 170), message);
					props.put(Base64DecryptUtils.decrypt(new byte[] {}, 153), Base64DecryptUtils.decrypt(new byte[] {}, 30));

					// The timeout is added to the event only when it is positive.
					if (timeout > 0) {
						props.put(Base64DecryptUtils.decrypt(new byte[] {}, 69), String.valueOf(timeout));
					}
					AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 240), Base64DecryptUtils.decrypt(new byte[] {}, 49));
					EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 30), props);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns null when the package is not installed. Otherwise it queries this package's
	 * activities matching one intent action and category, logs each match, and returns the class
	 * name of the first one.
	 */
	public final String resolveLauncherActivity(Context context, String pkgName) {

		PackageInfo pkg = null;
		try {
			pkg = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pkg == null) {
			return null;
		}

		Intent resolveIntent = new Intent(Base64DecryptUtils.decrypt(new byte[] {}, 226), null);
		resolveIntent.addCategory(HexDecryptUtils.decrypt(new byte[] {}, 232));
		resolveIntent.setPackage(pkg.packageName);

		List<ResolveInfo> result = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

		for (ResolveInfo resolveInfo : result) {
			AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[] {}, 218), HexDecryptUtils.decrypt(new byte[] {}, 152) + resolveInfo);
		}

		ResolveInfo info = result.iterator().next();
		if (info != null) {
			String packageName = info.activityInfo.packageName;
			String className = info.activityInfo.name;
			return className;
		}
		return null;
	}

	/**
	 * Login result sink. The login in this class passes an empty string to onSuccess, and the
	 * error code plus a prefixed text to onFailure.
	 */
	public interface ActionCallback {
		public void onSuccess(String data);

		public void onFailure(int code, String errMsg);
	}

}
