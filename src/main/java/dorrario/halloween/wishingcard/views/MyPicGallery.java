/*
 * A Gallery subclass that adds only the two-argument constructor, which the layout inflater needs
 * to build it from XML.
 */
package dorrario.halloween.wishingcard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal strip of icons used for backgrounds, frames and stickers.
 */
public class MyPicGallery extends Gallery
{
	public MyPicGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
