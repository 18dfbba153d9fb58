/*
 * Static state shared across the game: the screen rectangle set by setScreenSize, title and RGB
 * colour triples, the current level, and one random source.
 */
import java.util.Random;

public class Interface {
	public static int SCREEN_X=0;
	public static int SCREEN_Y=0;
	public static int SCREEN_W=0;
	public static int SCREEN_H=0;
	public static String name="";

	public static String titleGame="Buscaminas";
	public static int[] colorTitle={250,250,0};
	public static int[] colorAutor={250,0,0};
	public static int[] colorMenuOn={0,0,0};
	public static int[] colorMenuOff={0,0,0};
	public static int[] colorTextGame={255,255,255};

	public static int level = 0;
	public static final int FINAL_LEVEL=5;

	public static void setScreenSize(int x,int y,int W,int H){
		SCREEN_X=x;
		SCREEN_Y=y;
		SCREEN_W=W;
		SCREEN_H=H;
	}

	private static Random rand= new Random();

	/**
	 * Gives a value from fijo to fijo+variable-1; for example, getRand(6,1) yields 1 to 6. A
	 * variable of 0 throws ArithmeticException.
	 */
	public static int getRand(int variable,int fijo)
	{
		return Math.abs(rand.nextInt()%variable)+fijo;
	}
}
