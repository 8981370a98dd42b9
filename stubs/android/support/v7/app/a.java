package android.support.v7.app;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's action bar under its shrunk name: each call is handed on to
 * the real {@link ActionBar}.
 */
public class a
{
	private final ActionBar bar;

	a(ActionBar bar)
	{
		this.bar = bar;
	}

	/** Shows Up on the home button. */
	public void a(boolean upEnabled)
	{
		bar.setDisplayHomeAsUpEnabled(upEnabled);
	}

	/** Makes the home button clickable. */
	public void b(boolean homeEnabled)
	{
		bar.setHomeButtonEnabled(homeEnabled);
	}

	/** Shows the title. */
	public void c(boolean showTitle)
	{
		bar.setDisplayShowTitleEnabled(showTitle);
	}

	/** Sets the display options selected by the mask. */
	public void a(int options, int mask)
	{
		bar.setDisplayOptions(options, mask);
	}

	/** Sets a custom view. */
	public void a(View view, a_2 params)
	{
		bar.setCustomView(view, params);
	}

	/** The themed context for inflating views into the bar. */
	public Context b()
	{
		return bar.getThemedContext();
	}

	/** Layout params of a custom view. */
	public static class a_2 extends ActionBar.LayoutParams
	{
		public a_2(int width, int height)
		{
			super(width, height);
		}
	}
}
