/*
 * Drives a falling, hopping enemy sprite that drops from a random column, drifts toward the
 * player's x, lands on a platform, waits, fires, then hops up and falls again. move() advances
 * this state machine each frame using the shared flags jump, down, sleep and plaActive, while
 * draw() renders it and advances the hit-flash timer that move() reads. init() resets energy and
 * deactivates it, and start() launches a new drop.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class SuperEnemy extends Sprite{
	private int sleep=0,speedX=0,speedY=0,plaActive=-1;
	private boolean down=true,jump=true;
	private int incY=0,xDestino=0;
	/**
	 * Number of frames spent waiting on a platform before firing; it shrinks as cycles repeat.
	 */
	private byte limitSleep=50;
	protected byte energy=0;
	public boolean active=false;
	protected boolean isFlair=false;
	private boolean delete=false;
	private byte cont=0,timer=0;
	private static final int JUMP_LIMIT=100;
	private static final int JUMP_SPEED=5;
	protected Fire fire;
	public SuperEnemy(Image img){		
		super(img,img.getWidth(),img.getHeight());
		int []sequence={0};
		this.setFrameSequence(sequence);
		this.setVisible(true);
		this.defineReferencePixel((img.getHeight()/2),(img.getHeight()/2));
		this.setPosition(-20,-20);
		Image image=null;
		try{
			image=Image.createImage("/bomba.png");
		}catch(IOException e) {
			System.out.println("no se cargo la imagen");
		}
		fire=new Fire(image,false);
		init();
	}//fin constructor
	public void init(){
		limitSleep=50;
		// For example, level 3 gives 6+(4/2)=8 energy.
		energy=(byte)(6+(Interface.level+1)/2);
		off();
		this.setPosition(0,-15);
		timer=0;
		isFlair=false;
		delete=false;
	}//fin init
	public void resetAll(){
		limitSleep=50;
	}
	public void start(Player player){				
		xDestino=player.getX();
		jump=true;
		down=true;
		Random rand=new Random();
		// The absolute value of the remainder keeps x in 0..SCREEN_W-1, whatever the sign of
		// nextInt().
		this.setPosition(Math.abs(rand.nextInt()%Interface.SCREEN_W),-15);
		sleep=0;
		on();
		isFlair=false;
		timer=0;
	}//fin start
	public void move(Stage stage,Player player,Explosion explo,Mapa mapa,ControlGroup group){		
		if(active){
			if(!isFlair){
				if(this.getY()<=Interface.SCREEN_H){
					if(jump){
						if(!down){
							//saltar
							this.move(0,-JUMP_SPEED);
							// incY counts the height climbed; the fall below subtracts from it
							// again.
							incY+=JUMP_SPEED;
							if(incY>=JUMP_LIMIT){
								down=true;
							}
						}else{
							this.move(0,JUMP_SPEED);
							incY-=JUMP_SPEED;
							for(int n=0;n<stage.plataforma.length;n++){
								// A landing counts only on a platform with cuadros>0 whose top
								// lies within one fall step below the sprite's feet, so a 5px step
								// cannot pass through it.
								if(stage.plataforma[n].cuadros>0&&
								this.getX()+this.getWidth()>stage.plataforma[n].x&&
								this.getX()<stage.plataforma[n].x+stage.plataforma[n].w&&
								this.getY()+this.getHeight()>=stage.plataforma[n].y&&
								this.getY()+this.getHeight()<=stage.plataforma[n].y+JUMP_SPEED){
									//aterriza sobre la plataforma
									down=false;
									jump=false;
									incY=0;	
									plaActive=n;
									// Snapping to the platform top removes any overshoot from the
									// last step.
									this.setPosition(this.getX(),stage.plataforma[n].y-this.getHeight());													
									mapa.crash(2,8);		
									stage.crash(2,8);
									group.activeEnemy(stage,player.getX());
								}
							}
						}
						// xDestino is taken from the player at start() and at each hop, so the
						// drift aims at a stale position.
						if(xDestino<this.getX()){
							this.move(-1,0);
						}else if(xDestino>this.getX()){
							this.move(1,0);
						}
					}else{
						//esperar;
						if(plaActive>=0){
							this.setPosition(this.getX(),stage.plataforma[plaActive].y-this.getHeight());
							sleep++;
							// Exactly one shot per wait, on the frame that sleep reaches the
							// limit.
							if(sleep==limitSleep){
								//disparar
								fire.startSearch(player,this);
							}else if(sleep>limitSleep+20){
								jump=true;
								down=false;
								incY=0;	
								sleep=0;							
								xDestino=player.getX();
								// At level 2 the floor is 16, so the wait drops 50,45,…,20,15 and
								// stops there.
								if(limitSleep>20-(Interface.level*2)){
									limitSleep-=5;
								}
							}
						}
					}
				}else{
					// Falling past the bottom edge relaunches it from the top.
					start(player);
				}
			}else{
				// Sinks until it leaves the screen, then relaunches while energy remains.
				if(delete){
					this.move(0,5);
					if(this.getY()+this.getHeight()>Interface.SCREEN_H){
						delete=false;
						if(energy>0){
							start(player);
						}else{
							off();
						}
					}
				}else{
					// draw() raises timer once each time cont passes 5.
					if(timer>15){
						isFlair=false;
						timer=0;
					}
				}
			}
		}//if active
		// Runs even when inactive, so a shot already fired keeps moving.
		fire.compute();
	}//fin move
	public void draw(Graphics g){
		if(active){
			super.paint(g);
			fire.draw(g);
			if(isFlair){
				g.setColor(0,200,0);
				g.drawArc(this.getX()-cont,this.getY()-cont,this.getWidth()+(cont*2),this.getHeight()+(cont*2),0,360);
				cont++;
				if(cont>5){
					cont=0;
					timer++;
				}
			}
		}//if active
	}//fin draw
	public void drawEnergy(Graphics g){
		for(int n=1;n<=10;n++){
			if(n>energy){
				g.setColor(150,150,150);
			}else{
				g.setColor(198,255,26);
			}//if
			g.fillRect((Interface.SCREEN_W-35)+3*n,
							(Interface.SCREEN_H-6),2,4);
		}
	}
	public void delete(){
		delete=true;
	}
	public boolean getDelete(){
		return delete;
	}
	public void flair(){
		isFlair=true;
		cont=1;
	}
	public void off(){
		active=false;
	}
	public void on(){
		active=true;
	}
}//fin SuperEnemy
