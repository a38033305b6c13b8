package bridero.remoteclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import unnamed.DelayedCommand;
import unnamed.TaskManager;

public class ISYN800ClientWrapperTest {
	private final BlockingQueue<ISYEvent> changes = new LinkedBlockingQueue<ISYEvent>();

	/** A wrapper whose listener keeps the model changes its own client reports. */
	private ISYN800ClientWrapper connect(String password) {
		ISYN800ClientWrapper w = new ISYN800ClientWrapper(null, "admin", password);
		w.listener = e -> {
			if (e.getCode() == 1 && e.getSource() == w.isy) {
				changes.add(e);
			}
		};
		w.start();
		return w;
	}

	/** A queued command reaches the controller and its status change comes back as event 1. */
	@Test
	public void commandComesBackAsModelChange() throws Exception {
		ISYN800ClientWrapper w = connect("admin");
		assertEquals(101, w.connection.getStatusCode());
		changes.clear();
		TaskManager.getInstance().enqueue(new DelayedCommand(w, new ISYCommand("DON", "128", "12 A0 2 1")), false);
		ISYEvent e = changes.poll(5, TimeUnit.SECONDS);
		assertNotNull(e);
		assertEquals("ST", e.getControl().name);
		assertEquals("128", e.getValue());
		assertEquals("12 A0 2 1", e.getNode().address);
	}

	/** With a wrong password the session stays unauthenticated and gets no events. */
	@Test
	public void wrongPasswordGetsNothing() {
		ISYN800ClientWrapper w = connect("wrong");
		assertFalse(w.isy.getDevice().isAuthenticated);
		assertEquals(102, w.connection.getStatusCode());
		w.processCommand(new ISYCommand("DFON", null, "12 A0 1 1"));
		assertEquals(0, changes.size());
	}
}
