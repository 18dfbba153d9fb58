/*
 * Starts a new game from the main menu and checks the starting values: level, energy, ammo,
 * jumpers and score. It then waits for the first three enemies to land on their platforms and for
 * the game music to play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class NewGameTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start(240, 320);
	}

	@Test
	public void newGameStartsLevelOneFullWithEnemiesOnTheirPlatformsAndMusic() throws Exception {
		Phone.toMenu();
		Phone.press(Canvas.FIRE);
		assertEquals(SSCanvas.START, Phone.state());
		assertEquals(0, Interface.level);
		assertEquals(16, Phone.player.getEnergy());
		assertEquals(10, Phone.player.balas);
		assertEquals(5, Phone.player.getJumpers());
		assertEquals(0, Phone.bonus.puntos);
		Phone.waitFor("the enemies stand on their platforms", () -> {
			boolean on = true;
			for (int n = 0; n < 3; n++) {
				Enemy enemy = Phone.group.enemy[n];
				// Enemy n must stand on platform n + 2, meaning its bottom edge, y plus height,
				// equals that platform's y.
				on &= enemy.active && enemy.getY() + enemy.getHeight() == Phone.stage.plataforma[n + 2].y;
			}
			return on;
		});
		assertTrue(Phone.plays("/game.mid"));
	}
}
