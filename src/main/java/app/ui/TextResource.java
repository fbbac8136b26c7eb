package app.ui;

import java.io.InputStream;

public final class TextResource {
   public String text;

   public TextResource(String name) {
      StringBuffer buffer = new StringBuffer();
      try {
         InputStream in = ResourceLoader.openResource(name);
         int c;
         while ((c = in.read()) != -1) {
            buffer.append((char) c);
         }
         in.close();
      } catch (Exception e) {
      }
      this.text = buffer.toString();
   }
}
