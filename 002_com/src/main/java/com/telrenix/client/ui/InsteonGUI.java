/*
 * Builds the command buttons for the Insteon views, shows or hides them per device, and holds
 * shared overview-grid settings and cached icons. makeInsteonButtons fills a panel with buttons
 * whose action commands name device controls. setApplicableButtons, or setClimateControlButtons
 * for climate devices, later walks that panel and sets each button's visibility by matching its
 * action command, so the command strings in all three methods must agree. Icons are loaded into
 * static fields on first request and dropped by cleanUp, after which the next getter loads them
 * again.
 */
package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonOps;
import com.telrenix.common.grid.OverviewGrid;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class InsteonGUI {
	/**
	 * Each icon stays null until its getter first loads it, and goes back to null after cleanUp.
	 */
	private static ImageIcon sceneIcon = null;
	private static ImageIcon irrigationIcon = null;
	private static ImageIcon climateIcon = null;
	private static ImageIcon ioInputIcon = null;
	private static ImageIcon motionSensorIcon = null;
	private static ImageIcon ioOutputIcon = null;

	/**
	 * The listener must implement both ActionListener and MouseListener, or one of the casts below
	 * throws ClassCastException. When isGroup is true, the setpoint, button-group, toggle, options
	 * and LED buttons are left out, so the panel gets 6 buttons instead of 12.
	 */
	public static void makeInsteonButtons(JPanel container, Object listener, boolean isGroup) {
		/* setup buttons */
		ActionListener actions = (ActionListener) listener;
		MouseListener mousel = (MouseListener) listener;

		JButton b;

		b = GUISystem.createButton("On", "DON");
		b.addActionListener(actions);
		container.add(b);

		b = GUISystem.createButton("Fast On", "DFON");
		b.addActionListener(actions);
		container.add(b);

		b = GUISystem.createButton("Off", "DOF");
		b.addActionListener(actions);
		container.add(b);

		b = GUISystem.createButton("Fast Off", "DFOF");
		b.addActionListener(actions);
		container.add(b);

		if (!isGroup) {
			b = GUISystem.createButton("Setpoint Up 1\u00B0", "BRT");
			b.addActionListener(actions);
			container.add(b);

			b = GUISystem.createButton("Setpoint Down 1\u00B0", "DIM");
			b.addActionListener(actions);
			container.add(b);
		}
		// Brighten and Dim (commands "1" and "0") take the mouse listener instead of an action
		// listener, so that press and release can be handled as separate events.
		b = GUISystem.createButton("Brighten", "1");
		b.addMouseListener(mousel);
		container.add(b);

		b = GUISystem.createButton("Dim", "0");
		b.addMouseListener(mousel);
		container.add(b);

		if (!isGroup) {
			b = GUISystem.createButton("Mutually Exclusive Buttons", "BUTG");
			b.addActionListener(actions);
			container.add(b);

			b = GUISystem.createButton("Buttons Toggle Mode", "BT");
			b.addActionListener(actions);
			container.add(b);

			b = GUISystem.createButton("Set Options", "S_TV" );
			b.addActionListener( actions );
			container.add( b );

			b = GUISystem.createButton("LED Brightness", "BLL");
			b.addActionListener(actions);
			container.add(b);
		}
	}

	/**
	 * Hides every button whose command is in this list and shows all other buttons. On a panel
	 * from makeInsteonButtons this leaves only the two setpoint buttons (BRT, DIM) visible.
	 * Components that are not buttons are left as they are.
	 */
	public static void setClimateControlButtons(Container ops) {
		Component[] c = ops.getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof JButton) {
				if (((JButton) c[i]).getActionCommand().equals("DON")
						|| ((JButton) c[i]).getActionCommand().equals("DOF")
						|| ((JButton) c[i]).getActionCommand().equals("DFON")
						|| ((JButton) c[i]).getActionCommand().equals("DFOF")
						|| ((JButton) c[i]).getActionCommand().equals("1")
						|| ((JButton) c[i]).getActionCommand().equals("0")
						|| ((JButton) c[i]).getActionCommand().equals("BUTG")
						|| ((JButton) c[i]).getActionCommand().equals("BT")
						|| ((JButton) c[i]).getActionCommand().equals("S_TV")
						|| ((JButton) c[i]).getActionCommand().equals("BLL")) {
					((JButton) c[i]).setVisible(false);
				} 
				else {
					((JButton) c[i]).setVisible(true);
				}
			}
		}
	}

	/**
	 * Climate devices are handled entirely by setClimateControlButtons. For all other nodes BRT
	 * and DIM are hidden, and each other known command gets its visibility from the node type.
	 * Buttons with commands not listed here keep their current visibility.
	 */
	public static void setApplicableButtons(Container ops, UDNode node) {
		if (InsteonOps.isClimateControlDevice(node)) {
			setClimateControlButtons(ops);
			return;
		}

		// check if this device is just an on off device like a
		// relay or a irrigation device
		Component[] c = ops.getComponents();
		// Nodes that are not displayable, or are IO inputs, lose even On and Off. For example, a
		// motion sensor fails isDisplayable, so DON, DOF, DFON, DFOF, "0" and "1" are all hidden,
		// while S_TV stays visible for it.
		boolean isNothing = !isDisplayable(node) || InsteonOps.isIOInput(node);

		// Switched and irrigation devices keep plain On and Off but lose the fast and level
		// buttons. isNothing is folded in so that nodes without On/Off also lose these buttons.
		boolean isOnOffOnly = InsteonOps.isSwitchedDevice(node)
		|| InsteonOps.isIrrigationDevice(node)
		|| isNothing;

		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof JButton) {
				if (((JButton) c[i]).getActionCommand().equals("BRT")
						|| ((JButton) c[i]).getActionCommand().equals("DIM")) {
					((JButton) c[i]).setVisible(false);
				} 
				else if(((JButton) c[i]).getActionCommand().equals("0")
						|| ((JButton) c[i]).getActionCommand().equals("1")
						|| ((JButton) c[i]).getActionCommand().equals("DFON")
						|| ((JButton) c[i]).getActionCommand().equals("DFOF")) {
					((JButton) c[i]).setVisible(!isOnOffOnly);
				} else if (((JButton) c[i]).getActionCommand()
						.equals("DON")
						|| ((JButton) c[i]).getActionCommand().equals(
								"DOF")) {
					((JButton) c[i]).setVisible(!isNothing);
				} else if (((JButton) c[i]).getActionCommand().equals("BUTG")) {
					((JButton) c[i]).setVisible(InsteonOps
							.isKeypadLinc(node)
							&& !InsteonOps.isKPLTimer(node));
				}				
				else if (((JButton) c[i]).getActionCommand().equals("BT")) {
					((JButton) c[i]).setVisible(InsteonOps.isKeypadLinc(node)
							&& !InsteonOps.isKPLTimer(node));
				} 
				else if (((JButton) c[i]).getActionCommand().equals("S_TV")) {
					((JButton) c[i]).setVisible(InsteonOps
							.isIrrigationDevice(node)
							|| InsteonOps.isIOLinc(node)
							|| InsteonOps.isMotionSensor(node));
				}
				else if (((JButton) c[i]).getActionCommand().equals("BLL")) {
					((JButton) c[i]).setVisible(InsteonOps.isKeypadLincV2(node)
							&& !InsteonOps.isKPLTimer(node));
				}
			} 
		}
	}

	public static final Color  INSTEON_LIGHT_COLOR = Color.RED; 
	public static final Font   INSTEON_MASTER_CONTROLLER_FONT = new Font("Sans Serif", Font.BOLD | Font.ITALIC, 12);
	/**
	 * The OVERVIEW_*_COLUMN indexes below and the widths in setupOverviewGrid refer to rows of
	 * this array by position. Reordering the array means updating both.
	 */
	public static final String[][] overviewColumns = { { "Name", "Name" },
		{ "Current State", "ST" }, { "Address", "Address" },
		{ "Type", "Type" } };
	public static short OVERVIEW_NODE_NAME_COLUMN = 0;
	public static short OVERVIEW_STATUS_COLUMN = 1;
	public static short OVERVIEW_NODE_ADDRESS_COLUMN = 2;		
	public static short OVERVIEW_DEVICE_TYPE_COLUMN = 3;
	public static final String  PROGRAM_NAME = "Universal Devices Administrative Console";
	public static final String possibleGroupValues[] = {"Responder", "Controller"};
	public static final String possibleSceneValues[] = {"Responder"};
	public static final Color CONTROLLER_COLOR = new Color(206, 19, 123);
	public static final Color CONTROLLER_IN_SCENE_COLOR =Color.RED ;

	/**
	 * Installs the Insteon cell renderer for all Object-typed cells and sets minimum widths by
	 * fixed position 0 to 3. The grid must already have at least four columns, as built from
	 * overviewColumns, or getColumn throws.
	 */
	public static	void setupOverviewGrid( OverviewGrid grid ) {
		grid.setDefaultRenderer( java.lang.Object.class, new InsteonOverviewCellRenderer() );
		grid.getColumnModel().getColumn( 0 ).setMinWidth(175);

		grid.getColumnModel().getColumn( 1 ).setMinWidth(50);

		grid.getColumnModel().getColumn( 2 ).setMinWidth(50);

		grid.getColumnModel().getColumn( 3 ).setMinWidth(190);
	}

	/**
	 * Resolves the image through the given component on the first call and returns the cached
	 * instance after that, so c is ignored on later calls. The other icon getters follow the same
	 * lazy pattern.
	 */
	public static ImageIcon getSceneIcon(Component c) {
		if (sceneIcon == null) {
			sceneIcon = GUISystem.getImageIconFromResource(c, "/com/telrenix/resources/images/scene.gif");
		}
		return sceneIcon;
	}
	public static ImageIcon getIrrigationIcon(Component c) {
		if (irrigationIcon == null) {
			irrigationIcon = GUISystem.getImageIconFromResource(c, "/com/telrenix/resources/images/sprinkler.gif");
		}
		return irrigationIcon;
	}
	public static ImageIcon getIOInputIcon(Component c) {
		if (ioInputIcon == null) {
			ioInputIcon = GUISystem.getImageIconFromResource(c, "/com/telrenix/resources/images/input.gif");
		}
		return ioInputIcon;
	}
	public static ImageIcon getMotionSensorIcon(Component c) {
		if (motionSensorIcon == null) {
			motionSensorIcon = GUISystem.getImageIconFromResource(c, "/com/telrenix/resources/images/motion.gif");
		}
		return motionSensorIcon;
	}

	public static ImageIcon getIOOutputIcon(Component c) {
		if (ioOutputIcon == null) {
			ioOutputIcon = GUISystem.getImageIconFromResource(c, "/com/telrenix/resources/images/output.gif");
		}
		return ioOutputIcon;
	}

	public static ImageIcon getClimateIcon(Component c) {
		if (climateIcon == null) {
			climateIcon = GUISystem.getImageIconFromResource(c, "/com/telrenix/resources/images/thermostat.gif");
		}
		return climateIcon;
	}

	/**
	 * Only the cached icons are cleared. Button panels and constants are not affected, and each
	 * getter reloads its icon on its next call.
	 */
	public static void cleanUp() {
		sceneIcon = null;
		irrigationIcon = null;
		climateIcon = null;
		ioInputIcon = null;
		ioOutputIcon = null;
		motionSensorIcon = null;
	}

	/**
	 * A node counts as displayable only if it is none of these: a KeypadLinc button, motion
	 * sensor, ControLinc, companion or bridge. setApplicableButtons uses the negation to decide
	 * when to hide On and Off.
	 */
	public static boolean isDisplayable(UDNode node) {
		return (!InsteonOps.isKeypadLincButton(node) && !InsteonOps.isMotionSensor(node) && !InsteonOps.isControLinc(node) && !InsteonOps.isCompanion(node) && !InsteonOps.isInsteonBridge(node));
	}
}
