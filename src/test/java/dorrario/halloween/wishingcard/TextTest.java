/*
 * Tests the text tools: typing with smileys and pressing Done to create or update the overlay, the
 * size list and font dialog, the colour picker, and dragging the overlay. The overlay is always
 * looked up by its code-assigned id 111.
 */
package dorrario.halloween.wishingcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TextTest extends CardTestBase
{
	TextView overlay()
	{
		return activity.findViewById(111);
	}

	RelativeLayout.LayoutParams place()
	{
		return (RelativeLayout.LayoutParams) overlay().getLayoutParams();
	}

	/**
	 * Checks the font by width: the same sample string, measured at the overlay's size with the
	 * expected asset, must give the same width within 0.01.
	 */
	void assertFont(String asset)
	{
		Paint expected = new Paint();
		expected.setTypeface(Typeface.createFromAsset(activity.getAssets(), asset));
		expected.setTextSize(overlay().getTextSize());
		assertEquals(expected.measureText("Wicked Witch"), overlay().getPaint().measureText("Wicked Witch"), 0.01f);
	}

	/**
	 * Smileys are ImageSpans in the text, so counting spans counts smileys.
	 */
	static int smileys(CharSequence text)
	{
		return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length;
	}

	@Test
	public void smileysAndDoneMakeTheOverlayThenDoneAgainUpdatesIt()
	{
		EditText edit = view(R.id.edit_text);
		edit.setText("Boo");
		tap(R.id.smily_btn);
		assertTrue(view(R.id.smily_grid).isShown());
		tapItem(R.id.smily_grid, 0);
		tapItem(R.id.smily_grid, 7);
		assertEquals(2, smileys(edit.getText()));
		tap(R.id.text_btn);
		// The text button hides the smiley grid and brings up the soft keyboard.
		assertEquals(View.GONE, view(R.id.smily_grid).getVisibility());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		tap(R.id.done_btn);

		TextView overlay = overlay();
		// Uses startsWith because the smiley spans sit on characters added after "Boo".
		assertTrue(overlay.getText().toString().startsWith("Boo"));
		assertEquals(2, smileys(overlay.getText()));
		// With no background chosen, the text takes #b05654, font5 and margins of .21 and .078 of
		// the card, which come to 67 and 24 at CARD 320.
		assertEquals(Color.parseColor("#b05654"), overlay.getCurrentTextColor());
		assertFont("font5.ttf");
		assertEquals((int) (CARD * .21f), place().leftMargin);
		assertEquals((int) (CARD * .078f), place().topMargin);
		assertFalse(view(R.id.text_smily_inner_layout).isShown());
		assertTrue(view(R.id.background_gallery).isShown());
		for (int tab : new int[] { R.id.images, R.id.text, R.id.frames, R.id.stickers })
			assertTrue(view(tab).isEnabled());

		tap(R.id.text);
		tap(R.id.edit_btn);
		// Editing hides the overlay and disables the tabs until Done is pressed.
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertTrue(view(R.id.text_smily_inner_layout).isShown());
		assertFalse(view(R.id.images).isEnabled());
		// Done with empty text reuses the same overlay view and shows it blank instead of removing
		// it.
		writeText("");
		assertSame(overlay, overlay());
		assertTrue(overlay.isShown());
		assertEquals("", overlay.getText().toString());
	}

	@Test
	public void sizeListAddsFourAndFontRowAppliesItsFont()
	{
		writeText("Trick or treat");
		tap(R.id.text);
		tap(R.id.size_btn);
		ListView sizes = view(R.id.size_list);
		assertEquals(20, sizes.getCount());
		tapItem(R.id.size_list, 5);
		// Row 5 must give 34 sp, converted to px with the scaled density, and choosing a row
		// closes the list.
		assertEquals(34f * activity.getResources().getDisplayMetrics().scaledDensity, overlay().getTextSize(), 0.01f);
		assertFalse(sizes.isShown());

		tap(R.id.font_btn);
		Dialog fonts = ShadowDialog.getLatestDialog();
		ListView rows = fonts.findViewById(R.id.id_list_view);
		assertEquals(23, rows.getCount());
		// Row 7 applies font8.ttf, following FontAdapter's index + 1 naming, and closes the
		// dialog.
		rows.performItemClick(null, 7, 7);
		assertFont("font8.ttf");
		assertFalse(fonts.isShowing());
	}

	/**
	 * Collects every SeekBar under v depth-first, in child order, into found, and returns them as
	 * an array.
	 */
	static SeekBar[] sliders(View v, java.util.List<SeekBar> found)
	{
		if (v instanceof SeekBar)
			found.add((SeekBar) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sliders(((ViewGroup) v).getChildAt(i), found);
		return found.toArray(new SeekBar[0]);
	}

	AlertDialog pickColour(int red, int green, int blue)
	{
		tap(R.id.text);
		tap(R.id.color_btn);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The first three sliders in the dialog's view tree are taken as red, green and blue, in
		// that order.
		SeekBar[] rgb = sliders(dialog.getWindow().getDecorView(), new java.util.ArrayList<SeekBar>());
		rgb[0].setProgress(red);
		rgb[1].setProgress(green);
		rgb[2].setProgress(blue);
		return dialog;
	}

	@Test
	public void colourOkOverridesTheTableColourAndCancelKeepsIt()
	{
		writeText("Spooky");
		pickColour(10, 200, 30).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.rgb(10, 200, 30), overlay().getCurrentTextColor());
		// Cancel after moving the sliders keeps the colour from the last OK.
		pickColour(250, 0, 0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Color.rgb(10, 200, 30), overlay().getCurrentTextColor());
		tap(R.id.images);
		tapItem(R.id.background_gallery, 10);
		// A picked colour outlasts a background slot: slot 10 no longer applies its own #52aea5.
		assertEquals(Color.rgb(10, 200, 30), overlay().getCurrentTextColor());
		assertNotEquals(Color.parseColor("#52aea5"), overlay().getCurrentTextColor());
	}

	@Test
	public void draggingTheTextMovesItsMarginsWithTheFinger()
	{
		writeText("Boo");
		int left = place().leftMargin;
		int top = place().topMargin;
		TextView overlay = overlay();
		touch(overlay, MotionEvent.ACTION_DOWN, 100, 100);
		// The first MOVE at the DOWN point sets the start; the second moves by (+30, -10), and the
		// margins change by the same amounts.
		touch(overlay, MotionEvent.ACTION_MOVE, 100, 100);
		touch(overlay, MotionEvent.ACTION_MOVE, 130, 90);
		touch(overlay, MotionEvent.ACTION_UP, 130, 90);
		assertEquals(left + 30, place().leftMargin);
		assertEquals(top - 10, place().topMargin);
		// A new DOWN at another point restarts the drag without a jump. The MOVE to (25, 40) adds
		// (+5, +20), giving left + 35 and top + 10, and no UP is needed before the margins update.
		touch(overlay, MotionEvent.ACTION_DOWN, 20, 20);
		touch(overlay, MotionEvent.ACTION_MOVE, 20, 20);
		touch(overlay, MotionEvent.ACTION_MOVE, 25, 40);
		assertEquals(left + 35, place().leftMargin);
		assertEquals(top + 10, place().topMargin);
	}
}
