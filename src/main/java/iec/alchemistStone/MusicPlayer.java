/*
 * Wraps one looping background track from a resource, played as MIDI or MP3 depending on a
 * SetValues flag, with its volume control. setLevel both sets the volume and starts or stops
 * playback, so level 0 means silence.
 */
package iec.alchemistStone;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener {
	Player MP;
	VolumeControl control; 

	public MusicPlayer(String name) {
		InputStream myMusicStream = this.getClass().getResourceAsStream(name);
		if (myMusicStream == null) {
			System.out.println("Error happens: InputStream not found "+name);
		}
		// If any step fails, the exception is printed and MP or control may stay null; play and
		// setLevel return early in that case.
		try {
			if(SetValues.midMusic==true){//midi
				MP = Manager.createPlayer(myMusicStream,"audio/midi");//加载midi格式
			}else{
				MP = Manager.createPlayer(myMusicStream,"audio/mpeg");//加载mp3格式
			}
			MP.realize();
			MP.addPlayerListener(this);//监听源
			MP.prefetch();//预加载
			// A very high loop count so the track repeats for the whole session.
			MP.setLoopCount(9999);//播放次数
			control = (VolumeControl)MP.getControl("VolumeControl");//用于控制音量
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play() {
		if(MP == null)
			return;
		   try {
			MP.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Level 0 stops the player; any other level starts it if it is not already started. Exceptions
	 * from stop or start are ignored.
	 */
	public void setLevel(int l){
		if(control == null)
			return;
		control.setLevel(l);
		try{
			if(control.getLevel()==0){
				MP.stop();
			}else if(control.getLevel()!=0 && MP.getState()!=Player.STARTED){
				play();
			}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Player events are received but not acted on.
	 */
	public void playerUpdate(Player player, String event, Object eventData){
		
	}

}
