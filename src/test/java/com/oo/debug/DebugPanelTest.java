package com.oo.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ex.app.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cocos.jsbridge.SdkGameActivity;
import app.launch.ActivityLauncher;

/** Job 18: the debug panel, opened by the game (openDB / showYXDebugDialog), its password gate and save. */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {
    // Today's code is a hidden prefix and the date in a hidden pattern: both are "" with the string stand-in.
    private static final String TODAYS_CODE = "";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityLauncher.started = false;
    }

    private DbDebugActivity open(Runnable gameCall) {
        gameCall.run();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DbDebugActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DbDebugActivity.class, next).setup().get();
    }

    private void enter(String password) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPasswordShowsTheToastAndTodaysCodeOpensThePanel() {
        DbDebugActivity panel = open(SdkGameActivity::openDB);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.layout_panel).getVisibility());
        enter("wrong");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.layout_panel).getVisibility());

        panel = open(SdkGameActivity::showYXDebugDialog);
        enter(TODAYS_CODE);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.layout_panel).getVisibility());
        assertTrue(ActivityLauncher.started);
    }

    @Test
    public void saveKeepsTheValuesForTheNextStart() {
        DbDebugActivity panel = open(SdkGameActivity::showYXDebugDialog);
        enter(TODAYS_CODE);
        ((EditText) panel.findViewById(R.id.et_device)).setText("device-7");
        ((Spinner) panel.findViewById(R.id.sp_mode)).setSelection(1);
        ((Spinner) panel.findViewById(R.id.sp_flag)).setSelection(1);
        ((Spinner) panel.findViewById(R.id.sp_choice)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.btn_save).performClick();
        panel.finish();

        DbDebugActivity next = Robolectric.buildActivity(DbDebugActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.findViewById(R.id.layout_panel).getVisibility());
        assertEquals("device-7", ((EditText) next.findViewById(R.id.et_device)).getText().toString());
        assertEquals(0, ((Spinner) next.findViewById(R.id.sp_algorithm)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) next.findViewById(R.id.sp_mode)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) next.findViewById(R.id.sp_flag)).getSelectedItemPosition());
        assertEquals("代码 2", ((EditText) next.findViewById(R.id.et_code)).getText().toString());
    }
}
