/*
 * Loads the config.txt resource next to this class into a String, reading one char at a time with
 * the platform default encoding.
 */
import java.io.InputStream;
import java.io.InputStreamReader;

public class JarFileReader{
	public String load()
	{
		return readTextFile(getClass().getResourceAsStream("config.txt"));
	}


	public static String readTextFile(InputStream jarInputStream)
    {
          try
          {
          InputStreamReader isr = new InputStreamReader(jarInputStream);
          int charReaded = -1;
          StringBuffer sb = new StringBuffer();
          do
          {
                charReaded = isr.read();
                if(charReaded != -1)sb.append((char)charReaded);
          }
          while (charReaded != -1);
          isr.close();
          // An empty resource and any exception both give null, so callers cannot tell the two
          // apart.
          return sb.length()>0?sb.toString():null;
          }
          catch(Exception ex)
          {
               return null;
          } 
     }

}
