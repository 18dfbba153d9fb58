import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Projectile sprite used by both the player and enemies; it only moves and draws while active is
 * true.
 */
public class Fire
extends Sprite
{
	private boolean typePlayer    = false;	//False=enemy,True=player
	private int speedX;
	private int speedY;
	private boolean isLeft   = true;
	private byte sleep       = 0;
	public boolean active    = false; //desactivada

	public Fire(Image img,boolean typePlayer)
	{
		super(img,img.getWidth(),img.getHeight());
		int[] sequence={0};
		this.setFrameSequence(sequence);
		this.setVisible(true);
		this.defineReferencePixel(img.getHeight()/2,img.getHeight()/2);
		// Starts inactive; start or startSearch switches it on.
		this.off();
		this.typePlayer = typePlayer;
	}


	/** Llama a la clase fuego del jugador el que indica la posicion **/
	public boolean start(Player player){

		//SI NO NO HA SIDO ACTIVADA ACTIVARLA SINO NO HACER NADA (EVITAR BUG DE FUEGO)
		if(!active){
			// An active shot is left where it is and false is returned, so the caller can tell
			// whether a new shot was fired.
			this.on();
			int y=player.getY()+15;
			isLeft=player.lookLeft;
			int x=0;
			if(isLeft){
				// Spawns 5 px inside the player's left edge when facing left, 10 px inside the
				// right edge otherwise, and 15 px below the player's top.
				x=player.getX()+5;
			}
			else{
				x=player.getX()+player.getWidth()-10;
			}
			this.setPosition(x,y);
			return true;
		}
		return false;

	}


	/** Llama a la clase de fuego del enemigo el cual ara una posicion aproximada a la del jugador **/
	public void startSearch(Sprite spDestino,Sprite spOrigen){
		if(!active){
			this.on();
			this.setPosition(spOrigen.getX(),spOrigen.getY());
			// The aim is fixed once, at the target's position when fired; the shot is not steered
			// afterwards.
			this.setSpeed(spDestino);
		}
	}

	public void compute(){
		if(active){
			//FUEGO FUERA DEL AREA
			if(this.getX()+this.getWidth()<0 || this.getX() > Interface.SCREEN_W || this.getY()+this.getHeight()<0 || this.getY() > Interface.SCREEN_H){
				this.off();
			}

			//HACER MOVIMIENTO
			if(typePlayer){
				if(isLeft){
					this.move(-6,0);
				}
				else{
					this.move(6,0);
				}
			}
			else{
				// Enemy shots move only on every second call (sleep 1, then 2 moves and resets),
				// so they travel at half their speed per frame.
				sleep++;
				if(sleep>1){
					this.move(speedX,speedY);
					sleep=0;
				}
			}
		}

	}


	/** DIBUJA EL FUEGO **/
	public void draw(Graphics g)
	{
		if(active)super.paint(g);
	}


	private void setSpeed(Sprite sp){
		// Indexed by Interface.level, so the level must stay within 0..7.
		int[] aux={6,6,7,7,8,8,9,9};
		int velocidad=aux[Interface.level];

		int dx=sp.getX()-this.getX();
		int dy=sp.getY()-this.getY();
		// The +1 keeps the divisor non-zero when source and target share a coordinate.
		int dx_abs=Math.abs(dx)+1;
		int dy_abs=Math.abs(dy)+1;

		// The longer axis gets the full speed and the other a proportional share, e.g. dx=30,
		// dy=10, speed 6: speedX=6, speedY=60/31=1 (integer division).
		if(dx_abs>dy_abs){
			if(dx>0)speedX=velocidad;else speedX=-velocidad;
			speedY=((dy*velocidad)/dx_abs);

		}
		else{
			if(dy>0)speedY=velocidad;else speedY=-velocidad;
			speedX=((dx*velocidad)/dy_abs);
		}

	}

	public void off(){active=false;}
	public void on(){active=true;}


} // END CLASS
