package app.ui;

import javax.microedition.lcdui.Image;

public final class Brush extends Actor implements Drawable {
	private int[] attackOneFrames;
	private int[] attackTwoFrames;
	private int shadowX;
	private int[] riseFrames;
	private int[] altAttackTwoFrames;
	public boolean altForm;
	private boolean shadowEnabled = true;
	private int frame;
	private int[] targetValues;
	private byte Keyframe;
	private int shadowY;
	private boolean falling;
	private int[] altIdleFrames;
	private boolean rising;
	private static String[] strings;
	private int stepIndex;
	private static Path pathCache;
	private boolean burstActive;
	private int burstCount;
	private int shadowSteps;
	private static Image fallbackImage;
	private AnimatedSprite2[] targets;
	private int verticalSpeed;
	private int[] altAttackOneFrames;
	private boolean shadowSearching;
	private int[] idleFrames;
	private int[] attackZeroFrames;
	public int landingX;
	private int[] fallFrames;

	static {
		initStrings();
		fallbackImage = ImageUtil.loadImageFallback(strings[8]);
	}

	@Override
	public final boolean isInBounds() {
		if (x < Config.cameraX) {
			return false;
		}
		if (x > Config.cameraX + Config.viewWidth) {
			return false;
		}
		if (y < Config.cameraY) {
			return false;
		}
		if (y > Config.cameraY + Config.viewHeight + 30) {
			return false;
		}
		return state != 0;
	}

	@Override
	public final void resetFlag() {
		transformed = false;
	}

	@Override
	public final int baseSize() {
		return 40;
	}

	public Brush(final int kind, final short startX, final short startY, final int extra, final long hp,
			final long maxHp, final int mode) {
		idleFrames = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1 };
		altIdleFrames = new int[] { 37, 37, 37, 38, 38, 38, 39, 39, 40, 40, 40, 39, 39, 39, 38, 38, 38 };
		int[] unusedFrames = new int[] { 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 2, 2, 2 };
		unusedFrames = new int[] { 1, 1, 2, 2, 3, 3, 2 };
		attackZeroFrames = new int[] { 0, 0, 34, 34, 35, 35, 36, 36, 2, 2, 1, 1 };
		attackOneFrames = new int[] { 0, 0, 0, 4, 4, 6, 6, 9, 9, 10, 10, 13, 13, 15, 15, 17, 17, 19, 19, 21, 21,
				23, 23 };
		attackTwoFrames = new int[] { 0, 0, 1, 1, 4, 4, 6, 6, 8, 8, 25, 25, 26, 26, 28, 28, 30, 30, 32, 32, 2, 2,
				1, 1 };
		altAttackOneFrames = new int[] { 37, 37, 5, 5, 7, 7, 11, 11, 14, 14, 16, 16, 18, 18, 20, 20, 22, 22, 24,
				24 };
		altAttackTwoFrames = new int[] { 37, 37, 37, 38, 38, 5, 5, 7, 7, 11, 11, 27, 27, 29, 29, 31, 31, 33, 33,
				38, 38 };
		riseFrames = new int[] { 8, 8, 9, 9, 10, 10, 12, 12 };
		fallFrames = new int[] { 0, 0, 1, 1, 4, 4, 6, 6, 8, 8, 25, 25, 26, 26, 28, 28, 30, 30, 32, 32, 2, 2, 1,
				1 };
		byte[] unusedSigns = new byte[] { -1, 1 };
		this.homeX = this.x = startX + 20;
		this.y = startY;
		this.homeY = startY;
		this.kind = kind;
		this.hp = hp;
		this.maxHp = maxHp;
		this.enemyId = 70;
		this.power = 100;
		initialize();
		if (mode == 0) {
			pathCache = null;
			pathCache = new Path();
			final String path = strings[4] + Canvas2.name + strings[5] + 101 + strings[6];
			try {
				pathCache.open(path);
				pathCache.image = ImageUtil.loadImageFromPath(strings[7]);
			} catch (Exception e) {
				Log.getInstance().sendByteNow(enemyId);
			}
			spriteWidth = pathCache.width;
			spriteHeight = pathCache.height;
		}
		if (mode == 1) {
			clearSession();
		}
		if (mode == 2) {
			clearSession();
			altForm = true;
		}
		state = 2;
	}

	@Override
	public final int baseSpacing() {
		return 60;
	}

	@Override
	public final void reset() {
		hp = 0L;
		hp = 0L;
		state = 1;
		velocityY = -3;
		velocityX = -direction;
		outOfReach = 0;
	}

	@Override
	public final void setPriority(final short priority) {
		transformed = true;
		transformId = priority;
	}

	@Override
	public final int getIndex() {
		return altForm ? y - 20 : y - 60;
	}

	@Override
	public final void setSteps(final int[] steps) {
		stepIndex += 1;
		if (stepIndex > steps.length - 1) {
			stepIndex = 0;
		}
		frame = steps[stepIndex];
	}

	@Override
	public final void setAnimation(final AnimatedSprite2 animation) {
		target = animation;
		velocityY = 0;
		velocityX = 0;
		state = 3;
		stepIndex = 0;
		direction = animation.x > x ? 1 : -1;
		final int targetX = animation.x;
		final int targetY = animation.y;
		if (MathUtil.abs(targetX - x) < spriteWidth << 1 && MathUtil.abs(targetY - y) < spriteHeight << 1) {
			if (x < targetX) {
				x = targetX - spriteWidth;
			} else {
				x = targetX + spriteWidth;
			}
			outOfReach = 0;
		} else {
			outOfReach = 1;
		}
	}

	@Override
	public final boolean isVisibleFlag() {
		return state == 0 || state == 1;
	}

	@Override
	public final int getRowCount() {
		return x;
	}

	@Override
	public final void setActor(final Actor actor) {
		target = null;
		velocityY = 0;
		velocityX = 0;
		state = 3;
		stepIndex = 0;
		direction = actor.x > x ? 1 : -1;
		final int targetX = actor.x;
		final int targetY = actor.y;
		if (MathUtil.abs(targetX - x) < spriteWidth << 1 && MathUtil.abs(targetY - y) < spriteHeight << 1) {
			if (x < targetX) {
				x = targetX - spriteWidth;
			} else {
				x = targetX + spriteWidth;
			}
			outOfReach = 0;
		} else {
			outOfReach = 1;
		}
	}

	// XORs each character of the text with the repeating key
	private static String decode(final String text, final String key) {
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		final char[] chars = text.toCharArray();
		final int length = chars.length;
		int i = 0;
		while (i < length) {
			final char c = chars[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return sb.toString();
	}

	@Override
	public final void tick() {
		if (state == 5) {
			state = 2;
			final int zero = 0;
			outOfReach = zero;
			velocityX = zero;
			velocityY = zero;
		}
	}

	private static void initStrings() {
		strings = new String[9];
		strings[0] = decode("", "");
		strings[1] = decode("", "");
		strings[2] = decode("", "");
		strings[3] = decode("", "");
		strings[4] = decode("", "");
		strings[5] = decode("", "");
		strings[6] = decode("", "");
		strings[7] = decode("", "");
		strings[8] = decode("", "");
	}

	@Override
	public final void sendStatus() {
	}

	public final void setCursorFrame() {
		state = 4;
		rising = true;
	}

	@Override
	final boolean isBorderShown() {
		return (enemyId >= 58 && enemyId <= 65) || enemyId == 67 || enemyId == 68;
	}

	@Override
	public final void paint(final Canvas2 g) {
		if (pathCache != null && !invisible) {
			if (staticPose) {
				if (!transformed) {
					pathCache.paint(g, frame, poseX, poseY, direction == 1 ? 0 : 1, 2);
				} else {
					HostCanvas.paint(g, transformId, poseX, poseY, direction == 1 ? 0 : 2, 33);
				}
			} else {
				if (shadowEnabled && state != 0) {
					g.drawImage(fallbackImage, shadowX, homeY, 3);
					g.setClip(Config.cameraX, Config.cameraY - Game.shakeOffset, Config.viewWidth,
							Config.viewHeight + 2 * Game.shakeOffset);
				}
				g.drawLine(0, Game.shakeOffset);
				if (!transformed) {
					pathCache.paint(g, frame, x, y, direction == 1 ? 0 : 1, 2);
				} else {
					HostCanvas.paint(g, transformId, x, y - 9, direction == 1 ? 0 : 2, 33);
				}
				g.drawLine(0, -Game.shakeOffset);
				final int barWidth = Canvas2.width(barImage);
				final int barHeight = Canvas2.height(barImage);
				int leftWidth = barWidth;
				final int left = x - barWidth;
				final int top = y - spriteHeight - 5;
				int rightWidth;
				// The bar is two halves: fill the left one first, then the right one
				if ((rightWidth = (barWidth << 1) * hpPercent / 100) > barWidth) {
					if ((rightWidth -= barWidth) <= 0) {
						rightWidth = 0;
					}
				} else {
					leftWidth = rightWidth;
					rightWidth = 0;
				}
				g.drawImage(Config.hpBarImage, left, top, 20);
				g.drawImage(Config.hpBarImage, left + barWidth, top, 20);
				g.drawRegion(barImage, 0, 0, leftWidth, barHeight, 0, left, top, 20);
				g.drawRegion(barImage, 0, 0, rightWidth, barHeight, 0, left + barWidth, top, 20);
				if (burstActive) {
					burstCount += 1;
					EffectList.add(new Blast(Keyframe == 2 ? 19 : 22, x + burstCount * 50, y + 25, 2, 1, -1));
					EffectList.add(new Blast(Keyframe == 2 ? 19 : 22, x - burstCount * 50, y + 25, 2, 1, -1));
					if (burstCount == 50) {
						burstCount = 0;
						burstActive = false;
					}
				}
			}
		}
	}

	@Override
	public final boolean isReady() {
		return busy || cooldown > 0;
	}

	public final void clearSession() {
		pathCache = null;
		pathCache = new Path();
		final String path = strings[0] + Canvas2.name + strings[1] + 100 + strings[2];
		try {
			pathCache.open(path);
			pathCache.image = ImageUtil.loadImageFromPath(strings[3]);
		} catch (Exception e) {
			Log.getInstance().sendByteNow(enemyId);
			state = 2;
			spriteWidth = pathCache.width;
			spriteHeight = pathCache.height;
			return;
		}
		state = 2;
		spriteWidth = pathCache.width;
		spriteHeight = pathCache.height;
	}

	@Override
	public final void flushState() {
	}

	@Override
	public final boolean isLocked() {
		return state != 0;
	}

	public final void setBuffers(final AnimatedSprite2[] segments, final int[] act, final byte sel) {
		targets = segments;
		targetValues = act;
		Keyframe = sel;
		stepIndex = 0;
		if (sel < 3) {
			state = 3;
		}
		if (sel == 3) {
			rising = true;
			state = 4;
		}
		if (sel == 4) {
			for (int k = 0; k < targets.length; ++k) {
				targets[k].takeHit(targetValues[k], 0L, false, false);
			}
		}
		if (sel == 7) {
			state = 3;
		}
	}

	@Override
	public final void sendEvent() {
	}

	@Override
	public final void resetState() {
	}

	@Override
	public final void advance() {
		if (Keyframe == 7) {
			if (stepIndex > 8) {
				stepIndex = 8;
			}
			setSteps(attackZeroFrames);
			if (Game.frameCount % 4 == 0) {
				Painter.paint(70, x + (direction == 1 ? 15 : -15), y - 40, 1);
			}
		}
		if (Keyframe == 0) {
			if (stepIndex == attackZeroFrames.length - 1) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			setSteps(attackZeroFrames);
			if (stepIndex == 8) {
				for (int k = 0; k < targets.length; ++k) {
					Painter2.paint(x + (direction == 1 ? 45 : -45), y - 30, true, targetValues[k], 0L, targets[k],
							24);
				}
			}
		}
		if (Keyframe == 1) {
			if (stepIndex == (altForm ? altAttackOneFrames.length - 1 : attackOneFrames.length - 1)) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			setSteps(altForm ? altAttackOneFrames : attackOneFrames);
			x += (targets[0].x - x) / 4;
			y += (targets[0].y - y) / 4;
			if (stepIndex == 18) {
				for (int k = 0; k < targets.length; ++k) {
					targets[k].takeHit(targetValues[k], 0L, false, false);
					Painter.paint(102, targets[k].x, targets[k].y, 1);
				}
			}
		}
		if (Keyframe == 2) {
			if (stepIndex == (altForm ? altAttackTwoFrames.length - 1 : attackTwoFrames.length - 1)) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			setSteps(altForm ? altAttackTwoFrames : attackTwoFrames);
			if (stepIndex == 13) {
				Config.shakeTime = 10;
				burstActive = true;
				for (int k = 0; k < targets.length; ++k) {
					targets[k].takeHit(targetValues[k], 0L, false, false);
				}
			}
		}
	}

	@Override
	public final void onTick() {
		if (hitFlash != 0) {
			hitFlash = 0;
		}
	}

	@Override
	public final void update() {
		if (isLocked()) {
			final byte tileSize = TileMap.tileSize;
			shadowX = x;
			shadowSteps = 0;
			// Probe downwards for the ground below the actor
			shadow: {
				if (shadowY > 0 && !TileMap.isBlocked(shadowX, shadowY, 2)) {
					if (TileMap.tileAt(shadowX / tileSize, shadowY / tileSize) == 0) {
						shadowSearching = true;
					} else if (TileMap.tileAt(shadowX / tileSize, shadowY / tileSize) != 0
							&& !TileMap.isBlocked(shadowX, shadowY, 2)) {
						shadowX = x;
						shadowY = y;
						shadowSearching = false;
					}
					do {
						if (!shadowSearching || shadowSteps >= 10) {
							break shadow;
						}
						shadowSteps += 1;
						shadowY += 24;
					} while (!TileMap.isBlocked(shadowX, shadowY, 2));
					if (shadowY % 24 != 0) {
						shadowY -= shadowY % 24;
					}
				}
			}
			switch (state) {
			case 0:
			case 1: {
				setSteps(altForm ? altIdleFrames : idleFrames);
				if (Game.frameCount % 5 == 0) {
					Painter.paint(167, MathUtil.random(x - 30, x + 30),
							MathUtil.random(getIndex() + 20, getIndex() + 40), 1);
				}
				if (x == homeX && y == homeY) {
					break;
				}
				x += (homeX - x) / 4;
				y += (homeY - y) / 4;
				break;
			}
			case 2: {
				setSteps(altForm ? altIdleFrames : idleFrames);
				if (x != homeX || y != homeY) {
					x += (homeX - x) / 4;
					y += (homeY - y) / 4;
				}
				return;
			}
			case 3:
				advance();
				return;
			case 4:
				idleTimer = 0;
				if (rising) {
					verticalSpeed += 1;
					y -= verticalSpeed;
					setSteps(riseFrames);
					if (y <= -500) {
						rising = false;
						falling = true;
						verticalSpeed = 0;
					}
				}
				if (falling) {
					x = landingX;
					verticalSpeed += 2;
					y += verticalSpeed;
					setSteps(fallFrames);
					if (y > homeY) {
						y = homeY;
						falling = false;
						verticalSpeed = 0;
						state = 2;
						Config.shakeTime = 10;
						burstActive = true;
					}
				}
				return;
			case 5:
				idleTimer = 0;
				return;
			case 6:
				idleTimer = 0;
				velocityY += 1;
				y += velocityY;
				if (y >= homeY) {
					y = homeY;
					velocityY = 0;
					state = 5;
					return;
				}
				break;
			case 7:
				return;
			default:
				break;
			}
		}
	}

	@Override
	public final void sendPending() {
	}
}
