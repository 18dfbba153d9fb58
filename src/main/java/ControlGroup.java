import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;

/**
 * Drives the three on-screen enemies. It also remembers, per platform level and enemy slot,
 * whether that enemy may still reappear visible.
 */
public class ControlGroup {
    
    public Enemy[] enemy=new Enemy[3]; //grupo de enemigos dibujado en pantalla
    private boolean[][]active;
    /**
     * Both tables are indexed by Interface.level, so the level must stay between 0 and 7.
     */
    private static final int[] ACTION_LEVEL={1,2,3,1,2,3,3,3}; //el valor 3 quiere decir ACTION_SEARCH
    /**
     * Enemy n is placed on platform n+POS_PLA_LEVEL[level]. For example, level 0 puts the three
     * enemies on platforms 2, 3 and 4.
     */
    private static final int[] POS_PLA_LEVEL={2,2,1,2,1,2,2,1}; //plataforma inicial de cada nivel
    /*
     * Constructor.
     * 
     * @param Stage - copy of Stage game who manage plataform, etc...
     */
    public ControlGroup(Stage stage) {
        Image img=null;
        try{img=Image.createImage("/monster.png");}
        catch(IOException e){System.out.println("no se cargo la imagen");}
        enemy[0]=new Enemy(img);
        enemy[1]=new Enemy(img);
        enemy[2]=new Enemy(img);
        // Rows are platform levels and columns are enemy slots. Every flag starts true.
        active=new boolean[stage.getNumCuadros()][enemy.length];
        for(int n=0;n<stage.getNumCuadros();n++){ //true todos los enemigos activos al inicio
            for(int i=0;i<enemy.length;i++){active[n][i]=true;}
        }
    }
    
    /*
     * inicia la posicion de todos los enemigos
     * 
     * @param Stage - copy of Stage game who manage plataform, etc...
     */
    public void init(Stage stage){
        // Setting level to 0 before reset places each enemy on its platform instead of above the
        // screen, provided getNumCuadros() is above 2.
        for(int n=0;n<enemy.length;n++){enemy[n].level=0;enemy[n].changeType();enemy[n].reset(stage,n+POS_PLA_LEVEL[Interface.level],ACTION_LEVEL[Interface.level],true);}
        // All flags are re-armed so enemies defeated on the previous level can appear again.
        active=new boolean[stage.getNumCuadros()][enemy.length];
        for(int n=0;n<stage.getNumCuadros();n++){ //true todos los enemigos activos al inicio
            for(int i=0;i<enemy.length;i++){active[n][i]=true;}
        }
    }
    
    /*
     * Movimiento de todos los enemigos.
     * 
     * @param Stage - copy of Stage game who manage plataform, etc...
     * @param xPlayer - posicion de jugador
     * @param Explosion - explosion elemento
     */
    public void move(Stage stage,int xPlayer,Explosion explo){
        for(int n=0;n<enemy.length;n++){
            if(enemy[n].active){enemy[n].move(stage,xPlayer,explo);} //mover enemigos
            // This runs only when slot n's platform reports a different level than the one the
            // enemy last recorded.
            if(enemy[n].level!=stage.plataforma[n+POS_PLA_LEVEL[Interface.level]].level){
                if(enemy[n].level >=0){
                    // A slot switched off by offEnemy for that level is respawned hidden. A live
                    // enemy is relocated only once it is fully off screen, so it never jumps while
                    // visible.
                    if(active[stage.plataforma[n+POS_PLA_LEVEL[Interface.level]].level][n]){
                        if(!enemy[n].active){enemy[n].reset(stage,n+POS_PLA_LEVEL[Interface.level],ACTION_LEVEL[Interface.level],true);}
                        else{
                        if(enemy[n].getX()+enemy[n].getWidth()<0||
                                enemy[n].getX()>Interface.SCREEN_W){enemy[n].reset(stage,n+POS_PLA_LEVEL[Interface.level],ACTION_LEVEL[Interface.level],true);}
                        }
                    }
                    else{
                        if(!enemy[n].active){enemy[n].reset(stage,n+POS_PLA_LEVEL[Interface.level],ACTION_LEVEL[Interface.level],false);}
                        else{
                        if(enemy[n].getX()+enemy[n].getWidth()<0||
                                enemy[n].getX()>Interface.SCREEN_W){enemy[n].reset(stage,n+POS_PLA_LEVEL[Interface.level],ACTION_LEVEL[Interface.level],false);}
                        }
                    }
                }
                else{enemy[n].reset(stage,n+POS_PLA_LEVEL[Interface.level],ACTION_LEVEL[Interface.level],true);}
            }
        }
    }
    
    public void offEnemy(int index){
        // The row is the enemy's current level, so this must be called before the enemy is reset
        // to another platform.
        active[enemy[index].level][index]=false;
    }
    
    /***
    * Move all enemys.<br>
    */
    public void move(int incX,int incY){
        for(int n=0;n<enemy.length;n++){if(enemy[n].active){enemy[n].move(incX,incY);}}
    }

    /***
    * Display all enemys.<br>
    * 
    * @param Graphics - graphics of MIDP (javax.microedition.lcdui)
    */
    public void draw(Graphics g){
        for(int n=0;n<enemy.length;n++){
            if(enemy[n].active){enemy[n].draw(g);}
        }
    }

    public void activeEnemy(Stage stage,int posX){
        for(int n=0;n<enemy.length;n++){
            // Reuses the first slot that is inactive or partly off screen and drops it in 40
            // pixels above the top. At most one enemy is activated per call, and none if all are
            // fully visible.
            if(enemy[n].getX()<0||enemy[n].getX()+enemy[n].getWidth()>Interface.SCREEN_W||!enemy[n].active){enemy[n].activeFromEnemy(posX, -40);return;}            
        }
    }
}
