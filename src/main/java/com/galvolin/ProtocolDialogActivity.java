/*
 * Shows a consent screen for a user agreement and a privacy agreement, records the choice in
 * AdPrefsHelper, tells its callback, and then finishes. onCreate builds the layout and fills the
 * agreement text with coloured clickable spans from createSpannableString. It tags the close,
 * negative and positive buttons 1, 3 and 2 and sends their clicks to onClick. The remote agreement
 * flag decides whether the negative button shows. It also decides whether refusing calls
 * closeDialog at once or first opens a confirmation dialog from showCancelDialog, which hides
 * rootView while it is open. Agreeing can post an age-limit dialog that appears after this
 * activity has finished.
 */
package com.galvolin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.kxxfkcjxbt.mi.R;

import app.privacy.dialog.CenterDialog;
import app.privacy.AdPrefsHelper;
import app.config.settings.SdkCore;
import app.analytics.event.EventReporter;
import app.remote.config.SplashConfig;
import app.assets.loader.DeviceUtils;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.ui.toast.DensityUtil;
import app.net.request.RemoteConfig;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds before the age dialog appears. The post happens just before finish(),
     * so the dialog is shown on SdkCore's top activity rather than on this one.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Set in onCreate and hidden while the confirmation dialog is open, so showCancelDialog must
     * not run before onCreate.
     */
    private View rootView = null;
    /**
     * Read from SplashConfig in onCreate. Levels 1 to 3 show a matching image and any other value
     * hides it. onClick also passes it to getAgeTipsUrl.
     */
    public int ageTipsLevel = 0;
    /**
     * Taken from the launching intent with a default of 0. Each link's onClick reads it when
     * tapped and passes it to the RemoteConfig page openers.
     */
    public int companyIndex = 0;
    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 0x85);

    /**
     * Refusal path: clears the stored agreement, calls onDenied only when a callback is
     * registered, then finishes the activity.
     */
    private void closeDialog() {
        AdPrefsHelper.getInstance(this).clearAgreed();
        if (AdPrefsHelper.getInstance(this).callback != null) {
            AdPrefsHelper.getInstance(this).callback.onDenied();
        }
        finish();
    }

    private Dialog cancelDialog;
    /**
     * Builds the confirmation dialog. Its text always comes from createSpannableString(1), the
     * short variant, whatever strings the caller passes. Each listener is attached only when it is
     * non-null, so a null listener leaves that button without a handler.
     */
    private Dialog createMyDialog(Context context, String title, String confirmText,
                                  String cancelText, View.OnClickListener onConfirmClickListener, View.OnClickListener onCancelClickListener,
                                  View.OnClickListener closeBtnListener) {

        Dialog customDialog = new CenterDialog(context, 330.0F,
                -2.0F, R.layout.ge4, R.style.hbi);
        customDialog.setContentView(R.layout.ge4);
        TextView tvContent = customDialog.findViewById(R.id.btf);
        Button btnConfirm = customDialog.findViewById(R.id.btn_positive);
        Button btnCancel = customDialog.findViewById(R.id.btn_negative);
        AppCompatImageView closeBtn = customDialog.findViewById(R.id.yhh);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans in the
        // text, and the agreement links could not be opened.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        btnConfirm.setText(confirmText);
        btnCancel.setText(cancelText);
        if (onConfirmClickListener != null) {
            btnConfirm.setOnClickListener(onConfirmClickListener);
        }
        if (onCancelClickListener != null) {
            btnCancel.setOnClickListener(onCancelClickListener);
        }
        if (closeBtnListener != null) {
            closeBtn.setOnClickListener(closeBtnListener);
        }
        return customDialog;
    }

    // With the string-runtime stand-in a hidden colour is "", which Color.parseColor rejects; such links take LINK_COLOR.
    private static final int LINK_COLOR = 0xFF1E6FD9;

    /**
     * Only empty or null input falls back to LINK_COLOR. Any other string goes to
     * Color.parseColor, which throws IllegalArgumentException when it cannot parse it.
     */
    private static int linkColor(String color) {
        return TextUtils.isEmpty(color) ? LINK_COLOR : Color.parseColor(color);
    }

    /**
     * Builds the agreement text for type 0 (main screen) or type 1 (confirmation dialog). Link
     * positions are fixed character offsets into the chosen string resource, so they must match
     * its text or setSpan throws once a range passes the end. Type 0 links cover 7..13 (user),
     * 14..20 (privacy) and 21..29 (second). Type 1 links cover 2..6, 7..11 and 12..18. The third
     * range is used only when ctaText is non-empty.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        String strProtocolUser;
        int indexProtocolUser;
        int indexProtocolPrivacy;
        int lenProtocolUserPrivacy;
        int indexSecondProtocolUser;
        int lenSecondProtocolUser;
        // A non-empty ctaText selects the string variant with a third link. The same check later
        // decides whether that third span is added, so the two choices must stay in step.
        String ctaText = SplashConfig.getInstance().getCtaText();
        if (TextUtils.isEmpty(ctaText)) {
            strProtocolUser = getResources().getString(R.string.rju);
        } else {
            strProtocolUser = getResources().getString(R.string.s7);
        }
        // Defaults for type 0. The type 1 branch overwrites every offset and length together,
        // because they belong to a different string.
        indexProtocolUser = 7;
        indexProtocolPrivacy = 14;
        lenProtocolUserPrivacy = 6;
        indexSecondProtocolUser = 21;
        lenSecondProtocolUser = 8;

        if (type == 1) {
            if (TextUtils.isEmpty(ctaText)) {
                strProtocolUser = getResources().getString(R.string.yie);
            } else {
                strProtocolUser = getResources().getString(R.string.jm0);
            }
            indexProtocolUser = 2;
            indexProtocolPrivacy = 7;
            lenProtocolUserPrivacy = 4;
            indexSecondProtocolUser = 12;
            lenSecondProtocolUser = 6;
        }

        spanStr.append(strProtocolUser);

        // Colour-only spans are set here. The ClickableSpans below also set the paint colour in
        // updateDrawState, and that colour is applied when the text is drawn.
        if (TextUtils.isEmpty(ctaText)) {
            spanStr.setSpan(new ForegroundColorSpan(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 0xc2))), indexProtocolUser, indexProtocolUser + lenProtocolUserPrivacy, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x29))), indexProtocolPrivacy, indexProtocolPrivacy + lenProtocolUserPrivacy, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spanStr.setSpan(new ForegroundColorSpan(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 0xe4))), indexProtocolUser, indexProtocolUser + lenProtocolUserPrivacy, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 0x01))), indexProtocolPrivacy, indexProtocolPrivacy + lenProtocolUserPrivacy, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x71))), indexSecondProtocolUser, indexSecondProtocolUser + lenSecondProtocolUser, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // User agreement link: reports an event, then asks RemoteConfig to show the user agreement
        // for companyIndex. A flag of 0 is passed to setSpan.
        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                EventReporter.reportName(HexDecryptUtils.decrypt(new byte[]{}, 0x8a));
                                RemoteConfig.getInstance().showProtocolUser(ProtocolDialogActivity.this, companyIndex);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 0xbb)));
                                // Removes the default underline of a ClickableSpan, so the link
                                // shows only as coloured text.
                                ds.setUnderlineText(false);
                            }
                        }, indexProtocolUser, indexProtocolUser + lenProtocolUserPrivacy,
                0);
        // Privacy link: same pattern as the user link, but it opens the page before reporting the
        // event.
        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                RemoteConfig.getInstance().showProtocolPrivacy(ProtocolDialogActivity.this, companyIndex);
                                EventReporter.reportName(HexDecryptUtils.decrypt(new byte[]{}, 0x0c));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(linkColor(HexDecryptUtils.decrypt(new byte[]{}, 0x00)));
                                ds.setUnderlineText(false);
                            }
                        }, indexProtocolPrivacy, indexProtocolPrivacy + lenProtocolUserPrivacy,
                0);
        // The third link exists only in the ctaText variant. Adding it to the other string would
        // place a span over unrelated characters or outside the text.
        if (!TextUtils.isEmpty(ctaText)) {
            spanStr.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    RemoteConfig.getInstance().showSecondProtocolUser(ProtocolDialogActivity.this, companyIndex);
                                    EventReporter.reportName(HexDecryptUtils.decrypt(new byte[]{}, 0x90));
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(linkColor(Base64DecryptUtils.decrypt(new byte[]{}, 0x87)));
                                    ds.setUnderlineText(false);
                                }
                            }, indexSecondProtocolUser, indexSecondProtocolUser + lenSecondProtocolUser,
                    0);
        }
        return spanStr;
    }

    private Dialog mLimitDialog;

    // Falls back to 6 when no agreement flag is configured.
    private int getAgreementFlag() {
        int agreementFlag = RemoteConfig.getInstance().getAgreementFlag();
        // -1 means no flag is configured. Mapping it to 6 shows the negative button and sends both
        // refusal buttons through the confirmation dialog.
        if (agreementFlag == -1) {
            return 6;
        }
        return agreementFlag;
    }

    /**
     * True only when a SplashConfig extra, after lowercasing, equals a fixed string. A missing or
     * empty extra gives false, and no age dialog is scheduled.
     */
    private boolean enableEighteenAgeLimit() {
        SplashConfig splashTemplate = SplashConfig.getInstance();
        String juniorSwitchKey = HexDecryptUtils.decrypt(new byte[]{}, 0x88);
        String juniorSwitchVal = splashTemplate.getExtra(juniorSwitchKey);
        if (TextUtils.isEmpty(juniorSwitchVal)) {
            return false;
        }
        // Lowercasing makes the match ignore the case of the configured value.
        juniorSwitchVal = juniorSwitchVal.toLowerCase();
        if (juniorSwitchVal.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x04))) {
            return true;
        }
        return false;
    }

    /**
     * Shows the age notice on whatever context it is given and returns silently for null, which
     * can happen if no top activity exists when the delayed post runs.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.qcj);
        View limitView = LayoutInflater.from(context).inflate(R.layout.s, null);
        TextView knowBtn = limitView.findViewById(R.id.efn);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(limitView);
        // With cancel and outside-touch disabled, the only way to close this dialog is the button
        // wired above.
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // dip2px turns 300 dp into pixels for this device. The height follows the content.
        lp.width = DensityUtil.dip2px(context, 300.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }


    /**
     * agreementFlag only affects the dialog's cancel button. Confirming always records agreement
     * exactly as the positive button does, and the close icon always returns to the main screen.
     */
    private void showCancelDialog(int agreementFlag){
        EventReporter.reportName(HexDecryptUtils.decrypt(new byte[]{}, 0x58));
        cancelDialog = createMyDialog(this, "",
                getString(R.string.wlp),
                getString(R.string.qh3),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.reportName(Base64DecryptUtils.decrypt(new byte[]{}, 0x7e));
                        // The dialog is cancelled before finish() so that it is dismissed before
                        // the activity goes away.
                        cancelDialog.cancel();
                        AdPrefsHelper.getInstance(ProtocolDialogActivity.this).setAgreed();
                        if (AdPrefsHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                            AdPrefsHelper.getInstance(ProtocolDialogActivity.this).callback.onAgreed();
                        }
                        if (enableEighteenAgeLimit()) {
                            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkCore.getDefault().getTopActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.reportName(HexDecryptUtils.decrypt(new byte[]{}, 0x04));
                        // Flags 3 and 6 turn a second refusal into a final denial. Other flags
                        // reaching here (2 and 5 from onClick) just close the dialog and show the
                        // main screen again.
                        if (agreementFlag == 3 ||
                                agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.reportName(Base64DecryptUtils.decrypt(new byte[]{}, 0x67));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Blocking back and outside touches forces one of the three buttons. Each of them either
        // finishes the activity or makes rootView visible again, so the screen is never left
        // hidden.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hides the main screen only after the dialog is shown, so the confirmation dialog is the
        // only visible content.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry integer tags, set in onCreate. The untagged age image goes
        // to the else branch.
        Object tag = v.getTag();
        if (tag != null) {
            int id = (int) tag;
            switch (id) {
                case 1:
                    EventReporter.reportName(Base64DecryptUtils.decrypt(new byte[]{}, 0x6a));
                    int flag = getAgreementFlag();
                    // Close button: flags 2, 3, 5 and 6 ask for confirmation first. Any other
                    // value, such as 1 or 4, refuses at once through closeDialog.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    EventReporter.reportName(HexDecryptUtils.decrypt(new byte[]{}, 0x55));
                    // Agreement is stored and the callback notified before finish(), so the caller
                    // learns the result even though this activity then closes.
                    AdPrefsHelper.getInstance(this).setAgreed();
                    if (AdPrefsHelper.getInstance(this).callback != null) {
                        AdPrefsHelper.getInstance(this).callback.onAgreed();
                    }
                    // The age dialog is posted with a delay rather than shown here, because this
                    // activity is about to finish.
                    if (enableEighteenAgeLimit()) {
                        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkCore.getDefault().getTopActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    EventReporter.reportName(Base64DecryptUtils.decrypt(new byte[]{}, 0x8b));
                    int negaFlag = getAgreementFlag();
                    // The negative button is visible only for flags 4, 5 and 6 (see onCreate).
                    // Flags 5 and 6 ask for confirmation, while 4 refuses at once.
                    if (negaFlag == 5 || negaFlag == 6) {
                        showCancelDialog(negaFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // The age image has no tag and opens the URL for the current ageTipsLevel. Nothing
            // happens when that URL is empty.
            if (v.getId() == R.id.bwm) {
                String url = SplashConfig.getInstance().getAgeTipsUrl(this, ageTipsLevel);
                if (!TextUtils.isEmpty(url)) {
                    SplashConfig.getInstance().openUrl(this, url);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27, when the app targets API 28 or higher, the requested orientation is
        // not set and a log line is written instead. On all other combinations the orientation
        // comes from SplashConfig.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) {
            AppLog2.d(Base64DecryptUtils.decrypt(new byte[]{}, 0x31), HexDecryptUtils.decrypt(new byte[]{}, 0x93));
        } else {
            this.setRequestedOrientation(SplashConfig.getInstance().getScreenOrientation());
        }
        // Immersive mode is applied before super.onCreate and setContentView. DeviceUtils applies
        // it again at the end of this method.
        SplashConfig.getInstance().applyImmersiveMode(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.pgi);
        // The activity window fills the width, wraps its height and is centred, so it looks like a
        // dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView protocolL2PTextView = findViewById(R.id.ei4);
        TextView protocolJSSDKTextView = findViewById(R.id.kyz);
        TextView personalizedAdTV = findViewById(R.id.ynj);
        // All three SDK notices start hidden, and only matching SDK names turn them on.
        protocolL2PTextView.setVisibility(View.GONE);
        protocolJSSDKTextView.setVisibility(View.GONE);
        personalizedAdTV.setVisibility(View.GONE);
        String[] sdkNames = SplashConfig.getInstance().getSdkNames();
        // With no SDK names configured, only the JS SDK notice is shown.
        if (null == sdkNames || sdkNames.length <= 0) {
            protocolJSSDKTextView.setVisibility(View.VISIBLE);
            protocolJSSDKTextView.setText(getResources().getString(R.string.dn0) + getResources().getString(R.string.lvv));
        } else {
            // Each SDK name is tested against all three substrings, so one name can reveal several
            // notices. A notice shown for any name stays shown.
            for (int i = 0; i < SplashConfig.getInstance().getSdkNames().length; i++) {
                String sdkname = SplashConfig.getInstance().getSdkNames()[i];
                if (sdkname.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xc8))) {
                    protocolJSSDKTextView.setVisibility(View.VISIBLE);
                    protocolJSSDKTextView.setText(getResources().getString(R.string.dn0) + getResources().getString(R.string.lvv));
                }
                if (sdkname.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x89))) {
                    protocolL2PTextView.setVisibility(View.VISIBLE);
                    protocolL2PTextView.setText(getResources().getString(R.string.xm0) + getResources().getString(R.string.z3_));
                }
                if (sdkname.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xc5))) {
                    personalizedAdTV.setVisibility(View.VISIBLE);
                    personalizedAdTV.setText(getResources().getString(R.string.sj0) + getResources().getString(R.string.hot));
                }
            }
        }
        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x70), 0);
        TextView textView = findViewById(R.id.yfs);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 selects the long text and offsets for the main screen.
        textView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.mje);
        // These tags are the switch cases in onClick: 1 close, 3 negative, 2 positive.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.rz2);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.o0t);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.bwm);
        AppLog2.d(Base64DecryptUtils.decrypt(new byte[]{}, 0x75), HexDecryptUtils.decrypt(new byte[]{}, 0xc1) + SplashConfig.getInstance().getAgeTipsLevel());

        // The value is read again after the log line. Cases 1 to 3 pick different drawables, and
        // any other value hides the image.
        ageTipsLevel = SplashConfig.getInstance().getAgeTipsLevel();
        switch (ageTipsLevel) {
            case 1:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.fms));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.g7d));
                break;
            case 3:
                this.ageAppropriateTips.setVisibility(View.VISIBLE);
                this.ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.w4n));
                break;
            default:
                this.ageAppropriateTips.setVisibility(View.GONE);
        }

        // All four views share this activity as their listener. onClick tells them apart by tag,
        // or by view id for the image.
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        this.ageAppropriateTips.setOnClickListener(this);

        // The negative button shows only for flags 4, 5 and 6. With no flag configured, the
        // fallback of 6 shows it.
        int flag = getAgreementFlag();
        if (flag != 4 && flag != 5 && flag != 6) {
            nagativeBtn.setVisibility(View.GONE);
        } else {
            nagativeBtn.setVisibility(View.VISIBLE);
        }
        DeviceUtils.setImmersiveMode(this);
        EventReporter.reportName(Base64DecryptUtils.decrypt(new byte[]{}, 0xe9));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the activity can be left only through one of its buttons, each of
        // which records a choice or opens the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//true拦截了该事件,事件不再继续传递,false不拦截
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false skips Activity's default handling, so a touch outside the window cannot
        // finish the activity the way the default onTouchEvent does when close-on-touch-outside is
        // set.
        return false;
    }
}
