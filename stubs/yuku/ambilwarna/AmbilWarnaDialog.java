package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour-picker library (not served by a registry): a dialog with a swatch and
 * red, green and blue sliders that start at the given colour. OK hands the picked colour to the
 * listener, Cancel tells it nothing was picked.
 */
public class AmbilWarnaDialog
{
	public interface OnAmbilWarnaListener
	{
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	private final AlertDialog dialog;
	private final SeekBar[] channels = new SeekBar[3];

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener)
	{
		final View swatch = new View(context);
		swatch.setBackgroundColor(color | 0xff000000);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		int[] start = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 3; i++)
		{
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			channels[i].setProgress(start[i]);
			channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar bar, int value, boolean fromUser)
				{
					swatch.setBackgroundColor(picked());
				}

				public void onStartTrackingTouch(SeekBar bar)
				{
				}

				public void onStopTrackingTouch(SeekBar bar)
				{
				}
			});
			layout.addView(channels[i]);
		}
		// Dismissing this dialog with Back or a tap outside calls no listener method, whereas the
		// library's dialog reports onCancel then too.
		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which)
					{
						listener.onOk(AmbilWarnaDialog.this, picked());
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which)
					{
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	private int picked()
	{
		return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
	}

	/**
	 * Only show is offered here; the library's dialog also exposes getDialog.
	 */
	public void show()
	{
		dialog.show();
	}
}
