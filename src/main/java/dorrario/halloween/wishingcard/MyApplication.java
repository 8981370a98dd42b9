/*
 * Application-wide holder for two references. Each setter just replaces its field, so the last
 * call wins and passing null clears the value.
 */
package dorrario.halloween.wishingcard;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Keeps the card's current background picture and the Uri of the last photo sent to
 * PicResizeActivity.
 */
public class MyApplication extends Application
{
	private Bitmap imageBitmap;
	private Uri imageUri;

	public void setImageBitmap(Bitmap bitmap)
	{
		imageBitmap = bitmap;
	}

	public void setImageUri(Uri uri)
	{
		imageUri = uri;
	}
}
