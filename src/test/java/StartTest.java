/*
 * Starts on a 320×480 screen, steps from the splash through the title to the menu, and checks that
 * the game's 240×320 area is centred.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start(320, 480);
	}

	@Test
	public void splashThenTitleThenMenuCentredOnALargeScreen() {
		assertEquals(SSCanvas.INICIO, Phone.state());
		assertEquals("the logo /inicio.png", 0xC83C3C, Phone.pixel(160, 200));
		Phone.press(Canvas.FIRE);
		assertEquals(SSCanvas.MAIN, Phone.state());
		assertEquals("MARS ATTACK 2", Interface.titleGame);
		assertEquals(", Mars Studio", Interface.name);
		Phone.press(Canvas.FIRE);
		assertEquals(SSCanvas.MENU, Phone.state());
		// The offsets centre the area: (320 − 240) / 2 = 40 and (480 − 320) / 2 = 80.
		assertEquals(40, Interface.SCREEN_X);
		assertEquals(80, Interface.SCREEN_Y);
		assertEquals(240, Interface.SCREEN_W);
		assertEquals(320, Interface.SCREEN_H);
	}
}
