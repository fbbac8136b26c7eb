/*
 * Dispatches each received packet by its type byte, reading fields from its input stream in
 * exactly the order they were written and updating shared state: actors, sprites, NPCs, templates,
 * resources and screens. List changes are made inside a lock on the WorldScreen singleton, the
 * monitor WorldScreen's synchronized update and paint also hold, so a frame never runs while a
 * list is being changed. Unknown types are ignored, and any exception ends handling of that packet
 * after printing its trace. Static helpers read targets, tile masks, timed NPC fields and short
 * arrays from the stream.
 */
package app.ui;

import game.Monster71;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

final class PacketHandler implements InputListener {

	public final void onInput(PacketBuffer packet) {
		// Reset on every packet before the type is examined, including types that are then
		// ignored.
		MainCanvas.timeoutAt = 0L;
		try {
			DataInputStream in = packet.getInput();
			switch (packet.type) {
			// Actor spawn. Kinds 70 and 71 pick their monster classes and any other kind falls
			// back to Monster72; the wire order is kind byte, id, x, y, hp, max hp, mode byte.
			case 101: {
				final int kind = in.readByte();
				final int id = in.readInt();
				final short x = in.readShort();
				final short y = in.readShort();
				final long hp = in.readLong();
				final long maxHp = in.readLong();
				final int mode = in.readByte();
				// Only Monster70 takes the mode byte, but it is read for every kind so the stream
				// stays aligned.
				final Actor actor = kind == 70 ? new Monster70(id, x, y, 0, hp, maxHp, mode)
						: kind == 71 ? (Actor) new Monster71(id, x, y, 0, hp, maxHp) : new Monster72(id, x, y, 0, hp, maxHp);
				synchronized (WorldScreen.getInstance()) {
					World.actors.addElement(actor);
				}
				break;
			}
			case 102: {
				// Despawn by id; findActor yields null for an id not in World.actors.
				final Actor actor = findActor(in.readInt());
				synchronized (WorldScreen.getInstance()) {
					World.actors.removeElement(actor);
				}
				break;
			}
			case 103: {
				// Actor attack. All target ids and damages are read before the null check, so the
				// packet is fully consumed even when the attack is skipped.
				final Actor actor = findActor(in.readInt());
				final byte type = in.readByte();
				final short landingX = in.readShort();
				// The count byte sizes the damages array, which readTargets fills in place
				// alongside the targets.
				final int[] damages = new int[in.readByte()];
				final AnimatedSprite[] targets = readTargets(in, damages);
				// Skipped when the attacker is unknown, the count is zero, or any target id is not
				// found.
				if (actor == null || targets == null) {
					break;
				}
				// Monster70 also receives landingX before attacking; all three classes get the
				// same targets, damages and type.
				if (actor instanceof Monster70) {
					((Monster70) actor).landingX = landingX;
					((Monster70) actor).startAttack(targets, damages, type);
				} else if (actor instanceof Monster71) {
					((Monster71) actor).startAttack(targets, damages, type);
				} else {
					((Monster72) actor).startAttack(targets, damages, type);
				}
				break;
			}
			// HP update. A known actor gets hp, a refreshed percent, and die() once hp is 0 or
			// below; otherwise the id is tried against the player and sprite list, which only get
			// hp set.
			case 104: {
				final int id = in.readInt();
				final Actor actor = findActor(id);
				final long hp = in.readLong();
				if (actor != null) {
					actor.hp = hp;
					actor.updateHpPercent();
					if (hp <= 0L) {
						actor.die();
					}
				} else if (World.findById(id) != null) {
					World.findById(id).hp = hp;
				}
				break;
			}
			case 105: {
				// Movement target. Monster71 walks there, Monster72 stores targetX, any other
				// actor gets homeX; the short is read even when the id is unknown.
				final Actor actor = findActor(in.readInt());
				final short x = in.readShort();
				if (actor instanceof Monster71) {
					((Monster71) actor).walkTo(x);
				} else if (actor instanceof Monster72) {
					((Monster72) actor).targetX = x;
				} else if (actor != null) {
					actor.homeX = x;
				}
				break;
			}
			case 106: {
				// Animation definitions. Ids on the wire are 1-based, so id 1 is stored at
				// World.animations[0].
				for (int n = in.readByte(), i = 0; i < n; ++i) {
					final Animation animation = new Animation();
					World.animations[in.readShort() - 1] = animation;
					animation.frames = new AnimationFrame[in.readShort()];
					for (int j = 0; j < animation.frames.length; ++j) {
						// Per frame the wire order is slot, delay, then the value passed first to
						// AnimationFrame; the locals keep that order.
						final short slot = in.readShort();
						final short dx = in.readShort();
						animation.frames[j] = new AnimationFrame(in.readShort(), slot);
						animation.frames[j].frameDelay = dx;
					}
				}
				// Projectile templates, each stored at its index byte in
				// World.projectileTemplates.
				for (int n = in.readByte(), i = 0; i < n; ++i) {
					final ProjectileTemplate template = new ProjectileTemplate();
					final int index = in.readByte();
					template.speed = in.readShort();
					template.steps = in.readByte();
					template.sparkleChance = in.readByte();
					// The trail count byte also sets the length of the tail and both sparkle
					// arrays, so all four have the same length.
					template.trailSlots = readShorts(in, in.readByte());
					template.tailSlots = readShorts(in, template.trailSlots.length);
					template.evenSparkleSlots = readShorts(in, template.trailSlots.length);
					template.oddSparkleSlots = readShorts(in, template.trailSlots.length);
					// Body and overlay arrays share one count, and each pair is read interleaved,
					// three shorts each.
					template.bodySlots = new short[in.readByte()][];
					template.overlaySlots = new short[template.bodySlots.length][];
					for (int j = 0; j < template.bodySlots.length; ++j) {
						template.bodySlots[j] = readShorts(in, 3);
						template.overlaySlots[j] = readShorts(in, 3);
					}
					World.projectileTemplates[index] = template;
				}
				break;
			}
			case 107: {
				// Skill cast, acted on only when the caster is a Caster and all targets were
				// found. Skills 0 and 1 start with position, targets and damages; any other value
				// grabs the first target's id.
				final AnimatedSprite caster = World.findById(in.readInt());
				final byte skill = in.readByte();
				final short x = in.readShort();
				final short y = in.readShort();
				final int[] damages = new int[in.readByte()];
				final AnimatedSprite[] targets = readTargets(in, damages);
				if (caster instanceof Caster && targets != null) {
					if (skill < 2) {
						((Caster) caster).startSkill(skill, x, y, targets, damages);
					} else {
						((Caster) caster).grab(targets[0].id);
					}
				}
				break;
			}
			case 110: {
				// Character list: entries are built, published to CharacterList.characters, any
				// dialog is closed, then the selection view is set up with the count and shown.
				final CharacterEntry[] list = new CharacterEntry[in.readByte()];
				for (int i = 0; i < list.length; ++i) {
					// Java evaluates arguments left to right, so this call reads int, UTF, three
					// shorts and a long in wire order.
					list[i] = new CharacterEntry(in.readInt(), in.readUTF(), in.readShort(), in.readShort(), in.readShort(),
							in.readLong());
				}
				CharacterList.characters = list;
				final CharacterList view = new CharacterList();
				view.setup((byte) list.length);
				MainCanvas.closeDialog();
				view.show();
				break;
			}
			case 111: {
				// Map entry. The player singleton takes its id, name (also kept as
				// WorldScreen.playerName) and kind, and the tile set's masks are read before
				// enterMap rebuilds the map under the world lock.
				final short map = in.readShort();
				final byte tileSet = in.readByte();
				final AnimatedSprite player = AnimatedSprite.getInstance();
				player.id = in.readInt();
				player.name = WorldScreen.playerName = in.readUTF();
				final short x = in.readShort();
				final short y = in.readShort();
				player.kind = in.readByte();
				readMasks(in, tileSet);
				synchronized (WorldScreen.getInstance()) {
					WorldScreen.getInstance().enterMap(map, tileSet, x, y);
				}
				break;
			}
			case 108:
			case 112: {
				// Type 108 creates a Caster and 112 a plain sprite; both then read id, name,
				// position and kind the same way.
				final AnimatedSprite sprite = packet.type == 108 ? new Caster() : new AnimatedSprite();
				sprite.id = in.readInt();
				sprite.name = in.readUTF();
				// Arguments evaluate left to right, so place receives x then y in wire order.
				sprite.place(in.readShort(), in.readShort());
				sprite.kind = in.readByte();
				synchronized (WorldScreen.getInstance()) {
					World.sprites.addElement(sprite);
				}
				break;
			}
			case 113: {
				// Move. The id is looked up among the player and sprites first, then NPCs; when
				// neither holds it the two coordinates are left unread, and nothing is read after
				// them.
				final int id = in.readInt();
				final AnimatedSprite sprite = World.findById(id);
				final AnimatedSprite moving = sprite != null ? sprite : World.findNpc(id);
				if (moving != null) {
					moving.moveTo(in.readShort(), in.readShort());
				}
				break;
			}
			case 114: {
				final int id = in.readInt();
				synchronized (WorldScreen.getInstance()) {
					// removeElement returns false when the sprite is not listed, and only then is
					// the NPC list tried.
					if (!World.sprites.removeElement(World.findById(id))) {
						World.npcs.removeElement(World.findNpc(id));
					}
				}
				break;
			}
			case 115:
			case 126: {
				// NPC spawn. The template is stored by tile in Npc.templates; type 115 builds a
				// plain Npc, while 126 builds a TimedObject and reads its extra fields after x and
				// y.
				final int id = in.readInt();
				final byte type = in.readByte();
				final short tile = in.readShort();
				final NpcTemplate template = new NpcTemplate();
				template.kind = in.readByte();
				template.name = in.readUTF();
				template.firstPart = in.readShort();
				template.secondPart = in.readShort();
				template.thirdPart = in.readShort();
				Npc.templates[tile] = template;
				final short x = in.readShort();
				final short y = in.readShort();
				final Npc npc = packet.type == 115 ? new Npc(0, type, x, y, tile, id)
						: readTimed(in, new TimedObject(0, type, x, y, tile, id));
				npc.place(x, y);
				synchronized (WorldScreen.getInstance()) {
					World.npcs.addElement(npc);
				}
				break;
			}
			case 127:
				// Item templates, each put into ItemTemplate.templates under its id wrapped in an
				// Integer; the ten constructor arguments are read left to right in wire order.
				for (int n = in.readByte(), i = 0; i < n; ++i) {
					final ItemTemplate item = new ItemTemplate(in.readShort(), in.readByte(), in.readByte(), in.readUTF(),
							in.readUTF(), in.readByte(), in.readInt(), in.readShort(), in.readShort(), in.readBoolean());
					ItemTemplate.templates.put(new Integer(item.id), item);
				}
				break;
			case 116: {
				// The text is read first, then the byte passed with it to queueMessage.
				final String text = in.readUTF();
				WorldScreen.speechBubble.queueMessage(text, in.readByte());
				break;
			}
			case 117: {
				// Timed effect. An empty name means a player buff, refreshed in place when one of
				// that kind exists and added otherwise; a non-empty name means a named world
				// timer, created when missing and then shown.
				final short kind = in.readShort();
				final int seconds = in.readInt();
				final String name = in.readUTF();
				synchronized (WorldScreen.getInstance()) {
					if (name.length() == 0) {
						final TimedEffect buff = TimedEffect.findBuffByKind(kind);
						if (buff != null) {
							buff.set(seconds, false);
						} else {
							AnimatedSprite.buffs.addElement(new TimedEffect(kind, seconds));
						}
					} else {
						TimedEffect timer = TimedEffect.findTimerByKind(kind);
						if (timer == null) {
							World.timers.addElement(timer = new TimedEffect());
						}
						// The kind is narrowed to a byte here, so a kind of 200 is passed as -56.
						timer.show((byte) kind, name, seconds);
					}
				}
				break;
			}
			case 118: {
				// Prompt ticker with OK and Cancel callbacks routed back to the ticker as ids 1
				// and 2; it replaces any ticker the world screen held.
				final Ticker ticker = new Ticker();
				ticker.start(in.readUTF(), new Callback(Labels.ok, ticker, 1, null), new Callback(Labels.cancel, ticker, 2, null));
				WorldScreen.getInstance().ticker = ticker;
				break;
			}
			case 119: {
				// Dropped item. The id comes first on the wire but is assigned after construction;
				// the five shorts follow in constructor order.
				final int id = in.readInt();
				final DroppedItem item = new DroppedItem((short) 0, in.readShort(), (int) in.readShort(), (int) in.readShort(),
						(int) in.readShort(), (int) in.readShort());
				item.id = id;
				synchronized (WorldScreen.getInstance()) {
					WorldScreen.droppedItems.addElement(item);
				}
				break;
			}
			case 120: {
				// Pickup: every dropped item with this id starts flying to 20 pixels above the
				// player; nothing is removed from the list here.
				final int id = in.readInt();
				for (int i = 0; i < WorldScreen.droppedItems.size(); ++i) {
					final DroppedItem item = (DroppedItem) WorldScreen.droppedItems.elementAt(i);
					if (item.id == id) {
						item.flyTo(AnimatedSprite.getInstance().x, AnimatedSprite.getInstance().y - 20);
					}
				}
				break;
			}
			case 11: {
				// Monster sprite sheet. The kind is masked to 0..255 so it always indexes
				// ModelCache.entries.
				final int kind = in.readByte() & 0xFF;
				final byte[] data = ResourceRecord.readBlock(packet);
				final byte[] png = ResourceRecord.readBlock(packet);
				// readBlock can return null; both blocks must be present before anything is
				// loaded.
				if (data != null && png != null) {
					// Kinds 70 to 72 reload their class's existing static sheet in place; other
					// kinds, or a class without a sheet yet, get a new CompositeSprite.
					CompositeSprite sprite = kind == 70 ? Monster70.spriteSheet : kind == 71 ? Monster71.spriteSheet : kind == 72 ? Monster72.spriteSheet : null;
					if (sprite == null) {
						sprite = new CompositeSprite();
					}
					sprite.load(data);
					sprite.image = Image.createImage(png, 0, png.length);
					if (ModelCache.entries[kind] == null) {
						ModelCache.entries[kind] = new ModelCache();
					}
					ModelCache.entries[kind].sprite = sprite;
				}
				break;
			}
			case -20: {
				// Effect sheets. Every sheet in Blast.sheets with a matching id is reloaded, and
				// id 106 also refreshes sheets 42 to 46; ids 101 to 199 use the load variant with
				// a zero byte, so for id 106 all six sheets take that path.
				final int id = in.readShort();
				final byte[] data = ResourceRecord.readBlock(packet);
				final byte[] png = ResourceRecord.readBlock(packet);
				for (int i = 0; data != null && png != null && i < Blast.sheets.size(); i++) {
					final CompositeSprite node = (CompositeSprite) Blast.sheets.elementAt(i);
					if (node.id == id || id == 106 && node.id >= 42 && node.id <= 46) {
						if (id > 100 && id < 200) {
							node.load(data, (byte) 0);
						} else {
							node.load(data);
						}
						node.image = Image.createImage(png, 0, png.length);
					}
				}
				break;
			}
			case -32: {
				// Painter frame data is stored by slot when the block is present.
				final short slot = in.readShort();
				final byte[] data = ResourceRecord.readBlock(packet);
				if (data != null) {
					Painter.storeFrame(slot, data);
				}
				break;
			}
			case 121: {
				MainCanvas.showMessage(in.readUTF());
				break;
			}
			case 66: {
				// Named image: the raw block is written to the image store first, then decoded and
				// cached with its frame count.
				final String name = in.readUTF();
				final byte frames = in.readByte();
				final byte[] data = ResourceRecord.readBlock(packet);
				if (data != null) {
					ImageCache.writeRecord(name, frames, data);
					ImageCache.cacheImage(name, Image.createImage(data, 0, data.length), frames);
				}
				break;
			}
			case 123:
				NewCharacterScreen.getInstance().show();
				break;
			case 124: {
				// Collection browser: an owned count, then a counted list of entries read field by
				// field; the model byte is masked to 0..255 for ModelReference.kind.
				final ItemBrowser browser = ItemBrowser.getInstance();
				final short owned = in.readShort();
				final ItemList entries = new ItemList("");
				for (int n = in.readByte(), i = 0; i < n; ++i) {
					final CollectionItem entry = new CollectionItem();
					entry.id = in.readInt();
					entry.name = in.readUTF();
					entry.caption = in.readUTF();
					entry.size = in.readInt();
					entry.kind = in.readByte();
					// The two progress bytes are read left to right.
					entry.setProgress(in.readByte(), in.readByte());
					entry.model = new ModelReference();
					entry.model.kind = in.readByte() & 0xFF;
					entry.setPriority(in.readByte());
					entry.setLevel(in.readByte());
					entry.direction = in.readByte();
					entries.addElement(entry);
				}
				browser.setItems(entries, owned, 0);
				browser.show();
				break;
			}
			case 125: {
				// Mode, elapsed and duration are set on the travel screen before it is shown.
				final TravelScreen travel = TravelScreen.getInstance();
				travel.mode = in.readByte();
				travel.elapsed = in.readShort();
				travel.duration = in.readShort();
				travel.show();
				break;
			}
			case 122:
				// Segments are built under the world lock; the new objects are not kept in a local
				// here.
				synchronized (WorldScreen.getInstance()) {
					for (int n = in.readByte(), i = 0; i < n; ++i) {
						new Segment(in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readBoolean(),
								in.readBoolean(), in.readUTF());
					}
				}
				break;
			default:
				break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one tile set's masks and groups and stores them at index tileSet - 1, so tile sets are
	 * 1-based. Both tables are replaced by new arrays of length tileSet when missing or shorter,
	 * dropping earlier sets; for example tileSet 3 with length 2 gives fresh length-3 tables.
	 * Group values are masked to 0..255.
	 */
	private static void readMasks(DataInputStream in, int tileSet) throws java.io.IOException {
		if (TileMap.tileMasks == null || TileMap.tileMasks.length < tileSet) {
			TileMap.tileMasks = new int[tileSet][];
			TileMap.tileGroups = new int[tileSet][][];
		}
		final int[] masks = new int[in.readByte()];
		final int[][] groups = new int[masks.length][];
		for (int i = 0; i < masks.length; ++i) {
			masks[i] = in.readInt();
			groups[i] = new int[in.readByte()];
			for (int j = 0; j < groups[i].length; ++j) {
				groups[i][j] = in.readByte() & 0xFF;
			}
		}
		TileMap.tileMasks[tileSet - 1] = masks;
		TileMap.tileGroups[tileSet - 1] = groups;
	}

	/**
	 * Fills a timed NPC's extra fields in wire order; capacity sets how many x and y byte pairs
	 * follow, read interleaved, and refreshLabel is then raised.
	 */
	private static TimedObject readTimed(DataInputStream in, TimedObject timed) throws java.io.IOException {
		timed.countdown = in.readInt();
		timed.filled = in.readByte();
		timed.capacity = in.readByte();
		timed.spriteSlot = in.readShort();
		timed.caption = in.readUTF();
		timed.xPositions = new int[timed.capacity];
		timed.yPositions = new int[timed.capacity];
		for (int i = 0; i < timed.capacity; ++i) {
			timed.xPositions[i] = in.readByte();
			timed.yPositions[i] = in.readByte();
		}
		timed.refreshLabel = true;
		return timed;
	}

	/**
	 * Linear search of World.actors by id; null when absent.
	 */
	private static Actor findActor(int id) {
		for (int i = 0; i < World.actors.size(); ++i) {
			final Actor actor = (Actor) World.actors.elementAt(i);
			if (actor.id == id) {
				return actor;
			}
		}
		return null;
	}

	/**
	 * Reads one id and damage per slot, filling damages in place. Returns null when the count is
	 * zero or any id is unknown, yet still reads every pair so the stream stays aligned; for
	 * example, count 2 with the second id missing reads both pairs and returns null.
	 */
	private static AnimatedSprite[] readTargets(DataInputStream in, int[] damages) throws java.io.IOException {
		final AnimatedSprite[] targets = new AnimatedSprite[damages.length];
		boolean found = targets.length > 0;
		for (int i = 0; i < targets.length; ++i) {
			targets[i] = World.findById(in.readInt());
			damages[i] = in.readInt();
			found &= targets[i] != null;
		}
		return found ? targets : null;
	}

	/**
	 * Reads count shorts in order; a zero count gives an empty array.
	 */
	private static short[] readShorts(DataInputStream in, int count) throws java.io.IOException {
		final short[] values = new short[count];
		for (int i = 0; i < count; ++i) {
			values[i] = in.readShort();
		}
		return values;
	}

	/**
	 * Connection lost: the auto-login step runs first, and for the primary connection the login
	 * screen is shown if one has been created.
	 */
	public final void onDisconnected(boolean primary) {
		ImageUtil.processAutoLogin(primary);
		if (primary && MainCanvas.loginScreen != null) {
			MainCanvas.loginScreen.show();
		}
	}

	public final void onConnectFailed(boolean primary) {
		ImageUtil.processLogin(primary);
	}

	public final void setMuted(boolean status) {
	}
}
