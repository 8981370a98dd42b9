/*
 * Layers movable sticker ImageViews over the card inside a RelativeLayout. setWaterMark offsets
 * each child's top-left corner by half the bitmap so the bitmap centres on the point. Every
 * sticker's touch listener moves it by raw screen deltas measured from one pair of last-touch
 * fields shared by all stickers.
 */
package dorrario.halloween.wishingcard.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The card's sticker layer. Each sticker is a child view of its own, so one can be hidden alone,
 * and it follows a one-finger drag. A listener set with setOnStickerTouchListener sees every touch
 * on a sticker after the drag has handled it.
 */
public class StickerView extends RelativeLayout
{
	private View.OnTouchListener stickerTouchListener;
	/**
	 * Updated on every event of any sticker, so the first MOVE after a DOWN is measured from where
	 * the finger landed.
	 */
	private float lastX;
	private float lastY;

	public StickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnStickerTouchListener(View.OnTouchListener listener)
	{
		stickerTouchListener = listener;
	}

	/**
	 * Adds one sticker showing the bitmap, centred on position, or on the middle of this view when
	 * position is null.
	 */
	public void setWaterMark(Bitmap bitmap, Point position)
	{
		ImageView sticker = new ImageView(getContext());
		sticker.setImageBitmap(bitmap);
		int x = position == null ? getWidth() / 2 : position.x;
		int y = position == null ? getHeight() / 2 : position.y;
		sticker.setX(x - bitmap.getWidth() / 2);
		sticker.setY(y - bitmap.getHeight() / 2);
		sticker.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
				{
					// Example: DOWN at raw (10, 10), then MOVE at (40, 25), shifts the sticker by
					// (30, 15) from wherever it already was.
					v.setX(v.getX() + event.getRawX() - lastX);
					v.setY(v.getY() + event.getRawY() - lastY);
				}
				lastX = event.getRawX();
				lastY = event.getRawY();
				if (stickerTouchListener != null)
					stickerTouchListener.onTouch(v, event);
				// Returning true keeps delivering the rest of the gesture to this sticker. The
				// outer listener's own return value is ignored.
				return true;
			}
		});
		addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
