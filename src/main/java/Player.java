import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/*
 * Jugador controlado por el main principal
 */

public class Player extends Sprite {
	protected int incX = 0;			// Movimientos permitir en X y en Y
	public int incY = 0;
	protected byte life = 0;		// Vidas del jugador
	private boolean startX = false;
	private byte startY = 0;

	public boolean moveWorld = false;			//Indica si se mueve el mundo
	public boolean move = true;					//Indica si se controla con el jugador
	protected int sleep = 0;						// Contador de parpadeo tras recibir dano, 0 = despierto
	private int cont = 0;

	private byte flotar  = 0;
	protected byte balas = 0;
	public int xWorld = 0;						// Posicion desde donde mira en horizontal
	public boolean active = false;				// Indica si el jugador puede recibir dano

	private int combos = 0;						// Contador de combos
	protected int stars = 0;						//Cantidad de estrellas acomuladas
	private int jumpers = 0;						//Cantidad de saltos
	private boolean patinar = false;
	protected boolean jump = false;				//Hay salto?
	protected boolean down = false;


	private boolean zoneFree = true;
	private boolean inPlataforma = false;
	protected int plaActive = -1;				//Indica que plataforma esta activa

	private int limitScreen = 40;				//Posicion donde comienza a moverse el mundo

	private static final int LEFT = 1;
	private static final int RIGHT = 2;
	private static final int UP = 3;
	private static final int DOWN = 4;
	private static final int FIRE = 5;

	private static final int MIN_JUMP_LIMIT = 65;		//Altura normal de salto
	private static final int MAX_JUMP_LIMIT = 250;	//Altura maxima de salto
	private int limit_jump = MIN_JUMP_LIMIT;
	private boolean start_power_jump = false;

	private static final int JUMP_SPEED = 10;

	private static final int[] ANIMATE_RIGHT = {1, 1, 2, 2, 1, 1, 3, 3};	//Secuencia de movimiento en imagen PlayerAZul
	private static final int[] ANIMATE_LEFT = {4, 4, 5, 5, 4, 4, 6, 6};
	private static final int ANIMA_RUN  = 0;	//Secuencia de movimiento en imagen sprite.png
	private static final int ANIMA_JUMP = 1;
	private static final int ANIMA_DOWN = 2;
	private byte image = 0;

	public Fire fire;
	protected boolean lookLeft = false;

	/********** Iniciar Player *********/

	public Player(Image img) {
		// The strip holds six frames side by side.
		super(img, img.getWidth() / 6, img.getHeight());
		int[] sequence = { 0, 1, 2, 1, 3, 4, 5, 4 };
		setFrameSequence(sequence);
		setVisible(true);

		defineReferencePixel(14, img.getHeight() / 2);
		Image image = null;
		
		try{
			image  = Image.createImage("/space36.png");		//Imagen de las balas
		}
		catch(IOException e){
			System.out.println("no se cargo la imagen");
		}
		fire = new Fire(image, true);
	}

	/** Inicia el jugador con vidas, saltos y balas completos ***/
	public void init(Stage stage) {
		life = 15;
		jumpers = 0;
		reset(stage);
		xWorld = 0;
		moveWorld = false;
		move = true;
		// limitScreen is restored here because reaching the end of the scroll sets it to 0.
		limitScreen = Interface.SCREEN_W / 2 - 50;
		balas		  = 10;
		on();
	}

	/** Reubica al jugador y recarga saltos y vidas ***/
	public void reset(Stage stage) {
		jump = true;
		down = true;
		setInPlataform(stage);
		incY = 0;
		plaActive = -1;
		jumpers += 5;								//Aumenta los saltos en 5

		// This runs after setInPlataform has already taken a life. So in init, 15 drops to 14 and
		// comes back to 15, and otherwise life ends at least 8.
		if (life > 7) {
			life ++;
		}
		else {
			life = 8;
		}
		if (Interface.level == 2 || Interface.level == 3) {
			patinar = true;
		}
		else {
			patinar = false;
		}
	}

	private int getPlaActive() {
		return plaActive;
	}
	
	/*
	 * Coloca al jugador sobre la primera plataforma con espacio suficiente
	 */
	private void setInPlataform(Stage stage) {
		// The platform the player was on is reset before the player is placed again.
		if (plaActive >=0) {
			stage.resetPlataforma(plaActive);
		}
		int x = 0;
		for (int n = 0; n < stage.plataforma.length; n++) {
			// aux is the platform width right of limitScreen; aux2 is the room from the platform
			// start to the right scroll band. Both must exceed the player width.
			int aux = (stage.plataforma[n].w + stage.plataforma[n].x) - limitScreen;
			int aux2 = Interface.SCREEN_W - limitScreen - stage.plataforma[n].x;

			if (aux > this.getWidth() && aux2 > this.getWidth()) {
				jump = true;
				down = true;
				if (stage.plataforma[n].x < limitScreen) {		//Plataforma comienza a la izquierda
					// This works out to limitScreen. For example, x=10, w=100, limitScreen=40
					// gives aux=70 and x=40.
					x = stage.plataforma[n].x + stage.plataforma[n].w - aux;
				}
				else {
					x = stage.plataforma[n].x;					//Plataforma comienza a la derecha
				}
				//El player cae desde arriba sobre la plataforma
				this.setPosition(x, 0);
				incY = 0;
				plaActive = n;
				break;
			}
		}
		
		//Resta una vida al reubicar al jugador
		if (move && life > 0) {
			life --;
		}
		if ((Interface.level == 2 || Interface.level == 6) && balas < 10) {
			balas = 10;
		}
	}

	public void down() {
		down = true;
	}
	/*
	 * Mover el player - sin detenerse
	 */
	public boolean computePlayer(Stage stage) {

		/* Mover el player o el fondo */
		if ((this.getX() + incX) > limitScreen && (this.getX() + incX) < Interface.SCREEN_W - (this.getWidth() + limitScreen )) {
			
			if (!inPlataforma) {
				if (startX) {
					move(incX, 0);
					if (incX < 0) {
						super.setTransform(Sprite.TRANS_MIRROR);
					}
					else if (incX > 0) {
						super.setTransform(Sprite.TRANS_NONE);
					}
				}
				else if (patinar) {
					// When sliding (levels 2 and 3), incX drifts one step toward 0 each frame
					// after the key is released, because keyReleased leaves it untouched while
					// move is true.
					move(incX, 0);
					if (incX < 0) {
						super.setTransform(Sprite.TRANS_MIRROR);
						incX ++;
					}
					else if (incX > 0) {
						super.setTransform(Sprite.TRANS_NONE);
						incX --;
					}
				}
			}

			if (moveWorld) {
				moveWorld = false;
			}
		}
		else {
			if (xWorld >= 0) {
				if (startX) {
					xWorld += incX;
				}
			}
			else {
				xWorld = 0;
			}

			if (xWorld > 0 && !inPlataforma) {
				if (startX) {
					if (!stage.isFinishScroll) {
						moveWorld = true;
					}
					else {
						if (limitScreen > 0) {
							moveWorld = false;
							// Once scrolling ends, the band widens to the whole screen so the
							// player can reach the edges.
							limitScreen = 0;
						}
					}
				}
				else if (patinar) {
					if (incX < 0) {
						incX ++;
					}
					else if (incX > 0) {
						incX --;
					}
					if (!stage.isFinishScroll) {
						moveWorld = true;
					}
					else {
						if (limitScreen > 0) {
							moveWorld = false;
							limitScreen = 0;
						}
					}
				}
			}
			else {
				if (moveWorld == true) {
					moveWorld = false;
				}
			}
		}

		/* Carga del salto de potencia */
		if (start_power_jump && limit_jump < MAX_JUMP_LIMIT) {
			limit_jump += 5;
		}

		
		/*Si cae sobre una plataforma*/
		if (this.getY() <= Interface.SCREEN_H) {
			if (jump) {
				if (down) {
					move(0, JUMP_SPEED);
					incY -= JUMP_SPEED;

					for (int n = 0; n < stage.plataforma.length; n++) {
						/*
						 * Las plataformas pulsantes en forma de boton no reconocen el salto, se agrega tolerancia de 10 en y
						 */
						if (stage.plataforma[n].cuadros > 0) {
							if (this.getX() + this.getWidth() > stage.plataforma[n].x && this.getX() < stage.plataforma[n].x + stage.plataforma[n].w) {
								// The window spans 11 pixels and feet fall exactly JUMP_SPEED (10)
								// per frame, so a falling player cannot step over a platform top
								// between two frames.
								if (this.getY() + this.getHeight() >= stage.plataforma[n].y -10 && this.getY() + this.getHeight() <= stage.plataforma[n].y) {
									inPlataforma = true;
									down = false;
									jump = false;
									incY = 0;
									plaActive = n;
									this.setPosition(this.getX(), stage.plataforma[n].y - this.getHeight());		//Ajusta el player sobre la plataforma
									// Landing after a charged jump spends one jumper and returns
									// true at once. That frame then skips animate() and
									// fire.compute().
									if (limit_jump > MIN_JUMP_LIMIT) {
										limit_jump = MIN_JUMP_LIMIT;
										combos = 0;
										jumpers --;
										return (true);
									}
									else {
										limit_jump = MIN_JUMP_LIMIT;
										combos = 0;
									}
								}
							}
						}
					}
				}
				else {
					move(0, - JUMP_SPEED);
					incY += JUMP_SPEED;

					if (incY >= limit_jump) {
						down = true;
					}
				}
				if (plaActive >=0) {
					stage.upPlataforma(plaActive);
				}
			}
			/* Player en plataforma */
			else if (plaActive >= 0) {
				if (plaActive >=0) {
					// The player may hang 5 pixels past either edge before starting to fall.
					if (this.getX() + this.getWidth() - 5 < stage.plataforma[plaActive].x || this.getX() + 5 > stage.plataforma[plaActive].x + stage.plataforma[plaActive].w) {
						down = true;
						jump = true;
						incY = 0;
					}
				}

				if (plaActive >=0) {
					stage.downPlataforma(plaActive);
				}

				// The player is snapped to the platform every frame so it follows a platform that
				// moves.
				this.setPosition(this.getX(), stage.plataforma[plaActive].y - this.getHeight());
			}
		}
		else {									// Volver a setiar player central sobre la plataforma
			setInPlataform(stage);
		}

		animate();
		fire.compute();

		return (false);
	}

	public void keyReleased(int keyCode) {
		if (move) {
			switch(keyCode) {
				case LEFT:
					startX = false;
					moveWorld = false;
				break;
				case RIGHT:
					startX = false;
					moveWorld = false;
				break;
				case UP:
					startY = 0;
				break;
				case DOWN:	
					startY = 0;
					// Releasing DOWN only stops the charge. limit_jump stays raised until the next
					// landing.
					start_power_jump = false;
				break;
			}
		}
		else {
			incX = 0;
		}
	}

	/* Dibuja el jugador; parpadea mientras esta dormido */
	public void draw(Graphics g) {
		if (sleep < 1) {			// Si no esta dormido
			super.paint(g);
		}
		else {
			// Frames are painted while cont is 1 or 2 and skipped at 3. Sleep rises from 1 past
			// 10, so the blink lasts 30 frames.
			cont ++;			//Alterna la visibilidad cada 3 cuadros
			if (cont < 3) {
				super.paint(g);
			}
			else if (cont > 2) {
				cont = 0;
				sleep ++;
				if (sleep > 10) {
					sleep = 0;
					// With no lives left, the player stays inactive for good.
					if (life > 0) {
						on();
					}
				}
			}
		}

		fire.draw(g);
	}

	public void sleep(int value) {
		
		// While inactive, further hits are ignored, which makes the blink a period without damage.
		if (active) {
			off();
			if (life > 0) {
				sleep = 1;
				life --;
			}
		}
	}

	public int getEnergy() {
		return (life);
	}

	public void setEnergy() {
		life ++;
	}

	public void setBalas(int value) {
		if (balas < 99) {
			balas += value;
		}
	}

	public void setLife() {
		if (life < 5) {
			life ++;
		}
	}

	/*
	 * Deteccion de teclas presionadas
	 */
	public void keyPressed(int keyCode) {
		if (move) {
			switch(keyCode) {
				case LEFT:
					lookLeft = true;
					incX = -6;
					startX = true;											//Movimiento - indica mover a la izquierda
				break;
				case RIGHT:
					lookLeft = false;
					incX = 6;
					startX = true;											//Movimiento +. Inidica mover a la derecha
				break;
				case UP:
					startY = -5;
					jump = true;
				break;
				case DOWN:
					if (jumpers > 0) {									// Salto de potencia
						start_power_jump = true;
					}
				break;
				case FIRE:
					if (balas > 0) {
						// A bullet is spent only when fire.start accepts the shot.
						if (fire.start(this)) {
							balas --;
						}
					}
					this.setFrame(2);
				break;
			}
		}
	}

	private void animate() { //Mostrar 1 frame de la imagen sprite.png
		if (!jump) {
			if (inPlataforma) {
				if (super.getFrame() <= 3) {
					super.setFrame(4);
				}
				else {
					nextFrame();
				}
				if (super.getFrame() >= 7) {
					super.setFrame(0);
					inPlataforma = false;
				}
			}
			else if (start_power_jump) {
				nextFrame();
				if (super.getFrame() <= 3) {
					super.setFrame(4);
				}
			}
			else if (startX) {
				nextFrame();
				if (super.getFrame() == 3) {
					super.setFrame(0);
				}
			}
			else {
				this.setFrame(0);
			}
		}
		else {
			this.setFrame(1);
		}
	}

	public void on() {
		active = true;
	}

	public void off() {
		active = false;
	}

	public void setCombos() {
		combos ++;
	}

	public int getCombos() {
		return (combos);
	}

	public int getJump() {
		// This is the charge above a normal jump, from 0 to 185.
		return (limit_jump - MIN_JUMP_LIMIT);
	}

	public void setJumpers() {
		jumpers++;
	}
	
	public void setStars() {
		stars++;
	}

	public int getJumpers() {
		return (jumpers);
	}

	public int getStars() {
		return (stars);
	}
	
}
