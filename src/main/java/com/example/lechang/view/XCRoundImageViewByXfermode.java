/*
 * Draws the image clipped to a rounded rectangle or a circle, chosen by type, with the corner
 * radius set by setRoundBorderRadius. onDraw renders the drawable into an offscreen bitmap the
 * size of the view and draws the shape in a saved layer. It then draws the bitmap with SRC_IN, so
 * only pixels inside the shape remain. Both setters call invalidate so the next frame uses the new
 * value.
 */
package com.example.lechang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角或圆形的ImageView:先画出形状,再用Xfermode只留下形状内的图片
 */
public class XCRoundImageViewByXfermode extends ImageView {
	public static final int TYPE_ROUND = 0;
	public static final int TYPE_CIRCLE = 1;
	private int type = TYPE_ROUND;
	private int roundBorderRadius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PorterDuffXfermode srcIn = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	public XCRoundImageViewByXfermode(Context context) {
		super(context);
	}

	public XCRoundImageViewByXfermode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	public void setRoundBorderRadius(int roundBorderRadius) {
		this.roundBorderRadius = roundBorderRadius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth();
		int h = getHeight();
		// Skips drawing before layout, because createBitmap throws on a zero width or height.
		if (drawable == null || w == 0 || h == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));

		// The separate layer limits SRC_IN to the shape just drawn; on the view's own canvas it
		// would also keep pixels over whatever was drawn beneath.
		int layer = canvas.saveLayer(0, 0, w, h, null);
		paint.setXfermode(null);
		if (type == TYPE_CIRCLE) {
			// The diameter is the shorter side, so a 200 by 100 view gets a circle of radius 50
			// centred at (100, 50).
			canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		} else {
			canvas.drawRoundRect(new RectF(0, 0, w, h), roundBorderRadius, roundBorderRadius, paint);
		}
		paint.setXfermode(srcIn);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restoreToCount(layer);
		bitmap.recycle();
	}
}
