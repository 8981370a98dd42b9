/*
 * Adapts an array of drawable resource ids to a gallery and creates a new ImageView on every call
 * instead of reusing the recycled one.
 */
package dorrario.halloween.wishingcard.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One icon view per entry of the array, in its order, so a gallery position is the icon's index.
 */
public class IconAdapter extends BaseAdapter
{
	private int[] icons;
	private Activity context;

	public IconAdapter(int[] icons, Activity act)
	{
		this.icons = icons;
		context = act;
	}

	@Override
	public int getCount()
	{
		return icons.length;
	}

	@Override
	public Object getItem(int index)
	{
		// Returns the resource id boxed as an Integer. The array is kept as passed in, so later
		// changes to it show up in the gallery.
		return icons[index];
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup parent)
	{
		ImageView view = new ImageView(context);
		view.setImageResource(icons[index]);
		return view;
	}
}
