/*
 * Declares one wide contract that an implementation must fill in full: app lifecycle and control,
 * account, role and server state, analytics and payment reporting, device and environment queries,
 * UI actions such as dialogs, banners and the keyboard, and key-value storage and networking. No
 * method has a default body, so adding a method here breaks every implementing class until it is
 * added there too. Methods that take a Callbacks listener return void, so their results reach the
 * caller only through that listener.
 */
package app.deeplink;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ActivityView {
    void refresh();

    void sendEvent(int type, String data);

    String getChannel();

    /**
     * Only this method and isEmulator declare checked exceptions, and both are the reflection
     * exceptions that Method.invoke throws, so every caller must catch or rethrow
     * IllegalAccessException and InvocationTargetException.
     */
    String getDeviceInfo() throws IllegalAccessException, InvocationTargetException;

    void setUserId(String userId);

    void reload();

    void setToken(String token);

    void putValue(String key, String value);

    void setLocation(double latitude, double longitude, int accuracy);

    void setLevel(int level);

    String getVersionName();

    String formatValue(int code, String value);

    int getVersionCode();

    void reset();

    /**
     * Nine positional arguments in runs of one type (two ints, two Strings, an int, then four
     * Strings), so swapped arguments compile without error; keep each caller's order exactly as
     * declared.
     */
    void reportPurchase(int id, int type, String orderId, String productId, int amount, String currency, String payType, String status, String extra);

    String getSessionId();

    void clear();

    String query(String key, String defaultValue);

    void setEnabled(boolean enabled, String key);

    void showMessage(String message);

    void start();

    String getPackageId();

    void trackLevel(String name, int level, int score, int time);

    void stop();

    String getUserName();

    /**
     * Takes a concrete HashMap rather than Map, as every other map parameter here does except
     * invoke's, so a caller holding another Map type must copy it into a HashMap first.
     */
    void trackEvent(int eventId, HashMap<String, String> params);

    void openUrl(String url);

    void pause();

    void copyText(String text);

    int getScreenWidth();

    void resume();

    void showDialog(String title, String message);

    /**
     * Unlike reportPurchase, payType is an int here, and productName and description sit between
     * price and currency, so the two payment signatures cannot share an argument list.
     */
    void pay(String orderId, String productId, int price, String productName, String description, String currency, int count, int payType, String extra);

    void setNickname(String nickname);

    boolean isDebug();

    /**
     * price, count and status are three adjacent ints, so reordering them compiles silently; the
     * params map then separates them from the trailing currency and extra Strings.
     */
    void reportOrder(int id, String orderId, int price, int count, int status, HashMap<String, String> params, String currency, String extra);

    void share(String title, String content, String url);

    void cancel();

    String getCountry();

    void setChannel(String channel);

    void close();

    void exit();

    void onError(int code, String message);

    /**
     * The signature does not say who closes the stream, so callers and implementations have to
     * agree on it, since the stream is passed in rather than opened here.
     */
    String readStream(BufferedInputStream stream);

    void setServerId(String serverId);

    void restart();

    boolean hasPermission(String permission);

    void requestPermission(String permission);

    void setRoleId(String roleId);

    boolean isEmulator() throws IllegalAccessException, InvocationTargetException;

    void retry();

    void setRoleName(String roleName);

    boolean isLoggedIn();

    void setExtras(HashMap<String, String> extras);

    void init();

    void trackStage(String stage, int level, int result, String extra);

    void trackProgress(String name, int step, float progress);

    void release();

    String getImei();

    void logEvent(String name, int value, String extra);

    String getString(String key);

    String getModel();

    String getBrand();

    void setResultListener(Callbacks.ResultListener listener);

    String encode(String text);

    void setProperty(String key, String value);

    int getNetworkType();

    void destroy();

    String sign(String data, String key);

    String getAndroidId();

    void setServerName(String name);

    void setLevelName(String name);

    void setSize(int width, int height);

    void setAccount(String account);

    void trackItem(String itemId, int count, int price, int type);

    void trackPurchase(String productId, int count, double amount);

    void prepare();

    void trackMission(String missionId, int status, String reason);

    void submit();

    boolean isReady(int type);

    String getText(int id);

    /**
     * roleLevel and vipLevel are the only ints, separated by roleName and serverId; createRole
     * takes an overlapping set of fields but puts roleLevel last and has no vipLevel or guild.
     */
    void submitRoleInfo(String roleId, int roleLevel, String roleName, String serverId, int vipLevel, String serverName, String guild, String extra);

    void setFloat(String key, float value);

    void trackReward(int type, String itemId, String itemName, float amount, int count);

    void saveValue(String key, String value);

    void setVisible(boolean visible, String tag);

    void setLanguage(String language);

    void onLogin(String userId, String token);

    void confirm();

    boolean handleItem(app.core.model.DataItem item);

    void setDebug(boolean debug);

    void dismiss();

    void show();

    void trackScore(String name, int rank, float score);

    void showToast(String text);

    boolean isFirstLaunch();

    int getInt(String key);

    void trackPayment(String orderId, int count, double amount, int status);

    void setOrderId(String orderId);

    void setGuild(String guild);

    void hide();

    void setAvatar(String avatar);

    String getIp();

    void setGender(String gender);

    String getOsVersion();

    void onEvent(String name, String value);

    String getMac();

    void createRole(String roleId, String roleName, String serverId, String serverName, String extra, int roleLevel);

    void logout();

    void setVolume(int stream, float volume);

    void setEmail(String email);

    void setPhone(String phone);

    void setAddress(String address);

    void setAge(String age);

    void setBirthday(String birthday);

    void login();

    /**
     * Thirteen parameters in which price, count, status and payType are four adjacent ints that
     * can be swapped without a compile error; reportRefund repeats the same first nine (id through
     * payType), then drops params and adds reason before extra.
     */
    void reportPayResult(int id, String orderId, String productId, String productName, String currency, int price, int count, int status, int payType,
            HashMap<String, String> params, String userId, String roleId, String extra);

    void register();

    void setTimer(boolean enabled, long interval);

    String getUuid();

    int getScreenHeight();

    void request(String url, String body, Callbacks.TaskCallback callback);

    void setExtra(String key, String value);

    void onResult(int requestCode, int resultCode, String data);

    void attach(Context context);

    void loadUrl(String url);

    void setCity(String city);

    /**
     * The currency here is an int, while reportPurchase, pay, reportOrder, trackOrder,
     * trackRevenue, setBalance and the report methods take it as a String, so values cannot move
     * between the two forms without conversion.
     */
    void setAmount(double amount, int currency);

    String getCarrier();

    String getTimeZone();

    void setAttribute(String name, String value);

    int getBatteryLevel();

    String getCpuInfo();

    void showLoading();

    boolean isInstalled(String packageName);

    void hideLoading();

    String getSerial();

    boolean checkValue(String key, int value);

    String decode(String text);

    void setCountry(String country);

    void setRegion(String region);

    int getOrientation();

    String getResolution();

    void setTag(String key, String tag);

    void showBanner(String position);

    void showInterstitial(String position);

    boolean isVip();

    void setVipLevel(int level);

    void setHeaders(HashMap<String, String> headers);

    void showNotice(int type, String message);

    void putString(String key, String value);

    void setCookie(String url, String cookie);

    /**
     * The action is named by a String and its arguments come as a List of raw Maps, so neither the
     * argument shapes nor the Object result are checked at compile time and callers must cast the
     * result.
     */
    Object invoke(String method, List<Map> args);

    void setOrientation(int orientation);

    HashMap<String, String> getParams();

    void setLocale(String locale);

    void d(String tag, String message);

    void dispatchTouchEvent(MotionEvent event);

    String getAppName();

    String getLanguage();

    String getOaid();

    boolean isEnabled(String feature);

    void setSwitch(String key, String value, boolean enabled);

    void pauseAudio();

    void resumeAudio();

    void trackRevenue(double revenue, String currency, int count, double price, int type);

    void updateProgress(int current, int total, int status, String message);

    void setMuted(boolean muted);

    void setTitle(String title);

    void reportAction(int type, int status, String name, String id, int count, String source, String target, String extra);

    void showSplash();

    void setDescription(String description);

    /**
     * Twelve parameters that mix five ints (type, level, count, status, flag) among seven Strings;
     * name, category, source, target and description can be reordered without any compile error.
     */
    void reportDetail(String id, int type, String name, int level, String category, int count, String source, String target, int status, String description,
            String extra, int flag);

    void setSource(String source);

    void hideBanner();

    boolean isNetworkAvailable();

    void trackOrder(String orderId, String productId, String productName, float price, String currency, String payType, String extra);

    void playVideo();

    void setFullScreen(boolean fullScreen);

    void vibrate();

    String getDate();

    void openSettings();

    void setPosition(int x, int y);

    void reportLogin(String userId, int type, String account, String token, int status, String channel, String serverId, String roleId, String extra);

    void collapse();

    String getRange(int start, int end);

    boolean isPaused();

    void reportTask(int id, String name, int type, int status, int progress, String reward, String source, String extra);

    /**
     * postData takes the map first and the url second, while post takes the url first, though both
     * end with an int timeout; check which of the two a call site uses before moving arguments.
     */
    void postData(HashMap<String, String> params, String url, int method, String tag, int timeout);

    void expand();

    String encrypt(String data, String key);

    void setTime(int hour, int minute, int second, String zone);

    void setVersion(String version);

    void setRect(String tag, int left, int top, int right, int bottom, int gravity);

    void setUserInfo(HashMap<String, String> info);

    void track(String event, HashMap<String, String> params);

    void fetch(int type, Callbacks.TaskCallback callback);

    void startRecord();

    void setRating(String id, String name, float rating);

    void bindAccount(String platform, String account, String token, String extra);

    void reportRefund(int id, String orderId, String productId, String productName, String currency, int price, int count, int status, int payType, String userId,
            String roleId, String reason, String extra);

    int getStatusBarHeight();

    void setProductId(String productId);

    void setAlias(String alias, String type);

    void setAutoLogin(boolean autoLogin);

    void setStateListener(Callbacks.StateListener listener);

    boolean isForeground();

    void stopRecord();

    void sendMessage(String to, String subject, String body);

    String getMcc();

    void trackBattle(String id, int mode, int result, int time, int score);

    void setPushToken(String token);

    void setPlatform(String platform);

    void setDelay(long delay);

    void stopTimer();

    void trackDownload(String url, int progress, int status, String path);

    void setProfile(String id, String name, String avatar, String gender, String birthday);

    void loadData(int type, Callbacks.TaskCallback callback);

    String getConfig(String key);

    void setInviteCode(String code);

    boolean isSupported(String feature);

    void startTimer();

    void quit();

    boolean isRooted();

    void setServer(String id, String name, String host, String extra);

    void showExitDialog();

    int countOf(String key);

    String getCachePath();

    void clearCache();

    void setPayType(String payType);

    String md5(String text);

    void setUnionId(String id);

    void showFloat();

    String getError(int code);

    void openApp(String packageName, String activity);

    void setScore(String name, int score);

    String getCache(String key);

    void setStep(int step);

    int getNotchHeight();

    void updateValue(String key, String value);

    String getUa();

    /**
     * These six take a LifecycleOwner like the androidx DefaultLifecycleObserver callbacks, but
     * the interface does not extend that type, so an implementation receives them only if it also
     * implements an observer type itself or a caller forwards them.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void notifyStatus(int code, String message, int duration);

    void setMargin(int left, int top);

    void setGameId(String id);

    void hideFloat();

    void setAppKey(String appKey);

    void setUserName(String name);

    String getImsi();

    void showAgreement();

    void setRange(int min, int max);

    void showPrivacy();

    void hideSplash();

    void rate();

    String getDeviceName();

    void feedback();

    void setScene(String scene);

    void setCampaign(String campaign);

    boolean isAgreed();

    void syncData();

    void setPanelListener(app.ui.view.widget.Panel.Listener listener);

    long getInstallTime();

    void checkUpdate();

    void logError(String tag, String message);

    void trackConsume(String item, int count, double value);

    void setReferrer(String referrer);

    String getReferrer();

    void setMedium(String medium);

    void startLocation();

    void setUserProperty(String name, String value);

    int getLevel();

    void setClipboard(String text);

    void stopLocation();

    void showMenu();

    void setResolution(int width, int height);

    void logInfo(String tag, String message);

    void hideMenu();

    void sendReport(String type, String title, String content, String contact);

    void keepScreenOn();

    String getClipboard();

    int getRetryCount();

    void setNote(String note);

    String getTimestamp();

    void setTarget(String target);

    String getValue(String key);

    void logWarn(String tag, String message);

    void showKeyboard();

    boolean isValid(String value);

    void hideKeyboard();

    void setMode(int mode);

    boolean isMuted();

    void setSign(String sign);

    void setTheme(String theme);

    String getParam(String key);

    int getMode();

    void setType(int type);

    void loadPage(int page, Callbacks.TaskCallback callback);

    boolean contains(String key);

    void setCount(int count);

    String getPath();

    void setBalance(String account, String currency, float balance);

    String getHost();

    void setState(int state);

    void setPage(int page, int size);

    void setAddressInfo(String province, String city, String district, String detail);

    void post(String url, HashMap<String, String> params, int timeout);

    void trackTime(String name, int type, float seconds);

    void setIndex(int index);

    String getSdkVersion();

    void setGroup(String group);

    boolean isTablet();

    String getCpuAbi();
}
