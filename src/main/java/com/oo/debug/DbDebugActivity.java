/*
 * Shows a settings screen that fills text fields and two-entry spinners from Utils getters, lets
 * the user edit them, and writes every value back through the matching Utils setters when the save
 * button is pressed. Unless ActivityLauncher.started is already true, the panel is hidden and a
 * dialog that cannot be cancelled asks for a code: a fixed prefix followed by the current date
 * formatted in the default locale. A correct code sets that static flag, so later creations in the
 * same process skip the dialog. When the stored debug flag is 1, creation also builds a
 * debug-enabled Settings2 and passes its debug state to Logger2 and SdkCore. Read-only text views
 * show Utils info values, SdkCore account data and ChannelHelper.query results, and a query button
 * runs ChannelHelper.query on typed text.
 */
package com.oo.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;
import com.channel.ChannelHelper;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.settings.Settings2;
import app.config.settings.SdkCore;
import app.logging.Logger2;
import app.assets.loader.AppLog2;
import app.launch.ActivityLauncher;

/**
 * All view fields are public and are assigned only in onCreate, so they are null before it runs,
 * and the static getters at the end return whatever is stored at that moment.
 */
public class DbDebugActivity extends Activity {

    /**
     * Filled from Utils.getDeviceValue and saved back as plain text, with no checks.
     */
    public EditText deviceEdit;

    public EditText nameEdit;

    /**
     * Like the other two-entry spinners below, only position 0 or 1 is chosen on load, and its
     * selected item's text is what save stores.
     */
    public Spinner algorithmSpinner;

    public Spinner modeSpinner;

    public EditText secondaryEdit;

    public Spinner typeSpinner;

    public Spinner levelSpinner;

    public Spinner unitSpinner;

    /**
     * Starts with the stored code value, but any pick in choiceSpinner replaces its text, so typed
     * edits are lost on the next pick.
     */
    public EditText codeEdit;

    public Spinner choiceSpinner;

    public Spinner listSpinner;

    /**
     * Save stores its selected position as the debug flag, so the item order matters: position 1
     * stands for flag value 1 and position 0 for every other value.
     */
    public Spinner flagSpinner;

    /**
     * Starts with the stored third value and is overwritten by each pick in listSpinner.
     */
    public EditText thirdEdit;

    /**
     * Text typed here is passed to ChannelHelper.query only when the query button is pressed.
     */
    public EditText hashInput;

    public TextView statusText;

    /**
     * Assigned only inside the code gate; if ActivityLauncher.started was already true it stays
     * null and the panel keeps the visibility set in its layout.
     */
    public View panelView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_dbdebug);
        // Inflated with no parent because it becomes the dialog's own content view; editText is
        // captured by the positive-button listener.
        View dView = getLayoutInflater().inflate(R.layout.dialog_password, null);
        EditText editText = dView.findViewById(R.id.et_password);

        // The panel stays hidden until the date-based code is entered in the dialog
        if (!ActivityLauncher.started) {
            panelView = findViewById(R.id.layout_panel);
            // INVISIBLE rather than GONE keeps the panel's space in the layout, so nothing shifts
            // when it is revealed.
            panelView.setVisibility(View.INVISIBLE);
            Locale locale = Locale.getDefault();
            String format = HexDecryptUtils.decrypt(new byte[]{}, 0xFF);
            // s is computed once here, so the expected code stays tied to the moment onCreate ran,
            // even if the date changes while the dialog is open.
            String s = new SimpleDateFormat(format, locale).format(new Date());
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 0x51) + s;
            // Logs a fixed prefix followed by the same date string used in the expected code.
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 0xF8), msg);

            // The negative button dismisses the dialog and finishes the activity, so the only way
            // to reach the panel is a correct code.
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 0x9A))
                    .setView(dView).setNegativeButton(Base64DecryptUtils.decrypt(new byte[]{}, 0xD1), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            DbDebugActivity.this.finish();
                        }
                    })
                    .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 0x77), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // The field is looked up by name on the superclass of the dialog's
                                // runtime class and set to false before the code is checked; any
                                // reflection failure is caught and printed, so the comparison
                                // below still runs.
                                Field field = dialogInterface.getClass()
                                        .getSuperclass().getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 0xFD));
                                field.setAccessible(true);
                                field.set(dialogInterface, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Exact, case-sensitive comparison of the whole text with prefix plus
                            // s; no trimming, so a trailing space fails.
                            if (editText.getText().toString()
                                    .equals(HexDecryptUtils.decrypt(new byte[]{}, 0x61) + s)) {
                                // The static flag lasts for the life of the process, so recreating
                                // this activity, for example after rotation, skips the gate.
                                ActivityLauncher.started = true;
                                panelView.setVisibility(View.VISIBLE);
                                try {
                                    // On a match the same kind of lookup sets a boolean field back
                                    // to true before dismissing; failures are again only printed.
                                    Field field = dialogInterface.getClass()
                                            .getSuperclass().getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 0x22));
                                    field.setAccessible(true);
                                    field.set(dialogInterface, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Dismiss is reached only on a match.
                                dialogInterface.dismiss();
                            } else {
                                // On a mismatch only a toast is shown; the typed text stays in
                                // editText.
                                Toast.makeText(DbDebugActivity.this, Base64DecryptUtils.decrypt(new byte[]{}, 0x61), Toast.LENGTH_SHORT).show();
                            }

                        }
                    })
                    .create();
            // Not cancelable, so Back and touches outside the dialog do not close it and the
            // buttons are the only exits.
            dialog.setCancelable(false);
            dialog.show();
        }
        // Everything from here runs whether or not the gate is showing, so the fields are filled
        // behind the hidden panel.
        deviceEdit = findViewById(R.id.et_device);
        deviceEdit.setText(Utils.getDeviceValue());

        nameEdit = findViewById(R.id.et_name);
        nameEdit.setText(Utils.getNameValue());

        algorithmSpinner = findViewById(R.id.sp_algorithm);
        // A stored value equal to the constant selects entry 0, and any other value, including an
        // unexpected one, selects entry 1; pressing save then writes entry 1's text, replacing the
        // unexpected value.
        if (Utils.getAlgorithmValue().equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x49))) {
            algorithmSpinner.setSelection(0);
        } else {
            algorithmSpinner.setSelection(1);
        }

        modeSpinner = findViewById(R.id.sp_mode);
        // Same rule as above: only an exact match with the constant selects entry 0.
        if (Utils.getModeValue().equals(HexDecryptUtils.decrypt(new byte[]{}, 0xE0))) {
            modeSpinner.setSelection(0);
        } else {
            modeSpinner.setSelection(1);
        }

        secondaryEdit = findViewById(R.id.et_secondary);
        secondaryEdit.setText(Utils.getSecondaryValue());

        typeSpinner = findViewById(R.id.sp_type);
        // Same two-way rule; anything but the constant maps to entry 1.
        if (Utils.getTypeValue().equals(HexDecryptUtils.decrypt(new byte[]{}, 0xBA))) {
            typeSpinner.setSelection(0);
        } else {
            typeSpinner.setSelection(1);
        }

        levelSpinner = findViewById(R.id.sp_level);
        // Same two-way rule for the level value.
        if (Utils.getLevelValue().equals(HexDecryptUtils.decrypt(new byte[]{}, 0x81))) {
            levelSpinner.setSelection(0);
        } else {
            levelSpinner.setSelection(1);
        }

        unitSpinner = findViewById(R.id.sp_unit);
        // Same two-way rule for the unit value.
        if (Utils.getUnitValue().equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x8C))) {
            unitSpinner.setSelection(0);
        } else {
            unitSpinner.setSelection(1);
        }

        codeEdit = findViewById(R.id.et_code);
        codeEdit.setText(Utils.getCodeValue());

        choiceSpinner = findViewById(R.id.sp_choice);
        choiceSpinner.setSelection(0, false); // the spinner's first selection is not a pick: the stored value stays
        // Each later pick copies the chosen item's text into codeEdit, which save then stores as
        // the code value.
        choiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                codeEdit.setText(String.valueOf(choiceSpinner.getItemAtPosition(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        thirdEdit = findViewById(R.id.et_third);
        thirdEdit.setText(Utils.getThirdValue());

        listSpinner = findViewById(R.id.sp_list);
        listSpinner.setSelection(0, false); // the spinner's first selection is not a pick: the stored value stays
        // Each later pick copies the chosen item's text into thirdEdit, which save then stores as
        // the third value.
        listSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                thirdEdit.setText(String.valueOf(listSpinner.getItemAtPosition(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        flagSpinner = findViewById(R.id.sp_flag);
        // Only a stored flag of exactly 1 selects position 1; any other number selects 0, so
        // saving afterwards writes 0.
        if (Utils.getDebugFlag() == 1) {
            flagSpinner.setSelection(1);

            // Builds settings with the banner and click tracking disabled and debug on, then hands
            // the debug state to the loggers.
            Settings2.Builder builder = new Settings2.Builder();
            builder.disableShowBanner();
            builder.setDebug(true);
            builder.disableTrackClicks();

            Settings2 appSettings = builder.build();
            if (appSettings != null)
                Logger2.getInstance().setForceLog(appSettings.isDebug());
            // Runs on every creation while the flag is 1, so the log settings are applied again
            // each time this screen opens.
            SdkCore.getDefault().setLogEnabled(appSettings.isDebug());
        } else {
            flagSpinner.setSelection(0);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save writes every field in this order with no validation; empty text is stored
                // as an empty string.
                Utils.setDeviceValue(deviceEdit.getText().toString());
                Utils.setNameValue(nameEdit.getText().toString());
                Utils.setAlgorithmValue(algorithmSpinner.getSelectedItem().toString());
                Utils.setModeValue(modeSpinner.getSelectedItem().toString());
                Utils.setSecondaryValue(secondaryEdit.getText().toString());
                Utils.setTypeValue(typeSpinner.getSelectedItem().toString());
                Utils.setLevelValue(levelSpinner.getSelectedItem().toString());
                Utils.setUnitValue(unitSpinner.getSelectedItem().toString());
                Utils.setCodeValue(codeEdit.getText().toString());
                Utils.setThirdValue(thirdEdit.getText().toString());
                // Stores the spinner position, 0 or 1, as the flag, matching the check in
                // onCreate.
                Utils.setDebugFlag(flagSpinner.getSelectedItemPosition());
                // The toast only confirms the setter calls returned; it does not re-read the
                // stored values.
                Toast.makeText(DbDebugActivity.this, HexDecryptUtils.decrypt(new byte[]{}, 0x93), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes the activity; unsaved edits are dropped, and
                // ActivityLauncher.started keeps its value.
                DbDebugActivity.this.finish();
            }
        });

        hashInput = findViewById(R.id.et_hash_input);
        statusText = findViewById(R.id.tv_status);
        findViewById(R.id.btn_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating "" turns any result into text, so a null result is shown as the
                // word null.
                statusText.setText(ChannelHelper.query(hashInput.getText().toString())
                        + "");
            }
        });

        // The info views are filled once at creation and do not refresh until the activity is
        // recreated.
        TextView textView1 = findViewById(R.id.tv_first_info);
        textView1.setText(Utils.getFirstInfo());

        TextView textView2 = findViewById(R.id.tv_second_info);
        textView2.setText(Utils.getSecondInfo());

        TextView textView3 = findViewById(R.id.tv_third_info);
        textView3.setText(Utils.getThirdInfo());

        TextView textView4 = findViewById(R.id.tv_fourth_info);
        textView4.setText(Utils.getFourthInfo());

        TextView textView5 = findViewById(R.id.tv_fifth_info);
        textView5.setText(Utils.getFifthInfo());

        TextView textView6 = findViewById(R.id.tv_sixth_info);
        textView6.setText(Utils.getSixthInfo());

        TextView textView7 = findViewById(R.id.tv_seventh_info);
        textView7.setText(Utils.getSeventhInfo());

        TextView textView8 = findViewById(R.id.tv_eighth_info);
        textView8.setText(Utils.getEighthInfo());

        TextView textView9 = findViewById(R.id.tv_info_pair);
        // Shows the width text, a fixed separator and the height text in one string.
        textView9.setText(Utils.getScreenWidthText()
                + Base64DecryptUtils.decrypt(new byte[]{}, 0x77) + Utils.getScreenHeightText());

        TextView textView10 = findViewById(R.id.tv_info_value);
        // Shows the value Utils.getInfoValue returns for two fixed arguments.
        textView10.setText(Utils.getInfoValue(HexDecryptUtils.decrypt(new byte[]{}, 0x6A), HexDecryptUtils.decrypt(new byte[]{}, 0x2A)));

        TextView textView11 = findViewById(R.id.tv_account_state);
        // As with the queries, concatenating "" shows a null account state as null.
        textView11.setText(SdkCore.getDefault().getAccountState() + "");

        TextView textView12 = findViewById(R.id.tv_primary_account);
        textView12.setText(SdkCore.getDefault().getPrimaryAccount() + "");

        TextView textView13 = findViewById(R.id.tv_first_query);
        // Each query row calls ChannelHelper.query with a fixed key during onCreate, on the main
        // thread, so a slow query delays the screen.
        textView13.setText(ChannelHelper.query(Base64DecryptUtils.decrypt(new byte[]{}, 0x02)) + "");

        TextView textView14 = findViewById(R.id.tv_second_query);
        textView14.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0xB1)) + "");

        TextView textView15 = findViewById(R.id.tv_third_query);
        textView15.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0x0E)) + "");

        TextView textView16 = findViewById(R.id.tv_fourth_query);
        textView16.setText(ChannelHelper.query(Base64DecryptUtils.decrypt(new byte[]{}, 0x09)) + "");

        TextView textView17 = findViewById(R.id.tv_fifth_query);
        textView17.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0xE8)) + "");

        TextView textView18 = findViewById(R.id.tv_sixth_query);
        textView18.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0x27)) + "");

        TextView textView19 = findViewById(R.id.tv_seventh_query);
        textView19.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0x54)) + "");

        TextView textView20 = findViewById(R.id.tv_eighth_query);
        textView20.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0x5D)) + "");

        TextView textView21 = findViewById(R.id.tv_ninth_query);
        textView21.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0xD5)) + "");

        TextView textView22 = findViewById(R.id.tv_tenth_query);
        textView22.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0x15)) + "");

        TextView textView23 = findViewById(R.id.tv_eleventh_query);
        textView23.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0x21)) + "");

        TextView textView24 = findViewById(R.id.tv_twelfth_query);
        textView24.setText(ChannelHelper.query(HexDecryptUtils.decrypt(new byte[]{}, 0xA9)) + "");
    }

    /**
     * Like each static getter below, returns the instance's field as is: null before onCreate, and
     * getPanelView stays null when the gate was skipped.
     */
    public static EditText getCodeEdit(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.codeEdit;
    }

    public static EditText getSecondaryEdit(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.secondaryEdit;
    }

    public static Spinner getLevelSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.levelSpinner;
    }

    public static Spinner getFlagSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.flagSpinner;
    }

    public static Spinner getTypeSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.typeSpinner;
    }

    public static Spinner getUnitSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.unitSpinner;
    }

    public static Spinner getModeSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.modeSpinner;
    }

    public static TextView getStatusText(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.statusText;
    }

    public static EditText getThirdEdit(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.thirdEdit;
    }

    public static EditText getHashInput(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.hashInput;
    }

    public static EditText getDeviceEdit(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.deviceEdit;
    }

    public static EditText getNameEdit(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.nameEdit;
    }

    public static Spinner getChoiceSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.choiceSpinner;
    }

    public static Spinner getAlgorithmSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.algorithmSpinner;
    }

    public static Spinner getListSpinner(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.listSpinner;
    }

    /**
     * The only getter whose field may stay null after onCreate, because panelView is assigned only
     * inside the code gate.
     */
    public static View getPanelView(DbDebugActivity dbDebugActivity) {
        return dbDebugActivity.panelView;
    }
}
