package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ex.game.mi.R;

/** Asks what to do after a failed payment: pay by the first or the second other channel, or give up. */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
    }

    public void setCancelListener(View.OnClickListener listener) {
        bind(R.id.confirm_cancel, listener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        bind(R.id.confirm_positive, listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        bind(R.id.confirm_negative, listener);
    }

    private void bind(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
