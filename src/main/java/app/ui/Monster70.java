package app.ui;

import javax.microedition.lcdui.Image;

public final class Monster70 extends Actor implements Drawable {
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
	public static CompositeSprite pathCache;
	private boolean burstActive;
	private int burstCount;
	private int shadowSteps;
	private static Image fallbackImage;
	private AnimatedSprite[] targets;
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
		if (x < Camera.x) {
			return false;
		}
		if (x > Camera.x + Camera.width) {
			return false;
		}
		if (y < Camera.y) {
			return false;
		}
		if (y > Camera.y + Camera.height + 30) {
			return false;
		}
		return state != 0;
	}

	@Override
	public final void resetFlag() {
		hitFlash = false;
	}

	@Override
	public final int getWidth() {
		return 40;
	}

	public Monster70(final int id, final short startX, final short startY, final int extra, final long hp,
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
		this.groundY = startY;
		this.id = id;
		this.hp = hp;
		this.maxHp = maxHp;
		this.kind = 70;
		this.level = 100;
		initStats();
		if (mode == 0) {
			pathCache = null;
			pathCache = new CompositeSprite();
			final String path = strings[4] + ScaledGraphics.scale + strings[5] + 101 + strings[6];
			try {
				pathCache.open(path);
				pathCache.image = ImageUtil.loadImageFromPath(strings[7]);
			} catch (Exception e) {
				PacketSender.getInstance().requestSprite(kind);
			}
			width = pathCache.width;
			height = pathCache.height;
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
	public final int getHeight() {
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
	public final void setSpeed(final short priority) {
		hitFlash = true;
		speed = priority;
	}

	@Override
	public final int getTop() {
		return altForm ? y - 20 : y - 60;
	}

	@Override
	public final void advanceIndex(final int[] steps) {
		stepIndex += 1;
		if (stepIndex > steps.length - 1) {
			stepIndex = 0;
		}
		frame = steps[stepIndex];
	}

	@Override
	public final void setSprite(final AnimatedSprite animation) {
		sprite = animation;
		velocityY = 0;
		velocityX = 0;
		state = 3;
		stepIndex = 0;
		direction = animation.x > x ? 1 : -1;
		final int targetX = animation.x;
		final int targetY = animation.y;
		if (Util.abs(targetX - x) < width << 1 && Util.abs(targetY - y) < height << 1) {
			if (x < targetX) {
				x = targetX - width;
			} else {
				x = targetX + width;
			}
			outOfReach = 0;
		} else {
			outOfReach = 1;
		}
	}

	@Override
	public final boolean isMoving() {
		return state == 0 || state == 1;
	}

	@Override
	public final int getX() {
		return x;
	}

	@Override
	public final void setPosition(final Actor actor) {
		sprite = null;
		velocityY = 0;
		velocityX = 0;
		state = 3;
		stepIndex = 0;
		direction = actor.x > x ? 1 : -1;
		final int targetX = actor.x;
		final int targetY = actor.y;
		if (Util.abs(targetX - x) < width << 1 && Util.abs(targetY - y) < height << 1) {
			if (x < targetX) {
				x = targetX - width;
			} else {
				x = targetX + width;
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
	public final void clearState() {
		if (state == 5) {
			state = 2;
			outOfReach = 0;
			velocityX = 0;
			velocityY = 0;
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
	public final void onHide() {
	}

	public final void setCursorFrame() {
		state = 4;
		rising = true;
	}

	@Override
	protected final boolean isSpecialKind() {
		return (kind >= 58 && kind <= 65) || kind == 67 || kind == 68;
	}

	@Override
	public final void paint(final ScaledGraphics g) {
		if (pathCache != null && !hidden) {
			if (cutscene) {
				if (!hitFlash) {
					pathCache.draw(g, frame, cutsceneX, cutsceneY, direction == 1 ? 0 : 1, 2);
				} else {
					Painter.drawSafe(g, speed, cutsceneX, cutsceneY, direction == 1 ? 0 : 2, 33);
				}
			} else {
				if (shadowEnabled && state != 0) {
					g.drawImage(fallbackImage, shadowX, groundY, 3);
					g.setClip(Camera.x, Camera.y - MainCanvas.shakeOffset, Camera.width,
							Camera.height + 2 * MainCanvas.shakeOffset);
				}
				g.translate(0, MainCanvas.shakeOffset);
				if (!hitFlash) {
					pathCache.draw(g, frame, x, y, direction == 1 ? 0 : 1, 2);
				} else {
					Painter.drawSafe(g, speed, x, y - 9, direction == 1 ? 0 : 2, 33);
				}
				g.translate(0, -MainCanvas.shakeOffset);
				final int barWidth = ScaledGraphics.getImageWidth(hpBarImage);
				final int barHeight = ScaledGraphics.getImageHeight(hpBarImage);
				int leftWidth = barWidth;
				final int left = x - barWidth;
				final int top = y - height - 5;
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
				g.drawImage(MainCanvas.hpBarImage, left, top, 20);
				g.drawImage(MainCanvas.hpBarImage, left + barWidth, top, 20);
				g.drawRegion(hpBarImage, 0, 0, leftWidth, barHeight, 0, left, top, 20);
				g.drawRegion(hpBarImage, 0, 0, rightWidth, barHeight, 0, left + barWidth, top, 20);
				if (burstActive) {
					burstCount += 1;
					BlastList.add(new Blast(Keyframe == 2 ? 19 : 22, x + burstCount * 50, y + 25, 2, 1, -1));
					BlastList.add(new Blast(Keyframe == 2 ? 19 : 22, x - burstCount * 50, y + 25, 2, 1, -1));
					if (burstCount == 50) {
						burstCount = 0;
						burstActive = false;
					}
				}
			}
		}
	}

	@Override
	public final boolean isHidden() {
		return visible || fadeTimer > 0;
	}

	public final void clearSession() {
		pathCache = null;
		pathCache = new CompositeSprite();
		final String path = strings[0] + ScaledGraphics.scale + strings[1] + 100 + strings[2];
		try {
			pathCache.open(path);
			pathCache.image = ImageUtil.loadImageFromPath(strings[3]);
		} catch (Exception e) {
			PacketSender.getInstance().requestSprite(kind);
			state = 2;
			width = pathCache.width;
			height = pathCache.height;
			return;
		}
		state = 2;
		width = pathCache.width;
		height = pathCache.height;
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final boolean isBlocked() {
		return state != 0;
	}

	public final void setBuffers(final AnimatedSprite[] segments, final int[] act, final byte sel) {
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
	public final void updateWindow() {
	}

	@Override
	public final void onIdle() {
	}

	@Override
	public final void updateFrame() {
		if (Keyframe == 7) {
			if (stepIndex > 8) {
				stepIndex = 8;
			}
			advanceIndex(attackZeroFrames);
			if (MainCanvas.frameCounter % 4 == 0) {
				Effect.addEffect(70, x + (direction == 1 ? 15 : -15), y - 40, 1);
			}
		}
		if (Keyframe == 0) {
			if (stepIndex == attackZeroFrames.length - 1) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			advanceIndex(attackZeroFrames);
			if (stepIndex == 8) {
				for (int k = 0; k < targets.length; ++k) {
					Projectile.spawn(x + (direction == 1 ? 45 : -45), y - 30, true, targetValues[k], 0L, targets[k],
							24);
				}
			}
		}
		if (Keyframe == 1) {
			if (stepIndex == (altForm ? altAttackOneFrames.length - 1 : attackOneFrames.length - 1)) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			advanceIndex(altForm ? altAttackOneFrames : attackOneFrames);
			x += (targets[0].x - x) / 4;
			y += (targets[0].y - y) / 4;
			if (stepIndex == 18) {
				for (int k = 0; k < targets.length; ++k) {
					targets[k].takeHit(targetValues[k], 0L, false, false);
					Effect.addEffect(102, targets[k].x, targets[k].y, 1);
				}
			}
		}
		if (Keyframe == 2) {
			if (stepIndex == (altForm ? altAttackTwoFrames.length - 1 : attackTwoFrames.length - 1)) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			advanceIndex(altForm ? altAttackTwoFrames : attackTwoFrames);
			if (stepIndex == 13) {
				MainCanvas.shakeTime = 10;
				burstActive = true;
				for (int k = 0; k < targets.length; ++k) {
					targets[k].takeHit(targetValues[k], 0L, false, false);
				}
			}
		}
	}

	@Override
	public final void decayTimer() {
		if (cooldown != 0) {
			cooldown = 0;
		}
	}

	@Override
	public final void tick() {
		if (isBlocked()) {
			final byte tileSize = TileMap.tileSize;
			shadowX = x;
			shadowSteps = 0;
			// Probe downwards for the ground below the actor
			shadow: {
				if (shadowY > 0 && !TileMap.hasFlags(shadowX, shadowY, 2)) {
					if (TileMap.cellAt(shadowX / tileSize, shadowY / tileSize) == 0) {
						shadowSearching = true;
					} else if (TileMap.cellAt(shadowX / tileSize, shadowY / tileSize) != 0
							&& !TileMap.hasFlags(shadowX, shadowY, 2)) {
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
					} while (!TileMap.hasFlags(shadowX, shadowY, 2));
					if (shadowY % 24 != 0) {
						shadowY -= shadowY % 24;
					}
				}
			}
			switch (state) {
			case 0:
			case 1: {
				advanceIndex(altForm ? altIdleFrames : idleFrames);
				if (MainCanvas.frameCounter % 5 == 0) {
					Effect.addEffect(167, Util.randomInRange(x - 30, x + 30),
							Util.randomInRange(getTop() + 20, getTop() + 40), 1);
				}
				if (x == homeX && y == groundY) {
					break;
				}
				x += (homeX - x) / 4;
				y += (groundY - y) / 4;
				break;
			}
			case 2: {
				advanceIndex(altForm ? altIdleFrames : idleFrames);
				if (x != homeX || y != groundY) {
					x += (homeX - x) / 4;
					y += (groundY - y) / 4;
				}
				return;
			}
			case 3:
				updateFrame();
				return;
			case 4:
				timer = 0;
				if (rising) {
					verticalSpeed += 1;
					y -= verticalSpeed;
					advanceIndex(riseFrames);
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
					advanceIndex(fallFrames);
					if (y > groundY) {
						y = groundY;
						falling = false;
						verticalSpeed = 0;
						state = 2;
						MainCanvas.shakeTime = 10;
						burstActive = true;
					}
				}
				return;
			case 5:
				timer = 0;
				return;
			case 6:
				timer = 0;
				velocityY += 1;
				y += velocityY;
				if (y >= groundY) {
					y = groundY;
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
	public final void onStop() {
	}
}
