package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.TimerTask;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel that shows the debug information of the current connection,
 * refreshed every second
 */
public final class DebugInfoPanel extends BaseControl {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2020897794525013404L;

	/**
	 * The text area where the statistics are to be displayed
	 */
	public JTextArea textArea;

	/**
	 * Whether the close button should be visible
	 */
	private boolean showCloseButton;

	/**
	 * Whether the reconnect button should be visible
	 */
	private boolean showReconnectButton;

	/**
	 * Creates a new debugging statistics panel
	 * 
	 * @param name
	 *            passed on to the base control
	 * @param showClose
	 *            whether the close button should be rendered or not
	 * @param showReconnect
	 *            whether the reconnect button should be rendered or not
	 */
	public DebugInfoPanel(final String name,
			final boolean showClose,
			final boolean showReconnect) {
		super(name);

		this.showCloseButton = showClose;
		this.showReconnectButton = showReconnect;
		// initLayout2 reads showCloseButton and showReconnectButton through createButtonPanel, so
		// it must run after both flags are assigned.
		this.initLayout2();
	}

	/**
	 * Sets the textArea text property
	 * 
	 * @param contents
	 *            the text to make the text area display
	 */
	public final void setText(final String contents) {
		this.textArea.setText(contents);
	}

	/**
	 * Does nothing; the layout is built by the constructor
	 */
	@Override
	public final void initLayout() {
	}

	/**
	 * Constructs the debugging statistics panel
	 * 
	 */
	private void initLayout2() {
		this.setLayout(new BorderLayout());

		this.setPreferredSize(new Dimension(700, 325));

		// createTextPanel assigns textArea, which the refresh task writes to, so the text panel is
		// built before the task is scheduled below.
		this.add(this.createTextPanel(), BorderLayout.CENTER);
		this.add(this.createButtonPanel(), BorderLayout.SOUTH);

		/**
		 * This TimerTask refreshes the contents of the text area using the
		 * information provided by the current ISY connection
		 * <p/>
		 * Also appends a label that shows the time of the last update
		 */
		final TimerTask task = new TimerTask() {
			@Override
			public final void run() {

				// Before the runtime connects there is no client, and the text stays as it is.
				if (Main.client == null) {
					return;
				}
				final String stats = Main.client.connection
						.generateDebugInfo();

				// The timestamp is appended directly after the statistics text, so any separating
				// line break has to come from generateDebugInfo.
				setText(stats + "last updated:" + new Date().toString());
			}
		};

		// Repeats every 1000 ms until deactivate() calls cancelRepeating; nothing else here stops it.
		Services.getInstance().scheduleRepeating(task, 1000L);
	}

	/**
	 * Creates the panel displayed at the bottom of the debugging statistics
	 * panel. The close and reconnect buttons are only added when
	 * showCloseButton and showReconnectButton are set
	 * 
	 * @return the panel
	 */
	private JPanel createButtonPanel() {
		final JPanel buttonPanel;
		final JButton closeButton;
		final JButton reconnectButton;

		buttonPanel = createPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		// Unlike the panels from createPanel, the button bar paints its own background.
		buttonPanel.setOpaque(true);

		closeButton = new JButton("close");
		closeButton.addMouseListener(new MouseListener() {
			public final void mouseReleased(final MouseEvent e) {
			}

			public final void mousePressed(final MouseEvent e) {
				// Both buttons route the same event type 3 on mouse press, so only the source
				// component in e tells them apart.
				Services.getInstance().handle(
						new MouseInputEvent(e, 3));
			}

			public final void mouseExited(final MouseEvent e) {
			}

			public final void mouseEntered(final MouseEvent e) {
			}

			public final void mouseClicked(final MouseEvent e) {
			}
		});

		reconnectButton = new JButton("[Reconnect]");
		reconnectButton.addMouseListener(new MouseListener() {
			public final void mouseReleased(final MouseEvent e) {
			}

			public final void mousePressed(final MouseEvent e) {
				Services.getInstance().handle(
						new MouseInputEvent(e, 3));
			}

			public final void mouseExited(final MouseEvent e) {
			}

			public final void mouseEntered(final MouseEvent e) {
			}

			public final void mouseClicked(final MouseEvent e) {
			}
		});

		// Both buttons are always created with listeners, but only the enabled ones are added to
		// the panel.
		if (this.showCloseButton)
			buttonPanel.add(closeButton);
		if (this.showReconnectButton)
			buttonPanel.add(reconnectButton);

		return buttonPanel;
	}

	/**
	 * Creates the panel holding the scroll pane with the text area used to
	 * display the debugging statistics
	 * 
	 * @return the panel containing the text area
	 */
	private JPanel createTextPanel() {
		final JPanel contentPanel;

		contentPanel = createPanel();
		contentPanel.setLayout(new BorderLayout());

		this.textArea = new JTextArea();
		contentPanel.add(new JScrollPane(this.textArea), BorderLayout.CENTER);

		return contentPanel;
	}

	/**
	 * A convenience method for creating non-opaque panels
	 * 
	 * @return the panel
	 */
	private static JPanel createPanel() {
		final JPanel panel;

		panel = new JPanel();
		panel.setOpaque(false);

		return panel;
	}

	/**
	 * Does nothing; the contents are refreshed by the scheduled task
	 */
	@Override
	public final void refreshContent() {
	}

	/**
	 * Cancels the repeating refresh task when the screen leaves this panel
	 * 
	 */
	@Override
	public final void deactivate() {
		Services.getInstance().cancelRepeating();
	}
}
