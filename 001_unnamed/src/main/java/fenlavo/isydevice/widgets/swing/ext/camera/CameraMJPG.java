package fenlavo.isydevice.widgets.swing.ext.camera;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import unnamed.Log;
import unnamed.MultipartStream;
import unnamed.RunnableAction;

/**
 * Shows a camera's MJPEG stream (multipart/x-mixed-replace): run reads it, MultipartStream cuts
 * it into JPEG frames at the boundary the content type names, and each frame is painted as it
 * comes, until perform.
 */
public final class CameraMJPG extends JComponent implements RunnableAction, ChangeListener {

	private static final long serialVersionUID = 4471929260354873164L;

	public String url = null;
	public Image image;
	public boolean running;
	public MultipartStream stream = null;

	public CameraMJPG(String externalURL) {
		this.url = externalURL;
	}

	public final Dimension getPreferredSize() {
		return new Dimension(320, 240);
	}

	/**
	 * Nothing is painted until the first frame arrives, as in RemoteImageView.
	 */
	public final void paintComponent(Graphics g) {
		if (image != null) {
			g.setColor(Color.GRAY);
			g.fillRect(0, 0, 320, 240);
			g.drawImage(image, 0, 0, this);
		}
	}

	/**
	 * Ends the stream: closing it ends run's read.
	 */
	public final void perform() {
		running = false;
		if (stream != null) {
			stream.setClosed(true);
		}
	}

	/**
	 * Reads the stream until it ends or perform is called. In the stream each part starts with
	 * "--" and the boundary.
	 */
	public final void run() {
		running = true;
		try {
			URLConnection conn = new URL(url).openConnection();
			String type = conn.getContentType();
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
			if (!boundary.startsWith("--")) {
				boundary = "--" + boundary;
			}
			stream = new MultipartStream(conn.getInputStream(), boundary);
			stream.addChangeListener(this);
			if (running) {
				stream.readAll();
			}
			stream.setClosed(true);
		} catch (Exception ex) {
			Log.log("CameraMJPG: can't read " + url + ". " + ex.toString());
		}
	}

	/**
	 * A frame has come: it replaces the image shown.
	 */
	public final void stateChanged(ChangeEvent e) {
		try {
			Image frame = ImageIO.read(new ByteArrayInputStream(((MultipartStream) e.getSource()).part));
			if (frame != null) {
				image = frame;
				repaint();
			}
		} catch (Exception ex) {
			Log.log("CameraMJPG: bad frame. " + ex.toString());
		}
	}
}
