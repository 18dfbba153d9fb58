/*
 * Draws numbers with a sprite sheet of ten digit frames, as a fixed-width zero-padded string or as
 * a short floating label. setValue starts a label that draw(g) shows for 20 frames, moving 3
 * pixels down on each call.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Score {
    private Sprite number;
    private int width=0;
    private int cont=0;
    private int x,y;
    private String value="";
    public Score(){
        Image pic=null;
        try{
            pic = Image.createImage("/numbers.png");
        } catch (IOException e) {
          System.out.println("no se cargo la imagen");
        }
        // Each frame is one tenth of the image width, and frame index n draws digit n.
        width=pic.getWidth()/10;
        number=new Sprite(pic,width,pic.getHeight());
        number.setPosition(0,0);
        number.setVisible(true);

    }
    
    public void draw(Graphics g,String value,int posX,int posY,int maxNumber){
        int auxX=posX;
        // Left-pads with zeros to maxNumber digits: "3" with maxNumber 2 becomes "03"; longer
        // values are drawn in full.
        for (int n=0;n<maxNumber;n++)
            if (value.length()<maxNumber)
                value="0"+value;
        
        for (int n=0;n<value.length();n++){
            number.setFrame(Integer.parseInt(value.substring(n,n+1)));
            number.setPosition(auxX,posY);
            auxX+=width;
            number.paint(g);
        }
    }
    /**
     * Draws the label while cont is positive, two digits wide.
     */
    public void draw(Graphics g){
        if (cont>0){
            draw(g,value,x,y,2);
            cont--;
            y+=3;
        }
    }
    /**
     * A new value restarts the 20-frame countdown at the given position.
     */
    public void setValue(String valor,int posX,int posY){
        value=valor;
        cont=20;
        x=posX;
        y=posY;
    }
}
