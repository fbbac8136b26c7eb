package app.ui;

import javax.microedition.lcdui.Image;

/**
 * A level-100 actor of kind 70 driven by a numeric state: 0 and 1 are dead or dying, 2 idles and
 * eases back to its home point, 3 plays the current attack, 4 leaps up and crashes down, 5 waits
 * until stopWalking, and 6 falls to the ground. tick advances the state each frame, and paint
 * draws the sprite chosen through the frame and frameIndex fields.
 */
public final class Monster70 extends Actor implements Drawable {
	private int[] attackOneFrames;
	private int[] attackTwoFrames;
	private int shadowX;
	private int[] riseFrames;
	private int[] altAttackTwoFrames;
	public boolean altForm;
	private boolean shadowEnabled = true;
	/**
	 * Sprite-sheet frame number that paint draws, taken from whichever frame array nextFrame last
	 * stepped through.
	 */
	private int frame;
	private int[] damages;
	private byte attackType;
	private int shadowY;
	private boolean falling;
	private int[] altIdleFrames;
	private boolean rising;
	private static String[] strings;
	/**
	 * Position inside the current frame array, shared by every animation, so starting an attack
	 * resets it to 0.
	 */
	private int frameIndex;
	/**
	 * Static, so every instance draws from the one sheet, and each constructor call with mode 0, 1
	 * or 2 replaces it for all of them.
	 */
	public static CompositeSprite spriteSheet;
	private boolean burstActive;
	private int burstCount;
	private int shadowSteps;
	private static Image shadowImage;
	private AnimatedSprite[] targets;
	private int verticalSpeed;
	private int[] altAttackOneFrames;
	private boolean shadowSearching;
	private int[] idleFrames;
	private int[] attackZeroFrames;
	/**
	 * Public and read each falling tick of a leap, so it should hold the landing column before the
	 * fall phase begins.
	 */
	public int landingX;
	private int[] fallFrames;

	static {
		// Must run before the image load below, which reads strings[8].
		initStrings();
		shadowImage = ImageUtil.loadImageFallback(strings[8]);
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
		// The lower edge allows 30 extra pixels, so an actor whose feet sit just below the view
		// still counts as in bounds.
		if (y > Camera.y + Camera.height + 30) {
			return false;
		}
		return state != 0;
	}

	@Override
	public final void endFlash() {
		hitFlash = false;
	}

	@Override
	public final int getWidth() {
		return 40;
	}

	public Monster70(final int id, final short startX, final short startY, final int extra, final long hp,
			final long maxHp, final int mode) {
		// Each entry lasts one tick, so repeated numbers hold a sprite frame: idle shows frame 0
		// for eight ticks, then frame 1 for four.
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
		// The spawn point is shifted 20 pixels right and kept as homeX, which states 1 and 2 pull
		// the actor back towards.
		this.homeX = this.x = startX + 20;
		this.y = startY;
		this.groundY = startY;
		this.id = id;
		this.hp = hp;
		this.maxHp = maxHp;
		this.kind = 70;
		this.level = 100;
		updateHpPercent();
		// Mode 0 loads the primary sheet, mode 1 the alternate sheet, and mode 2 the alternate
		// sheet plus the alternate form. If loading fails, the sprite is requested from the server
		// and the size is still read from the new, unloaded sheet.
		if (mode == 0) {
			spriteSheet = null;
			spriteSheet = new CompositeSprite();
			final String path = strings[4] + ScaledGraphics.scale + strings[5] + 101 + strings[6];
			try {
				spriteSheet.open(path);
				spriteSheet.image = ImageUtil.loadImageFromPath(strings[7]);
			} catch (Exception e) {
				PacketSender.getInstance().requestSprite(kind);
			}
			width = spriteSheet.width;
			height = spriteSheet.height;
		}
		if (mode == 1) {
			loadAltSpriteSheet();
		}
		if (mode == 2) {
			loadAltSpriteSheet();
			altForm = true;
		}
		// Set last, after any sheet loading, so a new actor always starts out idle.
		state = 2;
	}

	@Override
	public final int getHeight() {
		return 60;
	}

	@Override
	public final void die() {
		hp = 0L;
		hp = 0L;
		state = 1;
		velocityY = -3;
		// The knockback runs against the facing direction, while velocityY -3 gives an upward
		// kick.
		velocityX = -direction;
		outOfReach = 0;
	}

	@Override
	public final void flash(final short slot) {
		hitFlash = true;
		flashSlot = slot;
	}

	@Override
	public final int getTop() {
		// The alternate form reports a top 20 pixels above y instead of 60, and the dying smoke in
		// tick is placed relative to this value.
		return altForm ? y - 20 : y - 60;
	}

	@Override
	public final void nextFrame(final int[] frames) {
		// Wraps to 0 after the last index. Index 0 is shown only after a wrap, because callers
		// reset frameIndex to 0 and the first call moves it to 1.
		frameIndex += 1;
		if (frameIndex > frames.length - 1) {
			frameIndex = 0;
		}
		frame = frames[frameIndex];
	}

	@Override
	public final void attackSprite(final AnimatedSprite target) {
		targetSprite = target;
		velocityY = 0;
		velocityX = 0;
		state = 3;
		frameIndex = 0;
		direction = target.x > x ? 1 : -1;
		final int targetX = target.x;
		final int targetY = target.y;
		// Snaps beside the target when it is within twice the sheet width and height. For example,
		// with a width of 40 and a target 50 pixels to the right, 50 < 80, so x becomes target.x -
		// 40. Farther targets leave x unchanged and set outOfReach to 1.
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
	public final boolean isDying() {
		return state == 0 || state == 1;
	}

	@Override
	public final int getX() {
		return x;
	}

	@Override
	public final void attackActor(final Actor target) {
		// Same placement as attackSprite, but no sprite target is kept.
		targetSprite = null;
		velocityY = 0;
		velocityX = 0;
		state = 3;
		frameIndex = 0;
		direction = target.x > x ? 1 : -1;
		final int targetX = target.x;
		final int targetY = target.y;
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
	public final void stopWalking() {
		// Has an effect only in state 5, the state that a finished fall in state 6 leads to.
		if (state == 5) {
			state = 2;
			outOfReach = 0;
			velocityX = 0;
			velocityY = 0;
		}
	}

	private static void initStrings() {
		// Entries 0 to 3 build the alternate sheet path and image, entries 4 to 7 build the
		// primary ones, and entry 8 names the shadow image.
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

	public final void leap() {
		state = 4;
		rising = true;
	}

	@Override
	protected final boolean isSpecialKind() {
		// True for kinds 58 to 65, 67 and 68.
		return (kind >= 58 && kind <= 65) || kind == 67 || kind == 68;
	}

	@Override
	public final void paint(final ScaledGraphics g) {
		if (spriteSheet != null && !hidden) {
			// Cutscene drawing uses the cutscene coordinates and skips the shadow, HP bar and
			// burst.
			if (cutscene) {
				if (!hitFlash) {
					spriteSheet.draw(g, frame, cutsceneX, cutsceneY, direction == 1 ? 0 : 1, 2);
				} else {
					Painter.drawSafe(g, flashSlot, cutsceneX, cutsceneY, direction == 1 ? 0 : 2, 33);
				}
			} else {
				if (shadowEnabled && state != 0) {
					// The shadow sits at groundY rather than at the actor's height, and the clip
					// is widened by the shake offset on both sides so shaken drawing is not cut
					// off.
					g.drawImage(shadowImage, shadowX, groundY, 3);
					g.setClip(Camera.x, Camera.y - MainCanvas.shakeOffset, Camera.width,
							Camera.height + 2 * MainCanvas.shakeOffset);
				}
				// Only the sprite is shifted by the screen shake; translating back keeps the HP
				// bar steady.
				g.translate(0, MainCanvas.shakeOffset);
				if (!hitFlash) {
					spriteSheet.draw(g, frame, x, y, direction == 1 ? 0 : 1, 2);
				} else {
					Painter.drawSafe(g, flashSlot, x, y - 9, direction == 1 ? 0 : 2, 33);
				}
				g.translate(0, -MainCanvas.shakeOffset);
				final int barWidth = ScaledGraphics.getImageWidth(hpBarImage);
				final int barHeight = ScaledGraphics.getImageHeight(hpBarImage);
				int leftFill = barWidth;
				final int barX = x - barWidth;
				final int barY = y - height - 5;
				int rightFill;
				// The bar is two halves: fill the left one first, then the right one
				if ((rightFill = (barWidth << 1) * hpPercent / 100) > barWidth) {
					if ((rightFill -= barWidth) <= 0) {
						rightFill = 0;
					}
				} else {
					leftFill = rightFill;
					rightFill = 0;
				}
				// Both halves are first drawn in full from MainCanvas.hpBarImage, then cropped
				// regions of hpBarImage, leftFill and rightFill pixels wide, are drawn over them.
				g.drawImage(MainCanvas.hpBarImage, barX, barY, 20);
				g.drawImage(MainCanvas.hpBarImage, barX + barWidth, barY, 20);
				g.drawRegion(hpBarImage, 0, 0, leftFill, barHeight, 0, barX, barY, 20);
				g.drawRegion(hpBarImage, 0, 0, rightFill, barHeight, 0, barX + barWidth, barY, 20);
				// Each paint call adds one blast pair 50 pixels farther out on each side. After 50
				// calls the pairs reach 2500 pixels and the burst stops. The burst advances with
				// paint calls, not ticks.
				if (burstActive) {
					burstCount += 1;
					BlastList.add(new Blast(attackType == 2 ? 19 : 22, x + burstCount * 50, y + 25, 2, 1, -1));
					BlastList.add(new Blast(attackType == 2 ? 19 : 22, x - burstCount * 50, y + 25, 2, 1, -1));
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

	public final void loadAltSpriteSheet() {
		spriteSheet = null;
		spriteSheet = new CompositeSprite();
		final String path = strings[0] + ScaledGraphics.scale + strings[1] + 100 + strings[2];
		try {
			spriteSheet.open(path);
			spriteSheet.image = ImageUtil.loadImageFromPath(strings[3]);
		} catch (Exception e) {
			PacketSender.getInstance().requestSprite(kind);
			state = 2;
			width = spriteSheet.width;
			height = spriteSheet.height;
			return;
		}
		// Both the failure path and the success path leave the actor idle with its size read from
		// the sheet.
		state = 2;
		width = spriteSheet.width;
		height = spriteSheet.height;
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final boolean isAlive() {
		return state != 0;
	}

	/**
	 * damages is matched to targets by index. Types below 3 and type 7 enter the attack state,
	 * type 3 starts a leap, and type 4 deals its damage at once without an animation. Other types
	 * only store their arguments.
	 */
	public final void startAttack(final AnimatedSprite[] attackTargets, final int[] attackDamages, final byte type) {
		targets = attackTargets;
		damages = attackDamages;
		attackType = type;
		frameIndex = 0;
		if (type < 3) {
			state = 3;
		}
		if (type == 3) {
			rising = true;
			state = 4;
		}
		if (type == 4) {
			for (int k = 0; k < targets.length; ++k) {
				targets[k].takeHit(damages[k], 0L, false, false);
			}
		}
		if (type == 7) {
			state = 3;
		}
	}

	@Override
	public final void stepWalk() {
	}

	@Override
	public final void onIdle() {
	}

	@Override
	public final void stepAttack() {
		// Clamping to 8 before stepping holds the animation at index 9 (frame 2) on every tick.
		// Effect 70 spawns every fourth frame, and nothing here ends this attack.
		if (attackType == 7) {
			if (frameIndex > 8) {
				frameIndex = 8;
			}
			nextFrame(attackZeroFrames);
			if (MainCanvas.frameCounter % 4 == 0) {
				Effect.addEffect(70, x + (direction == 1 ? 15 : -15), y - 40, 1);
			}
		}
		if (attackType == 0) {
			// The end check runs before stepping, so on the tick that starts at the last index the
			// state returns to 2 and the frame wraps to index 0.
			if (frameIndex == attackZeroFrames.length - 1) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			nextFrame(attackZeroFrames);
			// Index 8 (frame 36) fires one projectile per target from 45 pixels ahead of the
			// actor.
			if (frameIndex == 8) {
				for (int k = 0; k < targets.length; ++k) {
					Projectile.spawn(x + (direction == 1 ? 45 : -45), y - 30, true, damages[k], 0L, targets[k],
							24);
				}
			}
		}
		if (attackType == 1) {
			if (frameIndex == (altForm ? altAttackOneFrames.length - 1 : attackOneFrames.length - 1)) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			nextFrame(altForm ? altAttackOneFrames : attackOneFrames);
			// Closes a quarter of the gap to the first target each tick. A gap of 100 becomes 75,
			// then 57. Integer division stops the movement once the gap is 3 or less.
			x += (targets[0].x - x) / 4;
			y += (targets[0].y - y) / 4;
			if (frameIndex == 18) {
				for (int k = 0; k < targets.length; ++k) {
					targets[k].takeHit(damages[k], 0L, false, false);
					Effect.addEffect(102, targets[k].x, targets[k].y, 1);
				}
			}
		}
		if (attackType == 2) {
			if (frameIndex == (altForm ? altAttackTwoFrames.length - 1 : attackTwoFrames.length - 1)) {
				state = 2;
			}
			direction = x < targets[0].x ? 1 : -1;
			nextFrame(altForm ? altAttackTwoFrames : attackTwoFrames);
			// At index 13, each target takes its damage, the screen shakes for 10, and paint's
			// burst starts with blast type 19.
			if (frameIndex == 13) {
				MainCanvas.shakeTime = 10;
				burstActive = true;
				for (int k = 0; k < targets.length; ++k) {
					targets[k].takeHit(damages[k], 0L, false, false);
				}
			}
		}
	}

	@Override
	public final void clearCooldown() {
		if (cooldown != 0) {
			cooldown = 0;
		}
	}

	@Override
	public final void tick() {
		if (isAlive()) {
			final byte tileSize = TileMap.tileSize;
			// paint draws the shadow at this column, so it follows the actor every live tick.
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
				nextFrame(altForm ? altIdleFrames : idleFrames);
				if (MainCanvas.frameCounter % 5 == 0) {
					Effect.addEffect(167, Util.randomInRange(x - 30, x + 30),
							Util.randomInRange(getTop() + 20, getTop() + 40), 1);
				}
				if (x == homeX && y == groundY) {
					break;
				}
				// Eases a quarter of the way home each tick. A gap of 40 closes to 30, then 23.
				// The truncating division leaves gaps of 3 or less unchanged.
				x += (homeX - x) / 4;
				y += (groundY - y) / 4;
				break;
			}
			case 2: {
				nextFrame(altForm ? altIdleFrames : idleFrames);
				if (x != homeX || y != groundY) {
					x += (homeX - x) / 4;
					y += (groundY - y) / 4;
				}
				return;
			}
			case 3:
				stepAttack();
				return;
			// Rising speeds up by 1 per tick, so after n ticks the climb is n(n+1)/2. From y 200
			// it passes -500 after 37 ticks (703 pixels). Falling then pins x to landingX, speeds
			// up by 2 per tick, and on passing groundY snaps to the ground, returns to idle,
			// shakes the screen and starts a burst.
			case 4:
				timer = 0;
				if (rising) {
					verticalSpeed += 1;
					y -= verticalSpeed;
					nextFrame(riseFrames);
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
					nextFrame(fallFrames);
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
				// Falls with gravity 1 per tick until it reaches the ground, then waits in state
				// 5.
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
