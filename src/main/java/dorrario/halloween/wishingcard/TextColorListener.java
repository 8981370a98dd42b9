/*
 * Connects the colour picker dialog to the editor. The text view is looked up by id in the given
 * activity's window at the moment OK is pressed, so the listener must be built with the editor
 * activity.
 */
package dorrario.halloween.wishingcard;

import android.app.Activity;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour dialog's listener. OK colours the overlay text (id 111) and keeps the colour in
 * MainPicActivity.textColor, so later styles use it. Cancel leaves the colour the text had when
 * the dialog opened.
 */
public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener
{
	private Activity activity;

	public TextColorListener(Activity act, int currentColor)
	{
		activity = act;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color)
	{
		// The view is looked up in the activity passed at construction, so that activity's content
		// must hold a TextView with id 111.
		MainPicActivity.textColor = color;
		((TextView) activity.findViewById(111)).setTextColor(color);
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog)
	{
	}
}
