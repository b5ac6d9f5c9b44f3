/*
 * IOException subtype with an optional detail message and no cause.
 */
package transport;

import java.io.IOException;

public final class TransportException extends IOException {

	public TransportException() {
		super();
	}
	
	public TransportException(String detail) {
		super(detail);
	}
}
