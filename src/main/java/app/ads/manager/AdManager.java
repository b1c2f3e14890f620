package app.ads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.plugin.adapter.ad.AdAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.sdk.ads.nativead.AdClickAction;
import app.assets.loader.AppLog2;
import app.config.settings.SdkCore;

/**
 * The ad layer's hub: the ad positions (read from {@link #POSITIONS_ASSET}), the showings that
 * are loaded or on screen, the ad plug-in that loads and shows them, and the containers over
 * the current activity that the ad cards are added to.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    public static final String POSITIONS_ASSET = "ad_positions.json";
    public static final String GROUP_KEY = "group";
    private static AdManager instance;
    private static final AppHolder APP_HOLDER = new AppHolder();
    private final Map<String, AdInfo> positions = new LinkedHashMap<>();
    // per position: the showing that is loaded or loading and not opened yet
    private final Map<String, AdInfo> preloaded = new HashMap<>();
    // the showings that are opened and not finished, by id
    private final SparseArray<AdInfo> showings = new SparseArray<>();
    private final Map<String, FrameLayout> containers = new HashMap<>();
    private final BaseAdAdapter adapter = new AdAdapter();
    private Context context;
    private boolean hidden;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static AppHolder getHolder() {
        return APP_HOLDER;
    }

    public static AppHolder getAppHolder() {
        return APP_HOLDER;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        adapter.applicationOnCreate(SdkCore.getDefault().getApplication());
        // the ad module's config service: frequency rules, daily counter and the ad config
        new app.sdk.ads.AdActions().clearCache();
        try (InputStream in = this.context.getAssets().open(POSITIONS_ASSET)) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            loadPositions(new JSONArray(new String(bytes, "UTF-8")));
        } catch (Exception e) {
            AppLog2.logError(TAG, "no ad positions", e);
        }
    }

    private void loadPositions(JSONArray array) throws Exception {
        positions.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            AdInfo info = new AdInfo();
            info.positionId = item.getString("id");
            info.adType = item.optString("adType");
            info.openType = item.optString("openType");
            info.styleType = item.optInt("template");
            info.style = item.optString("style");
            info.platform = item.optString("platform");
            info.adUnitId = item.optString("unitId");
            info.position = item.optString("position");
            info.name = item.optString("name");
            info.embedded = item.optBoolean("embedded");
            putAll(item.optJSONObject("values"), info.values);
            putAll(item.optJSONObject("extras"), info.extras);
            positions.put(info.positionId, info);
        }
    }

    private static void putAll(JSONObject json, Map<String, String> map) throws Exception {
        for (Iterator<String> keys = json == null ? null : json.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
    }

    // every position gets a showing that loads its ad (once the game has the screen, see AdController)
    public void preloadAll() {
        for (AdInfo template : positions.values()) {
            preload(template.positionId);
        }
    }

    private AdInfo preload(String positionId) {
        AdInfo info = preloaded.get(positionId);
        if (info == null && positions.containsKey(positionId)) {
            info = positions.get(positionId).copy();
            preloaded.put(positionId, info);
            adapter.loadAD(info);
        }
        return info;
    }

    public AdInfo getPosition(String positionId) {
        return positions.get(positionId);
    }

    public boolean hasAdType(String adType) {
        for (AdInfo info : positions.values()) {
            if (info.adType.equals(adType)) {
                return true;
            }
        }
        return false;
    }

    // the position's ad is loaded and waits to be opened
    public boolean isReady(String positionId) {
        return getLoadedData(positionId) != null;
    }

    // the ad material of a position's loaded ad, for the game to show itself
    public AdClickAction getLoadedData(String positionId) {
        AdInfo info = preloaded.get(positionId);
        return info == null ? null : getNativeData(info);
    }

    // shows the position's ad in the app's container; an unknown position fails at once
    public AdInfo openAd(String positionId, Map<String, String> values) {
        AdInfo info = preload(positionId);
        if (info == null) {
            info = new AdInfo();
            info.positionId = positionId;
            info.opened = true;
            info.notifyError("", "", String.valueOf(AdInfo.ERROR_NO_AD), "no ad position " + positionId);
            return info;
        }
        preloaded.remove(positionId);
        info.opened = true;
        info.values.putAll(values);
        showings.put(info.getSplashID(), info);
        adapter.openAD(info, getAdListener(info));
        // the position's next ad loads while this one shows
        preload(positionId);
        return info;
    }

    // a loaded ad that the game shows itself (from its material) becomes an opened showing
    public AdInfo takeLoaded(String positionId) {
        AdInfo info = getLoadedData(positionId) == null ? null : preloaded.remove(positionId);
        if (info != null) {
            info.opened = true;
            showings.put(info.getSplashID(), info);
        }
        return info;
    }

    public void closeAd(String positionId) {
        for (AdInfo info : getShowings(positionId)) {
            adapter.closeAD(info);
            // an ad that the game shows itself has no card that closes it
            info.notifyClose();
            onShowingFinished(info);
        }
    }

    // the height of the position's ad card on screen, 0 when none is shown
    public int getViewHeight(String positionId) {
        for (AdInfo info : getShowings(positionId)) {
            Object card = NativeAdProxy.getDelegate(NativeAdProxy.getInstance()).getBaseNativeViewById(info.getSplashID());
            if (card instanceof View) {
                return ((View) card).getHeight();
            }
        }
        return 0;
    }

    // the game's view moves up above the ad cards at the bottom of the screen
    public void moveContentUp() {
        Activity activity = getActivity();
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        int height = 0;
        for (FrameLayout container : containers.values()) {
            for (int i = 0; container.getContext() == activity && i < container.getChildCount(); i++) {
                View card = container.getChildAt(i);
                if (card.getBottom() >= container.getHeight()) {
                    height = Math.max(height, card.getHeight());
                }
            }
        }
        content.getChildAt(0).setTranslationY(-height);
    }

    public List<AdInfo> getShowings(String positionId) {
        List<AdInfo> list = new ArrayList<>();
        for (int i = 0; i < showings.size(); i++) {
            if (showings.valueAt(i).getPositionId().equals(positionId)) {
                list.add(showings.valueAt(i));
            }
        }
        return list;
    }

    // a showing has closed or failed; after an opened one the position has its next ad loading
    public void onShowingFinished(AdInfo info) {
        showings.remove(info.getSplashID());
        NativeAdProxy.getInstance().removeNativeData(info.getSplashID());
        if (preloaded.get(info.getPositionId()) == info) {
            preloaded.remove(info.getPositionId());
        }
        if (info.opened) {
            preload(info.getPositionId());
        }
    }

    public AdInfo getAdInfo(int splashId) {
        return showings.get(splashId);
    }

    // the opened showings of one group of positions (values "group")
    public List<AdInfo> getAdInfoList(String gid) {
        List<AdInfo> list = new ArrayList<>();
        for (int i = 0; i < showings.size(); i++) {
            if (gid != null && gid.equals(showings.valueAt(i).getValue(GROUP_KEY))) {
                list.add(showings.valueAt(i));
            }
        }
        return list;
    }

    public AdClickAction getNativeData(AdInfo adInfo) {
        return (AdClickAction) NativeAdProxy.getInstance().getNativeData(adInfo.getSplashID());
    }

    public NativeAdHost getAdListener(AdInfo adInfo) {
        return APP_HOLDER;
    }

    public Context getContext() {
        return context != null ? context : SdkCore.getDefault().getContext();
    }

    public Activity getActivity() {
        return SdkCore.getDefault().getCurrentActivity();
    }

    // the layer over the current activity that the ad cards of one kind go to
    public ViewGroup getAdContainer(String tag) {
        FrameLayout container = findContainer(tag);
        Activity activity = getActivity();
        if (container == null && activity != null) {
            container = new FrameLayout(activity);
            container.setVisibility(hidden ? View.GONE : View.VISIBLE);
            activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            containers.put(tag, container);
        }
        return container;
    }

    // the container of this kind in the current activity, if it has one
    public FrameLayout findContainer(String tag) {
        FrameLayout container = containers.get(tag);
        if (container != null && container.getContext() != getActivity()) {
            containers.remove(tag);
            return null;
        }
        return container;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        for (FrameLayout container : containers.values()) {
            container.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The app's own host of ad cards: it adds them to the containers over the current activity.
     */
    public static class AppHolder implements NativeAdHost {
        public Context getInfo() {
            return getInstance().getContext();
        }

        public void addView(View view, String tag) {
            addADView(view, tag);
        }

        @Override
        public void addADView(View view, String tag) {
            ViewGroup container = getInstance().getAdContainer(tag);
            if (container == null) {
                AppLog2.logInfo(TAG, "no activity for the ad view " + tag);
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }

        @Override
        public Activity getActivity() {
            return getInstance().getActivity();
        }
    }
}
