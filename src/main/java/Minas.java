import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Minas
extends Sprite
{
	private int count           = 0;  //cuantos cuadros tiene la plataforma
	private byte[][] isActive;
	private int incY            = 0;
	private static final int[] SPEED={-10,-10,-10,-9,-8,-7,-3,-3,-3,-2,-2,-2,-2,-1,-1,-1,-1,
		1,    1,1,1,2,2,2,2,3,3,3,7,8,9,10,10,10};


	public Minas(int maxScreen,Image img)
	{
		super(img,img.getWidth(),img.getHeight());
		this.setVisible(true);
		this.defineReferencePixel(img.getHeight()/2,img.getHeight()/2);

		//PANTALLAS  ,   POSICIONES DE MINAS
		isActive=new byte[maxScreen][2];

	}

	public void resetAll(int id)
	{
		for(int n=0;n<isActive.length;n++)   //PANTALLAS
		{
			for(int i=0;i<2;i++)              //POSICIONES DE MINAS
			{
				isActive[n][i]=1;
			}
		}
		for(int i=0;i<2;i++)              //POSICIONES DE MINAS
		{
			isActive[1][i]=1;
			isActive[2][i]=0;
		}
	}

	/**********************************************************************/
	/** CALCULAR EN EL INICIO DE CADA CAMBIO DE PANTALLA                 **/
	/**********************************************************************/
	public void reset(Plataforma p)
	{
		count=p.cuadros;

		//MINAS SOLO EN PLATAFORMAS FIJAS DE MAS DE UN CUADRO
		if(count > 1 && (p.frame < 6)  ){
			if(count > 2)count=2;
			else count=1;

			this.setPosition(p.x+30,p.y-30);
			incY=0;
		}
		else count=0;
	}

	/*******************************************************************************/
	/** COLISION CONTRA SPRITE                                                    **/
	/*******************************************************************************/
	public int collision(Sprite sp){
		//CHECAR EN EJE X         LOCALIZAR AL RECUADRO MAS CERCANO
		if(sp.getY()+sp.getHeight() > this.getY()  &&  sp.getY() < this.getY()+this.getHeight()){
			int auxX=this.getX();
			for(int n=0;n<count;n++){
				if(sp.getX()+sp.getWidth() > auxX && sp.getX()  < auxX+this.getWidth() ){
					return 1; //CRASH
				}
				auxX+=70; //MOVER EN X
			}
		}
		return -1; //SIN COLISION
	}

	/*******************************************************************************/
	/** DIBUJAR OBJETO                                                            **/
	/*******************************************************************************/
	public void draw(Graphics g,int idPlataformaLevel)
	{
		int auxX=this.getX();

		for(int n=0;n<count;n++)
		{
			if(isActive[idPlataformaLevel][n] > -1)super.paint(g);     //PAINT
			this.move(70,0);                         //MOVER EN X
		}

		if(incY < SPEED.length-1){
			incY++;
		}
		else{
			incY=0;
		}
		this.setPosition(auxX,this.getY()+SPEED[incY]); //PONER NUEVAMENTE  hacia arriba en x
	}

} //END CLASS
