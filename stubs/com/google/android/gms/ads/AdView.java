package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the ad service's banner view: it loads and shows no ad. */
public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Does nothing here, whereas the library's AdView fetches an ad in the background.
	 */
	public void loadAd(AdRequest request)
	{
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	/**
	 * Releases nothing here, unlike the library's destroy.
	 */
	public void destroy()
	{
	}
}
