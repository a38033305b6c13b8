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
 * agrees, Cancel closes it as canceled; closing disposes it, or only hides it when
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
