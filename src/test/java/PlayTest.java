/*
 * Plays one level through Phone with key events and direct field changes, covering the HUD,
 * shooting, scrolling, jumping, power jumps, enemy kills and hurts, enemy steering, pickups and
 * mines, and the pause command. Waits poll game state that the emulator's game thread updates, and
 * several conditions move objects again on each poll until a collision counts. Every test starts
 * with Phone.play, so the game may be resumed from an earlier test rather than new.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
	static Player player;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start(240, 320);
		player = Phone.player;
	}

	@Test
	public void runJumpPowerJumpAndShootWithTheHudDrawn() {
		Phone.play();
		// These pixels are sampled where the toolbar and number images paint, from a fresh render
		// of the canvas.
		assertEquals("toolbar.png", 0x1E1E50, Phone.pixel(1, 1));
		assertEquals("numbers.png", 0xFFFFFF, Phone.pixel(17, 3));
		player.balas = 10;
		// Waiting until no bullet is in flight makes the active flag after FIRE come from this
		// press.
		Phone.waitFor("no bullet flies", () -> !player.fire.active);
		Phone.press(Canvas.FIRE);
		assertTrue(player.fire.active);
		assertEquals(9, player.balas);

		Mapa mapa = (Mapa) Phone.get(Phone.canvas, "mapa");
		int x = Phone.stage.plataforma[0].x;
		// RIGHT is held, not pressed, so the player keeps moving over several frames until the
		// background and platform 0 have both moved left.
		Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.RIGHT));
		Phone.waitFor("the world scrolls", () -> mapa.xBack < 0 && Phone.stage.plataforma[0].x < x);
		Phone.canvas.keyReleased(Phone.canvas.getKeyCode(Canvas.RIGHT));

		Phone.waitFor("the player lands", () -> !player.jump);
		int y = player.getY();
		Phone.press(Canvas.UP);
		Phone.waitFor("the player jumps", () -> player.getY() < y);

		Phone.waitFor("the player lands", () -> !player.jump);
		int jumpers = player.getJumpers();
		Phone.canvas.keyPressed(Phone.canvas.getKeyCode(Canvas.DOWN));
		// Holding DOWN raises the jump charge; at 50 or more, releasing it and pressing UP makes a
		// power jump that uses one jumper.
		Phone.waitFor("the power jump charges", () -> player.getJump() >= 50);
		Phone.canvas.keyReleased(Phone.canvas.getKeyCode(Canvas.DOWN));
		Phone.press(Canvas.UP);
		Phone.waitFor("a power jump lands, shakes the stage and stuns the enemies", () -> player.getJumpers() == jumpers - 1
				&& (Boolean) Phone.get(Phone.stage, "isCrash"));
		// At least one of the first three enemies must be stunned by the shake.
		assertTrue(Phone.group.enemy[0].isFlair || Phone.group.enemy[1].isFlair || Phone.group.enemy[2].isFlair);
	}

	@Test
	public void enemiesDieFromAStompOrABulletAndHurtOnTouch() {
		Phone.play();
		player.balas = 99;
		int puntos = Phone.bonus.puntos;
		int enemys = Phone.bonus.enemys;
		// Each poll fires again if needed and moves the bullet onto a live enemy, until the kill
		// count rises.
		Phone.waitFor("a bullet kills an enemy", () -> {
			if (Phone.bonus.enemys > enemys) return true;
			if (!player.fire.active) Phone.press(Canvas.FIRE);
			Enemy enemy = Phone.liveEnemy();
			player.fire.setPosition(enemy.getX(), enemy.getY());
			return false;
		});
		// A bullet kill adds 8 points.
		assertEquals(puntos + 8, Phone.bonus.puntos);

		int score = Phone.bonus.puntos;
		Phone.press(Canvas.UP);
		// While the player falls, a live enemy is placed 2 pixels below the player's feet, so the
		// landing is a stomp.
		Phone.waitFor("the player stomps an enemy", () -> {
			if (Phone.bonus.enemys > enemys + 1) return true;
			if (player.jump && player.down) {
				Enemy enemy = Phone.liveEnemy();
				enemy.move = true;
				enemy.setPosition(player.getX(), player.getY() + player.getHeight() + 2);
			}
			return false;
		});
		// A stomp scores 8 times the current combo count; for example, a combo of 2 gives 16.
		assertEquals(score + 8 * player.getCombos(), Phone.bonus.puntos);

		Phone.waitFor("the player lands awake", () -> !player.jump && player.active);
		int energy = player.getEnergy();
		Phone.touchEnemy();
		assertEquals(energy - 1, player.getEnergy());
		// After a hurt the player is inactive and blinks for as long as sleep stays positive.
		assertFalse(player.active);
		assertTrue("blinks", player.sleep > 0);
	}

	@Test
	public void aSearchingEnemyHeadsForThePlayerWhereItLands() throws Exception {
		Phone.play();
		Enemy enemy = Phone.group.enemy[0];
		Field speedX = Enemy.class.getDeclaredField("speedX");
		speedX.setAccessible(true);
		// The enemy appears 30 pixels left of the player and 40 above, with a leftward speed
		// forced, so landing must turn it right.
		enemy.activeFromEnemy(player.getX() - 30, player.getY() - 40);
		speedX.setInt(enemy, -1);
		Phone.waitFor("the enemy lands", () -> !enemy.move);
		assertTrue("runs right, toward the player", speedX.getInt(enemy) > 0);
	}

	@Test
	public void pickupsGiveTheirGoodsAndMinesHurt() {
		Phone.play();
		Elements element = Phone.stage.elements[0];
		byte[][] isActive = (byte[][]) Phone.get(element, "isActive");
		// Kind k is checked against goods()[k]: kinds 0, 1, 3 and 4 must raise stars, energy,
		// bullets and jumpers in that order.
		byte[] kinds = {0, 1, 3, 4};
		for (int k = 0; k < kinds.length; k++) {
			int[] before = goods();
			int kind = k;
			// Slot 0 on every platform level is set to this kind, so the element carries it
			// wherever it spawns.
			for (byte[] plataformaLevel : isActive) plataformaLevel[0] = kinds[k];
			Phone.waitFor("pickup " + kinds[k], () -> {
				element.setPosition(player.getX(), player.getY());
				return goods()[kind] > before[kind];
			});
		}
		// A mine cannot hurt while the player still blinks from a pickup or an earlier hit.
		Phone.waitFor("the player is awake", () -> player.active);
		int energy = player.getEnergy();
		Phone.waitFor("a mine hurts", () -> {
			Phone.stage.minas.setPosition(player.getX(), player.getY());
			return player.getEnergy() < energy;
		});
	}

	/**
	 * Gives a snapshot in the order the pickup kinds above are matched.
	 */
	private static int[] goods() {
		return new int[] {player.stars, player.getEnergy(), player.balas, player.getJumpers()};
	}

	@Test
	public void noShotWithoutAmmo() {
		Phone.play();
		player.balas = 0;
		// Waiting for no bullet in flight makes the inactive bullet after FIRE come from the empty
		// ammo, not a bullet already flying.
		Phone.waitFor("no bullet flies", () -> !player.fire.active);
		Phone.press(Canvas.FIRE);
		assertFalse(player.fire.active);
		assertEquals(0, player.balas);
	}

	@Test
	public void theMenuCommandPausesAndNewGameResumes() throws Exception {
		Phone.play();
		player.balas = 5;
		int level = Interface.level;
		Phone.menuCommand();
		assertEquals(SSCanvas.MENU, Phone.state());
		assertFalse(Sound.music.getState() == javax.microedition.media.Player.STARTED);
		Phone.play();
		assertEquals(SSCanvas.START, Phone.state());
		assertEquals(5, player.balas);
		assertEquals(level, Interface.level);
		assertTrue(Phone.plays("/game.mid"));
	}
}
