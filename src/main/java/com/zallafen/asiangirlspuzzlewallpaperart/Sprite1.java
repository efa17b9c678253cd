/*
 * One puzzle piece: it draws region src of the shared bitmap into the screen rect dst, or the
 * empty-frame bitmap while it is marked blank. sprLocation is the grid cell it occupies now;
 * GameV1 moves a piece by changing dst and sprLocation together and finds tapped pieces with
 * isCollition.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite1 {

	Bitmap bmp;
	Boolean isEmpty = false;
	Rect src, dst, emptyFrameRect;
	Bitmap emptyFrame;
	GameV1 gameView;
	int sprLocation;
	
	Sprite1(GameV1 gameView, Bitmap bmp, Rect src, Rect dst, int sprNumberOnCreation)
	{
		this.gameView = gameView;
		this.bmp = bmp;
		sprLocation = sprNumberOnCreation;
		this.src = src;
		this.dst = dst;
	}
	
	public void setSource(Rect src){
		this.src = src;
	}
	
	public void setFinalRactangle(){
		isEmpty = false;
	}
	
	public int getSprLocation(){
		return sprLocation;
	}
	
	/**
	 * While bol is true, onDraw draws b's region eRect in place of the piece's image part.
	 */
	public void setEmptyFrame(Bitmap b, Rect eRect, Boolean bol){
		this.emptyFrame = b;
		this.emptyFrameRect = eRect;
		this.isEmpty = bol;
	}
	
	public Boolean isEmptyFrame(){
		return isEmpty;
	}
	
	public void setNoEmptyFrame(){
		isEmpty = false;
	}
	
	public void setSprLocation(int sprNumberOnCreation){
		this.sprLocation = sprNumberOnCreation; 
	}

	public void onDraw(Canvas canvas) {
        if(isEmpty){
			canvas.drawBitmap(emptyFrame, emptyFrameRect, dst, null);
		}
		else
			canvas.drawBitmap(bmp, src, dst, null);
	}
	
	public Rect getViewRect() {
		return dst;
	}
	
	public void setViewRect(Rect xRect) {
		dst = xRect;
    }
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
    /**
     * The tap position is truncated to ints; Rect.contains includes the left and top edges but not
     * the right and bottom, so a tap on a shared edge hits only the piece to the right or below.
     */
    public boolean isCollition(float x2, float y2) {
		int x = (int)x2;
		int y = (int)y2;
        return dst.contains(x, y);
    }
}
