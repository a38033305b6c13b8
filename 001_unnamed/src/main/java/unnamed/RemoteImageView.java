/*
 * While run loops, fetches the URL over HTTP, decodes a JPEG body into image, repaints and pauses
 * 10 ms, until perform clears running. paintComponent fills a fixed 320x240 grey area and draws
 * the latest image at offsetX/offsetY, and draws nothing before an image has loaded. loadCount
 * counts loads within the current 10-second window, which ends at retryDeadline.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Repeatedly loads a JPEG image from a URL and paints it.
 */
public final class RemoteImageView extends JComponent implements RunnableAction {
	
	
	private static final long serialVersionUID = -7425674788242027813L;	
		
	public String url = null;
	public Image image;
	/**
	 * Volatile, so a call to perform from another thread is seen by the loop in run.
	 */
	public volatile boolean running;
	
	public long retryDeadline = -1;
	public long loadCount = 0;
	   
	public int offsetX = 0;
	public int offsetY = 0;
		
	public RemoteImageView( String externalURL ) {
				
			this.url = externalURL;
	}
	
	
	public final Dimension getPreferredSize() {
		return new Dimension(320,240);
	}

		
	public final void paintComponent( Graphics g ) {
		
		if (image != null) {
			g.setColor( Color.GRAY );
			g.fillRect(0,0,320,240);
			g.drawImage(image,offsetX,offsetY,this);
		}
				
	}
	
	public final void perform() {
		running = false;
	}

	private void loadImage() throws IOException {
		
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.getResponseCode();
			conn.getContentLength();
			String type= conn.getContentType();
			
			// Any other content type, including one with parameters appended, leaves the previous
			// image in place. ImageIO.read returns null for data it cannot decode, which clears
			// the image.
			if ( type.equalsIgnoreCase("image/jpeg") ) {
				InputStream istream = conn.getInputStream();
				try {
					image = ImageIO.read(istream);
				} finally {
					istream.close();
				}
			}
		} finally {
			conn.disconnect();
		}
	}
	
	private void refreshOnce() throws Exception {
	
		loadImage();
		repaint();

		loadCount++;
		
		// count the images loaded within a 10 second window
		if ( System.currentTimeMillis()  >= retryDeadline  ) {
			loadCount = 0;
			retryDeadline =  System.currentTimeMillis() + 1000*10;
		}
 
		
	}

	public final void run() {
		
		running = true;
		retryDeadline = System.currentTimeMillis() + 1000*10;
	
		
		while ( running ) {
		
			try {
				refreshOnce();
				
				Thread.sleep( 10l );
			}
			catch ( Exception ex ) {
				// Failures are printed and the loop continues, skipping the 10 ms pause.
				ex.printStackTrace();
			}
		}				
				
	}
	
}
