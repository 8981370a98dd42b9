/*
 * Tests the frame and sticker panels and the tab bar: picking and clearing a frame, the one-time
 * stickers tutorial, adding, dragging and deleting stickers, and each panel header closing its
 * panel and restoring its tab icon.
 */
package dorrario.halloween.wishingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import dorrario.halloween.wishingcard.gestures.StickerView;

public class FrameStickerTest extends CardTestBase
{
	/**
	 * A tab's state is read from the drawable resource its background was created from.
	 */
	int icon(int tab)
	{
		return shadowOf(view(tab).getBackground()).getCreatedFromResId();
	}

	@Test
	public void frameSlotShowsItsFrameOverThePictureAndSlotZeroHidesIt()
	{
		writeText("Boo");
		tap(R.id.frames);
		assertEquals(R.drawable.frames_hover, icon(R.id.frames));
		tapItem(R.id.frame_gallery, 5);
		ImageView frame = view(R.id.frame);
		assertTrue(frame.isShown());
		assertEquals(R.drawable.p_textonpic_frames_5, shadowOf(frame.getBackground()).getCreatedFromResId());
		tapItem(R.id.frame_gallery, 0);
		// Slot 0 hides the frame with INVISIBLE, not GONE, so the frame keeps its place in the
		// layout.
		assertEquals(View.INVISIBLE, frame.getVisibility());
	}

	@Test
	public void firstStickersTapShowsTheTutorialOnceAndItsCloseButtonOpensThePanel()
	{
		writeText("Boo");
		tap(R.id.stickers);
		assertTrue(view(R.id.sticker_tut).isShown());
		assertFalse(view(R.id.sticker_layout).isShown());
		// The tutorial sets the first_time preference, and that is what keeps it from showing on
		// later taps.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_time", false));
		tap(R.id.close_btn);
		assertFalse(view(R.id.sticker_tut).isShown());
		assertTrue(view(R.id.sticker_layout).isShown());
		// Switching to another tab and back opens the panel directly, with no tutorial.
		tap(R.id.frames);
		tap(R.id.stickers);
		assertTrue(view(R.id.sticker_layout).isShown());
		assertFalse(view(R.id.sticker_tut).isShown());
	}

	/**
	 * A DOWN followed by a second with no further events, which is well past the system long-press
	 * timeout.
	 */
	static void hold(View v)
	{
		touch(v, MotionEvent.ACTION_DOWN, 40, 40);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void iconsAddStickersThatDragAloneAndAStillHoldAsksToDelete()
	{
		writeText("Boo");
		tap(R.id.stickers);
		tap(R.id.close_btn);
		tapItem(R.id.sticker_gallery, 0);
		// Positions 0 and 39 add stickers 1 and 40, each as its own child of the sticker layer.
		tapItem(R.id.sticker_gallery, 39);
		StickerView layer = view(R.id.sticker_view);
		assertEquals(2, layer.getChildCount());
		ImageView first = (ImageView) layer.getChildAt(0);
		ImageView fortieth = (ImageView) layer.getChildAt(1);
		assertEquals(resource(R.drawable.p_text_sticker_1).getPixel(32, 32), shown(first).getPixel(32, 32));
		assertEquals(resource(R.drawable.p_text_sticker_40).getPixel(32, 32), shown(fortieth).getPixel(32, 32));

		float x = first.getX();
		float y = first.getY();
		float otherX = fortieth.getX();
		// Dragging from (10, 10) to (40, 25) moves this sticker by (30, 15) and leaves the other
		// in place. Holding still for a second after moving must not ask to delete.
		touch(first, MotionEvent.ACTION_DOWN, 10, 10);
		touch(first, MotionEvent.ACTION_MOVE, 40, 25);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(first, MotionEvent.ACTION_UP, 40, 25);
		assertEquals(x + 30, first.getX(), 0.01f);
		assertEquals(y + 15, first.getY(), 0.01f);
		assertEquals(otherX, fortieth.getX(), 0.01f);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		hold(first);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this sticker?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		// After No, an UP ends the held gesture and the sticker is still shown.
		touch(first, MotionEvent.ACTION_UP, 40, 40);
		assertTrue(first.isShown());

		hold(first);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Yes sets only the held sticker to GONE; the other one stays shown.
		assertEquals(View.GONE, first.getVisibility());
		assertTrue(fortieth.isShown());
	}

	@Test
	public void eachHeaderClosesOnlyThePanelItsTabOpened()
	{
		writeText("Boo");
		tap(R.id.stickers);
		tap(R.id.close_btn);
		tap(R.id.sticker_head);
		assertFalse(view(R.id.sticker_layout).isShown());

		// Each row holds the tab id, its panel, its header, and the tab's normal icon expected
		// once the header has closed the panel.
		int[][] panels = { { R.id.images, R.id.background_layout, R.id.image_head, R.drawable.images },
				{ R.id.text, R.id.text_layout, R.id.text_head, R.drawable.text },
				{ R.id.frames, R.id.frame_layout, R.id.frame_head, R.drawable.frames },
				{ R.id.stickers, R.id.sticker_layout, R.id.sticker_head, R.drawable.sticker } };
		for (int[] p : panels)
		{
			tap(p[0]);
			assertTrue(view(p[1]).isShown());
			tap(p[2]);
			assertFalse(view(p[1]).isShown());
			assertEquals(p[3], icon(p[0]));
		}
	}
}
