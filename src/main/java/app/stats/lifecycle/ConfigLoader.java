/*
 * Loads pluggable SDK classes named in XML asset files and fans application events out to them.
 * applicationOnCreate reads a config value naming the asset files, parses each one into eager and
 * lazy class-name lists, and instantiates the eager classes at once; init later starts the
 * dispatch thread and instantiates the lazy ones. So applicationOnCreate must run before init.
 * Activity lifecycle, payment and single-value events go straight to each registered adapter. Map
 * events are queued in pendingEvents, and the background thread passes them to the adapters, to
 * keyBehaviorEvent and to EventStorage. The query and register methods delegate to EventStorage.
 */
package app.stats.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.StatsBridge;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import config.facade.ConfigFacade;
import app.remote.config.SplashConfig;
import app.config.settings.SdkCore;
import app.assets.loader.AppLog2;
import app.assets.loader.AssetLoader;
import app.assets.loader.KvStore;
import app.util.singleton.Singleton;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigLoader extends Singleton {
    /**
     * Each entry is an event key with its own copy of the parameter map. event(String, HashMap)
     * fills it and dispatchThread drains it, both while holding this list's monitor.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents;
    /**
     * Fallback that getActiveFlag returns when reading the configured flag throws; only
     * setActiveFlag changes it.
     */
    private int activeFlag;
    /**
     * Only adapters whose init returned true are added, so these are the only ones that receive
     * lifecycle, event and pay calls.
     */
    private final List<SdkAdapter> adapters;
    /**
     * Makes init run its body only once, so the thread is never started twice.
     */
    private boolean initialized;
    private Application application;
    private Thread dispatchThread;

    /**
     * Static, so it is shared by every instance; loadConfig clears it and refills it from the
     * parsed XML.
     */
    private static final List<String> lazyClasses;
    private static final List<String> eagerClasses;

    static {
        lazyClasses = new ArrayList<>();
        eagerClasses = new ArrayList<>();
    }

    public ConfigLoader() {
        this.pendingEvents = new ArrayList<>();
        this.activeFlag = 0;
        this.adapters = new ArrayList<>();
        this.initialized = false;
        this.application = null;
        // Each round moves all queued entries into a local list while holding the queue lock, then
        // dispatches them after releasing it so callers of event are not blocked. It waits on its
        // own monitor only if the queue is still empty, and event() notifies that monitor. An
        // entry added between draining and the check is therefore picked up without waiting.
        this.dispatchThread = new Thread() {
            @Override
            public void run() {
                super.run();
                List<Map.Entry<String, HashMap<String, String>>> cur = new ArrayList<>();
                while (true) {
                    try {
                        synchronized (pendingEvents) {
                            cur.addAll(pendingEvents);
                            pendingEvents.clear();
                        }

                        if (cur.size() > 0) {
                            // Dispatches with SdkCore's application, not the field set by the
                            // lifecycle callbacks.
                            dispatchEvents(SdkCore.getDefault().getApplication(), (ArrayList<Map.Entry<String, HashMap<String, String>>>) cur);
                            cur.clear();
                        }

                        synchronized (dispatchThread) {
                            if (pendingEvents.isEmpty()) {
                                this.wait();
                            }
                        }

                        // The pause after each round lets events that arrive close together be
                        // drained as one batch.
                        Thread.sleep(200L);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 86) + throwable);
                    }
                }
            }
        };
    }

    /**
     * Depends on loadConfig having filled lazyClasses; if it has not run, nothing is loaded.
     */
    private void loadLazyClasses() {
        for (String className : lazyClasses) {
            loadClass(className);
        }
    }

    // 处理一堆事件
    private void dispatchEvents(Application app, ArrayList<Map.Entry<String, HashMap<String, String>>> evt) {
        // Each entry's values are copied into a fresh map, which goes to every adapter in turn and
        // then to keyBehaviorEvent and EventStorage. An adapter that throws stops the remaining
        // adapters for that entry only; the two later calls and the later entries still run.
        try {
            if (evt.isEmpty()) {
                return;
            }

            // 逐个处理 事件
            Iterator iter = evt.iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                HashMap values = (HashMap) entry.getValue();
                HashMap params = new HashMap();
                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                        Base64DecryptUtils.decrypt(new byte[]{}, 15) + key);

                try {
                    if (values.size() > 0) {
                        params.putAll(values);
                    }

                    Iterator adapterIterator = this.adapters.iterator();

                    while (true) {
                        if (!adapterIterator.hasNext()) {
                            break;
                        }

                        SdkAdapter adapter = (SdkAdapter) adapterIterator.next();
                        adapter.event(this.getApplication(), key, params);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // Runs even when an adapter threw, because the inner catch has already ended.
                this.keyBehaviorEvent(key, params);
                EventStorage.getInstance().dispatchEvent(key, params);
            }

            return;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 72) + throwable);
        }
    }

    /**
     * Returns true when the class is an SdkAdapter or SdkInitializer and was constructed, even if
     * the adapter's init returned false and it was not registered. Returns false for null, unknown
     * or unrelated classes, or any exception. The adapter check comes first, so a class
     * implementing both is treated only as an adapter. newInstance needs an accessible no-argument
     * constructor.
     */
    private boolean loadClass(String className) {
        boolean status = false;
        if (className == null) {
            return status;
        } else {
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 66), className);
            try {
                Class cl = Class.forName(className);

                if (SdkAdapter.class.isAssignableFrom(cl)) {
                    SdkAdapter adapter = (SdkAdapter) cl.newInstance();
                    // Receives the application field, which is null unless
                    // applicationAttachBaseContext or applicationOnCreate has set it.
                    boolean initOk = adapter.init(application);
                    if (initOk) {
                        this.adapters.add(adapter);
                    }

                    status = true;
                } else if (SdkInitializer.class.isAssignableFrom(cl)) {
                    SdkInitializer initializer = (SdkInitializer) cl.newInstance();
                    initializer.init(application);
                    status = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return status;
        }
    }

    /**
     * Both lists are cleared first, so a null application leaves them empty. Each file adds at
     * most one lazy and one eager name, because only the first matching element is read, and names
     * already present are skipped.
     */
    private void loadConfig() {
        lazyClasses.clear();
        eagerClasses.clear();
        if (application == null) {
            return;
        }
        try {
            String config_array = ConfigFacade.current().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 97));
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 208) + config_array);

            List<String> loadedFiles = AssetLoader.loadFiles(application, config_array);
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 181) + loadedFiles.size());
            try {
                // A parse failure in one file skips the remaining files, but names taken from
                // earlier files stay in the lists.
                for (int i = 0; i < loadedFiles.size(); i++) {
                    String content = loadedFiles.get(i);

                    // 解析每份配置的 XML 内容，把其中登记的类名分别加入 lazyClasses 和 eagerClasses（去重）。

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // 禁止 DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    factory.setExpandEntityReferences(false);
                    Document doc = factory
                            .newDocumentBuilder()
                            .parse(new ByteArrayInputStream(content.getBytes()));
                    Element rootNode = doc.getDocumentElement();
                    if (rootNode != null) {
                        // item(0) returns null when no element has that tag, and the null check
                        // below covers that case.
                        Element lazyElement = (Element) rootNode.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 144)).item(0);
                        if (lazyElement != null && !lazyClasses.contains(lazyElement.getTextContent())) {
                            lazyClasses.add(lazyElement.getTextContent());
                        }

                        Element eagerElement = (Element) rootNode.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 225)).item(0);
                        if (eagerElement != null && !eagerClasses.contains(eagerElement.getTextContent())) {
                            eagerClasses.add(eagerElement.getTextContent());
                        }
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static ConfigLoader getInstance() {
        return Singleton.getInstance(ConfigLoader.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Each adapter's onCreate is called in the loop's update clause, right after next() assigns
     * it. AnalyticsManager is told only after every adapter has run.
     */
    public void activityOnCreate(Activity activity) {
        SdkAdapter adapter;
        for (Iterator iterator = this.adapters.iterator(); iterator.hasNext(); adapter.onCreate(activity)) {
            adapter = (SdkAdapter) iterator.next();
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 20));
        AnalyticsManager.obtain().createAll();
    }

    /**
     * Adapters are notified before AnalyticsManager, the same order used for pause and resume.
     */
    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.onDestroy(activity);
        }
        AnalyticsManager.obtain().handleActivityDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.onPause(activity);
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 230));
        AnalyticsManager.obtain().pauseAll();
    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.onResume(activity);
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 130));
        AnalyticsManager.obtain().resumeAll();
    }

    public void applicationAttachBaseContext(Application app, Context context) {
        // Sets application before applicationOnCreate runs, and applicationOnCreate sets it again.
        application = app;
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 22));
    }

    /**
     * Must precede init: it fills both lists, loads the eager classes now and leaves the lazy ones
     * for init. For example, two files naming the same eager class and different lazy classes log
     * an eager count of 1 and a lazy count of 2.
     */
    public void applicationOnCreate(Application app) {
        this.application = app;

        // 启动配置
        this.loadConfig();
        for (String cls : eagerClasses) {
            loadClass(cls);
        }

        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 164) +
                eagerClasses.size() + Base64DecryptUtils.decrypt(new byte[]{}, 80) +
                lazyClasses.size());
    }

    /**
     * Unlike the map overload, this delivers synchronously on the caller's thread and skips
     * keyBehaviorEvent and EventStorage.
     */
    public void event(String key, String value) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.event(this.getApplication(), key, value);
        }
    }

    /**
     * A null map becomes empty. The queued map is a copy, so later changes by the caller do not
     * affect dispatch. Until init starts the thread, entries only pile up.
     */
    public void event(String key, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap();
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 133),
                Base64DecryptUtils.decrypt(new byte[]{}, 123) + key + Base64DecryptUtils.decrypt(new byte[]{}, 17) + map);

        try {
            synchronized (this.pendingEvents) {
                this.pendingEvents.add(new AbstractMap.SimpleEntry(key, new HashMap(map)));
            }

            synchronized (this.dispatchThread) {
                // notify must hold the thread's monitor, the same one the worker waits on.
                this.dispatchThread.notify();
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 165) + throwable);
        }
    }

    /**
     * A non-empty SplashConfig extra wins and is also saved; an empty one falls back to the stored
     * int, defaulting to 0. For example, "3" returns and saves 3. A non-numeric value throws, and
     * the in-memory activeFlag is returned.
     */
    public int getActiveFlag() {
        try {
            String config_value = SplashConfig.getInstance().getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 149));
            if (TextUtils.isEmpty(config_value)) {
                return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 177), 0);
            } else {
                int flag = Integer.parseInt(config_value);
                AnalyticsManager.obtain().saveActiveFlag(flag);
                return flag;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 159) + throwable);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * A second call only logs. The lazy classes it loads come from the lists filled in
     * applicationOnCreate.
     */
    public void init() {
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 174));
        if (!this.initialized) {
            this.initialized = true;
            if (this.dispatchThread != null) {
                this.dispatchThread.start();
            }
            StatsBridge.initBridge();
            this.loadLazyClasses(); // 加载需要延迟加载的类
            AnalyticsManager.obtain().init();
        }
    }

    public boolean isQueryEventTrigger(String eventName) {
        return EventStorage.getInstance().readBoolean(eventName);
    }

    /**
     * Called directly and also from the dispatch thread for every queued event.
     */
    public void keyBehaviorEvent(String key, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap();
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 123),
                HexDecryptUtils.decrypt(new byte[]{}, 249) + key + Base64DecryptUtils.decrypt(new byte[]{}, 149) + map);
        AnalyticsManager.obtain().event(key, map);
    }

    /**
     * This overload and the five-argument one both forward synchronously to each registered
     * adapter.
     */
    public void pay(double amount, double price, int count) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.pay(amount, price, count);
        }
    }

    public void pay(double amount, String currency, int count, double price, int type) {
        Iterator iterator = this.adapters.iterator();
        while (iterator.hasNext()) {
            SdkAdapter adapter = (SdkAdapter) iterator.next();
            adapter.pay(amount, currency, count, price, type);
        }
    }

    public int queryAdTypeDisPlayCount(String adType) {
        return EventStorage.getInstance().readInt(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return EventStorage.getInstance().readCount(adType);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return EventStorage.getInstance().readLong(eventName);
    }

    /**
     * Passes the list straight to EventStorage.
     */
    public void registerMonitorEvent(ArrayList<String> events) {
        EventStorage.getInstance().setAllowedEvents(events);
    }

    /**
     * Updates the fallback used by getActiveFlag and persists it through AnalyticsManager.
     */
    public void setActiveFlag(int flag) {
        this.activeFlag = flag;
        AnalyticsManager.obtain().saveActiveFlag(this.activeFlag);
    }

    public void setAppointEventListener(EventStorage.EventListener listener) {
        EventStorage.getInstance().setListener(listener);
    }
}
