/*
 * MIDlet entry point. It publishes itself and a new MainCanvas in static fields that the other
 * classes read through GameMID.sc, shows the canvas, and forwards pause and start to the canvas's
 * hide and show notifications.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMID extends MIDlet {
	static GameMID gm;
	static MainCanvas sc ;
	Display display;
	public GameMID() {
		gm = this;
		display = Display.getDisplay(this);
		sc = new MainCanvas(false);
		display.setCurrent(sc);

	}
	protected void destroyApp(boolean b) throws MIDletStateChangeException {
	}

	protected void pauseApp() {
		sc.hideNotify();
	}

	protected void startApp() throws MIDletStateChangeException {
		sc.showNotify();
	}

}
