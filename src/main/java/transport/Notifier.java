/*
 * Notifier tags status events with the source passed at construction. notifyError builds a
 * non-fatal StatusEvent from a numeric code. notifyWarning uses the String-detail constructor,
 * which marks its event fatal. Each then loops over errors.
 */
package transport;

import java.io.Serializable;
import transport.errors.ErrorList;

public final class Notifier implements Serializable {

	private final ErrorList errors;
	private final Object source;
	
	public Notifier(Object source) {
		this.errors = new ErrorList();
		this.source = source;
	}

	public final int getErrorCount() {
		return errors.size();
	}
	
	public final void notifyError(int errorCode, String errorMessage) {
		StatusEvent e = new StatusEvent(source, errorCode, errorMessage);
		for (Object o : errors) {
			
		}
	}

	public final void notifyWarning(String messageCode, String messageDetail) {
		StatusEvent e = new StatusEvent(source, messageCode, messageDetail);
		for (Object o : errors) {

		}
	}
}
