/*
 * Lays the dialog cards of one ad group side by side in a horizontal row, one card for each ad
 * that already has native data. Each card's close listener removes that card from the list, and
 * once the list is empty it closes the whole pair. open, close and onClick pass on to the cards
 * that remain.
 */
package ad.splash.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.ads.nativead.NativeAdData;
import ad.view.banner.AdCardCallbacks;
import ad.view.banner.CloseListener;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.NativeAdHost;

/**
 * Two dialog ad cards of one group side by side. Closing one card leaves the other; the pair
 * closes with its last card.
 */
public class DualAdCardView extends LinearLayout implements AdCardCallbacks {
    private final List<AdDialogView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public DualAdCardView(Context context, String gid) {
        super(context);
        setOrientation(HORIZONTAL);
        for (AdInfo info : AdManager.getInstance().getAdInfoList(gid)) {
            NativeAdData data = (NativeAdData) AdManager.getInstance().getNativeData(info);
            // Ads of the group whose material has not loaded get no card, so the pair can hold
            // fewer cards than the group has ads, or none.
            if (data == null) {
                continue;
            }
            final AdDialogView card = new AdDialogView(context, data);
            card.setChildViewCloseListener(adHelper -> {
                cards.remove(card);
                if (cards.isEmpty()) {
                    close();
                }
                // Returns 0 once no card remains and 1 while one still does.
                return cards.isEmpty() ? 0 : 1;
            });
            cards.add(card);
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void open(NativeAdHost host) {
        // each card shows itself in this pair
        NativeAdHost pair = new NativeAdHost() {
            @Override
            public void addADView(View view, String tag) {
                // A width of 0 with weight 1 gives every card an equal share of the row's width.
                addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }

            @Override
            public Activity getActivity() {
                return AdManager.getInstance().getActivity();
            }
        };
        // Iterates over a copy because a card may close while opening, and its close listener then
        // removes it from cards.
        for (AdDialogView card : new ArrayList<>(cards)) {
            card.open(pair);
        }
        if (host != null) {
            // The pair takes the first card's ad type as its tag, or an empty tag when no card was
            // made.
            host.addADView(this, cards.isEmpty() ? "" : cards.get(0).getAdType());
        } else {
            AdManager.getAppHolder().addView(this, cards.isEmpty() ? "" : cards.get(0).getAdType());
        }
    }

    @Override
    public void close() {
        // A copy again, because each card's close removes that card from cards through its
        // listener.
        for (AdDialogView card : new ArrayList<>(cards)) {
            card.close();
        }
        cards.clear();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onClick() {
        for (AdDialogView card : cards) {
            card.onClick();
        }
    }
}
