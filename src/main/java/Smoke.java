/*
 * Plays a one-shot smoke puff: start centres the hidden sprite on a point and shows it, then each
 * draw call paints it and, every second call, steps through the frame sequence until its last
 * entry hides the sprite.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Smoke extends Sprite{
    private byte cont=0;
    private boolean change=false;
    private int oldY=0; 
    public Smoke(Image pic) {
      // The image holds four frames side by side, so each frame is a quarter of its width.
      super(pic,pic.getWidth()/4,pic.getHeight());
      int sequence[] = { 3,3,3,2,2,2,1,1,0, 0, 1, 1,2,2,3,3,3,3};  
      super.setFrameSequence(sequence);
      defineReferencePixel(pic.getHeight()/2,pic.getHeight()/2);
      super.setVisible(false);
    }
    public void start(int x,int y){
        super.setFrame(0);
        super.setPosition(x-super.getWidth()/2,y-super.getHeight()/2);
        super.setVisible(true);
        oldY=y-super.getHeight()/2;
    }
    public void draw(Graphics g){
       if (super.isVisible()){
        paint(g);
        cont++;
        // The counter halves the animation rate, advancing one step per two draws.
        if (cont>1){
            cont=0;
            // getFrame returns the sequence index, so this matches the last of the 18 entries.
            if (super.getFrame()==super.getFrameSequenceLength()-1)
                super.setVisible(false);
            else{
                super.nextFrame();
                super.move(0,0);
            }
        }
       }    
   }

}
