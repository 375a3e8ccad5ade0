/*
 * Checks that the radio buttons of SettingsActivity store theme, font size and font style through
 * Settings, and that each choice shows as checked when the screen is reopened. choose clicks a
 * button on one new activity, asserts it is checked on another, and returns a Settings reader on
 * the same preferences for the value check. The theme tests compare the resolved colorPrimary
 * across a switch, and check that a MainActivity resumed after a theme change finishes and starts
 * a fresh copy of itself.
 */
package com.bralaro;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.bralaro.Activitys.MainActivity;
import com.bralaro.Activitys.SettingsActivity;
import com.bralaro.Utils.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Clicks the button on a newly opened settings screen, then checks it on a reopened one. */
    static Settings choose(int id) {
        ((RadioButton) open().findViewById(id)).performClick();
        assertTrue(((RadioButton) open().findViewById(id)).isChecked());
        return new Settings(RuntimeEnvironment.getApplication());
    }

    static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        // Passing true to resolveAttribute follows references, so value.data holds the final color
        // integer.
        return value.data;
    }

    @Test
    public void fontSizeIsStoredAndCheckedOnReopening() {
        int[] ids = {R.id.smallfont, R.id.largefont, R.id.mediumfont};
        // Sizes pair with ids by index: small 14, large 18, medium 16; medium, set last, matches
        // the getter's default.
        int[] sizes = {14, 18, 16};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(sizes[i], choose(ids[i]).getFontSize());
        }
    }

    @Test
    public void fontStyleIsStoredUnderItsKeyAndCheckedOnReopening() {
        int[] ids = {R.id.font_adorsholipi, R.id.font_akash, R.id.font_aponalohit, R.id.font_bangla,
                R.id.font_bensen, R.id.font_kalpurush, R.id.font_lohit, R.id.font_mukti, R.id.font_nikosh,
                R.id.font_notoserif, R.id.font_siyamrupali, R.id.font_solaimanilipi};
        // Keys pair with ids by index and are not always the id's suffix: font_akash stores
        // akaashnormal and font_notoserif stores noto.
        String[] keys = {"adorsholipi", "akaashnormal", "aponalohit", "bangla", "bensen", "kalpurus",
                "lohit", "mukti", "nikos", "noto", "siyam", "solaiman"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(keys[i], choose(ids[i]).getFontStyle());
        }
    }

    @Test
    public void themeIsStoredAndBothScreensOpenInIt() {
        int light = primaryColor(open());
        assertEquals(1, choose(R.id.themeDark).getTheme());
        int dark = primaryColor(open());
        // Light and dark must differ, so the color shows which theme the activity opened in.
        assertTrue(light != dark);
        assertEquals(dark, primaryColor(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals(0, choose(R.id.themeDefault).getTheme());
        assertEquals(light, primaryColor(open()));
    }

    @Test
    public void mainScreenRestartsInTheNewThemeOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A pause and resume with no theme change must leave the activity running.
        main.pause().resume();
        assertFalse(main.get().isFinishing());

        main.pause();
        choose(R.id.themeDark);
        main.resume();
        // The theme changed while the activity was paused, so resume finishes it and starts a
        // replacement.
        assertTrue(main.get().isFinishing());
        Intent restart = shadowOf(main.get()).getNextStartedActivity();
        // The restart intent builds the new activity, whose color must match a settings screen
        // opened under the dark theme.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(primaryColor(open()), primaryColor(restarted));
    }
}
