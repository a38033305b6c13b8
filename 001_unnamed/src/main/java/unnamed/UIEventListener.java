package unnamed;

import java.util.EventListener;

/**
 * Marker interface for UI event listeners.
 */
public interface UIEventListener extends EventListener {
}
