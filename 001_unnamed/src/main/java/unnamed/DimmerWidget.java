package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Dimmer and scene control drawn over a background image: for a device its lamp (on or off) and
 * level in percent; Off and On buttons, and Dim and Bright for what dims. A scene or group shows
 * no lamp and no level, since it has no status of its own.
 */
public final class DimmerWidget extends ChangerWidget {

	private static final long serialVersionUID = -3650815932716263308L;

	/**
	 * Node that the widget shows and changes.
	 */
	public Node context = null;

	/**
	 * A device, whose lamp and level are shown; false for a scene or group.
	 */
	public boolean device;

	public JLabel lamp = null;
	public LabelWidget levelLabel = null;

	public DimmerWidget(final Node node, final ControlWidgetPanel owner, final boolean device, final boolean dimmable) {
		super(node, owner);
		this.context = node;
		this.device = device;
		layoutComponents(dimmable);
	}

	/**
	 * Every position derives from the background: the lamp and level centred at the top, the
	 * buttons (Dim and Bright only when dimmable) in a row 20 px above the bottom.
	 */
	private void layoutComponents(final boolean dimmable) {
		setIcon(UiResources.loadIcon(this.device ? "/res/ctrl-dimmer-bkg-device.png" : "/res/ctrl-dimmer-bkg-scene.png"));
		setSize(getIcon().getIconWidth(), getIcon().getIconHeight());
		SizedPanel buttons = new SizedPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));
		// off, on, dim, bright
		int[] ids = dimmable ? new int[] { 28, 27, 25, 26 } : new int[] { 28, 27 };
		for (int i = 0; i < ids.length; i++) {
			ControlButton b = new ControlButton(ids[i], "", this.context);
			b.parentPanel = this;
			if (ids[i] == 25 || ids[i] == 26) {
				b.addMouseListener(this.changeListener);
			}
			buttons.add(b);
		}
		buttons.setSize(getWidth(), buttons.getPreferredSize().height);
		buttons.setLocation(0, getHeight() - buttons.getHeight() - 20);
		add(buttons);
		if (this.device) {
			this.lamp = new JLabel(UiResources.loadIcon("/res/lamp-off.png"));
			this.lamp.setBounds((getWidth() - 96) / 2, 20, 96, 96);
			this.levelLabel = new LabelWidget("", 200, 40);
			this.levelLabel.setFont(UiResources.getFont("temperature-label-small"));
			this.levelLabel.setForeground(Colors.WHITE);
			this.levelLabel.setHorizontalAlignment(SwingConstants.CENTER);
			this.levelLabel.setBounds((getWidth() - 200) / 2, 120, 200, 40);
			add(this.lamp);
			add(this.levelLabel);
		}
	}

	/**
	 * Moves a device's level by incr, within 0 to 255, and shows it; the owner sends it when the
	 * button is let go. A scene's level is the controller's to set.
	 */
	@Override
	public final void adjustValue(final int incr) {
		if (this.device) {
			NumericField n = (NumericField) this.context;
			n.setValue(Math.max(0, Math.min(255, n.getValue() + incr)));
			refreshState();
		}
	}

	/**
	 * Shows a device's level: the lamp on above 0, and the level in percent of 255.
	 */
	@Override
	public final void refreshState() {
		if (this.device) {
			int level = ((NumericField) this.context).getValue();
			this.lamp.setIcon(UiResources.loadIcon(level > 0 ? "/res/lamp-on.png" : "/res/lamp-off.png"));
			this.levelLabel.setText(Math.round(level * 100 / 255.0f) + "%");
		}
		repaint();
	}
}
