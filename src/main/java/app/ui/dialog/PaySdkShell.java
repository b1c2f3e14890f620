package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ex.game.mi.R;
import com.lorvavik.AuthDialogActivity;
import com.o.pay.PayChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.assets.loader.DeviceUtils;
import app.config.settings.SdkCore;

/**
 * The pay shell: it loads the pay channels that its config value "plugins" names (class names, comma
 * separated), gives each order a trade id and hands it to the channel of its pay type, keeps the
 * orders (OrderManager) and hands every result to the listeners (PayManager). It also holds the
 * platform's exit, privilege and real-name (certification) hooks.
 */
public class PaySdkShell {
    private static final String TAG = "PaySdkShell";
    private static final PaySdkShell INSTANCE = new PaySdkShell();

    public interface PayHost {
        void onPluginLoaded(PayChannel channel);

        void onPayResult(PayOrder order);
    }

    public interface OrderListener {
        void onOrderResult(PayOrder order);
    }

    public interface PayEventListener {
        void onTradeId(PayOrder order);

        void onDone();
    }

    public interface PaySubResultCallback {
    }

    public interface CertificationListener {
        void onCertification(boolean certified);
    }

    private final List<PayChannel> plugins = new ArrayList<PayChannel>();
    private final List<PayHost> hosts = new ArrayList<PayHost>();
    private final Random random = new Random();
    private Context context;
    private OrderListener orderListener;
    private PayEventListener tradeIdListener;
    private CertificationListener certificationListener;
    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    private Runnable privilegeCallback;
    private int preferredPayType;

    public static PaySdkShell getInstance() {
        return INSTANCE;
    }

    private synchronized void loadPlugins(Context ctx) {
        boolean loaded = context != null;
        context = ctx;
        if (loaded) {
            return;
        }
        for (String name : readConfigValue("plugins").split(",")) {
            try {
                Object plugin = Class.forName(name.trim()).newInstance();
                if (plugin instanceof PayChannel) {
                    plugins.add((PayChannel) plugin);
                }
            } catch (Exception e) {
                Log.w(TAG, "no pay channel " + name + ": " + e);
            }
        }
    }

    /** Loads the channels (once) and inits each; the hosts added from now on hear of each ready channel (addPayHost). */
    public void init(Context ctx) {
        hosts.clear();
        loadPlugins(ctx);
        for (PayChannel plugin : plugins) {
            plugin.init(ctx);
        }
    }

    /** The pay config: the manifest meta-data "pay." + key ("" when it is not set). */
    public String readConfigValue(String key) {
        return context == null ? "" : DeviceUtils.getMetaData(context, "pay." + key);
    }

    public PayChannel findPayPlugin(int payType) {
        for (PayChannel plugin : plugins) {
            if (plugin.getPayType() == payType) {
                return plugin;
            }
        }
        return null;
    }

    /** The preferred pay type when a channel serves it, else the first channel's; 0 without channels. */
    public int getDefaultPayType() {
        if (findPayPlugin(preferredPayType) != null) {
            return preferredPayType;
        }
        return plugins.isEmpty() ? 0 : plugins.get(0).getPayType();
    }

    public void setPreferredPayType(int payType) {
        preferredPayType = payType;
    }

    public void addPayHost(PayHost host) {
        hosts.add(host);
        for (PayChannel plugin : plugins) {
            if (plugin.isInited()) {
                host.onPluginLoaded(plugin);
            }
        }
    }

    public void setOrderListener(OrderListener listener) {
        orderListener = listener;
    }

    public void setTradeIdListener(PayEventListener listener) {
        tradeIdListener = listener;
    }

    /** Gives the order its trade id, keeps it and hands it to the channel of its pay type. */
    public void pay(PayOrder order) {
        if (TextUtils.isEmpty(order.getTradeId())) {
            order.setOrderNo(System.currentTimeMillis() + String.valueOf(1000 + random.nextInt(9000)));
        }
        OrderManager.getInstance().save(order);
        if (tradeIdListener != null) {
            tradeIdListener.onTradeId(order);
        }
        PayChannel plugin = findPayPlugin(order.getPayType());
        if (plugin == null) {
            order.setStatus(1);
            onPayFinish(order);
            return;
        }
        ConfigXmlParser feeInfo = plugin.getFeeInfo();
        ConfigXmlParser.FeeInfo item = feeInfo == null ? null : feeInfo.findFirstItemByName(order.getLabel());
        if (item != null) {
            order.setEndpoint(item.getCode());
        }
        plugin.pay(SdkCore.getDefault().getCurrentActivity(), order);
    }

    /** A channel's answer: the order is kept with its status and its result goes out. */
    public void onPayFinish(PayOrder order) {
        OrderManager.getInstance().save(order);
        dispatchPayResult(order);
    }

    public void dispatchPayResult(PayOrder order) {
        for (PayHost host : new ArrayList<PayHost>(hosts)) {
            host.onPayResult(order);
        }
        if (tradeIdListener != null) {
            tradeIdListener.onDone();
        }
    }

    /** An order's status learnt later (an order check): kept, and handed to the order listener. */
    public void updateOrder(PayOrder order) {
        OrderManager.getInstance().save(order);
        if (orderListener != null) {
            orderListener.onOrderResult(order);
        }
    }

    // The pay channels take resume, pause and destroy; the other activity events need nothing here.
    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnResume(Activity activity) {
        for (PayChannel plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PayChannel plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PayChannel plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        loadPlugins(base);
        for (PayChannel plugin : plugins) {
            plugin.attachBaseContext(app, base);
        }
    }

    public void applicationOnCreate(Application app) {
        loadPlugins(app);
        for (PayChannel plugin : plugins) {
            plugin.onCreate(app);
        }
    }

    /** No pay channel here answers sub-results, so the callback is not kept. */
    public void addPaySubResultCallback(PaySubResultCallback callback) {
    }

    // ---- real-name certification

    public boolean isCertificationed() {
        return context != null && context.getSharedPreferences("pay_shell", Context.MODE_PRIVATE).getBoolean("certified", false);
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /** Shows the real-name notice; the listener (if any) hears the next certification result. */
    public void openCertification(CertificationListener listener) {
        if (listener != null) {
            certificationListener = listener;
        }
        Context ctx = SdkCore.getDefault().getContext();
        ctx.startActivity(new Intent(ctx, AuthDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The result of a real-name certification: kept, and handed to the listener. */
    public void onCertificationResult(boolean certified) {
        if (certified) {
            context.getSharedPreferences("pay_shell", Context.MODE_PRIVATE).edit().putBoolean("certified", true).apply();
        }
        if (certificationListener != null) {
            certificationListener.onCertification(certified);
        }
    }

    // ---- exit, privilege, store

    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    /** A channel's own exit flow. */
    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    /** The channel's exit flow when it has one, else the game exits at once. */
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        } else if (gameExitCallback != null) {
            gameExitCallback.run();
        }
    }

    public void setPrivilegeCallback(Runnable callback) {
        privilegeCallback = callback;
    }

    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeCallback = callback;
    }

    /** Asks the player to confirm leaving the game; on yes the privilege callback runs. */
    public void showPrivilegeDialog() {
        Activity activity = SdkCore.getDefault().getCurrentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(R.string.pay_exit_message)
                .setPositiveButton(R.string.pay_exit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (privilegeCallback != null) {
                            privilegeCallback.run();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_exit_cancel, null).show();
    }

    /** No pay channel here has a more-games page. */
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean openMarket(String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean openAppraise() {
        return openMarket(context.getPackageName());
    }
}
