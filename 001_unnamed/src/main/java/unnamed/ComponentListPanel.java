/*
 * Builds a side panel that holds a DeviceTable inside a view that always scrolls, with a row of
 * two checkboxes above it for filtering devices and scenes. Every checkbox change becomes a
 * WidgetEvent of type 6 and goes to the ConfigController given at construction, which does any
 * filtering. The panel keeps no filter state of its own; the checkbox selections are the only
 * record of it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
* jPanel compliant panel that shows list of devices and scenes
* */
public final class ComponentListPanel extends DefaultPanel
{
	private static final long serialVersionUID = 4743025872181372588L;
	public DeviceTable table = null;
    public ConfigController dispatcher;
	
	/**
	 * initialize() runs before dispatcher is assigned. This works because the listeners read the
	 * field only when an event arrives, not when they are registered.
	 */
	public ComponentListPanel(ConfigController holder )
	{
		initialize();
		dispatcher = holder;
	}
	
	@Override
	public final void initialize()
	{
	  table = new DeviceTable();
	  setLayout(new BorderLayout());
	  javax.swing.JPanel panTable = new javax.swing.JPanel();
	  panTable.setBackground(AppConstants.selectedColor);
	  panTable.setLayout(new BorderLayout());
	  panTable.add(table,BorderLayout.CENTER);

      JScrollPane scroller = new JScrollPane(panTable);
      scroller.setVerticalScrollBarPolicy(
      ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      scroller.setHorizontalScrollBarPolicy(
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      scroller.setBackground(AppConstants.selectedColor);
      scroller.setOpaque(true);
      scroller.getViewport().setOpaque(true);
      scroller.getViewport().setBackground(AppConstants.selectedColor);
      //set border
	  javax.swing.border.TitledBorder title = 
	  BorderFactory.createTitledBorder("");
      title.setTitleColor(Color.WHITE);
	  setBorder(title);
	  // toolbar
	  final javax.swing.JCheckBox sceneCheckBox = new javax.swing.JCheckBox("scenes");
	  sceneCheckBox.setOpaque(false);
	  sceneCheckBox.setForeground(Colors.WHITE);
	  sceneCheckBox.setName("comp-table-filter-scene");
	  // Both initial selections are set before any listener is attached, so setting them here
	  // sends nothing to the dispatcher.
	  sceneCheckBox.setSelected(false);
	  final javax.swing.JCheckBox devCheckBox = new javax.swing.JCheckBox("devices");
	  devCheckBox.setOpaque(false);
	  devCheckBox.setForeground(Colors.WHITE);
	  devCheckBox.setSelected(true);
	  devCheckBox.setName("comp-table-filter-device");
	  final DefaultPanel pan = new DefaultPanel();
	  // No gaps, so both boxes fit beside each other at the side panel's width.
	  pan.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));
	  pan.preferredSize = new Dimension(150,30);
	  final javax.swing.JButton refreshBtn = new javax.swing.JButton("refresh");
	  refreshBtn.setName("comp-table-refresh");
	  // A click on a checkbox fires both this item listener and the action listener added further
	  // down, so one click sends two type-6 events: one with refreshBtn as source and one with the
	  // checkbox itself as source.
	  sceneCheckBox.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged( java.awt.event.ItemEvent e )
		{
		   WidgetEvent we = new WidgetEvent(refreshBtn,6);
		   dispatcher.onEvent(we);
		}
	  } );
	  devCheckBox.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged( java.awt.event.ItemEvent e )
		{
		   WidgetEvent we = new WidgetEvent(refreshBtn,6);
		   dispatcher.onEvent(we);
		}
	  } );
	  pan.add(devCheckBox);
	  pan.add(sceneCheckBox);
	  // add components to panel
	  add(scroller,java.awt.BorderLayout.CENTER);
	  add(pan, java.awt.BorderLayout.NORTH);
	  // refreshBtn is also the source used by the item listeners; its own action listener sends
	  // the same type-6 event.
	  refreshBtn.addActionListener( new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent ae) 
	    {
		   WidgetEvent we = new WidgetEvent(refreshBtn,6);
		   dispatcher.onEvent(we);
		}		 
	  });
	  sceneCheckBox.addActionListener( new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent ae) 
	    {
		   WidgetEvent we = new WidgetEvent(sceneCheckBox,6);
		   dispatcher.onEvent(we);
		}		 
	  });
	  devCheckBox.addActionListener( new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent ae) 
	    {
		   WidgetEvent we = new WidgetEvent(devCheckBox,6);
		   dispatcher.onEvent(we);
		}		 
	  });
	}
	
}
