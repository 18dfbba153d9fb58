import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MarsAttack2
extends MIDlet
implements CommandListener
{
  private Display display = Display.getDisplay(this);
	private SSCanvas screen = new SSCanvas(this);
	private Command menu=new Command("Меню",Command.SCREEN,1);
  public MarsAttack2()
  {
	 screen.addCommand(menu);
     screen.setCommandListener(this);
  }

  public void commandAction(Command c,Displayable d){
	 if(c == menu){
	   screen.openMenu();
	 }
  }
	public void startApp()throws MIDletStateChangeException
  {
    display.setCurrent(screen);
    new Thread(screen).start();
  }
  public void pauseApp(){}

  public void destroyApp(boolean unconditional){}

  //Эта функция завершает работу mid-let.
  public void exitMIDlet()
  {
    destroyApp(true);
    notifyDestroyed(); //pауничтожить экземпляр класса mid-let
  }

  //Эта функция управляет подсветкой экрана для эффектов мигания.
  //Длина мигания задаётся через параметр.
  public void flash(int tiempo)
  {
    display.flashBacklight(tiempo);
  }

  //Эта функция управляет вибратором для тактильных эффектов вибрации.
  //Длина вибрации задаётся через параметр.
  public void vibrate(int tiempo)
  {
    display.vibrate(tiempo);
  }
}
