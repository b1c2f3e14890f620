/*
 * Fans analytics calls out to a list of AnalyticsAdapter listeners and, for some calls, to a
 * behavior-event engine reached through ConfigLoader. applicationAttachBaseContext has to run
 * first, because it reads adapter class names from XML asset files and creates those adapters;
 * init then starts a background thread and sends its startup events. Events that carry a map are
 * queued in pendingEvents and delivered by that thread, which adds session fields through
 * sdkExtendParameters before handing each event to the listeners and the engine. Most other calls
 * go to the listeners directly, on the caller's thread.
 */
package com.app.events;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import analytics.api.AnalyticsAdapter;
import app.stats.lifecycle.ConfigLoader;
import app.config.settings.SdkCore;
import app.util.singleton.Singleton;
import app.http.listener.AnalyticsTracker;
import app.assets.loader.AssetLoader;
import app.assets.loader.LaunchTimer;
import app.assets.loader.KvStore;
import app.assets.loader.AppLog2;
import config.facade.ConfigFacade;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * One shared instance, obtained through getInstance; the queue, listener list, engine flag and
 * worker thread below are all per-instance state.
 */
public class EventDispatcher extends Singleton implements AnalyticsTracker {
    public static final String TAG = null;

    /**
     * Returns the instance that the Singleton base holds for this class.
     */
    public static EventDispatcher getInstance() {
        return Singleton.getInstance(EventDispatcher.class);
    }

    /**
     * Each queued entry is an event name paired with its own copy of the params. The
     * three-argument event fills it and flushThread drains it; every access locks the list itself.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Filled only by loadListener, in the order class names were found; every forwarding method
     * walks it in that order.
     */
    private final List<AnalyticsAdapter> listeners = new ArrayList<>();

    // -1：尚未检查，0：EventManager不可用，1：EventManager可用
    private int engineState = -1;

    /**
     * The first call probes ConfigLoader.getInstance() once. The state is set to 0 before the
     * probe, so a throw leaves it at 0, and only a normal return sets 1. Later calls skip the
     * probe, so an engine that failed once is never tried again.
     */
    public void recordEngineEvent(String event, HashMap<String, String> attr) {
        if (engineState == -1) {
            engineState = 0;
            try {
                ConfigLoader.getInstance();
                engineState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (engineState == 1) {
            ConfigLoader.getInstance().keyBehaviorEvent(event, attr);
        }
    }

    public void activityOnActivityResult(Activity activity, int req, int result, Intent intent) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onActivityResult(activity, req, result, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onResume(activity);
        }
    }

    /**
     * Listeners are loaded before they are notified, so adapters exist for every later callback.
     * Each call appends adapters and does not replace the existing ones.
     */
    public void applicationAttachBaseContext(Application app, Context baseContext) {
        loadListeners(app);
        for (AnalyticsAdapter listener : listeners) {
            listener.applicationAttachBaseContext(app);
        }
    }

    public void applicationOnCreate(Application app) {
        for (AnalyticsAdapter listener : listeners) {
            listener.applicationOnCreate(app);
        }
    }

    public void bonus(double coin, int trigger) {
        for (AnalyticsAdapter listener : listeners) {
            listener.bonus(coin, trigger);
        }
    }

    public void bonus(String item, int num, double price, int trigger) {
        for (AnalyticsAdapter listener : listeners) {
            listener.bonus(item, num, price, trigger);
        }
    }

    public void buy(String item, int num, double price) {
        for (AnalyticsAdapter listener : listeners) {
            listener.buy(item, num, price);
        }
    }

    /**
     * The try surrounds the whole loop, so an adapter that throws does not reach the caller, but
     * the adapters after it in the list are skipped.
     */
    public void crashUpload(String reason, HashMap<String, Object> extra) {
        try {
            for (AnalyticsAdapter listener : listeners) {
                listener.crashUpload(reason, extra);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Names that are null, empty or lack a fixed prefix go straight to the listeners and the
     * engine on the caller's thread, with no params. Prefixed names are queued with an empty map,
     * so the flush thread can add session fields.
     */
    public void event(Context context, String event) {
        if (TextUtils.isEmpty(event) || !event.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 63))) {
            for (AnalyticsAdapter listener : listeners) {
                listener.event(context, event);
            }
            recordEngineEvent(event, null);
            return;
        }
        event(context, event, new HashMap<String, String>());
    }

    public void event(Context context, String event, String label) {
        // A null label falls back to the name-only path, including its prefix routing.
        if (label == null) {
            event(context, event);
            return;
        }

        for (AnalyticsAdapter adapter : listeners) {
            adapter.event(context, event, label);
        }
        // The engine receives a one-entry map keyed by the event name; event "a" with label "b"
        // gives {a=b}.
        HashMap<String, String> values = new HashMap<>(1);
        values.put(event, label);
        recordEngineEvent(event, values);
    }

    /**
     * A copy of attr is queued, so later changes by the caller do not affect it. A null attr makes
     * the HashMap constructor throw NullPointerException, which is caught and logged, so that
     * event is dropped.
     */
    public void event(Context context, String event, HashMap<String, String> attr) {
        try {
            synchronized (this.pendingEvents) {
                this.pendingEvents.add(new AbstractMap.SimpleEntry(event, new HashMap(attr)));
            }
            // Notifying under the flushThread monitor matches the wait in run, which locks the
            // same Thread object. If init has not started the thread yet, the notify has no effect
            // and the event waits in the queue until the thread's first drain.
            synchronized (this.flushThread) {
                this.flushThread.notify();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 141) + th);
        }
    }

    // ServiceLocator.eventBus: a screen's event (e.g. the login notice shown) goes out like any event
    @Override
    public void trackScreen(Context context, String name, HashMap<String, String> params) {
        event(context, name, params);
    }

    /**
     * Only the listeners get this call; the engine is not told.
     */
    public void eventValue(Context context, String event, HashMap<String, String> props, int value) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.eventValue(context, event, props, value);
        }
    }

    public void failLevel(String level, String reason) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.failLevel(level, reason);
        }
        // The engine event name is a fixed prefix followed by the level; a null level adds the
        // text "null".
        recordEngineEvent(Base64DecryptUtils.decrypt(new byte[]{}, 7) + level, null);
    }

    public void finishLevel(String level, String result) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.finishLevel(level, result);
        }
        recordEngineEvent(Base64DecryptUtils.decrypt(new byte[]{}, 95) + level, null);
    }

    /**
     * Set once by init, so later init calls do nothing.
     */
    private boolean initialized = false;
    private Thread flushThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Reused buffer, so producers hold the queue lock only while entries are copied out.
            ArrayList temp = new ArrayList();
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        temp.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    // After each delivered batch the buffer is cleared.
                    if (temp.size() > 0) {
                        flushEvents(SdkCore.getDefault().getApplication(), temp);
                        temp.clear();
                    }
                    // The emptiness check runs while this thread holds its own monitor. An event
                    // added after the drain makes it skip the wait and loop again, and an event
                    // added after the check can only notify once wait has released the monitor, so
                    // that wake-up is not lost.
                    synchronized (this) {
                        if (pendingEvents.isEmpty()) {
                            this.wait();
                        }
                    }

                    // Sleeping after each wake lets events that arrive within 200 ms collect into
                    // one batch.
                    Thread.sleep(200);
                } catch (Throwable th) {
                    th.printStackTrace();
                    AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 153) + th);
                }
            }
        }
    };

    /**
     * A Thread can be started only once, which the initialized flag ensures here. Adapters are
     * initialised after the thread starts, so queued events may reach them before their init call.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            if (flushThread != null) {
                flushThread.start();
            }
            for (AnalyticsAdapter adapter : listeners) {
                adapter.init(context);
            }
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 46);
            // An absent value reads as 0. In that case 1 is stored and one extra event is sent
            // before the event that every first init call sends.
            int firstLaunched = KvStore.getInt(key, 0);
            if (firstLaunched == 0) {
                KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 54), 1);
                event(context, Base64DecryptUtils.decrypt(new byte[]{}, 64));
            }
            event(context, Base64DecryptUtils.decrypt(new byte[]{}, 38));
        }
    }

    /**
     * When attr is non-null, the caller's map itself gains four device fields. The result goes
     * only to the listeners: it is not queued, gets no session fields and is not sent to the
     * engine.
     */
    public void limitedEvent(Context context, String event, HashMap<String, String> attr) {
        if (null == attr) {
            attr = new HashMap<String, String>();
        }

        attr.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), Utils.getSecondaryId());
        attr.put(HexDecryptUtils.decrypt(new byte[]{}, 29), "" + Utils.getWifiFlag());

        attr.put(HexDecryptUtils.decrypt(new byte[]{}, 106), "" + Utils.getChannel());

        attr.put(HexDecryptUtils.decrypt(new byte[]{}, 70), Utils.getBatteryLevel() + "");

        for (AnalyticsAdapter listener : listeners) {
            listener.event(context, event, attr);
        }
    }

    public void onPageEnd(String pagename) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.onPageEnd(pagename);
        }
    }

    public void onPageStart(String pagename) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.onPageStart(pagename);
        }
    }

    public void pay(double amount, double coin, int payType) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.pay(amount, coin, payType);
        }
    }

    public void pay(double amount, String item, int num, double price, int payType) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.pay(amount, item, num, price, payType);
        }
    }

    public void profileSignIn(String userId) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.profileSignOff();
        }
    }

    public void realTimeUpload(String key, HashMap<String, Object> extra) {
        try {
            for (AnalyticsAdapter listener : listeners) {
                listener.realTimeUpload(key, extra);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Called by flushEvents on the queued map, which it changes in place. Names that are empty or
     * lack a fixed prefix leave the map unchanged.
     */
    public void sdkExtendParameters(String eventname, HashMap<String, String> attr) {

        try {
            if (TextUtils.isEmpty(eventname) || !eventname.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 97))) {
                return;
            }
            int sessionSeconds = LaunchTimer.getSharedInstance().getSessionSeconds();
            // Seconds are capped at 40 with an extra marker field: 55 s stores "40" plus the
            // marker, while 12 s stores "12" under a different key.
            if (sessionSeconds > 40) {
                attr.put(HexDecryptUtils.decrypt(new byte[]{}, 246), "" + 40);
                attr.put(HexDecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 57));
            } else {
                attr.put(HexDecryptUtils.decrypt(new byte[]{}, 219), sessionSeconds + "");
            }
            // Milliseconds are always taken from the uncapped seconds: 55 s gives "55000", 12 s
            // gives "12000". A null attr throws here or earlier, and the throw is caught.
            attr.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), "" + (sessionSeconds * 1000));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsAdapter listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.setFirstLaunchEvent(context, eventIds);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsAdapter listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.setPlayerLevel(level);
        }
        recordEngineEvent(HexDecryptUtils.decrypt(new byte[]{}, 130) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.startLevel(level);
        }
        recordEngineEvent(Base64DecryptUtils.decrypt(new byte[]{}, 61) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> attr) {
        for (AnalyticsAdapter listener : listeners) {
            listener.trackCommonParameter(attr);
        }
    }

    public void trackCustomParameter(String key) {
        for (AnalyticsAdapter listener : listeners) {
            listener.trackCustomParameter(key);
        }
    }

    public void use(String item, int num, double price) {
        for (AnalyticsAdapter adapter : listeners) {
            adapter.use(item, num, price);
        }
    }


    /**
     * Called only from flushThread with the drained batch, so delivery to the listeners and the
     * engine happens off the callers' threads, in queue order.
     */
    private void flushEvents(Application app, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
        try {
            if (events.isEmpty()) {
                return;
            }
            Iterator<Map.Entry<String, HashMap<String, String>>> itr = events.iterator();
            while (itr.hasNext()) {
                Map.Entry<String, HashMap<String, String>> entry = itr.next();
                String eventName = entry.getKey();
                HashMap<String, String> params = entry.getValue();
                sdkExtendParameters(eventName, params);
                // The copy is made after the session fields are added, so every listener and the
                // engine see the same extended map; they all share this one copy.
                HashMap<String, String> copy = new HashMap<>(params);
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 52) + eventName);
                for (AnalyticsAdapter listener : listeners) {
                    listener.event(app.getApplicationContext(), eventName, copy);
                }
                // Queued events reach the engine here, with their params, after all listeners have
                // seen them.
                EventDispatcher.this.recordEngineEvent(eventName, copy);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 1) + th);
        }
    }

    /**
     * A null name is skipped. Classes load through this class's loader and must be
     * AnalyticsAdapter subtypes with a usable no-argument constructor; any Exception on the way is
     * swallowed, so a bad name simply adds nothing.
     */
    private void loadListener(String adapterClzName, Context context) {
        if (adapterClzName == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();

        try {
            Class superClz = AnalyticsAdapter.class;
            Class clz = classLoader.loadClass(adapterClzName);
            //检查其是否为AnalyticsAdapter的实现类，若是则创建事件监听器并将其加入到监听器列表中。
            if (superClz.isAssignableFrom(clz)) {
                AnalyticsAdapter adapter = (AnalyticsAdapter) clz.newInstance();
                listeners.add(adapter);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * A config value names the asset files; each file's text is parsed as XML and holds at most
     * one adapter class name.
     */
    private void loadListeners(Context context) {
        //创建一个空的ArrayList对象，用于存储事件监听器的类名。
        List<String> adapterClzNames = new ArrayList<>();
        try {
            //从配置中获取事件监听器配置文件的名字。
            String remoteEventAssetsConfig = ConfigFacade.current().getValue(HexDecryptUtils.decrypt(new byte[]{}, 35));
            //读取配置文件的内容
            List<String> all = AssetLoader.loadFiles(context, remoteEventAssetsConfig);
            // With no files, the list stays empty and every forwarding method becomes a no-op.
            if ((all == null) || (all.size() == 0))
                return;

            for (String xml : all) {
                //解析XML文件
                InputStream is = new ByteArrayInputStream(xml.getBytes());
                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                Document doc = docBuilder.parse(is);
                //查找事件监听器的类名，并将其加入到adapterClzNames中。
                Element root = doc.getDocumentElement();
                if (root != null) {
                    // Only the first matching element in each file counts. A name already
                    // collected from an earlier file is skipped, so each class is instantiated
                    // once per call.
                    Element clzElement = (Element) root.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 75)).item(0);
                    if (clzElement != null && !adapterClzNames.contains(clzElement.getTextContent())) {
                        adapterClzNames.add(clzElement.getTextContent());
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        //将类名集合中的每个类名加载为一个事件监听器，并将其加入到监听器列表中。
        for (String clzName : adapterClzNames) {
            //创建一个事件监听器
            loadListener(clzName, context);
        }
    }
}
