package app;

import java.util.TimerTask;

/**
 * Runs one game step per timer tick.
 */
final class GameTickTask extends TimerTask {

 private GameCanvas game;
 private GameCanvas screen;
 
 public GameTickTask(GameCanvas game, GameCanvas screen){
	 
	 this.game = game;
	 this.screen = screen;
	 
 }
 public final void run() {
	 
	 // The entity update and onTick are skipped while the level is complete, the game is over,
	 // paused or finished. The ad request and repaint still run on every tick.
	 if(!GameCanvas.isLevelCompleted(screen) && !GameCanvas.isGameOver(screen) && !GameCanvas.isPaused(screen) && !GameCanvas.isGameFinished(screen)){
	 
		 
		 for(int i = 0;i < game.entities.size(); i++){
				 Entity b = (Entity)game.entities.elementAt(i);
								 
				 // An entity leaving the bottom whose kind is not 1 or 4–8 counts toward
				 // escapedCount. Every second such entity costs one life. Other types are removed
				 // without any penalty.
				 if(b.y > game.getHeight() && (b.kind != 4 && b.kind != 5 && b.kind != 6 &&
						 b.kind != 7 && b.kind != 8 && b.kind != 1)){
						 
					 game.escapedCount++;
					 if(game.escapedCount == 2){
						 
						 game.lives--;
						 game.escapedCount = 0;	 
					 }
					 
					 game.entities.removeElementAt(i);
					 System.out.println("life..........." + game.lives);
				 }
				 else if(b.y > game.getHeight()){
					 game.entities.removeElementAt(i);
					 
				 }
			 }
		 screen.onTick(10);
		 GameCanvas.checkLevelComplete(screen);
		 
	 }
	 screen.refreshAds();
	 screen.repaint();
 }
}
