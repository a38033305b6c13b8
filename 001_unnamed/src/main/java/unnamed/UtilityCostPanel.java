/*
 * Control widget for a utility meter node. The constructor calls setWidgetData and setOwner, sizes
 * the widget to a background image chosen by nodeType, and places two transparent panels at fixed
 * positions. The left panel shows current price and utilization, and the right shows an hourly
 * cost label with a 30 by 150 ProgressMeter. refreshState reads the node as a UtilityMeterNode and
 * fills those labels and the meter, and adjustValue ignores its input.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Displays the cost of utility (gas, electric, water, oil) usage.
 */
public final class UtilityCostPanel extends ChangerWidget  {

	private static final long serialVersionUID = -3445709461222812191L;

	/**
	 * Assigned while the constructor builds the panels; refreshState writes to them, so it can run
	 * only after construction.
	 */
	public JLabel priceValueLabel;
	public JLabel usageValueLabel;
	public ProgressMeter currentMeter;
	public JLabel hourlyCostLabel;

	public JLabel priceLabel;
	
	public UtilityCostPanel(Node item, ControlWidgetPanel listener) {
		 
		super(item, listener);
		
		 // Must come before initBackground, which reads getWidgetData to choose the background.
		 setWidgetData(item);
		 setOwner(listener);
		 
		 initBackground();
	}

	
	
	private void initBackground() {
		 
		 // init icons	
		 String t = getWidgetData().nodeType;
		 // A null nodeType throws NullPointerException here. A type other than these four sets no
		 // icon, so the size below comes from whatever icon the widget already holds.
		 if (t.equals("electricity")) {
			 setIcon(UiResources.loadIcon("/res/ctrl-electricity-bkg.png"));
		 }
		 else if (t.equals("gas")) {
			 setIcon(UiResources.loadIcon("/res/ctrl-gas-bkg.png"));
		 }
		 else if (t.equals("water")) {
			 setIcon(UiResources.loadIcon("/res/ctrl-water-bkg.png"));
		 }
		 else if (t.equals("oil")) {
			 setIcon(UiResources.loadIcon("/res/ctrl-oil-bkg.png"));
		 }
		 
		 setSize(getIcon().getIconWidth(),getIcon().getIconHeight());
		 
		 // layout the fields
		 
		 // small panel with current price and utilization
		 LabeledPanel currentPanel = createCurrentPanel();
		 // Spans x 45 to 450 (45 + 405), so the cost panel placed at x 450 starts where this one
		 // ends.
		 currentPanel.setSize(new Dimension(405,120));
		 currentPanel.setLocation(45,80);		 
		 add(currentPanel);
		 
		 // the totals panel is laid out but not added
		 LabeledPanel totalsPanel = createTotalsPanel();
		 totalsPanel.setSize(new Dimension(405,100));
		 totalsPanel.setLocation(45,160);		 
		 
		 // big panel with over all cost
		 LabeledPanel costPanel = createCostPanel();
		 costPanel.setSize(new Dimension(220,245));
		 costPanel.setLocation(450,22);		 
		 add(costPanel);
	}

	
	private LabeledPanel createMeterPanel() {

		LabeledPanel p = createPanel();
 		
		p.setLayout(new FlowLayout(FlowLayout.CENTER));
		
 		currentMeter = new ProgressMeter(2); 		
 		currentMeter.showText= false;
 		currentMeter.setSize( 30, 150 );
 		// Copying the size into the preferred size makes the FlowLayout keep the meter at 30 by
 		// 150.
 		currentMeter.setPreferredSize(currentMeter.getSize());
         
 		// The range is 0 to 1, while refreshState passes the hourly cost, so $0.40 per hour sets
 		// the meter to 0.4.
 		currentMeter.setMaxValue( 1 );
 		currentMeter.setMinValue( 0 );
 		currentMeter.setValue( 0 );
 		
 		p.add(currentMeter);
 		
		return p;
 	}
	
	private LabeledPanel createCostPanel() {
		
		LabeledPanel p = createPanel();
		p.setLayout(new BorderLayout());
		
 		JLabel title = createLabel("Current Cost" );
 		p.add(title,BorderLayout.NORTH);
 		title.setHorizontalAlignment(JLabel.CENTER);
 		
 		p.add(createMeterPanel(),BorderLayout.CENTER);
 				 		
 		hourlyCostLabel = createLabel("");
 		hourlyCostLabel.setHorizontalAlignment(JLabel.CENTER);
 		
 		title.setFont(  UiResources.getFont("current-meter-large"));
 		hourlyCostLabel.setFont( UiResources.getFont("current-meter-large"));
 		
 		LabeledPanel costRow = createPanel();
 		// A one-cell grid stretches the label over the full row, so centre alignment centres the
 		// text across the panel.
 		costRow.setLayout(new GridLayout(1,1));
 		costRow.add(hourlyCostLabel);
 		p.add(costRow,BorderLayout.SOUTH);
 		
		return p;		
 	}

	
	private LabeledPanel createRow( JComponent c1, JComponent c2) {
		
		LabeledPanel p = createPanel();
		p.setLayout(new GridLayout(1,2,0,0));
		p.add(c1);
		p.add(c2);
		return p;
	}

 	
 	private LabeledPanel createCurrentPanel() {
 		
		LabeledPanel p = createPanel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		
		priceValueLabel = createLabel("");		
		usageValueLabel = createLabel("");

		JLabel heading = createLabel("Current");
		priceLabel = createLabel("    Price:" );
		JLabel usageLabel = createLabel("    Utilization:" );
		
		LabeledPanel captions = createPanel();
		captions.setLayout(new GridLayout(2,1,0,0));
		captions.add(priceLabel);
		captions.add(usageLabel);
		
		priceValueLabel.setFont(  UiResources.getFont("current-meter-large"));
		usageValueLabel.setFont( UiResources.getFont("current-meter-large"));		
		heading.setFont(  UiResources.getFont("current-meter-large")); 		
		priceLabel.setFont(  UiResources.getFont("current-meter-large")); 		
		usageLabel.setFont(  UiResources.getFont("current-meter-large")); 		
		
		LabeledPanel values = createPanel();
		values.setLayout(new GridLayout(2,1,0,0));
		values.add(priceValueLabel);
		values.add(usageValueLabel);
		
		// The empty label fills the right column, keeping the heading in the left half above the
		// captions.
		p.add(createRow(heading,createLabel("")));
		p.add(createRow(captions,values));
 		
		return p;
 	}


 	private LabeledPanel createTotalsPanel() {
 		
 		LabeledPanel p = createPanel();
		p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
		
		JLabel l1 = createLabel("TOTAL COSTS");
 		JLabel tf1 = createLabel("");
 		JLabel tf2 = createLabel("");
 		JLabel tf3 = createLabel("");
		JLabel tf4 = createLabel("");
 		JLabel tf5 = createLabel("");
		
		LabeledPanel r1 = createPanel();
		r1.setLayout(new GridLayout(3,1,0,1));
		r1.add(createLabel("       Today:"));
		r1.add(createLabel("       This Week:"));
		r1.add(createLabel("       Since Last Bill:"));
						
		
		LabeledPanel r2 = createPanel();
		r2.setLayout(new GridLayout(3,1,0,1));		
		r2.add(createLabel("$0.00 (0.0 kWh)"));
		r2.add(createLabel("$0.00 (0.0 kWh)"));
		r2.add(createLabel("$0.00 (0.0 kWh)"));
		
		// These rows hold empty labels and fixed "$0.00 (0.0 kWh)" text, and nothing in this class
		// updates them later.
		p.add(createRow(tf2,tf3));		
		p.add(createRow(tf4,tf5));
		p.add(createRow(l1,tf1));
		p.add(createRow(r1,r2));
		
		return p;
	}

 	
	/**
	 * Default font and white text; several callers replace the font with the large meter font
	 * afterwards.
	 */
	private   static JLabel createLabel( String label) {
 		JLabel l = new JLabel(label);
		l.setFont( UiResources.getFont("data-label")); 		
		l.setForeground(Colors.WHITE);
 		return l;
	}
 	
	/**
	 * Transparent, so the background icon shows through.
	 */
	private static LabeledPanel createPanel() {
		LabeledPanel p = new LabeledPanel();
		p.setOpaque(false);
		return p;
	}


	@Override
	public final void refreshState() {
         
		// Throws ClassCastException unless the widget data is a UtilityMeterNode.
		UtilityMeterNode calc = (UtilityMeterNode) getWidgetData();
		
		// An active meter turns the price and its caption red; otherwise both go back to white.
		if (calc.active) {
			priceValueLabel.setForeground(Colors.RED);
			priceLabel.setForeground(Colors.RED);			
		} else {
			priceValueLabel.setForeground(Color.WHITE);
			priceLabel.setForeground(Color.WHITE);
 			
		}
		
        int percent = calc.percent;
		priceValueLabel.setText( "$" + TextUtils.formatHundredths( percent  ) +
		" /kWh" );

		// rate is divided by 1000 before formatting to three decimals, so a rate of 1500 becomes
		// 1.5.
		usageValueLabel.setText( TextUtils.formatFloat( calc.rate / 1000.0f, 3 ) + " kWh" );

		// 	 scaled value is per hour
		hourlyCostLabel.setText( "$" + TextUtils.formatFloat(  calc.computeScaledValue() , 2 ) +
				" /hour"   );

		// Only the meter value is guarded: an infinite scaled value sets the meter to 0, while the
		// label shows whatever formatFloat makes of it.
		float v = calc.computeScaledValue();
		if (v == Float.POSITIVE_INFINITY || v == Float.NEGATIVE_INFINITY)
				v= 0.0f;
		currentMeter.setValue(v );
		repaint();
	}






	@Override
	public final void adjustValue(int value ) {
		;
	}

}
