/*
 * Builds an Insteon device panel with a top row of three cells (current state, a first preset and
 * a second preset) above a property area. Each preset cell and the property area is a CardLayout
 * holding one card for climate devices and one for all other devices. refresh chooses the card
 * from the selected node's type, and hides the presets and properties for device kinds that have
 * no on level or ramp rate. Widget edits return through widgetChanged as device requests, and
 * button clicks go through the inner LightActions. startSpecific must run before refresh, because
 * it creates the panels and card handlers that refresh uses.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.views.LocationView;
import com.telrenix.ui.widgets.UDComboBoxWidget;
import com.telrenix.ui.widgets.UDLabel;
import com.telrenix.ui.widgets.UDReportWidget;
import com.telrenix.ui.widgets.UDWidget;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InsteonLocationView extends LocationView {

	private static final long serialVersionUID = -2973060859282653595L;
	/**
	 * Created in the constructor so it already exists when startSpecific wires it into the Insteon
	 * buttons.
	 */
	private LightActions actions = null;
	/**
	 * Stays null when the device has no OL control, so widgetChanged and updateOnLevelAndRampRate
	 * both check for that.
	 */
	private InsteonOnLevelWidget ol = null;
	private InsteonRampRateWidget rr = null;
	private UDReportWidget statusWidget = null;
	/**
	 * Read-only labels in the top row. updateOnLevelAndRampRate fills them from the ol and rr
	 * widgets, not from their own controls.
	 */
	private UDLabel onLevelLabel = null;
	private UDLabel rampRateLabel = null;
	
	private JPanel	preset1Panel = null,
					preset2Panel = null,
					viewPanel = null;	
	/**
	 * Taken from viewPanel only after both cards are added. It stays null until startSpecific
	 * runs.
	 */
	private CardLayout viewHandler = null;
	private CardLayout preset1ViewHandler = null;
	private CardLayout preset2ViewHandler = null;	
	private JPanel topPanel = null;
	
	/**
	 * The same two card names are used in all three CardLayout panels, so one name selects the
	 * matching card in each of them.
	 */
	private static String INSTEON_CLIMATE_VIEW = "CLV";
	private static String INSTEON_OTHER_VIEW = "OV";

	public boolean addDefaultButtons() {
		return false;
	}

	/**
	 * Handles button actions, and treats a mouse press and release on a button as the start and
	 * end of a manual change.
	 */
	public class LightActions implements ActionListener, MouseListener {
		/** Generic actions
		 * @param event
		 */
		public void performAction(ActionEvent event) { 
			String cmd = event.getActionCommand();
			// Sent with no parameter. Unlike the dialog commands below, this branch does not check
			// selectedNode for null.
			if (cmd.equals("DON")  || cmd.equals("DFON") ) {
				device.submitRequest(cmd, null, selectedNode.id);
			} else if (cmd.equals("BUTG")) {
				if (selectedNode == null || selectedNode.device == null) {
					return;
				}
				UDNode node = selectedNode.device.getNode(selectedNode.id);
				if (node == null || !InsteonOps.isKeypadLinc(node)) {
					return;
				}
				// Only a KeypadLinc node gets the button group editor. Any other node type, or a
				// missing node, returns quietly.
				InsteonButtonGroups ibg = new InsteonButtonGroups(node, selectedNode.device, (char)1);
				ibg.setVisible(true);
			} else if (cmd.equals("BT")) {
				if (selectedNode == null || selectedNode.device == null) {
					return;
				}
				UDNode node = selectedNode.device.getNode(selectedNode.id);
				if (node == null || !InsteonOps.isKeypadLinc(node)) {
					return;
				}
				// The reply is cast to a String to build the dialog. A null reply, or a failure
				// while building the dialog, returns without showing anything.
				Object reply = device.sendDeviceSpecific("G_BT", selectedNode.id, null, (char)0, null);
				InsteonButtonToggleDialog btd = null;
				if (reply == null) {
					return;
				}
				try {
					btd = new InsteonButtonToggleDialog((String)reply, node);	
				} catch (Exception e) { return; }
				btd.setVisible(true);	
			} else if (cmd.equals("S_TV")) {
				// Chooses the dialog by node type. A node that is not an irrigation device, an
				// IOLinc or a motion sensor gets no dialog.
				UDNode node = selectedNode.device.getNode(selectedNode.id);
				if (node == null) {
					return;
				}
				if (InsteonOps.isIrrigationDevice(node)) {
					EZRainTimerDialog dl = new EZRainTimerDialog(device);
					dl.init(selectedNode.id);
				}
				else if (InsteonOps.isIOLinc(node)) {
					IOLincDurationDialog dl = new IOLincDurationDialog(device);
					dl.init(selectedNode.id);
				}
				else if (InsteonOps.isMotionSensor(node)) {
					// The motion sensor options dialog opens only after the user confirms with OK.
					// Cancel or closing the prompt returns with no request.
					int rc = JOptionPane.showConfirmDialog(GUISystem.getActiveFrame(),
							"<html><b>RemoteLinc/Motion Sensor needs to be put in communications mode to complete this operation!<br>"+
							"RemoteLinc: simultaneously press and hold the <font color=\"red\">Dim & Bright</font> buttons on the RemoteLinc for 10 seconds (or till RemoteLinc's light starts flashing)<br>"+
							"Motion Sensors: Click and hold the <font color=\"red\">Set</font> button for 5 seconds (or till light starts flashing) <br>"+
							"And then click <font color=\"red\">Ok</font></b></html>", 
							"Confirm", 
							JOptionPane.OK_CANCEL_OPTION);
					if (rc != JOptionPane.OK_OPTION) {
						return;
					}
					MotionSensorOptionsDialog dl = new MotionSensorOptionsDialog(device);
					dl.init(selectedNode.id);
				}
			} else if (cmd.equals("BLL")) {
				// KeypadLinc backlight dialog
				if (selectedNode == null || selectedNode.device == null) {
					return;
				}
				UDNode node = selectedNode.device.getNode(selectedNode.id);
				// Only a second-version KeypadLinc gets the backlight dialog. A failure while
				// building or refreshing it is printed and then dropped.
				if (node == null || !InsteonOps.isKeypadLincV2(node)) {
					return;
				}
				InsteonKPLBacklightDialog ibl = null;
				try {
					ibl = new InsteonKPLBacklightDialog();
					ibl.refresh(selectedNode.id);
					ibl.setVisible(true);
				} catch (Exception e) { 
					e.printStackTrace();
					return; 
				}
			} else {
				// everything else goes to the device
				device.submitRequest(event.getActionCommand(), null, selectedNode.id);
			}
		}

		public void actionPerformed(final ActionEvent event) {
			// The dialogs are built and shown on the event thread. Everything else runs on a new
			// thread so device requests don't hold up the Swing event thread.
			String cmd = event.getActionCommand();
			// These four commands open dialogs, so they run inline on the calling event thread.
			if (cmd.equals("BUTG") || cmd.equals("BT") || cmd.equals("S_TV") || cmd.equals("BLL")) {
				performAction(event);
				return;
			}
			// Each click starts its own thread, so successive requests are not guaranteed to reach
			// the device in click order.
			Thread thread = new Thread() {
				
				public void run() {					
					performAction(event);
				}
			};
			thread.start();
			
		}

		public void mouseClicked(MouseEvent event) {
			// do nothing
		}

		public void mouseEntered(MouseEvent event) {
			// do nothing
		}

		public void mouseExited(MouseEvent event) {
			// do nothing
		}

		/**
		 * Holding a button sends BMAN with that button's action command, and mouseReleased sends
		 * SMAN. Only JButton sources are acted on.
		 */
		public void mousePressed(MouseEvent event) {
			// start manual
			if (event.getSource() instanceof JButton) {
				JButton button = (JButton) event.getSource();
				device.submitRequest("BMAN", button.getActionCommand(), selectedNode.id);		
			}
		}

		public void mouseReleased(MouseEvent event) {
			// end manual
			if (event.getSource() instanceof JButton) {
				device.submitRequest("SMAN", null, selectedNode.id);				
			}
		}
		
	}

	/**
	 * Builds the layout in a fixed order. Each CardLayout handler is read back only after its
	 * cards are added, and the top row cells are each wrapped in a 1x1 grid panel so they fill
	 * their grid slot.
	 */
	public void startSpecific() {
		topPanel = new JPanel();
		topPanel.setBackground(GUISystem.BACKGROUND_COLOR);
		topPanel.setLayout(new GridLayout(1, 3));
		JPanel statusPanel = new JPanel();
		statusPanel.setBackground(GUISystem.BACKGROUND_COLOR);
		statusPanel.setLayout(new BorderLayout());
		statusPanel.setBorder(BorderFactory.createTitledBorder("Current State"));
		// Without an ST control, the titled status panel is added empty.
		UDControl c = device.controls.get("ST");
		if (c != null) {
			/* read only */
			statusWidget = new InsteonStatusWidget(c, true);
			statusWidget.getWidgetComponent().setForeground(InsteonGUI.INSTEON_LIGHT_COLOR);
			statusWidget.getWidgetComponent().setFont(GUISystem.UD_FONT);
			statusPanel.add(statusWidget.getComponent(), BorderLayout.CENTER);
			registerWidget(statusWidget);
		} 
		JPanel sbp = new JPanel();
		sbp.setLayout(new GridLayout(1,1));
		sbp.add(statusPanel);
		topPanel.add(sbp);
				
		preset1Panel = new JPanel();
		preset1Panel.setLayout(new CardLayout());
		// The other-device card is added first, so CardLayout shows it until refresh chooses a
		// card.
		makeOtherPreset1();
		makeClimatePreset1();
		preset1ViewHandler = (CardLayout)preset1Panel.getLayout();
		
		sbp = new JPanel();
		sbp.setLayout(new GridLayout(1,1));
		sbp.add(preset1Panel);
		topPanel.add(sbp);
		
		preset2Panel = new JPanel();
		preset2Panel.setLayout(new CardLayout());
		makeOtherPreset2();
		makeClimatePreset2();
		preset2ViewHandler = (CardLayout)preset2Panel.getLayout();
		
		sbp = new JPanel();
		sbp.setLayout(new GridLayout(1,1));
		sbp.add(preset2Panel);
		topPanel.add(sbp);				
		
		center.add(topPanel, BorderLayout.NORTH);				
		
		viewPanel = new JPanel();
		GUISystem.initComponent(viewPanel);
		viewPanel.setLayout(new CardLayout());		
		makeOtherView();
		makeClimateView();
		viewHandler = (CardLayout)viewPanel.getLayout();
		
		center.add(viewPanel, BorderLayout.CENTER);
		// Relies on actions already being set by the constructor.
		InsteonGUI.makeInsteonButtons(ops, actions, false);
	}
	

	
	/**
	 * Adds on level and ramp rate sliders only for the controls the device has. A device with
	 * neither gets an empty Properties card.
	 */
	private void makeOtherView() {
		
		JPanel otherPanel = new JPanel();
		GUISystem.initComponent(otherPanel);
		otherPanel.setLayout(new GridLayout(5, 1));
		otherPanel.setBorder(BorderFactory.createTitledBorder("Properties"));
		UDControl c = device.controls.get("OL");
		
		if (c != null) {
			ol = new InsteonOnLevelWidget(c, true);
			otherPanel.add(ol.getComponent());
			// The suffix is added to the widget's own label text after the component is placed.
			ol.setLabelText(ol.getLabelText() + " [Applied Locally]");
			registerWidget(ol);
		}
		
		
		c = device.controls.get("RR");
		if (c != null) {
			rr = new InsteonRampRateWidget(c, true);
			otherPanel.add(rr.getComponent());
			rr.setLabelText(rr.getLabelText() + " [Applied Locally]");
			registerWidget(rr);
		}
		
		viewPanel.add(INSTEON_OTHER_VIEW, otherPanel);		
		}
	
	private void makeClimateView() {
		JPanel climatePanel = new JPanel();
		GUISystem.initComponent(climatePanel);
		climatePanel.setLayout(new GridLayout(5, 1));
		climatePanel.setBorder(BorderFactory.createTitledBorder("Properties"));
		UDControl c = device.controls.get("CLISP");
		c = device.controls.get("CLIMD");
		if (c != null) {
			UDComboBoxWidget mode = new UDComboBoxWidget(c, true);
			climatePanel.add(mode.getComponent());
			registerWidget(mode);
		}
		
		// Mode and fan combo boxes are added only for the controls that exist. widgetChanged
		// forwards their edits by control name.
		c = device.controls.get("CLIFS");
		if (c != null) {
			UDComboBoxWidget fan = new UDComboBoxWidget(c, true);
			climatePanel.add(fan.getComponent());
			registerWidget(fan);
		}
		
		viewPanel.add(INSTEON_CLIMATE_VIEW, climatePanel);
	}	
	
	
	/**
	 * The label starts empty, and updateOnLevelAndRampRate fills it on refresh and on view
	 * updates.
	 */
	private void makeOtherPreset1() {		
		
		JPanel preset1 = new JPanel();
		GUISystem.initComponent(preset1);
		preset1.setLayout(new BorderLayout());
		onLevelLabel = new UDLabel("", SwingConstants.CENTER);
		
		preset1.add(onLevelLabel, BorderLayout.CENTER);
		preset1.setBorder(BorderFactory.createTitledBorder("On Level"));
		preset1Panel.add(INSTEON_OTHER_VIEW, preset1);
	}

	/**
	 * The climate card is added only when a CLISP control exists. Without it there is no card by
	 * that name, and CardLayout.show for that name leaves the current card in place.
	 */
	private void makeClimatePreset1() {		
		
		JPanel preset1 = new JPanel();
		preset1.setLayout(new BorderLayout());
		UDControl c = device.controls.get("CLISP");
		
		if (c != null) {
			InsteonStatusWidget setpointWidget = new InsteonStatusWidget(c, true);
			setpointWidget.getWidgetComponent().setForeground(InsteonGUI.INSTEON_LIGHT_COLOR);
			setpointWidget.getWidgetComponent().setFont(GUISystem.UD_FONT);
			preset1.setBorder(BorderFactory.createTitledBorder("Setpoint"));
			preset1.add(setpointWidget.getComponent(), BorderLayout.CENTER);
			registerWidget(setpointWidget);			
			preset1Panel.add(INSTEON_CLIMATE_VIEW, preset1);
		} 
	}

	
	private void makeOtherPreset2() {
		
		
		JPanel preset2 = new JPanel();
		GUISystem.initComponent(preset2);
		preset2.setLayout(new BorderLayout());
		rampRateLabel = new UDLabel("", SwingConstants.CENTER);
		preset2.add(rampRateLabel, BorderLayout.CENTER);
		preset2.setBorder(BorderFactory.createTitledBorder("Ramp Rate"));
		
		preset2Panel.add(INSTEON_OTHER_VIEW, preset2);		
	}
	
	/**
	 * Adds a humidity card only when a CLIHUM control exists, under the same card-name rule as
	 * makeClimatePreset1.
	 */
	private void makeClimatePreset2() {
		
		JPanel preset2 = new JPanel();
		preset2.setLayout(new BorderLayout());
		UDControl c = device.controls.get("CLIHUM");
		
		if (c != null) {
			InsteonHumidityWidget humidityWidget = new InsteonHumidityWidget(c, false);
			humidityWidget.getWidgetComponent().setForeground(InsteonGUI.INSTEON_LIGHT_COLOR);
			humidityWidget.getWidgetComponent().setFont(GUISystem.UD_FONT);;
			preset2.setBorder(BorderFactory.createTitledBorder("Humidity"));
			preset2.add(humidityWidget.getComponent(), BorderLayout.CENTER);
			registerWidget(humidityWidget);			
			preset2Panel.add(INSTEON_CLIMATE_VIEW, preset2);
		} 
		
		c = device.controls.get("CLISPC");
		InsteonStatusWidget setpointWidget;		
		if (c != null) {
			setpointWidget = new InsteonStatusWidget(c, false);
			registerWidget(setpointWidget);
		} 
		c = device.controls.get("CLISPH");
		if (c != null) {
			setpointWidget = new InsteonStatusWidget(c, false);
			registerWidget(setpointWidget);
		}
	
	}
	/**
	 * All three panels are made visible again, because an earlier refresh for a non-dimmable node
	 * may have hidden them.
	 */
	public void refreshClimateDevice(UDNode node) {
		viewPanel.setVisible(true);
		preset2Panel.setVisible(true);
		preset1Panel.setVisible(true); 
		
		viewHandler.show(viewPanel, INSTEON_CLIMATE_VIEW);
		preset1ViewHandler.show(preset1Panel, INSTEON_CLIMATE_VIEW);
		preset2ViewHandler.show(preset2Panel, INSTEON_CLIMATE_VIEW);	 
	}

	/**
	 * The base refresh runs first, then the buttons are set for the node type. A climate node
	 * switches cards and returns before any on level or ramp rate handling. Assumes selectedNode
	 * is set.
	 */
	public void refresh() {
		super.refresh();
		UDNode node = device.getNode(selectedNode.id);
		InsteonGUI.setApplicableButtons(ops, node);
		if (InsteonOps.isClimateControlDevice(node)) {
			refreshClimateDevice(node);
			return;
		}
		// The other-device cards are selected before the visibility check, so a node that later
		// has its panels hidden still has the right cards ready.
		preset1ViewHandler.show(preset1Panel, INSTEON_OTHER_VIEW);
		preset2ViewHandler.show(preset2Panel, INSTEON_OTHER_VIEW);
		viewHandler.show(viewPanel, INSTEON_OTHER_VIEW);
		
		// no on level / ramp rate for these devices, so don't show
		if (InsteonOps.isIOInput(node) 
				|| InsteonOps.isIrrigationDevice(node)
				|| !InsteonGUI.isDisplayable(node)
				|| InsteonOps.isSwitchedDevice(node)) {
			
			preset1Panel.setVisible(false);
			preset2Panel.setVisible(false);	
			viewPanel.setVisible(false);
			return;			
		}		
		// Shown again in case a previous node's refresh hid them.
		preset1Panel.setVisible(true);
		preset2Panel.setVisible(true);
		viewPanel.setVisible(true);
		updateOnLevelAndRampRate(node);
	}

	/**
	 * Reads each slider's current value, which the widget converts back to level form, and formats
	 * it through getLabelForValue as a percent. As a result the top labels mirror the sliders.
	 */
	private void updateOnLevelAndRampRate(UDNode node) {
		if (ol != null) {
			onLevelLabel.setText(GUISystem.getDisplayed(ol.getLabelForValue((String)ol.getValue(), node, (short) 0), false));
		}
		if (rr != null) {
			rampRateLabel.setText(GUISystem.getDisplayed(rr.getLabelForValue((String)rr.getValue(), node, (short) 0), false));
		}
	}

	/**
	 * The labels are refreshed only when the base view accepts the update. Otherwise false is
	 * passed back and nothing changes here.
	 */
	public boolean updateView(UDProxyDevice dev, UDControl control, Object value, UDNode node) {
		if (!super.updateView(dev, control, value, node)) {
			return false;
		}
		updateOnLevelAndRampRate(node);
		return true;		
	}

	/**
	 * The view keeps the proxy device that every request in this class is sent through.
	 */
	public InsteonLocationView(String name, UDProxyDevice device) {
		super(name);
		this.device = device;				
		actions = new LightActions();
	}

	
	/**
	 * For ol, a value of "0" sends DOF with no parameter, and any other value v sends DON v. In
	 * both cases OL is then sent with the same value, so a slider move turns the light on or off
	 * and also stores the level. A ramp rate change sends only RR, and widgets not matched here
	 * are ignored.
	 */
	public void widgetChanged(UDWidget widget) {
		if (widget == ol) {
			String val = (String)ol.getValue();
			String cmd = null, action=null;
			if (val.equals("0")) {
				cmd = "DOF";				
			} 
			else {
				cmd = "DON";
				action = val;																			
			}
			device.submitRequest(cmd, action, selectedNode.id);
			device.submitRequest("OL", val, selectedNode.id);
		}
		else if (widget == rr) {
			String val = (String)rr.getValue();
			device.submitRequest("RR", val, selectedNode.id);
		}
		else if (widget.control.name.equals("CLIFS") ||
				widget.control.name.equals("CLIMD") ||
				widget.control.name.equals("CLISP")) {
			// Climate combo edits are sent with the control's own name as the command and the
			// selected value as the parameter.
			device.submitRequest(widget.control.name, (String)widget.getValue(), selectedNode.id);
		}
	}

}
