package com.telrenix.client.ui;

import nanoxml.XMLElement;
import com.torriren.insteon.client.InsteonLincRec;
import com.telrenix.common.grid.UDGridList;
import com.telrenix.common.list.UDListCellRenderer;
import com.telrenix.common.ui.FileUtils;
import com.telrenix.common.ui.GUISystem;
import com.telrenix.device.model.UDNode;
import com.telrenix.dialog.UDDialog;
import com.telrenix.upnp.UDControlPoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class InsteonLincNav extends UDDialog implements
		ListSelectionListener {
	private static final long serialVersionUID = 1L;
	UDGridList events = null;
	JScrollPane sp = null;
	JButton save = null;
	JButton load = null;
	JButton count = null;
	JButton close = null;

	public InsteonLincNav(String title) {
		super(title);
		
	    if (GUISystem.isJava6OrHigher()) {
			super.setIconImage (GUISystem.getActiveFrame().getIconImage());
		}
	    
		super.setAlwaysOnTop(false);
		super.setModal(false);
		super.setBounds(0, 0, 450, 400);
		
		GUISystem.centerComponent(this, 100, 100);

		this.getContentPane().remove(body);
		this.getContentPane().add(body, BorderLayout.CENTER);
		super.operations.remove(cancel);
		super.operations.remove(ok);
		this.cancel.setText("Stop");
		this.ok.setText("Start");

		save = GUISystem.createButton("Save");
		close = GUISystem.createButton("Close");
		load = GUISystem.createButton("Load");
		count = GUISystem.createButton("Count");
		super.operations.add(ok);
		super.operations.add(cancel);
		super.operations.add(save);
		super.operations.add(load);
		super.operations.add(count);
		super.operations.add(close);

		save.addActionListener(this);
		load.addActionListener(this);
		close.addActionListener(this);
		count.addActionListener(this);

		UDListCellRenderer rend = new UDListCellRenderer();
		rend.setFixedFont(true);

		this.events = new UDGridList() {
			private static final long serialVersionUID = -4666106779204080289L;

			public void refresh(String fmt) {
			}

		};
		
		this.cancel.setEnabled(false);
		this.sp = new JScrollPane(events);
		this.sp.getViewport().setBackground(GUISystem.BACKGROUND_COLOR);
		this.sp.setBackground(GUISystem.BACKGROUND_COLOR);
		this.sp.setPreferredSize(new Dimension(500, 300));

		body.setLayout(new GridLayout(1, 1));
		body.add(this.sp);

		this.pack();
		this.setVisible(false);
	}

	public void stop() {
		Thread x = new Thread() {
			public void run() {
				ok.setEnabled(false);
				cancel.setEnabled(true);
				UDControlPoint.firstDevice
						.sendDeviceSpecific("STOP", null, null,
								'\u0001', null);
				cancel.setEnabled(false);
				ok.setEnabled(true);
			}
		};
		x.start();
	}

	public void save() {
		File file = null;
		try {

			file = FileUtils.getFile(GUISystem.getDefaultFile(this.getDefaultTitle(),
					"xml"));
			if (file == null) {
				return;
			}
			FileWriter w = new FileWriter(file);
			try {
				w.write("<isy.diag><title>");
				w.write(getTitle() == null ? "N/A" : getTitle());

				w.write("</title><insteon.lincs>");
				for (int i = 0; i < events.listSize(); ++i) {
					InsteonLincRec rec = (InsteonLincRec) events.elementAt(i);
					if (rec != null) {
						rec.write(w);
					}
				}
				w.write("</insteon.lincs></isy.diag>");
				w.flush();
			} finally {
				w.close();
			}
			FileUtils.showFilePath(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void load() {
		FileDialog fc = new FileDialog(GUISystem.getActiveFrame(), "Choose", FileDialog.LOAD);
		fc.setVisible(true);
		if (fc.getFile() == null) {
			return;
		}
		try {
			events.clear();
			File file = new File(fc.getDirectory(), fc.getFile());
			FileReader f = new FileReader(file);
			XMLElement xml = new XMLElement();
			try {
				xml.parseFromReader(f);
			} finally {
				f.close();
			}
			Vector<XMLElement> children = xml.getChildren();
			for (Enumeration<XMLElement> i = children.elements(); i
					.hasMoreElements();) {
				XMLElement x = i.nextElement();
				if (x.getTagName().equals("title")) {
					this.setTitle(x.getContents());
				} else if (x.getTagName().equals("insteon.lincs")) {
					for (Enumeration<XMLElement> lincs = x.getChildren()
							.elements(); lincs.hasMoreElements();) {
						x = lincs.nextElement();
						if (x.getTagName().equals("eventInfo")) {
							this.addEvent(x, null, false);
						}
					}
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(GUISystem.getActiveFrame(), e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void count() {
		JOptionPane.showMessageDialog(GUISystem.getActiveFrame(), "<html><b>"
				+ Integer.toString(events.listSize()) + "</b></html>", "Count",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.cancel) {
			stop();
		} else if (e.getSource() == this.ok) {
			ok();
		} else if (e.getSource() == this.save) {
			save();
		} else if (e.getSource() == this.load) {
			load();
		} else if (e.getSource() == this.count) {
			count();
		} else if (e.getSource() == this.close) {
			this.cancel();
			this.setVisible(false);
		}
	}

	public void valueChanged(ListSelectionEvent e) {

	}
	
	public synchronized void addEvent(XMLElement ev, String address, boolean isChangeTitle) {
		if (ev == null) {
			return;
		}
		if (this.isVisible()==false) {
			this.setVisible(true);
			this.ok.setEnabled(false);
			this.cancel.setEnabled (true);
			if (isChangeTitle == true)  {
				UDNode node = null;
				if (address != null) {
					node = UDControlPoint.firstDevice.getNode(address);
				}
				updateTitle(node);
			}
		}
		this.events.scrollToVisible(new InsteonLincRec(ev));
	}
	public synchronized void addEvent(XMLElement ev, String address) {
		addEvent (ev, address, true);
	}
	
	protected boolean updateTitle(UDNode node) {
		if (node ==  null) {
			this.setTitle(this.getDefaultTitle());
			return true;
		}
		this.setTitle(this.getDefaultTitle()+" : "+node.name+" / "+node.address);
		return true;
	}
	
	abstract protected String getDefaultTitle();


}
