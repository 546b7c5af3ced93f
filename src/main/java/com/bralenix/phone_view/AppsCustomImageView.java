/*
 * Circular ImageView. onDraw clips the canvas to the largest centred circle, lets ImageView draw
 * the image inside that clip, then strokes an optional border ring on top.
 */
package com.bralenix.phone_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bralenix.R;

/**
 * 圆形头像，可带边框（border_width、border_color）
 */
public class AppsCustomImageView extends ImageView {
	private int borderWidth;
	private Path path = new Path();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AppsCustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		// The border colour defaults to white and the width to 0; a width of 0 draws no border.
		paint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		// The radius is the smaller half-side, so a 100x60 view gets a circle of radius 30 centred
		// at (50, 30).
		float radius = Math.min(x, y);
		path.reset();
		path.addCircle(x, y, radius, Path.Direction.CW);
		// save and restore limit the clip to the image, so the border drawn after restore is not
		// clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its path, so moving in by half the width keeps the ring
			// inside the circle: width 4 and radius 30 draw at 28.
			canvas.drawCircle(x, y, radius - borderWidth / 2f, paint);
		}
	}
}
