package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.PlayScreen;

/**
 * This canvas shows a simple splash screen
 */
public final class SplashCanvas extends Canvas {

    /* A reference to the parent MIDlet */
    public StartMidlet midlet;
    public MainMenuCanvas mainMenu;
    private Image logo;
    public PlayScreen playScreen;
    /* A timer used to repaint the splash screen until the main menu is shown */
    private Timer timer;
    /* Draw a few frames and then proceed */
    private int frameCount = 0;
    public static boolean ready = false;
    private int logoFrames = 4;
    private boolean started = false;

    /**
     * Initialise the splash screen canvas.
     * 
     * @param midlet a reference to the parent MIDlet
     */
    public SplashCanvas(StartMidlet midlet) {
        this.midlet = midlet;

        /* The splash screen occupies the full screen */
        setFullScreenMode(true);

       // The screens built below draw from ImageAssets' static fields, so the images are loaded
       // first.
       new ImageAssets();
        
        

        /* Load the splash screen image resource */
        try {
            logo = Image.createImage("/logo.png");
        } catch (IOException e) {
            System.out.println("loge not loaded");
            e.printStackTrace();
        }
        System.out.println("Welcome 1111111111111111");
        playScreen = new PlayScreen(this);
        
        mainMenu = new MainMenuCanvas(this);
                     System.out.println("Welcome 222222222222");

        if (timer == null) {
            timer = new Timer();
            /* Refresh once per second */
            SplashRepaintTask task = new SplashRepaintTask(this);
            // First repaint after 100 ms, then one per second. With logoFrames at 4, the logo
            // stays for about four ticks.
            timer.schedule(task, 100L, 1000L);
        }

        try {
            (new Thread(new LangDataLoader(this))).start();
        } catch (Exception e) {
            System.out.println("tInitLangData: Exception Found = " + e);

        }
       

        System.out.println("................WelcomePage");
        
        
        
    }

    /**
     * Paints the splash screen. This comprises of a white background, the
     * logo while the first frames are shown, and a loading bar.
     * 
     * @param g a Graphics object to paint to.
     */
    public final void paint(Graphics g) {

        /* Paint a white background */
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        /* During the first frames, draw the logo in the centre of the screen. */
    if((frameCount >= 0) && (frameCount < logoFrames)){
            g.drawImage(logo, getWidth() / 2, getHeight() / 2,
                    Graphics.HCENTER | Graphics.VCENTER);
    }
    else{      
    	// Once frameCount reaches logoFrames, the timer is cancelled. The splash hands over to the
    	// main menu, or straight to the play screen when ready is set.
    	if (timer != null) {
            timer.cancel();
            timer = null;
        }
       if(!ready){
    	   mainMenu.showMainMenu();
      }
       else{
					  mainMenu.model.setMenu(Strings.gameMenu, ImageAssets.menuBar1, ImageAssets.menuBar, 0, getWidth(), 0, getHeight());
                      midlet.display.setCurrent(playScreen);
       } 
        }

        /* Draw a loading bar. */
        int width = getWidth() - 20;
        int barmax = width - 20;

        // The bar grows by barmax/logoFrames per frame. On a 240 px screen, width is 220, barmax
        // is 200 and the step is 50, so the bar is full at frame 4.
        int barmin = barmax / logoFrames;
        int barwidth = barmin * frameCount;

        g.setColor(0x3090C7);
        g.drawRect(20, getHeight() - 20, width - 20, 15);
        g.setColor(0xCC9900);
        g.fillRect(21, getHeight() - 19, barwidth, 14);

        /* Now we've painted, increase the frame count */
        frameCount++;
    }

    public final void keyPressed(int keyCode) {
    }

    /**
     * Cause the timer to force a repaint
     */
    public final void requestRepaint() {
        repaint();
    }
}
