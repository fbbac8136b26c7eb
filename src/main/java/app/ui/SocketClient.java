/*
 * Wraps one socket connection, opened in the constructor through Connector.open with a URL made of
 * two table fragments, the host and the port. Streams are opened from that connection on demand,
 * and close ends it. Each IOException is printed and swallowed, so the stream getters then return
 * null and a failed open leaves connection null.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class SocketClient
{
  SocketConnection connection;
  
  public final DataInputStream openInputStream()
  {
    try
    {
      return this.connection.openDataInputStream();
    }
    catch (IOException e) 
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public final DataOutputStream openOutputStream()
  {
    try
    {
      return this.connection.openDataOutputStream();
    }
    catch (IOException e) 
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public SocketClient(String host, int port)
  {
    try
    {
      // The URL parts are joined in this order: a fragment, the host, a second fragment, then the
      // port.
      this.connection = ((SocketConnection)Connector.open(strings[0] + host + strings[1] + port));
    }
    catch (IOException e) 
    {
      e.printStackTrace();
    }
  }
  
  public final void close()
  {
    try
    {
      this.connection.close();
    }
    catch (IOException e) 
    {
      e.printStackTrace();
    }
  }

private static String[] strings;

private static void initStrings() {
	strings = new String[2];

	strings[0] = decode("", "");

	strings[1] = decode("", "");
}

// XOR-decodes the source with a repeating key
private static String decode(String source, String key) {
	StringBuilder result = new StringBuilder();

	char[] keyArr = key.toCharArray();
	int i = 0;

	// Same repeating-key XOR, with the key index kept in a separate counter.
	for (char sourceChar : source.toCharArray()) {
		result.append((char)(sourceChar ^ keyArr[i % keyArr.length]));
		i++;
	}

	return result.toString();
}

static {
	initStrings();
}
}
