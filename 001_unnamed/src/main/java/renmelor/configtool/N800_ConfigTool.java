/*
 * Starts and runs a Swing configuration editor. startApp fixes the config folder, asks once for
 * agreement to the usage terms (remembered by a marker file), and shows a login dialog that is
 * seeded from lastused.properties and saved back to it. It then builds the frame: menus, a side
 * column with the component list and a widget palette, a document preview and two property panels.
 * A ConfigController is created before the panels that take it, handles the file commands, is
 * registered with Services and connects last. relayout resizes the side column on every frame
 * resize, and exits go through a save prompt.
 */
package renmelor.configtool;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

import unnamed.AboutPanel;
import unnamed.AlertStatusBar;
import unnamed.AppConstants;
import unnamed.CameraDragWidget;
import unnamed.CenteredFlowLayout;
import unnamed.CommandWidget;
import unnamed.ComponentListPanel;
import unnamed.ConfigController;
import unnamed.Config;
import unnamed.DashboardPanel;
import unnamed.DefaultPanel;
import unnamed.SceneButtonWidget;
import unnamed.DeviceButtonWidget;
import unnamed.DimmerButtonWidget;
import unnamed.EnergyWidget;
import unnamed.FolderWidget;
import unnamed.FramedPanel;
import unnamed.IoWidgetButton;
import unnamed.Log;
import unnamed.LoginDialog;
import unnamed.PropertiesPanel;
import unnamed.ResourceCache;
import unnamed.SecurityArmedButton;
import unnamed.Services;
import unnamed.ThermostatWidget;
import unnamed.UiResources;
import unnamed.UsageAgreementPanel;
import unnamed.WidgetPalette;

public class N800_ConfigTool {

	/**
	 * Component list in the side column; it is built with the controller, so it exists only after
	 * startApp has created the controller.
	 */
	public ComponentListPanel deviceTree;
	/**
	 * Static so the anonymous listeners and static helpers share the one frame; null until
	 * startApp creates it.
	 */
	public static JFrame mainFrame;
	public PropertiesPanel widgetPropertiesPanel;
	public PropertiesPanel folderPropertiesPanel;
	public WidgetPalette palette;
	public DashboardPanel document;
	public AlertStatusBar statusBar;
	public ConfigController controller;
	
	/**
	 * Connection settings, null until startApp copies them from the login dialog; a null or empty
	 * host is what makes startApp show that dialog.
	 */
	public String host;
	public String user;
	public String uuid;
	public String mode;
	public String password;
	
	/**
	 * Same panel as the side column built in startApp; relayout resizes it, so relayout needs
	 * startApp to have run.
	 */
	public DefaultPanel sidePanel;
	
	/**
	 * Folder for the accept marker and lastused.properties; it stays null until initConfigDir
	 * runs, so every file helper here must run after it.
	 */
	public static File configDir = null;

	/**
	 * Prefers ~/Documents/interfaceGO and falls back to ~/My Documents/interfaceGO, made with the
	 * folders above it when missing.
	 */
	public static void initConfigDir() {
		
		String userhome = System.getProperty("user.home");
		File home = new File(userhome);
		File documents = null;
		documents = new File(home, "Documents");
		
		if (documents.exists() && documents.isDirectory())
		{
			File dir = new File(documents, "interfaceGO");
			// Documents already exists on this branch, so mkdir only has to create the last
			// folder.
			if (!dir.exists()) {
				dir.mkdir();
			}
			configDir = dir;
			return;
		}
		
		
		File my_documents = new File(home, "My Documents");
		File dir = new File(my_documents, "interfaceGO");
		// mkdirs also creates My Documents when that folder is absent.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		configDir = dir;
		return;
		
		
	}

	/**
	 * Hiding the modal agreement dialog lets startApp resume after its setVisible(true) call and
	 * read termsAccepted; on acceptance the marker is also written so the dialog is not shown
	 * again.
	 */
	public final void handleAgreementResult(boolean accept) {
		termsAccepted = accept;
		agreementDialog.setVisible(false);
		agreementDialog.dispose();
		if (accept)
			writeAcceptFile();
	}

	public JDialog agreementDialog;

	/**
	 * Starts true, and startApp sets it false only when no accept marker exists; if the dialog
	 * closes without handleAgreementResult(true), it stays false and startApp exits.
	 */
	public static boolean termsAccepted = true;

	/**
	 * Only the file's existence matters; createNewFile leaves an existing file as it is, so
	 * repeated calls do not fail, and an IOException is logged rather than thrown.
	 */
	public static void writeAcceptFile() {
		File f = new File(configDir, "config.accept");
		try {
			f.createNewFile();
		} catch (IOException e) {
			Log.log("Error creating term file. "+e.toString());
		}
	}
	
	/**
	 * Blanks pass in the caller's own Properties object, so the object passed in no longer holds
	 * the password afterwards; write errors are logged and the method returns normally.
	 */
	public static void saveLastUsed(Properties props){
		// the password is never stored
		props.setProperty("pass", "");
		//Store in config file.
		File f = new File(configDir, "lastused.properties");
		try{
			FileWriter w = new FileWriter(f);
			try{
				props.store(w, "");
			}finally{
				w.close();
			}
		}catch(Exception ex){
			Log.log("Error reading last-used file. "+ ex.toString());
		}
	}
	
	/**
	 * Never returns null: an existing file is read into a new Properties, and on a read error the
	 * method logs and returns whatever was loaded so far.
	 */
	public static Properties loadLastUsed(){
		Properties props = null;
		File f = new File(configDir, "lastused.properties");
		if(f.exists()){
			props = new Properties();
			try{
			FileReader r = new FileReader(f);
			try{
				props.load(r);
			}finally{
				r.close();
			}
			}catch(Exception ex){
				Log.log("Error reading last-used file. "+ ex.toString());
			}	
		}else{
			// First run: defaults with mode upnp and every other field empty are written out, so
			// the next run takes the read branch.
			props = new Properties();
			props.setProperty("mode", "upnp");
			props.setProperty("user", "");
			props.setProperty("pass", "");
			props.setProperty("host", "");
			props.setProperty("uuid", "");
			try{
				f.createNewFile();
				FileWriter w = new FileWriter(f);
				try{
					props.store(w, "");
				}finally{
					w.close();
				}
			}catch(Exception ex){
				Log.log("Error reading last-used file. "+ ex.toString());
			}
			
		}
		return props;
	}
	
	/**
	 * Only existence is checked, so an empty marker file counts as acceptance.
	 */
	public static boolean hasAcceptedTerms() {
		File f = new File(configDir, "config.accept");
		if (f.exists())
			return true;
		return false;
	}

	/**
	 * Order matters here: initConfigDir must come before the marker and last-used checks, and each
	 * modal dialog blocks this method until it is closed.
	 */
	public final void startApp() {
		try {

			Log.log("Starting Application VERSION=" + AppConstants.version);
			initConfigDir();
			
			
			
			ResourceCache.getInstance();
			// The frame is created before the dialogs so it can own them; it is only shown near
			// the end.
			mainFrame = new JFrame("interfaceGO NK8 Config Utility");
			if (!hasAcceptedTerms()) {
				termsAccepted = false;

				final UsageAgreementPanel agreement = new UsageAgreementPanel(
						this);
				agreementDialog = new JDialog(mainFrame, "InterfaceGO-NK8 Usage Agreement");
				agreementDialog.setModal(true);
				agreementDialog.setLayout(new BorderLayout());

				agreementDialog.add(agreement, BorderLayout.CENTER);
				agreementDialog.pack();
				agreementDialog.setLocation(300, 300);
				// Modal, so this call blocks until the dialog is hidden, for example by
				// handleAgreementResult.
				agreementDialog.setVisible(true);
			}
			// Also false-free when the marker already existed, since termsAccepted then keeps its
			// true default.
			if (!termsAccepted) {
				Log.log("User Declined Terms. Will exit.");
				System.exit(0);
			}
						
			// When run from main, host is still null here, so the login dialog is shown on every
			// start.
			if(host == null || host.equals("")){
				//mode, user, pass, host, uuid	
				final LoginDialog loginDialog = new LoginDialog(mainFrame);
				
				loginDialog.setModal(true);
				loginDialog.pack();
				loginDialog.setLocation(300, 300);
				// setSize after pack replaces the packed size with a fixed 500 by 300.
				loginDialog.setSize(500, 300);
				
				// settings must be assigned before loadSettings, which fills the dialog from them.
				loginDialog.settings = loadLastUsed();
				loginDialog.loadSettings();
				
				
				//Exits the application when the login dialog is closed without confirming.
				loginDialog.addWindowListener(new WindowListener(){
					public final void windowActivated(WindowEvent e) {
						
					}

					public final void windowClosed(WindowEvent e) {
						
					}

					// Closing the dialog without confirmation ends the process; a confirmed close
					// falls through so startApp continues.
					public final void windowClosing(WindowEvent e) {
						System.out.println(e);
						if(!loginDialog.confirmed){
							System.exit(0);
						}
						
					};

					public final void windowDeactivated(WindowEvent e) {
						
					}

					public final void windowDeiconified(WindowEvent e) {
						
					}

					public final void windowIconified(WindowEvent e) {
						
					}

					public final void windowOpened(WindowEvent e) {
						
					}
					
				});
				
				// Blocks until the dialog is hidden; everything after this reads the user's
				// entries.
				loginDialog.setVisible(true);
				
				
				
				// saveSettings runs before saveLastUsed, which writes loginDialog.settings to disk
				// with pass blanked.
				loginDialog.saveSettings();
			
				
				
				saveLastUsed(loginDialog.settings);
				
				// The fields come from the dialog getters, not from the saved Properties whose
				// pass was just blanked.
				this.host = loginDialog.getHost();
				this.user = loginDialog.getUser();
				this.password = loginDialog.getPassword();
				this.uuid = loginDialog.getUuid();
				this.mode = loginDialog.getMode();
	
			}

			// add MenuBar
			MenuBar menuBar = new MenuBar();
			Menu fileMenu = new Menu("File");
			Menu helpMenu = new Menu("Help");
			MenuItem newMenuItem = new MenuItem("New");
			// The menu actions only forward to the controller, which is assigned further down
			// before the frame becomes visible.
			newMenuItem.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					controller.newDocument();
				}
			});
			MenuItem loadMenuItem = new MenuItem("Load");
			loadMenuItem.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					controller.openFile();

				}
			});
			MenuItem saveMenuItem = new MenuItem("Save");
			saveMenuItem.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					controller.saveFile();
				}
			});
			MenuItem saveAsMenuItem = new MenuItem("Save As");
			saveAsMenuItem.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					controller.saveAs();

				}
			});
			MenuItem exitMenuItem = new MenuItem("Exit");
			exitMenuItem.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					// showConfirmDialog returns 0 for Yes (save, then exit) and 1 for No (exit
					// without saving); Cancel (2) or closing the prompt (-1) leaves the app
					// running.
					int opt = JOptionPane.showConfirmDialog(mainFrame,
							"Save before exiting?");
					if (opt == 0) {
						controller.saveFile();
						exitApp();
					} else if (opt == 1) {
						exitApp();
					}
				}
			});

			MenuItem aboutMenuItem = new MenuItem("About");
			aboutMenuItem.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent e) {
					final JDialog dialog = new JDialog(mainFrame);
					dialog.setLayout(new BorderLayout());
					dialog.add(new AboutPanel(), BorderLayout.CENTER);
					dialog.setModal(true);
					dialog.pack();
					dialog.setLocation(300, 300);
					dialog.setVisible(true);
				}
			});

			fileMenu.add(newMenuItem);
			fileMenu.add(loadMenuItem);
			fileMenu.add(saveMenuItem);
			fileMenu.add(saveAsMenuItem);
			fileMenu.add(exitMenuItem);

			helpMenu.add(aboutMenuItem);
			menuBar.add(fileMenu);
			menuBar.add(helpMenu);
			mainFrame.setMenuBar(menuBar);

			// start main application
			JPopupMenu popup = new JPopupMenu();
			popup.add(new JMenuItem("delete"));
			mainFrame.getContentPane().add(popup);

			DefaultPanel viewArea = new DefaultPanel();
			viewArea.setLayout(new BorderLayout());
			DefaultPanel treeView = new DefaultPanel();

			treeView.setLayout(new BorderLayout());
			// The side column starts navWidth wide; relayout later replaces this width.
			treeView.preferredSize = new Dimension(AppConstants.navWidth, AppConstants.displayHeight);
			sidePanel = treeView;
			DefaultPanel viewPanel = new DefaultPanel();
			viewPanel.setLayout(new BorderLayout());
			viewPanel.preferredSize = new Dimension(AppConstants.displayWidth, AppConstants.rowHeight);
			// Created before the panels below because ComponentListPanel and the status bar take
			// it.
			controller = new ConfigController(this);

			document = new DashboardPanel();

			widgetPropertiesPanel = new PropertiesPanel("Widget Properties");
			folderPropertiesPanel = new PropertiesPanel("Folder Properties");

			palette = new WidgetPalette();

			deviceTree = new ComponentListPanel(controller);

			DefaultPanel previewAreaHack = new DefaultPanel();
			previewAreaHack.setLayout(new CenteredFlowLayout(1, 0, 0));

			previewAreaHack.add(new FramedPanel(document));

			// folders
			FolderWidget gridFolder = new FolderWidget();

			// Each of the ten palette templates gets setPaletteItem(true) before
			// palette.addWidget; a new widget type needs both steps.
			gridFolder.setPaletteItem(true);

			DeviceButtonWidget gridDeviceButton = new DeviceButtonWidget();

			gridDeviceButton.setPaletteItem(true);

			DimmerButtonWidget gridDimmer = new DimmerButtonWidget();

			gridDimmer.setPaletteItem(true);

			SceneButtonWidget gridDevGroup = new SceneButtonWidget();

			gridDevGroup.setPaletteItem(true);

			CommandWidget gridCommand = new CommandWidget();

			gridCommand.setPaletteItem(true);

			ThermostatWidget gridThermo = new ThermostatWidget();

			gridThermo.setPaletteItem(true);

			IoWidgetButton gridIoButton = new IoWidgetButton();

			gridIoButton.setPaletteItem(true);

			SecurityArmedButton gridSecurityArmedButton = new SecurityArmedButton();

			gridSecurityArmedButton.setPaletteItem(true);

			CameraDragWidget gridCameraButton = new CameraDragWidget();

			gridCameraButton.setPaletteItem(true);

			EnergyWidget gridCostButton = new EnergyWidget();

			gridCostButton.setPaletteItem(true);

			palette.addWidget(gridFolder);

			palette.addWidget(gridDeviceButton);

			palette.addWidget(gridDimmer);

			palette.addWidget(gridDevGroup);

			palette.addWidget(gridCommand);

			palette.addWidget(gridThermo);

			palette.addWidget(gridIoButton);

			palette.addWidget(gridSecurityArmedButton);

			palette.addWidget(gridCameraButton);

			palette.addWidget(gridCostButton);

			// Widget properties sit on the east and folder properties on the west of the strip
			// below the preview.
			viewPanel.add(widgetPropertiesPanel, BorderLayout.EAST);
			viewPanel.add(folderPropertiesPanel, BorderLayout.WEST);

			viewArea.add(previewAreaHack, BorderLayout.CENTER);
			viewArea.add(viewPanel, BorderLayout.SOUTH);

			DefaultPanel content = new DefaultPanel();
			content.setLayout(new BorderLayout());

			mainFrame.setLayout(new BorderLayout());
			mainFrame.add(content, BorderLayout.CENTER);

			content.add(viewArea, BorderLayout.CENTER);
			// The side column is the WEST part of content, so its preferred width sets how much
			// room is left for the view area in the centre.
			content.add(treeView, BorderLayout.WEST);

			treeView.add(deviceTree, BorderLayout.CENTER);
			treeView.add(palette, BorderLayout.SOUTH);

			mainFrame.addWindowListener(new WindowListener() {
				public final void windowActivated(WindowEvent e) {

				}

				public final void windowClosed(WindowEvent e) {

				}

				// Same prompt as the Exit item; with DO_NOTHING_ON_CLOSE set below, choosing
				// Cancel keeps the window open.
				public final void windowClosing(WindowEvent e) {
					int opt = JOptionPane.showConfirmDialog(mainFrame,
							"Save before exiting?");
					if (opt == 0) {
						controller.saveFile();
						exitApp();
					} else if (opt == 1) {
						exitApp();
					}
				}

				public final void windowDeactivated(WindowEvent e) {

				}

				public final void windowDeiconified(WindowEvent e) {

				}

				public final void windowIconified(WindowEvent e) {

				}

				public final void windowOpened(WindowEvent e) {

				}
			});

			// init runs once the layout is built, and document.controller is set only after it.
			controller.init();

			document.controller = controller;

			statusBar = new AlertStatusBar(controller);

			content.add(statusBar, BorderLayout.NORTH);

			// Services gets the same controller as both its listener and its handler.
			Services.getInstance().listener = controller;
			Services.getInstance().handler = controller;
			mainFrame.setLocation(10, 10);
			mainFrame.setSize(AppConstants.screenWidth, AppConstants.screenHeight);
			final Image iconImage = UiResources
					.loadIcon("/cres/config_icon32.png").getImage();

			mainFrame.setIconImage(iconImage);
			mainFrame.setVisible(true);
			// The JFrame default would hide the frame on close whatever the prompt's answer; with
			// this setting the windowClosing handler above decides instead.
			mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			
			// Every resize reruns relayout, so the side column takes the width the content area
			// does not need.
			mainFrame.addComponentListener(new ComponentAdapter(){
				@Override
				public void componentResized(ComponentEvent e){
					relayout();
				}
			});

			// Connects only after the frame is visible and all listeners are in place.
			controller.connect();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	

	/**
	 * Side width is the frame width minus AppConstants.contentWidth: for a 1280-pixel frame and a
	 * contentWidth of 1000 it becomes 280, and the current height is kept. A frame narrower than
	 * contentWidth gives a negative width.
	 */
	public final void relayout() {
		//Parent Width - ContentWidth
		
		int parentWidth = mainFrame.getSize().width;
		int contentWidth = AppConstants.contentWidth;
		
		int newWidthForSide = parentWidth - contentWidth;
		Dimension sideSize = sidePanel.getSize();
		int sideHeight = sideSize.height;
		
		sidePanel.preferredSize = new Dimension(newWidthForSide, sideHeight);
		
		sidePanel.setVisible(false);
		sidePanel.setVisible(true);
		
		
		// validate re-runs the parent's BorderLayout so the new side width takes effect; the frame
		// is then invalidated and repainted.
		sidePanel.getParent().validate();
		
		mainFrame.getContentPane().invalidate();
		mainFrame.invalidate();
		
		
		
		mainFrame.repaint();
	}

	/**
	 * Exits at once without saving, so callers prompt before calling it.
	 */
	public static void exitApp() {
		System.exit(0);				
	}

	/**
	 * Builds the tool with no host set, so startApp always goes through the login dialog.
	 */
	public static void main(String[] args) {
		new N800_ConfigTool().startApp();
	}
}
