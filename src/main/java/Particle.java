/*
 * Animates one explosion as eight filled circles that start at one point and spread out. start
 * resets them, and each draw call paints, moves and fades the circles, so drawing also advances
 * the animation. active turns false once the size shrinks to zero.
 */
import javax.microedition.lcdui.Graphics;

public class Particle{
	private int[] spx;   //ARRAY
	private int[] spy;

	private int timer   = 0;
	protected boolean active  = false;


	protected int intensidad = 0;
	private int color        = 0;
	/**
	 * Assigned only here within the class, so explosions are always drawn yellow.
	 */
	private int colorSelect  = COLOR_YELLOW;

	//colores disponibles de explocion
	private static final int COLOR_RED    = 1;
	private static final int COLOR_YELLOW = 2;
	private static final int COLOR_GREEN =3;
	private static final int COLOR_BLUE =4;


	public Particle(){
		spx=new int[8];
		spy=new int [8];

	}


	/*******************************************************************************/
	/** COMENZAR UNA EXPLOCION  Y COORDENADAS                                     **/
	/*******************************************************************************/
	public void start(int x,int y,int intensidad){
		for(int n=0;n<spx.length;n++){
			spx[n]=x;
			spy[n]=y;
		}

		timer=0;
		active=true;

		// Size is capped at 7; a size of zero or less makes the first draw end the explosion.
		if(intensidad > 6)
		{this.intensidad = 7;}
		else
		{this.intensidad = intensidad;} //PERMITIR MAS O MENOS

		color    = 250;
	}

	/*******************************************************************************/
	/** DIBUJAR Y ADEMAS CALCULAR                                                 **/
	/*******************************************************************************/
	public void draw(Graphics g,int[] incX,int[] incY)
	{
		//CALCULAR COORDENADAS


		if(colorSelect==COLOR_YELLOW)
		{ g.setColor(color,color,0);  }     //YELLOW
		else if(colorSelect==COLOR_RED)
		{ g.setColor(color,0,0);   }        //RED
		else if(colorSelect==COLOR_GREEN)
		{ g.setColor(0,color,0);  }        //GREEN
		else if(colorSelect==COLOR_BLUE)
		{ g.setColor(0,0,color);  }        //BLUE

		int valueX=0;
		int valueY=0;


		for(int n=0;n<spx.length;n++){
			g.fillArc(spx[n],spy[n],intensidad,intensidad,0,360);

			// Each step adds the size in the direction of incX[n]: size 3 with incX -2 moves by
			// -5, and 0 keeps that axis still. incX and incY need at least eight entries.
			if(incX[n] < 0){
				valueX=-intensidad+incX[n];
			}
			else if(incX[n] > 0){
				valueX=intensidad+incX[n];
			}else valueX=0;

			if(incY[n] < 0){
				valueY=-intensidad+incY[n];
			}else if(incY[n] > 0){
				valueY=intensidad+incY[n];
			}else valueY=0;

			spx[n]+=valueX;
			spy[n]+=valueY;
		}

		timer++;
		// With size 7 the colour drops by 14 per call. From the eighth call the size falls by one
		// per call, and the explosion ends with the colour at 96.
		color-=(intensidad*2);

		//GRADO DE EXPLOCION
		if(timer>7)intensidad--;

		//DESACTIVAR
		if(intensidad<=0)
		{ active=false; }

	}


} //end class
