package app.ui;

public class Event2 extends AnimatedSprite2 {

	public int[]		sample;
	private int			secondaryCodec;
	private int 		sampleIndex;
	private int			primaryCodec;
	public boolean		tables;
	private static int	delayCounter;
	public static		Tile2[] panTable;
	private long		active4;
	private long		state;
	public static boolean phase;
	private static String[] strings;
	public Tile2 volumeTable;
	public int channelIndex;
	
	static {
		initStrings();
		int[] frames0 = {1,-1,1,-1};
		int[] frames1 = {1,-1,-1,1};
	}	
	
	public final void setCursorPosition(Canvas2 g) {
		if( !AnimatedSprite2.paused && !tables && isEnabled() && frameType != 15 && volumeTable != null ) {
			if( volumeTable.kind == 3 ) {
				if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) ) {
					Renderer.FrameHeader.draw(g, volumeTable.name, x, y - headHeight - Renderer.ModeState.getDelay() - 5, 2, Renderer.Anchor);
				}
				else {
					Renderer.FrameHeader.draw(g, volumeTable.name, x, y - headHeight - 3 - Renderer.ModeState.getDelay(), 2, Renderer.Anchor);
				}
				secondaryCodec = 60;
			}
			else if( volumeTable.kind != 4 ) {
				if( volumeTable.kind != 50 && volumeTable.kind != 51 ) {
					if( volumeTable.kind == 6 ) {
						if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) ) {
							Renderer.FrameHeader.draw(g, volumeTable.name, x, y - headHeight - Renderer.ModeState.getDelay() - 16, 2, Renderer.Anchor);
						}
						else {
							Renderer.FrameHeader.draw(g, volumeTable.name, x, y - headHeight - 8 - Renderer.ModeState.getDelay(), 2, Renderer.Anchor);
						}
						return;
					}
					if( Game.mode != 51 ) {
						int displayDistance = 15;
						if( volumeTable.kind == 47 ) {
							displayDistance = 47;
						}
						if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) ) {
							if( Game.mode != 113 ) {
								int FLAGDELTA = 0;
								int modFrame = 0;
								if( AnimatedSprite2.getCurrent().buffer.volumeTable.kind == 28 || AnimatedSprite2.getCurrent().buffer.volumeTable.kind == 41 ) {
									FLAGDELTA = 3;
									modFrame = -12;
								}
								Renderer.FrameHeader.draw(g, volumeTable.name, x + FLAGDELTA, y - headHeight - Renderer.ModeState.getDelay() - displayDistance + modFrame, 2, Renderer.Anchor);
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
								Renderer.FrameHeader.draw(g, volumeTable.name, x + FLAGDELTA, y - headHeight - displayerDelta - Renderer.ModeState.getDelay() + modFrame, 2, Renderer.Anchor);
							}
						}
					}
					secondaryCodec = 65;
				}
				else if( sample != null ) {
					int currentFrame = primaryCodec;
					// height of the sprite shown for the current sample, lifts the label above it
					int MAX_HEALTH = 0;
					if( SpriteUnit.flagTable[sample[currentFrame]] != null && SpriteUnit.flagTable[sample[currentFrame]].volumeTable != null ) {
						MAX_HEALTH = Canvas2.height(SpriteUnit.flagTable[sample[currentFrame]].volumeTable);
					}
					
					if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) ) {
						Renderer.FrameHeader.draw(g, volumeTable.name, x, y - headHeight - Renderer.ModeState.getDelay() - MAX_HEALTH, 2, Renderer.Anchor);
					}
					else {
						Renderer.FrameHeader.draw(g, volumeTable.name, x, y - headHeight - 8 - Renderer.ModeState.getDelay() - MAX_HEALTH + 16, 2, Renderer.Anchor);
					}
				}
			}
		}
	}
	
	public static void initAll() {
		int i=0;
		final int size = Anchor3.clips.size();
		while(i<size) {
			Event2 x = (Event2) Anchor3.clips.elementAt(i);
			x.flagState = null;
			x.lastIndex = -1;
			i++;
		}
	}
	
	public Event2(int ind, int type, int x, int y, int tile, int id) {
		debugFlag = true;
		this.id = id;
		Log.log(strings[0] + this.id);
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
			Log.log(strings[1] + type);
		}
		
		if( volumeTable != null ) {
			if( volumeTable.name == null ) volumeTable.name = strings[2];
			volumeTable.name = Log.decode(volumeTable.name);
		}
	}

	@Override
	public final void reset() {
		frameType = 15;
		AnimatedSprite2.label = null;
	}
	
	@Override
	public void update() {
		// count down once per second
		if( volumeTable.kind == 51 ) {
			state = System.currentTimeMillis();
			if( state - active4 >= 1000L ) {
				sampleIndex--;
				active4 = state;
				if( sampleIndex < 0 ) {
					sampleIndex = 0;
				}
			}
		}

		if( debugFlag ) {
			clearDirty();
		}
		
		if( flagState == null ) {
			byte[] usable = { -1, 9, 9, 10, 10, 11, 11 };
			if( AnimatedSprite2.getCurrent().action >= 9 && AnimatedSprite2.getCurrent().action <= 10 && AnimatedSprite2.getCurrent().item.kind > 0 && usable[AnimatedSprite2.getCurrent().item.kind] == volumeTable.kind ) {
				if( AnimatedSprite2.getCurrent().animation == null ) {
					flagState = Anchor3.animations[57];
					lastIndex = 0;
				}
				else if( AnimatedSprite2.getCurrent().animation.kind + 1 == AnimatedSprite2.getCurrent().animation.frames.length ) {
					flagState = Anchor3.animations[62];
					lastIndex = 0;
				}
			}
			else {
				Anchor3.advance();
				byte animFromElem = Anchor3.readCode();
				if( AnimatedSprite2.getCurrent().animation == null && animFromElem == volumeTable.kind ) {
					lastIndex = 0;
				}
				else if( AnimatedSprite2.getCurrent().animation != null && animFromElem == volumeTable.kind ) {
					flagState = Anchor3.animations[98];
					lastIndex = 0;
				}
			}
		}
		super.update();
		if( Game.mode == 51 ) {
			if( x > AnimatedSprite2.getCurrent().x ) { 
				flags = -1;
			} else { 
				flags = 1; 
			}
			
			if( (volumeTable.kind % 2) == 0 ) {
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
	public void paint(Canvas2 g) {
		if( AnimatedSprite2.paused == false && tables == false && isEnabled() && frameType != 15 ) {
			if( hitCounter != 0 ) {
				super.paint(g);
			}
			else if( volumeTable != null ) {
				if( volumeTable.kind != 4 && volumeTable.kind != 51 && volumeTable.kind != 50 ) {
					g.drawImage(Game.shadow, x, y, 3);
				}
					
				if( volumeTable.kind == 3 ) {
					SpriteUnit.draw(g, 265, x, y, 0, 33);
					if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) && Popup.current == null ) {
						g.drawRegion(Anchor.current, 0, 0, 9, 6, 0, x, y - headHeight + 4, 33);
					}
					secondaryCodec = 60;
				}
				else if( volumeTable.kind != 4 ) {
					if( volumeTable.kind != 50 && volumeTable.kind != 51 ) {
						if( volumeTable.kind == 6 ) {
							SpriteUnit.draw(g, 545, x, y + 5, 0, 33);
							if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) && Popup.current == null ) {
								g.drawRegion(Anchor.current, 0, 0, 9, 6, 0, x, y - headHeight - 9, 33);
							}
							Renderer.Overlay.drawText(g, String.valueOf(Game.counter), x, y - headHeight + 19 - Renderer.ModeState.getDelay(), 2);
						}
						else {
							final int sprite1 = volumeTable.width;
							final int sprite2 = volumeTable.col;
							final int sprite3 = volumeTable.height;
							final Actor2 s1 = Anchor3.actors[sprite1];
							final Actor2 s2 = Anchor3.actors[sprite2];
							final Actor2 s3 = Anchor3.actors[sprite3];
							if( flags == 1 ) {
								SpriteUnit.draw(g, s1.kind[AnimatedSprite2.frameTable[originY][0][0]].kind, 
										x + AnimatedSprite2.frameTable[originY][0][1] + s1.kind[AnimatedSprite2.frameTable[originY][0][0]].name, 
										y - AnimatedSprite2.frameTable[originY][0][2] + s1.kind[AnimatedSprite2.frameTable[originY][0][0]].width, 
										0, 0);
								SpriteUnit.draw(g, s2.kind[AnimatedSprite2.frameTable[originY][1][0]].kind,
										x + AnimatedSprite2.frameTable[originY][1][1] + s2.kind[AnimatedSprite2.frameTable[originY][1][0]].name,
										y - AnimatedSprite2.frameTable[originY][1][2] + s2.kind[AnimatedSprite2.frameTable[originY][1][0]].width,
										0, 0);
								SpriteUnit.draw(g, s3.kind[AnimatedSprite2.frameTable[originY][2][0]].kind, 
										x + AnimatedSprite2.frameTable[originY][2][1] + s3.kind[AnimatedSprite2.frameTable[originY][2][0]].name,
										y - AnimatedSprite2.frameTable[originY][2][2] + s3.kind[AnimatedSprite2.frameTable[originY][2][0]].width,
										0, 0);
							}
							else {
								// mirrored parts
								SpriteUnit.draw(g, s1.kind[AnimatedSprite2.frameTable[originY][0][0]].kind, 
										x - AnimatedSprite2.frameTable[originY][0][1] - s1.kind[AnimatedSprite2.frameTable[originY][0][0]].name, 
										y - AnimatedSprite2.frameTable[originY][0][2] + s1.kind[AnimatedSprite2.frameTable[originY][0][0]].width, 
										2, 24);
								SpriteUnit.draw(g, s2.kind[AnimatedSprite2.frameTable[originY][1][0]].kind, 
										x - AnimatedSprite2.frameTable[originY][1][1] - s2.kind[AnimatedSprite2.frameTable[originY][1][0]].name, 
										y - AnimatedSprite2.frameTable[originY][1][2] + s2.kind[AnimatedSprite2.frameTable[originY][1][0]].width, 
										2, 24);
								SpriteUnit.draw(g, s3.kind[AnimatedSprite2.frameTable[originY][2][0]].kind, 
										x - AnimatedSprite2.frameTable[originY][2][1] - s3.kind[AnimatedSprite2.frameTable[originY][2][0]].name, 
										y - AnimatedSprite2.frameTable[originY][2][2] + s3.kind[AnimatedSprite2.frameTable[originY][2][0]].width, 
										2, 24);
							}
							if( Game.mode != 51 ) {
								int displayDistance = 15;
								if( volumeTable.kind == 47 ) {
									displayDistance = 47;
								}
								if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) && Popup.current == null ) {
									int FLAGDELTA = 0;
									int modFrame = 0;
									if( AnimatedSprite2.getCurrent().buffer.volumeTable.kind == 28 || AnimatedSprite2.getCurrent().buffer.volumeTable.kind == 41 ) {
										FLAGDELTA = 3;
										modFrame = -12;
									}
									g.drawRegion(Anchor.current, 0, 0, 9, 6, 0, x + FLAGDELTA, y - headHeight - (displayDistance - 8) + modFrame, 33);
								}
							}
							secondaryCodec = 65;
						}
					}
					else if( sample != null ) {
						if( volumeTable.kind == 50 && phase ) {
							delayCounter = delayCounter + 1;
							if( (Display2.ticks % 3) == 0 ) {
								Painter.draw(new Blast(19, x + Log.describe(-50, 50), y, 2, 1, -1));
							}
							if( Display2.ticks % 15 == 0 ) {
								Painter.draw(new Blast(18, x + Log.describe(-5, 5), y + Log.describe(-90, 0), 2, 1, -1));
							}
							if( delayCounter == 100 ) {
								Anchor3.advance().reset(x, y);
							}
							if( delayCounter == 110 ) {
								phase = false;
								volumeTable.kind = 4;
							}
						}
						int MAX_HEALTH = 0;
						if( SpriteUnit.flagTable[sample[primaryCodec]] != null && SpriteUnit.flagTable[sample[primaryCodec]].volumeTable != null ) {
							MAX_HEALTH = Canvas2.height(SpriteUnit.flagTable[sample[primaryCodec]].volumeTable);
						}
						SpriteUnit.draw(g, sample[primaryCodec], x + Log.describe(-1, 1), y, 0, 33);
						if( AnimatedSprite2.getCurrent().buffer != null && AnimatedSprite2.getCurrent().buffer.equals(this) ) {
							if( Popup.current == null ) {
								g.drawRegion(Anchor.current, 0, 0, 9, 6, 0, x, y - headHeight - 9 + 16 - MAX_HEALTH, 33);
							}
							Renderer.Overlay.draw(g, TimeFormat.format(sampleIndex), x, y - headHeight - 16 - Renderer.ModeState.getDelay() - 20 - MAX_HEALTH + 16, 2, Renderer.secondaryColor);
						}
						else {
							Renderer.Overlay.draw(g, TimeFormat.format(sampleIndex), x, y - headHeight - 8 - Renderer.ModeState.getDelay() - 20 - MAX_HEALTH + 16, 2, Renderer.secondaryColor);
						}
					}
				}
				if( lastIndex >= 0 && flagState != null && hitCounter == 0 ) {
					SpriteUnit.draw(g, flagState.kind[lastIndex].label, 
						x + flagState.kind[lastIndex].name, 
						y + flagState.kind[lastIndex].y - secondaryCodec,
						0, 3);
					if( Display2.ticks % 2 == 0 ) {
						lastIndex = lastIndex + 1;
						if( lastIndex >= flagState.kind.length ) {
							lastIndex = 0;
						}
					}
				}
			}
		}
	}
	
	public final void start(byte group, int posX) {
		primaryCodec = group;
		state = System.currentTimeMillis();
		active4 = state;
		sampleIndex = posX;
		Log.log(strings[3] + sampleIndex);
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
