/*
 * Settings screen that loads saved preferences into its switches, check boxes and reciter spinner,
 * then writes each later change back through SharedPref. setupViews builds the toolbar and the
 * two-entry spinner and must run before setupListeners, because restoreSettings reads preferences
 * through context. restoreSettings sets the switches before their listeners exist, so restoring
 * them writes nothing back. The daily switch gets its real listener only after the first layout
 * pass. A daily change schedules or cancels the alarm only when the stored is_daily value actually
 * flips.
 */
package com.peltador.audiosurah;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.peltador.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Reciter names in spinner order; indexes 0 and 1 are the values stored under position, and
     * onItemSelected matches the first name by its exact text.
     */
    List<String> qariNames;

    @BindView(R.id.d_switch)
    SwitchButton dailyNotification;
    /**
     * Last value the daily switch reported; compared with the stored is_daily value to detect a
     * real change.
     */
    private boolean dailyChecked;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.translations_switch)
    SwitchButton translationBtn;

    @BindView(R.id.trasletration_switch)
    SwitchButton transletrationBtn;

    @BindView(R.id.trasletration_chk)
    CheckBox englishTranslationBtn;

    @BindView(R.id.urdu_trasletration_chk)
    CheckBox urduTranslationBtn;

    @BindView(R.id.selectQari_sp)
    Spinner selectQari_sp;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // Set true so the first onItemSelected call, including one for the restored position, only
        // saves the position and clears the flag; after that the flag flips on every call.
        Constants.ignoreQariSelection = true;
        context = this;
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Settings");
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_ios_black_24dp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        qariNames = new ArrayList<String>();
        qariNames.add("Mishary Rashid Alafasy");
        qariNames.add("Abdul Rahman Al-Sudais");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, qariNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectQari_sp.setAdapter(dataAdapter);

    }




    @Override
    protected void setupListeners(Bundle savedInstanceState) {
        // Runs before the switch listeners below are attached, so its setChecked calls on the
        // switches only change the widgets and neither write preferences nor touch the alarm.
        restoreSettings();
        // Defaults to 0, the first reciter, when nothing was saved.
        int pos = SharedPref.getInstance(this).getInt("position", 0);
        selectQari_sp.setSelection(pos);
        // Attached after setSelection so the restored position is applied first; the spinner can
        // still report it once, which ignoreQariSelection absorbs.
        selectQari_sp.setOnItemSelectedListener(this);

        // Defers the real daily listener until after layout; the empty listener set further down
        // is replaced when that runs.
        setupDailyListener(true);


        // Turning translations on shows both language boxes and installs their listeners again,
        // replacing any set by restoreSettings; turning off only hides the boxes and leaves the
        // stored language choices as they are.
        translationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    urduTranslationBtn.setVisibility(View.VISIBLE);
                    englishTranslationBtn.setVisibility(View.VISIBLE);
                    SharedPref.getInstance(context).putBoolean("translations", true);
                    // Checking Urdu clears English both in preferences and on screen; the
                    // setChecked(false) fires the English listener, which writes engtranslation
                    // false a second time.
                    urduTranslationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            if (b) {
                                SharedPref.getInstance(context).putBoolean("urdutranslation", true);
                                SharedPref.getInstance(context).putBoolean("engtranslation", false);
                                englishTranslationBtn.setChecked(false);
                            } else {
                                SharedPref.getInstance(context).putBoolean("urdutranslation", false);
                            }
                        }
                    });
                    // Mirror of the Urdu listener, so at most one of the two language boxes stays
                    // checked.
                    englishTranslationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                SharedPref.getInstance(context).putBoolean("engtranslation", true);
                                SharedPref.getInstance(context).putBoolean("urdutranslation", false);
                                urduTranslationBtn.setChecked(false);
                            } else {
                                SharedPref.getInstance(context).putBoolean("engtranslation", false);
                            }
                        }
                    });
                } else {
                    SharedPref.getInstance(context).putBoolean("translations", false);
                    urduTranslationBtn.setVisibility(View.GONE);
                    englishTranslationBtn.setVisibility(View.GONE);
                }
            }
        });

        transletrationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    SharedPref.getInstance(context).putBoolean("transletration", true);
                } else {
                    SharedPref.getInstance(context).putBoolean("transletration", false);

                }
            }
        });

        // Placeholder until the layout pass installs the real listener in setupDailyListener
        dailyNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
    }


    /**
     * With step true, waits for the next global layout, removes itself so it runs once, then
     * installs the listener that persists the switch and drives the alarm; with step false it only
     * detaches any listener.
     */
    private void setupDailyListener(boolean step) {
        if (step) {
            // Attach the listener only after layout so restoring the saved state does not trigger it
            dailyNotification.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so later layout passes do not keep reinstalling the
                            // listener.
                            dailyNotification.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            dailyNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    SharedPref.getInstance(context).putBoolean("switch-state", b);
                                    if (b) {
                                        dailyChecked = true;
                                    } else {
                                        dailyChecked = false;
                                    }
                                    // A missing is_daily counts as true. Example: before is true,
                                    // the user switches off, dailyChecked is false, the values
                                    // differ, so cancelAlarm runs; switching back on then
                                    // schedules again.
                                    boolean before = SharedPref.getInstance(context).getBoolean("is_daily", true);
                                    SharedPref.getInstance(context).putBoolean("is_daily", dailyChecked);
                                    // Only a change from the stored value acts, so a repeated
                                    // callback with the same state neither reschedules nor
                                    // cancels.
                                    if (before != dailyChecked) {
                                        if (dailyChecked) {
                                            Constants.scheduleDailyAlarm(context);

                                        } else {
                                            Constants.cancelAlarm(context, Constants.alarmId);
                                        }
                                    }
                                }
                            });
                        }
                    });
        } else {
            dailyNotification.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Every key defaults to true when absent. The language box listeners are installed before the
     * boxes are set, so restoring them does write preferences. Fresh install: Urdu set checked
     * fires its listener, which stores urdutranslation true and engtranslation false and unchecks
     * English.
     */
    public void restoreSettings() {
        if (SharedPref.getInstance(context).getBoolean("is_daily", true)) {
            dailyNotification.setChecked(true);
        } else {
            dailyNotification.setChecked(false);
        }

        if (SharedPref.getInstance(context).getBoolean("transletration", true)) {
            transletrationBtn.setChecked(true);
        } else {
            transletrationBtn.setChecked(false);
        }

        if (SharedPref.getInstance(context).getBoolean("translations", true)) {
            translationBtn.setChecked(true);
            urduTranslationBtn.setVisibility(View.VISIBLE);
            englishTranslationBtn.setVisibility(View.VISIBLE);

            urduTranslationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        SharedPref.getInstance(context).putBoolean("urdutranslation", true);
                        SharedPref.getInstance(context).putBoolean("engtranslation", false);
                        englishTranslationBtn.setChecked(false);
                    } else {
                        SharedPref.getInstance(context).putBoolean("urdutranslation", false);
                    }
                }
            });
            englishTranslationBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        SharedPref.getInstance(context).putBoolean("engtranslation", true);
                        SharedPref.getInstance(context).putBoolean("urdutranslation", false);
                        urduTranslationBtn.setChecked(false);
                    } else {
                        SharedPref.getInstance(context).putBoolean("engtranslation", false);
                    }
                }
            });
        } else {
            // With translations off the box listeners are not installed here, so the setChecked
            // calls below change only the widgets.
            translationBtn.setChecked(false);

        }

        if (SharedPref.getInstance(context).getBoolean("urdutranslation", true)) {
            urduTranslationBtn.setChecked(true);

        } else {
            urduTranslationBtn.setChecked(false);
        }
        // This read comes after the Urdu listener can have set engtranslation to false, so English
        // then ends unchecked and only Urdu stays checked.
        if (SharedPref.getInstance(context).getBoolean("engtranslation", true)) {
            englishTranslationBtn.setChecked(true);
        } else {
            englishTranslationBtn.setChecked(false);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selectedItem = adapterView.getItemAtPosition(i).toString();
        if (selectedItem.equals("Mishary Rashid Alafasy")) {
            SharedPref.getInstance(this).putInt("position", 0);
            if (Constants.ignoreQariSelection) {
                Constants.ignoreQariSelection = false;
                return;
            } else {
                Constants.ignoreQariSelection = true;
            }
        } else {
            SharedPref.getInstance(this).putInt("position", 1);
            if (Constants.ignoreQariSelection) {
                Constants.ignoreQariSelection = false;
                return;
            } else {
                Constants.ignoreQariSelection = true;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Clears the flag so the next selection is not the one skipped.
        Constants.ignoreQariSelection = false;
    }
}
