package transport.errors;

import java.util.ArrayList;

/** The listeners a Notifier counts and iterates. */
public final class ErrorList extends ArrayList<Object> {
}
