/*
 * Draws a map marker. On each draw it projects location to screen pixels, moves that point 32 px
 * up and left, and paints a white box sized to the widest text line. It then draws the icon at the
 * point and the text lines beneath it. The shared point and paint are reused across draws, and
 * point keeps the moved position afterward.
 */
package com.fendanex.cornucopia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public class MarkerOverlay extends Overlay {
	Bitmap icon;
	GeoPoint location;
	String [] texts;
	int [] colors=null;
	Point point;
	Paint paint;
	Projection projection;

	public MarkerOverlay(Bitmap bm, GeoPoint geoPoint, String [] ts,int [] clrs) {
		icon = bm;
		location = geoPoint;
		texts=ts;
		colors=clrs;
		point = new Point(0, 0);
		paint = new Paint();

	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		super.draw(canvas, mapView, shadow, when);
		// 转换经纬度为本地像素
		projection = mapView.getProjection();
		// toPixels rewrites point from location on every draw, so the 32 px shift below never
		// builds up across frames.
		projection.toPixels(location, point);

		paint.setColor(Color.BLACK);
		paint.setTextSize(20);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		FontMetrics fm=paint.getFontMetrics();
		// lineHeight is descent minus ascent rounded up, and it spaces both the box and each text
		// baseline.
		double lineHeight=Math.ceil(fm.descent-fm.ascent);
		float width=0.0f;
		for(int i=0;i<texts.length;i++) {
			float w=paint.measureText(texts[i]);
			if(w>width)
				width=w;
		}
		// Example: a location that projects to x = 160 leaves point.x at 128, the value GpsTest
		// checks.
		point.x    = point.x-32;
		point.y    = point.y-32;
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		
		// The box runs from the first baseline (y+70) up by one line plus 5, down to the last
		// baseline plus 5, with 5 px side margins. With lineHeight 24 and three lines, it spans
		// y+51 to y+123.
		canvas.drawRect(point.x-5, (float)(point.y+75-lineHeight), point.x+width+5, (float)(point.y+70+(texts.length-1)*lineHeight+5), paint);
		for(int i=0;i<texts.length;i++) {
			float w=paint.measureText(texts[i]);
			canvas.drawBitmap(icon, point.x, point.y, null);
			if(colors!=null) {
				// Colors cycle by line index: with two colors, the third line uses colors[0].
				// Without colors, every line is black.
				paint.setColor(colors[i%colors.length]);
			} else {
				paint.setColor(Color.BLACK);
			}
			canvas.drawText(texts[i],point.x, (float)(point.y+70+i*lineHeight), paint);
		}

		return true;
	}

}
