/*
 * Stores whether the user agreed to the privacy protocol as a boolean in SharedPreferences. The
 * store is reached through a lazily created static instance that keeps only a weak reference to
 * the application context. startPermissionActivity calls onAgreed at once when agreement is
 * already stored. Otherwise it keeps the callback on the instance and opens ProtocolDialogActivity
 * with the type as an extra. It also converts dp to pixels.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galvolin.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

public class AdPrefsHelper
{
    public static AdPrefsHelper instance;
    /**
     * Holds the application context, so no Activity is kept alive. Once the reference is cleared,
     * isAgreed returns false and setAgreed and clearAgreed do nothing.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set by startPermissionActivity when the dialog is opened and never cleared in this class.
     */
    public PermissionCallback callback;
    
    public AdPrefsHelper(final Context context) {
        this.contextRef = new WeakReference<Context>(context.getApplicationContext());
    }
    
    public static void startPermissionActivity(@NonNull final Activity activity, final int type, @NonNull final PermissionCallback callback) {
        if (!getInstance(activity).isAgreed()) {
            getInstance(activity).callback = callback;
            final Intent intent = new Intent(activity, ProtocolDialogActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[0], 141), type);
            activity.startActivity(intent);
        }
        else {
            callback.onAgreed();
        }
    }
    
    /**
     * Only the first context passed creates the instance; contexts passed later are ignored.
     */
    public static AdPrefsHelper getInstance(final Context context) {
        if (AdPrefsHelper.instance == null) {
            AdPrefsHelper.instance = new AdPrefsHelper(context);
        }
        return AdPrefsHelper.instance;
    }
    
    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 11 dp at density 1.5 gives
        // 16.5 + 0.5, which is 17.
        return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
    
    public void clearAgreed() {
        if (this.contextRef.get() != null) {
            final SharedPreferences.Editor edit = this.contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[0], 233), Context.MODE_PRIVATE).edit();
            edit.putBoolean(Base64DecryptUtils.decrypt(new byte[0], 121), false);
            // commit writes synchronously, so the change is stored before the method returns.
            edit.commit();
        }
    }
    
    public boolean isAgreed() {
        // Returns false when the key is absent or the context is gone.
        return this.contextRef.get() != null && this.contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[0], 36), Context.MODE_PRIVATE).getBoolean(HexDecryptUtils.decrypt(new byte[0], 184), false);
    }
    
    public void setAgreed() {
        if (this.contextRef.get() != null) {
            final SharedPreferences.Editor edit = this.contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[0], 147), Context.MODE_PRIVATE).edit();
            edit.putBoolean(Base64DecryptUtils.decrypt(new byte[0], 239), true);
            edit.commit();
        }
    }
}
