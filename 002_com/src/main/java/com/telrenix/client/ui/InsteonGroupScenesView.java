package com.telrenix.client.ui;

import com.torriren.insteon.client.InsteonNLS;
import com.torriren.insteon.client.InsteonOps;
import com.torriren.insteon.client.SceneProfileAttributes;
import com.telrenix.common.grid.OverviewGrid;
import com.telrenix.common.grid.OverviewGridModel;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDControl;
import com.telrenix.device.model.UDGroup;
import com.telrenix.device.model.UDNode;
import com.telrenix.ui.tree.GroupNode;
import com.telrenix.ui.tree.UDTreeNode;
import com.telrenix.ui.views.OverviewView;
import com.telrenix.upnp.UDControlPoint;
import com.telrenix.upnp.UDProxyDevice;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class InsteonGroupScenesView extends OverviewView {
	private static final long serialVersionUID = -4197848784761606821L;
	private JPanel profiles = null;
	private boolean is_controller = false;
	private SceneActionListener sceneListener = null;
	protected LightActions actions = null;
	private	JButton		copyFromGroup = null;
	private JCheckBox	makeGlobal  = null;

	private GridBagConstraints gConstraints = new GridBagConstraints();

	private void refreshSuper() {
		super.refresh();
	}

	private class SceneActionListener implements ActionListener  {

		@Override
		public void actionPerformed(ActionEvent ae) {
			if( ae.getSource() == InsteonGroupScenesView.this.copyFromGroup) {
				Thread thread = new Thread() {
					@Override
					public void run() {
						copyScenes();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								InsteonGroupScenesView.this.refresh();
							}
						});
					}
				};
				thread.start();
			}
			else if( ae.getSource() == InsteonGroupScenesView.this.makeGlobal) {
				if( InsteonGroupScenesView.this.makeGlobal.isSelected()) {
					Component sps[] = InsteonGroupScenesView.this.profiles.getComponents();
					Vector<SceneProfile> vs = new Vector<SceneProfile>();
					SceneProfile sp = null;
					for( int i = 0; i < sps.length; i++ ){
						if( sps[i] instanceof SceneProfile) {
							vs.add( (SceneProfile)sps[i]);
							((SceneProfile)sps[i]).isUsed = false;
							((SceneProfile)sps[i]).setVisible( false );
							if( sp == null) {
								sp = (SceneProfile)sps[i];
							}
						}
					}
					InsteonGroupScenesView.this.refreshSuper();
					if( sp == null) {
						return;
					}
					sp.reset( UDControlPoint.firstDevice,
							sp.getView(),
							InsteonGroupScenesView.this.selectedNode.name,
							"Global",
							false);
					sp.setVisible( true );
				}
				else {
					InsteonGroupScenesView.this.refresh();
				}
			}
		}

		public void copyScenes() {
			UDTreeNode group = (UDTreeNode)InsteonGroupScenesView.this.selectedNode.getParent();
			Hashtable<String, SceneProfileAttributes> attributes = 
				SceneProfileAttributes.getSceneAttributes( UDControlPoint.firstDevice, group.id , group.id);
			Enumeration<SceneProfileAttributes> e = attributes.elements();
			while( e.hasMoreElements() ) {
				SceneProfileAttributes sp = e.nextElement();
				if( attributes.size() > 1 &&
						!InsteonGroupScenesView.this.selectedNode.id.equals(sp.node) && 
						InsteonOps.getInsteonAddress( InsteonGroupScenesView.this.selectedNode.id, false)
						.equals(InsteonOps.getInsteonAddress(sp.node, false) )) {
					continue;//compare insteon address. if they are the same, then skip this device
				}
				InsteonGroupScenesView.this.selectedNode.device.sendDeviceSpecific(
						"S_OL_SP" , 
						sp.node , 
						InsteonGroupScenesView.this.selectedNode.id , '\u0001',
						new StringBuffer(sp.onLevel));

				InsteonGroupScenesView.this.selectedNode.device.sendDeviceSpecific(
						"S_RR_SP" , 
						sp.node , 
						InsteonGroupScenesView.this.selectedNode.id , '\u0001',
						new StringBuffer(sp.rampRate));
			}	
		}
	}

	private class LightActions implements ActionListener, MouseListener {
		public void mousePressed(MouseEvent e) {
			if (e.getSource() instanceof JButton) {
				JButton button = (JButton) e.getSource();
				submitToGroup("BMAN", button.getActionCommand());
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (e.getSource() instanceof JButton) {
				submitToGroup("SMAN", null);
			}
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			submitToGroup(cmd, null);
		}

		public void submitToGroup(String control, String action) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					UDTreeNode groupNode = InsteonGroupScenesView.this.selectedNode instanceof GroupNode ? InsteonGroupScenesView.this.selectedNode
							: (UDTreeNode) InsteonGroupScenesView.this.selectedNode.getParent();
					UDGroup g = UDControlPoint.groups.get( groupNode.id );
					if (g != null) {
						Enumeration<Object> e = g.deviceNodes.keys();
						while (e.hasMoreElements()) {
							UDProxyDevice dev = (UDProxyDevice) e.nextElement();		
							dev.submitGroupRequest(control, action, groupNode.id);
						}
					}
				}
			};
			thread.start();
		}
	}

	public InsteonGroupScenesView(String name, boolean is_controller) {
		super(name, InsteonGUI.overviewColumns, null);
		this.is_controller = is_controller;
		sceneListener = new SceneActionListener();
		actions = new LightActions();
	}

	@Override
	public void startSpecific() {
		center.setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(GUISystem.BACKGROUND_COLOR);
		centerPanel.setLayout(new GridLayout(2, 1));

		center.add(centerPanel, BorderLayout.CENTER);

		InsteonGUI.makeInsteonButtons(ops, actions, true);

		center.add(ops, BorderLayout.SOUTH);

		grid = new OverviewGrid(new OverviewGridModel(InsteonGUI.overviewColumns), this);

		JScrollPane gridPane = new JScrollPane(grid);
		InsteonGUI.setupOverviewGrid(grid);

		gridPane.getViewport().setBackground(GUISystem.BACKGROUND_COLOR);
		gridPane.setBackground(GUISystem.BACKGROUND_COLOR);
		gridPane.setBorder(GUISystem.UD_THIN_BORDER);

		centerPanel.add(gridPane);

		JPanel profilesPanel = new JPanel();
		profilesPanel.setLayout(new BorderLayout());

		JPanel buttonPanel = new JPanel();
		this.copyFromGroup = GUISystem.createButton(" ");
		this.copyFromGroup.addActionListener(sceneListener);
		buttonPanel.add(this.copyFromGroup);

		this.makeGlobal = new JCheckBox("Apply Changes To All Devices");
		GUISystem.initComponent(this.makeGlobal);
		this.makeGlobal.addActionListener(sceneListener);
		buttonPanel.add(this.makeGlobal);
		profilesPanel.add(buttonPanel , BorderLayout.NORTH);

		this.profiles = new JPanel();
		JScrollPane jsp = new JScrollPane(this.profiles);
		jsp.setBackground(GUISystem.BACKGROUND_COLOR);
		jsp.setBorder(GUISystem.UD_THIN_BORDER);

		this.profiles.setLayout(new GridBagLayout());

		profilesPanel.add( jsp ,	BorderLayout.CENTER);

		centerPanel.add(profilesPanel);
	}

	@Override
	public void refresh() {
		this.makeGlobal.setEnabled(false);
		this.makeGlobal.setSelected(false);
		if (this.selectedNode instanceof GroupNode) {
			this.copyFromGroup.setVisible( false );
			this.makeGlobal.setVisible(true);

			super.refresh();

		} else {
			this.makeGlobal.setVisible(false);
			UDTreeNode parent = (UDTreeNode) this.selectedNode.getParent();
			this.copyFromGroup.setText(InsteonNLS.copySceneAttributes( parent.name ));
			this.copyFromGroup.setVisible(true);
			super.refresh(parent);
			UDNode node = this.device.getNode(this.selectedNode.id);
			InsteonGUI.setApplicableButtons(ops, node);
		}

		refreshScenes();

		this.makeGlobal.setEnabled(true);
	}

	private boolean displayDevice(UDNode node) {
		if (node == null) {
			return false;
		}

		if (!InsteonGUI.isDisplayable(node) ||InsteonOps.isIOInput(node)) {
			return false;
		}

		if (!(this.selectedNode instanceof GroupNode)) {
			/* this is a scene */
			if (InsteonOps.isKeypadLinc(node) && !InsteonOps.isKeypadLincButton(node)) {
				UDNode sNode = this.selectedNode.device.getNode(this.selectedNode.id);
				if (sNode == null) {
					return false;
				}
				if (InsteonOps.isKeypadLincButton(sNode) && !InsteonOps.isKeypadLincV2(sNode)) {
					/*
					 * this is a scene of a non-V2 keypadlinc button:
					 * hide the keypadlinc base that the button belongs to
					 */
					String address1 = InsteonOps.getInsteonAddress(sNode.address , false);
					String address2 = InsteonOps.getInsteonAddress(node.address , false);
					if (address1.equals(address2)) {
						return false;
					}
				}
			}
		}
		return true;
	}


	private void refreshScenes() {
		Component sps[] = this.profiles.getComponents();
		Vector<SceneProfile> vs = new Vector<SceneProfile>();
		for( int i = 0; i < sps.length; i++ ){
			if( sps[i] instanceof SceneProfile) {
				vs.add( (SceneProfile)sps[i]);
				((SceneProfile)sps[i]).isUsed = false;
			}
		}

		Enumeration<SceneProfile> es = vs.elements();

		this.gConstraints.gridy = 0;

		this.gConstraints.gridx = 0;
		UDTreeNode groupn = (this.selectedNode instanceof GroupNode)?this.selectedNode
				: (UDTreeNode) this.selectedNode.getParent();

		Hashtable<String, SceneProfileAttributes> atts = 
			SceneProfileAttributes.getSceneAttributes( UDControlPoint.firstDevice, groupn.id , this.selectedNode.id);

		for( Enumeration e = groupn.children(); e.hasMoreElements(); ) {
			UDTreeNode child = (UDTreeNode)e.nextElement();
			UDNode node = UDControlPoint.firstDevice.getNode( child.id );

			if( !displayDevice(node )) {
				continue;
			}

			SceneProfile sp = null;
			if( es.hasMoreElements()) {
				sp = es.nextElement();
				sp.reset( child.device,
						this,
						child.name,
						child.id, InsteonOps.isSwitchedDevice( node ));
				sp.isUsed = true;
				sp.setVisible( true );	
			}

			else {
				sp = new SceneProfile( child.device,
						this,
						child.name,
						child.id, InsteonOps.isSwitchedDevice( node ));
				this.profiles.add(sp , this.gConstraints );
				this.profiles.repaint();
			}

			SceneProfileAttributes att = atts.get( child.id );
			if( att == null) {
				att = new SceneProfileAttributes();
				att.node = child.id;
				att.onLevel= "0";
				att.rampRate = "0";
			}
			sp.setValues( att );
			sp.setControllerColor( child.id.equals(this.selectedNode.id) );

			this.gConstraints.gridy += 5;
		}	
		while( es.hasMoreElements() ) {
			es.nextElement().setVisible( false );
		}
	}

	public synchronized void copyToAll( boolean is_on_level , String val) {
		if (!(this.selectedNode instanceof GroupNode)) {
			return;
		}
		for( Enumeration<UDTreeNode> children= this.selectedNode.children(); children.hasMoreElements();) {
			String sval = val;
			UDTreeNode child = children.nextElement();

			UDNode n = UDControlPoint.firstDevice.getNode(child.id);
			if( !displayDevice(n)) {
				continue;
			}
			if( InsteonOps.isSwitchedDevice(n)) {
				if( !is_on_level) {
					continue;
				}
				/* prompt to turn relay on and off */
				Object [] message = { InsteonNLS.relayOnLevelMessage( n.name ) };		
				Object options[] = 
				{
						"On", "Off", "Cancel"
				}			
				;

				int rc = JOptionPane.showOptionDialog(
						GUISystem.getActiveFrame(),
						message,
						"Confirm",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.QUESTION_MESSAGE ,
						null, 
						options,
						options[2]);

				if( rc == 2 || rc == JOptionPane.CLOSED_OPTION ) {
					return;
				}
				if( rc == 0 ) {
					sval = "255";
				}
				if( rc == 1 ) {
					sval = "0";
				}
			}

			UDControlPoint.firstDevice.sendDeviceSpecific(
					is_on_level?"S_OL_SP":"S_RR_SP" , 
							child.id, 
							this.selectedNode.id , '\u0001',
							new StringBuffer(sval));
		}
	}

	@Override
	public boolean updateView( UDProxyDevice dev, UDControl control,
			Object value, UDNode node) {

		if( !InsteonGUI.isDisplayable(node) ) {
			return false;	
		}

		return super.updateView(dev, control, value, node);
	}

	@Override
	public int refreshGrid(UDProxyDevice dev, UDNode node, int row , boolean isGroup ) {

		if( !InsteonGUI.isDisplayable(node) ) {
			return row;	
		}

		return super.refreshGrid(dev, node, row, isGroup);
	}

	public int getNodeNameColumn() {
		return InsteonGUI.OVERVIEW_NODE_NAME_COLUMN;
	}

	public int getNodeAddressColumn() {
		return InsteonGUI.OVERVIEW_NODE_ADDRESS_COLUMN ;		
	}

	protected String subGetLabel(UDProxyDevice dev, int col, UDNode node ) {
		if( col == InsteonGUI.OVERVIEW_DEVICE_TYPE_COLUMN ) {
			return InsteonNLS.getDeviceDescription( node.type);
		}	
		return "";
	}
}
