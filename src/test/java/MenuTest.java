/*
 * Drives the main menu with key presses, reading the Menu's private arrays and positions through
 * Phone.get. It checks the selection bounds, the About text and how far it scrolls, and the sound
 * volume screen. Each test begins with Phone.toMenu, so the tests do not depend on their order.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start(240, 320);
	}

	@Test
	public void downAndUpMoveTheSelectionAndStopAtTheEnds() {
		Phone.toMenu();
		String[] entries = (String[]) Phone.get(Phone.menu(), "MAIN");
		assertEquals("[Новая игра, ABOUT, Звук, Выход]", java.util.Arrays.toString(entries));
		// From index 0, four DOWN presses give selections 1, 2, 3, 3: the selection stops at the
		// last of the four entries.
		for (int n = 1; n <= 4; n++) {
			Phone.press(Canvas.DOWN);
			assertEquals(Math.min(n, 3), Phone.menu().getSelect());
		}
		// From index 3, four UP presses give 2, 1, 0, 0, so the selection stops at the first
		// entry.
		for (int n = 2; n >= -1; n--) {
			Phone.press(Canvas.UP);
			assertEquals(Math.max(n, 0), Phone.menu().getSelect());
		}
	}

	@Test
	public void aboutShowsTheWrappedConfigTextAndScrollsWithinItsBounds() {
		Phone.toMenu();
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertEquals(Menu.CREDITOS, Phone.opt());
		String[] lines = (String[]) Phone.get(Phone.menu(), "CREDITO");
		assertEquals("The Martians are", lines[0]);
		assertEquals("back. Run and jump", lines[1]);
		assertEquals("of the six levels.", lines[10]);
		// At this screen size the About text scrolls one line at most: a second DOWN stays at 1,
		// and a second UP stays at 0.
		int[] expected = {1, 1, 0, 0};
		int[] keys = {Canvas.DOWN, Canvas.DOWN, Canvas.UP, Canvas.UP};
		for (int n = 0; n < keys.length; n++) {
			Phone.press(keys[n]);
			assertEquals(expected[n], Phone.get(Phone.menu(), "posText"));
		}
		Phone.press(Canvas.FIRE);
		assertEquals(Menu.CONTINUE, Phone.opt());
		assertEquals(SSCanvas.MENU, Phone.state());
	}

	@Test
	public void soundChangesTheVolumeBy10Within0To100() {
		Phone.toMenu();
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.DOWN);
		Phone.press(Canvas.FIRE);
		assertEquals(Menu.SOUND, Phone.opt());
		int volume = Sound.volSound;
		Phone.press(Canvas.RIGHT);
		assertEquals(volume + 10, Sound.volSound);
		// Twelve more steps of 10 are more than the range needs from any start, so the volume must
		// clamp at 100.
		for (int n = 0; n < 12; n++) Phone.press(Canvas.RIGHT);
		assertEquals(100, Sound.volSound);
		for (int n = 0; n < 12; n++) Phone.press(Canvas.LEFT);
		assertEquals(0, Sound.volSound);
		// Two steps up from 0 give 20, and FIRE leaves the screen with that volume kept.
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.RIGHT);
		Phone.press(Canvas.FIRE);
		assertEquals(20, Sound.volSound);
		assertEquals(Menu.CONTINUE, Phone.opt());
		assertEquals(SSCanvas.MENU, Phone.state());
	}
}
