/*
 * Wraps one packet: a type byte plus either a growable output stream for building outgoing data or
 * an input stream over received bytes. The constructor chosen decides which stream exists, and the
 * getter for the other one returns null.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketBuffer {

	public byte type;

	private ByteArrayOutputStream bytes;

	private DataOutputStream output;

	private DataInputStream input;

	public PacketBuffer(byte type) {
		this.type = type;
		this.bytes = new ByteArrayOutputStream();
		this.output = new DataOutputStream(this.bytes);
	}

	public PacketBuffer(byte type, byte[] data) {
		this.type = type;
		this.input = new DataInputStream(new ByteArrayInputStream(data));
	}

	public final DataOutputStream getOutput() {
		return this.output;
	}

	public final DataInputStream getInput() {
		return this.input;
	}

	/**
	 * Returns a new copy of everything written so far; null for a buffer built from received data.
	 */
	public final byte[] getBytes() {
		if (this.bytes == null) {
			return null;
		}
		return this.bytes.toByteArray();
	}

	/**
	 * Closes whichever streams exist; an IO failure is printed, not thrown.
	 */
	public final void close() {
		try {
			if (this.output != null) {
				this.output.close();
			}
			if (this.input != null) {
				this.input.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
