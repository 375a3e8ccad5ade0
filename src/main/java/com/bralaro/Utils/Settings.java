/*
 * Wraps the private settings preference file with typed getters and setters for three keys, and
 * each getter returns a default when nothing is stored: theme 0, font size 16, font style
 * solaiman. Setters save with apply, which updates the shared in-memory copy at once and writes
 * the file in the background, so later reads see the new value.
 */
package com.bralaro.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Theme, font size and font style, kept in the app's shared preferences.
 */
public class Settings {
    private static final String PREFS = "settings";
    private static final String THEME = "theme";
    private static final String FONT_SIZE = "fontSize";
    private static final String FONT_STYLE = "fontStyle";
    private SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 0 is the default theme, 1 the dark one. */
    public int getTheme() {
        return preferences.getInt(THEME, 0);
    }

    public void setTheme(int theme) {
        preferences.edit().putInt(THEME, theme).apply();
    }

    public int getFontSize() {
        return preferences.getInt(FONT_SIZE, 16);
    }

    public void setFontSize(int fontSize) {
        preferences.edit().putInt(FONT_SIZE, fontSize).apply();
    }

    public String getFontStyle() {
        return preferences.getString(FONT_STYLE, "solaiman");
    }

    public void setFontStyle(String fontStyle) {
        preferences.edit().putString(FONT_STYLE, fontStyle).apply();
    }
}
