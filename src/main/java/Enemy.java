import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Falls until its feet land on a platform, then walks according to its action. The flair state is
 * the death animation.
 */
public class Enemy extends Sprite{

    protected boolean move=true; //true mientras cae buscando una plataforma
    private boolean activeDown=false; //activar busqueda de otra plataformas para ir hacia abajo, cuando no encuentra otra plataforma no la puede buscar
    private int speedX=1; //velocidad eje x indica direccion horizontal si  >0 hacia la derecha, si <0 va hacia la izquierda
    private byte speedY=1; //velocidad eje y
    protected byte plaActive=0; //plataforma donde se encuentra el enemigo
    private byte nextPla=0; //la siguiente plataforma mas abajo
    protected boolean isFlair=false; //variable de muerte efecto flair
    protected boolean delete=false; //borrar el enemigo si cae en precipicio
    private byte cont=0; //variables usado para el efecto flair(un parpadeo)
    private byte timer=0; //tiempo para resetear enemigo durante el efecto flair
    private boolean change=false; //habilitar salto hacia abajo o saltar hacia arriba
    private byte action=1; //accion que va a realizar el enemigo
    private byte oldAction=1; //accion anterior
    protected byte level=-1; //variable que determina el nivel de la plataforma donde se encuentra actualmente, parecido a plaActive, pero indica el nivel
    protected boolean typeJump=false; //determinar si el enemigo salta sobre la plataforma
    public boolean active=false; //verificar enemigo activo
    private static final int ACTION_RUN=1; //accion de correr
    private static final int ACTION_RUN_ALL=2; //accion de correr en una sola plataforma todo el nivel
    private static final int ACTION_SEARCH=3; //accion de buscar al jugador saltar de una plataforma a otra hasta encontrarlo
    private static final int ACTION_DOWN=4; //cuando cae vuelve a aparecer en una posicion x random sobre una plataforma
    /*
    * Constructor.
    *
    * @param Image - Imagen del enemigo
    */
    public Enemy(Image img){
        // Frames are a 2x2 grid of the image. Each sequence shows every frame for two ticks.
        super(img, img.getWidth()/2, img.getHeight()/2);
        int []sequence={2,2,3,3};
        setFrameSequence(sequence);
        setVisible(true);
        defineReferencePixel(img.getWidth()/2/2, img.getHeight()/2);
        setPosition(-60, 0);
        changeType();
    }

    /***
    * Activate enemy desde un posicion como el jugador.<br>
    *
    * @param int - posicion x
    * @param int - posicion y
    */
    public void activeFromEnemy(int posX,int posY){
        setPosition(posX,posY);
        isFlair=false;
        timer=0;
        move=true;
        on(); //true activar enemigo a repintar
        action=ACTION_SEARCH; //si sale desde arriba es porque lo esta cazando
        delete=false;
    }
    
    /***
    * Cambiar tipo de enemigo por 1 nivel(identificar enemigo por su vlocidad y color).<br>
    */
    public void changeType(){
        // Only level 1 switches to the second frame row and to speeds 2 and 3. Other levels change
        // only the frames, leaving speedX and speedY as they were.
        if(Interface.level==1){
            int []sequence={2,2,3,3};
            setFrameSequence(sequence);
            speedX=2;
            speedY=3;
        }
        else{int []sequence={0,0,1,1};setFrameSequence(sequence);}
    }

    /*
    * Reset enemy and location.
    * 
    * @param Stage - copy of Stage game who manage plataform, etc...
    */
    public void reset(Stage stage,int idPlataforma,int newAction,boolean activar){
        isFlair=false;
        timer=0;
        // This compares the previous level before it is overwritten below. On the last two levels
        // the enemy instead enters 40 pixels above the screen in search mode.
        if(level<stage.getNumCuadros()-2){setPosition(stage.plataforma[idPlataforma].x, stage.plataforma[idPlataforma].y-getHeight());action=(byte)newAction;}
        else{setPosition(stage.plataforma[idPlataforma].x, -40);action=ACTION_SEARCH;} //aparece por arriba fuera de la pantalla
        move=true;
        if(activar){on();}else{off();} //true activar enemigo a repintar
        level=(byte)stage.plataforma[idPlataforma].level; //obtener level plataforma
        delete=false;
    }
    /**
    * Reset enemy and location(cuando se cae de la plataforma).<br>
    */
    public void reset(Stage stage){
        if(!isFlair){
            if(action==ACTION_DOWN){ //cuando cae vuelve a aparecer en una posicion x random sobre una plataforma
                // Starting at the screen bottom makes every on-screen platform above it a
                // candidate. The last match wins, and y is set to 0 so the enemy falls onto it.
                setPosition(getX(), Interface.SCREEN_H); //colocar enemigo abajo
                for(int n=0;n<stage.plataforma.length;n++){ //buscar una posicion en x donde hay una plataforma en y
                    if(stage.plataforma[n].x>0&&stage.plataforma[n].x<Interface.SCREEN_W&&stage.plataforma[n].y<getY()){
                        Random rand = new Random();
                        // The x offset is 5 to cuadros*40-36. For example, 3 tiles give 5 to 84.
                        // cuadros must be at least 2 here, or the modulo divides by zero.
                        int aux = stage.plataforma[n].x+5+Math.abs(rand.nextInt() % (stage.plataforma[n].cuadros*40-40)); //buscar un posicion random dentro del dibujo de la plataforma en x
                        setPosition(aux, 0);
                    }
                }
            }
            else{setPosition(getX(), -580);} //caida libre desde arriba fuera de la pantalla
        }
        else{isFlair=false;}
        timer=0;
    }
    /*
    * Movement of enemys.
    * Cuando el enemigo no esta sobre una plataforma (move) cae hasta encontrar una; cuando esta sobre ella se mueve en X segun la accion.
    *
    * @param Stage - copy of Stage game who manage plataform, etc...
    * @param int - posicion X jugador para elegir la direccion
    */
    public void move(Stage stage,int xPlayer,Explosion explo){
        if(!isFlair){ //si es la animacion de muerte no mover enemigo
            if(getY()<=Interface.SCREEN_H-getHeight()){ //si el enemigo sigue dentro del mapa seguir moviendo, cuando la condicion es false entonces se resetea al enemigo en caida libre
                if(move){ //si el enemigo no encuentra la plataforma entonces solo caer hasta encontrarla            
                    for(int n=0;n<stage.plataforma.length;n++){
                        // Landing accepts feet between the platform top and 5 pixels below it.
                        // Fall speeds of 1 or 3 cannot pass through that window in one step.
                        if(getX()+getWidth()>stage.plataforma[n].x&&getX()<stage.plataforma[n].x+stage.plataforma[n].w&&getY()+getHeight()>=stage.plataforma[n].y &&getY()+getHeight()<=stage.plataforma[n].y+5){ //pies del enemigo sobre la plataforma con margen de 5
                            move=false; //si encuentra una plataforma deja de bajar y colisiona en la plataforma
                            plaActive=(byte)n;
                            nextPla=(byte)n; //colocar la siguiente plataforma igual a la actual
                            if(action==ACTION_SEARCH){
                                // Search mode turns toward the player only at the moment of
                                // landing.
                                if(getX()<xPlayer){speedX=Math.abs(speedX);}else{speedX=-Math.abs(speedX);}
                            }
                        }
                    }
                    move(0,speedY); //caer
                }
                else{ //mover sobre la plataforma y buscar la siguiente plataforma
                    if(action==ACTION_RUN){ //correr por plataforma
                        if(getX()<stage.plataforma[plaActive].x){speedX=Math.abs(speedX);}
                        else if(getX()+getWidth()>stage.plataforma[plaActive].x+stage.plataforma[plaActive].w){speedX=-1;}
                    }
                    else if(plaActive>=0){
                        if(!activeDown){
                            // Past either end, the enemy looks for another platform spanning its x
                            // with a 5-pixel margin. Search and run-all require that platform to
                            // be lower. If none is found, the enemy turns around.
                            if(getX()<stage.plataforma[plaActive].x||getX()+getWidth()>stage.plataforma[plaActive].x+stage.plataforma[plaActive].w){
                                for(int n=0;n<stage.plataforma.length;n++){
                                    if(n!=plaActive){ //recorrer todas las plataformas excepto la del movimiento
                                        if(action==ACTION_DOWN){
                                            if(getX()-5>stage.plataforma[n].x&&getX()+getWidth()<stage.plataforma[n].x+stage.plataforma[n].w){
                                                activeDown=true; //activar variable para ir hasta abajo en busqueda de la otra plataforma
                                                nextPla=(byte)n;
                                            }
                                        }
                                        else{
                                            if(getY()+getHeight()<stage.plataforma[n].y){
                                                    if(getX()-5>stage.plataforma[n].x&&getX()+getWidth()<stage.plataforma[n].x+stage.plataforma[n].w){
                                                        activeDown=true; //activar variable para ir hasta abajo en busqueda de la otra plataforma
                                                        nextPla=(byte)n;
                                                    }
                                                }
                                        }
                                    }
                                }
                                if(!activeDown){if(speedX<0){speedX=Math.abs(speedX);}else{speedX=-speedX;}} //si no encontro plataforma cambia de direccion
                            }
                        }
                        else{
                            // Once fully past the edge, falling resumes, and the next landing sets
                            // plaActive again.
                            if(getX()+getWidth()<stage.plataforma[plaActive].x||getX()>stage.plataforma[plaActive].x+stage.plataforma[plaActive].w){ //si ya salio de los extremos de la plataforma vuelve a caer
                                move=true;activeDown=false;
                            }
                        }
                    }
                    move(speedX,0); //mover enemigo en X
                    if(typeJump){
                        // The hop rises 2 pixels per frame until 30 above the platform top, then
                        // sinks back to standing height.
                        if(getY()<stage.plataforma[plaActive].y-30){change=true;} //30 altura
                        else{if(getY()>stage.plataforma[plaActive].y-getHeight()){change=false;}}
                        if(change){move(0,2);}else{move(0,-2);} //mover enemigo en Y
                    }
                    else{setPosition(getX(),stage.plataforma[plaActive].y-getHeight());} //si no hay que saltar siempre poner la posicion al nivel del piso
                }
                // A speedX of 0 keeps the last facing.
                if(speedX>0){setTransform(TRANS_MIRROR);} //Rotar imagen segun la direccion
                else if(speedX<0){setTransform(TRANS_NONE);}
                nextFrame(); //animation
            }
            else{ //reset enemigo sale por abajo del mapa
                reset(stage);
            }
        }
        else{ //animation flair
            if(delete){ //cuando cae a causa de precipicio
                move(0,5); //animacion muerte efecto
                // A cliff death falls 5 pixels per frame, then the enemy is deactivated and parked
                // 580 pixels above.
                if(getY()+getHeight()>Interface.SCREEN_H){isFlair=false;delete=false;off();setPosition(getX(), -580);} //al salir por abajo se desactiva el enemigo
            }
            else{
                // timer advances in draw about once every 6 drawn frames, so after roughly 95
                // frames reset(stage) just clears the flair and the enemy resumes where it is.
                if(timer>15){reset(stage);}
                // During flair, y is clamped to standing height on nextPla.
                if(!move){if(getY()>stage.plataforma[nextPla].y-getHeight()){setPosition(getX(),stage.plataforma[nextPla].y-getHeight());}} //no bajar mas alla de la plataforma
                else{if(getY()>stage.plataforma[nextPla].y-getHeight()){move=false;}}
                nextFrame(); //animation
            }
        }
    }

    /*
    * Enemy inicia la animacion flair (muerte).
    *
    */
    public void flair(){
        isFlair=true;
        setTransform(TRANS_MIRROR_ROT180);
        cont=1;
    }
    
    /**
    * Enemy caida libre.<br>
    */
    public void delete(){
        delete=true;
    }
    /**
    * Enemy desaparece (muerte).<br>
    */
    public void kill(){
        // Once inactive, ControlGroup neither moves nor draws it.
        off();setPosition(getX(), -580); //fuera de la pantalla
        delete=true;
    }
    
    /**
    * Display enemy on Graphics.<br>
    */
    public void draw(Graphics g){
        paint(g);
        // The flair timer advances only while the enemy is drawn.
        if(isFlair){cont++;if(cont>5){cont=0;timer++;}} //contar el tiempo del efecto flair
    }
    public void on(){active=true;}
    public void off(){active=false;}
}
