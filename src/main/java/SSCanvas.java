/*
 * Runs the game on a full-screen canvas: run loops forever, each pass updating the player, the
 * enemy group, the boss, the scrolling map and the collisions, then repainting and pausing 20 ms.
 * Key events drive the startGame state from the logo (INICIO) through the title and menu to play
 * (START), and also pass every direction to the player. paint reads the same fields to choose what
 * to draw, so run, the key handlers and paint all share the game objects. The constructor loads
 * the sprites that run and paint need, and inicializar, reset and changeLevel rebuild the world
 * between levels and games.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SSCanvas extends Canvas implements Runnable {
    /**
     * True from the boss's defeat (delEnemy) until key 1 presses make bonus.startNewLevel return
     * false, at which point inicializar moves to the next level.
     */
    private boolean startLevel = false;
    /**
     * Set by inicializar once the last level is passed; while true, paint shows the finished scene
     * and key 1 returns to the menu with a full reset.
     */
    private boolean isFinish = false;
    /**
     * Remembers which music track is loaded, so run switches tracks only on the pass where
     * stage.isFinishScroll changes, not on every frame.
     */
    private boolean changeMusic = false;
    private Bonus bonus = new Bonus();
    private Player player;
    private Stage stage = new Stage();
    private ControlGroup group = new ControlGroup(stage);
    private Mapa mapa = new Mapa();
    private Explosion explosion;
    private SuperEnemy enemy;
    private Menu menu;
    private Score score = new Score();
    MarsAttack2 midlet;
    Sound sound = new Sound();
    /**
     * Holds one of the state constants below; it is private, so only this class changes it.
     */
    private byte startGame = 0;
    private Image backGround;
    private Image inicio;
    /**
     * Last option returned by menu.changeOpt; in the MENU state it selects the sub-screen paint
     * draws and tells left/right whether to change the volume.
     */
    private int opt = 0;
    static final int INICIO = 0;
    static final int MAIN = 1;
    static final int MENU = 2;
    static final int START = 3;
    static final int NEXT_LEVEL = 4;
    static final int GAME_OVER = 5;

    /**
     * The screen size is read only after the switch to full-screen mode and a 200 ms pause, so
     * refreshSizeScreen sees the final canvas size.
     */
    public SSCanvas(MarsAttack2 midlet) {
        this.midlet = midlet;
	    super.setFullScreenMode(true);
        
        try {
            Thread.sleep(200);
            
        } catch (InterruptedException ex) {
        }
		refreshSizeScreen();

		serviceRepaints();
        Image img = null;
        Image img2 = null;
        Image img3 = null;

        // If any image fails to load, the error is only printed and the remaining images stay
        // null.
        try {
            img = Image.createImage("/sprite.png");
            img2 = Image.createImage("/bigmonster.png");
            img3 = Image.createImage("/explosion.png");
            inicio = Image.createImage("/inicio.png");
            backGround = Image.createImage("/fondo_menu.png");
        } catch (IOException e) {
            System.out.println("no se cargo la imagen");
        }
        player = new Player(img);
        enemy = new SuperEnemy(img2);
        explosion = new Explosion(img3);
        menu = new Menu();
        startLevel = false;
    }

    /**
     * Any command, whatever its type, sends the game to the menu.
     */
    public void commandAction(Command c, Displayable d) {
        openMenu();
    }

    /**
     * The world is updated on every pass whatever startGame holds; only paint and the key handlers
     * look at the state.
     */
    public void run() {
        while (true) {
            // When computePlayer returns true, each enemy whose move flag is false gets flair(),
            // and the stage is called with crash(10, 10).
            if (player.computePlayer(stage)) {
                for (int n = 0; n < group.enemy.length; n++) {
                    if (!group.enemy[n].move) {
                        group.enemy[n].flair();
                                                       
                    }
                }
                stage.crash(10, 10);
            }
            group.move(stage, player.getX(), explosion);
            // While the player drives the scroll, the map moves against the player's direction,
            // and the stage, enemies and explosion are shifted by -incX so they keep their place
            // on the map; with incX 3 the map scrolls by -1 and every world object moves 3 pixels
            // left.
            if (player.moveWorld) {
                if (player.incX > 0) {
                    mapa.doScroll(-1);
                    mapa.moveSky(1, player.jump, player.down);
                } else {
                    mapa.doScroll(1);
                    mapa.moveSky(0, player.jump, player.down);
                }
                stage.move( -player.incX, 0);
                group.move( -player.incX, 0);
                explosion.move( -player.incX);
            } else {
                mapa.moveSky(0, player.jump, player.down);
            }
          
            // Once the scroll has ended, the boss is started if it is inactive and still has
            // energy, then moved on every pass.
            if (stage.isFinishScroll) {
                if (!enemy.active && enemy.energy > 0) {
                    enemy.start(player);
                }
                enemy.move(stage, player, explosion, mapa, group);
                // The flag makes each track change happen once per transition: to the final track
                // when the scroll ends, and back to the game track if the scroll starts again.
                if (!changeMusic) {
                    changeMusic = true;
                    sound.changeMusic(true, true);
                }
            } else {
                if (changeMusic) {
                    changeMusic = false;
                    sound.changeMusic(false, true);
                }

            }
            checkCollision();
            repaint();
            serviceRepaints();
            // The 20 ms pause caps the loop at about 50 passes a second; an interrupt ends the
            // whole MIDlet.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                System.out.println(e.toString());
                midlet.exitMIDlet();
            }
        }
    }

    /**
     * keyReleased
     *
     * @param keyCode int
     */
    public void keyReleased(int keyCode) {
        // Direction codes passed to the player: 1 left, 2 right, 3 up, 4 down; keyPressed uses the
        // same codes plus 5 for fire.
        int action = getGameAction(keyCode);
        switch (action) {
            case LEFT:
                player.keyReleased(1);
                break;
            case RIGHT:
                player.keyReleased(2);
                break;
            case DOWN:
                player.keyReleased(4);
                break;
            case UP:
                player.keyReleased(3);
                break;
        }

    }

    /**
     * Directions are passed to the player in every state; the menu handling is done on top of
     * that.
     */
    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        switch (action) {
            case LEFT:
                player.keyPressed(1);
                // Left and right only change the stored volume by one step of 10; Sound.setVolume
                // applies it when FIRE leaves the sound screen.
                if (startGame == MENU) {
                	 if (opt == Menu.SOUND)
                     	Sound.changeVolume(-1);
                }
                break;
            case RIGHT:
                player.keyPressed(2);
                if (startGame == MENU) {
                	 if (opt == Menu.SOUND)
                     	Sound.changeVolume(1);
                }
                break;
            case DOWN:
                player.keyPressed(4);
                // Up and down move the menu selection only in the MAIN and MENU states, that is,
                // between INICIO and START.
                if (startGame > INICIO && startGame < START) {
                    menu.change( -1);
                }
               break;
            case UP:
                player.keyPressed(3);
                if (startGame > INICIO && startGame < START) {
                    menu.change(1);
                }
                break;
            case FIRE:

                // FIRE moves the state forward: logo to title (dropping the logo image), title to
                // menu, level-end or game-over screen back to play or menu; during play it fires.
                if (startGame == INICIO) {
                    startGame = MAIN;
                    inicio = null;
                } else if (startGame == MAIN) {
                    startGame = MENU;
                } else if (startGame == MENU) {
                	 // When the credits or sound screen is open and FIRE is pressed on that same
                	 // entry, the break skips changeOpt and startGame stays MENU, so setting opt
                	 // to CONTINUE only closes the sub-screen that paint draws.
                	 if (opt == Menu.CREDITOS || opt == Menu.SOUND) {
                		 if(menu.getSelect()==opt){// saliendo de volumen, regresar a menu principal
                			 Sound.setVolume();
                			 menu.reset();
                			 opt=Menu.CONTINUE;
                			 break;
                		 }                     		 
                     }
                	// Choosing CONTINUE resumes play with the looping game track; if the player
                	// has no energy left, inicializar first rebuilds the game from level 0.
                	opt = menu.changeOpt();
                    if (opt == Menu.CONTINUE) {    
                        startGame = START;
                        sound.changeMusic(false, true);
                       
                        if (player.getEnergy() <= 0) {
                            inicializar();
                        }
                    } else if (opt == Menu.EXIT) {
                        close();
                    }
                } else if (startGame == NEXT_LEVEL) {
                    startGame = START;
                } else if (startGame == START) { 
                    player.keyPressed(5);
                } else if (startGame == GAME_OVER) {
                    startGame = MENU;
                }
                break;
        }

        if (startGame == START && keyCode == KEY_NUM1) {// tecla 1: continuar tras fin de nivel, final o game over
            // Three cases: after a boss defeat, each press asks bonus.startNewLevel to go on and
            // the next level starts once it returns false; after a death with the game-over flag
            // set, the menu opens; after the last level, the menu opens and inicializar, seeing
            // isFinish, does a full reset.
            if (!isFinish) {
                if (startLevel) {
                    startLevel = bonus.startNewLevel(false);
                    if (!startLevel) {
                        inicializar();
                    }
                } else if (player.getEnergy() <= 0 && bonus.gameOver) {
                    openMenu();
                }
            } else {
                openMenu();
                inicializar();
            }

        }

    }

    /**
     * With the player alive and the game not finished, this moves to the next level, or sets
     * isFinish after FINAL_LEVEL. With level one below FINAL_LEVEL, a call raises it to
     * FINAL_LEVEL, and the next call sets isFinish.
     */
    private void inicializar() {
        if (player.getEnergy() > 0 && !isFinish) {
            if (Interface.level < Interface.FINAL_LEVEL) {
                Interface.level++;
                changeLevel();
            } else {
                isFinish = true;
            }
        } else {
            // Reached on death or after the finish: the level returns to 0, points are cleared and
            // the game-over flag is lowered.
            isFinish = false;
            reset();
            bonus.puntos = 0;
            bonus.setGameOver(false);
        }

    }

    /**
     * Sound.stopMusic only stops the player when the volume is above zero.
     */
    public void openMenu() {
        startGame = MENU;
        Sound.stopMusic();
    }

    public void close() {
        midlet.exitMIDlet();
    }

    /**
     * paint
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        // The whole canvas is cleared first; outside the logo state, drawing is then clipped and
        // translated to the play area set by refreshSizeScreen, so the code below uses coordinates
        // relative to that area.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (startGame > INICIO) {
            g.setClip(Interface.SCREEN_X, Interface.SCREEN_Y, Interface.SCREEN_W, Interface.SCREEN_H);
            g.translate(Interface.SCREEN_X, Interface.SCREEN_Y);
        }
        // Checked before START, so once isFinish is set the still scene with its overlay replaces
        // the game scene even though startGame stays START.
        if ((startGame == GAME_OVER) | isFinish | startGame == NEXT_LEVEL) {
            g.drawImage(backGround, 0, 0, Graphics.TOP | Graphics.LEFT);
            mapa.paint(g);
            stage.draw(g);
            group.draw(g);
            player.draw(g);
            enemy.draw(g);
            explosion.draw(g);
            score.draw(g);

            // The finished game shows a fixed message centred in the play area; otherwise bonus
            // draws its own overlay.
            if (isFinish) {
                Font fuente = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                g.setColor(250, 200, 0);
                g.setFont(fuente);
                g.drawString("CONGRATULATIONS", Interface.SCREEN_W / 2, Interface.SCREEN_H / 2 - 10, Graphics.HCENTER | Graphics.BOTTOM);
                fuente = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                g.setColor(250, 150, 0);
                g.setFont(fuente);
                g.drawString("Нажмите 1", Interface.SCREEN_W / 2, Interface.SCREEN_H / 2 + 20, Graphics.HCENTER | Graphics.BOTTOM);
            } else {
                bonus.draw(g, score, player);
            }
        } else if (startGame == START) { //modo juego
            mapa.paint(g);
            stage.draw(g);
            group.draw(g);

            player.draw(g);
            enemy.draw(g);

            explosion.draw(g);
            score.draw(g);
            bonus.draw(g, score, player);

            // The boss's energy bar is shown only once the scroll has ended, when run starts
            // moving the boss.
            if (stage.isFinishScroll) {
                enemy.drawEnergy(g);
            }

        } else if (startGame == MENU) { //paint menu
            // opt picks the sub-screen drawn over the menu: credits text or the volume bar.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(backGround, 0, 0, Graphics.TOP | Graphics.LEFT);
            menu.draw(g, true);
            if (opt == Menu.CREDITOS)
                menu.drawText(g);
            else if (opt==Menu.SOUND)
            	menu.drawVolume(g);
            
        } 
        else if (startGame == MAIN) { // menu principal

            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(backGround, 0, 0, Graphics.TOP | Graphics.LEFT);
            menu.draw(g, false);
        } else {//logotipoo
            g.setColor(230, 230, 230);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(inicio, getWidth() / 2 - inicio.getWidth() / 2, getHeight() / 2 - (inicio.getHeight() / 2) - 20, Graphics.TOP | Graphics.LEFT);
            Font fuente = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            g.setFont(fuente);
            g.setColor(250, 50, 50);

            g.drawString("Нажмите 5", getWidth() / 2, getHeight() / 2 + 40, Graphics.TOP | Graphics.HCENTER);
            g.setColor(50, 50, 50);
            fuente = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(fuente);
            g.drawString("www.studio.example", getWidth() / 2, getHeight() / 2 + 60, Graphics.TOP | Graphics.HCENTER);
        }

    }

    /**
     * Keeps the play area at most 240 by 320 pixels and centres it; each dimension is checked on
     * its own.
     */
    private void refreshSizeScreen() {
        if ((getHeight() <= 320) && (getWidth() <= 240)) {
            Interface.setScreenSize(0, 0, getWidth(), getHeight());
        } else {
            int auxH = 0;
            int auxW = 0;

            // For a 360 by 640 canvas, auxW = (360 - 240) / 2 = 60 and auxH = (640 - 320) / 2 =
            // 160, giving a 240 by 320 area at (60, 160); a 240 by 400 canvas gets only a vertical
            // margin of 40.
            if (this.getHeight() > 320) {
                auxH = (this.getHeight() - 320) / 2;
            }

            if (this.getWidth() > 240) {
                auxW = (this.getWidth() - 240) / 2;
            }
            Interface.setScreenSize(auxW, auxH, getWidth() - (auxW * 2), getHeight() - (auxH * 2));
        }
    }

    /**
     * Runs once per frame after all movement; gameOver at the end catches a death in that same
     * frame.
     */
    public void checkCollision() {
        // Only the first three entries of group.enemy are checked, so the array must hold at least
        // three.
        for (int n = 0; n < 3; n++) {
            if (group.enemy[n].active && !group.enemy[n].delete) {
                if (player.collidesWith(group.enemy[n], false)) {
                    // An enemy already knocked out (isFlair) is removed and counted on contact,
                    // without harming the player.
                    if (group.enemy[n].isFlair) {
                        group.enemy[n].delete();
                        group.offEnemy(n);
                        bonus.addEnemys();
                        midlet.flash(15);
                    } else {
                        // A stomp needs the player falling in a jump with its bottom above the
                        // enemy's top plus 15: with the enemy at y 100 and a player 20 high at y
                        // 70, 90 < 115 counts.
                        if (player.jump && player.down && player.getY() + player.getHeight() < group.enemy[n].getY() + 15) {
                            group.enemy[n].isFlair = true;
                            explosion.start(group.enemy[n], 0, false, true);
                            player.down = false;
                            group.enemy[n].delete();
                            group.enemy[n].flair();
                            group.offEnemy(n);
                            bonus.addEnemys();
                            midlet.flash(15);
                            player.incY = 0;
                            player.setCombos();
                            
                            if (player.getCombos() > 1) {
                                score.setValue(player.getCombos() + "", player.getX() + 5, player.getY() - 10);
                            }
                            // Points grow with the combo: with getCombos() at 3, the stomp gives
                            // 24 points and 3 is shown floating above the player.
                            bonus.setPuntos(8 * player.getCombos());
                        } else {
                            // Other contact hurts the player; vibration happens only while
                            // player.sleep is not positive, and sleep(1) follows every hit.
                            if (player.active) {
                                if (player.sleep <= 0) {
                                    midlet.vibrate(10);
                                }
                                player.sleep(1);
                            }
                        }
                    }
                }
            }

            // A shot that hits is switched off at once, so one shot can hit only one enemy per
            // frame.
            if (player.fire.active) {
                if (player.fire.collidesWith(group.enemy[n], false)) {
                    player.fire.off();
                    explosion.start(group.enemy[n], 3, true, true);
                    group.enemy[n].flair();
                    group.enemy[n].kill();
                    group.offEnemy(n);
                    bonus.setPuntos(8);
                    bonus.addEnemys();
                    midlet.flash(10);
                }
            }
        }
        // A non-negative result is a pickup: 0 gives stars, 1 energy, 3 one bullet and 4 jumpers;
        // any other value only shows the explosion.
        int aux = stage.collision(player);
        if (aux >= 0) {
            explosion.start(player, 2, false, false);
            if (aux == 0) {
                player.setStars();
            } else if (aux == 1) {
                player.setEnergy();
            } else if (aux == 3) {
                player.setBalas(1);
            } else if (aux == 4) {
                player.setJumpers();
            }
        }
        // Mines hurt the same way as enemy contact, using sleep(1).
        aux = stage.minas.collision(player);
        if (aux > 0 && player.active) {
            if (player.sleep <= 0) {
                midlet.vibrate(10);
            }
            player.sleep(1);
        }
        // The boss takes a hit from a stomp or from the player's shot; side contact and the boss's
        // shot both use sleep(2).
        if (enemy.active) {
            if (player.collidesWith(enemy, false)) {
                if (player.jump && player.down) {
                    enemy.isFlair = true;
                    explosion.start(enemy, 0, false, true);
                    // getDelete guards the stomp so one landing takes only one point of boss
                    // energy, even if contact lasts several frames.
                    if (!enemy.getDelete()) {
                        player.down = false;
                        enemy.delete();
                        enemy.energy--;
                        delEnemy();
                        player.incY = 0;
                    }

                } else {
                    if (player.active) {
                        if (player.sleep <= 0) {
                            midlet.vibrate(30);
                        }
                        player.sleep(2);
                    }
                }
            }
            if (enemy.fire.active) {
                if (enemy.fire.collidesWith(player, false)) {
                    player.sleep(2);
                    explosion.start(player, 2, true, true);
                    enemy.fire.off();
                    midlet.vibrate(10);
                }

            }
            if (player.fire.active) {
                if (player.fire.collidesWith(enemy, false)) {
                    explosion.start(enemy, 3, true, true);
                    enemy.flair();
                    enemy.energy--;
                    enemy.delete();
                    delEnemy();
                    player.fire.off();
                    midlet.flash(10);
                }
            }
        }
        gameOver();
    }

    /**
     * Called after each hit on the boss: 15 points per hit while energy remains, and 150 points
     * plus the level-end sequence when it reaches zero. With energy 3, the first two hits give 15
     * each and the third gives 150.
     */
    public void delEnemy() {
        if (enemy.energy <= 0) {
            player.move = false;
            player.off();
            startLevel = true;
            bonus.setPuntos(150);
            bonus.startNewLevel(true);
        } else {
            bonus.setPuntos(15);
        }
    }

    /**
     * Full restart for a new game; changeLevel repeats the same setup without resetting the level
     * number.
     */
    private void reset() {
        Interface.level = 0;
        stage.init();
        player.init(stage);
        group.init(stage);
        player.stars = 0;
        enemy.init();
        mapa.reset();

    }

    /**
     * Level change: keeps Interface.level and the bonus points, so the score carries over to the
     * next level.
     */
    private void changeLevel() {
        stage.init();
        enemy.init();
        player.init(stage);
        group.init(stage);
        player.stars = 0;
        mapa.reset();

    }

    /**
     * The gameOver guard makes this run once per death; inicializar lowers the flag again.
     */
    private void gameOver() {
        if (player.getEnergy() <= 0 && !bonus.gameOver) {
            bonus.setGameOver(true);
            player.move = false;
            player.off();

        }
    }
}
