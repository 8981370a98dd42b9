/*
 * Tests saving the card and leaving the editor. A save from the toolbar's next action must write
 * one JPEG of the whole card, register it with the media scanner, toast the folder and start
 * FinalPicActivity with the file's Uri; without mounted storage there is only a toast. Back asks
 * before closing; up does not.
 */
package dorrario.halloween.wishingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.time.LocalTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class SaveTest extends CardTestBase
{
	final File folder = new File(Environment.getExternalStorageDirectory(), "Text on pic");

	/**
	 * Milliseconds since local midnight: the nanosecond of the day divided by one million, so
	 * 00:00:01.5 gives 1500.
	 */
	static long msSinceLocalMidnight()
	{
		return LocalTime.now().toNanoOfDay() / 1000000;
	}

	void saveFromToolbar()
	{
		Toolbar toolbar = view(R.id.toolbar);
		assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_next, 0));
		idle();
	}

	@Test
	public void saveWritesTheWholeCardAsJpegNamedByMsSinceLocalMidnight()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		writeText("BOO");
		tap(R.id.frames);
		tapItem(R.id.frame_gallery, 5);
		tap(R.id.stickers);
		tap(R.id.close_btn);
		tapItem(R.id.sticker_gallery, 0);
		tapItem(R.id.sticker_gallery, 1);
		// Reading the clock on both sides of the save bounds the file name, which must be that
		// same count.
		long before = msSinceLocalMidnight();
		saveFromToolbar();
		long after = msSinceLocalMidnight();

		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		long name = Long.parseLong(saved[0].getName().replace(".jpg", ""));
		assertTrue(before <= name && name <= after);
		Bitmap card = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(CARD, card.getWidth());
		assertEquals(CARD, card.getHeight());
		// Allows 23 per channel for JPEG loss. (4, 4) must come from the frame, the centre from
		// sticker 2, added last, and (60, 260) from bg_2, the background shown when none was
		// picked.
		assertTrue(near(resource(R.drawable.p_textonpic_frames_5).getPixel(0, 0), card.getPixel(4, 4), 23));
		assertTrue(near(resource(R.drawable.p_text_sticker_2).getPixel(32, 32), card.getPixel(CARD / 2, CARD / 2), 23));
		assertTrue(near(resource(R.drawable.bg_2).getPixel(0, 0), card.getPixel(60, 260), 23));
		View text = activity.findViewById(111);
		// Counts pixels close to the default text colour inside the overlay's bounds; more than 20
		// shows that the text itself was drawn into the file.
		int textPixels = 0;
		for (int x = text.getLeft(); x < text.getRight(); x++)
			for (int y = text.getTop(); y < text.getBottom(); y++)
				if (near(Color.parseColor("#b05654"), card.getPixel(x, y), 23))
					textPixels++;
		assertTrue(textPixels > 20);

		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		assertEquals("saved to:" + folder, ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FinalPicActivity.class.getName(), next.getComponent().getClassName());
		// FinalPicActivity receives the saved file through its static imageUri.
		assertEquals(Uri.fromFile(saved[0]), FinalPicActivity.imageUri);
	}

	@Test
	public void finalScreenShowsTheSavedCard()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		writeText("BOO");
		saveFromToolbar();
		FinalPicActivity shown = Robolectric.buildActivity(FinalPicActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		View content = shown.findViewById(android.R.id.content);
		// The final screen's content holds a single ImageView built in code, so its first child is
		// that view.
		Bitmap card = shown((ImageView) ((android.view.ViewGroup) content).getChildAt(0));
		Bitmap saved = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
		assertEquals(saved.getWidth(), card.getWidth());
		// Same width and a matching pixel within JPEG tolerance, whether the screen drew the
		// shared bitmap or loaded the file.
		assertTrue(near(saved.getPixel(100, 200), card.getPixel(100, 200), 23));
	}

	@Test
	public void withoutMountedStorageSaveOnlyToasts()
	{
		writeText("BOO");
		saveFromToolbar();
		assertEquals("You Dont have SD card!!", ShadowToast.getTextOfLatestToast());
		// Storage is not set to mounted here, so the save must stop before it creates the folder.
		assertFalse(folder.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backAsksAndOnlyYesCloses()
	{
		activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unsaved changes will be lost! Continue?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void upClosesAtOnce()
	{
		Toolbar toolbar = view(R.id.toolbar);
		// The up arrow is found as the toolbar's ImageButton child and clicked.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// Closing through up must not raise the unsaved-changes dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
