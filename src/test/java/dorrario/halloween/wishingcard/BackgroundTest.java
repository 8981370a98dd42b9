/*
 * Tests how the editor changes the card's background: built-in slots, the gallery picker, the
 * camera and a downloaded picture. Every picked picture goes through the same resize round trip,
 * and assertCardShows checks the result by its size and centre colour. The last test checks that
 * each failure path leaves the shown bitmap object untouched.
 */
package dorrario.halloween.wishingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class BackgroundTest extends CardTestBase
{
	/**
	 * A solid-colour bitmap, so any crop or scale of it keeps the same colour and the centre check
	 * holds whatever square the resize keeps.
	 */
	static Bitmap picture(int width, int height, int color)
	{
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		return picture;
	}

	static byte[] png(Bitmap picture)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	ImageView card()
	{
		return view(R.id.main_image);
	}

	RelativeLayout.LayoutParams place()
	{
		return (RelativeLayout.LayoutParams) activity.findViewById(111).getLayoutParams();
	}

	/** Plays the host: runs the PicResizeActivity that the editor started and hands its result back. */
	int resize()
	{
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PicResizeActivity.class.getName(), started.intent.getComponent().getClassName());
		Activity resize = Robolectric.buildActivity(PicResizeActivity.class, started.intent).create().get();
		int result = shadowOf(resize).getResultCode();
		// PicResizeActivity finishes inside onCreate, so create() is enough to read its code. Only
		// the code goes back, with null data; the picture itself stays in
		// PicResizeActivity.resizedBitmap.
		shadowOf(activity).receiveResult(started.intent, result, null);
		idle();
		return result;
	}

	void assertCardShows(int color)
	{
		Bitmap shown = shown(card());
		assertEquals(CARD, shown.getWidth());
		assertEquals(CARD, shown.getHeight());
		// Allows 8 per channel, which absorbs small shifts from scaling and from the camera test's
		// JPEG compression.
		assertTrue(near(color, shown.getPixel(CARD / 2, CARD / 2), 8));
	}

	@Test
	public void builtInSlotScalesItsBackgroundAndRestylesTheTextUnlessTappedAgain()
	{
		writeText("Boo");
		// The expected colour is taken from bg_9, so this slot must fill the card with that
		// drawable scaled to CARD square.
		tapItem(R.id.background_gallery, 10);
		assertCardShows(resource(R.drawable.bg_9).getPixel(0, 0));
		assertEquals(Color.parseColor("#52aea5"), ((TextView) activity.findViewById(111)).getCurrentTextColor());
		// Margins are fractions of the card side. At CARD 320, .04f gives 12.8 and .062f gives
		// 19.84, which the int cast truncates to 12 and 19.
		assertEquals((int) (CARD * .04f), place().leftMargin);
		assertEquals((int) (CARD * .062f), place().topMargin);

		TextView overlay = activity.findViewById(111);
		// The first MOVE repeats the DOWN point so the drag starts there; the second MOVE adds 40
		// across and 60 down.
		touch(overlay, MotionEvent.ACTION_DOWN, 50, 50);
		touch(overlay, MotionEvent.ACTION_MOVE, 50, 50);
		touch(overlay, MotionEvent.ACTION_MOVE, 90, 110);
		touch(overlay, MotionEvent.ACTION_UP, 90, 110);
		// Tapping the same slot again keeps the dragged place, 12 + 40 = 52, instead of reapplying
		// the slot's style.
		tapItem(R.id.background_gallery, 10);
		assertEquals((int) (CARD * .04f) + 40, place().leftMargin);
		// A different slot restyles the text again: .328f of 320 is 104.96, which truncates to
		// 104.
		tapItem(R.id.background_gallery, 12);
		assertEquals((int) (CARD * .328f), place().leftMargin);
	}

	@Test
	public void galleryPickIsResizedOntoTheCardAndDoneThenUsesStyleZero()
	{
		writeText("Boo");
		// Slot 0 does not change the card; it opens the system picker for any image type.
		tapItem(R.id.background_gallery, 0);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity.getContentResolver()).registerInputStream(photo,
				new ByteArrayInputStream(png(picture(600, 400, Color.MAGENTA))));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		// A 600x400 picture comes back CARD square. Since it is all magenta, the centre check
		// cannot tell which square was kept.
		assertEquals(Activity.RESULT_OK, resize());
		assertCardShows(Color.MAGENTA);

		tap(R.id.text);
		tap(R.id.edit_btn);
		writeText("Boo");
		// After a picked photo the text takes style zero: colour #333330 and a left margin of 0.
		assertEquals(Color.parseColor("#333330"), ((TextView) activity.findViewById(111)).getCurrentTextColor());
		assertEquals(0, place().leftMargin);
	}

	@Test
	public void cameraWritesThroughTheProviderUriAndIsResizedOntoTheCard() throws Exception
	{
		writeText("Boo");
		tapItem(R.id.background_gallery, 1);
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera is told to write to a Uri of the app's own provider. Writing through the
		// resolver must land in temp.jpeg on external storage.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("dorrario.halloween.wishingcard.provider", output.getAuthority());
		try (OutputStream camera = activity.getContentResolver().openOutputStream(output))
		{
			picture(800, 600, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 95, camera);
		}
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpeg").length() > 0);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, resize());
		assertCardShows(Color.BLUE);
	}

	@Test
	public void urlResultIsDownloadedSavedAsTempJpgAndResizedOntoTheCard() throws Exception
	{
		// Runs AsyncTask work inline on the calling thread, so the download has finished by the
		// time idle() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File online = File.createTempFile("online", ".png");
		try (FileOutputStream out = new FileOutputStream(online))
		{
			out.write(png(picture(500, 500, Color.GREEN)));
		}
		// Request code 300 with a "bitmap" string extra is the route for a downloaded picture; a
		// file: URL lets the download read a local temp file.
		activity.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("bitmap", online.toURI().toString()));
		idle();
		// The download is saved as temp.jpg, a different name from the camera's temp.jpeg, before
		// the resize round trip starts.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").length() > 0);
		assertEquals(Activity.RESULT_OK, resize());
		assertCardShows(Color.GREEN);
	}

	@Test
	public void cancelledPickUnreadablePictureAndFailedDownloadChangeNothing()
	{
		Bitmap before = shown(card());
		writeText("Boo");
		tapItem(R.id.background_gallery, 0);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		Uri notPicture = Uri.parse("content://media/external/images/media/8");
		shadowOf(activity.getContentResolver()).registerInputStream(notPicture,
				new ByteArrayInputStream("not a picture".getBytes()));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(notPicture));
		// Text bytes decode to no bitmap, so the resize reports RESULT_CANCELED and the card keeps
		// the very same bitmap object.
		assertEquals(Activity.RESULT_CANCELED, resize());
		assertSame(before, shown(card()));

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("bitmap", "file:/no/such/photo.png"));
		idle();
		assertEquals("This Album has no Photo!!!", ShadowToast.getTextOfLatestToast());
		activity.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("bitmap", "no url"));
		idle();
		// An unparseable "no url" adds no second toast, and neither failed download starts a
		// resize.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertSame(before, shown(card()));
	}
}
