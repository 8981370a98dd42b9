/*
 * Static helper that reads the pixel width from the given context's resource display metrics.
 */
package dorrario.halloween.wishingcard.views;

import android.content.Context;

public class ScreenUtils
{
	/**
	 * The display width in px, which is the side of the square card.
	 */
	public static int getScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
