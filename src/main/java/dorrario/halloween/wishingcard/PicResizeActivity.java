/*
 * Runs without a layout: onCreate does all the work and finishes at once. The caller learns the
 * outcome from the result code and reads the picture from the static field.
 */
package dorrario.halloween.wishingcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

import dorrario.halloween.wishingcard.views.ScreenUtils;

/**
 * Fits the picture at the intent's Uri to the square card: the middle square of the picture,
 * scaled to the screen width. The result is left in resizedBitmap with RESULT_OK; a Uri that
 * gives no picture finishes with RESULT_CANCELED.
 */
public class PicResizeActivity extends Activity
{
	/**
	 * Written only on success, so a cancelled run leaves any earlier picture in place.
	 */
	static Bitmap resizedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int side = ScreenUtils.getScreenWidth(this);
		try
		{
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			Bitmap picture = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream returns null for bytes that are not an image; throwing here sends that
			// case down the same cancel path as an unreadable Uri.
			if (picture == null)
				throw new IOException("no picture at " + getIntent().getData());
			// Example: a 600x400 picture gives crop 400 and offsets (100, 0), so the middle
			// 400x400 square is kept before scaling to side x side.
			int crop = Math.min(picture.getWidth(), picture.getHeight());
			Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - crop) / 2,
					(picture.getHeight() - crop) / 2, crop, crop);
			resizedBitmap = Bitmap.createScaledBitmap(square, side, side, true);
			setResult(RESULT_OK);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
