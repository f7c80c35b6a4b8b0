/*
 * Draws a row of digit frames cut from the numbers strip, with a plus or minus image just left of
 * the first digit. setLayout must supply the position and frame indices before draw, which paints
 * the frames left to right.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LifeBar {

	 private GameCanvas owner;
	 
	 private Sprite sprite;
	 private int x;
	 private int y;
	 
	 private int[] frames;
	
	 LifeBar(GameCanvas owner){
		 
		 this.owner = owner;
		 // The strip is split into ten equal-width frames, so a 100 pixel wide image gives 10
		 // pixel digits.
		 sprite = new Sprite(ImageAssets.numbers, ImageAssets.numbers.getWidth()/10, ImageAssets.numbers.getHeight());
		 
	 }
	 
	 public final void setLayout(int x, int y, int[] frames){
		 
		 this.x = x;
		 this.y = y;
		 this.frames = frames;
		 
	 }
	 
	 public final void draw(Graphics g){
		 
		 for(int i = 0;i < frames.length; i++){
			 
			 sprite.setPosition(x + (i * sprite.getWidth()), y);
			 sprite.setFrame(frames[i]);
			 sprite.paint(g);
			 
		 }
		
		 if(owner.lastDirection == 2){
		
			 g.drawImage(ImageAssets.negative, x - ImageAssets.negative.getWidth() + 2, y + 2, Graphics.TOP | Graphics.LEFT);
		 }
		 else{
			 
			 g.drawImage(ImageAssets.positive, x - ImageAssets.positive.getWidth() + 2, y + 2, Graphics.TOP | Graphics.LEFT);
		 }
		 
		 y = y - 10;
	 }
	
}
