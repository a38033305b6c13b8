/*
 * Creates the top-level window for the screen: a JWindow for borderless mode, or a JFrame whose
 * glass pane holds a centered, gray, beveled 300x100 panel. The paint overrides in both subclasses
 * just call super.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;

public final class WindowFactory {

	public WindowFactory() {
	}

	// type 1 creates a JWindow, any other value a JFrame with a glass pane
	public final Component createWindow(int type) {
		if (type == 1){
			return new JWindow() {
				public final void paintAll(Graphics g) {
					super.paintAll(g);
				}
			};
		}
		return new JFrame() {
			public JFrame frame = null;
			{
				// The instance initializer runs during construction, so frame already refers to
				// this frame when init uses it.
				frame = this;
				init();
			}			
			private void init() {
				setAlwaysOnTop(false);
				frame.getContentPane();
				JPanel glass = new JPanel(){
					public JPanel innerPanel = null;
					{
						setVisible(true);
						setOpaque(false);
						init();
					}
					private void init() {
						setLayout(new CenteredFlowLayout(FlowLayout.CENTER, 0, 0));						
						innerPanel = new JPanel();
						innerPanel.setBackground(Color.GRAY);
						innerPanel.setBorder(BorderFactory.createBevelBorder(0));
						innerPanel.setPreferredSize(new Dimension(300, 100));
						innerPanel.setLayout(new BorderLayout());
						add(innerPanel);
					}
				};
				glass.setPreferredSize(new Dimension(50, 50));		
				// These read the frame's preferred size at this point, before pack.
				glass.setMaximumSize(this.getPreferredSize());
				glass.setMinimumSize(this.getPreferredSize());
				glass.setSize(this.getPreferredSize());
				this.setGlassPane(glass);
				// pack sizes the frame to its preferred size; MainScreen sets 800x480 afterwards.
				pack();
			}
			public final void paint(Graphics g) {
				super.paint(g);
			}			
		};	
	}
}
