import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * A row of up to four collectibles on a platform. isActive rows are platform levels and values are
 * frame numbers, with -1 meaning collected.
 */
public class Elements extends Sprite{

    private byte count=0;
    private byte[][]isActive;
    /*** Constructor.
    *
    * @param Image - pic imagen de los elementos
    */
    public Elements(int maxScreen,Image img){
        super(img, img.getWidth()/5, img.getHeight());
        int []sequence={0,1,2,3,4};
        setFrameSequence(sequence);
        setVisible(true);
        defineReferencePixel(img.getHeight()/2, img.getHeight()/2);
        // maxScreen must be at least 6, because resetAll writes row 5.
        isActive=new byte[maxScreen][4];
    }

    /***
    * Init all variables.<br>
    *
    * @param int - id (no usado)
    */
    public void resetAll(int id){
        for(int n=0;n<isActive.length;n++){for(int i=0;i<4;i++){isActive[n][i]=0;}} //Reset Array elements
        // Only rows 1, 2, 3 and 5 get items. Every other row keeps frame 0 in all four slots.
        for(int i=0;i<4;i++){isActive[1][i]=1;} //elemento 1 en el nivel 1
        for(int i=0;i<4;i++){isActive[2][i]=3;} //elemento 3 en el nivel 2
        for(int i=0;i<4;i++){isActive[3][i]=1;} //elemento 1 en el nivel 3
        for(int i=0;i<4;i++){isActive[5][i]=4;} //elemento 4 en el nivel 5

    }

    /***
    * Reset elements position.<br>
    *
    * @param Plataform - plataforma reciente del player con las dimensiones actuales
    */
    public void reset(Plataforma plataforma){
        // One item is shown per platform tile, capped at four. For example, a 6-tile platform
        // shows 4 items.
        count=(byte)plataforma.cuadros;
        if(count>4){count=4;}
        if(plataforma.h>10){setPosition(plataforma.x+5, plataforma.y-20);}
        else{setPosition(plataforma.x+5, plataforma.y+10);}
        // Only a positive first slot changes the frame here. draw sets each item's frame anyway.
        if(isActive[plataforma.level][0]>0){setFrame(isActive[plataforma.level][0]);}
    }

    /***
    * Player collision with elements
    *
    * @param Sprite - jugador copia para obtener las coordenadas
    */
    public int collision(Sprite sp, int idPlataformaLevel){
        if(sp.getY()+sp.getHeight()>getY() && sp.getY()<getY()+getHeight()){
            int auxX=getX();
            for(int n=0;n<count;n++){
                if(isActive[idPlataformaLevel][n]>-1){
                    // Items sit 20 pixels apart. The first overlapping uncollected item is marked
                    // -1 and its value returned, so each item counts only once.
                    if(sp.getX()+sp.getWidth()>auxX && sp.getX()<auxX+getWidth()){int aux=isActive[idPlataformaLevel][n];isActive[idPlataformaLevel][n]=-1; return aux;}
                }auxX+=20;
            }
        }
        return -1; //no hubo colision
    }

    
    /***
    * Draw elements.<br>
    *
    * @param Graphics - graphics of MIDP (javax.microedition.lcdui)
    */
    public void draw(Graphics g,int idPlataformaLevel){
        int auxX=getX();
        for(int n=0;n<count;n++){
            if(isActive[idPlataformaLevel][n]>-1){setFrame(isActive[idPlataformaLevel][n]);paint(g);}
            move(20, 0);
        }
        // Restores the x moved by the loop, so the next draw and collision start from the first
        // item.
        setPosition(auxX, getY());
    }

}
