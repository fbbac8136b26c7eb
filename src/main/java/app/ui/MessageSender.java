/*
 * Keeps one socket connection and its two worker threads. connect rate-limits attempts, resets
 * state, has PacketSender queue a handshake on this instance, then starts ConnectTask. ConnectTask
 * opens the socket and streams, sets active, and starts a PacketReader thread and a writer thread
 * that runs packetQueue. send only queues packets; writePacket frames each one on the output
 * stream. When encrypted is set, both directions XOR bytes with keyBytes, using separate read and
 * write positions. reset closes and clears everything, and the static initializer creates the
 * primary and shared instances.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MessageSender implements PacketChannel
{

	/**
	 * Static, so it counts calls to send across both instances.
	 */
	private static int packetCount;

	private final TaskPump packetQueue = new TaskPump(this);

	public static boolean debugMode = false;

	/**
	 * Position in keyBytes of the next received byte; it advances separately from writeKeyIndex.
	 */
	private byte readKeyIndex;

	private byte writeKeyIndex;

	SocketClient socket;

	private DataOutputStream output;

	public DataInputStream input;

	private Thread connectThread;

	public Thread readerThread;

	public Thread writerThread;

	public InputListener listener;

	public int bytesReceived;

	public int bytesSent;

	private static String[] strings;

	public boolean active;

	public static boolean started;

	boolean repeat;

	Anchors timeoutHandler;

	Object target;

	public boolean stopped;

	long nextAttemptTime;

	boolean encrypted;

	private static MessageSender sharedInstance;

	private static MessageSender primaryInstance;

	public byte[] keyBytes = null;

	/**
	 * Reads strings, so initStrings must have filled the array before any instance is constructed.
	 */
	public String trafficText = strings[0x58 ^ 0x58];
	private static void collectGarbage()
	{
		System.gc();
	}

	private static String decodeString(String text, String key)
	{
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int j = 0;

		for (char c : text.toCharArray())
		{
			builder.append((char) (c ^ keyChars[j % keyChars.length]));
			j++;
		}

		return builder.toString();
	}

	private static void initStrings()
	{
		strings = new String[1 ^ 0];
		strings[(1 ^ 1) ^ (0 & 1)] = decodeString("", "");
	}

	/**
	 * initStrings runs first because each new MessageSender reads strings[0] in its trafficText
	 * initializer; without it that read would throw.
	 */
	static
	{
		initStrings();
		primaryInstance = new MessageSender();
		sharedInstance = new MessageSender();
	}

	public static MessageSender getPrimaryInstance()
	{
		return primaryInstance;
	}

	public static MessageSender getSharedInstance()
	{
		return sharedInstance;
	}

	/**
	 * True only when active is set and socket, its connection and input are all non-null.
	 */
	public final boolean isReady()
	{
		if (!this.active || this.socket == null || this.socket.connection == null 
			|| this.input == null)
		{
			return false;
		}
		return (1 ^ 0) != 0;
	}

	private byte encryptByte(byte value)
	{
		// The key repeats over the byte stream: with a 4-byte key at index 3, this uses
		// keyBytes[3], the index becomes 4, and the check below wraps it to 0.
		byte encoded = (byte) ((this.keyBytes[this.writeKeyIndex++] & 0xFF) ^ (value & 0xFF));
		if (this.writeKeyIndex >= this.keyBytes.length)
		{
			this.writeKeyIndex = (byte) (this.writeKeyIndex % this.keyBytes.length);
		}
		return encoded;
	}

	static byte decryptByte(MessageSender sender, byte value)
	{
		byte encoded = (byte) ((sender.keyBytes[sender.readKeyIndex++] & 0xFF) ^ (value & 0xFF));
		if (sender.readKeyIndex >= sender.keyBytes.length)
		{
			sender.readKeyIndex = (byte) (sender.readKeyIndex % sender.keyBytes.length);
		}
		return encoded;
	}

	// Writes the type byte, a 16-bit body length and the body; each byte is XOR'd with the key when encrypted.
	synchronized void writePacket(PacketBuffer request)
	{
		byte[] data = request.getBytes();
		try
		{
			if (this.encrypted)
			{
				// The type byte uses key material first, then the two length bytes, then the body,
				// so the reader must decrypt in the same order.
				this.output.writeByte(this.encryptByte(request.type));
			}
			else
			{
				this.output.writeByte(request.type);
			}
			if (data != null)
			{
				int length = data.length;
				if (this.encrypted)
				{
					// High byte then low byte, the same big-endian order writeShort uses: a length
					// of 300 is sent as 1 then 44.
					this.output.writeByte(this.encryptByte((byte) (length >> 8)));
					this.output.writeByte(this.encryptByte((byte) length));
				}
				else
				{
					this.output.writeShort(length);
				}
				if (this.encrypted)
				{
					for (int j = (1 ^ 1) ^ (1 & 0); j < data.length; j++)
					{
						// The bytes in data are overwritten with their encrypted values before the
						// write.
						data[j] = this.encryptByte(data[j]);
					}
				}
				this.output.write(data);
				this.bytesSent += 5 + data.length;
			}
			else
			{
				// A null body is sent as a zero length with nothing after it.
				if (this.encrypted)
				{
					this.output.writeByte(this.encryptByte((byte) 0));
					this.output.writeByte(this.encryptByte((byte) 0));
				}
				else
				{
					this.output.writeShort((1 ^ 1) ^ (0 & 1));
				}
				this.bytesSent += 5;
			}
			this.output.flush();
		}
		catch (IOException e)
		{
			// The failure is only printed; the connection is left as it is.
			e.printStackTrace();
		}
	}

	public final void setListener(InputListener listener)
	{
		this.listener = listener;
	}

	static TaskPump getPacketQueue(MessageSender sender)
	{
		return sender.packetQueue;
	}

	public final void clearQueue()
	{
		this.packetQueue.getQueue().removeAllElements();
	}

	@Override
	public final void send(PacketBuffer packet)
	{
		packetCount += 1;

		this.packetQueue.enqueue(packet);
	}

	private void reset()
	{
		this.keyBytes = null;
		this.readKeyIndex = (byte) ((1 ^ 1) ^ (0 & 1));
		this.writeKeyIndex = 0;
		try
		{
			// (2|1)=3, 3^2=1, 1^2=3, so the test 3 != 0 holds and active becomes false.
			this.active = !(((2 | 1) ^ 2 ^ (0 & 1) ^ 2 ^ (0 & 1)) != 0);
			// 0^3=3, 3^5=6, so 6 != 0 holds and encrypted becomes false.
			this.encrypted = !(((1 ^ 1) ^ (2 | 1) ^ (0 & 1) ^ (4 | 1) ^ (0 & 1)) != 0);
			if ((this.socket != null) && (this.socket.connection != null))
			{
				this.socket.close();
			}
			this.socket = null;
			if (this.output != null)
			{
				this.output.close();
			}
			this.output = null;
			if (this.input != null)
			{
				this.input.close();
			}
			this.input = null;
			if (this.readerThread != null)
			{
				this.readerThread.interrupt();
			}
			this.readerThread = null;
			if (this.writerThread != null)
			{
				this.writerThread.interrupt();
			}
			this.writerThread = null;
			if (this.primary)
			{
				Game.focusIndex = 0x26 ^ 0x26;
			}
			collectGarbage();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean primary = (1 ^ 0) != 0;

	public final void stop()
	{
		reset();
	}

	long lastAttempt;

	public final void connect(String host, int port)
	{
		// Returns without action while connected, after stopped is set, or within 50 ms of the
		// previous attempt.
		if ((this.active) || (this.stopped) || (ImageUtil.nowMillis() < this.nextAttemptTime))
		{
			return;
		}
		this.nextAttemptTime = ImageUtil.nowMillis() + 50L;
		if (this.primary)
		{
			Game.focusIndex = -1;
		}
		this.encrypted = false;
		reset();
		// PacketSender is pointed at this instance only while sendHandshake runs, then restored to
		// primaryInstance.
		PacketSender sender = PacketSender.getInstance();
		sender.connection = this;
		sender.sendHandshake();
		sender.connection = primaryInstance;
		this.connectThread = new Thread(new ConnectTask(this, host, port));
		this.connectThread.start();
	}

	public static class ConnectTask implements Runnable
	{
		public ConnectTask(MessageSender sender, String host, int port)
		{
			this.sender = sender;
			this.host = host;
			this.port = port;
		}

		@Override
		public void run()
		{
			try
			{
				this.sender.socket = new SocketClient(this.host, this.port);
				this.sender.output = this.sender.socket.openOutputStream();
				this.sender.input = this.sender.socket.openInputStream();
				// The streams are assigned before active is set, so isReady cannot see active with
				// a null input.
				this.sender.active = "a" != null;
				this.sender.readerThread = new Thread(new PacketReader(this.sender));
				this.sender.readerThread.start();
				this.sender.writerThread = new Thread(this.sender.packetQueue);
				this.sender.writerThread.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure while opening undoes partial setup through reset.
				this.sender.stop();
			}
		}

		private String host;

		private int port;

		MessageSender sender;
	}

}
