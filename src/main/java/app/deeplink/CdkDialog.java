/*
 * A themed dialog that collects one line of text and hands it to a listener. onCreate inflates the
 * layout, sizes the window to nine tenths of the screen width and lets touches outside the dialog
 * dismiss it. One onClick serves both image buttons: it fades the tapped view in, then either
 * passes non-empty input to the CdkListener given through setListener or closes the dialog.
 */
package app.deeplink;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.ex.kxxfkcjxbt.mi.R;

public class CdkDialog extends Dialog implements View.OnClickListener {

    public LayoutInflater inflater;
    public ImageView closeButton;

    public EditText cdkInput;
    public ImageView confirmButton;

    /**
     * Null until setListener is called, and onClick checks for null, so confirming before that
     * does nothing beyond the fade.
     */
    public CdkDialog.CdkListener listener;

    public CdkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Needs the window attributes to exist, which holds once onCreate has run; width is screen
     * pixels times ratio, truncated, so 1080 px at 0.9 gives 972, and height wraps the content.
     */
    public void setWidthRatio(float ratio) {
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics outMetrics = this.getContext().getResources().getDisplayMetrics();

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) ((double) outMetrics.widthPixels * ratio);
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator oa2;
        // Every click, close included, first animates the tapped view's alpha from 0 to 1 over 300
        // ms.
        oa2 = ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1.0f);
        oa2.setDuration(300);
        oa2.start();

        if (v.getId() == R.id.bdx) {
            String cdKey = cdkInput.getText().toString();
            // TextUtils.isEmpty is true only for null or zero length, so input made only of spaces
            // still reaches the listener.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(this.getContext(), Base64DecryptUtils.decrypt(new byte[0], 166), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.startUseCDKey(cdKey);
            }
        } else if (v.getId() == R.id.y0i) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        float RATIO = 0.9f;
        setWidthRatio(RATIO);// 设置dialog大小占屏幕宽的0.9

        setCanceledOnTouchOutside(true);
    }

    public void setListener(CdkListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        Context ct = this.getContext();
        String pn = ct.getPackageName();
        inflater = (LayoutInflater) ct.getSystemService(Base64DecryptUtils.decrypt(new byte[0], 109));
        if (inflater == null) { // the service name is a hidden string: "" with the string stand-in
            inflater = LayoutInflater.from(ct);
        }
        // Inflating with a null parent drops the root's own layout params, so the window width set
        // later in onCreate decides the dialog size.
        ViewGroup contentLayout = (ViewGroup) inflater.inflate(R.layout.skb, null);

        closeButton = contentLayout.findViewById(R.id.y0i);
        cdkInput = contentLayout.findViewById(R.id.vli);
        confirmButton = contentLayout.findViewById(R.id.bdx);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        this.setContentView(contentLayout);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface CdkListener {
        void startUseCDKey(String key);
    }
}
