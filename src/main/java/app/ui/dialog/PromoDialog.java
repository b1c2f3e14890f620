/*
 * Builds a full-screen, dimmed promotional dialog whose layout is picked at runtime. The
 * constructor calls setupContent, which looks up two layout resources by name. It inflates the
 * selectable variant if that one is found, else the plain variant, else a fallback layout. Every
 * path fills an amount (data divided by 100), a scrolling message and close, confirm and cancel
 * views. The confirm and cancel paths reach the listeners stored in confirmListener and
 * cancelListener. A layoutMode value read from PrefsHelper sets the row order in the plain variant
 * and the highlighted option in the selectable one, where the selected flag picks which listener
 * the toggle view fires.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.game.mi.R;

import java.text.DecimalFormat;

import app.assets.loader.AppLog2;
import app.assets.loader.PrefsHelper;
import app.ui.toast.DensityUtil;

/**
 * Extends Dialog so that getWindow() is available inside the constructor for measuring the display
 * and restyling the window.
 */
public class PromoDialog extends Dialog {

    public View confirmButton;
    public View cancelButton;
    public TextView progressText;
    public ImageView progressIcon;
    public TextView amountText;
    public TextView messageText;
    public TextView titleText;
    public ImageView closeButton;
    public ImageView toggleButton;
    public LinearLayout contentLayout;
    /**
     * Read from PrefsHelper in setupContent with a default of 0; only 0 and 1 change anything, and
     * any other value leaves rows and option backgrounds as the inflated layout defines them.
     */
    public int layoutMode;
    /**
     * Both row ids are kept because the RelativeLayout BELOW rules are built from ids, not from
     * view references.
     */
    public int secondRowId;
    public int firstRowId;
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public ImageView mainImage;

    /**
     * Read when a click happens, not when the click handler is attached, so a listener set after
     * construction still takes effect; null makes the click do nothing.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;

    /**
     * In the selectable layout, true makes the toggle view call confirmListener and false makes it
     * call cancelListener; starts true and is then set from layoutMode.
     */
    public boolean selected = true;

    /**
     * All setup runs here, so every view field is filled before the constructor returns; content
     * must be non-null for the plain and fallback paths, which call content.length() on it.
     */
    public PromoDialog(Context view, int data, String content) {
        super(view);
        setupContent(view, data, content);
    }

    /**
     * Inflates the given layout into a RelativeLayout root, binds views through ids resolved by
     * name with getIdentifier, and orders the rows. It then fills the texts, wires the clicks and
     * sizes the content box and image for the screen orientation. Last, it sets the content view
     * and applies the window style.
     */
    public final void setupWithLayout(Context view, int data, String content, int resource) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(resource, null);
        int contentLayoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 155), getContext().getPackageName());
        int mainImageId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 252), getContext().getPackageName());
        contentLayout = (LinearLayout) root.findViewById(contentLayoutId);
        mainImage = (ImageView) root.findViewById(mainImageId);
        messageText = (TextView) root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 144), getContext().getPackageName()));
        amountText = (TextView) root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 0), getContext().getPackageName()));
        confirmButton = root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 198), getContext().getPackageName()));
        cancelButton = root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 39), getContext().getPackageName()));
        closeButton = (ImageView) root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 34), getContext().getPackageName()));
        firstRowId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 7), getContext().getPackageName());
        secondRowId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 5), getContext().getPackageName());
        firstRow = (LinearLayout) root.findViewById(firstRowId);
        secondRow = (LinearLayout) root.findViewById(secondRowId);
        // Mode 0 puts the second row under the first and mode 1 puts the first under the second,
        // each with a 10dp gap; replacing the LayoutParams drops whatever rules the layout file
        // gave that row.
        if (layoutMode == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, firstRowId);
            lp.topMargin = DensityUtil.dip2px(view, 10);
            secondRow.setLayoutParams(lp);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, secondRowId);
            lp.topMargin = DensityUtil.dip2px(view, 10);
            firstRow.setLayoutParams(lp);
        }

        // data is in hundredths: 1999 becomes 19.99 through the double division before the
        // DecimalFormat pattern is applied; zero or negative data leaves the amount view as
        // inflated.
        if (data > 0) {
            DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 86));
            if (amountText != null) {
                amountText.setText(df.format(data / 100.0) + Base64DecryptUtils.decrypt(new byte[]{}, 205));
            }
        }
        // A TextView marquee only keeps scrolling while the view has focus, so the text is made
        // focusable in touch mode and given focus; a repeat limit of -1 repeats without end.
        if (content.length() > 0 && messageText != null) {
            messageText.setText(content);
            messageText.setHorizontallyScrolling(true);
            messageText.setMarqueeRepeatLimit(-1);
            messageText.setClickable(true);
            messageText.setFocusableInTouchMode(true);
            messageText.requestFocus();
            // Clicking the message asks for focus again, which restarts the scroll if another view
            // had taken focus.
            messageText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    getMessageText(PromoDialog.this).setClickable(true);
                    getMessageText(PromoDialog.this).setFocusableInTouchMode(true);
                    getMessageText(PromoDialog.this).requestFocus();
                }
            });
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The confirm and cancel views forward to whatever listener is stored at click time, so
        // setConfirmListener and setCancelListener can be called after construction.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getConfirmListener(PromoDialog.this) != null) {
                    getConfirmListener(PromoDialog.this).onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCancelListener(PromoDialog.this) != null) {
                    getCancelListener(PromoDialog.this).onClick(v);
                }
            }
        });

        // Display size in pixels; it only drives the landscape-or-portrait choice and the height
        // cap below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Window window = getWindow();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Image height is 60dp and the base dialog height is 350dp, both converted to pixels for
        // the current density.
        int imageHeight = DensityUtil.dip2px(getContext(), 60);
        int dialogHeight = DensityUtil.dip2px(getContext(), 350);

        String message = Base64DecryptUtils.decrypt(new byte[]{}, 108) + dialogHeight + HexDecryptUtils.decrypt(new byte[]{}, 51) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 228) + screenHeight;
        AppLog2.log(HexDecryptUtils.decrypt(new byte[]{}, 165), message);

        // Landscape: dialogHeight is capped at the screen height, and the content box is
        // dialogHeight minus the image height wide and 10dp less than that tall. At density 2 with
        // a 720px-tall screen, dialogHeight stays 700, the image is 120, and the box is 580 by 560
        // with a -120 bottom margin. On a 600px screen it becomes 480 by 460.
        if (screenWidth > screenHeight) {
            if (dialogHeight > screenHeight) {
                dialogHeight = screenHeight;
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dialogHeight - imageHeight, dialogHeight - imageHeight - DensityUtil.dip2px(getContext(), 10));
            lp.bottomMargin = -1 * (imageHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(lp);

            message = Base64DecryptUtils.decrypt(new byte[]{}, 225) + dialogHeight;
            AppLog2.log(HexDecryptUtils.decrypt(new byte[]{}, 185), message);

            message = Base64DecryptUtils.decrypt(new byte[]{}, 69) + imageHeight;
            AppLog2.log(Base64DecryptUtils.decrypt(new byte[]{}, 195), message);

            // The image width is dialogHeight minus 140dp (700 - 280 = 420px at density 2); the
            // -34dp bottom margin lets it overlap the top of the content box it sits above.
            int topMargin = DensityUtil.dip2px(getContext(), 70);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(dialogHeight - topMargin * 2, imageHeight);
            llp.bottomMargin = DensityUtil.dip2px(getContext(), -34);
            llp.topMargin = DensityUtil.dip2px(getContext(), 10);
            llp.addRule(RelativeLayout.ABOVE, contentLayoutId);
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainImage.setLayoutParams(llp);

            // The close button is a 40dp square placed right of the main image with a 10dp gap and
            // an 18dp top margin, so it needs mainImageId to resolve to a view in this root.
            int closeButtonSize = DensityUtil.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
            llp2.addRule(RelativeLayout.RIGHT_OF, mainImageId);
            llp2.leftMargin = DensityUtil.dip2px(getContext(), 10);
            llp2.topMargin = DensityUtil.dip2px(getContext(), 18);
            closeButton.setLayoutParams(llp2);
        } else {
            // Portrait: the content box spans the width less 30dp on each side at the fixed 350dp
            // height, and the image is inset 70dp on each side, overlapping the box by 22dp.
            int padding = DensityUtil.dip2px(getContext(), 30);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dialogHeight);
            lp.rightMargin = padding;
            lp.leftMargin = padding;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(lp);
            padding = DensityUtil.dip2px(getContext(), 70);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            llp.rightMargin = padding;
            llp.leftMargin = padding;
            llp.bottomMargin = DensityUtil.dip2px(getContext(), -22);
            llp.addRule(RelativeLayout.ABOVE, contentLayoutId);
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mainImage.setLayoutParams(llp);
        }

        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Runs after setContentView so that its MATCH_PARENT window size and transparent
        // background apply to the installed content.
        applyWindowStyle();
    }

    /**
     * Fallback used when neither named layout resolves. It keeps the window centred and
     * wrap-content, and it does not call applyWindowStyle, so the drawable set below stays as the
     * window background. It is also the only path that binds progressText, progressIcon and
     * titleText.
     */
    public final void setupDefaultLayout(Context view, int data, String content) {
        int resId;

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER); // 设置重力
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        resId = view.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 39), view.getPackageName());
        ViewGroup root = (ViewGroup) LayoutInflater.from(view).inflate(resId, null);

        // The only view found through a compile-time R id; its text comes from the helper, not
        // from the content argument.
        TextView textView = (TextView) root.findViewById(R.id.txt_kfdh);
        textView.setText(HexDecryptUtils.decrypt(new byte[]{}, 19));

        // Dialog.findViewById searches the installed content view, so every lookup below depends
        // on this call coming first.
        setContentView(root);

        String name = view.getPackageName();
        resId = view.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 123), name);
        getWindow().setBackgroundDrawableResource(resId);

        // Same hundredths rule as the other paths: 250 is formatted from 2.5.
        if (data > 0) {
            DecimalFormat df = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 168));
            resId = view.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 148), name);
            TextView amountView = (TextView) PromoDialog.this.findViewById(resId);
            if (amountView != null) {
                amountView.setText(df.format(data / 100.0) + HexDecryptUtils.decrypt(new byte[]{}, 106));
            }
        }
        // Unlike the other paths, no click handler is attached here, so the marquee relies on the
        // single requestFocus.
        if (content.length() > 0) {
            resId = view.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 224), name);
            TextView messageTV = ((TextView) findViewById(resId));
            if (messageTV != null) {
                messageTV.setHorizontallyScrolling(true);
                messageTV.setMarqueeRepeatLimit(-1);
                messageTV.setClickable(true);
                messageTV.setFocusableInTouchMode(true);
                messageTV.requestFocus();
                messageTV.setText(content);
            }
        }

        resId = view.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 181), name);
        // progressText and progressIcon are only set in this path; in the other two they stay null
        // and setProgress does nothing.
        progressText = (TextView) PromoDialog.this.findViewById(resId);

        resId = view.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 225), name);
        progressIcon = (ImageView) PromoDialog.this.findViewById(resId);

        //close
        resId = view.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 158), name);
        ImageView close = (ImageView) PromoDialog.this.findViewById(resId);
        if(close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        //確認
        resId = view.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 127), name);
        // The confirm and cancel views start hidden here, and setConfirmListener or
        // setCancelListener with a non-null listener makes them visible again.
        confirmButton = PromoDialog.this.findViewById(resId);
        if(confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getConfirmListener(PromoDialog.this) != null) {
                        getConfirmListener(PromoDialog.this).onClick(v);
                    }
                }
            });
        }
        confirmButton.setVisibility(View.GONE);

        //取消
        resId = view.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 255), name);
        cancelButton = PromoDialog.this.findViewById(resId);
        if(cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCancelListener(PromoDialog.this) != null) {
                        getCancelListener(PromoDialog.this).onClick(v);
                    }
                }
            });
        }
        cancelButton.setVisibility(View.GONE);

        //Title
        resId = view.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 97), name);
        // titleText is only assigned in this path, so setTitle has a visible effect only with the
        // fallback layout.
        titleText = (TextView) PromoDialog.this.findViewById(resId);
    }

    /**
     * Resolves two layout names with getIdentifier, which returns 0 when a name is not found, and
     * dispatches on them in order. For example, if resId1 is 0 and resId0 is found,
     * setupWithLayout is used; if both are 0, setupDefaultLayout is used.
     */
    public void setupContent(Context view, int data, String content) {
        int resId0 = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 48), getContext().getPackageName());
        int resId1 = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 15), getContext().getPackageName());
        // layoutMode must be read before dispatch because both layout-based setups read it while
        // arranging views.
        layoutMode = PrefsHelper.getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 101), 0);
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 100) + layoutMode + HexDecryptUtils.decrypt(new byte[]{}, 192) + data + Base64DecryptUtils.decrypt(new byte[]{}, 172) + resId0 + Base64DecryptUtils.decrypt(new byte[]{}, 199) + resId1;
        AppLog2.log(HexDecryptUtils.decrypt(new byte[]{}, 69), message);
        if (resId1 > 0) {
            setupSelectableLayout(view, data, content, resId1);
        }
        else if (resId0 > 0) {
            setupWithLayout(view, data, content, resId0);
        }
        else
            setupDefaultLayout(view, data, content);
    }

    //設定進度
    public void setProgress(float progress) {
        if (progress > 0 && progressText != null && progressIcon != null) {
            progressText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 75) + ((int) (progress * 100)) + Base64DecryptUtils.decrypt(new byte[]{}, 172));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    //設定選單
    public final void setupSelectableLayout(Context view, int data, String content, int resource) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(resource, null);
        int contentLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 181), getContext().getPackageName());
        contentLayout = (LinearLayout) root.findViewById(contentLayoutId);
        messageText = (TextView) root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 22), getContext().getPackageName()));
        amountText = (TextView) root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 251), getContext().getPackageName()));
        confirmButton = root.findViewById(getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 223), getContext().getPackageName()));
        cancelButton = root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 160), getContext().getPackageName()));
        closeButton = (ImageView) root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 41), getContext().getPackageName()));
        toggleButton = (ImageView) root.findViewById(getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 36), getContext().getPackageName()));
        //選單選中
        int selectedBackground = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 246), getContext().getPackageName());
        //選單未選
        int unselectedBackground = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 214), getContext().getPackageName());
        int firstOptionId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 186), getContext().getPackageName());
        int secondOptionId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 92), getContext().getPackageName());
        LinearLayout firstOption = (LinearLayout) root.findViewById(firstOptionId);
        LinearLayout secondOption = (LinearLayout) root.findViewById(secondOptionId);
        // Mode 0 highlights the first option and sets selected to true; mode 1 highlights the
        // second and sets it to false. Other values keep selected at true and the layout's own
        // backgrounds.
        if (layoutMode == 0) {
            selected = true;
            firstOption.setBackgroundResource(selectedBackground);
            secondOption.setBackgroundResource(unselectedBackground);
        } else if (layoutMode == 1) {
            selected = false;
            secondOption.setBackgroundResource(selectedBackground);
            firstOption.setBackgroundResource(unselectedBackground);
        }

        // Same hundredths conversion as the other paths, but here the helper string is placed
        // before the formatted number rather than after it.
        if (data > 0) {
            DecimalFormat df = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 36));
            if (amountText != null) {
                amountText.setText(HexDecryptUtils.decrypt(new byte[]{}, 254) + df.format(data / 100.0));
            }
        }
        // TextUtils.isEmpty also treats null as empty, so a null content is skipped here instead
        // of throwing.
        if (!TextUtils.isEmpty(content) && messageText !=  null) {
            messageText.setText(content);
            messageText.setHorizontallyScrolling(true);
            messageText.setMarqueeRepeatLimit(-1);
            messageText.setClickable(true);
            messageText.setFocusableInTouchMode(true);
            messageText.requestFocus();
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMessageText(PromoDialog.this).setClickable(true);
                    getMessageText(PromoDialog.this).setFocusableInTouchMode(true);
                    getMessageText(PromoDialog.this).requestFocus();
                }
            });
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The option views capture the local firstOption and secondOption, so the highlight always
        // refers to the views found in this inflated root.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(PromoDialog.this, true);
                firstOption.setBackgroundResource(selectedBackground);
                secondOption.setBackgroundResource(unselectedBackground);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(PromoDialog.this, false);
                secondOption.setBackgroundResource(selectedBackground);
                firstOption.setBackgroundResource(unselectedBackground);
            }
        });
        // The flag is read at click time, so the last option tapped before the toggle decides
        // which listener runs; with no listener stored for that side, the click does nothing.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 185) + isSelected(PromoDialog.this);
                AppLog2.print(HexDecryptUtils.decrypt(new byte[]{}, 152), message);
                if (isSelected(PromoDialog.this)) {
                    if (getConfirmListener(PromoDialog.this) != null) {
                        getConfirmListener(PromoDialog.this).onClick(v);
                    }
                } else if (getCancelListener(PromoDialog.this) != null) {
                    getCancelListener(PromoDialog.this).onClick(v);
                }
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Window window = getWindow();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int imageHeight = DensityUtil.dip2px(getContext(), 60);
        int dialogHeight = DensityUtil.dip2px(getContext(), 350);

        String message = HexDecryptUtils.decrypt(new byte[]{}, 95) + dialogHeight + Base64DecryptUtils.decrypt(new byte[]{}, 43) + screenHeight + HexDecryptUtils.decrypt(new byte[]{}, 160) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 249) + imageHeight;
        AppLog2.print(Base64DecryptUtils.decrypt(new byte[]{}, 228), message);

        // Landscape only: both option labels shrink to 12sp, and the content box becomes 320dp
        // wide and wrap-content tall, centred in the root. The computed dialogHeight is 70% of the
        // screen height with a 280dp floor (720px gives 504, raised to 560 at density 2), and it
        // feeds only the log message.
        if (screenWidth > screenHeight) {
            TextView firstLabel = (TextView) root.findViewById(root.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 1), getContext().getPackageName()));
            TextView secondLabel = (TextView) root.findViewById(root.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 198), getContext().getPackageName()));
            if (firstLabel != null && secondLabel != null) {
                firstLabel.setTextSize(12);
                secondLabel.setTextSize(12);
                AppLog2.print(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 166));
            }
            dialogHeight = (int) (screenHeight * 0.7);

            if (dialogHeight < DensityUtil.dip2px(getContext(), 280)) {
                dialogHeight = DensityUtil.dip2px(getContext(), 280);//最小高度
            }
            int contentWidth = DensityUtil.dip2px(getContext(), 320);

            message = Base64DecryptUtils.decrypt(new byte[]{}, 192) + contentWidth + Base64DecryptUtils.decrypt(new byte[]{}, 47) + dialogHeight;
            AppLog2.print(Base64DecryptUtils.decrypt(new byte[]{}, 240), message);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(lp);
        }

        // Same order as in setupWithLayout: request the feature, set the content, then restyle the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * Static accessors like this one let the anonymous click handlers read the dialog's current
     * fields at click time.
     */
    public static TextView getMessageText(PromoDialog dialog) {
        return dialog.messageText;
    }

    /**
     * A null listener hides the confirm view with GONE and a non-null one shows it. In the
     * selectable layout that view is an option selector, so passing null also removes that choice
     * from the screen.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        int visible = View.VISIBLE;
        if (listener == null)
            visible = View.GONE;
        confirmButton.setVisibility(visible);
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        int visible = View.VISIBLE;
        if (listener == null)
            visible = View.GONE;
        cancelButton.setVisibility(visible);
        cancelListener = listener;
    }

    /**
     * Makes the window fullscreen and full-size, with a transparent background and no decor
     * padding so the root layout reaches the screen edges, and dims whatever is behind it by half.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        if (null != window) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    public static boolean isSelected(PromoDialog dialog) {
        return dialog.selected;
    }

    /**
     * Returns the value it was given, so callers can use the assignment inline.
     */
    public static boolean setSelected(PromoDialog dialog, boolean selected) {
        dialog.selected = selected;
        return selected;
    }

    public static View.OnClickListener getConfirmListener(PromoDialog dialog) {
        return dialog.confirmListener;
    }

    public static View.OnClickListener getCancelListener(PromoDialog dialog) {
        return dialog.cancelListener;
    }

    /**
     * Only writes into titleText, and does not pass the title on to Dialog; an empty title is
     * ignored and a null title throws at length().
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }
}
