package com.zallafen.asiangirlspuzzlewallpaperart;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives MainActivity, launched as Android launches it, the way a person does, and reads the
 * pieces from what GameV1.onDraw draws: piece i (home cell i) draws i-th, into the cell it fills.
 */
class Player {

    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Taps a thumbnail and lets the game page be laid out. */
    void pick(Button thumbnail) {
        thumbnail.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a menu's dialog and chooses one of its items. */
    void choose(Button menu, int item) {
        menu.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    void play() {
        activity.buttonPlay.performClick();
    }

    int size() {
        return activity.gameView.getDifficulty();
    }

    Frame draw() {
        Frame frame = new Frame();
        synchronized (activity.gameView.getHolder()) {
            activity.gameView.onDraw(frame);
        }
        return frame;
    }

    /** The cell each piece fills, by the piece's home. */
    int[] places() {
        Frame frame = draw();
        int[] places = new int[size() * size()];
        for (int i = 0; i < places.length; i++) {
            Rect cell = frame.cells.get(i);
            places[i] = cell.top / (activity.vlHeight / size()) * size() + cell.left / (activity.vlWidth / size());
        }
        return places;
    }

    void tap(int cell) {
        int width = activity.vlWidth / size(), height = activity.vlHeight / size();
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                cell % size() * width + width / 2, cell / size() * height + height / 2, 0));
    }

    /** Swaps each piece home in turn, and gives the number of swaps made. */
    int solveBySwaps() {
        int swaps = 0;
        for (int i = 0; i < size() * size(); i++) {
            int place = places()[i];
            if (place != i) {
                tap(place);
                tap(i);
                swaps++;
            }
        }
        return swaps;
    }

    /** Waits for the loop thread; while it rebuilds the pieces, a read may fail and is tried again. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException rebuilding) {
            }
            Thread.sleep(20);
        }
        fail();
    }

    /** A canvas that keeps what is drawn on it. */
    static class Frame extends Canvas {
        final List<Bitmap> bitmaps = new ArrayList<>();
        final List<Rect> cells = new ArrayList<>();
        String text;

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmaps.add(bitmap);
            cells.add(new Rect(dst));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
        }
    }
}
