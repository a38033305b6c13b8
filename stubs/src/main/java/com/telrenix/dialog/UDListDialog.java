package com.telrenix.dialog;

import com.telrenix.common.grid.UDGridList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Stand-in for the admin console's list dialog: a label, a list of rows and the buttons that
 * toggle or remove the selected row, each enabled as the subclass says.
 */
public abstract class UDListDialog extends UDDialog implements ListSelectionListener {
	private static final long serialVersionUID = 1L;
	public UDGridList listing = new UDGridList() {
		private static final long serialVersionUID = 1L;

		public void refresh(String format) {
		}
	};
	public JButton toggle = new JButton("Toggle");
	public JButton remove = new JButton("Remove");
	public JPanel moveOps = new JPanel();
	public JLabel label = new JLabel();

	public UDListDialog() {
		super("");
		setModal(true);
		body.setLayout(new BorderLayout());
		body.add(label, BorderLayout.NORTH);
		body.add(new JScrollPane(listing), BorderLayout.CENTER);
		moveOps.add(toggle);
		moveOps.add(remove);
		body.add(moveOps, BorderLayout.SOUTH);
		toggle.addActionListener(this);
		remove.addActionListener(this);
		listing.addListSelectionListener(this);
		setSize(450, 350);
	}

	protected abstract boolean isToggleable();

	protected abstract boolean isRemoveable();

	protected abstract boolean isReinstateable();

	protected abstract void removeSelected();

	protected abstract void toggle();

	public abstract void refresh(Object content);

	public abstract Object getContent();

	public boolean ok() {
		return true;
	}

	/**
	 * Told when the console's work on the selected row failed; the row is shown again.
	 */
	public boolean errorOccured(int status, String msg, Object object) {
		listing.repaint();
		return true;
	}

	public void valueChanged(ListSelectionEvent e) {
		toggle.setEnabled(isToggleable());
		remove.setEnabled(isRemoveable() || isReinstateable());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == toggle) {
			toggle();
		} else if (e.getSource() == remove) {
			removeSelected();
		} else {
			super.actionPerformed(e);
		}
		valueChanged(null);
	}
}
