/*
 * Base for the editor tests. Each test gets a freshly launched MainPicActivity, and the helpers
 * drive it along the paths a user would take. The main looper is drained after every action so
 * posted work has run before any assertion.
 */
package dorrario.halloween.wishingcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Launches the editor as the launcher does and plays the user's taps, typing and drags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CardTestBase
{
	/**
	 * Must equal ScreenUtils.getScreenWidth under the test display, since the card side is that
	 * width.
	 */
	static final int CARD = 320;
	MainPicActivity activity;

	@Before
	public void launch()
	{
		// Statics outlive an activity, so both are reset before each launch; otherwise a colour or
		// resized picture from an earlier test would carry over.
		MainPicActivity.textColor = 0;
		PicResizeActivity.resizedBitmap = null;
		activity = Robolectric.buildActivity(MainPicActivity.class).setup().get();
		idle();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends View> T view(int id)
	{
		return activity.findViewById(id);
	}

	/** A tap on a shown, enabled view. */
	void tap(int id)
	{
		View v = view(id);
		assertTrue(shadowOf(v).checkedPerformClick());
		idle();
	}

	/** A tap on item position of a shown list, grid or gallery. */
	void tapItem(int id, int position)
	{
		AdapterView<?> list = view(id);
		assertTrue(list.isShown());
		// With a null view, position serves as both position and id, which matches these adapters
		// because their ids are their positions.
		list.performItemClick(null, position, position);
		idle();
	}

	/** Types the text and presses Done. */
	void writeText(String text)
	{
		((EditText) view(R.id.edit_text)).setText(text);
		tap(R.id.done_btn);
	}

	static void touch(View v, int action, float x, float y)
	{
		// Down time, event time and meta state are all 0. With no offset applied, x and y are also
		// the raw coordinates that the sticker drag reads.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	static Bitmap shown(ImageView image)
	{
		// Casts to BitmapDrawable, so the image must hold a bitmap and not another kind of
		// drawable.
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	/** Each colour channel within tolerance of the expected one. */
	static boolean near(int expected, int actual, int tolerance)
	{
		return Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
				&& Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
	}

	Bitmap resource(int id)
	{
		return BitmapFactory.decodeResource(activity.getResources(), id);
	}
}
