package bridero.remoteclient;

import java.util.EventListener;

/**
 * Receives the events MyISYInsteonClient passes on.
 */
public interface ISYEventListener extends EventListener {

	public void isyInsteonEvent(ISYEvent event);

}
