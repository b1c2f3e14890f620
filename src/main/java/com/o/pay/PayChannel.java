package com.o.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.o.base.SdkModule;

import app.ui.dialog.ConfigXmlParser;
import app.ui.dialog.PayConfig;
import app.ui.dialog.PayOrder;
import app.ui.dialog.PaySdkShell;

/**
 * A pay channel plug-in of the pay shell ({@link PaySdkShell} loads it by class name and hands it the
 * Application's start callbacks, as to every module). It serves one pay
 * type, inits itself in {@link #init}, reads its fee points from the assets and pays an order in
 * {@link #pay}; it hands the order back with its status through {@link #onPayFinish}.
 */
public abstract class PayChannel extends SdkModule {
    private boolean inited;
    private ConfigXmlParser feeInfo;

    @Override
    public abstract int getPayType();

    /** The asset with this channel's fee points. */
    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayConfig order);

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public boolean isInited() {
        return inited;
    }

    /** Reads the fee points; a channel that names no file of its own reads feedata_(pay type).xml. */
    public boolean initFeeInfo(Context context) {
        String fileName = getFeeInfoFileName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "feedata_" + getPayType() + ".xml";
        }
        feeInfo = ConfigXmlParser.load(context, fileName);
        return feeInfo != null;
    }

    public void onInitFinish() {
        inited = true;
    }

    public void onPayFinish(PayConfig order) {
        PaySdkShell.getInstance().onPayFinish((PayOrder) order);
    }

    public ConfigXmlParser getFeeInfo() {
        return feeInfo;
    }
}
