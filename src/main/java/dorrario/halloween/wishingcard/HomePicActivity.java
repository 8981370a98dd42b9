/*
 * Defines no screen of its own here and holds only a static flag that other code reads and writes.
 */
package dorrario.halloween.wishingcard;

import android.app.Activity;

/**
 * The home screen. Nothing here starts it; the editor only records that the ad has been shown.
 */
public class HomePicActivity extends Activity
{
	static boolean adDisplayed;
}
