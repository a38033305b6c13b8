package unnamed;

import javax.swing.JComponent;

/**
 * Panel with a label that can hold widgets.
 * 
 */
public class LabeledPanel extends SizedPanel implements ControlValueListener {

	
	private static final long serialVersionUID = 1L;
	public String label = null;
	
	public LabeledPanel() {
		// The label defaults to "undefined" rather than null.
		label = "undefined";
	}
	
	/**
	 * Paints at once instead of scheduling a repaint.
	 */
	public void refresh() {  
		super.paintImmediately(0,0,getWidth(),getHeight());
	}
	
	/**
	 * widget must be a JComponent, or the cast throws ClassCastException.
	 */
	public final void addWidget( Labeled widget ) {
		add( (JComponent) widget );
	}
	
	public final void addWidget( Labeled widget, Object constraints ) {
		add( (JComponent) widget, constraints );		
	}
	
	public final String getLabel() {
		return label;
			
	}
	
}
