/*
 * Builds and scrolls a level made of five Plataforma objects, with two Elements and one Minas
 * placed on platforms picked per Interface.level. As the stage scrolls, a platform that leaves the
 * screen jumps 400 pixels to the other side. Its row index (level) then steps through the
 * per-level type and cuadros tables, and any element or mine it carries is re-anchored. The
 * constructor loads the images and parses menu settings from JarFileReader. init or reset must run
 * before move. draw also applies the shake started by crash, and downPlataforma and upPlataforma
 * sink and raise single platforms.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class Stage{
	public Plataforma[]plataforma;
	public Elements[]elements;
	public Minas minas;
	/**
	 * Starting x of platform 0, refreshed by reset from plataforma[0].x.
	 */
	public int xIni=60;
	public boolean isFinishScroll=false;
	private boolean isCrash=false;
	/**
	 * timer counts the remaining shake frames in draw, intensity bounds the shake offset, and
	 * vibrationX is the current offset added to y.
	 */
	private byte timer=0,intensity=0,vibrationX=0;
	public Sprite spPla;
	/**
	 * Counts jitter calls on a frame-4 platform in downPlataforma before it starts falling;
	 * upPlataforma sets it back to zero.
	 */
	private byte timerPla=0;
	/**
	 * Both tables have one row per scroll step, selected by a platform's level, and five columns,
	 * one per platform.
	 */
	private int[][]type;
	private int[][]cuadros;
	private byte longCuadros=0;
	/**
	 * One row per Interface.level 0 to 7 and one column per element, giving the platform index
	 * each element rides on; at level 2, {1,2} puts element 0 on platform 1 and element 1 on
	 * platform 2.
	 */
	private static final int[][]POS_ELEMENTS=
									{	{0,3},{0,4},{1,2},{3,4},{0,1},
										{2,3},{0,2},{1,3}};
	/**
	 * Platform index carrying the mine for each Interface.level.
	 */
	private static final int[]POS_MINAS=
									{0,0,4,3,4,
									4,3,2};
	/**
	 * Resting y of each platform, used when recycling, when a shake ends and as the limit for
	 * sinking and rising.
	 */
	private int []yPosition;
	
	public Stage(){
		plataforma=new Plataforma[5];
		plataforma[0]=new Plataforma();
		plataforma[1]=new Plataforma();
		plataforma[2]=new Plataforma();
		plataforma[3]=new Plataforma();
		plataforma[4]=new Plataforma();
		// Must run before Elements and Minas are built, since their constructors take
		// cuadros.length.
		setCuadros();
		elements=new Elements[2];
		Image img=null,imgCol=null,imgMinas=null;
		try{
			img=Image.createImage("/iconos.png");
			imgCol=Image.createImage("/columnas.png");
			imgMinas=Image.createImage("/minas.png");
		}catch(IOException e) {
			System.out.println("no se cargo la imagen");
		}
		for(int n=0;n<elements.length;n++){
			elements[n]=new Elements(cuadros.length,img);
		}
		minas=new Minas(cuadros.length,imgMinas);
		yPosition=new int[plataforma.length];
		// The column image holds seven equal-width frames side by side, matching the sequence 0 to
		// 6.
		spPla=new Sprite(imgCol,imgCol.getWidth()/7,
								imgCol.getHeight());
		int []sequence={0,1,2,3,4,5,6};
		spPla.setFrameSequence(sequence);
		spPla.setVisible(true);
		load();
	}
	/**
	 * Elements get their own index here, and the mine gets 0, before reset lays out the platforms.
	 */
	public void init(){
		for(int n=0;n<elements.length;n++){
			elements[n].resetAll(n);
		}//for
		minas.resetAll(0);
		reset();
		isFinishScroll=false;
	}//fin init
	public void reset(){
		setCuadros();
		int []xPosition=new int[plataforma.length];
		// Level 3 uses its own lower layout; the other levels share one set of offsets from
		// SCREEN_H.
		if(Interface.level!=3){
			yPosition[0]=Interface.SCREEN_H-65;
			yPosition[1]=Interface.SCREEN_H-110;
			yPosition[2]=Interface.SCREEN_H-100;
			yPosition[3]=Interface.SCREEN_H-135;
			yPosition[4]=Interface.SCREEN_H-150;
			
			yPosition[0]=Interface.SCREEN_H-45;
			yPosition[1]=Interface.SCREEN_H-55;
			yPosition[2]=Interface.SCREEN_H-100;
			yPosition[3]=Interface.SCREEN_H-140;
			yPosition[4]=Interface.SCREEN_H-160;
			
			yPosition[0]=Interface.SCREEN_H-45;
			yPosition[1]=Interface.SCREEN_H-55;
			yPosition[2]=Interface.SCREEN_H-100;
			yPosition[3]=Interface.SCREEN_H-150;
			yPosition[4]=Interface.SCREEN_H-200;
			
			xPosition[0]=100;
			xPosition[1]=-100;
			xPosition[2]=60;
			xPosition[3]=140;
			xPosition[4]=-60;
		}else{
			yPosition[0]=Interface.SCREEN_H-30;
			yPosition[1]=Interface.SCREEN_H-70;
			yPosition[2]=Interface.SCREEN_H-90;
			yPosition[3]=Interface.SCREEN_H-130;
			yPosition[4]=Interface.SCREEN_H-130;

			xPosition[0]=100;
			xPosition[1]=-60;
			xPosition[2]=35;
			xPosition[3]=100;
			xPosition[4]=-40;
		}
		// Levels 2 and 6 override the layout with absolute y values that do not depend on
		// SCREEN_H.
		if(Interface.level==2||Interface.level==6){
			yPosition[0]=180;
			yPosition[1]=170;
			yPosition[2]=120;
			yPosition[3]=60;
			yPosition[4]=50;
			xPosition[0]=100;
			xPosition[1]=-100;
			xPosition[2]=60;
			xPosition[3]=140;
			xPosition[4]=-60;
		}
		for(int n=0;n<plataforma.length;n++){
			plataforma[n].init();
			// Every platform starts on row 0 of type and cuadros.
			plataforma[n].reset(xPosition[n],yPosition[n],type[0][n],cuadros[0][n],n);
		}
		xIni=plataforma[0].x;
		for(int n=0;n<elements.length;n++){
			// Elements and the mine are attached only after their host platforms are positioned.
			elements[n].reset(plataforma[POS_ELEMENTS[Interface.level][n]]);
		}
		minas.reset(plataforma[POS_MINAS[Interface.level]]);
	}//fin reset
	public void move(int incX,int incY){
		if(!isFinishScroll){
			// Scrolling stops once platform 1 is on the last row and has passed the left edge;
			// levels no longer change after that, and later calls do nothing.
			if(plataforma[1].level>=cuadros.length-1&&
				plataforma[1].x<0){
				isFinishScroll=true;
			}
			for(int n=0;n<plataforma.length;n++){
				plataforma[n].move(incX,incY);
				if(incX<0){
					// Fully off the left edge means x+w<0; for example, x=-70 and w=60 gives -10,
					// so the platform moves to x=330 and takes the next row.
					if(plataforma[n].x+plataforma[n].w<0){
						if(!isFinishScroll)
							plataforma[n].level++;
						int auxX=plataforma[n].x+400;
						plataforma[n].reset(auxX,yPosition[n],type[plataforma[n].level][n],
										cuadros[plataforma[n].level][n],n);
						this.resetElements(n);
					}//if borde
				}else if(incX>0){
					// Past x=240 on the right, the platform moves 400 to the left and goes back
					// one row.
					if(plataforma[n].x>240){
						if(!isFinishScroll)
							plataforma[n].level--;
						int auxX=plataforma[n].x-400;
						plataforma[n].reset(auxX,yPosition[n],type[plataforma[n].level][n],
										cuadros[plataforma[n].level][n],n);
						this.resetElements(n);
					}//if borde
				}//else incX
			}//for plataforma
			for(int n=0;n<elements.length;n++){
				elements[n].move(incX,incY);
			}
			minas.move(incX,incY);
		}//if finish scroll
	}//fin move
	/**
	 * Re-anchors only the element or mine whose POS_ELEMENTS or POS_MINAS entry names the recycled
	 * platform.
	 */
	public void resetElements(int index){
		for(int n=0;n<elements.length;n++){
			if(POS_ELEMENTS[Interface.level][n]==index){
				elements[n].reset(plataforma[index]);
			}//if
		}//for
		//minas
		if(POS_MINAS[Interface.level]==index){
			minas.reset(plataforma[index]);
		}
	}//fin resetElements
	public void resetPlataforma(int index){
		plataforma[index].y=yPosition[index];
	}//fin
	/**
	 * Returns the first non-negative result from an element, passing the level of that element's
	 * host platform, or -1 when none hits.
	 */
	public int collision(Sprite sp){
		int aux;
		for(int n=0;n<elements.length;n++){
			aux=elements[n].collision(sp,plataforma[POS_ELEMENTS[Interface.level][n]].level);
			if(aux>=0){
				return aux;
			}
		}
		return -1;
	}//fin
	public boolean collisionPlataforma(Sprite sp){
		for(int n=0;n<plataforma.length;n++){
			if(plataforma[n].collision(sp)){
				return true;
			}//if
		}//for
		return false;
	}//fin collision
	public void draw(Graphics g){
		// Drawn from last to first, so platform 0 ends up on top.
		for(int n=plataforma.length-1;n>=0;n--){
			plataforma[n].draw(g,spPla);
		}
		for(int n=0;n<elements.length;n++){
			elements[n].draw(g,plataforma[POS_ELEMENTS[Interface.level][n]].level);
		}
		minas.draw(g,plataforma[POS_MINAS[Interface.level]].level);
		if(isCrash){
			Random rand=new Random();
			// Math.abs of the remainder gives 0 to intensity-1; with intensity 4 the offset is 0,
			// 1, 2 or 3.
			vibrationX=(byte)Math.abs(rand.nextInt()%intensity);
			timer--;
			// When the shake ends, platforms with a frame above 0 return exactly to their resting
			// y.
			if(timer<=0){
				isCrash=false;
				vibrationX=0;
				for(int n=0;n<plataforma.length;n++){
					if(plataforma[n].frame>0){
						plataforma[n].y=yPosition[n];
					}
				}//for
			}else{
				for(int n=0;n<plataforma.length;n++){
					if(plataforma[n].frame>0){
						plataforma[n].y=yPosition[n]+vibrationX;
					}
				}//for
			}
		}//if
	}//fin draw
	
	/**
	 * A frame-4 platform jitters by -2 to +1 (abs of rand%4 minus 2) for ten calls, then drops 8
	 * per call. A frame-11 platform sinks 1 per call until it is 20 below rest.
	 */
	protected void downPlataforma(int index){
		if(plataforma[index].frame>0){			
			if(plataforma[index].frame==4||
				plataforma[index].frame==11){
				if(plataforma[index].frame==4){
					if(timerPla<10){
						timerPla++;
						Random rand=new Random();
						plataforma[index].y=plataforma[index].y+Math.abs(rand.nextInt()%4)-2;
					}else{
						plataforma[index].y=plataforma[index].y+8;
					}
				}else{
					if(plataforma[index].y<yPosition[index]+20){
						plataforma[index].y++;
					}
				}
			}
		}
	}//fin
	/**
	 * Frames 4 and 1 rise 2 per call while below their resting y, and the jitter count restarts so
	 * a later sink begins with jitter again.
	 */
	protected void upPlataforma(int index){
		if(plataforma[index].frame>0&&
		 (plataforma[index].frame==4||plataforma[index].frame==1)){
			if(plataforma[index].frame==4){
				if(plataforma[index].y>yPosition[index]){
					plataforma[index].y=plataforma[index].y-2;
				}
			}else{
				if(plataforma[index].y>yPosition[index]){
					plataforma[index].y=plataforma[index].y-2;
				}
			}
			timerPla=0;
		}
	}//fin
	/**
	 * A level outside 0 to 7 leaves the previous tables in place.
	 */
	private void setCuadros(){
		if(Interface.level==0){
			type=new int[][]{ 	{4,4,4,4,4},{4,1,6,6,1},
								{1,1,1,1,1},{1,1,1,1,1},
								{4,4,4,4,4},{4,1,1,4,4},
								{1,1,1,1,1},{4,4,4,4,4},
								{1,1,1,1,1}};
			type=new int[][]{ 	{5,5,5,5,5},{5,2,6,6,2},
								{2,2,2,2,2},{2,2,2,2,2},
								{5,5,5,5,5},{5,2,2,5,5},
								{2,2,2,2,2},{5,5,5,5,5},
								{2,2,2,2,2}};
			cuadros=new int[][]{{2,1,4,4,1},{2,4,2,4,3},
								{4,3,1,1,2},{4,4,4,4,1},
								{3,4,2,4,4},{4,1,2,4,4},
								{4,4,4,4,4},{1,1,1,1,1},
								{0,10,3,1,2}};
		}else if(Interface.level==1){
			type=new int[][]{ 	{2,1,2,2,5},{2,2,2,5,2},
								{2,5,5,5,5},{2,2,2,2,2},
								{2,5,2,5,2},{2,5,5,2,2}};
			cuadros=new int[][]{{4,1,3,2,1},{4,4,1,4,2},
								{4,4,1,4,2},{4,4,3,4,2},
								{4,4,3,4,2},{0,10,4,0,3}};
		}else if(Interface.level==2){
			type=new int[][]{ 	{3,3,3,3,3},{0,3,3,3,3},
								{0,3,3,3,3},{0,3,3,3,3},
								{0,3,3,3,3},{0,0,3,3,0}};
			cuadros=new int[][]{{2,1,2,4,1},{1,4,4,4,1},
								{1,4,2,4,4},{1,4,4,4,1},
								{15,3,2,4,2},{1,1,0,0,1}};
		}else if(Interface.level==3){
			type=new int[][]{ 	{0,0,0,0,0},{0,0,0,0,0},
								{0,0,0,0,0},{0,0,0,0,0},
								{0,0,0,0,0},{0,0,0,0,0}};
			cuadros=new int[][]{{2,1,2,4,1},{4,3,1,4,2},
								{3,3,2,2,1},{2,3,2,3,2},
								{4,4,4,3,5},{2,5,0,3,0}};
		}else if(Interface.level==4){
			type=new int[][]{ 	{1,1,1,1,1},{1,1,4,4,1},
								{1,1,1,1,1},{1,1,1,1,1},
								{1,1,1,1,1},{1,1,1,1,1}};
			cuadros=new int[][]{{3,1,3,4,1},{1,4,1,2,2},
								{4,4,3,3,4},{3,3,1,3,1},
								{3,3,2,4,3},{0,4,4,2,0}};
		}else if(Interface.level==5){		
			type=new int[][]{ 	{1,1,4,4,2},{1,4,4,4,4},
								{4,4,4,4,4},{4,4,4,4,4},
								{1,1,1,1,1},{1,1,1,1,1}};
			cuadros=new int[][]{{4,2,3,2,1},{4,4,2,4,4},
								{4,2,3,4,3},{4,3,4,4,2},
								{15,3,0,4,3},{1,1,0,0,2}};
		}else if(Interface.level==6){
			type=new int[][]{ 	{1,1,1,1,1},{1,1,1,1,1},
								{1,1,1,1,1},{1,1,1,1,1},
								{1,1,1,1,1},{1,1,1,1,1}};
			cuadros=new int[][]{{0,1,3,4,1},{4,4,4,4,1},
								{2,4,2,4,4},{4,4,4,4,1},
								{15,4,2,4,4},{1,1,1,1,2}};
		}else if(Interface.level==7){
			type=new int[][]{ 	{2,2,2,2,2},{0,1,0,0,1},
								{2,1,2,2,1},{2,1,2,2,1},
								{1,1,2,2,0},{0,0,0,0,0}};
			cuadros=new int[][]{{4,1,3,2,1},{4,2,2,4,3},
								{3,3,3,3,2},{3,2,3,2,2},
								{15,3,2,3,3},{1,3,3,2,3}};
		}
		// Cached row count returned by getNumCuadros.
		longCuadros=(byte)cuadros.length;
	}//fin setCuadros
	public int getNumCuadros(){
		return longCuadros;
	}
	/**
	 * Intensity is capped at 4 before being stored as a byte; timer is the number of draw calls
	 * the shake lasts.
	 */
	public void crash(int intensity,int timer){
		isCrash=true;
		if(intensity>4){
			intensity=4;
		}
		this.intensity=(byte)intensity;
		this.timer=(byte)timer;
	}//fin crash
	/*****************************************
		load variables para el menu
	******************************************/
	private void load(){
		// The text is split on ';', and each piece ending in ';' fills the next property slot.
		// Text after the last ';' is dropped, and slots 0 to 8 are read.
		JarFileReader read=new JarFileReader();
		String datos=read.load();
		int count=0;
		String value="";
		String [] property=new String[10];
		if(datos.length()>0){
			for(int n=0;n<datos.length();n++){
				if(datos.substring(n,n+1).compareTo(";")==0){
					property[count]=value;
					count++;
					value="";
				}else{
					value+=datos.substring(n,n+1);
				}
			}//for
			Menu.load(property[2],property[3]);
			Interface.name=property[1];
			Interface.titleGame=property[0];
			Interface.colorTitle=getColor(property[4]);
			Interface.colorAutor=getColor(property[5]);
			Interface.colorMenuOn=getColor(property[6]);
			Interface.colorMenuOff=getColor(property[7]);
			Interface.colorTextGame=getColor(property[8]);
		}
	}//fin load
	/**
	 * Splits on ',' into three ints, with the final number parsed after the loop; "255,0,0" gives
	 * {255,0,0}.
	 */
	private int[] getColor(String value){
		int aux[]={0,0,0};
		String cad="";
		int cont=0;
		for(int n=0;n<value.length();n++){
			if(value.substring(n,n+1).compareTo(",")==0){
				aux[cont]=Integer.parseInt(cad);
				cont++;
				cad="";
			}else{
				cad+=value.substring(n,n+1);
			}
		}//for
		aux[cont]=Integer.parseInt(cad);
		return aux;
	}
}//fin Stage
