/*
 * Plays a sprite-sheet animation ("blast") either at a fixed spot or attached to an AnimatedSprite
 * owner. The constructors find or create the CompositeSprite for the id in the static `sheets`
 * cache: they load it from a resource path, or request it through PacketSender when the resource
 * cannot be opened. advance() runs one tick: it picks the frame table, moves `index` according to
 * `playMode`, and at the end of a pass deactivates the blast, restarts it or removes it from
 * BlastList. paint and paintAt then draw the current `frame`. The static initializer must fill
 * `strings` before building the lists, because their constructors take entries 17 to 20.
 */
package app.ui;

import java.io.InputStream;

public final class Blast
{
	/**
	 * Cleared by advance when some play modes finish; while false, paint and paintAt draw nothing.
	 */
	private boolean active = true;
	public int blastId;
	/**
	 * Reassigned on every advance: the owner's group in mode 5, otherwise the sheet's sequence.
	 */
	private short[] frames;
	/**
	 * Selects the branch taken in advance; the constructors set 1 (fixed spot) or 4 (follows
	 * owner).
	 */
	public int playMode;
	private int cycleLength;
	/**
	 * -1 means repeat forever; otherwise it counts down once per cycle, and at zero the blast is
	 * removed or released from its owner.
	 */
	private int repeats;
	private boolean started;
	/**
	 * Counts passes, or ticks spent at the end of the table, toward cycleLength; in mode 2 it
	 * counts every tick.
	 */
	private int counter;
	public int mirror;
	/**
	 * Index window used by mode 0; both constructors set them to -1.
	 */
	public int upperBound, lowerBound;
	public int layer;
	/**
	 * Latched by mode 0 once the proximity test passes, and cleared after the pass ends.
	 */
	private boolean matched;
	public int mode;
	private AnimatedSprite owner;
	public int x;
	public int y;
	private int frame;
	public int index;
	/**
	 * Ten-step tables for ids 42 to 46: one value is shown for five ticks, then the next value for
	 * five.
	 */
	private int[] frames42;
	private int[] frames43;
	private int[] frames44;
	private int[] frames45;
	private int[] frames46;
	public long timestamp;
	/**
	 * Static lists shared by all instances; findSheet searches `sheets` linearly by id.
	 */
	public static ItemList cache;
	public static ItemList names;
	public static ItemList sheets;
	/**
	 * Holds ids as strings in insertion order, so the oldest sheet can be evicted first.
	 */
	private static ItemList loadOrder;
	private static String[] strings;
	
	static
	{
		initStrings();
		sheets = new ItemList(strings[17]);
		loadOrder = new ItemList(strings[18]);
		names = new ItemList(strings[19]);
		cache = new ItemList(strings[20]);
	}
	
	private boolean isActive()
	{
		return this.active;
	}
	
	/**
	 * Linear equals search, used to keep `names` free of duplicates.
	 */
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
	
	/**
	 * Each of the 21 entries is produced by breakKey.
	 */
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
	
	/**
	 * Draw exceptions are printed with the id, frame, position and layer instead of being
	 * rethrown.
	 */
	public final void paint(final ScaledGraphics g)
	{
		if (this.isActive())
			if (findSheet(this.blastId) != null&& findSheet(this.blastId).image != null)
			{
				try
				{
					findSheet(this.blastId).draw(g, this.frame, this.x, this.y, this.mirror, this.layer);
				}
				catch (final Exception e)
				{
					Util.print(strings[10] + this.blastId + strings[11] + this.frame + strings[12] + this.x
							+ strings[13] + this.y + strings[14] + this.layer);
					e.printStackTrace();
				}
			}
	}
	
	public Blast(int blastId, final int x, final int y, final int layer, final int repeats,
			final int cycleLength)
	{
		// Delegates to the no-arg constructor for the defaults and the frame tables.
		this();
		this.active = true;
		
		this.x = x;
		this.y = y;
		this.blastId = blastId;
		this.layer = layer;
		this.repeats = repeats;
		this.cycleLength = cycleLength;
		
		if (findSheet(blastId) == null)
		{
			CompositeSprite sheet = new CompositeSprite();
			// The sheet keeps the requested id even when 42 to 46 load from 106, so findSheet
			// still finds it under its own id.
			sheet.id = blastId;
			if (blastId >= 42 && blastId <= 46)
			{ // Ids 42 to 46 share the resources of 106
				blastId = 106;
			}
			final String path = strings[5] + ScaledGraphics.scale + strings[6] + blastId + strings[7];
			InputStream res = null;
			// The resource is opened only to test that it exists. res stays null when opening
			// throws or returns null, because close then throws and the exception is caught.
			try
			{
				res = ResourceLoader.openResource(path);
				res.close();
			}
			catch (Exception e) { }
			// The sheet is cached anyway without an image, so paint and advance skip it while its
			// image is null.
			if (res == null)
			{ 
				// Blast not found locally, request it
				PacketSender.getInstance().requestEffect((short) blastId);
			}
			else
			{
				// The bound evaluates to 200, so ids 101 to 199 use loadWide.
				if (blastId > 100 && blastId < 165+199-248+84)
				{
					sheet.loadWide(path);
				}
				else sheet.load(path);
				sheet.image = ImageUtil.loadImageFallback(strings[8] + blastId + strings[9]);
			}
			sheets.addElement(sheet);
			
			// Once more than 20 ids are recorded, the oldest sheet is evicted before this id is
			// added; for example, with 21 entries, entry 0 is dropped and the count returns to 21.
			if (loadOrder.size() > 20)
			{
				Blast.removeSheet(Integer.parseInt((String) Blast.loadOrder.elementAt(0)));
				loadOrder.removeElementAt(0);
			}
			loadOrder.addElement(String.valueOf(this.blastId));
		}
		// playMode 1 plays the sequence from index 0, since it skips the random start.
		this.lowerBound = this.upperBound = -1; 
		this.playMode = 1;
		
		// Records the id on every construction, even when its sheet was already cached.
		if (!containsName(String.valueOf(this.blastId)))
			names.addElement(String.valueOf(this.blastId));
	}
	
	/**
	 * Removes only the first sheet that matches the id.
	 */
	private static void removeSheet(final int id)
	{
		for (int i = 0; i < sheets.size(); i++)
		{
			final CompositeSprite sheet = (CompositeSprite) sheets.elementAt(i);
			if (sheet.id == id)
			{
				sheets.removeElement(sheet);
				return;
			}
		}
	}
	
	/**
	 * XORs each character with the key character at the same position modulo the key length; with
	 * a two-character key, character 2 uses key[0].
	 */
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
	
	/**
	 * Owner-following variant: it does not call this(), reads path pieces 0 to 4, and does not
	 * record the id in loadOrder or names.
	 */
	public Blast(int blastId, final AnimatedSprite owner, final int layer, final int repeats, final int cycleLength,
			final byte mode)
	{
		this.mode = 0;
		mirror = 0;
		timestamp = 0;
		frames42 = new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
		
		frames43 = new int[] {2, 2, 2, 2, 2, 3, 3, 3, 3, 3};
		
		frames44 = new int[] {4, 4, 4, 4, 4, 5, 5, 5, 5, 5};
		
		frames45 = new int[] {6, 6, 6, 6, 6, 7, 7, 7, 7, 7};
		
		frames46 = new int[] {8, 8, 8, 8, 8, 9, 9, 9, 9, 9};
		
		this.started = false;
		this.owner = owner;
		this.blastId = blastId;
		this.layer = layer;
		this.repeats = repeats;
		this.cycleLength = cycleLength;
		this.mode = mode;
		
		if (findSheet(blastId) == null)
		{
			CompositeSprite sheet = new CompositeSprite();
			sheet.id = blastId;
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
					sheet.loadWide(path);
				}
				else sheet.load(path);
				sheet.image = ImageUtil.loadImageFallback(strings[3] + blastId + strings[4]);
			}
			sheets.addElement(sheet);
		}
		// Unlike the other constructor, this one sets mirror to -1.
		this.mirror = this.lowerBound = this.upperBound = -1; 
		this.playMode = 4;
	}
	
	/**
	 * Any exception logs the id and mode, then removes the blast from BlastList.
	 */
	public final void advance()
	{
		try
		{
			// Ids 42 to 46 cycle through fixed value tables
			if (blastId >= 42 && blastId <= 46)
			{
				if (blastId == 42)
					frame = frames42[index];
				if (blastId == 43)
					frame = frames43[index];
				if (blastId == 44)
					frame = frames44[index];
				if (blastId == 45)
					frame = frames45[index];
				if (blastId == 46)
					frame = frames46[index];
				++index;
				// All five tables have the same length, so index wraps after 10 steps: 9 becomes
				// 10, then 0.
				if (index > frames42.length - 1)
					index = 0;
				return;
			}
			
			// We can't advance a blast that doesn't exist
			if (findSheet(blastId) == null)
				return;
			
			// We can't advance a blast that has no source
			if (findSheet(blastId).image == null)
				return;
			
			// Determine which frames to use
			if (playMode == 5)
				frames = (findSheet(blastId).groups[owner.kind >= findSheet(blastId).groups.length ? 0
						: owner.kind] == null ? new short[1]
						: findSheet(blastId).groups[owner.kind >= findSheet(blastId).groups.length ? 0
								: owner.kind]);
			else
				frames = findSheet(blastId).sequence;
			
			// Advance one frame
			if (frames != null)
			{ // We can't show blasts that don't have any frames
				// On the first tick only, every mode except 1 starts at a random index when there
				// is more than one frame; mode 0 then re-rolls within its bounds.
				if (!started)
				{
					started = true;
					final int last = frames.length - 1;
					if (last > 0 && playMode != 1)
						index = Util.randomInRange(0, last);
					if (playMode == 0)
					{
						index = Util.randomInRange(lowerBound, upperBound);
					}
				}
				switch (playMode)
				{
					case 0:
						
						// When the player is inside the 100-by-100 area starting at (x-50, y-50)
						// and index lies strictly between the bounds, index jumps to upperBound.
						// Until then it loops: with bounds 2 and 5 it runs 2, 3, 4, 2, and so on.
						if (Util.contains(x - 50, y - 50, 100, 100, AnimatedSprite.getInstance().x,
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
						// Rerolls mirror every cycleLength ticks.
						++counter;
						if (counter == cycleLength)
						{
							counter = 0;
							mirror = Util.randomInRange(0, 2);
						}
						break;
					
					case 4:
						// Position
						this.x = owner.x;
						this.y = owner.y;
						
						// Advance indices
						if (index < frames.length)
							++index;
						break;
					
					case 5:
						
						// Faces away from the owner, 15 pixels to the side and 25 or 35 pixels up
						// depending on orientation.
						this.mirror = owner.facing == 1 ? 0 : 1;
						
						// Position
						if (owner.facing == 1)
							this.x = owner.x - 15;
						else
							this.x = owner.x + 15;
						if (owner.orientation == 0)
							this.y =  owner.y - 25;
						else
							this.y =  owner.y - 35;
						
						// Advance indices
						if (index < frames.length)
							++index;
				}
			}
			else
				return;
			
			// Next value
			if (index <= frames.length - 1)
				frame = frames[index];
			
			// Keep playing until the last frame
			
			if (index < frames.length - 1)
			{
				active = true;
				return;
			}
			
			// Deactivate
			if (playMode == 0 || playMode == 3)
				active = false;
			
			// Check if we need to remove the blast from the blasts vector
			if (cycleLength == -1)
			{
				BlastList.items.removeElement(this);
			}
			
			// Play mode 2 keeps looping
			if (playMode == 2)
			{
				index = 0;
				return;
			}
			
			// Reset indices for cyclic blasts
			if (playMode == 1 && repeats == 1)
			{
				active = false;
			}
			if (playMode == 4 || playMode == 5)
			{
				// With a finite count, counter grows every tick spent at the end. With repeats 2
				// and cycleLength 3, the animation waits 3 ticks, restarts, and owner.release runs
				// after the second such wait.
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
							owner.release(0, blastId);
						}
					}
				}
				return;
			}
			// Lets mode 0 loop within its bounds again on the next pass.
			matched = false;
			
			if (repeats == -1)
			{
				counter++;
				index = 0;
				if (counter == cycleLength)
				{
					counter = 0;
					// Mirror is rerolled only when a cycle spans more than one pass.
					if (cycleLength > 1)
						mirror = Util.randomInRange(0, 2);
				}
			}
			else
			{
				// With repeats 1 and cycleLength 1, the blast is removed after its first pass.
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
			System.out.println(strings[15] + blastId + strings[16] + playMode);
			e.printStackTrace();
			BlastList.items.removeElement(this);
		}
	}
	
	/**
	 * Same as paint, but offset by the camera and without exception handling.
	 */
	public final void paintAt(final ScaledGraphics g, final int cameraX, final int cameraY)
	{
		if (!isActive())
			return;
		if (findSheet(blastId) != null && findSheet(blastId).image != null)
			findSheet(blastId).draw(g, frame, x + cameraX, y + cameraY, mirror, layer);
	}
	
	public Blast()
	{
		this.mirror = 0;
		this.mode = 0;
		timestamp = 0;
		frames42 = new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1};
		
		frames43 = new int[] {2, 2, 2, 2, 2, 3, 3, 3, 3, 3};
		
		frames44 = new int[] {4, 4, 4, 4, 4, 5, 5, 5, 5, 5};
		
		frames45 = new int[] {6, 6, 6, 6, 6, 7, 7, 7, 7, 7};
		
		frames46 = new int[] {8, 8, 8, 8, 8, 9, 9, 9, 9, 9};
		
		this.started = false;
	}
	
	/**
	 * Returns the first sheet with the id, or null; advance calls this several times per tick.
	 */
	public static CompositeSprite findSheet(final int blastId)
	{
		for (int i = 0; i < sheets.size(); i++)
		{
			final CompositeSprite sheet = (CompositeSprite) sheets.elementAt(i);
			if (sheet.id == blastId)
				return sheet;
		}
		return null;
	}
}
