/*
 * Tracks the score and a count of enemy bonuses, and draws the level-complete tally, the game-over
 * title and the toolbar counters. draw runs once per frame. While start is set, each call moves at
 * most one star and one enemy bonus into puntos, so the tally counts down over several frames.
 * sleep is a blink timer shared by both overlays; startNewLevel and setGameOver reset it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public class Bonus {

    protected boolean start=false;
    protected boolean gameOver=false; //variable para pasar a otro estado
    private byte sleep=0;
    protected int puntos=0;
    /**
     * Raised by addEnemys and drained into puntos, 20 points each, during the level tally.
     */
    protected short enemys=0;
    private Sprite icons;
    private Sprite titlegame;
    private static final int COMBO_VALUE=50;

    public Bonus(){
        Image img=null;
        Image pictitle=null;
        try{
            img=Image.createImage("/toolbar.png");
            pictitle=Image.createImage("/gameover.png");
        }catch(IOException e){
            System.out.println("no se cargo la imagen");
        }
        icons=new Sprite(img,img.getWidth(),img.getHeight());
        icons.setVisible(true);
        // Frames are 30 pixels high and stacked vertically: frame 0 is drawn for game over and
        // frame 1 for level complete.
        titlegame=new Sprite(pictitle,pictitle.getWidth(),30);
        titlegame.setPosition(0, 0);
        titlegame.setVisible(true);
    }
    public void addEnemys(){
        enemys++;
    }
    public void setPuntos(int value){
        puntos+=value;
    }
    public boolean startNewLevel(boolean value){
        // Passing false clears start only once enemys has reached zero; otherwise start keeps its
        // earlier value, so the tally keeps running until the bonuses are used up.
        if(value){start=true;} else if(enemys<=0){start=false;sleep=0;}
        return start;
    }
    public void setGameOver(boolean value){
        gameOver=value; //el juego ha cambiado a finalizar el juego
        sleep=0;
    }
    public void draw(Graphics g,Score score,Player player){
        score.draw(g, puntos+"", 100, Interface.SCREEN_H-12, 6); //score
        if(start){
            // Example: with 2 stars and 3 enemies, three frames add 2*5 + 3*20 = 70 points.
            if(player.stars>0){player.stars--;puntos+=5;}
            if(enemys>0){enemys--;puntos+=20;}
            g.setColor(91, 127, 0);
            g.fillRoundRect(20, Interface.SCREEN_H/10, Interface.SCREEN_W-40, Interface.SCREEN_H-(Interface.SCREEN_H/5), 30, 30);
            Font fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
            g.setFont(fuente);
            g.setColor(250, 150, 0);
            g.drawString("Уровень "+(Interface.level+1)+" завершен", Interface.SCREEN_W/2, Interface.SCREEN_H/2-35, Graphics.HCENTER|Graphics.BOTTOM);
            g.setColor(250, 200, 0);
            g.drawString("Звезд X "+player.stars, Interface.SCREEN_W/2+10, Interface.SCREEN_H/2-15, Graphics.HCENTER|Graphics.BOTTOM);
            g.drawString("Бонусы X "+enemys, Interface.SCREEN_W/2+10, Interface.SCREEN_H/2, Graphics.HCENTER|Graphics.BOTTOM);
            g.setColor(250, 210, 0);
            g.drawString("Счет ... "+puntos, Interface.SCREEN_W/2, Interface.SCREEN_H/2+25, Graphics.HCENTER|Graphics.BOTTOM);
            titlegame.setPosition(Interface.SCREEN_W/2-titlegame.getWidth()/2, 45);
            titlegame.setFrame(1);
            titlegame.paint(g);
            // sleep only advances after both counters reach zero. It goes back to 0 at 20, so the
            // prompt shows while sleep is 11 to 20 and hides for the next ten frames, which makes
            // it blink.
            if(sleep<25){if(player.stars<=0 && enemys<=0){sleep++;}
                if(sleep>10){
                g.setColor(250, 250, 0);
                g.drawString("Нажмите 1",Interface.SCREEN_W/2,Interface.SCREEN_H/2+50,Graphics.HCENTER|Graphics.BOTTOM);
                if(sleep==20){sleep=0;}}
            }
        }
        if(gameOver){
            Font fuente=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE);
            g.setFont(fuente);
            titlegame.setPosition(Interface.SCREEN_W/2-titlegame.getWidth()/2, Interface.SCREEN_H/2);
            titlegame.setFrame(0);
            titlegame.paint(g);
            // Unlike the tally, this counts up on every frame without waiting for anything.
            if(sleep<25){sleep++;
                if(sleep>10){
                g.setColor(0,50,0);
                g.drawString("Нажмите 1",Interface.SCREEN_W/2,Interface.SCREEN_H/2+50,Graphics.HCENTER|Graphics.BOTTOM);
                // Drawing the text one pixel lower in red over the dark copy gives it a shadow.
                g.setColor(250,0,0);
                g.drawString("Нажмите 1",Interface.SCREEN_W/2,Interface.SCREEN_H/2+51,Graphics.HCENTER|Graphics.BOTTOM);
                if(sleep==20){sleep=0;}}
            }
        }
        // The toolbar and counters are painted last so they stay on top of both overlays.
        icons.paint(g);
        score.draw(g, player.getEnergy()+"",16, 2, 2);
        score.draw(g, player.stars+"",58, 2, 2);
        score.draw(g, player.balas+"",103, 2, 2);
        score.draw(g, enemys+"",148, 2, 2);
        score.draw(g, player.getJumpers()+"",193, 2, 2);
        score.draw(g, player.getJump()+"",193, 15, 2);
    }

}
