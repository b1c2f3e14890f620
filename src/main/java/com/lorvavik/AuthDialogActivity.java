/*
 * Shows a centered, full-width dialog-style screen that is left only through its confirm button,
 * because back presses are ignored and touch events are not handled.
 */
package com.lorvavik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ex.kxxfkcjxbt.mi.R;

import app.remote.config.SplashConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override // android.app.Activity
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        // The orientation comes from SplashConfig and is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(SplashConfig.getInstance().getScreenOrientation());
        }
        // Immersive mode is applied before super.onCreate and setContentView, so the window is
        // configured before any content is created.
        SplashConfig.getInstance().applyImmersiveMode(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_auth_dialog);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Sizing runs after the content is set: full width, with the height wrapped to the layout,
        // so the screen reads as a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    /**
     * Left empty on purpose, so back does nothing and confirm stays the only way out.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, which skips the Activity handling that can close a
        // window on a touch outside it.
        return false;
    }
}
