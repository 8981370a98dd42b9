/*
 * Shows a saved card as the whole window, in a single ImageView built in code. The picture comes
 * from two static fields, so the caller must set them before it starts this activity.
 */
package dorrario.halloween.wishingcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the card that MainPicActivity has just saved: the saved picture it hands over, or the
 * saved file once that picture has been recycled.
 */
public class FinalPicActivity extends Activity
{
	static Uri imageUri;
	static Bitmap sharedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ImageView card = new ImageView(this);
		// A recycled bitmap can no longer be drawn, so the file Uri is used whenever the shared
		// bitmap is null or has already been recycled.
		if (sharedBitmap != null && !sharedBitmap.isRecycled())
			card.setImageBitmap(sharedBitmap);
		else
			card.setImageURI(imageUri);
		setContentView(card);
	}
}
