/*
 * Opens the private SharedPreferences file named Prefs and exposes each key as a typed field that
 * returns an empty string when unset. Reads go through the field methods on Prefs_, and writes go
 * through the chainable PrefsEditor_ returned by edit().
 */
package cn.brilelix.partybuild.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Written by hand in the style of the AndroidAnnotations output for the @SharedPref Prefs (the
 * processor is not run on this tree).
 */
public final class Prefs_
    extends SharedPreferencesHelper
{

    private Context context_;

    public Prefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        super(context.getSharedPreferences("Prefs", 0));
        this.context_ = context;
    }

    public Prefs_.PrefsEditor_ edit() {
        // Each call wraps the same preferences in a fresh editor; a chain of set calls is stored
        // once it ends in apply().
        return new Prefs_.PrefsEditor_(getSharedPreferences());
    }

    public StringPrefField cookies() {
        // The key text must match the one used in PrefsEditor_ so that writes and reads meet.
        return stringField("cookies", "");
    }

    public StringPrefField birthday() {
        return stringField("birthday", "");
    }

    public StringPrefField gesture() {
        return stringField("gesture", "");
    }

    public static final class PrefsEditor_
        extends EditorHelper<Prefs_.PrefsEditor_>
    {


        PrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> cookies() {
            return stringField("cookies");
        }

        public StringPrefEditorField<Prefs_.PrefsEditor_> birthday() {
            return stringField("birthday");
        }

    }

}
