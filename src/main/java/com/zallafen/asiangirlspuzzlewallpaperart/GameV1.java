/*
 * Shows a picture puzzle on a SurfaceView: the image is cut into a difficulty-by-difficulty grid
 * of Sprite1 pieces, and list index k is always the piece cut from image cell k, while its
 * sprLocation and screen rect say which cell it sits in now. The puzzle is solved when each
 * piece's sprLocation equals its index. Taps run on the UI thread and either swap two tapped
 * pieces (mode 1) or slide a piece into the blank (mode 2); GameLoop draws through onDraw and
 * rebuilds the pieces between frames. Results go to MainActivity.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("WrongCall")
public class GameV1 extends SurfaceView {

    /**
     * A Thread can be started only once, so start() starts it on first use and resumes it
     * afterwards.
     */
    private GameLoop gameLoopThread;
	private List<Sprite1> spritesList = new ArrayList<Sprite1>();
	Canvas canvas;
    LinearLayout viewLayout;
	/**
	 * difficulty is the side of the grid (3 gives 9 pieces); puzzleMovingMethod 1 means swap, 2
	 * means slide, as chosen in onTouchEvent.
	 */
	int sourceId,
    size,
	spriteNumber, redSpriteNumber,
	vlWidth,vlHeight,srcWidth,srcHeight,
	tempSprLocationClicked,redSprNumberOnCreation,
	repetitions, difficulty = 3, puzzleMovingMethod = 1,
    irf, jrf, tempTime;
	Button buttonSetWallpaper;
	Boolean isEmpty = false, clicked = false, redOn = false, playStarted = false, puzzleSolved = false;
	Rect srcRect, targetRect, redFrameRect, dstRec, tempRectClicked, dstRF, srcRF, srcEF;
	Sprite1 temSprite;
	private SurfaceHolder holder;
    Bitmap redframe, emptyFrame;
    MainActivity mainRefrence;
    private long lastClick;
    int movesCounter = 0;
    private boolean mGameIsNotRunning = true;


    public GameV1(Context mContext, MainActivity main) {
        super(mContext);
        mainRefrence = main;
        buttonSetWallpaper = (Button) findViewById(R.id.buttonWallpaper);
        gameLoopThread = new GameLoop(this);
        redframe = BitmapFactory.decodeResource(getResources(), R.drawable.marker);
        emptyFrame = redframe;
        // Both source rectangles span the whole marker bitmap, so it is stretched over the target
        // cell when drawn.
        srcRF = giveRectangle(0, 0, redframe.getWidth(), redframe.getHeight());
        srcEF = giveRectangle(0, 0, emptyFrame.getWidth(), emptyFrame.getHeight());
        irf = 1;
        jrf = 1;

        holder = getHolder();
        // Losing the surface pauses the loop instead of ending it, and a new surface calls
        // start(), which resumes that same thread.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                gameLoopThread.setMPaused(true);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
        });
    }

    public void start() {
        if (mGameIsNotRunning) {
            gameLoopThread.setRunning(true);
            gameLoopThread.start();
            mGameIsNotRunning = false;
        } else {
            gameLoopThread.onResume();
        }
    }

    /**
     * run() leaves its loop after the current pass.
     */
    public void StopView() {
        if (gameLoopThread != null) {
            gameLoopThread.setRunning(false);
        }

    }

    public void RestartView() {
        if (gameLoopThread == null) {
            gameLoopThread.setRunning(true);
            gameLoopThread.start();
        }
    }

	/**
	 * Resets the move count and any pending selection; passing true arms the loop's timer, which
	 * starts on the next frame.
	 */
	public void setPlayStarted(Boolean setter) {
        playStarted = setter;
        gameLoopThread.setTimer(playStarted);
        puzzleSolved = false;
        redOn = false;
        movesCounter = 0;
    }

    public Boolean getPlayStarted() {
        return playStarted;
    }

	public void setGameModeFirst(int setter){
		puzzleMovingMethod = setter;
	}

    /**
     * The rebuild at the current difficulty runs on the loop thread, so pieces are recreated for
     * the new mode between frames.
     */
    public void setGameMode(int setter){
        puzzleMovingMethod = setter;
		gameLoopThread.setSpritesNumberChange(difficulty);
    }

	/**
	 * The value becomes the new difficulty when the loop next picks it up; the loop ignores 0 or
	 * less.
	 */
	public void setSpritesNumber(int setter){
        gameLoopThread.setSpritesNumberChange(setter);
    }

    public void setDifficulty(int setter) {
      difficulty = setter;
    }

    public int getDifficulty() {
        return difficulty;
    }

	/**
	 * The loop may scale the decoded bitmap to a vlWidth square, so vlWidthSet must run first.
	 */
	public void setSource(int setter) {
		gameLoopThread.setSourceBmp(BitmapFactory.decodeResource(getResources(), setter));
	}

    public void setCanvas(Canvas can) {
        canvas = can;
    }
	
	public void vlWidthSet(int vlWidthX) {
		vlWidth = vlWidthX;
        gameLoopThread.setViewWidth(vlWidth);
	}
	
	public void vlHeightSet(int vlHeightY) {
		vlHeight = vlHeightY;
        gameLoopThread.setViewHeight(vlHeight);
	}

	public int getSrcHeight() {
		return srcHeight;
	}

    public void deleteSprites() {
        spritesList.clear();
    }

	/**
	 * Puts each piece back in its home cell with the current bitmap and clears the blank; the list
	 * must already hold difficulty squared pieces. With vlWidth 700 and difficulty 3 cells are 233
	 * wide, so the right column ends at 699.
	 */
	public void setSpritesStartRectangle(){
		int k = 0;
		for (int j = 0; j < difficulty; j++){
		    for (int i = 0; i < difficulty; i++){
			    Rect dst = giveRectangle(vlWidth / difficulty * i, vlHeight / difficulty * j,
                        vlWidth / difficulty * (i + 1), vlHeight / difficulty * (j + 1));
			    spritesList.get(k).setNoEmptyFrame();
			    spritesList.get(k).setViewRect(dst);
                spritesList.get(k).setBmp(gameLoopThread.getSourceBmp());
			    spritesList.get(k).setSprLocation(k);
		      	k++;
			}
		}
	}
	
    /**
     * Pieces are appended, so the list must be cleared first. setRebuilding(false) lets the loop
     * thread continue after the rebuild.
     */
    public void createSpritesCall() {
    	int k = 0;
        // Cached for makeSprites, which cuts the bitmap with these sizes.
        srcWidth = gameLoopThread.getSourceBmpWidth();
        srcHeight = gameLoopThread.getSourceBmpHeight();
        for (int j = 0; j < difficulty; j++){
            for (int i = 0; i < difficulty; i++){
                spritesList.add(makeSprites(this, gameLoopThread.getSourceBmp(), i, j, k));
                k++;
            }
        }
        gameLoopThread.setRebuilding(false);

    }

    
    /**
     * The image cell and the screen cell use the same i and j, so a new piece starts at home with
     * location k = j*difficulty + i.
     */
    private Sprite1 makeSprites(GameV1 gameView, Bitmap bmp, int i, int j, int sprNumberOnCreation) {
    	Rect src = giveRectangle(srcWidth / difficulty * i, srcHeight / difficulty * j,
                srcWidth / difficulty * (i + 1), srcHeight / difficulty * (j + 1));
        Rect dst = giveRectangle(vlWidth / difficulty * i, vlHeight / difficulty * j,
        vlWidth / difficulty * (i + 1), vlHeight / difficulty * (j + 1));
        return new Sprite1(this, bmp, src, dst, sprNumberOnCreation);
    }

    private Rect giveRectangle(int x1, int y1, int x2, int y2) {
        return new Rect(x1, y1, x2, y2);
    }
    
    /**
     * Swaps every piece with a random other piece, and repeats until no two neighbours are still
     * in order and, in slide mode, the order can be solved. Neighbours are checked left-right
     * within a row and top-bottom within a column. One piece makes nextInt(0) throw.
     */
    public void randomizeList() {
    	int listSize = spritesList.size();
    	repetitions = 0;
    	Boolean mixed = false;
    	while (mixed == false){
    		// repetitions counts the full shuffle passes the loop needed.
    		repetitions++;
    		for (int i = 0; i < listSize; i++){
    			Rect temporaryRect = spritesList.get(i).getViewRect();
    			int tempSprLocation = spritesList.get(i).getSprLocation();
    			Random rnd = new Random();
    			int rndSpriteNmb;
    			do{
    				rndSpriteNmb = rnd.nextInt(listSize-1);
    			}
    			while (rndSpriteNmb == i); 
    			// The screen rect and the location are exchanged together so each piece's rect
    			// still matches its sprLocation.
    			spritesList.get(i).setViewRect(spritesList.get(rndSpriteNmb).getViewRect());
    			spritesList.get(i).setSprLocation(spritesList.get(rndSpriteNmb).getSprLocation());
    			spritesList.get(rndSpriteNmb).setViewRect(temporaryRect);
    			spritesList.get(rndSpriteNmb).setSprLocation(tempSprLocation);
    		}
    		mixed = true;
            //checking that no neighbouring sprites are still in order, horizontally or vertically
    		for (int i = 0; i <listSize-1; i++){
    			if (spritesList.get(i).getSprLocation() == spritesList.get(i+1).getSprLocation()-1)
    				mixed = false;
    			if ((i+2)%difficulty == 0) 
    				i++;
    		}
    		// Piece i and the piece whose home lies below it fail the check if piece i+difficulty
    		// is shown exactly one row below piece i.
    		for (int i = 0; i <listSize-difficulty; i++){
    			if (spritesList.get(i).getSprLocation() == spritesList.get(difficulty+i).getSprLocation()-difficulty)
    				mixed = false;
    		}
    		// In slide mode only half of all orders can be solved: the count of pieces out of order
    		// must have the parity of the row plus column of the blank's home.
    		if (puzzleMovingMethod == 2){
    			int parity = 0;
    			for (int i = 0; i < listSize; i++){
    				for (int j = i + 1; j < listSize; j++)
    					if (spritesList.get(i).getSprLocation() > spritesList.get(j).getSprLocation())
    						parity++;
    				// i is the home index of the piece shown in the last cell; with difficulty 3
    				// and i = 4 this adds 1 + 1 = 2.
    				if (spritesList.get(i).getSprLocation() == listSize-1)
    					parity += i/difficulty + i%difficulty;
    			}
    			if (parity%2 == 1)
    				mixed = false;
    		}
    	}
    }

    /**
     * The first tap selects a piece and shows the marker; a second tap on the same cell cancels,
     * and one on another cell swaps the two pieces' rects and locations and counts one move.
     */
    private void exchangeRect() {
    	if(redOn){
	    	// Compared by identity: rects are handed between pieces and never copied here, so each
	    	// cell keeps one Rect object.
	    	if (redFrameRect == tempRectClicked){
	    		redOn = false;
	    	}
	    	else{
		    	int redFramePosition = spritesList.get(redSpriteNumber).getSprLocation();
		    	int sprFramePosition = spritesList.get(spriteNumber).getSprLocation();
		    	
		    	spritesList.get(spriteNumber).setSprLocation(redFramePosition);
		    	spritesList.get(redSpriteNumber).setSprLocation(sprFramePosition);
		    	
	    		spritesList.get(spriteNumber).setViewRect(redFrameRect);
	    		spritesList.get(redSpriteNumber).setViewRect(tempRectClicked);
	    		redOn = false;
                movesCounter++;
	    	}
    	}
    	else{
    		redOn = true;
    		redFrameRect = tempRectClicked;
    		redSprNumberOnCreation = tempSprLocationClicked;
    		redSpriteNumber = spriteNumber;
    	}

        //checking if puzzle solved
        Boolean completed = true;
        // Runs after every tap, including a selecting tap, and reports a solved grid.
        for (int i =0; i< spritesList.size(); i++) {
            if (spritesList.get(i).getSprLocation() != i ) {
                completed = false;
            }
        }
        if (completed) {
            puzzleSolved();
        }
	}
    
    /**
     * The blank is whichever piece now sits in the last cell; every other piece is told it is not
     * blank, so an earlier blank is cleared.
     */
    public void redCornerRectangleSet() {
    	int listSize = spritesList.size();
    	for(int i = 0; i< listSize; i++){
    		if (spritesList.get(i).getSprLocation() == listSize-1) {
                spritesList.get(i).setEmptyFrame(emptyFrame, srcEF, true);
            } else {
                spritesList.get(i).setEmptyFrame(emptyFrame, srcEF, false);
            }
    	}
    }

//sliding puzzle
    private void exchangeRectSlide(){
    	// If no piece is blank zeroNumber stays 10000, and for grids smaller than that the move
    	// test fails.
    	int rectSprRedNumber = 0, listSize = spritesList.size(), zeroNumber = 10000;
        Rect tempRectEpty = null;
        for (int i = 0; i<listSize; i++){
    		if (spritesList.get(i).isEmptyFrame()){
				zeroNumber = spritesList.get(i).getSprLocation();
				tempRectEpty = spritesList.get(i).getViewRect();
				rectSprRedNumber = i;
				
    		}
    	}
    	// The blank must be one column away in the same row, or one row away. With difficulty 3 a
    	// tap on cell 2 with the blank on 3 is refused as a row wrap, as is a tap on 3 with the
    	// blank on 2, while a tap on 1 with the blank on 4 moves.
    	if ((zeroNumber != tempSprLocationClicked) &&!((zeroNumber%difficulty == 0)&&(zeroNumber == tempSprLocationClicked+1)) &&!(((zeroNumber+1)%difficulty == 0)&&(zeroNumber == tempSprLocationClicked-1)) && ((zeroNumber == tempSprLocationClicked +1) ||(zeroNumber  == tempSprLocationClicked -1) || (zeroNumber  == tempSprLocationClicked + difficulty)||(zeroNumber  == tempSprLocationClicked - difficulty))){
    		spritesList.get(rectSprRedNumber).setViewRect(tempRectClicked);
    		spritesList.get(rectSprRedNumber).setSprLocation(tempSprLocationClicked);
    		spritesList.get(spriteNumber).setViewRect(tempRectEpty);
            spritesList.get(spriteNumber).setSprLocation(zeroNumber);
            movesCounter ++;
    	}

        Boolean completed = true;
        for (int i =0; i < listSize; i++) {
            if (spritesList.get(i).getSprLocation() != i ) {
                completed = false;
            }
        }
        if (completed) {
            // The blank piece is drawn as its own image part again, so the full picture shows when
            // solved.
            spritesList.get(rectSprRedNumber).setFinalRactangle();
            puzzleSolved();
        }
    }

	@Override
	public void onDraw(Canvas canvas) {
        int textSize = vlWidth/12;
		canvas.drawColor(Color.BLACK);
        if (!spritesList.isEmpty())
            {
                for (Sprite1 spriteX : spritesList) {
                    spriteX.onDraw(canvas);
                }
            }
        // Elapsed milliseconds become whole seconds; the time shows only from 1 second on.
        tempTime = (int) gameLoopThread.getPlayTime()/1000;
         if(playStarted) {
             Paint mPaint = new Paint();
             mPaint.setColor(Color.WHITE);
             mPaint.setTextSize(textSize);
             if (tempTime > 0) {
                 canvas.drawText("Time " +returnTimeOfPlay(tempTime), (int)(textSize*1.3), (int)(textSize*1.3), mPaint);
               }
         }

        if(puzzleSolved){

        }
		if (redOn == true) {
			canvas.drawBitmap(redframe, srcRF, redFrameRect, null);
		}
	}

    /**
     * Gives m:ss below an hour, else h:m:ss with minutes unpadded: 9 gives "0:09", 65 gives
     * "1:05", 3725 gives "1:2:05".
     */
    private String returnTimeOfPlay(int tempTime) {
        String timer = null;
        if (tempTime%60 < 10) {
            if (tempTime < 60) {
                timer = "0:0"+tempTime;
            } else if (tempTime < 3600) {
                timer = tempTime/60+":0"+tempTime%60;
            } else {
                timer = tempTime/3600+":"+tempTime%3600/60+":0"+tempTime%3600%60%60;
            }
        } else {
            if (tempTime < 60) {
                timer = "0:"+tempTime;
            } else if (tempTime < 3600) {
                timer = tempTime/60+":"+tempTime%60;
            } else {
                timer = tempTime/3600+":"+tempTime%3600/60+":"+tempTime%3600%60%60;
            }
        }
        return timer;
    }

    /**
     * Clears playStarted so taps are ignored from now on; the reported time is tempTime from the
     * last drawn frame.
     */
    private void puzzleSolved() {
        playStarted = false;
        gameLoopThread.setTimer(false);
        puzzleSolved = true;
        mainRefrence.viewOrderChanger(true);
        mainRefrence.setBtnVisibility(true);
        String stringTime = "your time is " + returnTimeOfPlay(tempTime);
        String stringMoves = "in " + movesCounter + " moves";
        mainRefrence.displayResults(stringTime,stringMoves);
    }

    /**
     * Stops play and the timer like puzzleSolved, but reports nothing to MainActivity.
     */
    public void inGameBackHit() {
        playStarted = false;
        gameLoopThread.setTimer(false);
        puzzleSolved = true;
    }

    @Override  
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the holder lock that the loop holds while drawing, so a move never changes pieces
        // in mid-frame; only ACTION_DOWN during play acts, and the event is always consumed.
        synchronized (getHolder()) {
            if (playStarted) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (puzzleMovingMethod) {
                        case 1:
                            // Searches from the end of the list and stops at the first hit.
                            for (int i = spritesList.size() - 1; i >= 0; i--) {
                                Sprite1 sprite = spritesList.get(i);
                                // check for collision
                                if (sprite.isCollition(event.getX(), event.getY())) {
                                    tempRectClicked = sprite.getViewRect();
                                    tempSprLocationClicked = sprite.getSprLocation();
                                    spriteNumber = i;
                                    exchangeRect();
                                    break;
                                }
                            }
                            break;
                        case 2:
                            for (int i = spritesList.size() - 1; i >= 0; i--) {
                                Sprite1 sprite = spritesList.get(i);
                                // check for collision
                                if (sprite.isCollition(event.getX(), event.getY())) {
                                    tempRectClicked = sprite.getViewRect();
                                    tempSprLocationClicked = sprite.getSprLocation();
                                    spriteNumber = i;
                                    exchangeRectSlide();
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
            return true;
        }
    }

    void timer() {
        Thread cdt = new Thread() {
            @Override public void run() {

            }
        };
        cdt.start();
    }
}
