/*
 * Runs a picture puzzle that can also set its pictures as the wallpaper. The first page is a grid
 * of thumbnail buttons. Tapping one records its 1-based index in clicked and moves to the game
 * page. Play builds the single GameV1 view on first use and only reshuffles it afterwards. The
 * first flag decides whether the difficulty and mode dialogs call the first-time setters or the
 * later ones. pageCounter tracks which page is shown so the back button can return from the game
 * to the grid.
 */
package com.zallafen.asiangirlspuzzlewallpaperart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;

/**
 * WrongCall is suppressed because the Play handler calls gameView.onDraw(canvas) directly.
 */
@SuppressLint("WrongCall")
public class MainActivity extends Activity {
	
	/**
	 * Container that gets the game view added on first Play; its measured size is passed to the
	 * game view.
	 */
	LinearLayout viewLayout;
	View viewFrameLayoutContainer;
	/**
	 * viewCanvasLayout and viewButtonsLayout are swapped in z-order by viewOrderChanger.
	 */
	View viewCanvasLayout;
	View viewButtonsLayout;
	ViewFlipper VF;
	GameV1 gameView;
	Button buttonPlay;
	Button buttonDifficulty;
	Button buttonGameMode;
	Button buttonSetWallpaper;
	Button btn1;
	Button btn011, btn012, btn013;
	Button btn021, btn022, btn023;
	Button btn031, btn032, btn033;
	Button btn041, btn042, btn043;
	Button btn051, btn052, btn053;
	Button btn061, btn062, btn063;
	Button btn071, btn072, btn073;
	/**
	 * Holds the activity itself so the dialog builders inside anonymous listeners can use it.
	 */
	Context context;
	TextView textViewDifficulty;
	TextView tv2;
	TextView textViewCongrats;
	TextView textViewTime;
	TextView textViewMoves;	
	Canvas canvas;
	
	String difficultyString;
	String gameModeString;
	
	/**
	 * 1-based picture index; every lookup subtracts 1, so thumbnail button n uses
	 * pictureNamesIDs[n-1].
	 */
	int clicked = 1;
	/**
	 * Read on the first Play rather than in onCreate, since views have no size before layout.
	 */
	int vlWidth; // Initial width
	int vlHeight; // Initial height
	/**
	 * Parallel arrays of drawable IDs: entry i of each belongs to the same picture.
	 */
	int[] thumbNamesIDs; 
	int[] pictureNamesIDs; 
	int difficulty;
	
	Rect src;
	Rect dst;
	/**
	 * Screen size in pixels, used as the wallpaper target size.
	 */
	Integer dstWidth;
	Integer dstHeight;

	Boolean play = true;

	/**
	 * True until the first Play creates the puzzle; until then, settings go through setDifficulty
	 * and setGameModeFirst instead of setSpritesNumber and setGameMode.
	 */
	Boolean first = true;

	// Here will be the thumbnails names
	String[] thumbsNames = new String[]{"thumb01", "thumb02", "thumb03", "thumb04", "thumb05", "thumb06", "thumb07", 
			"thumb08", "thumb09","thumb10"	,"thumb11","thumb12","thumb13","thumb14","thumb15","thumb16","thumb17",
			"thumb18","thumb19","thumb20","thumb21"};

	// Here will be the wallpapers names
	String[] pictureNames = new String[]{"img01", "img02", "img03", "img04", "img05", "img06", "img07", 
			"img08", "img09","img10","img11","img12","img13","img14","img15","img16","img17",
			"img18","img19","img20","img21"};
	
	// alert dialog difficulty menu content
	final CharSequence[] difficulty_selection = {"3 x 3 easy", "4 x 4 medium", "5 x 5 advanced", "6 x 6 hard"};
	// alert dialog game mode menu content
	final CharSequence[] gameMode_selection = {"swap", "slide"};
	/**
	 * 1 is swap and 2 is slide, which is the gameMode_selection index plus one.
	 */
	int gameMode = 1;
	
	
	/**
	 * Ad object whose lifecycle is driven from onResume, onPause and onBackPressed.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * 0 while the thumbnail grid is shown, 1 after a thumbnail has opened the game page.
	 */
	Integer pageCounter = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		StartAppAd.showSplash(this, savedInstanceState);
		StartAppAd.showSplash(this, savedInstanceState,
		    new SplashConfig()
		        .setTheme(SplashConfig.Theme.SKY)
		        .setAppName("Asian Girls Art\n Wallpaper \n Puzzle")
		        .setLogo(R.drawable.smallicon));   
		
		
		// Must run before any findViewById below, which would otherwise find no views.
		setContentView(R.layout.activity_main);
		StartAppAd.showSlider(this);
		context = this;
		VF = (ViewFlipper) findViewById(R.id.viewFlipper1);
		viewLayout = (LinearLayout) findViewById(R.id.canvasLayout);
		
		textViewDifficulty = (TextView) findViewById(R.id.textViewDifficulty);
		textViewCongrats = (TextView) findViewById(R.id.textViewCongrats);
		textViewTime = (TextView) findViewById(R.id.textViewTime);
		textViewMoves = (TextView) findViewById(R.id.textViewMoves);
		viewFrameLayoutContainer = findViewById(R.id.vFrameLayoutContainer);
		viewCanvasLayout = findViewById(R.id.vCavasLayout);
		viewButtonsLayout = findViewById(R.id.vButtonsLayout);
		
		
		buttonPlay = (Button) findViewById(R.id.buttonPlay);
		buttonDifficulty = (Button) findViewById(R.id.buttonDifficulty);
		buttonGameMode = (Button) findViewById(R.id.buttonGameMode);
		buttonSetWallpaper = (Button) findViewById(R.id.buttonWallpaper);
		// Hidden until setBtnVisibility(true) is called; View.INVISIBLE still keeps its layout
		// space.
		buttonSetWallpaper.setVisibility(View.INVISIBLE);
		
		// Thumbnail buttons declaration
		btn011 = (Button) findViewById(R.id.bt011);
		btn012 = (Button) findViewById(R.id.bt012);
		btn013 = (Button) findViewById(R.id.bt013);
		btn021 = (Button) findViewById(R.id.bt021);
		btn022 = (Button) findViewById(R.id.bt022);
		btn023 = (Button) findViewById(R.id.bt023);
		btn031 = (Button) findViewById(R.id.bt031);
		btn032 = (Button) findViewById(R.id.bt032);
		btn033 = (Button) findViewById(R.id.bt033);
		btn041 = (Button) findViewById(R.id.bt041);
		btn042 = (Button) findViewById(R.id.bt042);
		btn043 = (Button) findViewById(R.id.bt043);
		btn051 = (Button) findViewById(R.id.bt051);
		btn052 = (Button) findViewById(R.id.bt052);
		btn053 = (Button) findViewById(R.id.bt053);
		btn061 = (Button) findViewById(R.id.bt061);
		btn062 = (Button) findViewById(R.id.bt062);
		btn063 = (Button) findViewById(R.id.bt063);
		btn071 = (Button) findViewById(R.id.bt071);
		btn072 = (Button) findViewById(R.id.bt072);
		btn073 = (Button) findViewById(R.id.bt073);
		
		// Accuring the proportions to the buttons
		
		DisplayMetrics dmetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dmetrics);

		// Thumbnail height is half the screen width, e.g. a 1080 px wide screen gives 540 px tall
		// buttons.
		int buttonHeight = dmetrics.widthPixels / 2;
		dstHeight = dmetrics.heightPixels;
		dstWidth = dmetrics.widthPixels;
		
		//Getting the thumbnails names and wallpapers names 
		thumbNamesIDs = new int[thumbsNames.length];
		// Sized by thumbsNames.length, so pictureNames needs at least as many entries; both arrays
		// hold 21.
		pictureNamesIDs = new int[thumbsNames.length];
		for (int i=0 ; i < thumbsNames.length; i++) {
			// getIdentifier resolves the drawable by name at run time and returns 0 when no
			// resource has that name.
			thumbNamesIDs[i] = getResources().getIdentifier(thumbsNames[i], "drawable", "com.zallafen.asiangirlspuzzlewallpaperart");
			pictureNamesIDs[i] = getResources().getIdentifier(pictureNames[i], "drawable", "com.zallafen.asiangirlspuzzlewallpaperart");
		}
		//        Thumbs Width/Height adjusting;
		ViewGroup.LayoutParams params011 = btn011.getLayoutParams();
		ViewGroup.LayoutParams params012 = btn012.getLayoutParams();
		ViewGroup.LayoutParams params013 = btn013.getLayoutParams();
		ViewGroup.LayoutParams params021 = btn021.getLayoutParams();
		ViewGroup.LayoutParams params022 = btn022.getLayoutParams();
		ViewGroup.LayoutParams params023 = btn023.getLayoutParams();
		ViewGroup.LayoutParams params031 = btn031.getLayoutParams();
		ViewGroup.LayoutParams params032 = btn032.getLayoutParams();
		ViewGroup.LayoutParams params033 = btn033.getLayoutParams();
		ViewGroup.LayoutParams params041 = btn041.getLayoutParams();
		ViewGroup.LayoutParams params042 = btn042.getLayoutParams();
		ViewGroup.LayoutParams params043 = btn043.getLayoutParams();
		ViewGroup.LayoutParams params051 = btn051.getLayoutParams();
		ViewGroup.LayoutParams params052 = btn052.getLayoutParams();
		ViewGroup.LayoutParams params053 = btn053.getLayoutParams();
		ViewGroup.LayoutParams params061 = btn061.getLayoutParams();
		ViewGroup.LayoutParams params062 = btn062.getLayoutParams();
		ViewGroup.LayoutParams params063 = btn063.getLayoutParams();
		ViewGroup.LayoutParams params071 = btn071.getLayoutParams();
		ViewGroup.LayoutParams params072 = btn072.getLayoutParams();
		ViewGroup.LayoutParams params073 = btn073.getLayoutParams();

		params011.height = buttonHeight;
		params012.height = buttonHeight;
		params013.height = buttonHeight;
		params021.height = buttonHeight;
		params022.height = buttonHeight;
		params023.height = buttonHeight;
		params031.height = buttonHeight;
		params032.height = buttonHeight;
		params033.height = buttonHeight;
		params041.height = buttonHeight;
		params042.height = buttonHeight;
		params043.height = buttonHeight;
		params051.height = buttonHeight;
		params052.height = buttonHeight;
		params053.height = buttonHeight;
		params061.height = buttonHeight;
		params062.height = buttonHeight;
		params063.height = buttonHeight;
		params071.height = buttonHeight;
		params072.height = buttonHeight;
		params073.height = buttonHeight;

		btn011.setLayoutParams(params011);
		btn012.setLayoutParams(params012);
		btn013.setLayoutParams(params013);
		btn021.setLayoutParams(params021);
		btn022.setLayoutParams(params022);
		btn023.setLayoutParams(params023);
		btn031.setLayoutParams(params031);
		btn032.setLayoutParams(params032);
		btn033.setLayoutParams(params033);
		btn041.setLayoutParams(params041);
		btn042.setLayoutParams(params042);
		btn043.setLayoutParams(params043);
		btn051.setLayoutParams(params051);
		btn052.setLayoutParams(params052);
		btn053.setLayoutParams(params053);
		btn061.setLayoutParams(params061);
		btn062.setLayoutParams(params062);
		btn063.setLayoutParams(params063);
		btn071.setLayoutParams(params071);
		btn072.setLayoutParams(params072);
		btn073.setLayoutParams(params073);


		// Thumbnails go to the buttons in reading order, from btn011 at index 0 to btn073 at index
		// 20.
		btn011.setBackgroundResource(thumbNamesIDs[0]);
		btn012.setBackgroundResource(thumbNamesIDs[1]);
		btn013.setBackgroundResource(thumbNamesIDs[2]);
		btn021.setBackgroundResource(thumbNamesIDs[3]);
		btn022.setBackgroundResource(thumbNamesIDs[4]);
		btn023.setBackgroundResource(thumbNamesIDs[5]);
		btn031.setBackgroundResource(thumbNamesIDs[6]);
		btn032.setBackgroundResource(thumbNamesIDs[7]);
		btn033.setBackgroundResource(thumbNamesIDs[8]);
		btn041.setBackgroundResource(thumbNamesIDs[9]);
		btn042.setBackgroundResource(thumbNamesIDs[10]);
		btn043.setBackgroundResource(thumbNamesIDs[11]);
		btn051.setBackgroundResource(thumbNamesIDs[12]);
		btn052.setBackgroundResource(thumbNamesIDs[13]);
		btn053.setBackgroundResource(thumbNamesIDs[14]);
		btn061.setBackgroundResource(thumbNamesIDs[15]);
		btn062.setBackgroundResource(thumbNamesIDs[16]);
		btn063.setBackgroundResource(thumbNamesIDs[17]);
		btn071.setBackgroundResource(thumbNamesIDs[18]);
		btn072.setBackgroundResource(thumbNamesIDs[19]);
		btn073.setBackgroundResource(thumbNamesIDs[20]);



		//Thumbs clicks handlers
		btn011.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(1);
			} 
		} );
		btn012.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(2);
			} 
		} );
		btn013.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(3);
			} 
		} );
		btn021.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(4);
			} 
		} );
		btn022.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(5);
			} 
		} );
		btn023.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(6);
			} 
		} );
		btn031.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(7);
			} 
		} );
		btn032.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(8);
			} 
		} );
		btn033.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(9);
			} 
		} );
		btn041.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(10);
			} 
		} );
		btn042.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(11);
			} 
		} );
		btn043.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(12);
			} 
		} );
		btn051.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(13);
			} 
		} );
		btn052.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(14);
			} 
		} );
		btn053.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(15);
			} 
		} );
		btn061.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(16);
			} 
		} );
		btn062.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(17);
			} 
		} );
		btn063.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(18);
			} 
		} );
		btn071.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(19);
			} 
		} );
		btn072.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(20);
			} 
		} );
		btn073.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGameView(21);
			} 
		} );
		
		
		// One game view is created here and reused for every game; it joins the layout only on the
		// first Play.
		gameView = new GameV1(context, this);
		// A bare Canvas with no bitmap, used only for the direct onDraw call in the Play handler.
		canvas = new Canvas();
		
		// These defaults must agree with the initial textViewDifficulty text and with gameMode = 1.
		// The mode string begins with a space because it is appended directly after the difficulty
		// string.
		difficultyString = "3 x 3";
		// These defaults must agree with the initial textViewDifficulty text and with gameMode =
		// 1. The mode string begins with a space because it is appended directly after the
		// difficulty string.
		gameModeString = " Game mode: swap";
		textViewCongrats.setText("");
		textViewTime.setText("");
		textViewMoves.setText("");
		buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {    
                Bitmap bmap;
                // Decodes the full picture that was last chosen from the grid.
                bmap = BitmapFactory.decodeResource(getResources(), pictureNamesIDs[clicked-1]);
                //scaling to fit the dimensions of the device when the picture is taller than the screen
                if (bmap.getHeight() > dstHeight) {
                	bmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), 
                		pictureNamesIDs[clicked -1]), 
                		dstWidth, 
                		dstHeight, 
                		ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
               
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // A single offset step on each axis plus a screen-sized suggestion asks for a
                // wallpaper that matches one screen rather than a wider scrolling image.
                wallpaperManager.setWallpaperOffsetSteps(1, 1);
                wallpaperManager.suggestDesiredDimensions(dstWidth, dstHeight);
                // On IOException the handler returns early, so the button stays visible and no
                // toast appears.
                try {
				wallpaperManager.setBitmap(bmap);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
                // After a successful set the button is hidden again.
                setBtnVisibility(false);
        		Toast toast = Toast.makeText(getApplicationContext(), "Wallpaper set", Toast.LENGTH_SHORT);
        		toast.setGravity(Gravity.CENTER, 0, 0);
        		toast.show();
            }
        });
		
		buttonPlay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Marks play as started; the thumbnail and dialog handlers reset this to false.
				gameView.setPlayStarted(true);
				// The first Play passes the measured container size and the chosen picture, builds
				// the sprites, and adds the view. Later Plays skip this setup because
				// startGameView and the dialogs have already pushed any changes to the existing
				// view.
				if (first) {
					vlWidth = viewLayout.getWidth();
					vlHeight = viewLayout.getHeight();
					gameView.vlWidthSet(vlWidth);
					gameView.vlHeightSet(vlHeight);
					gameView.setSource(pictureNamesIDs[clicked -1]);
					gameView.createSpritesCall();
					gameView.onDraw(canvas);
					viewLayout.addView(gameView);				
					gameView.randomizeList();
					
					first = false;
				}
				else {
					gameView.randomizeList();
				}
				// Slide mode (gameMode 2) gets redCornerRectangleSet after each shuffle.
				if (gameMode == 2) {
					gameView.redCornerRectangleSet();
				}
				// Replaces the full-picture preview that startGameView set as the container
				// background.
				viewLayout.setBackgroundResource(R.drawable.blackfill);
				// Puts the canvas layer in front and hides the buttons layer.
				viewOrderChanger(false);	
			}
		});
		
		// The difficulty alert dialog
		textViewDifficulty.setText("3 x 3" + " Game mode: swap");
		buttonDifficulty.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("Choose difficulty")
				.setItems(difficulty_selection, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The item index maps to grid size index plus 3; for example, "5 x 5
						// advanced" at index 2 gives 5. Each case first stops play, then uses
						// setDifficulty before any game exists and setSpritesNumber once sprites
						// have been built.
						switch (which) {
						case 0:
							gameView.setPlayStarted(false);
							if (first) {
								gameView.setDifficulty(3);
							}
							else {
								gameView.setSpritesNumber(3);
							}
							difficultyString = "3 x 3";
							textViewDifficulty.setText(difficultyString + gameModeString);
							break;
						case 1:
							gameView.setPlayStarted(false);
							if (first) {
								gameView.setDifficulty(4);
							}
							else {
								gameView.setSpritesNumber(4);
							}				
							difficultyString = "4 x 4";
							textViewDifficulty.setText(difficultyString+ gameModeString);
							break;
						case 2:
							gameView.setPlayStarted(false);
							if (first) {
								gameView.setDifficulty(5);
							}
							else {
								gameView.setSpritesNumber(5);
							}
							difficultyString = "5 x 5";
							textViewDifficulty.setText(difficultyString + gameModeString);
							break;
							
						case 3:
							gameView.setPlayStarted(false);
							if (first) {
								gameView.setDifficulty(6);		
							}
							else {
								gameView.setSpritesNumber(6);
							}
							difficultyString = "6 x 6";
							textViewDifficulty.setText(difficultyString + gameModeString);
							break;
						
						default:
							break;
						}
						// which indexes difficulty_selection safely because the dialog items come
						// from that same array.
						Toast toast = Toast.makeText(getApplicationContext(), 
								"Ddifficulty : " +difficulty_selection[which], 
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);		
						toast.show();
						dialog.dismiss();
					}
				});
				AlertDialog alertdialog = builder.create();
				alertdialog.show();
			}
		});

		// The game mode alert dialog
		buttonGameMode.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("Choose game mode")
				.setItems(gameMode_selection, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 sets gameMode 1 (swap) and item 1 sets gameMode 2 (slide). The
						// label keeps the current difficulty text in front of the new mode text.
						switch (which) {
						case 0:
							gameView.setPlayStarted(false);
							gameMode = 1;
							if (first) {
								gameView.setGameModeFirst(1);
							}
							else {
								gameView.setGameMode(1);
							}
							gameModeString = " Game mode: swap";
							textViewDifficulty.setText(difficultyString + gameModeString);
							break;
						case 1:
							gameView.setPlayStarted(false);
							gameMode = 2;
							if (first) {
								gameView.setGameModeFirst(2);
							}
							else {
								gameView.setGameMode(2);
							}
							gameModeString = " Game mode: slide";
							textViewDifficulty.setText(difficultyString + gameModeString);
							break;
						default:
							break;
						}
						
						Toast toast = Toast.makeText(getApplicationContext(), 
								"Game mode : " +gameMode_selection[which], 
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);		
						toast.show();
						dialog.dismiss();
					}
				});
					
				AlertDialog alertdialog = builder.create();
				alertdialog.show();
			}
		});
	}

	/**
	 * Fills the three result labels; onCreate and onBackPressed clear them again.
	 */
	public void displayResults(String sTime, String sMoves) {
		textViewCongrats.setText("CONGRATULATIONS!");
		textViewTime.setText(sTime);
		textViewMoves.setText(sMoves);
	}
	/**
	 * Shows or hides the wallpaper button; INVISIBLE keeps its space in the layout.
	 */
	public void setBtnVisibility(Boolean visible) {
		if (visible) {
			buttonSetWallpaper.setVisibility(View.VISIBLE);
		}
		else buttonSetWallpaper.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * true raises and shows the buttons layer; false raises the canvas layer and hides the
	 * buttons. Both layers are invalidated so they redraw after the z-order changes.
	 */
	public void viewOrderChanger(Boolean btnVisible) {
		if (btnVisible) {
			viewButtonsLayout.bringToFront();
			viewCanvasLayout.invalidate();
			viewButtonsLayout.invalidate();
			viewButtonsLayout.setVisibility(View.VISIBLE);
			
		}
		else {
			viewCanvasLayout.bringToFront();
			viewCanvasLayout.invalidate();
			viewButtonsLayout.invalidate();
			viewButtonsLayout.setVisibility(View.INVISIBLE);			
		}	
	}
	
	
	/**
	 * i is 1-based. Before the first Play, only the preview background is set, since no sprites
	 * exist yet. After that, the existing view gets the new picture and is rebuilt at its current
	 * difficulty.
	 */
	void startGameView(int i){
		VF.setDisplayedChild(1);
		pageCounter = 1;
		// Pauses any running game before the picture changes.
		gameView.setPlayStarted(false);
		clicked = i;
		if (first) {
			viewLayout.setBackgroundResource(pictureNamesIDs[i-1]);
		}
		else {
			gameView.setSource(pictureNamesIDs[i-1]);
			gameView.setSpritesNumber(gameView.getDifficulty());
		}		
	}
	
	@Override
	public void onResume() {
	   // Passes the resume event on to the ad object after the superclass.
	   super.onResume();
	   startAppAd.onResume();
	}

	@Override
	public void onPause() {
	   // Passes the pause event on to the ad object after the superclass.
	   super.onPause();
	    startAppAd.onPause();
	}

	/**
	 * On the game page, back restores the button layer, clears the results, returns to the grid
	 * and shows an ad without closing the activity. On the grid, it shows an ad and then lets the
	 * default back handling finish the activity.
	 */
	@Override
	public void onBackPressed() {
		// The wallpaper button is hidden on every back press, whichever page is shown.
		buttonSetWallpaper.setVisibility(View.INVISIBLE);
		if (pageCounter == 1) {
			viewOrderChanger(true);
			textViewCongrats.setText("");
			textViewTime.setText("");
			textViewMoves.setText("");
			VF.setDisplayedChild(0);
			pageCounter = 0;
			startAppAd.showAd(); // show the ad
			startAppAd.loadAd(); // load the next ad
		}
		else {
			startAppAd.showAd(); // show the ad
			startAppAd.loadAd(); // load the next ad
		    super.onBackPressed();
		}
	}
}
