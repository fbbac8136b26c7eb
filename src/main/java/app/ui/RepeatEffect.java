package app.ui;

public final class RepeatEffect extends Component {
	private int baseX;
	private int baseY;
	private short remaining;
	private Animation track;
	private int index;
	private long elapsed;

	public static void addEffect(final int n, final int baseX, final int baseY, final int n2) {
		final RepeatEffect backupRecord;
		(backupRecord = new RepeatEffect()).track = World.animations[n - " ".length()];
		backupRecord.baseX = baseX;
		backupRecord.baseY = baseY;
		backupRecord.remaining = (short)"  ".length();
		Component.entries.addElement(backupRecord);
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
		this.remaining = (short)"".length();
		this.elapsed = 0L;
	}

	@Override
	public final void update() {
		++this.index;
		if (this.index >= this.track.frames.length) {
			this.remaining -= " ".length();
			if (this.remaining <= 0) {
				Component.entries.removeElement(this);
			}
			else {
				this.index = "".length();
			}
		}
	}

	@Override
	public final void paint(final ScaledGraphics graphics2) {
		if (ScaledGraphics.scale == " ".length()) {
			++World.tickCount;
		}
		if (World.tickCount < 8) {
			final int n = this.baseX + this.track.frames[this.index].frameDelay;
			final int n2 = this.baseY + this.track.frames[this.index].offsetY;
			Painter.drawSafe(graphics2, this.track.frames[this.index].offsetX, n, n2, "".length(), "   ".length());
		}
	}
}
