/*
 * Builds and owns the fixed 800x480 screen: a background panel holding a top bar (home, back,
 * clock, connection status, exit), a middle area showing one folder at a time, and a bottom bar
 * (previous, next, folder name). setFolder swaps a folder into the middle area and calls refresh,
 * which sets the navigation buttons from the folder's kind and position. showOverlay and
 * refreshOverlay exchange all three bars for a screen saver and back. A timer on the shared
 * Services instance calls setBusy periodically to refresh the status widgets, and hidden corners
 * of the top bar trigger exit or a diagnostics folder.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import fenlavo.isydevice.widgets.IControl;
import fenlavo.isydevice.widgets.IDeviceScreen;
import fenlavo.isydevice.widgets.IFolder;

public final class MainScreen implements IDeviceScreen {

	/**
	 * Used only when Settings.borderlessWindow is set; otherwise frame is used, and getWindow
	 * chooses between them by that setting.
	 */
	private JWindow window = null;
	
	private JFrame frame = null;
	
	private ScreenSaver overlay = null;
	
	/**
	 * Root panel inside the content pane; it holds either the three bars or the screen saver.
	 */
	private IconPanel backgroundPanel = null;
	
	private LabeledPanel middlePanel = null;
	
	private LabeledPanel topPanel = null;
	
	private LabeledPanel bottomPanel = null;
	
	private WidgetFactory factory = null;
	
	private BaseWidget prevButton = null;

	private BaseWidget nextButton = null;

	private BaseWidget homeButton = null;

	private BaseWidget backButton = null;

	public BaseWidget exitButton = null;
	
	private CardFolderPanel currentFolder = null;

	private JLabel folderLabel = null;

	/**
	 * Every element must be a StatusWidget, because setBusy casts each one; createTopPanel adds
	 * the clock and status labels.
	 */
	public ArrayList statusWidgets = new ArrayList();

	private boolean layoutPending;
	
	/**
	 * Order matters. The window must exist before buildLayout, because getContentPane reads
	 * getWindow(). The factory is created after the layout so WidgetBuilder sees a built
	 * screen.
	 */
	public MainScreen() {
		// Type 1 yields a JWindow and type 2 a JFrame; the casts below depend on that mapping.
		WindowFactory wf = new WindowFactory();
		if (Settings.borderlessWindow) {		
			JWindow w = (JWindow) wf.createWindow(1);
			w.setSize(800, 480);
			setWindow(w);
		} else {
			JFrame f = (JFrame) wf.createWindow(2);
			f.setIconImage(UiResources.loadIcon("/res/icon32.png").getImage());
			f.setSize(800, 480);
			f.setTitle("interfaceGO NK8-PC");
			f.setAlwaysOnTop(false);
			f.setResizable(false);
			this.frame = f;
		}
		buildLayout();		
		factory = new WidgetFactory(new WidgetBuilder(this));
		TimerTask task = new TimerTask() {
			public final void run() {
				setBusy(false);
			}
		};
		// First run 25 s after construction, then every 59 s, on the Services daemon timer thread.
		Services.getInstance().timer.schedule(task, 25000, 59000);	
	}

	public final void setBusy(boolean b) {
		// Both modes refresh every status widget first; true then paints the background
		// synchronously, while false only queues a repaint of the whole window within 1 ms.
		for (int i = 0;i < statusWidgets.size();i++) {
			StatusWidget w = (StatusWidget) statusWidgets.get(i);
			w.refresh();
		}
		if (b) {			
			IconPanel p = this.backgroundPanel;
			p.paintImmediately(0, 0, p.getWidth(), p.getHeight());
		} else{
			getWindow().repaint(1);
		}
	}
	
	public final void refresh() {
		// The exit button follows the setting, which the dashboard's showExit sets.
		if (exitButton != null) {
			exitButton.setVisible(Settings.exitButtonEnabled);
		}
		// currentFolder must be set before refresh runs: a null folder fails both instanceof tests
		// and reaches getPreviousIndex.
		CardFolderPanel folder = currentFolder;
		if (folder instanceof StatusPanel) {
			prevButton.setVisible(false);
			nextButton.setVisible(false);
			backButton.setEnabled(false);
			homeButton.setEnabled(false);
		} else if (folder instanceof IControl) {
			prevButton.setVisible(false);
			nextButton.setVisible(false);
			backButton.setEnabled(true);			
		} else {
			// An index of -1 is taken as no neighbour in that direction, so that button is
			// disabled; e.g. on a first page with later pages, previous is off and next is on.
			if (folder.getPreviousIndex() == -1){
				prevButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
			}
			if (folder.getNextIndex() == -1){
				nextButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
			}
			// A node without a parent is the root, so back and home are disabled there; a folder
			// with no node keeps both enabled.
			if(folder.node != null && folder.node.parent == null){
				backButton.setEnabled(false);
				homeButton.setEnabled(false);
			} else {
				backButton.setEnabled(true);
				homeButton.setEnabled(true);
			}
		}
		// setFolder sets layoutPending, so the window is re-packed once after each folder switch.
		if (layoutPending){
			layoutPending = false;
			middlePanel.invalidate();
			getWindow().pack();
		}
	}	

	public final IFolder getFolder() {
		return currentFolder;
	}

	public final void setFolder(IFolder folder) {
		layoutPending = true;
		// Leaving a control folder deactivates it and restores the default background before the
		// new folder is taken.
		if (this.currentFolder != null && this.currentFolder instanceof IControl) {
			((IControl) this.currentFolder).deactivate();
			this.backgroundPanel.setIcon(UiResources.loadIcon("/res/background.png"));
		}
		// The argument must be a CardFolderPanel, or this cast fails.
		this.currentFolder = (CardFolderPanel) folder;
		if (folder instanceof IControl) {
			this.backgroundPanel.setIcon(UiResources.loadIcon("/res/background_ctrl.png"));			
			this.folderLabel.setVisible(true);
			this.folderLabel.setText(folder.getName());
		} else {
			// Non-control folders show the bottom bar and re-lay the label's parent so the new
			// name is sized and drawn.
			this.bottomPanel.setVisible(true);
			this.folderLabel.setVisible(true);
			this.folderLabel.setText(folder.getName());
			this.folderLabel.getParent().invalidate();
			this.folderLabel.getParent().repaint();
		}
		// The middle panel is hidden while its child is replaced and shown again afterwards; with
		// the setting on, the swap holds this object's monitor.
		if (Settings.synchronizedFolderSwitch) {
			synchronized (this) {
				this.middlePanel.setVisible(false);
				this.middlePanel.clearComponents();
				this.middlePanel.addWidget(folder);
				this.middlePanel.setVisible(true);
			}
		} else {
			this.middlePanel.setVisible(false);
			this.middlePanel.clearComponents();
			this.middlePanel.addWidget(folder);
			this.middlePanel.setVisible(true);
		}
		// refresh also performs the one pending pack flagged at the top of this method.
		refresh();
	}

	public final String toString() {
		// The text is only the window size, e.g. java.awt.Dimension[width=800,height=480].
		Window w = getWindow();
		StringBuffer buf = new StringBuffer();
		buf.append(w.getSize());
		return buf.toString();
	}

	private void buildLayout() {
		
		getWindow().setSize(800, 480);
		// The content pane is read through getWindow, so the window must already be set; it is a
		// JPanel in both modes, which the cast to JComponent needs.
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());
		((JComponent) content).setOpaque(false);
			
		this.backgroundPanel = createBackground();
		this.topPanel = createTopPanel();
		this.middlePanel = createMiddlePanel();
		this.bottomPanel = createFolderBar();	
			
		this.overlay = createOverlay(); 
		this.overlay.ensureLoaded();
				
		// The bars go into the background's BorderLayout as North, Center and South;
		// refreshOverlay uses addPanels to put them back.
		addPanels();
		
		content.add(this.backgroundPanel, "Center");		
	}

	private void addPanels() {
		this.backgroundPanel.add(this.topPanel, "North");
		this.backgroundPanel.add(this.middlePanel, "Center");
		this.backgroundPanel.add(this.bottomPanel, "South");		
	}

	private void removeOverlay() {
		this.backgroundPanel.remove(this.overlay);
	}
	
	/**
	 * Puts the screen saver in place of the three panels and starts it; refreshOverlay takes it
	 * away again. No-op while it is active.
	 */
	public final void showOverlay() {
		if (!this.overlay.active) {
			// removeAll takes out the three bars, so the overlay becomes the only child and fills
			// the center.
			this.backgroundPanel.removeAll();
			this.backgroundPanel.add(this.overlay, "Center");
			this.overlay.setActive(true);
			this.backgroundPanel.revalidate();
			this.backgroundPanel.repaint();
		}
	}

	public final void refreshOverlay() {
		if (this.overlay.active) {
			// Clearing active first lets showOverlay run again later; the bars return to their
			// original positions.
			this.overlay.setActive(false);
			removeOverlay();
			addPanels();
			this.backgroundPanel.repaint();
		}
	}

	private static IconPanel createBackground() {
		IconPanel p = new IconPanel();
		p.setIcon(UiResources.loadIcon("/res/background.png"));
		p.setLayout(new BorderLayout());
		return p;
	}

	private static ScreenSaver createOverlay() {
		return new ScreenSaver();
	}

	private LabeledPanel createMiddlePanel() {
		// The field is assigned here and again by buildLayout with the same object; the fixed
		// 800x306 size reserves the middle band for the folder.
		this.middlePanel = new LabeledPanel();
		CenteredFlowLayout layout = new CenteredFlowLayout(FlowLayout.CENTER, 0, 0);
		this.middlePanel.setLayout(layout);
		this.middlePanel.setOpaque(false);			
		this.middlePanel.setFixedSize(new Dimension(800, 306));
		this.middlePanel.label = "middlePanelX";
		return this.middlePanel;
	}

	private LabeledPanel createFolderBar() {

		LabeledPanel bar = new LabeledPanel();
		bar.setBorder(BorderFactory.createEmptyBorder(6, 5, 10, 5));
		bar.setFixedSize(new Dimension(800, 80));		
		bar.setLayout(new BorderLayout());
		bar.setOpaque(false);

		LabeledPanel leftSide = new LabeledPanel();
		leftSide.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		leftSide.setOpaque(false);
		Icon lfIcon = UiResources.loadIcon("/res/nav_page_lf_active.png");
		// The width is the nav icon width plus 20, leaving room for the FlowLayout's 10-pixel
		// gaps; e.g. a 64-pixel icon gives 84.
		leftSide.setFixedSize(new Dimension(lfIcon.getIconWidth() + 20, 60));

		LabeledPanel middle = new LabeledPanel();
		middle.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		middle.setOpaque(true);
		middle.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
		
		LabeledPanel rightSide = new LabeledPanel();
		rightSide.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
		rightSide.setOpaque(false);
		Icon rtIcon = UiResources.loadIcon("/res/nav_page_rt_active.png");
		rightSide.setFixedSize(new Dimension(rtIcon.getIconWidth() + 20, 60));

		bar.add(leftSide, "West");
		bar.add(middle, "Center");
		bar.add(rightSide, "East");
		
		// Both page buttons start disabled until refresh enables them for a folder.
		this.prevButton = new NavButton(1, "nav-prev", null);
		this.prevButton.setEnabled(false);
		leftSide.add(this.prevButton);

		this.nextButton = new NavButton(1, "nav-next", null);
		this.nextButton.setEnabled(false);
		rightSide.add(this.nextButton);

		// The label is 550 wide and takes its height from the right side's minimum size.
		this.folderLabel = new LabelWidget("", 550, rightSide.getMinimumSize().height);
		this.folderLabel.setFont(UiResources.getFont("current-folder-label"));
		this.folderLabel.setForeground(Color.WHITE);
		this.folderLabel.setVerticalAlignment(LabelWidget.TOP);
		this.folderLabel.setVerticalTextPosition(JLabel.TOP);
		
		middle.add(this.folderLabel);
		
		return bar;
	}

	private LabeledPanel createTopPanel() {
		
		LabeledPanel topBar = new LabeledPanel();
		topBar.setLayout(new BorderLayout());
		topBar.setOpaque(false);

		LabeledPanel leftSide = new LabeledPanel();
		leftSide.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		leftSide.setOpaque(false);
		leftSide.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

		LabeledPanel rightSide = new LabeledPanel();
		rightSide.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
		rightSide.setOpaque(false);
		Icon lfIcon = UiResources.loadIcon("/res/nav_page_lf_active.png");
		// The width is the left-page icon width plus 50, which covers the 30-pixel left and
		// 5-pixel right border.
		rightSide.setFixedSize(new Dimension(lfIcon.getIconWidth()+50, 60));
		rightSide.setBorder(BorderFactory.createEmptyBorder(10, 30, 0, 5));

		this.homeButton = new NavButton(1,	"nav-home", null);
		leftSide.add(this.homeButton);

		this.backButton = new NavButton(1, "nav-back", null);
		leftSide.add(this.backButton);

		LabeledPanel middle = new LabeledPanel();
		middle.setLayout(new FlowLayout(FlowLayout.RIGHT));
		middle.setOpaque(false);
		middle.setFixedSize(new Dimension(100, 60));
		middle.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		ClockLabel clockLabel = new ClockLabel("", 200, 25);
		clockLabel.setFont(UiResources.getFont("date-label"));		
		clockLabel.setForeground(Color.WHITE);
		clockLabel.setHorizontalAlignment(JLabel.RIGHT);
		clockLabel.setHorizontalTextPosition(JLabel.RIGHT);
		
		FixedSizeWidget statusLabel = new FixedSizeWidget(-1, "nav-status", null, 200, 25);
		statusLabel.setFont(UiResources.getFont("date-label"));

		statusLabel.setForeground(Colors.YELLOW);
		statusLabel.setHorizontalAlignment(JLabel.RIGHT);
		statusLabel.setText("OFFLINE");
		statusLabel.showConnectionStatus();
		
		middle.add(clockLabel);
		middle.add(statusLabel);
		
		// Registered so that setBusy refreshes both labels.
		statusWidgets.add(clockLabel);
		statusWidgets.add(statusLabel);

		BaseWidget exit = new NavButton(1, "nav-exit", null);
		this.exitButton = exit;
		rightSide.add(exit);
		
		topBar.add(leftSide, "West");
		topBar.add(rightSide, "East");
		topBar.add(middle, "Center");
		
		// refresh applies this setting again later, so the button follows later changes.
		if (!Settings.exitButtonEnabled) {
			exit.setVisible(false);
		}

		// hidden hot corners: top-right routes to the exit button, top-left opens a status/debug panel
		topBar.addMouseListener(new MouseListener(){
			public final void mouseReleased(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				System.out.println("CLICKED "+x+","+y);
				// Coordinates are relative to topBar; the exit corner is x 785 and up and y up to
				// 15, the last 15 pixels of an 800-wide bar.
				if (x >= 785) {
					if (y <= 15) {
						// The event is retargeted to the exit button; press routes with 0 and
						// release with 1, so the button sees a press-release pair.
						e.setSource(MainScreen.this.exitButton);
						MainScreen.this.exitButton.routeEvent(e, 1);
					}
				} 
				else if (x <= 15 && y <= 15) {
					if (Settings.cornerOpensStatus) {						
						MainScreen.this.setFolder(new StatusPanel("", 6));
					} else {
						DebugInfoPanel debugPanel = new DebugInfoPanel("", true, true);						
						// The panel then refreshes the text every second while there is a
						// client.
						if (Main.client != null && Main.client.connection != null) {
							debugPanel.setText(Main.client.connection.generateDebugInfo());
						} else {
							debugPanel.setText("No Client created yet.");
						}
						MainScreen.this.setFolder(debugPanel);
					}
				}
			}

			public final void mousePressed(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				// Only the exit corner reacts to presses.
				if (x >= 785) {
					if (y <= 15) {
						e.setSource(MainScreen.this.exitButton);
						MainScreen.this.exitButton.routeEvent(e, 0);
					}
				}
			}					
			public final void mouseExited(MouseEvent e) {				
			}
			public final void mouseEntered(MouseEvent e) {
			}
			public final void mouseClicked(MouseEvent e) {
			}
		});
		
		return topBar;
	}

	public final void dispose() {
		getWindow().dispose();
	}

	private Container getContentPane() {
		// Both accessors read Settings.borderlessWindow at call time, so it must keep its
		// constructor-time value or the cast and the returned window no longer match.
		if (Settings.borderlessWindow) {
			return ((JWindow)getWindow()).getContentPane();
		}
		return ((JFrame)getWindow()).getContentPane();
	}

	private void setWindow(JWindow window) {
		this.window = window;
		// A fresh JPanel becomes the content pane, which buildLayout makes non-opaque.
		this.window.setContentPane(new JPanel());
	}

	public final Window getWindow() {
		if (Settings.borderlessWindow) {
			return this.window;
		}
		return this.frame;
	}

	/**
	 * Returns the factory built in the constructor, typed as AbstractWidgetFactory.
	 */
	public final AbstractWidgetFactory getScreenModel() {
		return factory;
	}
}
