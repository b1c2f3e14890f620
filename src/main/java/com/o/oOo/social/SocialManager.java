/*
 * Keeps a runtime-loaded list of PayChannel agents and routes calls to them by agent type. init()
 * reads the configured class names, creates each class by reflection, adds GameCenterAgent, and
 * then picks a default type from an asset XML file; an agent joins the list only when its own init
 * callback runs. Activity lifecycle calls go to every registered agent, while the login, share,
 * invite, user-info and query methods find one agent through getAgent and delegate, many of them
 * posting the work through HandlerUtils. Until an agent has registered, calls for its type quietly
 * do nothing or return null or false. It also keeps mini-program result listeners and a wxAppid
 * value that is handed to DisplayUtil callbacks registered before it was set.
 */
package com.o.oOo.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pay.base.PayChannel;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import config.facade.ConfigFacade;
import app.config.settings.SdkCore;
import app.assets.loader.AssetLoader;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import sdk.core.callback.AdActions;
import sdk.core.callback.AdInfo;
import sdk.core.callback.ConfigLoader;
import sdk.core.callback.DisplayUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SocialManager {


    /**
     * Single shared manager, created on the first getInstance call.
     */
    private static SocialManager instance = null;




    /**
     * Agent class names gathered by loadConfig, which clears the list first; init then loads one
     * agent per entry in list order.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {

    };

    /**
     * Agents that have finished init, in the order their init callbacks ran; getAgent searches
     * this list, so the earliest agent added for a type is the one used.
     */
    private List<PayChannel> agents = new ArrayList<>();


    /**
     * Makes init's loading run at most once per instance; it is set before any loading starts.
     */
    private boolean inited = false;
    /**
     * Type that getDefaultAgent looks up; init sets it to GameCenterAgent.TYPE and may then change
     * it to 1 through 4 from the asset XML.
     */
    private int defaultAgentType = 0;

    /**
     * Created by the first registerMiniProgramCallbacks call; while it is null or empty, both
     * dispatch methods do nothing.
     */
    private List<ConfigLoader> miniProgramCallbacks;

    /**
     * Written by setWxAppid and read by registerWxConfigCallback without taking the class lock;
     * volatile makes the latest write visible across threads.
     */
    private volatile String wxAppid;

    /**
     * Callbacks waiting for wxAppid. A copy-on-write list lets notifyWxConfigCallbacks remove
     * entries while it iterates.
     */
    private CopyOnWriteArrayList<DisplayUtil> wxConfigCallbacks;

    /**
     * Hands the current wxAppid to each waiting callback and removes it, so each registration is
     * called at most once; when nothing is waiting it only logs. The lock on SocialManager.class
     * keeps two concurrent setWxAppid calls from running the loop at the same time.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(
                        new byte[]{}, 99),
                        Base64DecryptUtils.decrypt(
                                new byte[]{}, 171));
                return;
            }
            // The copy-on-write iterator walks a snapshot, so the remove below cannot throw
            // ConcurrentModificationException or skip entries.
            for (DisplayUtil callback : wxConfigCallbacks) {
                callback.onConfigLoaded(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Fills agentClassNames: it takes a config file name from ConfigFacade, loads matching
     * contents with AssetLoader.loadFiles, parses each string as XML, and adds the text of the
     * first element with a given tag. A null context returns before the clear, so names from an
     * earlier load stay in place.
     */
    private void loadConfig(Context context) {
        AppLog2.logDebug(HexDecryptUtils.decrypt(
                new byte[]{}, 154),
                HexDecryptUtils.decrypt(
                        new byte[]{}, 241));

        if (context == null) {
            return;
        }
        // Without this, a second load would add each name again and init would load the same class
        // twice.
        agentClassNames.clear();
        try {
            try {
                String configFile = ConfigFacade.current().getValue(
                        HexDecryptUtils.decrypt(
                                new byte[]{}, 255));
                AppLog2.logDebug(HexDecryptUtils.decrypt(
                        new byte[]{}, 199),
                        HexDecryptUtils.decrypt(
                                new byte[]{}, 121) + configFile);
                List<String> configs = AssetLoader.loadFiles(context, configFile);
                AppLog2.logDebug(HexDecryptUtils.decrypt(
                        new byte[]{}, 8),
                        HexDecryptUtils.decrypt(
                                new byte[]{}, 80) + configs);
                // A null or empty result logs and returns early, so init only loads
                // GameCenterAgent.
                if (configs != null && configs.size() != 0) {
                    for (String item : configs) {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder dBuilder;
                        dBuilder = dbFactory.newDocumentBuilder();
                        // getBytes uses the platform default charset, so the document is decoded
                        // with that charset and not with any encoding its XML declaration names.
                        Document doc = dBuilder.parse(new ByteArrayInputStream(item.getBytes()));
                        Element element = doc.getDocumentElement();
                        if (element != null) {
                            AppLog2.logDebug(Base64DecryptUtils.decrypt(
                                    new byte[]{}, 82),
                                    HexDecryptUtils.decrypt(
                                            new byte[]{}, 113));
                            NodeList nameAttr = element.getElementsByTagName(Base64DecryptUtils.decrypt(
                                    new byte[]{}, 169));
                            // Only the first matching element in each document is used; item(0)
                            // returns null when there is none, and that document is skipped.
                            Element agentNameElm = (Element) nameAttr.item(0);
                            if (agentNameElm != null) {
                                agentClassNames.add(agentNameElm.getTextContent());
                                AppLog2.logDebug(Base64DecryptUtils.decrypt(
                                        new byte[]{}, 144),
                                        HexDecryptUtils.decrypt(
                                                new byte[]{}, 65) + agentNameElm.getTextContent());
                            }
                        }
                    }
                } else {
                    AppLog2.logDebug(Base64DecryptUtils.decrypt(
                            new byte[]{}, 247),
                            Base64DecryptUtils.decrypt(
                                    new byte[]{}, 84));
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            AppLog2.logDebug(HexDecryptUtils.decrypt(
                    new byte[]{}, 143),
                    Base64DecryptUtils.decrypt(
                            new byte[]{}, 175));
            throw e;
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(
                new byte[]{}, 118),
                Base64DecryptUtils.decrypt(
                        new byte[]{}, 66));
    }

    /**
     * Loads one agent by class name with this class's ClassLoader, creates it with its no-argument
     * constructor, and calls its init with the SdkCore context. It adds the agent to agents only
     * when init's Runnable runs. A null name, a class that does not implement PayChannel, or any
     * exception during loading or construction makes it return without any effect.
     */
    private void loadAgent(final String agentClassName) {
        AppLog2.logDebug(Base64DecryptUtils.decrypt(
                new byte[]{}, 43),
                HexDecryptUtils.decrypt(
                        new byte[]{}, 182) + agentClassName);
        if (agentClassName == null) {
            return;
        }
        final PayChannel agent;
        Class<?> type = this.getClass();
        Class<PayChannel> iface = PayChannel.class;
        ClassLoader loader = type.getClassLoader();
        Class<?> clazz;
        try {
            clazz = loader.loadClass(agentClassName);
            // Classes that are not PayChannel types are ignored, so the cast below cannot fail.
            if (!iface.isAssignableFrom(clazz)) {
                return;
            }
            agent = (PayChannel) clazz.newInstance();
            AppLog2.logDebug(HexDecryptUtils.decrypt(
                    new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(
                            new byte[]{}, 84));
            // Registration waits for the agent to run this callback; if it never runs, getAgent
            // never finds the agent, and until it does, lifecycle calls skip it.
            agent.init(SdkCore.getDefault().getContext(), new Runnable() {

                @Override
                public void run() {
                    AppLog2.logDebug(Base64DecryptUtils.decrypt(
                            new byte[]{}, 24),
                            Base64DecryptUtils.decrypt(
                                    new byte[]{}, 179) + agentClassName);
                    agents.add(agent);

                }
            });
        } catch (Exception localException) {
        }

    }

    /**
     * Creates the instance on first use with no locking and returns the same object on later
     * calls.
     */
    public static SocialManager getInstance() {

        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }


    /**
     * Each activity* forwarding method passes its callback to every registered agent in list
     * order; with no agents registered, it does nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PayChannel agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PayChannel agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }


    /**
     * Calls init first, so the first activity onCreate triggers config and agent loading; an agent
     * whose init callback runs later misses this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (PayChannel agent : agents) {
            agent.onCreate(activity);
        }
    }


    public void activityOnDestroy(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onDestroy(activity);
        }
    }


    public void activityOnNewIntent(Activity activity, Intent data) {
        for (PayChannel agent : agents) {
            agent.onNewIntent(activity, data);
        }
    }


    public void activityOnPause(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onPause(activity);
        }
    }


    public void activityOnRestart(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onRestart(activity);
        }
    }


    public void activityOnResume(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onResume(activity);
        }
    }


    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PayChannel agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }


    public void activityonStart(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onStart(activity);
        }
    }


    public void activityOnStop(Activity activity) {
        for (PayChannel agent : agents) {
            agent.onStop(activity);
        }
    }

    /**
     * Runs on the caller's thread rather than being posted. It delegates the request to the agent
     * of agentType and logs the result map with the request code; if that type is not registered,
     * nothing happens.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String explain, String force, int agentType) {

        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, permissions, explain, force, new AdActions() {

                @Override
                public void onResult(AdInfo result) {
                    AppLog2.logDebug("SocialManager", "ask " + requestCode + ": " + result.setData(new HashMap<String, String>()));
                }
            });
        }
    }

    /**
     * Passes a launch-app result to every registered mini-program callback in registration order
     * on the caller's thread; null entries are skipped.
     */
    public void dispatchLaunchAppResult(String openId, int state, String launchText, String action) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (ConfigLoader callback : miniProgramCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onLaunchAppResult(openId, state, launchText, action);
            }
        }
    }

    /**
     * Like dispatchLaunchAppResult, but sends mini-program launch results to the same listener
     * list.
     */
    public void dispatchLaunchMiniProgramResult(int state, String roomId, String launchMiniProgramText) {
        if (miniProgramCallbacks != null && !miniProgramCallbacks.isEmpty()) {
            for (ConfigLoader callback : miniProgramCallbacks) {
                if (callback == null) {
                    continue;
                }
                callback.onLaunchMiniProgramResult(state, roomId, launchMiniProgramText);
            }
        }
    }


    /**
     * Synchronous. It returns the agent's login result converted through setData into a new
     * HashMap, or null when the type has no agent or the agent has no result.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            AdInfo result = agent.getLoginResult();
            if (result != null) {
                return result.setData(new HashMap<String, String>());
            }
        }
        return null;
    }


    /**
     * Posts an UpdateUserInfoTask; with friendType 0 that task calls the agent's one-argument
     * updateUserInfo, and otherwise it passes friendType on.
     */
    public void updateUserInfo(int agentType, int friendType) {
        HandlerUtils.post(new UpdateUserInfoTask(SocialManager.this, agentType, friendType));
    }

    /**
     * Posted. The caller's callback receives the agent's result, or onResult(null) right away when
     * no agent of that type is registered, so adAction must not be null in that case.
     */
    public void updateUserInfo(final int agentType, final AdActions adAction) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                PayChannel agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(adAction);
                } else {
                    adAction.onResult(null);
                }
            }
        });
    }


    /**
     * Same shape as getLoginResult: the agent's user info as a new HashMap, or null when there is
     * no agent or no data.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            AdInfo result = agent.getUserInfo();
            if (result != null) {
                return result.setData(new HashMap<String, String>());
            }
        }
        return null;
    }


    /**
     * Posted. It goes ahead only when map is non-null and has a value under the key it checks. The
     * agent type is read with Integer.parseInt from a map value, so a non-numeric value throws
     * inside the posted task. The invite result is ignored.
     */
    public void invite(final HashMap<String, String> map) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                if (map != null && map.get(HexDecryptUtils.decrypt(
                        new byte[]{}, 139)) != null) {
                    PayChannel agent = SocialManager.getInstance()
                            .getAgent(
                                    Integer.parseInt(map
                                            .get(Base64DecryptUtils.decrypt(
                                                    new byte[]{}, 157))));
                    if (agent != null) {
                        agent.invite(map, new AdActions() {

                            @Override
                            public void onResult(AdInfo result) {

                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Posted; it asks the agent of agentType to open its application and does nothing when that
     * type is not registered.
     */
    public void openApplication(final int agentType) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                PayChannel agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });

    }


    /**
     * Posted. It uses the same map checks and Integer.parseInt lookup as invite, then shares with
     * a callback that logs the handleError text of any non-null result.
     */
    public void share(final HashMap<String, String> map) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                if (map != null && map.get(HexDecryptUtils.decrypt(
                        new byte[]{}, 114)) != null) {
                    PayChannel agent = SocialManager.getInstance()
                            .getAgent(
                                    Integer.parseInt(map
                                            .get(Base64DecryptUtils.decrypt(
                                                    new byte[]{}, 181))));
                    if (agent != null) {
                        agent.share(map, new AdActions() {

                            @Override
                            public void onResult(AdInfo result) {
                                if (result != null) {
                                    AppLog2.logDebug("SocialManager", new StringBuilder().append(
                                            HexDecryptUtils.decrypt(
                                                    new byte[]{}, 54)).append(result.handleError()).toString());
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Like share(map) but hands the caller's callback to the agent; when the map check fails or no
     * agent is found, the callback is never called.
     */
    public void share(final HashMap<String, String> map, final AdActions adAction) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                if (map != null && map.get(Base64DecryptUtils.decrypt(
                        new byte[]{}, 224)) != null) {
                    PayChannel agent = SocialManager.getInstance()
                            .getAgent(
                                    Integer.parseInt(map
                                            .get(Base64DecryptUtils.decrypt(
                                                    new byte[]{}, 154))));
                    if (agent != null) {
                        agent.share(map, adAction);
                    }
                }
            }
        });
    }


    /**
     * Dialog version of share(map): same posted map check and type parsing, with non-null results
     * logged through handleError.
     */
    public void shareWithDialog(final HashMap<String, String> map) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                if (map != null && map.get(HexDecryptUtils.decrypt(
                        new byte[]{}, 193)) != null) {
                    PayChannel agent = SocialManager.getInstance()
                            .getAgent(
                                    Integer.parseInt(map
                                            .get(HexDecryptUtils.decrypt(
                                                    new byte[]{}, 59))));
                    if (agent != null) {
                        agent.shareWithDialog(map, new AdActions() {

                            @Override
                            public void onResult(AdInfo result) {
                                if (result != null) {
                                    AppLog2.logDebug("SocialManager", new StringBuilder().append(
                                            Base64DecryptUtils.decrypt(
                                                    new byte[]{}, 47)).append(result.handleError()).toString());
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Dialog version of share(map, adAction); the caller's callback is not called when the map
     * check fails or no agent is found.
     */
    public void shareWithDialog(final HashMap<String, String> map, final AdActions adAction) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                if (map != null && map.get(HexDecryptUtils.decrypt(
                        new byte[]{}, 168)) != null) {
                    PayChannel agent = SocialManager.getInstance()
                            .getAgent(
                                    Integer.parseInt(map
                                            .get(HexDecryptUtils.decrypt(
                                                    new byte[]{}, 103))));
                    if (agent != null) {
                        agent.shareWithDialog(map, adAction);
                    }
                }
            }
        });
    }




    /**
     * This and the next two queries return false both when the agent answers false and when no
     * agent of that type is registered.
     */
    public boolean isInited(int agentType) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }


    public boolean isSupportSocialAgent(int agentType) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }


    public boolean isLogined(int agentType) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }


    /**
     * Synchronous version of the invite map check. It returns the agent's inviteEnable answer, or
     * false when map is null, lacks the checked key, or names an unregistered type; a non-numeric
     * type value throws NumberFormatException.
     */
    public Boolean inviteEnable(final HashMap<String, String> map) {
        if (map != null && map.get(HexDecryptUtils.decrypt(
                new byte[]{}, 181)) != null) {
            PayChannel agent = SocialManager.getInstance().getAgent(
                    Integer.parseInt(map.get(HexDecryptUtils.decrypt(
                            new byte[]{}, 224))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }


    /**
     * Runs its body once per instance under the instance lock: it loads the configured agents,
     * then GameCenterAgent, sets the default type to GameCenterAgent.TYPE, and then reads an asset
     * XML file. If the text of that file's first matching element equals one of four names,
     * ignoring case, the default becomes 1, 2, 3 or 4; otherwise the GameCenterAgent type stays.
     */
    public void init() {
        synchronized (this) {
            if (!inited) {
                // The flag is set before loading, so a failure below is not retried by later
                // calls.
                inited = true;
            } else {
                return;
            }

            loadConfig(SdkCore.getDefault().getContext());
            for (String item : agentClassNames) {
                loadAgent(item);
            }
            // Always loaded. It still joins agents only through its own init callback, so its
            // place in the list depends on when that callback runs.
            loadAgent(GameCenterAgent.class.getName());
            defaultAgentType = GameCenterAgent.TYPE;
            try {
                InputStream stream = SdkCore.getDefault().getContext().getAssets().open(
                        HexDecryptUtils.decrypt(
                                new byte[]{}, 150));
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder;
                dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(stream);
                Element element = doc.getDocumentElement();
                if (element != null) {
                    NodeList nameAttr = element.getElementsByTagName(HexDecryptUtils.decrypt(
                            new byte[]{}, 228));
                    Element agentNameElm = (Element) nameAttr.item(0);
                    if (agentNameElm != null) {
                        String agentName = agentNameElm.getTextContent();
                        // The comparisons are tried in order and the first match wins; for
                        // example, text matching the second name gives defaultAgentType 2.
                        if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(
                                new byte[]{}, 21))) {
                            defaultAgentType = 1;
                        } else if (agentName.equalsIgnoreCase(Base64DecryptUtils.decrypt(
                                new byte[]{}, 82))) {
                            defaultAgentType = 2;
                        } else if (agentName.equalsIgnoreCase(Base64DecryptUtils.decrypt(
                                new byte[]{}, 4))) {
                            defaultAgentType = 3;
                        } else if (agentName.equalsIgnoreCase(HexDecryptUtils.decrypt(
                                new byte[]{}, 197))) {
                            defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Returns null when no agent of the default type has registered yet.
     */
    public PayChannel getDefaultAgent() {
        return getAgent(defaultAgentType);
    }


    /**
     * Posted; it logs out the agent of agentType and does nothing when that type is not
     * registered.
     */
    public void logout(final int agentType) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                PayChannel agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });

    }


    /**
     * Linear search over registered agents that returns the first whose getType() equals type, or
     * null. Every type-based method here depends on it.
     */
    public PayChannel getAgent(int type) {
        for (PayChannel agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }


    /**
     * Posts a LoginTask, so the agent lookup happens later on the handler rather than now.
     */
    public void login(final int agentType) {
        HandlerUtils.post(new LoginTask(SocialManager.this, agentType));
    }


    /**
     * Posts a LoginWithTypeTask that passes loginType to the agent's two-argument login.
     */
    public void login(final int agentType, final int loginType) {
        HandlerUtils.post(new LoginWithTypeTask(SocialManager.this, agentType, loginType));
    }


    /**
     * Posted. The caller's callback gets the agent's login result, or onResult(null) when no agent
     * of that type is registered.
     */
    public void login(final int agentType, final AdActions adAction) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                PayChannel agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(adAction);
                } else {
                    adAction.onResult(null);
                }
            }
        });
    }

    /**
     * Synchronous. When miniProgramPath is non-empty and contains a given substring, every
     * occurrence of another substring is removed before the path is passed to the agent; a null or
     * empty path is passed unchanged.
     */
    public void launchMiniProgram(int agentType, String miniProgramId, String miniProgramPath) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            if (!TextUtils.isEmpty(miniProgramPath) && miniProgramPath.contains(Base64DecryptUtils.decrypt(
                    new byte[]{}, 228))) {
                miniProgramPath = miniProgramPath
                        .replace(HexDecryptUtils.decrypt(
                                new byte[]{}, 227), "");
            }
            agent.launchMiniProgram(miniProgramId, miniProgramPath);
        }
    }

    /**
     * Only appReqType 3 does anything. getPackageInfo throws when the checked package is not
     * installed, so control moves to the catch block, which opens a URI built from url instead of
     * one built from wxAppid. FLAG_ACTIVITY_NEW_TASK is needed because the SdkCore context used to
     * start the activity is not necessarily an Activity.
     */
    public void launchPage(int appReqType, String wxAppid, String url) {
        if (appReqType == 3) {

            try {
                // The package lookup result is discarded; it is called only so that it throws when
                // the package is missing.
                SdkCore.getDefault().getContext().getPackageManager().getPackageInfo(
                        Base64DecryptUtils.decrypt(
                                new byte[]{}, 44), 0);
                Uri uri = Uri.parse(HexDecryptUtils.decrypt(
                        new byte[]{}, 3) + wxAppid);
                Intent intent = new Intent(HexDecryptUtils.decrypt(
                        new byte[]{}, 210), uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkCore.getDefault().getContext().startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse(Base64DecryptUtils.decrypt(
                        new byte[]{}, 145) + url);
                Intent intent = new Intent(Base64DecryptUtils.decrypt(
                        new byte[]{}, 91), uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkCore.getDefault().getContext().startActivity(intent);
            }
        }
    }


    /**
     * Posted. It always uses the agent of type 1, and the caller's callback gets onResult(null)
     * when that agent is not registered.
     */
    public void openWxCustomer(final String corp, final String kfurl, final AdActions adAction) {
        HandlerUtils.post(new Runnable() {

            @Override
            public void run() {
                PayChannel agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corp, kfurl, adAction);
                } else {
                    adAction.onResult(null);
                }
            }
        });

    }

    /**
     * Creates the list on first use and ignores null callbacks; duplicates are kept, so a callback
     * registered twice is notified twice.
     */
    public void registerMiniProgramCallbacks(ConfigLoader callback) {
        if (miniProgramCallbacks == null) {
            miniProgramCallbacks = new ArrayList<>();
        }

        if (callback != null) {
            miniProgramCallbacks.add(callback);
        }
    }

    /**
     * Stores the id first, so that notifyWxConfigCallbacks hands the new value to each waiting
     * callback; a null or empty id is delivered as it is.
     */
    public void setWxAppid(String appId) {
        wxAppid = appId;
        notifyWxConfigCallbacks();
    }

    /**
     * A callback registered after a non-empty wxAppid is set is called at once and not queued;
     * otherwise it waits for the next setWxAppid. A null callback is ignored, but the list is
     * still created.
     */
    public void registerWxConfigCallback(DisplayUtil callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }

        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onConfigLoaded(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    /**
     * Synchronous; it passes map to the agent of agentType and does nothing when that type is not
     * registered.
     */
    public void setUserInfo(int agentType, HashMap<String, String> map) {
        PayChannel agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(map);
        }
    }
}
