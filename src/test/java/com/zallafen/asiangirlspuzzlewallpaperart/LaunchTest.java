/*
 * Checks the first page and the drawing loop of a MainActivity launched as Android launches it.
 * The test shadow's surface view creates the surface on attach and destroys it on detach.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host: MainActivity launched as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startShowsTheThumbnailPage() {
        MainActivity activity = new Player().activity;
        assertEquals(0, activity.VF.getDisplayedChild());
        // The first flipper page holds, as its first child, the rows of thumbnails, three buttons
        // to a row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.VF.getChildAt(0)).getChildAt(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < 21; i++) {
            Button thumbnail = (Button) ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
            // Each thumbnail is laid out half as tall as the screen is wide, and its background
            // matches the drawable thumbNN, numbered from 01.
            assertEquals(width / 2, thumbnail.getHeight());
            int thumb = activity.getResources().getIdentifier(String.format("thumb%02d", i + 1), "drawable", activity.getPackageName());
            assertTrue(((BitmapDrawable) thumbnail.getBackground()).getBitmap().sameAs(
                    ((BitmapDrawable) activity.getDrawable(thumb)).getBitmap()));
        }
        // With no choice made, the game is 3 x 3 in swap mode.
        assertEquals("3 x 3 Game mode: swap", activity.textViewDifficulty.getText().toString());
    }

    @Test
    public void theGameLoopDrawsTheTimeAndPausesWithTheSurface() throws InterruptedException {
        Player player = new Player();
        player.pick(player.activity.btn011);
        player.play();
        // The loop draws the elapsed time as text, read from the drawn frame.
        Player.waitFor(() -> "Time 0:01".equals(player.draw().text));

        // Removing the view detaches it and destroys its surface. The sleep runs longer than a
        // second, so a clock still drawing would have moved past 0:01.
        player.activity.viewLayout.removeView(player.activity.gameView);
        Thread.sleep(1500);
        assertEquals("Time 0:01", player.draw().text);

        // Attaching the view again recreates the surface, and the loop resumes drawing from the
        // time it showed.
        player.activity.viewLayout.addView(player.activity.gameView);
        Player.waitFor(() -> "Time 0:02".equals(player.draw().text));
    }
}
