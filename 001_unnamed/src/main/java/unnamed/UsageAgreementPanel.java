/*
 * Shows the license text in a scrolling text pane between a title and two buttons, and reports the
 * user's choice to the N800_ConfigTool passed in. Accepting calls handleAgreementResult(true) and
 * declining calls it with false. The panel keeps no result itself, so whatever follows the choice
 * is up to that tool.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import renmelor.configtool.N800_ConfigTool;

/**
* jPanel compliant panel that shows terms of licensing the software and allows
* the user to accept or decline them.
* */

public final class UsageAgreementPanel extends DefaultPanel
{

  private static final long serialVersionUID = 7940449528632081674L;   
  
  public N800_ConfigTool configTool  = null;
	
  public UsageAgreementPanel(final N800_ConfigTool main)
  {
      // configTool is set before buildUi so the button listeners have a target; they read it only
      // when a button is clicked.
      configTool = main;
      buildUi();
  }

  private static String readLicense()
  {
	  String lic = null;
	  try
	  {
		  // Any failure here, including a null byte array that makes b.length throw, is caught
		  // below and leaves the pane empty instead of stopping construction. The bytes are
		  // decoded with the platform default charset.
		  byte[] b = ResourceCache.getInstance().getResource("/cres/lic.txt");
		  lic = new String(b,0,b.length);
	  }
	  catch( Exception e )
	  {
		  Log.log("Error reading license. "+e.toString());
		  lic = "";
	  }
	  return lic;
  }
  
  private void buildUi()
  {
	  setLayout( new BorderLayout() );
	  setPreferredSize( new Dimension( 600, 400 ) );
	  // The vertical bar is always shown; horizontal scrolling follows the default policy.
	  final JScrollPane scroller = new JScrollPane();
	  scroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
	  final JTextPane text = new JTextPane();
	  scroller.getViewport().add( text );
	  String txt = readLicense();
	  text.setText( txt );

      // 	customize our new (!) top panel
      final DefaultPanel panTop = new DefaultPanel();
      panTop.setLayout( new FlowLayout(FlowLayout.CENTER, 10, 10));
  	  JLabel title = new JLabel("Usage Agreement");
  	  title.setForeground(Color.WHITE);
      panTop.add(title);

  	  // 	create agree and decline buttons
	   final JButton btnAgree = new JButton("I accept");
	   final JButton btnDecline = new JButton("I decline");
	   // workflow constants
	   final boolean USER_AGREES = true;
	   final boolean USER_DISAGREES = false;
	   btnAgree.addActionListener(new java.awt.event.ActionListener() {
		   public void actionPerformed( ActionEvent ae )
		   {
			   configTool.handleAgreementResult(USER_AGREES);
		   }
	   } );

       btnDecline.addActionListener( new java.awt.event.ActionListener() {
		   public void actionPerformed( ActionEvent ae )
		   {
			   configTool.handleAgreementResult(USER_DISAGREES);   
		   }
	   } );
	  // add buttons to bottom panel
	   DefaultPanel pan = new DefaultPanel();
	   pan.setLayout( new FlowLayout( FlowLayout.CENTER, 10,10));
	   pan.add(btnAgree);
	   pan.add(btnDecline);

      // 	place the panels
	  add( scroller, BorderLayout.CENTER );
	  add( panTop, BorderLayout.NORTH );
	  add( pan, BorderLayout.SOUTH );
  }

}
