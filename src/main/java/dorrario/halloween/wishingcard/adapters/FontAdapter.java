/*
 * Feeds a list with a fixed number of rows. Each row is a fresh white TextView labelled from 1 and
 * drawn in its own asset font, and getItem gives the asset name that the same row uses.
 */
package dorrario.halloween.wishingcard.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the font dialog: row n is shown in the asset "font(n+1).ttf", the order of
 * MainPicActivity's fontFiles.
 */
public class FontAdapter extends BaseAdapter
{
	/**
	 * Must match the number of fontN.ttf assets, because every row loads its typeface by that
	 * name.
	 */
	private static final int FONT_COUNT = 23;
	private Activity context;

	public FontAdapter(Activity act)
	{
		context = act;
	}

	@Override
	public int getCount()
	{
		return FONT_COUNT;
	}

	@Override
	public Object getItem(int index)
	{
		return "font" + (index + 1) + ".ttf";
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent)
	{
		TextView view = new TextView(context);
		view.setText("Font " + (index + 1));
		// Example: index 7 gives the label "Font 8" and the asset font8.ttf. No view is reused, so
		// the typeface is read from assets again on every call.
		view.setTypeface(Typeface.createFromAsset(context.getAssets(), (String) getItem(index)));
		view.setTextSize(26);
		view.setTextColor(Color.WHITE);
		view.setPadding(24, 12, 24, 12);
		return view;
	}
}
