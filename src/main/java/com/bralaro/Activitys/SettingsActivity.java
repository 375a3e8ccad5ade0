/*
 * Lets the user pick a font size, a font style and a light or dark theme with radio buttons,
 * saving each choice through Settings. onCreate applies the stored theme, wires every button to
 * one shared listener and then checks the buttons that match the stored values. The listener works
 * out the group from each button's parent layout and writes the checked button of that group.
 * MainActivity reads the saved theme in its onResume, so a change here restarts it when the user
 * returns.
 */
package com.bralaro.Activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bralaro.R;
import com.bralaro.Utils.Settings;

public class SettingsActivity extends AppCompatActivity implements RadioButton.OnCheckedChangeListener {
    private RadioButton fontSmall,fontMedioum,fontLarge,themeDark1,themeDefault1;
    private RadioButton adorsholipi,akashnormal,aponalohit,bangla,besen,kalpurush,lohit,mukti,nikosh,notoserif,siyamrupali,solaimanilipi;

    private Settings settings;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new Settings(this);
        if (settings.getTheme()==1) {
            // Applied before setContentView, like in MainActivity, so the layout inflates with the
            // chosen theme.
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.DefaultTheme);
        }
        setContentView(R.layout.activity_settings);
        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        //get FontSize Radio Button
        fontSmall = findViewById(R.id.smallfont);
        fontSmall.setOnCheckedChangeListener(this);

        fontMedioum = findViewById(R.id.mediumfont);
        fontMedioum.setOnCheckedChangeListener(this);

        fontLarge = findViewById(R.id.largefont);
        fontLarge.setOnCheckedChangeListener(this);

        //get Font Style Radio Button

        adorsholipi = findViewById(R.id.font_adorsholipi);
        adorsholipi.setOnCheckedChangeListener(this);

        akashnormal = findViewById(R.id.font_akash);
        akashnormal.setOnCheckedChangeListener(this);

        aponalohit = findViewById(R.id.font_aponalohit);
        aponalohit.setOnCheckedChangeListener(this);

        bangla = findViewById(R.id.font_bangla);
        bangla.setOnCheckedChangeListener(this);

        besen = findViewById(R.id.font_bensen);
        besen.setOnCheckedChangeListener(this);

        kalpurush = findViewById(R.id.font_kalpurush);
        kalpurush.setOnCheckedChangeListener(this);

        lohit = findViewById(R.id.font_lohit);
        lohit.setOnCheckedChangeListener(this);

        mukti = findViewById(R.id.font_mukti);
        mukti.setOnCheckedChangeListener(this);

        nikosh = findViewById(R.id.font_nikosh);
        nikosh.setOnCheckedChangeListener(this);

        notoserif = findViewById(R.id.font_notoserif);
        notoserif.setOnCheckedChangeListener(this);

        siyamrupali = findViewById(R.id.font_siyamrupali);
        siyamrupali.setOnCheckedChangeListener(this);

        solaimanilipi = findViewById(R.id.font_solaimanilipi);
        solaimanilipi.setOnCheckedChangeListener(this);

        //get Theme Radio Button

        themeDark1 = findViewById(R.id.themeDark);
        themeDark1.setOnCheckedChangeListener(this);

        themeDefault1 = findViewById(R.id.themeDefault);
        themeDefault1.setOnCheckedChangeListener(this);

        // settings is already set at the top of onCreate; this second instance replaces it before
        // the stored state is read.
        settings = new Settings(this);
        // Must run after every listener is attached: each setChecked call below fires
        // onCheckedChanged, which writes the same value straight back to Settings.
        getSettingsState();
    }

 ///after changing any view value make changes
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each button's direct parent must be a LinearLayout, a RadioGroup included, or the cast
        // fails; the parent's id decides which setting is written. The callback fires for both the
        // unchecked and the newly checked button, and each time the group's checked button is
        // read, so the saved value ends up matching the visible selection.
        LinearLayout parent = (LinearLayout) compoundButton.getParent();

        switch (parent.getId()) {
            case R.id.fontSizeSettings:
                // Sizes map to 14, 16 and 18; getSettingsState uses the same three numbers to
                // restore the selection.
                if (fontSmall.isChecked()) {
                    settings.setFontSize(14);
                } else if (fontMedioum.isChecked()) {
                    settings.setFontSize(16);
                } else if (fontLarge.isChecked()) {
                    settings.setFontSize(18);
                }
                break;
            case R.id.radioFontStyleGroup:
                // The stored strings are keys that getSettingsState matches exactly, so a name
                // changed here must also be changed in its switch, or the button will not be
                // re-checked next time.
                if (adorsholipi.isChecked()) {
                    settings.setFontStyle("adorsholipi");
                } else if (akashnormal.isChecked()) {
                    settings.setFontStyle("akaashnormal");
                }else if (aponalohit.isChecked()) {
                    settings.setFontStyle("aponalohit");
                }else if (bangla.isChecked()) {
                    settings.setFontStyle("bangla");
                }else if (besen.isChecked()) {
                    settings.setFontStyle("bensen");
                }else if (kalpurush.isChecked()) {
                    settings.setFontStyle("kalpurus");
                }else if (lohit.isChecked()) {
                    settings.setFontStyle("lohit");
                }else if (mukti.isChecked()) {
                    settings.setFontStyle("mukti");
                }else if (nikosh.isChecked()) {
                    settings.setFontStyle("nikos");
                }else if (notoserif.isChecked()) {
                    settings.setFontStyle("noto");
                }else if (siyamrupali.isChecked()) {
                    settings.setFontStyle("siyam");
                }else if (solaimanilipi.isChecked()) {
                    settings.setFontStyle("solaiman");
                }

                break;

            case R.id.radioThemeSettings:
                // Stores 0 or 1, the values MainActivity compares against. The setTheme call does
                // not restyle views that are already shown; the new theme takes effect when an
                // activity is next created.
                if (themeDefault1.isChecked()) {
                    settings.setTheme(0);
                    setTheme(R.style.DefaultTheme);
                } else if (themeDark1.isChecked()) {
                    settings.setTheme(1);
                    setTheme(R.style.DarkTheme);
                }
                break;
            default:
                break;
        }
    }


    ///after view or open settings actvity, get saved theme settings

    private void getSettingsState() {
        int fontSize = settings.getFontSize();
        String fontStyle = settings.getFontStyle();
        int theme = settings.getTheme();
        // Any stored theme other than 1 selects the default button, matching the rule MainActivity
        // uses.
        if (theme==1) {
            themeDark1.setChecked(true);
        } else {
            themeDefault1.setChecked(true);
        }
        // A stored size other than 14, 16 or 18 leaves all three size buttons unchecked.
        switch (fontSize) {
            case 14:
                fontSmall.setChecked(true);
                break;
            case 16:
                fontMedioum.setChecked(true);
                break;
            case 18:
                fontLarge.setChecked(true);
                break;
        }
        // A stored style string that matches no case leaves all style buttons unchecked. A null
        // string would make this switch throw a NullPointerException.
        switch (fontStyle) {
            case "adorsholipi":
                adorsholipi.setChecked(true);
                break;
            case "akaashnormal":
                akashnormal.setChecked(true);
                break;
            case "bangla":
                bangla.setChecked(true);
                break;
            case "bensen":
                besen.setChecked(true);
                break;
            case "kalpurus":
                kalpurush.setChecked(true);
                break;
            case "lohit":
                lohit.setChecked(true);
                break;
            case "mukti":
                mukti.setChecked(true);
                break;
            case "nikos":
                nikosh.setChecked(true);
                break;
            case "noto":
                notoserif.setChecked(true);
                break;
            case "siyam":
                siyamrupali.setChecked(true);
                break;
            case "solaiman":
                solaimanilipi.setChecked(true);
                break;

            case "aponalohit":
                aponalohit.setChecked(true);
                break;
        }
    }
}
