/*
 * Draws a platform as a row of 40-pixel tiles by moving one shared sprite along it, and tests
 * sprites against its box. Each draw call also steps frame-6 platforms up and down, so y changes
 * as it is drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Plataforma
{
	protected int frame  = 0;     //TIPO DE SPRITE A DIBUJAR
	int x;
	int y;
	int h;
	int w;
	int cuadros;
	protected byte inc   = 0;
	private byte speed   = 0;
	private byte timer   = 0;
	int level            = 0;


	public Plataforma(){
		init();
	}

	protected void init(){
		level = 0;
		inc    = 0;
		timer=0;
	}

	public void reset(int posX,int posY,int type,int cuadros,int id){
		x         = posX;
		// A posY of zero or less keeps the current y.
		if(posY > 0){y = posY;}
		this.cuadros=cuadros;
		w         = cuadros*40;   //40 PIXELS POR CUADRO (FRAME DEL SPRITE)
		frame     = type;   //PARA ARRAY
		h         = 100;
		inc       = 0;
		timer=0;

		if(id<=2){
			speed    = 1;
		}
		else{
			speed    = 2;
		}
	}

	public void move(int incX, int incY){
		x+=incX;
		y+=incY;

	}
	public void draw(Graphics g,Sprite sp){
		int auxX=x;
		sp.setFrame(frame);


		for(int n=0;n < cuadros;n++)
		{
			sp.setPosition(auxX,y);
			sp.paint(g);
			auxX+=40;                 //PINTAR A LA DERECHA
		}

		//PLATAFORMA MOVIL
		if(frame == 6){


			if(Interface.level==3){

				// With speed 1, y rises by one per draw for 50 draws, falls for 50, then inc
				// resets to 0.
				inc+=speed;
				if(inc<=50){
					y+=speed;
				}
				else if(inc<=100){
					y-=speed;
				}
				else{
					inc=0;
				}


			}
			else{
				// Other levels bob 15 pixels up then back down.
				inc++;
				if(inc<=15){
					y-=1;
				} //UP
				else if(inc<=30){
					y+=1;
				}
				else{
					inc=0;
				}
			}

		}

	}
	boolean collision(Sprite sp){
		// Only platforms with at least one tile can collide, since w is cuadros times 40.
		if(w>10){
			int w2=sp.getWidth()-6;
			int h2=sp.getHeight();

			if(x+w>sp.getX()+3
					&& y+h>sp.getY()
					&& sp.getX()+w2>x
					&& sp.getY()+h2>y)
						{
				return true;
						}
			else
			{return false;}
		}
		else{return false;}
	}
}
