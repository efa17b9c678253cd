/*
 * Stand-in for the device's surface under Robolectric. Robolectric's own SurfaceView shadow gives
 * a holder whose lockCanvas() is null and never calls its callbacks. This one draws on a bitmap of
 * the screen's size, and creates the surface when the view is attached to its window and destroys
 * it when the view is detached, as a device does.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private Canvas canvas;

        @Override
        public Canvas lockCanvas() {
            if (canvas == null) {
                DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
                canvas = new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels,
                        Bitmap.Config.ARGB_8888));
            }
            return canvas;
        }
    };

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    @Implementation
    protected void onDetachedFromWindow() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }
}
