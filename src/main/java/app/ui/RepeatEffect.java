/*
 * Plays an animation at a fixed spot for a set number of passes. addEffect builds an effect and
 * puts it in the shared repeatEffects list, update advances its frame and drops it from that list
 * after the last pass, and paint draws the current frame while a shared counter stays below 8.
 */
package app.ui;

public final class RepeatEffect extends Component {
	private int posX;
	private int posY;
	private short loops;
	private Animation animation;
	private int frameIndex;
	private long elapsed;

	public static void addEffect(final int animId, final int x, final int y, final int lifetime) {
		final RepeatEffect effect;
		(effect = new RepeatEffect()).animation = World.animations[animId - " ".length()];
		effect.posX = x;
		effect.posY = y;
		// Two passes: the frames run through twice before update removes the effect.
		effect.loops = (short)"  ".length();
		Component.repeatEffects.addElement(effect);
	}

	// XORs each character of data with the repeating key s.
	private static String xorDecode(final String data, final String s) {
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s.toCharArray();
		int n = "".length();
		final char[] charArray2 = data.toCharArray();
		final int length = charArray2.length;
		int i = "".length();
		while (i < length) {
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			++n;
			++i;
			"".length();
			if (0 >= 1) {
				throw null;
			}
		}
		return sb.toString();
	}

	public RepeatEffect() {
		this.loops = (short)"".length();
		this.elapsed = 0L;
	}

	@Override
	public final void update() {
		++this.frameIndex;
		if (this.frameIndex >= this.animation.frames.length) {
			this.loops -= " ".length();
			// An effect made with the bare constructor starts at 0 loops, so its first wrap takes
			// it to -1 and removes it.
			if (this.loops <= 0) {
				Component.repeatEffects.removeElement(this);
			}
			else {
				this.frameIndex = "".length();
			}
		}
	}

	@Override
	public final void paint(final ScaledGraphics g) {
		if (ScaledGraphics.scale == " ".length()) {
			++World.effectsPainted;
		}
		if (World.effectsPainted < 8) {
			final int x = this.posX + this.animation.frames[this.frameIndex].frameDelay;
			final int y = this.posY + this.animation.frames[this.frameIndex].offsetY;
			Painter.drawSafe(g, this.animation.frames[this.frameIndex].offsetX, x, y, "".length(), "   ".length());
		}
	}
}
