/*
 * Builds a status screen with a 700 by 325 preferred size whose content is chosen once, in the
 * constructor, by an integer mode. The modes give progress messages while connecting, an about
 * screen with memory figures, license screens, an error notice or a log view. The constructor
 * stores the mode and then calls buildLayout, which picks the panel factories. The factories read
 * the mode and message fields, so message is set before createProgressPanel runs. Presses on the
 * about screen, the footer button and the Close button all go to Services as a MouseInputEvent
 * with the same code.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * The StatusPanel is a panel which shows various status and helper content to the User. In each mode the
 * StatusPanel shows a different content.
 */
public final class StatusPanel extends BaseControl {

	public static boolean shown = false;
	
	private static final long serialVersionUID = 582308623104966816L;

	/**
	 * Fixed for the life of the panel and read by buildLayout and createCloseRow. A value that
	 * buildLayout does not test adds no content, leaving an empty panel at the preferred size.
	 */
	private int mode;
	
	/**
	 * Text that createProgressPanel puts under the logo, so every branch that builds a progress
	 * panel sets it before the call; createMessagePanel does not read it.
	 */
	private String message;
	
	/**
	 * Created only by createLogPanel, that is only in mode 4; in every other mode it stays null,
	 * so outside code writing to it must check for null.
	 */
	public JTextArea logArea = null;
	
	/**
	 * Constructor.
	 * 
	 */
	public StatusPanel(String id, int mode) {
		
		super(id);
		// Must be stored before buildLayout, since every branch there and createCloseRow read it.
		this.mode = mode;
		
		buildLayout();
	}
	
	/**
	 * Left empty; the layout is built once by buildLayout from the constructor instead.
	 */
	@Override
	public final void initLayout() {
		
	}
	
	/**
	 * <p>
	 * Builds the current layout using various create UI methods.
	 * </p>
	 * 
	 */
	private void buildLayout()
	{
		this.setLayout(new BorderLayout());

		this.setPreferredSize(new Dimension(700, 325));
		
		// Modes 1, 2, 21, 22, 23 and 5 differ only in their message; for example mode 22 shows the
		// logo over "Authenticating...".
		if (mode == 1) 
		{
			message = "Please wait, connecting...";
			this.add(createProgressPanel(), BorderLayout.CENTER);
			
		} else if (mode == 21) 
		{
			message = "Controller found...";
			this.add(createProgressPanel(), BorderLayout.CENTER);
			
		} else if (mode == 22) 
		{
			message = "Authenticating...";
			this.add(createProgressPanel(), BorderLayout.CENTER);

		} else if (mode == 23) 
		{
			message = "Controller updating devices...";
			this.add(createProgressPanel(), BorderLayout.CENTER);
			
		} else if (mode == 6) 
		{
			this.add(createAboutPanel(), BorderLayout.CENTER);
			
		} else if (mode == 5)
		{
			message = "Can't find configuration file: nk8.xml";
			this.add(createProgressPanel(), BorderLayout.CENTER);

		} else if (mode == 7)
		{
			// Modes 7 and 8 add a footer holding a ControlButton below the license content.
			message = "";
			this.add(createLicenseErrorPanel(), BorderLayout.CENTER);
			this.add(this.createFooterPanel(), BorderLayout.SOUTH);
			
		} else if (mode == 8)
		{
			message = "";
			this.add(createLicensePanel(), BorderLayout.CENTER);
			this.add(this.createFooterPanel(), BorderLayout.SOUTH);
			
		} else if (mode == 2)
		{
			message = "Please wait, connecting...";
			this.add(createProgressPanel(), BorderLayout.CENTER);
			
		} else if (mode == 3)
		{
			// Mode 3 adds a raised bevel border, the black "Message" header, the progress panel
			// carrying this text, and a close row. Mode 4 below uses the same frame with the log
			// area in the centre.
			message = "Couldn't communicate with automation controller. Please check.";
			this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			this.add(createMessagePanel(), BorderLayout.NORTH);
			this.add(createCloseRow(), BorderLayout.SOUTH);
			this.add(createProgressPanel(), BorderLayout.CENTER);
			
		} else if (mode == 4)
		{
			message = "";
			this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			this.add(createMessagePanel(), BorderLayout.NORTH);
			this.add(createCloseRow(), BorderLayout.SOUTH);
			this.add(createLogPanel(), BorderLayout.CENTER);
		}
		
	}

	/**
	 * <p>
	 * Returns the log panel.
	 * </p>
	 * 
	 * @return the logPanel
	 */
	private JPanel createLogPanel() {

		JPanel logPanel = this.newPanel();
		logPanel.setLayout(new BorderLayout());
		
		// Kept in the field so other code can write to it; the JScrollPane lets long logs scroll
		// inside the panel.
		logArea = new JTextArea();
		
		JScrollPane scroller = new JScrollPane(logArea);
		
		logPanel.add(scroller, BorderLayout.CENTER);
		return logPanel;
	}

	/**
	 * <p>
	 * Creates the Progress Panel.
	 * </p>
	 * 
	 * @return the progress panel
	 */
	private JPanel createProgressPanel() {
		
		JPanel upperPanel = this.newPanel();
		upperPanel.setLayout(new CenteredFlowLayout(
				FlowLayout.CENTER, 0, 0));

		JPanel progressPanel = this.newPanel();
		// Two equal rows: the logo above and the message below.
		progressPanel.setLayout(new GridLayout(2, 1));
		
		JLabel logo = new JLabel("");
		logo.setIcon(UiResources.loadIcon("/res/logo.png"));
		
		FixedWidthLabel messageLabel = new FixedWidthLabel(695);

		messageLabel.setForeground(Colors.WHITE);
		messageLabel.setFont(UiResources.getFont("default-control-label"));
		messageLabel.setHorizontalAlignment(0);
		messageLabel.setLineAlignment(0);
		// Reads the message field, which is why buildLayout assigns it before calling this method.
		messageLabel.setText(message);
		
		JPanel logoPanel = this.newPanel();
		logoPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		JPanel messagePanel = this.newPanel();
		messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		logoPanel.add(logo);
		messagePanel.add(messageLabel);
		
		progressPanel.add(logoPanel);
		progressPanel.add(messagePanel);
		
		upperPanel.add(progressPanel);
		
		return upperPanel;
	}

	/**
	 * <p>
	 * Creates the About panel with memory status and a reconnect link.
	 * </p>
	 */
	private JPanel createAboutPanel()
	{
		// clean up before doing anything memory sensitive
		Runtime.getRuntime().gc();
		
		JPanel upperPanel = this.newPanel();
		upperPanel.setLayout(new CenteredFlowLayout(
				FlowLayout.CENTER, 0, 0));

		JPanel progressPanel = this.newPanel();
		
		JLabel logo = new JLabel("");
		logo.setIcon(UiResources.loadIcon("/res/logo.png"));
		
		FixedWidthLabel infoLabel = new FixedWidthLabel(695);

		infoLabel.setForeground(Colors.WHITE);
		infoLabel.setFont(UiResources.getFont("font-about-label"));
		infoLabel.setHorizontalAlignment(0);
		infoLabel.setLineAlignment(0);
		infoLabel.clickable = false;
		
		int freeMem, total, max;

		// Each figure is divided by 1000 twice and cast to int; for example 268,435,456 bytes
		// becomes 268. Used is total minus free, so total 256 and free 100 show used:156.
		freeMem = (int) (StorageManager.getFreeMemory() / 1000 / 1000);
		total = (int) (StorageManager.getTotalMemory() / 1000 / 1000);
		max = (int) (StorageManager.getMaxMemory() / 1000 / 1000);

		String status = 
			"Memory free:" + freeMem + "MB" + 
			"   total:" + total + "MB" + 
			"   used:" + (total - freeMem) + "MB" + 
			"   (max:" + max + "Mb)\n"; 
		
		String mesg = status + BuildInfo.buildAndCopyright;

		infoLabel.setText(mesg);
		
		JPanel logoPanel = this.newPanel();
		logoPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		JPanel messagePanel = this.newPanel();
		messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		logoPanel.add(logo);
		messagePanel.add(infoLabel);
		
		FixedWidthLabel reconnectLabel = new FixedWidthLabel(695);

		reconnectLabel.setForeground(Colors.BLUE);
		reconnectLabel.setFont(UiResources.getFont("font-about-label"));
		reconnectLabel.setHorizontalAlignment(0);
		reconnectLabel.setLineAlignment(0);
		// Only this reconnect text is marked clickable; infoLabel and emptyLabel are not.
		reconnectLabel.clickable = true;
		
		String mesg1 = "[Reconnect]";

		reconnectLabel.setText(mesg1);

		JPanel flowPanel1 = this.newPanel();
		flowPanel1.setLayout(new FlowLayout(FlowLayout.CENTER));

		flowPanel1.add(reconnectLabel);

		FixedWidthLabel emptyLabel = new FixedWidthLabel(695);

		emptyLabel.setForeground(Colors.PURE_WHITE);
		emptyLabel.setFont(UiResources.getFont("font-about-label"));
		emptyLabel.setHorizontalAlignment(0);
		emptyLabel.setLineAlignment(0);
		emptyLabel.clickable = false;
		
		String mesg2 = ""; 
		
		// This empty label fills a row beneath the reconnect link.
		emptyLabel.setText(mesg2);

		JPanel flowPanel2 = this.newPanel();
		flowPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));

		flowPanel2.add(emptyLabel);

		// BoxLayout stacks the four rows vertically at their own heights, unlike the two equal
		// GridLayout rows of the progress panel.
		progressPanel.setLayout(new BoxLayout(
				progressPanel, BoxLayout.Y_AXIS));
		
		progressPanel.add(logoPanel);
		progressPanel.add(messagePanel);
		progressPanel.add(flowPanel1);
		progressPanel.add(flowPanel2);
		
		upperPanel.add(progressPanel);

		// This listener is attached to the StatusPanel itself, and only when the about panel is
		// built. In mode 6 a press on the panel, the info label or the reconnect label raises the
		// same event. Only mousePressed acts; releases and clicks are ignored.
		this.addMouseListener(new MouseListener() 
		{
			public final void mouseReleased(MouseEvent e) {}
			public final void mousePressed(MouseEvent e) 
			{
				Services.getInstance().handle(new MouseInputEvent(e, 3));
			}
			public final void mouseExited(MouseEvent e) {}
			public final void mouseEntered(MouseEvent e) {}
			public final void mouseClicked(MouseEvent e) {}
		});
		
		infoLabel.addMouseListener(new MouseListener() 
		{
			public final void mouseReleased(MouseEvent e) {}
			public final void mousePressed(MouseEvent e) 
			{
				Services.getInstance().handle(new MouseInputEvent(e, 3));
			}
			public final void mouseExited(MouseEvent e) {}
			public final void mouseEntered(MouseEvent e) {}
			public final void mouseClicked(MouseEvent e) {}
		});

		reconnectLabel.addMouseListener(new MouseListener() 
		{
			public final void mouseReleased(MouseEvent e) {}
			public final void mousePressed(MouseEvent e) 
			{
				Services.getInstance().handle(new MouseInputEvent(e, 3));
			}
			public final void mouseExited(MouseEvent e) {}
			public final void mouseEntered(MouseEvent e) {}
			public final void mouseClicked(MouseEvent e) {}
		});
		return upperPanel;
	}
	
	/**
	 * <p>
	 * Creates the panel shown on a license error.
	 * </p>
	 */
	private JPanel createLicenseErrorPanel()
	{
		JPanel upperPanel = this.newPanel();
		upperPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		upperPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));

		JPanel progressPanel = this.newPanel();
		 progressPanel.setLayout(new GridLayout(2, 1));
		
		JLabel logo = new JLabel("");
		logo.setIcon(UiResources.loadIcon("/res/logo.png"));
		
		FixedWidthLabel cn = new FixedWidthLabel(-1);

		cn.setForeground(Colors.WHITE);
		cn.setFont(UiResources.getFont("font-about-label"));
		cn.setHorizontalAlignment(0);
		cn.setLineAlignment(0);
		cn.clickable = false;
		
		// Colons are stripped before display, so "AB:CD:12" appears as "ABCD12"; replaceAll is
		// called directly, so the first entry must not be null.
		String activationNum = RecentStringList.getInstance().getFirst();
		StringBuffer sb = new StringBuffer();
		
		sb.append("LICENSE ERROR \u2013 please contact support\n");
		sb.append("www.vendor.example\n");
		sb.append("Activation Code: " + activationNum.replaceAll(":", ""));
		
		
		cn.setText(sb.toString());
		
		JPanel logoPanel = this.newPanel();
		logoPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		JPanel messagePanel = this.newPanel();
		messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		logoPanel.add(logo);
		messagePanel.add(cn);
		
		progressPanel.add(logoPanel);
		progressPanel.add(messagePanel);
		
		upperPanel.add(progressPanel);
		
		// Building this panel sets the global license flag as a side effect, so constructing a
		// mode 7 StatusPanel marks the license invalid whether or not it is ever shown.
		Config.licenseInvalid = true;
		
		return upperPanel;
	}
	
	/**
	 * <p>
	 * Creates the panel showing the license text.
	 * </p>
	 */
	private JPanel createLicensePanel()
	{
		JPanel upperPanel = this.newPanel();
		upperPanel.setLayout(new FlowLayout(
				FlowLayout.CENTER, 0, 0));
		upperPanel.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));

		JPanel progressPanel = this.newPanel();
		progressPanel.setLayout(new BorderLayout());
		
		JLabel logo = new JLabel("");
		logo.setIcon(UiResources.loadIcon("/res/logo.png"));
		
		FixedWidthLabel cn = new FixedWidthLabel(-1);

		cn.setForeground(Colors.WHITE);
		cn.setFont(UiResources.getFont("font-about-label"));
		cn.setHorizontalAlignment(0);
		cn.setLineAlignment(0);
		cn.clickable = false;
		
		byte b[] = ResourceCache2.getInstance().getBytes( "/res/nk8pc-lic.txt");
		// new String(b) decodes the bytes with the platform default charset.
		String licenseTxt = new String(b);

		cn.setText(licenseTxt);
		
		JPanel logoPanel = this.newPanel();
		logoPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		JPanel messagePanel = this.newPanel();
		messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		logoPanel.add(logo);
		messagePanel.add(cn);
		
		// BorderLayout gives the logo its natural height at the top and lets the license text take
		// the rest.
		progressPanel.add(logoPanel, BorderLayout.NORTH);
		progressPanel.add(messagePanel, BorderLayout.CENTER);
		
		upperPanel.add(progressPanel);
		
		return upperPanel;
	}
	
	/**
	 * <p>
	 * Creates a small white label.
	 * </p>
	 * 
	 * @return the label
	 */
	private static JLabel createSmallLabel(String text) {

		JLabel lb = new JLabel(text);
		lb.setForeground(Colors.WHITE);
		lb.setFont(UiResources.getFont("ctrl-label-small"));
		
		return lb;
	}
	
	private JPanel createFooterPanel()
	{
		JPanel footer = this.newPanel();
		footer.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		ControlButton ok = new ControlButton(
				51, "", null);
		
		footer.add(ok);

		// The footer button's press is routed to Services like the other listeners in this class.
		ok.addMouseListener(new MouseListener() 
		{
			public final void mouseReleased(MouseEvent e) {}
			public final void mousePressed(MouseEvent e) 
			{
				Services.getInstance().handle(new MouseInputEvent(e, 3));
			}
			public final void mouseExited(MouseEvent e) {}
			public final void mouseEntered(MouseEvent e) {}
			public final void mouseClicked(MouseEvent e) {}
		});
		
		return footer;
	}
	
	/**
	 * <p>
	 * Creates the row holding the close button.
	 * </p>
	 * 
	 * @return the close row
	 */
	private JPanel createCloseRow() {

		JPanel closePanel = this.newPanel();
		closePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		ControlButton close = new ControlButton(
				50, "", null);
		
		// Both buttons are built on every call, but only one is added: the plain Close JButton in
		// mode 4 and ControlButton 50 otherwise. The press listener below is attached to the
		// JButton alone.
		JButton qButton = new JButton("Close");
		
		qButton.addMouseListener(new MouseListener() 
		{
			public final void mouseReleased(MouseEvent e) {}
			public final void mousePressed(MouseEvent e) 
			{
				Services.getInstance().handle(new MouseInputEvent(e, 3));
			}
			public final void mouseExited(MouseEvent e) {}
			public final void mouseEntered(MouseEvent e) {}
			public final void mouseClicked(MouseEvent e) {}
		});
		
		if (mode == 4)
		{
			closePanel.add(qButton);
			
		} else
		{
			closePanel.add(close);
		}

		return closePanel;
	}
	
	/**
	 * 
	 * @return the message header panel
	 */
	private JPanel createMessagePanel() {

		JPanel topPanel = this.newPanel();
		topPanel.setBackground(Color.BLACK); 
		
		JLabel msgHeader = createSmallLabel("Message");
		topPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		topPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		// Needed because newPanel makes panels non-opaque; without it the black background set
		// above would not be painted.
		topPanel.setOpaque(true);

		topPanel.add(msgHeader);

		return topPanel;
	}
	
	/**
	 * <p>
	 * Override: A StatusPane does nothing really.
	 * </p>
	 */
	@Override
	public final void refreshContent()
	{
	
	}

	private static JPanel newPanel()
	{
		JPanel p = new JPanel();
		// Non-opaque so the StatusPanel's own background shows through every nested panel.
		p.setOpaque(false);
		
		return p;
	}

	/**
	 * Does nothing; the content is fixed once the constructor has run.
	 */
	public final void reset() {}
}
