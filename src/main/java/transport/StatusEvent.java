/*
 * Immutable EventObject with two forms. A numeric code gives a non-fatal event without detail,
 * while a string detail gives a fatal event whose code is 0.
 */
package transport;

import java.util.EventObject;

/**
 * Status notification event.
 */
public final class StatusEvent extends EventObject {
	
	private final int code;
	private final boolean fatal;
	private final String message, detail;
	
	public StatusEvent(Object source, int statusCode, String statusMessage) {
		super(source);
		this.code = statusCode;
		this.message = statusMessage;
		this.fatal = false;
		this.detail = null;
	}

	public StatusEvent(Object source, String statusDetail, String statusMessage) {
		super(source);
		this.code = 0;
		this.message = statusMessage;
		this.fatal = true;
		this.detail = statusDetail;
	}
}
