/*
 * Draws and updates a world character whose look and label depend on its template's kind value.
 * Kinds 3 and 6 use fixed sprites, kinds 50 and 51 show a sprite picked from slots by slotIndex
 * with a countdown, kind 4 gets no body or label, and other kinds are built from three part
 * sprites chosen by pose. update, run each tick, lowers the kind 51 countdown, picks a mark
 * animation from the player's action or the world's quest code, and in mode 51 turns the character
 * toward the player. paint draws the body, shadow, selection marker and mark, and paintLabel draws
 * the name at heights matched to those bodies. The templates table, bursting flag and burstTicks
 * are static and shared by every instance.
 */
package app.ui;

public class Npc extends AnimatedSprite {

	/**
	 * Sprite ids looked up in Painter.slotSprites at position slotIndex; only read for kinds 50
	 * and 51, and nothing is drawn for those kinds while it is null.
	 */
	public int[]		slots;
	/**
	 * Pixels the mark animation is raised above y: 60 for kind 3, 65 for part-built kinds,
	 * otherwise whatever an earlier paint left (0 at first).
	 */
	private int			markOffset;
	/**
	 * Countdown shown with ResourceRecord.formatCountdown; set by startCountdown, lowered by
	 * update for kind 51 and kept at 0 or above.
	 */
	private int 		secondsLeft;
	private int			slotIndex;
	public boolean		hidden;
	/**
	 * Shared by all instances and raised on each paint of a bursting kind 50 NPC; at 100 the world
	 * focus moves to it and at 110 the burst ends.
	 */
	private static int	burstTicks;
	public static		NpcTemplate[] templates;
	/**
	 * Time in milliseconds of the last countdown step; compared with currentTime in update.
	 */
	private long		lastSecond;
	private long		currentTime;
	public static boolean bursting;
	private static String[] strings;
	public NpcTemplate template;
	public int channelIndex;
	
	static {
		// Runs first so the debug strings exist before any constructor or startCountdown prints
		// them.
		initStrings();
		// 256 entries, so templateId must lie in 0..255 when the constructor reads this table.
		templates = new NpcTemplate[256];
		int[] frames0 = {1,-1,1,-1};
		int[] frames1 = {1,-1,-1,1};
	}	
	
	/**
	 * Draws only under the same gate as paint, so a reset NPC (frameType 15) shows no name. A
	 * selected NPC's name sits higher: for kind 3 it is at y - headHeight - fontHeight - 5 instead
	 * of - 3, two pixels up.
	 */
	public final void paintLabel(ScaledGraphics g) {
		if( !AnimatedSprite.paused && !hidden && isEnabled() && frameType != 15 && template != null ) {
			if( template.kind == 3 ) {
				if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) ) {
					BitmapFont.captionFont.drawText(g, template.name, x, y - headHeight - BitmapFont.captionFont.getHeight() - 5, 2, BitmapFont.outlineFont);
				}
				else {
					BitmapFont.captionFont.drawText(g, template.name, x, y - headHeight - 3 - BitmapFont.captionFont.getHeight(), 2, BitmapFont.outlineFont);
				}
				// Set here as well as in paint so the mark height follows the body kind whichever
				// of the two runs.
				markOffset = 60;
			}
			else if( template.kind != 4 ) {
				if( template.kind != 50 && template.kind != 51 ) {
					if( template.kind == 6 ) {
						if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) ) {
							BitmapFont.captionFont.drawText(g, template.name, x, y - headHeight - BitmapFont.captionFont.getHeight() - 16, 2, BitmapFont.outlineFont);
						}
						else {
							BitmapFont.captionFont.drawText(g, template.name, x, y - headHeight - 8 - BitmapFont.captionFont.getHeight(), 2, BitmapFont.outlineFont);
						}
						return;
					}
					// In mode 51 part-built kinds get no name, though markOffset is still set to
					// 65 below.
					if( Game.mode != 51 ) {
						int selectedLift = 15;
						if( template.kind == 47 ) {
							selectedLift = 47;
						}
						if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) ) {
							// Mode 113 hides the name of the selected NPC; the unselected branch
							// below checks the same mode.
							if( Game.mode != 113 ) {
								int shiftX = 0;
								int shiftY = 0;
								// This reads the selected NPC's template, which is this NPC's own
								// template since equals just matched.
								if( AnimatedSprite.getInstance().selectedNpc.template.kind == 28 || AnimatedSprite.getInstance().selectedNpc.template.kind == 41 ) {
									shiftX = 3;
									shiftY = -12;
								}
								BitmapFont.captionFont.drawText(g, template.name, x + shiftX, y - headHeight - BitmapFont.captionFont.getHeight() - selectedLift + shiftY, 2, BitmapFont.outlineFont);
							}
						}
						else {
							// Kind 47 stands taller, so its name lifts 40 px when unselected
							// against 47 when selected.
							int lift = 8;
							if( template.kind == 47 ) {
								lift = 40;
							}
							if( Game.mode != 113 ) {
								int shiftX = 0;
								int shiftY = 0;
								if( template.kind == 28 || template.kind == 41 ) {
									shiftX = 3;
									shiftY = -12;
								}
								BitmapFont.captionFont.drawText(g, template.name, x + shiftX, y - headHeight - lift - BitmapFont.captionFont.getHeight() + shiftY, 2, BitmapFont.outlineFont);
							}
						}
					}
					markOffset = 65;
				}
				else if( slots != null ) {
					int currentFrame = slotIndex;
					// height of the sprite shown for the current slot, lifts the label above it
					int slotHeight = 0;
					if( Painter.slotSprites[slots[currentFrame]] != null && Painter.slotSprites[slots[currentFrame]].image != null ) {
						slotHeight = ScaledGraphics.getImageHeight(Painter.slotSprites[slots[currentFrame]].image);
					}
					
					// Selected places the name at y - headHeight - fontHeight - slotHeight; the
					// unselected form works out to that plus 8, so selection raises it 8 px.
					if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) ) {
						BitmapFont.captionFont.drawText(g, template.name, x, y - headHeight - BitmapFont.captionFont.getHeight() - slotHeight, 2, BitmapFont.outlineFont);
					}
					else {
						BitmapFont.captionFont.drawText(g, template.name, x, y - headHeight - 8 - BitmapFont.captionFont.getHeight() - slotHeight + 16, 2, BitmapFont.outlineFont);
					}
				}
			}
		}
	}
	
	/**
	 * A markFrame of -1 stops paint from drawing the mark, because paint needs markFrame >= 0. The
	 * cast expects every element of World.npcs to be an Npc.
	 */
	public static void clearMarks() {
		int i=0;
		final int size = World.npcs.size();
		while(i<size) {
			Npc npc = (Npc) World.npcs.elementAt(i);
			npc.markAnimation = null;
			npc.markFrame = -1;
			i++;
		}
	}
	
	/**
	 * ind == -1 leaves template null; paint and paintLabel then draw no body, label or mark.
	 */
	public Npc(int ind, int type, int x, int y, int templateId, int id) {
		debugFlag = true;
		this.id = id;
		Util.print(strings[0] + this.id);
		this.x = x;
		this.y = y;
		startX = x;
		startY = y;
		frameType = type;
		if( ind != -1 ) {
			template = templates[templateId];
		}

		// The head height override keys on templateId, not the template, so it also applies when
		// ind is -1.
		if( templateId == 23 || templateId == 42 ) {
			headHeight = 45;
		}
		
		// For template 51 the type argument is reused as the slot index, and with debugFlag false
		// update skips clearDirty.
		if( templateId == 51 ) {
			debugFlag = false;
			slotIndex = type;
			Util.print(strings[1] + type);
		}
		
		// The template object is shared through the static table, so the default name and text
		// substitution change it for every NPC using that template, and substitution runs again on
		// each construction.
		if( template != null ) {
			if( template.name == null ) template.name = strings[2];
			template.name = Util.substituteText(template.name);
		}
	}

	@Override
	public final void reset() {
		// frameType 15 is the value paint and paintLabel refuse to draw.
		frameType = 15;
		AnimatedSprite.label = null;
	}
	
	@Override
	public void update() {
		// count down once per second
		if( template != null && template.kind == 51 ) {
			currentTime = System.currentTimeMillis();
			// One step per call even after a long gap, since lastSecond jumps to now: a 2500 ms
			// gap lowers the count by one.
			if( currentTime - lastSecond >= 1000L ) {
				secondsLeft--;
				lastSecond = currentTime;
				if( secondsLeft < 0 ) {
					secondsLeft = 0;
				}
			}
		}

		if( debugFlag ) {
			clearDirty();
		}
		
		// A new mark is picked only while none is set; clearMarks empties it so a later update can
		// choose again.
		if( markAnimation == null && template != null ) {
			// Maps item kinds 1..6 to template kinds 9, 9, 10, 10, 11, 11; slot 0 is never used
			// because kind > 0 is checked first. Example: item kind 3 marks NPCs of template kind
			// 10.
			byte[] usable = { -1, 9, 9, 10, 10, 11, 11 };
			if( AnimatedSprite.getInstance().action >= 9 && AnimatedSprite.getInstance().action <= 10 && AnimatedSprite.getInstance().item.kind > 0 && usable[AnimatedSprite.getInstance().item.kind] == template.kind ) {
				// With the player idle, animation 57 is chosen; once the player's animation is on
				// its last frame, animation 62 is chosen instead.
				if( AnimatedSprite.getInstance().animation == null ) {
					markAnimation = World.animations[57];
					markFrame = 0;
				}
				else if( AnimatedSprite.getInstance().frameIndex + 1 == AnimatedSprite.getInstance().animation.frames.length ) {
					markAnimation = World.animations[62];
					markFrame = 0;
				}
			}
			else {
				World.getInstance();
				// The quest code is compared with the template kind; a match while the player is
				// animating picks animation 98.
				byte questCode = World.readCode();
				if( AnimatedSprite.getInstance().animation == null && questCode == template.kind ) {
					markFrame = 0;
				}
				else if( AnimatedSprite.getInstance().animation != null && questCode == template.kind ) {
					markAnimation = World.animations[98];
					markFrame = 0;
				}
			}
		}
		// Runs after the mark is picked so the parent update sees this tick's mark state.
		super.update();
		// In mode 51 the NPC faces the player, -1 when it stands to the player's right, and even
		// kinds flip pose between 0 and 1 each tick.
		if( Game.mode == 51 ) {
			if( x > AnimatedSprite.getInstance().x ) { 
				facing = -1;
			} else { 
				facing = 1; 
			}
			
			if( template != null && (template.kind % 2) == 0 ) {
				 if( pose == 1 ) {
					 pose = 0;
				 }
				 else {
					pose = 1; 
				 }
			}
		}
	}

	@Override
	public void paint(ScaledGraphics g) {
		if( AnimatedSprite.paused == false && hidden == false && isEnabled() && frameType != 15 ) {
			// While hitCounter is nonzero only the parent sprite is drawn; shadow, body and mark
			// are skipped.
			if( hitCounter != 0 ) {
				super.paint(g);
			}
			else if( template != null ) {
				if( template.kind != 4 && template.kind != 51 && template.kind != 50 ) {
					g.drawImage(Game.shadow, x, y, 3);
				}
					
				if( template.kind == 3 ) {
					Painter.drawSafe(g, 265, x, y, 0, 33);
					// The selection marker is left out while a popup is open.
					if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) && Popup.current == null ) {
						g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x, y - headHeight + 4, 33);
					}
					markOffset = 60;
				}
				else if( template.kind != 4 ) {
					if( template.kind != 50 && template.kind != 51 ) {
						if( template.kind == 6 ) {
							Painter.drawSafe(g, 545, x, y + 5, 0, 33);
							if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) && Popup.current == null ) {
								g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x, y - headHeight - 9, 33);
							}
							// Kind 6 shows the global Game.counter value below the marker.
							BitmapFont.infoFont.drawText(g, String.valueOf(Game.counter), x, y - headHeight + 19 - BitmapFont.captionFont.getHeight(), 2);
						}
						else {
							// The three part ids index WorldScreen.spriteList; for each part,
							// frameTable[pose][part] holds the slot to draw, an x offset and a y
							// offset.
							final int firstPartId = template.firstPart;
							final int secondPartId = template.secondPart;
							final int thirdPartId = template.thirdPart;
							final Actor2 firstPart = WorldScreen.spriteList[firstPartId];
							final Actor2 secondPart = WorldScreen.spriteList[secondPartId];
							final Actor2 thirdPart = WorldScreen.spriteList[thirdPartId];
							// Facing right adds the x offsets; the other branch subtracts them and
							// passes the mirrored draw flags.
							if( facing == 1 ) {
								Painter.drawSafe(g, firstPart.slots[AnimatedSprite.frameTable[pose][0][0]].frame, 
										x + AnimatedSprite.frameTable[pose][0][1] + firstPart.slots[AnimatedSprite.frameTable[pose][0][0]].dx, 
										y - AnimatedSprite.frameTable[pose][0][2] + firstPart.slots[AnimatedSprite.frameTable[pose][0][0]].dy, 
										0, 0);
								Painter.drawSafe(g, secondPart.slots[AnimatedSprite.frameTable[pose][1][0]].frame,
										x + AnimatedSprite.frameTable[pose][1][1] + secondPart.slots[AnimatedSprite.frameTable[pose][1][0]].dx,
										y - AnimatedSprite.frameTable[pose][1][2] + secondPart.slots[AnimatedSprite.frameTable[pose][1][0]].dy,
										0, 0);
								Painter.drawSafe(g, thirdPart.slots[AnimatedSprite.frameTable[pose][2][0]].frame, 
										x + AnimatedSprite.frameTable[pose][2][1] + thirdPart.slots[AnimatedSprite.frameTable[pose][2][0]].dx,
										y - AnimatedSprite.frameTable[pose][2][2] + thirdPart.slots[AnimatedSprite.frameTable[pose][2][0]].dy,
										0, 0);
							}
							else {
								// mirrored parts
								Painter.drawSafe(g, firstPart.slots[AnimatedSprite.frameTable[pose][0][0]].frame, 
										x - AnimatedSprite.frameTable[pose][0][1] - firstPart.slots[AnimatedSprite.frameTable[pose][0][0]].dx, 
										y - AnimatedSprite.frameTable[pose][0][2] + firstPart.slots[AnimatedSprite.frameTable[pose][0][0]].dy, 
										2, 24);
								Painter.drawSafe(g, secondPart.slots[AnimatedSprite.frameTable[pose][1][0]].frame, 
										x - AnimatedSprite.frameTable[pose][1][1] - secondPart.slots[AnimatedSprite.frameTable[pose][1][0]].dx, 
										y - AnimatedSprite.frameTable[pose][1][2] + secondPart.slots[AnimatedSprite.frameTable[pose][1][0]].dy, 
										2, 24);
								Painter.drawSafe(g, thirdPart.slots[AnimatedSprite.frameTable[pose][2][0]].frame, 
										x - AnimatedSprite.frameTable[pose][2][1] - thirdPart.slots[AnimatedSprite.frameTable[pose][2][0]].dx, 
										y - AnimatedSprite.frameTable[pose][2][2] + thirdPart.slots[AnimatedSprite.frameTable[pose][2][0]].dy, 
										2, 24);
							}
							// When the first part's slot 0 has a negative frame, the sprite is
							// drawn by draw as well.
							if( firstPart.slots[0].frame < 0 ) {
								draw(g, x, y, 0);
							}
							if( Game.mode != 51 ) {
								int selectedLift = 15;
								if( template.kind == 47 ) {
									selectedLift = 47;
								}
								if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) && Popup.current == null ) {
									int shiftX = 0;
									int shiftY = 0;
									if( AnimatedSprite.getInstance().selectedNpc.template.kind == 28 || AnimatedSprite.getInstance().selectedNpc.template.kind == 41 ) {
										shiftX = 3;
										shiftY = -12;
									}
									// The marker sits selectedLift - 8 above the head: 7 px
									// normally and 39 px for kind 47, plus the kind 28 or 41
									// shift.
									g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x + shiftX, y - headHeight - (selectedLift - 8) + shiftY, 33);
								}
							}
							markOffset = 65;
						}
					}
					else if( slots != null ) {
						if( template.kind == 50 && bursting ) {
							burstTicks = burstTicks + 1;
							// Small blasts spawn every third canvas frame within 50 px sideways;
							// larger ones every fifteenth frame, up to 90 px above.
							if( (MainCanvas.frameCounter % 3) == 0 ) {
								BlastList.add(new Blast(19, x + Util.randomInRange(-50, 50), y, 2, 1, -1));
							}
							if( MainCanvas.frameCounter % 15 == 0 ) {
								BlastList.add(new Blast(18, x + Util.randomInRange(-5, 5), y + Util.randomInRange(-90, 0), 2, 1, -1));
							}
							if( burstTicks == 100 ) {
								World.getInstance().setFocus(x, y);
							}
							if( burstTicks == 110 ) {
								bursting = false;
								// Kind 4 is drawn with no body or label, so the NPC disappears
								// from view after the burst.
								template.kind = 4;
							}
						}
						int slotHeight = 0;
						if( Painter.slotSprites[slots[slotIndex]] != null && Painter.slotSprites[slots[slotIndex]].image != null ) {
							slotHeight = ScaledGraphics.getImageHeight(Painter.slotSprites[slots[slotIndex]].image);
						}
						// The slot sprite jitters one pixel sideways on each paint.
						Painter.drawSafe(g, slots[slotIndex], x + Util.randomInRange(-1, 1), y, 0, 33);
						if( AnimatedSprite.getInstance().selectedNpc != null && AnimatedSprite.getInstance().selectedNpc.equals(this) ) {
							if( Popup.current == null ) {
								g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x, y - headHeight - 9 + 16 - slotHeight, 33);
							}
							// Selected NPCs raise the countdown 8 px higher than the unselected
							// form below.
							BitmapFont.infoFont.drawText(g, ResourceRecord.formatCountdown(secondsLeft), x, y - headHeight - 16 - BitmapFont.captionFont.getHeight() - 20 - slotHeight + 16, 2, BitmapFont.outlineFont);
						}
						else {
							BitmapFont.infoFont.drawText(g, ResourceRecord.formatCountdown(secondsLeft), x, y - headHeight - 8 - BitmapFont.captionFont.getHeight() - 20 - slotHeight + 16, 2, BitmapFont.outlineFont);
						}
					}
				}
				// The frame's offsetX is passed as the sprite id, frameDelay as the x offset and
				// offsetY as the y offset, and markOffset is subtracted from y.
				if( markFrame >= 0 && markAnimation != null && hitCounter == 0 ) {
					Painter.drawSafe(g, markAnimation.frames[markFrame].offsetX, 
						x + markAnimation.frames[markFrame].frameDelay, 
						y + markAnimation.frames[markFrame].offsetY - markOffset,
						0, 3);
					// The mark advances every second canvas frame and wraps: a 4-frame mark shows
					// 0, 1, 2, 3, 0 over eight canvas frames.
					if( MainCanvas.frameCounter % 2 == 0 ) {
						markFrame = markFrame + 1;
						if( markFrame >= markAnimation.frames.length ) {
							markFrame = 0;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resetting lastSecond to now makes the first step come 1000 ms after this call; index becomes
	 * the slot shown.
	 */
	public final void startCountdown(byte index, int seconds) {
		slotIndex = index;
		currentTime = System.currentTimeMillis();
		lastSecond = currentTime;
		secondsLeft = seconds;
		Util.print(strings[3] + secondsLeft);
	}
	
	/**
	 * Fills the four debug texts used by the constructor and startCountdown.
	 */
	private static void initStrings() {
		strings = new String[4];
		
		strings[0] = xorDecode("", "");
		strings[1] = xorDecode("", "");
		strings[2] = xorDecode("", "");
		strings[3] = xorDecode("", "");
	}
	
	/**
	 * Each message character is XORed with a key character, cycling through the key by position
	 * modulo its length.
	 */
	private static String xorDecode(String message, String key) {
		StringBuilder decrypted = new StringBuilder();
		char[] keys = key.toCharArray();
		int i = 0;
		
		for( char character : message.toCharArray() )
			decrypted.append((char)(character ^ keys[i++%keys.length]));
		
		return decrypted.toString();
	}
	
	
}
