package app.ui;

public final class TimedTextMessage extends Dialog
{

	private int bubbleWidth;

	private String[] bubbleLines;

	private int indent = 35;

	public boolean hasSprite;

	private long showUntil = -1;

	public final void setText(String text)
	{
		bubbleLines = BitmapFont.dialogFont.wrapText(text, MainCanvas.viewWidth - ((this.indent << 1) + 20));
		this.bubbleWidth = 80;
		if (this.bubbleLines.length >= 5)
			this.bubbleWidth = this.bubbleLines.length * BitmapFont.dialogFont.getHeight() + 20;
	}

	@Override
	public final void applyTransform(Canvas2 g)
	{
		g.setClip(0, 0, MainCanvas.viewWidth, MainCanvas.viewHeight);
		if ( !StartScreen.visible)
		{
			int y = MainCanvas.viewHeight - this.bubbleWidth - 38;
			int n = MainCanvas.viewWidth - (this.indent << 1);
			FrameRenderer.drawBox(this.indent, y, n, this.bubbleWidth, g);
			// vertically centre the text block inside the bubble
			y += (this.bubbleWidth - this.bubbleLines.length * BitmapFont.dialogFont.getHeight()) / 2 - 2;
			if (this.hasSprite)
			{
				y += 8;
				MainCanvas.drawBusyDots(MainCanvas.centerX, y - 12, g);
			}
			for (n = 0; n < this.bubbleLines.length; ++n)
			{
				BitmapFont.smallFont.drawText(g, this.bubbleLines[n], MainCanvas.centerX, y, 2);
				y += BitmapFont.dialogFont.getHeight();
			}

			super.applyTransform(g);
		}
	}

	public TimedTextMessage()
	{
		if (MainCanvas.viewWidth <= 176)
		{
			this.indent = 10;
		}
		if (MainCanvas.viewWidth > 320)
			this.indent = 80;
	}

	public final void claim()
	{
		MainCanvas.activeDialog = this;
		this.showUntil = -1;
	}

	public final void configure(String text, Callback sprite, Callback middleItem, Callback rightItem)
	{
		this.bubbleLines = BitmapFont.dialogFont.wrapText(text, MainCanvas.viewWidth - ((this.indent << 1) + 20));
		this.primary = sprite;
		this.tertiary = middleItem;
		this.secondary = rightItem;
		this.bubbleWidth = 80;
		if (this.bubbleLines.length >= 5)
			this.bubbleWidth = this.bubbleLines.length * BitmapFont.dialogFont.getHeight() + 20;
		if (MainCanvas.hasPointer)
		{
			if (sprite != null)
			{
				this.primary.count = MainCanvas.viewWidth / 2 - BaseView.sweepAmount - 5;
				this.primary.y = MainCanvas.viewHeight - 50;
			}
			if (rightItem != null)
			{
				this.secondary.count = MainCanvas.viewWidth / 2 + 5;
				this.secondary.y = MainCanvas.viewHeight - 50;
			}
			if (middleItem != null)
			{
				this.tertiary.count = MainCanvas.viewWidth / 2 - 35;
				this.tertiary.y = MainCanvas.viewHeight - 50;
			}
		}
		this.hasSprite = false;
		this.showUntil = -1;
	}

	@Override
	public final void close()
	{
		super.close();
		if (this.showUntil != -1)
		{
			long now = ImageUtil.nowMillis();
			if (now > this.showUntil)
			{
				MainCanvas.closeDialog();
			}
		}
	}

	public final void show()
	{
		this.configure(Labels.timedMessageText, null, null, null);
		MainCanvas.activeDialog = this;
		this.showUntil = ImageUtil.nowMillis() + 5000;
	}

	private static String decodeString(String encoded, String key)
	{
		StringBuilder output = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			output.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return output.toString();
	}
}
