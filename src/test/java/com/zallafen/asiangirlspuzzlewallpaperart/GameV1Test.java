/*
 * Tests the puzzle's two modes by driving the app through Player, which taps cells and reads where
 * each piece sits from what the game view draws. In swap mode, the tests check that the shuffle
 * leaves no two neighbouring pieces in order, and that swapping pieces home ends the game with its
 * result texts. They also check that a second tap on a marked piece only unmarks it and that a
 * mark does not outlive its game. In slide mode, they check shuffle parity and that only a piece
 * beside the blank moves. Each test builds its own Player, so no game state passes between tests.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameV1Test {

    @Test
    public void theShuffleLeavesNoNeighboursInOrder() {
        // The difficulty dialog lists sizes from 3 x 3 up, so item size - 3 picks the grid whose
        // side is size; each size gets a fresh player.
        for (int size = 3; size <= 6; size++) {
            Player player = new Player();
            player.choose(player.activity.buttonDifficulty, size - 3);
            player.pick(player.activity.btn011);
            player.play();
            int[] places = player.places();
            for (int i = 0; i < places.length; i++) {
                // The right neighbour is checked only when neither piece i's home nor its current
                // cell is in the last column, so the +1 never wraps to the next row; for size 3,
                // piece 0 in cell 4 forbids piece 1 in cell 5.
                if (i % size < size - 1 && places[i] % size < size - 1) {
                    assertTrue(places[i + 1] != places[i] + 1);
                }
                // The same rule holds downwards: piece i + size, home below piece i, must not sit
                // straight below it.
                if (i + size < places.length) {
                    assertTrue(places[i + size] != places[i] + size);
                }
            }
        }
    }

    @Test
    public void swapTapsSolveThePuzzle() {
        Player player = new Player();
        MainActivity activity = player.activity;
        player.pick(activity.btn011);
        player.play();
        // No shuffle comes out solved, so at least one swap is needed; each swap is two taps and
        // counts as one move.
        int swaps = player.solveBySwaps();
        assertTrue(swaps > 0);
        assertEquals("CONGRATULATIONS!", activity.textViewCongrats.getText().toString());
        assertTrue(activity.textViewTime.getText().toString().matches("your time is \\d+:\\d\\d"));
        assertEquals("in " + swaps + " moves", activity.textViewMoves.getText().toString());
        assertEquals(View.VISIBLE, activity.buttonSetWallpaper.getVisibility());
        assertEquals(View.VISIBLE, activity.viewButtonsLayout.getVisibility());
    }

    @Test
    public void aSecondTapUnmarksWithoutAMoveAndTapsWaitForPlay() {
        Player player = new Player();
        player.pick(player.activity.btn011);
        player.play();
        int[] places = player.places();
        // marked is the piece now in cell 4 and other is the piece in cell 0, both found by the
        // piece's home index.
        int marked = indexOf(places, 4), other = indexOf(places, 0);
        player.tap(4);
        Player.Frame frame = player.draw();
        // A marked piece adds a tenth draw after the nine pieces, over the rectangle of the marked
        // piece's cell.
        assertEquals(10, frame.cells.size());
        assertEquals(frame.cells.get(marked), frame.cells.get(9));
        // Tapping the marked cell again drops the extra draw and moves nothing.
        player.tap(4);
        assertEquals(9, player.draw().cells.size());
        assertArrayEquals(places, player.places());
        player.tap(4);
        // Marking cell 4 and then tapping cell 0 swaps the two pieces, which the expected array
        // mirrors.
        player.tap(0);
        places[marked] = 0;
        places[other] = 4;
        assertArrayEquals(places, player.places());

        int swaps = player.solveBySwaps();
        // The manual swap above counts as a move, so the total is one more than solveBySwaps
        // reports.
        assertEquals("in " + (swaps + 1) + " moves", player.activity.textViewMoves.getText().toString());
        // Solved, the game waits for Play: taps change nothing.
        player.tap(0);
        player.tap(1);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, player.places());
    }

    @Test
    public void aMarkEndsWithItsGame() throws InterruptedException {
        // A piece in cell 4 is left marked when back is pressed, and the same picture is then
        // reopened.
        Player player = new Player();
        player.pick(player.activity.btn011);
        player.play();
        player.tap(4);
        player.activity.onBackPressed();
        player.pick(player.activity.btn011);
        // The loop thread rebuilds the pieces in their home order, so reads are retried until that
        // order shows.
        Player.waitFor(() -> Arrays.equals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, player.places()));
        player.play();
        // Only the nine pieces are drawn, so the earlier mark did not survive into the new game.
        assertEquals(9, player.draw().cells.size());
    }

    /**
     * Returns the home index of the piece now in the given cell, or -1 if no piece is there.
     */
    private static int indexOf(int[] places, int cell) {
        for (int i = 0; i < places.length; i++) {
            if (places[i] == cell) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Item 1 of the mode dialog is slide. After play, the two gameView calls leave every piece in
     * its home cell, with the blank in the last cell, as the later asserts rely on.
     */
    private static Player solvedSlidePuzzle() {
        Player player = new Player();
        player.choose(player.activity.buttonGameMode, 1);
        player.pick(player.activity.btn011);
        player.play();
        player.activity.gameView.setSpritesStartRectangle();
        player.activity.gameView.redCornerRectangleSet();
        return player;
    }

    @Test
    public void everySlideShuffleCanBeSolved() {
        Player player = new Player();
        player.choose(player.activity.buttonGameMode, 1);
        player.pick(player.activity.btn011);
        // Each press of Play reshuffles the puzzle, so twelve shuffles are checked.
        for (int play = 0; play < 12; play++) {
            player.play();
            int[] places = player.places();
            // The count starts at row plus column of indexOf(places, 8) and adds each out-of-order
            // pair of pieces; for {0,1,2,3,4,5,6,8,7}, that is 2 + 1 = 3, plus one inversion,
            // giving an even 4.
            int blank = indexOf(places, 8), parity = blank / 3 + blank % 3;
            for (int i = 0; i < places.length; i++) {
                for (int j = i + 1; j < places.length; j++) {
                    parity += places[i] > places[j] ? 1 : 0;
                }
            }
            assertEquals(0, parity % 2);
        }
    }

    @Test
    public void twoSlidesSolveThePuzzle() {
        Player player = solvedSlidePuzzle();
        // Cell 7 is beside the blank in cell 8, so piece 7 slides there and the blank moves to
        // cell 7.
        player.tap(7);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 8, 7}, player.places());
        assertEquals("", player.activity.textViewCongrats.getText().toString());
        player.tap(8);
        assertEquals("CONGRATULATIONS!", player.activity.textViewCongrats.getText().toString());
        assertEquals("in 2 moves", player.activity.textViewMoves.getText().toString());
        // Once solved, no piece is drawn with the empty frame, so the whole picture shows.
        assertFalse(player.draw().bitmaps.contains(player.activity.gameView.emptyFrame));
    }

    @Test
    public void onlyAPieceBesideTheBlankSlides() {
        Player player = solvedSlidePuzzle();
        // Cell 3 is diagonal to the blank in cell 7, so that tap is ignored; cell 4 above it
        // slides down.
        player.tap(7);
        player.tap(3);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 8, 7}, player.places());
        player.tap(4);
        assertArrayEquals(new int[] {0, 1, 2, 3, 7, 5, 6, 8, 4}, player.places());
        player.tap(7);
        // After the blank returns to cell 7, cell 6 slides right; cell 5 is not beside the new
        // blank in cell 6, so it is ignored.
        player.tap(6);
        player.tap(5);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 7, 8, 6}, player.places());
        player.tap(7);
        player.tap(8);
        // Only the six taps that slid a piece count: 7, 4, 7, 6, 7 and 8.
        assertEquals("in 6 moves", player.activity.textViewMoves.getText().toString());
    }
}
