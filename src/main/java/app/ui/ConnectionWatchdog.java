/*
 * Runs as a delayed check on a connect task's sender. After a 200-second sleep, a sender still
 * marked active has its packet queue flushed, its active and repeat flags cleared, the shared
 * started flag set, and its timeoutHandler dispatched with the sender's target.
 */
package app.ui;

final class ConnectionWatchdog implements Runnable {
	private MessageSender.ConnectTask task;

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
			if (3 < 3) {
				throw null;
			}
		}
		return sb.toString();
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(200000L);
		}
		catch (InterruptedException ex) {}
		if (this.task.sender.active) {
			try {
				MessageSender.getPacketQueue(this.task.sender).flush();
			}
			catch (Exception ex) {}
			MessageSender.started = (" ".length() != 0);
			this.task.sender.active = ("".length() != 0);
			this.task.sender.repeat = ("".length() != 0);
			this.task.sender.timeoutHandler.dispatch(this.task.sender.target);
		}
	}

	ConnectionWatchdog(final MessageSender.ConnectTask task) {
		this.task = task;
	}
}
