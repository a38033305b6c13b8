package com.telrenix.dialog;

import com.telrenix.common.ui.GUISystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Stand-in for the admin console's dialog: a body above OK and Cancel. OK closes it when ok()
 * agrees; until then it counts as canceled. Closing disposes it, or only hides it when
 * automaticDisposal is off.
 */
public abstract class UDDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	public JPanel body = new JPanel();
	public JPanel operations = new JPanel();
	public JButton ok = GUISystem.createButton("OK");
	public JButton cancel = GUISystem.createButton("Cancel");
	public boolean automaticDisposal = true;
	public boolean isCanceled = false;

	public UDDialog(String title) {
		super(GUISystem.getActiveFrame(), title);
		GUISystem.initComponent(body);
		operations.add(ok);
		operations.add(cancel);
		ok.addActionListener(this);
		cancel.addActionListener(this);
		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(operations, BorderLayout.SOUTH);
	}

	public abstract boolean ok();

	/**
	 * Shows the dialog, sized to its body when it has no size and centred when it has no place.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			isCanceled = true;
			boolean place = getX() == 0 && getY() == 0;
			if (getWidth() == 0 || getHeight() == 0) {
				pack();
				place = true;
			}
			if (place) {
				GUISystem.centerComponent(this, 0, 0);
			}
		}
		super.setVisible(visible);
	}

	public void cancel() {
		isCanceled = true;
		close();
	}

	private void close() {
		if (automaticDisposal) {
			dispose();
		} else {
			setVisible(false);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) {
			if (ok()) {
				isCanceled = false;
				close();
			}
		} else if (e.getSource() == cancel) {
			cancel();
		}
	}
}
