/*
 * Holds one shared MIDI player in a static field, with a volume of 0 to 100 kept separately.
 * changeMusic closes the current player and builds a new one for the game or final track, applying
 * the volume before playback. Playing and stopping are skipped while the volume is 0, and every
 * media error is ignored.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;

public class Sound {
	public static int volSound=40;
  public static javax.microedition.media.Player music;
   
  static boolean stop = false;
  public Sound(){
    try{
      InputStream in = getClass().getResourceAsStream("/game.mid");
      music = Manager.createPlayer(in,"audio/midi");
      music.prefetch();
      music.realize();
    } catch (Exception e){}
  }
  /**
   * Each step changes the volume by 10, clamped to 0..100: from 40, -1 gives 30.
   */
  public static void changeVolume(int value){
  	volSound+=value*10;
 	
 	if(volSound>100)
 		volSound=100;
 	else if(volSound<0)
 		volSound=0;
 	
  }
  /**
   * Applies the stored volume to the current player; until this is called, changeVolume only
   * changes the number.
   */
  public static void setVolume(){
	  try{
		  VolumeControl c=(VolumeControl)music.getControl("VolumeControl");
		  c.setLevel(volSound);
			  
	  }catch(Exception e){
	  	
	  	
	  }
  }
  /**
   * A loop count of -1 repeats the track without end; with volume 0 nothing starts.
   */
  public void playMusic(boolean bucle){
    try{

        if (volSound>0){
          music.setMediaTime(0);               
          if (bucle)
          	music.setLoopCount( -1);// -1 significa que lo deja repitiendo
          else
          	music.setLoopCount(1);
          music.start();
        }
         
    } catch (Exception e){}
  }
  public void changeMusic(boolean isFinal,boolean bucle){

    try{
    	String path="/game.mid";   
    	
    	if(isFinal){ 	
    		path="/gameover.mid";
    	} 
    	// The old player is stopped and closed before the new one replaces it in the shared field.
    	music.stop();
    	music.close();
    	
      InputStream in = getClass().getResourceAsStream(path);        
      music = Manager.createPlayer(in,"audio/midi");
      music.prefetch();
      music.realize();
      setVolume();
      playMusic(bucle);
      
      
    } catch (Exception e){}
  }
  public static void stopMusic(){
   try{
     if (volSound>0)
       music.stop();
  } catch (Exception e){}
  }
}
