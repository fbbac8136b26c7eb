package app.ui;

import java.io.InputStream;

public final class Blast
{
	private boolean active = true;
	public int blastId;
	private short[] frames;
	public int phase;
	private int cycleLength;
	private int repeats;
	private boolean started;
	private int counter;
	public int delay;
	public int upperBound, lowerBound;
	public int limit;
	private boolean matched;
	public int mode;
	private AnimatedSprite cursor;
	public int columnStart;
	public int startY;
	private int value;
	public int index;
	private int[] directions;
	private int[] lengths;
	private int[] xOffsets;
	private int[] yOffsets;
	private int[] delays;
	public long timestamp;
	public static ItemList cache;
	public static ItemList names;
	public static ItemList nodes;
	private static ItemList history;
	private static String[] strings;
	
	static
	{
		initStrings();
		nodes = new ItemList(strings[17]);
		history = new ItemList(strings[18]);
		names = new ItemList(strings[19]);
		cache = new ItemList(strings[20]);
	}
	
	private boolean isActive()
	{
		return this.active;
	}
	
	private static boolean containsName(final String name)
	{
		for (int i = 0; i < names.size(); i++)
		{
			final String value = (String) names.elementAt(i);
			if (value.equals(name))
				return true;
		}
		return false;
	}
	
	private static void initStrings()
	{
		strings = new String[21];
		strings[0] = breakKey("", "");
		strings[1] = breakKey("", "");
		strings[2] = breakKey("", "");
		strings[3] = breakKey("", "");
		strings[4] = breakKey("", "");
		strings[5] = breakKey("", "");
		strings[6] = breakKey("", "");
		strings[7] = breakKey("", "");
		strings[8] = breakKey("", "");
		strings[9] = breakKey("", "");
		strings[10] = breakKey("", "");
		strings[11] = breakKey("", "");
		strings[12] = breakKey("", "");
		strings[13] = breakKey("", "");
		strings[14] = breakKey("", "");
		strings[15] = breakKey("", "");
		strings[16] = breakKey("", "");
		strings[17] = breakKey("", "");
		strings[18] = breakKey("", "");
		strings[19] = breakKey("", "");
		strings[20] = breakKey("", "");
	}
	
	public final void paint(final ScaledGraphics g)
	{
		if (this.isActive())
			if (findNode(this.blastId) != null&& findNode(this.blastId).image != null)
			{
				try
				{
					findNode(this.blastId).draw(g, this.value, this.columnStart, this.startY, this.delay, this.limit);
				}
				catch (final Exception e)
				{
					Util.print(strings[10] + this.blastId + strings[11] + this.value + strings[12] + this.columnStart
							+ strings[13] + this.startY + strings[14] + this.limit);
					e.printStackTrace();
				}
			}
	}
	
	public Blast(int blastId, final int startX, final int startY, final int limit, final int repeats,
			final int cycleLength)
	{
		this();
		this.active = true;
		
		this.columnStart = startX;
		this.startY = startY;
		this.blastId = blastId;
		this.limit = limit;
		this.repeats = repeats;
		this.cycleLength = cycleLength;
		
		if (findNode(blastId) == null)
		{
			CompositeSprite node = new CompositeSprite();
			node.id = blastId;
			if (blastId >= 42 && blastId <= 46)
			{ // Ids 42 to 46 share the resources of 106
				blastId = 106;
			}
			final String path = strings[5] + ScaledGraphics.scale + strings[6] + blastId + strings[7];
			InputStream res = null;
			try
			{
				res = ResourceLoader.openResource(path);
				res.close();
			}
			catch (Exception e) { }
			if (res == null)
			{ 
				// Blast not found locally, request it
				PacketSender.getInstance().requestEffect((short) blastId);
			}
			else
			{
				if (blastId > 100 && blastId < 165+199-248+84)
				{
					node.loadWide(path);
				}
				else node.load(path);
				node.image = ImageUtil.loadImageFallback(strings[8] + blastId + strings[9]);
			}
			nodes.addElement(node);
			
			if (history.size() > 20)
			{
				Blast.removeNode(Integer.parseInt((String) Blast.history.elementAt(0)));
				history.removeElementAt(0);
			}
			history.addElement(String.valueOf(this.blastId));
		}
		this.lowerBound = this.upperBound = -1; 
		this.phase = 1;
		
		if (!containsName(String.valueOf(this.blastId)))
			names.addElement(String.valueOf(this.blastId));
	}
	
	private static void removeNode(final int id)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			final CompositeSprite currentNode = (CompositeSprite) nodes.elementAt(i);
			if (currentNode.id == id)
			{
				nodes.removeElement(currentNode);
				return;
			}
		}
	}
	
	private static String breakKey(final String text, final String keyText)
	{
		final StringBuilder sb = new StringBuilder();
		
		int counter = 0;
		final char[] key = keyText.toCharArray();
		for (final char c : text.toCharArray())
		{
			sb.append((char) (c ^ key[counter % key.length]));
			++counter;
		}
		return sb.toString();
	}
	
	public Blast(int blastId, final AnimatedSprite cursor, final int limit, final int repeats, final int cycleLength,
			final byte mode)
	{
		this.mode = 0;
		delay = 0;
		timestamp = 0;
		directions = new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
		
		lengths = new int[] {2, 2, 2, 2, 2, 3, 3, 3, 3, 3};
		
		xOffsets = new int[] {4, 4, 4, 4, 4, 5, 5, 5, 5, 5};
		
		yOffsets = new int[] {6, 6, 6, 6, 6, 7, 7, 7, 7, 7};
		
		delays = new int[] {8, 8, 8, 8, 8, 9, 9, 9, 9, 9};
		
		this.started = false;
		this.cursor = cursor;
		this.blastId = blastId;
		this.limit = limit;
		this.repeats = repeats;
		this.cycleLength = cycleLength;
		this.mode = mode;
		
		if (findNode(blastId) == null)
		{
			CompositeSprite node = new CompositeSprite();
			node.id = blastId;
			if (blastId >= 42 && blastId <= 46)
			{ // Ids 42 to 46 share the resources of 106
				blastId = 106;
			}
			final String path = strings[0] + ScaledGraphics.scale + strings[1] + blastId + strings[2];
			InputStream res = null;
			try
			{
				res = ResourceLoader.openResource(path);
				res.close();
			}
			catch (Exception e) { }
			if (res == null)
			{ 
				// Blast not found locally, request it
				PacketSender.getInstance().requestEffect((short) blastId);
			}
			else
			{
				if (blastId > 100 && blastId < 119+106-216+191)
				{
					node.loadWide(path);
				}
				else node.load(path);
				node.image = ImageUtil.loadImageFallback(strings[3] + blastId + strings[4]);
			}
			nodes.addElement(node);
		}
		this.delay = this.lowerBound = this.upperBound = -1; 
		this.phase = 4;
	}
	
	public final void advance()
	{
		try
		{
			// Ids 42 to 46 cycle through fixed value tables
			if (blastId >= 42 && blastId <= 46)
			{
				if (blastId == 42)
					value = directions[index];
				if (blastId == 43)
					value = lengths[index];
				if (blastId == 44)
					value = xOffsets[index];
				if (blastId == 45)
					value = yOffsets[index];
				if (blastId == 46)
					value = delays[index];
				++index;
				if (index > directions.length - 1)
					index = 0;
				return;
			}
			
			// We can't advance a blast that doesn't exist
			if (findNode(blastId) == null)
				return;
			
			// We can't advance a blast that has no source
			if (findNode(blastId).image == null)
				return;
			
			// Determine which frames to use
			if (phase == 5)
				frames = (findNode(blastId).groups[cursor.kind >= findNode(blastId).groups.length ? 0
						: cursor.kind] == null ? new short[1]
						: findNode(blastId).groups[cursor.kind >= findNode(blastId).groups.length ? 0
								: cursor.kind]);
			else
				frames = findNode(blastId).sequence;
			
			// Advance one frame
			if (frames != null)
			{ // We can't show blasts that don't have any frames
				if (!started)
				{
					started = true;
					final int last = frames.length - 1;
					if (last > 0 && phase != 1)
						index = Util.randomInRange(0, last);
					if (phase == 0)
					{
						index = Util.randomInRange(lowerBound, upperBound);
					}
				}
				switch (phase)
				{
					case 0:
						
						if (Util.contains(columnStart - 50, startY - 50, 100, 100, AnimatedSprite.getInstance().x,
								AnimatedSprite.getInstance().y)&& (index > lowerBound && index < upperBound))
						{
							if (index < upperBound)
							{
								index = upperBound;
							}
							matched = true;
						}
						if (!matched)
						{
							index = index + 1 == upperBound ? lowerBound : index + 1;
						}
						else
						{
							if (index < frames.length)
								++index;
						}
						break;
					
					case 1:
					case 3:
						// Advance indices
						if (index < frames.length)
							++index;
						break;
					
					case 2:
						// Advance indices
						if (index < frames.length)
							++index;
						++counter;
						if (counter == cycleLength)
						{
							counter = 0;
							delay = Util.randomInRange(0, 2);
						}
						break;
					
					case 4:
						// Position
						this.columnStart = cursor.x;
						this.startY = cursor.y;
						
						// Advance indices
						if (index < frames.length)
							++index;
						break;
					
					case 5:
						
						this.delay = cursor.flags == 1 ? 0 : 1;
						
						// Position
						if (cursor.flags == 1)
							this.columnStart = cursor.x - 15;
						else
							this.columnStart = cursor.x + 15;
						if (cursor.orientation == 0)
							this.startY =  cursor.y - 25;
						else
							this.startY =  cursor.y - 35;
						
						// Advance indices
						if (index < frames.length)
							++index;
				}
			}
			else
				return;
			
			// Next value
			if (index <= frames.length - 1)
				value = frames[index];
			
			// Keep playing until the last frame
			
			if (index < frames.length - 1)
			{
				active = true;
				return;
			}
			
			// Deactivate
			if (phase == 0 || phase == 3)
				active = false;
			
			// Check if we need to remove the blast from the blasts vector
			if (cycleLength == -1)
			{
				BlastList.items.removeElement(this);
			}
			
			// Phase 2 keeps looping
			if (phase == 2)
			{
				index = 0;
				return;
			}
			
			// Reset indices for cyclic blasts
			if (phase == 1 && repeats == 1)
			{
				active = false;
			}
			if (phase == 4 || phase == 5)
			{
				if (repeats == -1)
					index = 0;
				else
				{
					counter++;
					if (counter == cycleLength)
					{
						counter = 0;
						repeats--;
						index = 0;
						
						if (repeats == 0)
						{
							cursor.release(0, blastId);
						}
					}
				}
				return;
			}
			matched = false;
			
			if (repeats == -1)
			{
				counter++;
				index = 0;
				if (counter == cycleLength)
				{
					counter = 0;
					if (cycleLength > 1)
						delay = Util.randomInRange(0, 2);
				}
			}
			else
			{
				counter++;
				index = 0;
				if (counter == cycleLength)
				{
					counter = 0;
					repeats--;
					
					// Check if the blasts needs to be removed
					if (repeats == 0)
						BlastList.items.removeElement(this);
				}
			}
		} catch (final Exception e)
		{
			System.out.println(strings[15] + blastId + strings[16] + phase);
			e.printStackTrace();
			BlastList.items.removeElement(this);
		}
	}
	
	public final void paintAt(final ScaledGraphics g, final int cameraX, final int cameraY)
	{
		if (!isActive())
			return;
		if (findNode(blastId) != null && findNode(blastId).image != null)
			findNode(blastId).draw(g, value, columnStart + cameraX, startY + cameraY, delay, limit);
	}
	
	public Blast()
	{
		this.delay = 0;
		this.mode = 0;
		timestamp = 0;
		directions = new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
		
		lengths = new int[] {2, 2, 2, 2, 2, 3, 3, 3, 3, 3};
		
		xOffsets = new int[] {4, 4, 4, 4, 4, 5, 5, 5, 5, 5};
		
		yOffsets = new int[] {6, 6, 6, 6, 6, 7, 7, 7, 7, 7};
		
		delays = new int[] {8, 8, 8, 8, 8, 9, 9, 9, 9, 9};
		
		this.started = false;
	}
	
	public static CompositeSprite findNode(final int blastId)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			final CompositeSprite node = (CompositeSprite) nodes.elementAt(i);
			if (node.id == blastId)
				return node;
		}
		return null;
	}
}
