package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;
import unnamed.ExitScreen;

/**
 * The main menu has two states. With inSubMenu false it shows the fixed button layout. With
 * inSubMenu true it shows the MenuModel sub-menu and a back button.
 */
public final class MainMenuCanvas extends Canvas {
    /* A reference to the splash screen to return back towards */

    public SplashCanvas splash;
    private GameScreen gameScreen;
    public MenuModel model;
    public GameCanvas game;
    private InfoScreen infoScreen;
    public LevelSelectScreen levelSelectScreen;
    private OptionsScreen optionsScreen;
    public Progress progress;
    private boolean inSubMenu;
    private boolean soundOn = true;
    public static boolean playing = false;

    private ExitScreen exitScreen;
    private static boolean initialized = false;
    /* Timer that periodically refreshes the menu while it is shown */
    private Timer refreshTimer;
    private int adCounter = 0;

    /**
     * Initialise the new menu canvas and the screens it leads to.
     * 
     * @param splash
     *            a reference to the splash screen to return back towards.
     */
    public MainMenuCanvas(SplashCanvas splash) {
        /* The menu canvas always occupies the full screen */
        this.splash = splash;
        setFullScreenMode(true);
        model = new MenuModel();
        gameScreen = new GameScreen(this);
        infoScreen = new InfoScreen(this);
        progress = new Progress(this);
        levelSelectScreen = new LevelSelectScreen(this);
        optionsScreen = new OptionsScreen(this);
        game = new GameCanvas(this);
        // The sound button starts from the saved setting, which the game's store holds.
        game.recordStore.loadSetting();
        soundOn = SettingsStore.musicOn;
        exitScreen = new ExitScreen(this);
    }

    /**
     * This is called to reset the game state and display the main menu.
     */
    public final void showMainMenu() {
        /* Stop any game timer that is running */
        game.stopTimer();
        /* Reset any game-related states */
        inSubMenu = false;
        // The ad press flags are cleared so that a press left over from another screen cannot open
        // an ad here.
        playing = false;
        AdManager.setTopPressed(false);
        AdManager.setBottomPressed(false);

        System.out.println("in main menu...");
        /* Start the menu timer */
        startTimer();
        /* Display the menu */
        splash.midlet.showScreen(this);


    }

    /**
     * Paint the display. This shows either the main menu buttons or the
     * opened sub-menu with a back button, followed by the ads.
     * 
     * @param g
     *            a Graphics object used to paint
     */
    protected final void paint(Graphics g) {
        /* Clear the screen to a solid background */
        g.setColor(0xffffff);
        // The white fill shows wherever the centred background does not cover the screen.
        g.fillRect(0, 0, getWidth(), getHeight());

        g.drawImage(ImageAssets.background,getWidth() / 2, getHeight() / 2,
                Graphics.VCENTER | Graphics.HCENTER);

        if (inSubMenu) {
            model.paint(g);
            g.drawImage(ImageAssets.back, getWidth(), getHeight(),
                    Graphics.BOTTOM | Graphics.RIGHT);
        } else {
            // The Play button's left edge is at x = 2 and its bottom is 10 px above the vertical
            // centre. The Play hit test in pointerReleased uses the same numbers, so change both
            // together.
            g.drawImage(ImageAssets.play, 2, getHeight() / 2
                    - ImageAssets.play.getHeight()-10,Graphics.TOP|Graphics.LEFT);
            // Bottom row: h is the height of menuButtons[0], and each button's bottom edge sits at
            // height − 1.5h. The row therefore spans height − 2.5h to height − 1.5h. With h = 40
            // on a 320 px screen, that is y = 220 to 260. The columns start at 0, w + 5 and 2(w +
            // 5).
            g.drawImage(ImageAssets.menuButtons[2],0,
                    getHeight() - (2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2),
                    Graphics.BOTTOM| Graphics.LEFT);
                    
                    // menuButtons[0] is drawn while soundOn is true and menuButtons[1] while it is
                    // false. Both use the same slot.
                    if(soundOn){
                         g.drawImage(ImageAssets.menuButtons[0], ImageAssets.menuButtons[0].getWidth()+5,
                                getHeight() - (2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 ),
                                Graphics.BOTTOM| Graphics.LEFT);
                    }else{
                         g.drawImage(ImageAssets.menuButtons[1], ImageAssets.menuButtons[0].getWidth()+5,
                                getHeight() - (2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 ),
                                Graphics.BOTTOM| Graphics.LEFT);
                    }
          g.drawImage(ImageAssets.menuButtons[4], 2 * (ImageAssets.menuButtons[0].getWidth() + 5),
                    getHeight() - (2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 ),
                    Graphics.BOTTOM| Graphics.LEFT);         
         
          // The right-hand column sits 5 px above and 5 px below the centre line, anchored to the
          // right edge.
          g.drawImage(ImageAssets.menuButtons[5],getWidth(),getHeight()/2-5,Graphics.RIGHT|Graphics.BOTTOM);
          g.drawImage(ImageAssets.menuButtons[3],getWidth(), getHeight()/2+5, Graphics.RIGHT|Graphics.TOP);
            
        }
        // The clip is reset to the whole canvas so that the top and bottom ads are not cut off by
        // any clip left from the drawing above.
        g.setClip(0, 0, getWidth(), getHeight());
        AdManager.setLayout(getWidth(), getHeight(), 2,getHeight()-2);
        AdManager.load(Strings.adConfig);
        AdManager.drawTop(g);
        AdManager.drawBottom(g);
    }

    /**
     * Carry out an action related to the menu. This causes the appropriate
     * screen or sub-menu to be shown.
     * 
     * @param menuSelection
     *            which menu option to perform
     */
    private void handleMenuAction(int menuSelection) {
        // Sub-menu indices: 0 opens the play screen with the game menu, 1 shows the about text
        // and 2 shows the help text.
        if (inSubMenu) {
            if (menuSelection == 0) {
                playing = true;

                model.setMenu(Strings.gameMenu, ImageAssets.menuBar1, ImageAssets.menuBar, 0, getWidth(), 0, getHeight());
                splash.midlet.showScreen(splash.playScreen);
            }else if (menuSelection == 1) {// AboutUs
                // Resetting the shared scroll state makes the info screen start at the top of the
                // new text.
                ScrollState.position = 0;
                ScrollState.offset = 0;

                infoScreen.setText(" >     Ant Crusher >     Licence Version 2.0.0 >     Powered by Acme Games Co. >      >     Email: info@acmegames.example >     Support: support@acmegames.example >     Sales: sales@acmegames.example >      >     All Rights Reserved" + " >     www.acmegames.example" +
                        " >      >      >        ");
                splash.midlet.showScreen(infoScreen);

            }else if (menuSelection == 2) {// Help
                
                ScrollState.position = 0;
                 ScrollState.offset = 0;

                 infoScreen.setText(Strings.helpText);
                splash.midlet.showScreen(infoScreen);
                
            }
        } else {
            // Main-screen indices: 0 starts a new game, 1 opens options, 2 opens the external
            // games page, 3 opens the sub-menu and 4 exits.
            if (menuSelection == 0) {
                /*
                 * User has requested to play the game and a new game should be
                 * played.
                 */
               
	                progress.reset();
	                // The menu refresh timer is stopped before leaving, and the first level is
	                // always unlocked after a reset.
	                this.stopTimer();
	                Progress.unlockedLevels[0] = true;
	                game.roundScore=0;
	                game.totalScore=0;
	                // Loading the stored setting first ensures that the musicOn check below
	                // reflects the saved value.
	                game.recordStore.loadSetting();
	                if(SettingsStore.musicOn){
	                    game.audio.play();
	                }
	                optionsScreen.reset();
	                splash.midlet.showScreen(gameScreen);

            }    else if (menuSelection == 1) {
                levelSelectScreen.refresh();
                optionsScreen.refresh();
                // Options always opens inactive with its first item selected.
                OptionsScreen.active = false;
                optionsScreen.selectedIndex = 0;
                splash.midlet.showScreen(optionsScreen);

            }    else if (menuSelection == 2) {// moreGames
            	// platformRequest can throw. The exception is printed, and the menu stays on
            	// screen.
            	try {
            		 splash.midlet.platformRequest("http://www.acmegames.example/wap/index.aspx?Appid=YOUR_APP_ID&Cid=10000");
            	} catch(Exception r)	{
            		r.printStackTrace();
            	}
            } else if (menuSelection == 3) {
                /* The sub-menu is shown */
                inSubMenu = true;

                model.setMenu(Strings.infoMenu,ImageAssets.menuBar1,ImageAssets.menuBar,0,getWidth(),0,getHeight());
                splash.midlet.showScreen(this);
           } else if (menuSelection == 4) {
            	// ExitScreen.enabled decides whether to ask for confirmation first or end the
            	// MIDlet at once.
            	if(ExitScreen.enabled){
            		 splash.midlet.showScreen(exitScreen);
            	}else{
            		splash.midlet.destroyApp(true);
            	}
            }
        }

    }

    /**
     * Processes pen down (or mouse down) events for a menu. This clearly only
     * occurs if the current device is touch-sensitive, and will not occur
     * anywhere if a device does not have a pointer.
     * 
     * @param x
     *            the x coordinate of the pen down event
     * @param y
     *            the y coordinate of the pen down event
     */
    protected final void pointerPressed(int x, int y) {
    	
     
        /* Determine which menu item is at these coordinates */
        model.press(x,y);
        // A press only marks an ad as pressed, and the ad opens on release. A press outside both
        // bands clears both marks.
        if (y > 0 && y < AdManager.getTopHeight()) {
            if (AdManager.hasTopAd()) {
                AdManager.setTopPressed(true);
                AdManager.setBottomPressed(false);
            }

        } else if (y > getHeight() - AdManager.getBottomHeight() && y < getHeight()) {

            if (AdManager.hasBottomAd()) {
                AdManager.setBottomPressed(true);
                AdManager.setTopPressed(false);
            }
        } else {
            AdManager.setBottomPressed(false);
            AdManager.setTopPressed(false);
        }
       
        /* Force an immediate repaint to refresh the highlighted item */
        repaint();
    }

    /**
     * Process pen released (or mouse up) events for a menu. This clearly only
     * occurs if the current device is touch-sensitive, and will not occur
     * anywhere if a device does not have a pointer.
     * 
     * @param x
     *            the x coordinate of the pen released event
     * @param y
     *            the y coordinate of the pen released event
     */
    protected final void pointerReleased(int x, int y) {
     
        // The ad opens only if the matching press was also recorded in the same band.
        if (y > 0 && y < AdManager.getTopHeight()) {
            if (AdManager.topPressed) {

                AdManager.openTopAd();
                AdManager.setTopPressed(false);
            }
        } else if (y > getHeight() - AdManager.getBottomHeight()
                                && y < getHeight()) {
        	
            if (AdManager.bottomPressed) {
                AdManager.openBottomAd();
                AdManager.setBottomPressed(false);
            }

        }

        // In the sub-menu, a release in the bottom-right corner returns to the main screen. Any
        // other release is dispatched by model.selected.
        if (inSubMenu) {
        	model.release(x, y);
        	if((x>getWidth()-ImageAssets.pauseMenuButtons[0].getWidth()&&x<getWidth())
        			&&(y>getHeight()-ImageAssets.pauseMenuButtons[0].getHeight()&&y<getHeight())      			)
        	{
        		showMainMenu();
        		
        	}
        	else{
	        	model.release(x, y);
	        	handleMenuAction(model.selected);
        	}
        } else {
        	// Each hit box below mirrors a drawing position in paint, so layout changes must be
        	// made in both places.
        	if(x>0&&x<ImageAssets.play.getWidth()
        			&&y>getHeight()/2-ImageAssets.play.getHeight()-10
        			&&y<getHeight()/2-ImageAssets.play.getHeight()-10 + ImageAssets.play.getHeight()){
        		handleMenuAction(0);
        		System.out.println("playe1111111111111");
        	}else
        	if(x>getWidth()-ImageAssets.menuButtons[0].getWidth()
        			&&x<getWidth()
        			&&y<getHeight()/2
        			&&y>getHeight()/2-ImageAssets.menuButtons[0].getHeight()-5 ){
			handleMenuAction(2);
		
		}else if(x>getWidth()-ImageAssets.menuButtons[0].getWidth()
	        	&&x<getWidth()
	        	&&y>getHeight()/2
	        	&&y<getHeight()/2+ImageAssets.menuButtons[0].getHeight()+5 ){
			handleMenuAction(1);
		
		}else if(x>0&&x<ImageAssets.menuButtons[0].getWidth()
        			&&y<getHeight()-(2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 )
        			&&y>getHeight()-(2 * ImageAssets.menuButtons[0].getHeight())-(ImageAssets.menuButtons[0].getHeight() / 2 ) ){
			handleMenuAction(3);
		
		}else if( x>ImageAssets.menuButtons[0].getWidth()+5&&x<ImageAssets.menuButtons[0].getWidth()*2 +5
        			 &&y<getHeight()-(2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 )
        			&&y>getHeight()-ImageAssets.menuButtons[0].getHeight()-(2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 )
           			){
			// This flips the sound flag and saves the new value at once.
			if(soundOn){
            		game.recordStore.saveSetting(false);
            		soundOn = false;
            	}else{
            		game.recordStore.saveSetting(true);
            		soundOn = true;
            	}
		
		}else if( x>(2 * ImageAssets.menuButtons[0].getWidth())+10&&x<(3 * ImageAssets.menuButtons[0].getWidth()) +10
      			 &&y<getHeight()-(2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 )
     			&&y>getHeight()-ImageAssets.menuButtons[0].getHeight()-(2 * ImageAssets.menuButtons[0].getHeight())+(ImageAssets.menuButtons[0].getHeight() / 2 )
         			){
			handleMenuAction(4);
		
		}
           
        }

        /* Set the current state back to normal */
        AdManager.setBottomPressed(false);
        AdManager.setTopPressed(false);
        repaint();
    }

    /**
     * Process pointer dragged events for a menu. This clearly only occurs if
     * the current device is touch-sensitive, and will not occur anywhere if a
     * device does not have a pointer.
     * 
     * @param x
     *            the x coordinate of the pen down event
     * @param y
     *            the y coordinate of the pen down event
     */
    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Start the timer that refreshes the menu, if it is not running yet.
     */
    private void startTimer() {
        // This does nothing while a timer exists, so calling it from showMainMenu and again from
        // showNotify does not schedule the task twice.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            MenuRefreshTask refreshTask = new MenuRefreshTask(this);
            refreshTimer.schedule(refreshTask, 500L, 1000L);
        }
    }

    /**
     * Stop any timers that are running
     */
   protected final void hideNotify() {
        // The refresh timer runs only while the canvas is shown. showNotify starts it again.
        stopTimer();
        super.hideNotify();
    }

    /**
     * Restart the timer for the menu if that is now being shown
     */
   protected final void showNotify() {
        startTimer();
        super.showNotify();
    }

    /**
     * Counts timer ticks and periodically requests updated ads.
     */
   public final void refreshAds() {
        adCounter++;
        // Ads are requested on ticks 30, 60, 90 and so on, which is about every 30 s with the
        // one-second refresh.
        if (adCounter > 20) {
            if ((adCounter % 30) == 0) {
                System.out.println("---In Mainmenu Requesting for updated Ads----");
                AdManager.requestAds();
            }
        }
    }
    
    
    /**
     * Stop the menu timer if it is running.
     */
    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }
}
