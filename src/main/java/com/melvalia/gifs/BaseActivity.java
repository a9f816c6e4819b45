/*
 * Shares one thin sans-serif Typeface, built once at class load, with every activity extending
 * this class.
 */
package com.melvalia.gifs;

import android.app.Activity;
import android.graphics.Typeface;

public class BaseActivity extends Activity {

    public static Typeface sRobotoThin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
}
