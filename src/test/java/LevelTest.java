/*
 * Plays whole levels through the shared Phone helper, checking four things: boss arrival and its
 * music, the bonus tally after a boss is beaten, the congratulations screen after the final level,
 * and game over. Every test starts with Phone.play, which either resumes the running game or
 * starts a new one. A test can therefore start on whatever level the previous test left, and the
 * level assertions compare against values read at the start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {
	static Player player;
	static SuperEnemy boss;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start(240, 320);
		player = Phone.player;
		boss = Phone.boss;
	}

	@Test
	public void theBossComesWithItsMusicLandsThrowsBombsAndLosesEnergyOnHits() throws Exception {
		Phone.play();
		javax.microedition.media.Player music = Sound.music;
		// Forcing the scroll to finish skips the walk through the level, so the boss appears at
		// once.
		Phone.stage.isFinishScroll = true;
		// Keeping the old Player object shows that a new track replaced it, and Phone.plays
		// identifies the tune by its duration.
		Phone.waitFor("the boss music plays", () -> Sound.music != music && Phone.plays("/gameover.mid"));
		// The boss's jump flag is private, so it is read by reflection; false means it has landed.
		Phone.waitFor("the boss lands", () -> boss.active && !(Boolean) Phone.get(boss, "jump"));
		Phone.waitFor("the boss throws a bomb", () -> boss.fire.active);
		int energy = boss.energy;
		Phone.shootBoss();
		assertEquals(energy - 1, boss.energy);

		Phone.finishLevel();
		Phone.waitFor("the game music plays again", () -> Phone.plays("/game.mid"));
	}

	@Test
	public void beatingTheBossTalliesTheBonusAndKeyOneStartsTheNextLevel() {
		Phone.play();
		int level = Interface.level;
		// Two stars and three enemies give a known tally: 150 + 2·5 + 3·20 = 220 points, as the
		// assertion below checks.
		player.stars = 2;
		Phone.bonus.enemys = 3;
		int puntos = Phone.bonus.puntos;
		Phone.beatBoss();
		assertTrue((Boolean) Phone.get(Phone.canvas, "startLevel"));
		assertFalse(player.move);
		Phone.waitFor("the tally ends", () -> Phone.bonus.enemys == 0 && player.stars == 0);
		assertEquals(puntos + 150 + 2 * 5 + 3 * 20, Phone.bonus.puntos);
		Phone.key1();
		assertEquals(level + 1, Interface.level);
		assertTrue(player.move);
		assertFalse(Phone.stage.isFinishScroll);
	}

	@Test
	public void afterTheSixthLevelCongratulationsThenNewGameStartsAgain() {
		Phone.play();
		while (Interface.level < Interface.FINAL_LEVEL) Phone.finishLevel();
		// The loop stops with the level at FINAL_LEVEL, so this one more finished level ends the
		// game.
		Phone.finishLevel();
		assertTrue("CONGRATULATIONS", (Boolean) Phone.get(Phone.canvas, "isFinish"));
		Phone.key1();
		assertEquals(SSCanvas.MENU, Phone.state());
		assertEquals(Menu.CONTINUE, Phone.menu().getSelect());
		Phone.press(Canvas.FIRE);
		assertEquals(0, Interface.level);
		assertEquals(0, Phone.bonus.puntos);
		assertTrue(player.move);
	}

	@Test
	public void gameOverReturnsToTheMenuAndNewGameStartsAtLevelOne() {
		Phone.play();
		// On level index 0, finishing a level first makes the later check that a new game resets
		// the level to 0 show a real change.
		if (Interface.level == 0) Phone.finishLevel();
		Phone.waitFor("the player is awake", () -> player.active);
		// With life at 1, the single hurt from touchEnemy is enough to reach game over.
		player.life = 1;
		Phone.touchEnemy();
		Phone.waitFor("the game-over banner", () -> Phone.bonus.gameOver);
		assertFalse(player.move);
		Phone.key1();
		assertEquals(SSCanvas.MENU, Phone.state());
		Phone.press(Canvas.FIRE);
		assertEquals(SSCanvas.START, Phone.state());
		assertEquals(0, Interface.level);
		assertEquals(0, Phone.bonus.puntos);
		// 16 is the energy a new game starts with, the same value NewGameTest checks.
		assertEquals(16, player.getEnergy());
		assertFalse(Phone.bonus.gameOver);
	}
}
