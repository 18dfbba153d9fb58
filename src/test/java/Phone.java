import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts MarsAttack2 in MicroEmulator as the host does, and plays it with key events. */
class Phone {
	static MarsAttack2 midlet;
	static SSCanvas canvas;
	static Player player;
	static Stage stage;
	static Bonus bonus;
	static SuperEnemy boss;
	static ControlGroup group;

	static void start(int width, int height) throws Exception {
		// With the system class loader the MIDlet uses the same classes, and so the same static
		// fields, that these tests read. The size sets the device screen.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "" + width, "" + height, "MarsAttack2"});
		// The MIDlet starts on its own, so wait until its SSCanvas is current.
		waitFor("the MIDlet shows its canvas", () -> MIDletBridge.getCurrentMIDlet() instanceof MarsAttack2
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof SSCanvas);
		midlet = (MarsAttack2) MIDletBridge.getCurrentMIDlet();
		canvas = (SSCanvas) Display.getDisplay(midlet).getCurrent();
		player = (Player) get(canvas, "player");
		stage = (Stage) get(canvas, "stage");
		bonus = (Bonus) get(canvas, "bonus");
		// The canvas field named enemy holds the boss.
		boss = (SuperEnemy) get(canvas, "enemy");
		group = (ControlGroup) get(canvas, "group");
	}

	static Object get(Object owner, String name) {
		try {
			// Only fields declared by the owner's own class are found, private or not. A missing
			// one fails the test.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static int state() {
		// startGame is a byte; it is widened to compare with the SSCanvas constants.
		return (Byte) get(canvas, "startGame");
	}

	static int opt() {
		return (Integer) get(canvas, "opt");
	}

	static Menu menu() {
		return (Menu) get(canvas, "menu");
	}

	static void press(int gameAction) {
		// Press and release together, so no key stays held; the code comes from the canvas's own
		// mapping.
		int key = canvas.getKeyCode(gameAction);
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	static void key1() {
		// Key 1 is sent as a raw key code, not as a game action.
		canvas.keyPressed(Canvas.KEY_NUM1);
		canvas.keyReleased(Canvas.KEY_NUM1);
	}

	static void menuCommand() {
		midlet.commandAction((Command) get(midlet, "menu"), canvas);
	}

	/** From wherever the game is, to the main menu with Новая игра selected. */
	static void toMenu() {
		// Each step moves one screen further, so in this order any start state ends at the menu.
		if (state() == SSCanvas.INICIO) press(Canvas.FIRE);
		if (state() == SSCanvas.MAIN) press(Canvas.FIRE);
		if (state() == SSCanvas.START) menuCommand();
		// A submenu, opt not 0, is left with FIRE.
		if (opt() != 0) press(Canvas.FIRE);
		// Three UP presses reach entry 0 from any of the four entries, as the menu stops at the
		// top.
		for (int n = 0; n < 3; n++) press(Canvas.UP);
	}

	/** Новая игра: a new game, or the running one resumed; returns once the player stands on a platform. */
	static void play() {
		toMenu();
		press(Canvas.FIRE);
		waitFor("the player lands", () -> !player.jump && player.active);
	}

	static void waitFor(String what, Callable<Boolean> condition) {
		// Polls every 5 ms for up to 15 s while the game moves on.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				// fail throws an AssertionError, an Error, which the catch below lets through
				// unchanged.
				if (System.currentTimeMillis() > end) fail("timed out waiting until " + what);
				Thread.sleep(5);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Brings an enemy onto the player until it costs energy. */
	static void touchEnemy() {
		int energy = player.getEnergy();
		waitFor("the player is hurt", () -> {
			// Re-placed on every poll, since the enemy keeps moving.
			liveEnemy().setPosition(player.getX(), player.getY());
			return player.getEnergy() < energy;
		});
	}

	/** An enemy that can fight: the first alive, or one called back as the boss calls them. */
	static Enemy liveEnemy() {
		for (int n = 0; n < group.enemy.length; n++) {
			Enemy e = group.enemy[n];
			// Skips enemies marked delete, stunned by isFlair, or still above the screen.
			if (e.active && !e.delete && !e.isFlair && e.getY() >= 0) return e;
		}
		// With none fit, enemy 0 is called back 40 to the right of the player at y 0.
		group.enemy[0].activeFromEnemy(player.getX() + 40, 0);
		return group.enemy[0];
	}

	/** Shoots the boss until one hit takes its energy. */
	static void shootBoss() {
		int energy = boss.energy;
		// The refill keeps FIRE shooting however many polls it takes.
		player.balas = 10;
		waitFor("a bullet hits the boss", () -> {
			if (!player.fire.active) press(Canvas.FIRE);
			// The bullet is put 5 inside the boss's corner on every poll, so it cannot miss.
			player.fire.setPosition(boss.getX() + 5, boss.getY() + 5);
			return boss.energy < energy;
		});
	}

	/** Scrolls the level to its end and beats its boss: the bonus tally starts. */
	static void beatBoss() {
		stage.isFinishScroll = true;
		waitFor("the boss comes", () -> boss.active);
		// At energy 1 a single hit beats the boss.
		boss.energy = 1;
		shootBoss();
	}

	static void finishLevel() {
		beatBoss();
		waitFor("the tally ends", () -> bonus.enemys == 0 && player.stars == 0);
		key1();
	}

	static boolean plays(String tune) throws Exception {
		// Tunes are told apart by length: Sound.music must be started and as long as the resource.
		long length = Manager.createPlayer(Phone.class.getResourceAsStream(tune), "audio/midi").getDuration();
		return Sound.music.getState() == javax.microedition.media.Player.STARTED && Sound.music.getDuration() == length;
	}

	/** The colour of one pixel of the screen as the canvas paints it now. */
	static int pixel(int x, int y) {
		// A fresh offscreen frame, so the result does not depend on the last repaint.
		Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte, leaving 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}
}
