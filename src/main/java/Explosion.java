/*
 * Plays an explosion at the centre of another sprite, combining a frame animation, a particle
 * burst and optional smoke. Call start to trigger it, then call draw once per frame. While the
 * particles are active, draw advances and hides the explosion frames. Once the particles stop,
 * draw shows the smoke instead.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

class Explosion extends Sprite {

    private Particle particle=new Particle();
    private boolean fillExplo=false;
    public Smoke smoke;
    public static final int[]incX={0,1,3,1,0,-1,-3,-1};
    public static final int[]incY={-3,-1,0,1,3,1,0,-1};

    public Explosion(Image pic){
        super(pic, pic.getWidth()/6, pic.getHeight()); // paso por parametro la imagen ya cargada
        // The sequence runs image frame 5 down to 0 and back up, holding the middle frames longer,
        // for 27 steps.
        int []sequence={5,4,4,3,3,3,2,2,2,1,1,1,0,0,0,0,1,2,3,3,4,4,4,5,5,5,5};
        setFrameSequence(sequence);
        defineReferencePixel(pic.getHeight()/2, pic.getHeight()/2);
        
        setVisible(false);
    	//Parte de humo
        Image img=null; // si no se cargo la imagen Smoke recibe null
        try{img=Image.createImage("/humo.png");}
        catch(IOException e){System.out.println("no se cargo la imagen");}
        smoke=new Smoke(img);

    }

    public void start(Sprite sp,int intensidad,boolean explo,boolean humo){
        int posX=sp.getX()+sp.getWidth()/2;
        int posY=sp.getY()+sp.getHeight()/2;
        particle.start(posX, posY, intensidad);
        if(explo){setFrame(0);setPosition(posX-getWidth()/2, posY-getHeight()/2);setVisible(true);}
        if(humo){smoke.start(posX, posY);}
    }

    public void move(int incX){
        move(incX, 0);
        smoke.move(incX, 0);
    }

    public void draw(Graphics g){
        if(particle.active){particle.draw(g,incX,incY);
            if(isVisible()){paint(g);
                // getFrame is the sequence index, so the sprite hides at index 26.
                if(getFrame()==super.getFrameSequenceLength()-1){setVisible(false);}//desaparecer al terminar la animacion
                else{nextFrame();}
            }
        }
        else{smoke.draw(g);
            // This hides an unfinished explosion once the particles stop.
            if(isVisible()){setVisible(false);}
        }
    }

}
