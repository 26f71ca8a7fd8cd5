package cn.brilelix.partybuild.util;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Values kept between launches, shared by every screen (one file for the app).
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface Prefs {

    /**
     * Session cookie ("name=value; ...") set by the server, sent back with every request.
     */
    String cookies();

    /**
     * Party-joining date for which the anniversary gift was last shown.
     */
    String birthday();

    /**
     * Gesture password: the dots drawn, as their indexes 0-8 in order (e.g. "0125").
     */
    String gesture();
}
