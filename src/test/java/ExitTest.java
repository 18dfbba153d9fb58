/*
 * Starts the game in the emulator, then checks that choosing the last main-menu entry leaves the
 * started MIDlet no longer current.
 */
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start(240, 320);
	}

	@Test
	public void exitEndsTheMidlet() {
		Phone.toMenu();
		// Three DOWN presses move the selection from index 0 to index 3, the last of the four menu
		// entries.
		for (int n = 0; n < 3; n++) Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
