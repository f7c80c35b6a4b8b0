/*
 * Loads every image the game draws into static fields, so one construction fills them for the
 * whole program and other classes then read the fields directly; the instance itself holds
 * nothing. Loading runs top to bottom inside one try block, so the first resource that fails stops
 * everything after it, and fields not yet reached keep their earlier values (null on a first run).
 * Several button arrays share Image objects instead of loading the same file again. resizeImage
 * returns a scaled copy of one image.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * This class loads and holds all images and resources required
 * by the application.
 */
public final class ImageAssets {

        public static Image background;
        public static Image levelBackground;
        public static Image menuBar;
        public static Image menuBar1;
        public static Image bombAnimation;
        public static Image play;
        public static Image yesButton;
        public static Image noButton;
        public static Image home;
        public static Image back;
        public static Image levelPage;
        
        
        public static Image dialogBox;
      
        protected static Image unlock;
        protected static Image lock;
        protected static Image next;
        protected static Image[] menuButtons;
        protected static Image[] bugAnim;
        private static Image[] bugAnimRaw;
        protected static Image[] bugSprite;
        private static Image[] bugSpriteRaw;
        protected static Image star;
        protected static Image pause;
        protected static Image playNextButton;
        
        protected static Image lives;
        public static Image numbers;
        public static Image positive;
        public static Image negative;
        
    
        protected static Image[] pauseMenuButtons;
        protected static Image[] gameOverButtons;
        protected static Image[] winButtons;
        protected static Image[] pauseButtons;
        protected static Image[] soundToggleButtons;
        protected static Image[] confirmButtons;
	
        public static Image transparent;
           
        public static Image[] animation;
    /**
     * Load all images and resources.
     */
	protected ImageAssets(){
		try{
            
			// Slot order is fixed: 0 resume, 1 sound off, 2 home. soundToggleButtons below keeps
			// the same slots, with the sound-on image at 1.
			pauseButtons = new Image[3];
            pauseButtons[0] = Image.createImage("/resume.png");
            pauseButtons[1] = Image.createImage("/soundoff.png");
            pauseButtons[2] = Image.createImage("/home.png");
            
            soundToggleButtons = new Image[3];
            soundToggleButtons[0] = Image.createImage("/resume.png");
            soundToggleButtons[1] = Image.createImage("/soundon.png");
            soundToggleButtons[2] = Image.createImage("/home.png");
            
            pauseMenuButtons = new Image[3];
            pauseMenuButtons[0] = Image.createImage("/playnext.png");
            pauseMenuButtons[1] = Image.createImage("/retry.png");
            // This slot and the slots of the two arrays below reuse Image objects that are already
            // loaded, so they refer to the same images as the retry and home entries.
            pauseMenuButtons[2] = pauseButtons[2];

            gameOverButtons = new Image[2];
            gameOverButtons[0] = pauseMenuButtons[1];
            gameOverButtons[1] = pauseButtons[2];
            
            winButtons = new Image[2];
            winButtons[0] = pauseMenuButtons[1];
            winButtons[1] = pauseButtons[2];
            
            confirmButtons = new Image[2];
            confirmButtons[0] = Image.createImage("/yes.png");
            confirmButtons[1] = noButton = Image.createImage("/no.png");
            noButton = resizeImage(confirmButtons[1], 30, 30);
            
            // Builds the play-next image from the whole resume image, turned by 90 degrees.
            playNextButton = Image.createImage(pauseButtons[0], 0, 0, pauseButtons[0].getWidth(), pauseButtons[0].getHeight(), Sprite.TRANS_ROT90);   
                  
            menuBar1 = Image.createImage("/menubar1.png");
            menuBar = Image.createImage("/menubar.png");
            background = Image.createImage("/background.jpg");
            
            back = Image.createImage("/back.png");
            noButton = Image.createImage("/no.png");
            home = Image.createImage("/home.png");
            
            levelBackground = Image.createImage("/levelBg.jpg");
            dialogBox = Image.createImage("/dbox.png");
            lock = Image.createImage("/lock.png");
            unlock = Image.createImage("/unlock.png");
            star = Image.createImage("/star.png");
            pause = Image.createImage("/pause.png");
           
            transparent = Image.createImage("/trans.png");
            
            next = Image.createImage("/next.png");
            numbers = Image.createImage("/number.png");
            yesButton = Image.createImage("/yes.png");
            
            play = Image.createImage("/play1.png");
            
            lives = Image.createImage("/lives.png");
            
            bombAnimation = Image.createImage("/bomAnim.png");
            
            numbers = Image.createImage("/number.png");
            
            positive = Image.createImage("/positive.png");
            
            negative = Image.createImage("/negative.png");
           
            
            levelPage = Image.createImage("/levelpage.jpg");
			
            
            menuButtons = new Image[6];
            Image sheet = Image.createImage("/sheet2.png");
            for(int i = 0;i < menuButtons.length; i++){
            
                // The sheet is cut into six side-by-side columns of equal width, using width / 6
                // with integer division. For a 300 pixel sheet each button is 50 wide, at x = 0,
                // 50, ..., 250, and any leftover pixels at the right edge go unused.
                menuButtons[i] = Image.createImage(sheet, (i * (sheet.getWidth() / menuButtons.length)), 0,
                sheet.getWidth() / menuButtons.length, sheet.getHeight(), Sprite.TRANS_NONE);
            }
            
            bugAnimRaw = new Image[9];
            
            for(int i = 0;i < bugAnimRaw.length; i++){
            
                // Frames are read from /BugAnim/0.png through 8.png. A missing file throws, which
                // stops all loading after this point.
                bugAnimRaw[i] = Image.createImage("/BugAnim/" + i + ".png");
                
                
            }
            bugAnim = new Image[9];
            
            for(int i = 0;i < bugAnim.length; i++){
            
                // Frames 0 to 3 are stored turned by 180 degrees and frames 4 to 8 unchanged. The
                // raw copies stay private, so other classes only see the turned set.
                if(i >= 4){
         
                    bugAnim[i] = Image.createImage(bugAnimRaw[i], 0, 0, bugAnimRaw[i].getWidth(), bugAnimRaw[i].getHeight(), Sprite.TRANS_NONE);
                }
                else{
                
                    bugAnim[i] = Image.createImage(bugAnimRaw[i], 0, 0, bugAnimRaw[i].getWidth(), bugAnimRaw[i].getHeight(), Sprite.TRANS_ROT180);
                }
                
            }

            bugSpriteRaw = new Image[6];
            for(int i = 0;i < bugSpriteRaw.length; i++){
            
                bugSpriteRaw[i] = Image.createImage("/BugSprite/" + i + ".png");
                
                
            }
            bugSprite = new Image[6];
                        
             for(int i = 0;i < bugSprite.length; i++){
            
                // The same split as the animation frames: sprites 0 to 3 are turned by 180
                // degrees, and 4 and 5 keep their orientation.
                if(i >= 4){
         
                    bugSprite[i] = Image.createImage(bugSpriteRaw[i], 0, 0, bugSpriteRaw[i].getWidth(), bugSpriteRaw[i].getHeight(), Sprite.TRANS_NONE);
                }
                else{
                
                    bugSprite[i] = Image.createImage(bugSpriteRaw[i], 0, 0, bugSpriteRaw[i].getWidth(), bugSpriteRaw[i].getHeight(), Sprite.TRANS_ROT180);
                }
            }
            animation = new Image[10];
            // File names run from 1 to 10 while the array slots run from 0 to 9, hence the i-1
            // index.
            for(int i=1;i<=10;i++){
               animation[i-1] = Image.createImage("/animation/" + i + ".png");
            }
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
        
	}
	/**
	 * Scales by nearest-neighbour sampling: each output pixel copies the source pixel at the
	 * proportional row and column, with no blending between pixels.
	 */
	private static Image resizeImage(Image image, int newWidth, int newHeight){
		 
        int width = image.getWidth();
        int height = image.getHeight();
        int[] input = new int[width * height];
        image.getRGB(input, 0, width, 0, 0, width, height);
        int[] output = new int[newWidth * newHeight];
		    for(int y = 0; y < newHeight; y++) {
 
		      int p = y * newWidth;
		      // This is evaluated left to right in integer steps, so q is the start of the source
		      // row. For a 60x40 source scaled to 30x30, y = 10 gives 10*40/30 = 13, then 13*60 =
		      // 780.
		      int q = y * height / newHeight * width;
		      for(int x = 0; x < newWidth; x++) {
		    	  // Continuing that case, x = 15 reads column 15*60/30 = 30, so output[315] =
		    	  // input[810].
		    	  output[p + x] = input[q + x * width / newWidth];
		      }
		    }
		    // Passing true keeps the alpha of the sampled ARGB pixels, so transparent areas stay
		    // transparent.
		    Image scaledImage = Image.createRGBImage(output, newWidth, newHeight, true);
		    System.gc();
		    return scaledImage;
	}
}
