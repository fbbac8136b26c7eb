/*
 * A dialog that shows wrapped text in a bubble near the bottom of the screen, with optional busy
 * dots and up to three command callbacks. configure or setText wraps the text and sizes the
 * bubble, and open or show makes it MainCanvas.activeDialog. show also sets a deadline five
 * seconds ahead, which handleInput checks to close the dialog. open and configure reset the
 * deadline to -1, meaning no timeout.
 */
package app.ui;

public final class TimedTextMessage extends Dialog
{

	private int bubbleHeight;

	private String[] bubbleLines;

	/**
	 * Margin on each side of the bubble; the constructor changes it for narrow or wide screens.
	 */
	private int indent = 35;

	public boolean busy;

	/**
	 * -1 means no timeout; any other value is the millisecond time after which handleInput closes
	 * the dialog.
	 */
	private long showUntil = -1;

	public final void setText(String text)
	{
		// The wrap width leaves the margin on both sides plus 20; for example, viewWidth 240 with
		// indent 35 gives 240-(70+20)=150.
		bubbleLines = BitmapFont.dialogFont.wrapText(text, MainCanvas.viewWidth - ((this.indent << 1) + 20));
		// The height is at least 80; from five lines on it becomes lines times font height plus
		// 20, so five lines at height 16 give 100.
		this.bubbleHeight = 80;
		if (this.bubbleLines.length >= 5)
			this.bubbleHeight = this.bubbleLines.length * BitmapFont.dialogFont.getHeight() + 20;
	}

	@Override
	public final void paint(ScaledGraphics g)
	{
		g.setClip(0, 0, MainCanvas.viewWidth, MainCanvas.viewHeight);
		if ( !StartScreen.visible)
		{
			// The bubble's bottom edge sits 38 pixels above the bottom of the view.
			int y = MainCanvas.viewHeight - this.bubbleHeight - 38;
			int n = MainCanvas.viewWidth - (this.indent << 1);
			FrameRenderer.drawBox(this.indent, y, n, this.bubbleHeight, g);
			// vertically centre the text block inside the bubble
			y += (this.bubbleHeight - this.bubbleLines.length * BitmapFont.dialogFont.getHeight()) / 2 - 2;
			if (this.busy)
			{
				// When busy, the text moves down 8 pixels and the dots are drawn 12 pixels above
				// it.
				y += 8;
				MainCanvas.drawBusyDots(MainCanvas.centerX, y - 12, g);
			}
			for (n = 0; n < this.bubbleLines.length; ++n)
			{
				BitmapFont.smallFont.drawText(g, this.bubbleLines[n], MainCanvas.centerX, y, 2);
				y += BitmapFont.dialogFont.getHeight();
			}

			// The parent's paint runs after the bubble and text, so whatever it draws lies on top.
			super.paint(g);
		}
	}

	public TimedTextMessage()
	{
		// Widths up to 176 get a margin of 10 and widths over 320 get 80; widths in between keep
		// 35.
		if (MainCanvas.viewWidth <= 176)
		{
			this.indent = 10;
		}
		if (MainCanvas.viewWidth > 320)
			this.indent = 80;
	}

	public final void open()
	{
		MainCanvas.activeDialog = this;
		this.showUntil = -1;
	}

	public final void configure(String text, Callback left, Callback center, Callback right)
	{
		this.bubbleLines = BitmapFont.dialogFont.wrapText(text, MainCanvas.viewWidth - ((this.indent << 1) + 20));
		this.leftCommand = left;
		this.centerCommand = center;
		this.rightCommand = right;
		this.bubbleHeight = 80;
		if (this.bubbleLines.length >= 5)
			this.bubbleHeight = this.bubbleLines.length * BitmapFont.dialogFont.getHeight() + 20;
		// On pointer devices, each non-null callback is placed 50 pixels above the bottom: left
		// ends 5 pixels left of centre, right starts 5 pixels right of centre, and centre starts
		// 35 pixels left of centre.
		if (MainCanvas.hasPointer)
		{
			if (left != null)
			{
				this.leftCommand.x = MainCanvas.viewWidth / 2 - BaseView.softKeyWidth - 5;
				this.leftCommand.y = MainCanvas.viewHeight - 50;
			}
			if (right != null)
			{
				this.rightCommand.x = MainCanvas.viewWidth / 2 + 5;
				this.rightCommand.y = MainCanvas.viewHeight - 50;
			}
			if (center != null)
			{
				this.centerCommand.x = MainCanvas.viewWidth / 2 - 35;
				this.centerCommand.y = MainCanvas.viewHeight - 50;
			}
		}
		this.busy = false;
		this.showUntil = -1;
	}

	@Override
	public final void handleInput()
	{
		super.handleInput();
		// The timeout is checked only after the parent has handled input.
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
		// configure resets showUntil to -1, so the deadline has to be set after this call.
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
