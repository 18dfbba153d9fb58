import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//FONDO DE LA PANTALLA DEL NIVEL
class Mapa
{
	//ID FONDO DE PANTALLA
	int yBack      = 0;
	int xBack      = 0;
	int contBack   = 0;


	private boolean isCrash = false; //INDICA QUE HAY UN IMPACTO
	private byte vibrationX = 0;
	private byte timer      = 0;
	private byte intensity  = 0;
	private byte contSky    = 0;
	private Image background=null;

	public Mapa()
	{
		reset();
	}


	public void reset(){
		String imgBack="/fondo_game.png";
		if(Interface.level==2 || Interface.level==3){
			imgBack="/fondo_game_1.png";
		}
		try {
			background = Image.createImage(imgBack);
		}
		catch(IOException e){
			// On failure background keeps its previous value, which is null on first construction.
			System.out.println("no se cargo la imagen");
		}

		xBack      = 0;
		contBack   = 0;
		yBack      = 0;
		vibrationX = 0;
		timer      = 0;
		intensity  = 0;
		contSky    = 0;

	}

	///LLAMA A LA CLASE POR EL IMPACTO O LEJOS
	public void crash(int intensity,int timer)
	{
		// intensity is the modulus for the shake offset, so it must be at least 1. Both values are
		// stored as bytes.
		isCrash = true;
		if(intensity > 4)intensity = 4;
		this.intensity = (byte)intensity;
		this.timer = (byte)timer;
	}

	//DESPLAZ4AR PARTE VISIBLE IMAGEN
	void doScroll(int incr)
	{
		// xBack moves one pixel every fourth call. contBack is shared by both directions.
		if(incr > 0)   //DESPLAZAR DERECHA
		{
			if(contBack > 2){ contBack=0;  xBack++; }
			else { contBack++; }
		}
		else if(incr < 0)   //DESPLAZAR IZQUIERDA
		{
			if(contBack > 2){ contBack=0; xBack--; }
			else { contBack++; }
		}
	}

	public void moveSky(int incr,boolean jump,boolean down){

		// yBack stays within 0..10, so the image is drawn 0 to 10 px above the top.
		if(jump){
			if(!down){
				if(yBack>0)yBack--;
			}
			else if(yBack<10)yBack++;
		}
	}



	void paint(Graphics g)
	{
		g.setColor(168,216,224);
		g.fillRect(0,0,Interface.SCREEN_W,Interface.SCREEN_H);
		// The shake offset is computed after drawing, so it takes effect on the next frame.
		g.drawImage(background,xBack+vibrationX,yBack-10,Graphics.TOP|Graphics.LEFT);


		//PROCESO DE VIBRAR SI HUBO IMPACTO
		if(isCrash)
		{
			Random r = new Random();
			// Gives an offset of 0..intensity-1. timer counts paint calls.
			vibrationX = (byte)Math.abs(r.nextInt()%intensity);

			timer--;
			if(timer <= 0){ isCrash = false; vibrationX = 0; }
		}

	} //end paint

}
