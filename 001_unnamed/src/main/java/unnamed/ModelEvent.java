/*
 * Event raised by a NodeModel that can carry a node; its type indexes EVENT_NAMES to build the log
 * text.
 */
package unnamed;

public final class ModelEvent extends AppEvent {

	public static String[] EVENT_NAMES = {
		"node-added",
		"model-refreshed",
		"value-changed"
	};

	public Node node = null;

	public ModelEvent(NodeModel model, int eventType) {
		super(model);
		setType(eventType);
	}

	/**
	 *
	 * @return a log-friendly representation of this object
	 */
	@Override
	public final String toString() {
		// getType() must be 0, 1 or 2 here; any other value makes the lookup throw
		// ArrayIndexOutOfBoundsException.
		return "ISYModelEvent[type="
				+ EVENT_NAMES[getType()]
				+ " node=" + node + "]";
	}
}
