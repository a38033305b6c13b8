/*
 * Builds a status bar that shows an AlertPanel in its centre and a "show alerts" button on its
 * east side. Clicking the button wraps the button in a WidgetEvent with code 6 and hands it to the
 * ConfigController's onEvent. setAlertsEnabled switches the button between an enabled red state
 * and a disabled state in its original background colour. The constructor ends in the disabled
 * state.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Panel with the alert list and a button that requests opening the alerts.
 * 
 */
public final class AlertStatusBar extends DefaultPanel {
	   	
	private static final long serialVersionUID = 8557865612489138144L;
	
	public JButton alertButton = null;
    public AlertPanel alertList;
	public Color defaultButtonColor;
      
    public AlertStatusBar( final ConfigController c ) {
    	super();
				
		this.setLayout(new BorderLayout());        
        
        AlertPanel p = new AlertPanel( c );
        this.alertList = p;
         
        p.setBorder( LabelUtil.titledBorder("") );
        
        alertButton =  new JButton( "show alerts");
		alertButton.setName( "comp-alert-open" );
		
		
        alertButton.addActionListener( new ActionListener() {
        	
        	public final void actionPerformed( ActionEvent e ) {
        	
        		WidgetEvent event = new WidgetEvent( alertButton, 6  );
        		c.onEvent( event );
        	}
        });
        
        // Captured before any colour change, so setAlertsEnabled(false), including the call that
        // ends this constructor, can restore the look the button was created with.
        defaultButtonColor = alertButton.getBackground();
      
        
        DefaultPanel rightPanel = new DefaultPanel();
        rightPanel.setBorder( LabelUtil.titledBorder("") );
        // A GridBagLayout holding one component with default constraints centres the button inside
        // the east panel.
        rightPanel.setLayout( new GridBagLayout());
        rightPanel.add( alertButton );
         
        this.add( p, BorderLayout.CENTER );
        this.add( rightPanel, BorderLayout.EAST );
        
        setAlertsEnabled( false );
        
    }
    
    	
	
	
	public final void setAlertsEnabled( boolean enabled ) {
		
		
		if ( enabled ) {					
			alertButton.setEnabled( true );
			alertButton.setBackground( Color.RED );
		}
		else {
			alertButton.setEnabled( false );
			alertButton.setBackground( defaultButtonColor );
			
		}
		
	}
       
	
}
