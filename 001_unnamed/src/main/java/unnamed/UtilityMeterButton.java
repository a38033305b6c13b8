/*
 * Utility-meter widget whose icon depends on the node's meter type; its value and cost texts
 * belong to two TextLabel objects that are painted over the icon instead of being added as
 * children. loadIcons must run before painting, since it creates both labels. updateIcon
 * recomputes the cost from the node and picks the icon from the node's active state.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

public final class UtilityMeterButton extends BaseWidget {

	private static final long serialVersionUID = -8283336870510724880L;

	public TextLabel valueLabel;
	public TextLabel costLabel;

	public UtilityMeterButton(int type, String name, Node node) {
		super(type,name,node);
	}
	
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// -- paint value label over icon
		g.translate(valueLabel.getX(), valueLabel.getY());
		translateGraphics(g, 1);
		this.valueLabel.paintComponent(g);
		translateGraphics(g, -1);
		g.translate(-valueLabel.getX(), -valueLabel.getY());
		// -- paint cost value over icon
		g.translate(costLabel.getX(), costLabel.getY());
		translateGraphics(g, 1);                           
		this.costLabel.paintComponent(g);
		translateGraphics(g, -1);
		g.translate(-costLabel.getX(), -costLabel.getY());		
	}
	
	public final void loadIcons() {
		// node must be non-null here; types other than these four leave onIcon as it was, and only
		// electricity sets offIcon.
		String nodeType = this.node.nodeType;
		if (nodeType.equals("electricity")) {			
			this.onIcon = UiResources.loadIcon("/res/wicon_electricity.png");
			this.offIcon = UiResources.loadIcon("/res/wicon_electricity_alert.png");
		} else if (nodeType.equals("gas")) {
			this.onIcon = UiResources.loadIcon("/res/wicon_gas.png");
		} else if (nodeType.equals("water")) {
			this.onIcon = UiResources.loadIcon("/res/wicon_water.png");
		} else if (nodeType.equals("oil")) {
			this.onIcon = UiResources.loadIcon("/res/wicon_oil.png");			
		}

		this.icon = this.onIcon;

		setFont(UiResources.getFont("default-widget-button"));
		setForeground(Colors.WHITE);
				
		String text = "";
		if (this.node != null) {
			text = this.node.label;
		}
		
		setText(""); // no icon text

		this.valueLabel  = new TextLabel();		
		TextLabel label1 = this.valueLabel;                      
		label1.text = text;                                
		label1.color = Color.WHITE;                        
		label1.font = UiResources.getFont("default-label"); 
		
		this.costLabel = new TextLabel();		
		TextLabel label = this.costLabel;
		label.color = Color.RED;
		label.font = UiResources.getFont("default-label");
		// costLabel is new and has width 0, so dx is half the button width, e.g. 60 for 120; both
		// labels also have width 0, so each centers its text on that x.
		int dx = (getWidth() - this.costLabel.getWidth()) / 2;
		int dy = 65;
		this.valueLabel.setLocation(dx, dy);
		// The cost sits 40 pixels above the bottom edge, e.g. at y 90 on a 130-high button; the
		// value sits at y 65.
		this.costLabel.setLocation(dx, getHeight() - 40);
	}	
		
	private void setCost(float cost) {
		// Two decimals; e.g. if formatFloat returns 3.50, the label reads $3.50 /hour.
		String text = TextUtils.formatFloat(cost, 2);
		setCostText(text);
	}
			
	private void setCostText(String cost) {
		StringBuffer buf = new StringBuffer();
		buf.append("$");
		buf.append(cost);
		buf.append(" /hour");
		this.costLabel.text = buf.toString();		
	}	
	
	/**
	 * node must be a UtilityMeterNode. While active it shows offIcon, the alert icon for
	 * electricity. The cost is white in both states. It repaints only when the button is on
	 * screen.
	 */
	public final void updateIcon() {
		UtilityMeterNode rc = (UtilityMeterNode) this.node;
		float cost = rc.computeScaledValue();
		setCost(cost);
		if (rc.active) {
			this.icon = this.offIcon;			
			this.costLabel.color = Color.WHITE;			
		} else {
			this.icon = this.onIcon;
			this.costLabel.color = Color.WHITE;
		}
		if (isShowing()) {
			repaint();
		}
	}	
}
