/*
 * Draws the title screen, a scrolling main menu, a volume panel and a scrolled credits panel, and
 * tracks where key input has moved the selection or text. change moves the selection, or scrolls
 * the credits once changeOpt has opened a submenu; reset closes the submenu. The option labels and
 * credit lines are static arrays that load can overwrite before drawing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Menu
{
	/**
	 * Index into MAIN of the highlighted option; change keeps it within 0 to MAIN.length-1.
	 */
	private int  select = 0;
	private static String[] MAIN={"Новая игра","ACERCA DE","Звук","Выход"};
	/**
	 * Vertical offset of each option from mid-screen. change shifts them all together, so the
	 * selected option always sits at offset 0.
	 */
	private int[] posY;
	private final int ALTO=25;
	private int  cont=0;
	private boolean activeSubMenu=false; // SI EL SUBMENU ESTA ACTIVADO
	/**
	 * First credit line drawn by drawText. change clamps it to 0..CREDITO.length-MAX_LINES, which
	 * is 0..1 with the sixteen lines shown.
	 */
	private int posText=0;  //posicon del texto de letras
	private static final int MAX_LINES=15; //maximo de lineas en la clase credito

	//LISTADO DE OPCIONES CUANDO LLEGUE AL MENU PRINCIPAL
	public static final int  CONTINUE       = 0;
	public static final int  CREDITOS    = 1;
	public static final int  SOUND      = 2; //CREDITOS Y OPCIONES
	public static final int  EXIT       = 3;

	private Sprite backMenu;
	Image picSound;

	//TEXTO DE CREDITOS
	private static String[] CREDITO={    "...",
			"...",
			"...",
			"...",
			"...","...","...","...","...","...","...","...",
			"Desarrollado por:",
			"Juan Perez Lopez",
			"Сайт:",
			"http:\\www.gamesite.example"
	};


	public Menu()
	{
		picSound = null;
		posY=new int[MAIN.length];
		for(int n=0;n < posY.length;n++)
		{
			posY[n]=n*ALTO;
		}
		Image picback=null;
		try{
			picback=Image.createImage("/menu.png");
			picSound=Image.createImage("/sound.png");
		}
		catch(IOException e){
			System.out.println("no se cargo la imagen");
		}
		backMenu=new Sprite(picback);
		backMenu.setPosition(0,0);
		backMenu.setVisible(true);
	}

	/**************************************************/
	/** CARGA EL  AUTOR Y LOS CREDITOS                **/
	/**************************************************/
	public static void load(String title,String aux){
		// Replaces the second menu label, then splits aux into CREDITO entries. Each character
		// rewrites the current entry with the text gathered so far, and a space met after more
		// than MAX_LINES characters closes the entry and moves on. Later entries start one
		// character later, which skips that space.
		MAIN[CREDITOS]=title;
		String cad="";
		int cont=0;
		byte lineDialog=0;

		for(int n=0;n<aux.length();n++){
			cad=aux.substring(n,n+1);
			if(cont>MAX_LINES && cad.compareTo(" ")==0){
				if(lineDialog>0){
					CREDITO[lineDialog]=aux.substring(n-cont+1,n);
				}
				else{
					CREDITO[lineDialog]=aux.substring(n-cont,n);
				}
				lineDialog++;
				cont=0;
			}
			else if(lineDialog>0){
				CREDITO[lineDialog]=aux.substring(n-cont+1,n);
			}
			else{
				CREDITO[lineDialog]=aux.substring(n-cont,n);
			}
			cont++;
		}
	}


	//NUMERO SELECCIONADO
	public int getSelect(){return select;}

	//DESACTIVAR SUBMENU
	public void reset(){activeSubMenu=false;}

	/*******************************/
	/** LEER CROSSHAIR            **/
	/*******************************/
	public void change(int val)   //VALOR + o -
	{
		if(!activeSubMenu){
			boolean ok=false; //PERMITE CONTINUAR SI LA POSICION DE POSY ESTA OK

			// A val of 1 moves up (select falls) and -1 moves down; for example, select 2 with val
			// 1 adds 25 to every posY and leaves select at 1.
			if(select > 0 && val > 0){ ok=true; }
			else if(val < 0 && select < MAIN.length-1){ ok=true; }


			if(ok){
				for(int n=0;n < posY.length;n++)
				{
					posY[n]=posY[n]+(val*ALTO);
				}

				select-=val;
			}
			posText=0;
		}
		else{
			// Inside a submenu the same keys scroll the credits, and val 1 moves toward the first
			// line.
			posText-=val;

			if(posText<0)posText=0;
			else if(posText >= CREDITO.length-MAX_LINES)posText=CREDITO.length-MAX_LINES;
		}
	}

	/***************************************/
	/** OPCIONES DEL SUBMENU              **/
	/***************************************/
	public int changeOpt()
	{
		// CONTINUE leaves the submenu closed; any other option opens it and is returned for the
		// caller to act on.
		activeSubMenu=false;

		if(select==CONTINUE){
			return CONTINUE;
		}
		else{
			activeSubMenu=true;
			return select;
		}

	}


	//DIBUJA EL MENU
	public void draw(Graphics g,boolean drawMenu)
	{
		Font fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL);
		g.setFont(fuente);
		g.setColor(Interface.colorAutor[0],Interface.colorAutor[1],Interface.colorAutor[2]);
		g.drawString("Перевод: translator01"+Interface.name,2,Interface.SCREEN_H-20,Graphics.TOP|Graphics.LEFT);  //LETRAS

		fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_LARGE);
		g.setFont(fuente);
		g.setColor(Interface.colorTitle[0],Interface.colorTitle[1],Interface.colorTitle[2]);
		g.drawString(Interface.titleGame,Interface.SCREEN_W/2,20,Graphics.HCENTER|Graphics.TOP);  //LETRAS
		if(drawMenu){
			backMenu.setPosition(0,(Interface.SCREEN_H/2)-5);
			backMenu.paint(g);

			for(int n=0;n < MAIN.length;n++)
			{
				if(select==n)
				{
					g.setColor(Interface.colorMenuOn[0],Interface.colorMenuOn[1],Interface.colorMenuOn[2]);
					fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_LARGE);
					g.setFont(fuente);
				}
				else if(select+1==n || select-1==n)
				{
					g.setColor(Interface.colorMenuOff[0],Interface.colorMenuOff[1],Interface.colorMenuOff[2]);
					fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
					g.setFont(fuente);
				}
				else
				{
					//COLOR DE LETRA DEL MENU PRINCIPAL
					g.setColor(Interface.colorMenuOff[0],Interface.colorMenuOff[1],Interface.colorMenuOff[2]);
					fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_SMALL);
					g.setFont(fuente);
				}
				g.drawString(MAIN[n],Interface.SCREEN_W/2,(Interface.SCREEN_H/2)+posY[n],Graphics.HCENTER|Graphics.TOP);
			}
		}else{
			// Blinking prompt: after the first pass cont runs from 1 to 16. The text shows on 1 to
			// 9 and is hidden on 10 to 16, where cont wraps to 0 and then to 1.
			if(cont<10){
				g.setColor(255,0,0);
				g.drawString("Нажмите 5",Interface.SCREEN_W/2, Interface.SCREEN_H-70,Graphics.HCENTER|Graphics.TOP);
			}else if(cont > 15){
				cont=0;
			}
			cont++;
		}
	}


	public void drawVolume(Graphics g){
		g.setColor(0,0,0);
		g.fillRoundRect(10,40,Interface.SCREEN_W-20,100,40,40);
		g.drawImage(picSound,(Interface.SCREEN_W/2)-(picSound.getWidth()/2),50,Graphics.TOP|Graphics.LEFT);
		g.setColor(40,40,40);
		for(int n=0;n<10;n++){
			g.fillRect(70+(n*10),110,8,15);
		}
		g.setColor(140,140,140);
		for(int n=0;n<10;n++){
			// Bar n is lit when n*10 is below Sound.volSound, so a value of 35 lights bars 0 to 3.
			if((n*10)<Sound.volSound){
				g.fillRect(70+(n*10),110,8,15);
			}
		}

	}


	public void drawText(Graphics g){
		g.setColor(0,0,0);
		g.fillRoundRect(10,35,Interface.SCREEN_W-50,255,40,40);
		g.setColor(200,200,200);
		Font fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		g.setFont(fuente);
		int len=CREDITO.length;
		g.drawString(MAIN[CREDITOS],20,40,Graphics.TOP|Graphics.LEFT);
		fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		g.setFont(fuente);
		int p=0;
		int n=0;
		// Draws MAX_LINES lines starting at posText, 15 pixels apart, so CREDITO must hold at
		// least posText+MAX_LINES entries.
		for(n=posText;n < MAX_LINES+posText;n++)
		{
			g.drawString(CREDITO[n],20,60+(p*15),Graphics.TOP|Graphics.LEFT);
			p++;
		}

		g.setColor(50,50,50);
		g.fillRect(180,50,5,230);

		g.setColor(140,140,140);
		// Scroll thumb: with 16 lines, len-MAX_LINES is 1, so the thumb is 200 high and steps 30
		// pixels. After the loop n-p equals posText, which puts the thumb at y 50 or 80.
		int x=200/(len-MAX_LINES);
		int inc=(230-x)/(len-MAX_LINES);

		g.fillRect(181,50+(inc*(n-p)),3,x);
	}


}
