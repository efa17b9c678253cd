/*
 * Drives the puzzle view on its own thread: each pass draws one frame of GameV1, runs a pending
 * rebuild of the pieces, updates the play time, then sleeps to hold about 20 frames per second.
 * The UI thread talks to the loop only through fields: spritesNumberSwitch asks for a rebuild,
 * timerStart and firstTime start the clock, and mPaused under mPauseLock stops the loop between
 * frames. setViewWidth must come before setSourceBmp, and setRunning(true) before start(), or
 * run() returns at once.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;

@SuppressLint("WrongCall")
public class GameLoop extends Thread {

    private GameV1 view;
    private boolean running = false;
    /**
     * 1000 / 20 gives a target of 50 ms per frame.
     */
    static final long FPS = 20;
    int viewWidth, viewHeight;
    Bitmap source;
    public int spritesNumberSwitch = 0;
    /**
     * timerTime is the clock reading when timing began; checkTime is the elapsed milliseconds
     * since then, refreshed each frame while timerStart is set.
     */
    long timerTime, checkTime;
    Boolean timerStart = false, firstTime = false, rebuilding = false;
    boolean mPaused;
    private Object mPauseLock = new Object();

    public GameLoop(GameV1 view) {
        this.view = view;
    }

    public void setMPaused(Boolean b) {
        mPaused = b;
    }

    /**
     * Only an image larger than viewWidth on both sides is scaled, and always to a viewWidth
     * square: 1200x1600 with viewWidth 720 becomes 720x720, while a smaller image is kept as
     * given.
     */
    public void setSourceBmp(Bitmap source) {
        this.source = source;
        if (source.getWidth() > viewWidth && source.getHeight() > viewWidth) {
            this.source = Bitmap.createScaledBitmap(source, viewWidth, viewWidth, false);
        }
    }

    public Bitmap getSourceBmp(){
        return source;
    }

    public int getSourceBmpWidth() {
        return source.getWidth();
    }

    public int getSourceBmpHeight() {
        return source.getHeight();
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setRebuilding(Boolean b) {
        rebuilding = b;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    public long getPlayTime() {
        return checkTime;
    }

    /**
     * true only arms firstTime; run() takes the start time on its next frame, so play time counts
     * from that frame. false leaves checkTime frozen at its last value.
     */
    public void setTimer(Boolean setter) {
        timerStart = setter;
        if(timerStart) {
            firstTime = true;
        }
    }

    public void setSpritesNumberChange(int setter) {
        spritesNumberSwitch = setter;
    }

    @Override
    public void run() {
       long ticksPS = 1000 / FPS;
       while (running)
       {
            Canvas c = null;
            long startTime = System.currentTimeMillis();

            if(timerStart && firstTime) {
                timerTime = startTime;
                firstTime = false;
            }

            try {
                // The canvas is drawn while holding the holder's monitor, the same one
                // GameV1.onTouchEvent takes, so a tap can't move pieces in the middle of a frame.
                c = view.getHolder().lockCanvas();
                synchronized (view.getHolder()) {
                    view.onDraw(c);
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    view.getHolder().unlockCanvasAndPost(c);
                }
            }

            // A difficulty change runs here on the loop thread, between frames. The switch is
            // cleared before the wait. createSpritesCall sets rebuilding to false, which ends the
            // wait.
            if(spritesNumberSwitch>0) {
                rebuilding = true;
                view.deleteSprites();
                view.setDifficulty(spritesNumberSwitch);
                view.createSpritesCall();
                spritesNumberSwitch = 0;
                // Polls every 20 ms until the rebuild clears the flag; no frame is drawn while it
                // waits.
                while (rebuilding) {
                    try {
                        sleep(20);
                    } catch (Exception e) {
                    }
                }
            }

            if(timerStart) {
                checkTime = System.currentTimeMillis() - timerTime;
            }

            // A frame that took 30 ms sleeps 20 ms; one that took 60 ms gives -10, and the loop
            // still sleeps 10 ms.
            long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                //if the sleep time is positive run sleep for that moment
                if (sleepTime > 0) {
                    sleep(sleepTime);
                } else {
                    // if sleep time is 0 there is a time overflow
                    sleep(10);
                }
            } catch (Exception e) {
            }
            // Checked once per frame; the thread blocks in wait() until onResume clears the flag
            // and calls notifyAll.
            synchronized (mPauseLock) {
                while (mPaused) {
                    try {
                        mPauseLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
   }

    public void onPause() {
        synchronized (mPauseLock) {
            mPaused = true;
        }
    }
    /**
     * Wakes the loop blocked in run(); clearing the flag under the same lock means the wake-up
     * can't be missed.
     */
    public void onResume() {
        synchronized (mPauseLock) {
            mPaused = false;
            mPauseLock.notifyAll();
        }
    }
}
