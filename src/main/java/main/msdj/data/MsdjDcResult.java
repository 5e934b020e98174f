/*
 * Envelope of a category response: a MsdjDcBody payload plus a long checkDigit, a command string
 * and a sequenceID string, each with a plain getter and setter. body is null until set, so callers
 * must check it before reading categories.
 */
package main.msdj.data;

import java.io.Serializable;

public class MsdjDcResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private MsdjDcBody body;
	private long checkDigit;
	private String command;
	private String sequenceID;

	public MsdjDcBody getBody() {
		return body;
	}

	public void setBody(MsdjDcBody body) {
		this.body = body;
	}

	public long getCheckDigit() {
		return checkDigit;
	}

	public void setCheckDigit(long checkDigit) {
		this.checkDigit = checkDigit;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getSequenceID() {
		return sequenceID;
	}

	public void setSequenceID(String sequenceID) {
		this.sequenceID = sequenceID;
	}
}
