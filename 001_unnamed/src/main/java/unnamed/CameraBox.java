package unnamed;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Camera control: the node's stream (its streamURL) in a frame drawn over a background image,
 * as still JPEGs polled by a RemoteImageView when its forceStill is "true", else as MJPEG. The
 * stream runs on its own thread from startStream until stopChanging.
 */
public final class CameraBox extends ChangerWidget {

	private static final long serialVersionUID = -6102836429104950615L;

	/**
	 * The view of the running stream, or null.
	 */
	public RunnableAction view = null;

	public CameraBox(final Node node, final ControlWidgetPanel owner) {
		super(node, owner);
		setIcon(UiResources.loadIcon("/res/ctrl-camera-box.png"));
		setSize(getIcon().getIconWidth(), getIcon().getIconHeight());
	}

	/**
	 * Starts showing the stream, centred in the box; a stream already running is stopped first. A
	 * camera without a stream URL shows nothing.
	 */
	public final void startStream() {
		stopChanging();
		String url = (String) getWidgetData().properties.get("streamURL");
		if (url == null) {
			return;
		}
		boolean still = "true".equalsIgnoreCase((String) getWidgetData().properties.get("forceStill"));
		this.view = CameraViewFactory.createControl(url, still ? 2 : 1);
		Component c = (Component) this.view;
		Dimension d = c.getPreferredSize();
		c.setBounds((getWidth() - d.width) / 2, (getHeight() - d.height) / 2, d.width, d.height);
		add(c);
		Thread t = new Thread(this.view, "Control: Camera");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * A CameraBox has no value changer: this stops its stream.
	 */
	@Override
	public final void stopChanging() {
		if (this.view != null) {
			this.view.perform();
			remove((Component) this.view);
			this.view = null;
		}
	}

	/**
	 * A camera has no value to change.
	 */
	@Override
	public final void adjustValue(final int incr) {
	}

	@Override
	public final void refreshState() {
		repaint();
	}
}
