/*
 * Shows a thermostat control over a fixed background image. It has a temperature column on the
 * right with up and down buttons and a setpoint label, a 3-by-2 grid of mode buttons on the left,
 * and a mode label near the bottom. The panel size and most positions are derived from the
 * background image, so the image must be loaded before any child is placed. refreshState reads the
 * linked node, which must be a ThermostatNode, halves its raw temperature and setpoint for
 * display, and colours the mode label by mode number.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public final class ThermostatPanel extends 
  ChangerWidget
{
	private static final long serialVersionUID = -1714913559169943044L;
	/**
	 * Reference to node that the panel loads
	 * it's data from.
	 */
	public Node context = null;
	/**
	 * Owner panel of this widget.
	 */
	public ControlWidgetPanel model;
	/**
	 * Background image for the panel
	 */
	public ImageIcon background = null;
	public FixedWidthLabel setpointLabel = null;
	public FixedWidthLabel temperatureLabel = null;
	public LabelWidget modeLabel = null;
	
	/**
	 * Constructor for the control panel.
	 */
	public ThermostatPanel(final Node node, final ControlWidgetPanel owner)
	{
		super(node,owner);
		context = node;
		model = owner;
		layoutComponents();
	}

	private void layoutComponents()
	{
		// The panel size comes from the image, and getWidth and getHeight below read it back. So
		// setSize must come before the position arithmetic.
		background = UiResources.loadIcon("/res/ctrl-thermostat-bkg.png");
		int W = background.getIconWidth();
		int H = background.getIconHeight();
		this.setSize(W,H);
		int TEMP_PANEL_Y = 10;
		int BUTTONS_PANEL_Y = 35;
		final int PANEL_MARGIN = 25;
		final int TEMP_PANEL_W = 150;
		final int TEMP_PANEL_H = H-TEMP_PANEL_Y;
		final int BUTTONS_PANEL_W = 270;
		final int BUTTONS_PANEL_H = 205;
		final int MODE_PANEL_W = 240;
		final int MODE_PANEL_H = 40;
		// For a 500 by 400 background, for example, the mode label panel sits at
		// x=(500-240)/2=130, y=400-40-20=340, and the temperature panel at x=500-150-25=325, y=10,
		// with height 390.
		int MODE_PANEL_X = (getWidth()-MODE_PANEL_W)/2; 
		int MODE_PANEL_Y = getHeight() -MODE_PANEL_H- 20;
		SizedPanel tempPanel = createTemperaturePanel();
		tempPanel.setSize(new Dimension(TEMP_PANEL_W,TEMP_PANEL_H));
		tempPanel.setLocation(getWidth()-TEMP_PANEL_W- PANEL_MARGIN, TEMP_PANEL_Y);
		SizedPanel modeLabelPanel = createModeLabelPanel();
		modeLabelPanel.setSize(new Dimension(MODE_PANEL_W,MODE_PANEL_H));
		modeLabelPanel.setLocation(MODE_PANEL_X,MODE_PANEL_Y);
		SizedPanel modeButtonPanel = createModeButtonPanel();
		modeButtonPanel.setSize( new Dimension(BUTTONS_PANEL_W,BUTTONS_PANEL_H) );
		modeButtonPanel.setLocation( 30, BUTTONS_PANEL_Y );
		add( tempPanel );
		add( modeLabelPanel );
		add( modeButtonPanel );
	}
	
	private SizedPanel createModeButtonPanel()
	{
		SizedPanel tp = createTransparentPanel();
		// Grid cells fill row by row, so the rows are heat and programmed heat, off and programmed
		// auto, then cool and programmed cool.
		tp.setLayout( new GridLayout(3,2,0,0) );
		// Each button's id selects its icon in ControlButton.loadIcons.
		ControlButton heatButton = 
			new ControlButton( 72,"",context);
		ControlButton progHeat = 
			new ControlButton(70,"",context);
		ControlButton off = 
			new ControlButton(74,"",context);
		ControlButton progAuto = 
			new ControlButton(75,"",context);
		ControlButton cool = 
			new ControlButton(73,"",context);
		ControlButton progCool = 
			new ControlButton(71,"",context);			
		tp.add(heatButton);
		tp.add(progHeat);
		tp.add(off);
		tp.add(progAuto);
		tp.add(cool);
		tp.add(progCool);
		return tp;
	}

	private SizedPanel createModeLabelPanel()
	{
		SizedPanel tp = createTransparentPanel();
		tp.setLayout( new FlowLayout( FlowLayout.CENTER ));
		modeLabel = new LabelWidget("",230,38);
		modeLabel.setFont(UiResources.getFont("mode-label"));
		modeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		modeLabel.setForeground( Colors.BLUE );
		modeLabel.setText("");
		tp.add( modeLabel );
		return tp;
	}

	private SizedPanel createTemperaturePanel()
	{
		SizedPanel tp = createTransparentPanel();
		tp.setLayout( new BorderLayout() );
		// PANEL WITH TEMP NUMBER
		SizedPanel temperaturePanel = createTransparentPanel();
		temperaturePanel.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );
		temperaturePanel.setFixedSize(new Dimension(150,background.getIconHeight()));
		// With no layout manager, children keep the positions set by setLocation below.
		temperaturePanel.setLayout(null);
		// UP BUTTON
		ControlButton upButton = 
			new ControlButton(29,"",context);
		// DOWN BUTTON
		ControlButton downButton  = 
			new ControlButton(30,"",context);
		// SETPOINT LABEL
		setpointLabel = new FixedWidthLabel(160);
		setpointLabel.setFont(UiResources.getFont("stepoint-label"));
		setpointLabel.setLineAlignment(SwingConstants.CENTER);
		setpointLabel.setForeground(Color.WHITE);
		// Both labels show 70° until the first refreshState replaces them with values from the
		// node.
		setpointLabel.setText("Setpoint: "+formatTemperature(70));
		// TEMPERATURE LABEL
		temperatureLabel = new FixedWidthLabel(100);
		temperatureLabel.setFont(UiResources.getFont("temperature-label"));
		temperatureLabel.setVerticalAlignment(SwingConstants.CENTER);
		temperatureLabel.setLineAlignment(SwingConstants.CENTER);
		temperatureLabel.setForeground(Color.WHITE);
		temperatureLabel.setText(formatTemperature(70));
		// ARROW PANEL
		SizedPanel tempAdjustPanel = createTransparentPanel();
		// FlowLayout ignores the BorderLayout constraints passed to add. The up button, setpoint
		// label and down button therefore line up in the order they are added, centred, with a
		// 6-pixel vertical gap.
		tempAdjustPanel.setLayout( new FlowLayout(FlowLayout.CENTER, 0, 6));
		tempAdjustPanel.add(upButton, BorderLayout.NORTH);
		tempAdjustPanel.add(setpointLabel, BorderLayout.CENTER);
		tempAdjustPanel.add(downButton, BorderLayout.SOUTH );
		temperatureLabel.setLocation(36,12);
		tempAdjustPanel.setSize( 142,175 );
		tempAdjustPanel.setLocation( 0,80 );
		temperaturePanel.add( temperatureLabel );
		temperaturePanel.add( tempAdjustPanel );
		tp.add( temperaturePanel, BorderLayout.CENTER );
		return tp;
	}
	
	/**
	 * Appends the degree sign to the whole number, so 72 gives "72°".
	 */
	public static String formatTemperature( int temp )
	{
		StringBuffer buf = new StringBuffer();
		buf.append(temp);
		// degree sign
		buf.append('\u00b0');
		return buf.toString();
	}
	
	private void setTemperature( int temp )
	{
		this.temperatureLabel.setText(formatTemperature(temp));
	}
	
	private void setSetpoint( int temp )
	{
		this.setpointLabel.setText("Setpoint: "+formatTemperature(temp));
	}
	
	private void setModeLabel( int mode, String lbl )
	{
		// Modes 1 and 6 show dark red, modes 2 and 7 show blue, and all other modes show white.
		// The text comes from the node whatever the colour.
		switch( mode )
		{
			case 1:
			case 6:
				modeLabel.setForeground(Colors.DARK_RED);
			break;
			case 2:
			case 7:
				modeLabel.setForeground(Colors.BLUE);
			break;
			default:
				modeLabel.setForeground(Color.WHITE);
		}
		modeLabel.setText(lbl);
	}
	
	/***************************************************************
	 *                  PANEL'S OVERLOADED METHODS                 * 
	 ***************************************************************/

	/**
	 * Panel specific painting algorithm.
	 */
    @Override
    public final void paintComponent( final Graphics g )
	{
		// The image is painted at the origin before the inherited painting runs.
		background.paintIcon(this, g, 0, 0 );
		super.paintComponent(g);
	}

	@Override
	public final void adjustValue( int value )
	{

	}

	@Override
	public final void refreshState()
	{
		// A node of any other type throws ClassCastException here.
		ThermostatNode n = (ThermostatNode) context;
		Log.log("DEBUG: reReadPropertyValues() "+n.toString());
    	
		// Raw values are halved and then truncated for display, so a raw temperature of 141 shows
		// as 70°.
		float temp = n.getValue() / 2;
		float setpoint = n.setPoint / 2;
		setTemperature((int) temp);
		setSetpoint((int) setpoint);
		setModeLabel( n.mode, n.getModeLabel() );
        repaint();
	}

	private static SizedPanel createTransparentPanel()
	{
		SizedPanel tp = new SizedPanel();
		tp.setOpaque(false);
		return tp;
	}

    /**
     * Sets the linked node.
     */
    @Override
    public final void setWidgetData( final Node n )
    {
    	// refreshState reads whichever node is set here; the buttons were given the node passed to
    	// the constructor.
    	context = n;
    }
    
	/**
	 * Returns the linked node.
	 */
	@Override
	public final Node getWidgetData()
	{
		return context; 
	}
	
	/**
	 * Sets the owner panel.
	 */
	@Override
	public final void setOwner(final ControlWidgetPanel o )
	{
		model = o;
	}

	/**
	 * Returns the owner panel.
	 */
	@Override
	public final ControlWidgetPanel getOwner()
	{
		return model;
	}
	
	@Override
	public final void setIcon( ImageIcon i )
	{
    	// Replacing the image changes what paintComponent draws, but not the panel size or the
    	// child positions fixed at construction.
    	background = i;
	}
    
	@Override
	public final ImageIcon getIcon()
	{
		return background;
	}
	
}
