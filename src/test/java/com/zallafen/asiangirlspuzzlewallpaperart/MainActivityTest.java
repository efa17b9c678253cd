/*
 * Checks MainActivity's page flow: picking a picture, choosing size and mode, playing, setting the
 * wallpaper and going back. Each test gets a freshly launched activity and its Player from launch.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Player player;
    private MainActivity activity;

    @Before
    public void launch() {
        player = new Player();
        activity = player.activity;
    }

    /**
     * Decodes the full picture imgNN for a number, to compare with what the app shows.
     */
    private Bitmap picture(int number) {
        return BitmapFactory.decodeResource(activity.getResources(), activity.getResources()
                .getIdentifier(String.format("img%02d", number), "drawable", activity.getPackageName()));
    }

    @Test
    public void aThumbnailOpensTheGamePageWithItsPicture() {
        // btn013 opens flipper page 1 with img03 as the game layout's background.
        player.pick(activity.btn013);
        assertEquals(1, activity.VF.getDisplayedChild());
        assertTrue(picture(3).sameAs(((BitmapDrawable) activity.viewLayout.getBackground()).getBitmap()));
    }

    @Test
    public void aSizeChosenBeforeTheFirstPlayCutsThatManyPieces() {
        player.pick(activity.btn011);
        // Item 2 of the size dialog is 5 x 5; the label and a toast report it before any play.
        player.choose(activity.buttonDifficulty, 2);
        assertEquals("5 x 5 Game mode: swap", activity.textViewDifficulty.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(": 5 x 5 advanced"));
        player.play();
        // The first play cuts the picture into 25 pieces at the chosen size.
        assertEquals(25, player.draw().cells.size());
    }

    @Test
    public void slideModeChosenBeforeTheFirstPlayBlanksTheLastCell() {
        player.pick(activity.btn011);
        player.choose(activity.buttonGameMode, 1);
        assertEquals("3 x 3 Game mode: slide", activity.textViewDifficulty.getText().toString());
        assertEquals("Game mode : slide", ShadowToast.getTextOfLatestToast());
        player.play();
        Player.Frame frame = player.draw();
        int[] places = player.places();
        for (int i = 0; i < places.length; i++) {
            // In slide mode, exactly the piece whose home is the last cell, 8 here, is drawn with
            // the empty frame, wherever the shuffle put it.
            assertEquals(places[i] == 8, frame.bitmaps.get(i) == activity.gameView.emptyFrame);
        }
    }

    @Test
    public void playCutsThePiecesAndAddsTheGameViewOnce() {
        player.pick(activity.btn011);
        player.play();
        assertEquals(9, player.draw().cells.size());
        assertEquals(View.INVISIBLE, activity.viewButtonsLayout.getVisibility());
        // A second Play must not add the game view again: the layout keeps it as its only child.
        player.play();
        assertEquals(1, activity.viewLayout.getChildCount());
        assertSame(activity.gameView, activity.viewLayout.getChildAt(0));
    }

    @Test
    @Config(qualifiers = "w200dp")
    public void onAScreenNarrowerThanThePicturePlayCutsAPictureScaledToTheViewWidth() {
        player.pick(activity.btn011);
        player.play();
        Bitmap source = player.draw().bitmaps.get(0);
        assertEquals(activity.vlWidth, source.getWidth());
        assertEquals(activity.vlWidth, source.getHeight());
    }

    @Test
    public void afterTheFirstPlayTheLoopRebuildsForANewSizeModeOrPicture() throws InterruptedException {
        player.pick(activity.btn011);
        player.play();
        player.choose(activity.buttonDifficulty, 2);
        // After the first play, changes reach the game through the loop thread, so the test waits
        // instead of reading at once.
        Player.waitFor(() -> player.draw().cells.size() == 25);

        player.play();
        player.choose(activity.buttonGameMode, 1);
        assertEquals("5 x 5 Game mode: slide", activity.textViewDifficulty.getText().toString());
        int[] home = new int[25];
        Arrays.setAll(home, i -> i);
        // Choosing slide mode after a play rebuilds the 25 pieces in home order, 0 to 24.
        Player.waitFor(() -> Arrays.equals(home, player.places()));

        player.pick(activity.btn072);
        Bitmap picture = picture(20);
        Player.waitFor(() -> {
            Player.Frame frame = player.draw();
            // btn072 shows img20; the rebuilt last piece draws from a bitmap equal to that
            // picture.
            return frame.bitmaps.size() == 25 && frame.bitmaps.get(24).sameAs(picture);
        });
    }

    @Test
    public void setWallpaperCropsThePictureToTheScreen() {
        player.pick(activity.btn022);
        player.play();
        player.solveBySwaps();
        activity.buttonSetWallpaper.performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // img05 is taller than the screen, so the wallpaper is cut down to exactly the screen's
        // width and height.
        assertTrue(picture(5).getHeight() > height);
        assertEquals(width, wallpaper.getWidth());
        assertEquals(height, wallpaper.getHeight());
        // The wallpaper's centre pixel matches the picture's top-left pixel.
        assertEquals(picture(5).getPixel(0, 0), wallpaper.getPixel(width / 2, height / 2));
        // Setting the wallpaper hides its button and confirms with a toast.
        assertEquals(View.INVISIBLE, activity.buttonSetWallpaper.getVisibility());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheThumbnailsThenFinishes() {
        player.pick(activity.btn011);
        player.play();
        player.solveBySwaps();
        // The first back from the game page returns to the thumbnails, shows the buttons again and
        // clears the three result texts.
        activity.onBackPressed();
        assertEquals(0, activity.VF.getDisplayedChild());
        assertEquals(View.VISIBLE, activity.viewButtonsLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.buttonSetWallpaper.getVisibility());
        assertEquals("", activity.textViewCongrats.getText().toString() + activity.textViewTime.getText() + activity.textViewMoves.getText());
        assertFalse(activity.isFinishing());
        // A second back, from the thumbnail page, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
