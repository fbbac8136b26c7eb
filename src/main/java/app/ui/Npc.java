package app.ui;

public class Npc extends AnimatedSprite {

	public int[]		sample;
	private int			secondaryCodec;
	private int 		sampleIndex;
	private int			primaryCodec;
	public boolean		tables;
	private static int	delayCounter;
	public static		NpcTemplate[] panTable;
	private long		active4;
	private long		clock;
	public static boolean phase;
	private static String[] strings;
	public NpcTemplate volumeTable;
	public int channelIndex;
	
	static {
		initStrings();
		panTable = new NpcTemplate[256];
		int[] frames0 = {1,-1,1,-1};
		int[] frames1 = {1,-1,-1,1};
	}	
	
	public final void setCursorPosition(ScaledGraphics g) {
		if( !AnimatedSprite.paused && !tables && isEnabled() && frameType != 15 && volumeTable != null ) {
			if( volumeTable.kind == 3 ) {
				if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) ) {
					BitmapFont.captionFont.drawText(g, volumeTable.name, x, y - headHeight - BitmapFont.captionFont.getHeight() - 5, 2, BitmapFont.outlineFont);
				}
				else {
					BitmapFont.captionFont.drawText(g, volumeTable.name, x, y - headHeight - 3 - BitmapFont.captionFont.getHeight(), 2, BitmapFont.outlineFont);
				}
				secondaryCodec = 60;
			}
			else if( volumeTable.kind != 4 ) {
				if( volumeTable.kind != 50 && volumeTable.kind != 51 ) {
					if( volumeTable.kind == 6 ) {
						if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) ) {
							BitmapFont.captionFont.drawText(g, volumeTable.name, x, y - headHeight - BitmapFont.captionFont.getHeight() - 16, 2, BitmapFont.outlineFont);
						}
						else {
							BitmapFont.captionFont.drawText(g, volumeTable.name, x, y - headHeight - 8 - BitmapFont.captionFont.getHeight(), 2, BitmapFont.outlineFont);
						}
						return;
					}
					if( Game.mode != 51 ) {
						int displayDistance = 15;
						if( volumeTable.kind == 47 ) {
							displayDistance = 47;
						}
						if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) ) {
							if( Game.mode != 113 ) {
								int FLAGDELTA = 0;
								int modFrame = 0;
								if( AnimatedSprite.getInstance().buffer.volumeTable.kind == 28 || AnimatedSprite.getInstance().buffer.volumeTable.kind == 41 ) {
									FLAGDELTA = 3;
									modFrame = -12;
								}
								BitmapFont.captionFont.drawText(g, volumeTable.name, x + FLAGDELTA, y - headHeight - BitmapFont.captionFont.getHeight() - displayDistance + modFrame, 2, BitmapFont.outlineFont);
							}
						}
						else {
							int displayerDelta = 8;
							if( volumeTable.kind == 47 ) {
								displayerDelta = 40;
							}
							if( Game.mode != 113 ) {
								int FLAGDELTA = 0;
								int modFrame = 0;
								if( volumeTable.kind == 28 || volumeTable.kind == 41 ) {
									FLAGDELTA = 3;
									modFrame = -12;
								}
								BitmapFont.captionFont.drawText(g, volumeTable.name, x + FLAGDELTA, y - headHeight - displayerDelta - BitmapFont.captionFont.getHeight() + modFrame, 2, BitmapFont.outlineFont);
							}
						}
					}
					secondaryCodec = 65;
				}
				else if( sample != null ) {
					int currentFrame = primaryCodec;
					// height of the sprite shown for the current sample, lifts the label above it
					int MAX_HEALTH = 0;
					if( Painter.slotSprites[sample[currentFrame]] != null && Painter.slotSprites[sample[currentFrame]].image != null ) {
						MAX_HEALTH = ScaledGraphics.getImageHeight(Painter.slotSprites[sample[currentFrame]].image);
					}
					
					if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) ) {
						BitmapFont.captionFont.drawText(g, volumeTable.name, x, y - headHeight - BitmapFont.captionFont.getHeight() - MAX_HEALTH, 2, BitmapFont.outlineFont);
					}
					else {
						BitmapFont.captionFont.drawText(g, volumeTable.name, x, y - headHeight - 8 - BitmapFont.captionFont.getHeight() - MAX_HEALTH + 16, 2, BitmapFont.outlineFont);
					}
				}
			}
		}
	}
	
	public static void initAll() {
		int i=0;
		final int size = World.npcs.size();
		while(i<size) {
			Npc x = (Npc) World.npcs.elementAt(i);
			x.flagState = null;
			x.lastIndex = -1;
			i++;
		}
	}
	
	public Npc(int ind, int type, int x, int y, int tile, int id) {
		debugFlag = true;
		this.id = id;
		Util.print(strings[0] + this.id);
		this.x = x;
		this.y = y;
		startX = x;
		startY = y;
		frameType = type;
		if( ind != -1 ) {
			volumeTable = panTable[tile];
		}

		if( tile == 23 || tile == 42 ) {
			headHeight = 45;
		}
		
		if( tile == 51 ) {
			debugFlag = false;
			primaryCodec = type;
			Util.print(strings[1] + type);
		}
		
		if( volumeTable != null ) {
			if( volumeTable.name == null ) volumeTable.name = strings[2];
			volumeTable.name = Util.substituteText(volumeTable.name);
		}
	}

	@Override
	public final void reset() {
		frameType = 15;
		AnimatedSprite.label = null;
	}
	
	@Override
	public void update() {
		// count down once per second
		if( volumeTable != null && volumeTable.kind == 51 ) {
			clock = System.currentTimeMillis();
			if( clock - active4 >= 1000L ) {
				sampleIndex--;
				active4 = clock;
				if( sampleIndex < 0 ) {
					sampleIndex = 0;
				}
			}
		}

		if( debugFlag ) {
			clearDirty();
		}
		
		if( flagState == null && volumeTable != null ) {
			byte[] usable = { -1, 9, 9, 10, 10, 11, 11 };
			if( AnimatedSprite.getInstance().action >= 9 && AnimatedSprite.getInstance().action <= 10 && AnimatedSprite.getInstance().item.kind > 0 && usable[AnimatedSprite.getInstance().item.kind] == volumeTable.kind ) {
				if( AnimatedSprite.getInstance().animation == null ) {
					flagState = World.animations[57];
					lastIndex = 0;
				}
				else if( AnimatedSprite.getInstance().frameIndex + 1 == AnimatedSprite.getInstance().animation.frames.length ) {
					flagState = World.animations[62];
					lastIndex = 0;
				}
			}
			else {
				World.getInstance();
				byte animFromElem = World.readCode();
				if( AnimatedSprite.getInstance().animation == null && animFromElem == volumeTable.kind ) {
					lastIndex = 0;
				}
				else if( AnimatedSprite.getInstance().animation != null && animFromElem == volumeTable.kind ) {
					flagState = World.animations[98];
					lastIndex = 0;
				}
			}
		}
		super.update();
		if( Game.mode == 51 ) {
			if( x > AnimatedSprite.getInstance().x ) { 
				flags = -1;
			} else { 
				flags = 1; 
			}
			
			if( volumeTable != null && (volumeTable.kind % 2) == 0 ) {
				 if( originY == 1 ) {
					 originY = 0;
				 }
				 else {
					originY = 1; 
				 }
			}
		}
	}

	@Override
	public void paint(ScaledGraphics g) {
		if( AnimatedSprite.paused == false && tables == false && isEnabled() && frameType != 15 ) {
			if( hitCounter != 0 ) {
				super.paint(g);
			}
			else if( volumeTable != null ) {
				if( volumeTable.kind != 4 && volumeTable.kind != 51 && volumeTable.kind != 50 ) {
					g.drawImage(Game.shadow, x, y, 3);
				}
					
				if( volumeTable.kind == 3 ) {
					Painter.drawSafe(g, 265, x, y, 0, 33);
					if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) && Popup.current == null ) {
						g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x, y - headHeight + 4, 33);
					}
					secondaryCodec = 60;
				}
				else if( volumeTable.kind != 4 ) {
					if( volumeTable.kind != 50 && volumeTable.kind != 51 ) {
						if( volumeTable.kind == 6 ) {
							Painter.drawSafe(g, 545, x, y + 5, 0, 33);
							if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) && Popup.current == null ) {
								g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x, y - headHeight - 9, 33);
							}
							BitmapFont.infoFont.drawText(g, String.valueOf(Game.counter), x, y - headHeight + 19 - BitmapFont.captionFont.getHeight(), 2);
						}
						else {
							final int sprite1 = volumeTable.width;
							final int sprite2 = volumeTable.col;
							final int sprite3 = volumeTable.height;
							final Actor2 s1 = WorldScreen.spriteList[sprite1];
							final Actor2 s2 = WorldScreen.spriteList[sprite2];
							final Actor2 s3 = WorldScreen.spriteList[sprite3];
							if( flags == 1 ) {
								Painter.drawSafe(g, s1.slots[AnimatedSprite.frameTable[originY][0][0]].frame, 
										x + AnimatedSprite.frameTable[originY][0][1] + s1.slots[AnimatedSprite.frameTable[originY][0][0]].dx, 
										y - AnimatedSprite.frameTable[originY][0][2] + s1.slots[AnimatedSprite.frameTable[originY][0][0]].dy, 
										0, 0);
								Painter.drawSafe(g, s2.slots[AnimatedSprite.frameTable[originY][1][0]].frame,
										x + AnimatedSprite.frameTable[originY][1][1] + s2.slots[AnimatedSprite.frameTable[originY][1][0]].dx,
										y - AnimatedSprite.frameTable[originY][1][2] + s2.slots[AnimatedSprite.frameTable[originY][1][0]].dy,
										0, 0);
								Painter.drawSafe(g, s3.slots[AnimatedSprite.frameTable[originY][2][0]].frame, 
										x + AnimatedSprite.frameTable[originY][2][1] + s3.slots[AnimatedSprite.frameTable[originY][2][0]].dx,
										y - AnimatedSprite.frameTable[originY][2][2] + s3.slots[AnimatedSprite.frameTable[originY][2][0]].dy,
										0, 0);
							}
							else {
								// mirrored parts
								Painter.drawSafe(g, s1.slots[AnimatedSprite.frameTable[originY][0][0]].frame, 
										x - AnimatedSprite.frameTable[originY][0][1] - s1.slots[AnimatedSprite.frameTable[originY][0][0]].dx, 
										y - AnimatedSprite.frameTable[originY][0][2] + s1.slots[AnimatedSprite.frameTable[originY][0][0]].dy, 
										2, 24);
								Painter.drawSafe(g, s2.slots[AnimatedSprite.frameTable[originY][1][0]].frame, 
										x - AnimatedSprite.frameTable[originY][1][1] - s2.slots[AnimatedSprite.frameTable[originY][1][0]].dx, 
										y - AnimatedSprite.frameTable[originY][1][2] + s2.slots[AnimatedSprite.frameTable[originY][1][0]].dy, 
										2, 24);
								Painter.drawSafe(g, s3.slots[AnimatedSprite.frameTable[originY][2][0]].frame, 
										x - AnimatedSprite.frameTable[originY][2][1] - s3.slots[AnimatedSprite.frameTable[originY][2][0]].dx, 
										y - AnimatedSprite.frameTable[originY][2][2] + s3.slots[AnimatedSprite.frameTable[originY][2][0]].dy, 
										2, 24);
							}
							if( s1.slots[0].frame < 0 ) {
								draw(g, x, y, 0);
							}
							if( Game.mode != 51 ) {
								int displayDistance = 15;
								if( volumeTable.kind == 47 ) {
									displayDistance = 47;
								}
								if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) && Popup.current == null ) {
									int FLAGDELTA = 0;
									int modFrame = 0;
									if( AnimatedSprite.getInstance().buffer.volumeTable.kind == 28 || AnimatedSprite.getInstance().buffer.volumeTable.kind == 41 ) {
										FLAGDELTA = 3;
										modFrame = -12;
									}
									g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x + FLAGDELTA, y - headHeight - (displayDistance - 8) + modFrame, 33);
								}
							}
							secondaryCodec = 65;
						}
					}
					else if( sample != null ) {
						if( volumeTable.kind == 50 && phase ) {
							delayCounter = delayCounter + 1;
							if( (MainCanvas.frameCounter % 3) == 0 ) {
								BlastList.add(new Blast(19, x + Util.randomInRange(-50, 50), y, 2, 1, -1));
							}
							if( MainCanvas.frameCounter % 15 == 0 ) {
								BlastList.add(new Blast(18, x + Util.randomInRange(-5, 5), y + Util.randomInRange(-90, 0), 2, 1, -1));
							}
							if( delayCounter == 100 ) {
								World.getInstance().setFocus(x, y);
							}
							if( delayCounter == 110 ) {
								phase = false;
								volumeTable.kind = 4;
							}
						}
						int MAX_HEALTH = 0;
						if( Painter.slotSprites[sample[primaryCodec]] != null && Painter.slotSprites[sample[primaryCodec]].image != null ) {
							MAX_HEALTH = ScaledGraphics.getImageHeight(Painter.slotSprites[sample[primaryCodec]].image);
						}
						Painter.drawSafe(g, sample[primaryCodec], x + Util.randomInRange(-1, 1), y, 0, 33);
						if( AnimatedSprite.getInstance().buffer != null && AnimatedSprite.getInstance().buffer.equals(this) ) {
							if( Popup.current == null ) {
								g.drawRegion(WorldScreen.selectionImage, 0, 0, 9, 6, 0, x, y - headHeight - 9 + 16 - MAX_HEALTH, 33);
							}
							BitmapFont.infoFont.drawText(g, ResourceRecord.formatCountdown(sampleIndex), x, y - headHeight - 16 - BitmapFont.captionFont.getHeight() - 20 - MAX_HEALTH + 16, 2, BitmapFont.outlineFont);
						}
						else {
							BitmapFont.infoFont.drawText(g, ResourceRecord.formatCountdown(sampleIndex), x, y - headHeight - 8 - BitmapFont.captionFont.getHeight() - 20 - MAX_HEALTH + 16, 2, BitmapFont.outlineFont);
						}
					}
				}
				if( lastIndex >= 0 && flagState != null && hitCounter == 0 ) {
					Painter.drawSafe(g, flagState.frames[lastIndex].offsetX, 
						x + flagState.frames[lastIndex].frameDelay, 
						y + flagState.frames[lastIndex].offsetY - secondaryCodec,
						0, 3);
					if( MainCanvas.frameCounter % 2 == 0 ) {
						lastIndex = lastIndex + 1;
						if( lastIndex >= flagState.frames.length ) {
							lastIndex = 0;
						}
					}
				}
			}
		}
	}
	
	public final void start(byte group, int posX) {
		primaryCodec = group;
		clock = System.currentTimeMillis();
		active4 = clock;
		sampleIndex = posX;
		Util.print(strings[3] + sampleIndex);
	}
	
	private static void initStrings() {
		strings = new String[4];
		
		strings[0] = xorDecode("", "");
		strings[1] = xorDecode("", "");
		strings[2] = xorDecode("", "");
		strings[3] = xorDecode("", "");
	}
	
	private static String xorDecode(String message, String key) {
		StringBuilder decrypted = new StringBuilder();
		char[] keys = key.toCharArray();
		int i = 0;
		
		for( char character : message.toCharArray() )
			decrypted.append((char)(character ^ keys[i++%keys.length]));
		
		return decrypted.toString();
	}
	
	
}
