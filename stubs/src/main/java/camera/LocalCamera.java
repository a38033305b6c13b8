package camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Stand-in for a network camera, on this machine: an HTTP server on localhost that serves a
 * still JPEG at /still.jpg and an MJPEG stream (multipart/x-mixed-replace, a frame every 100 ms)
 * at /video.mjpg. Each frame shows its number and the time. The port is the system property
 * camera.port, else a free one; main starts it and prints both URLs.
 */
public class LocalCamera {
	private static final String BOUNDARY = "frame";

	private HttpServer server;
	private int frames = 0;

	public static void main(String[] args) throws IOException {
		LocalCamera c = new LocalCamera(Integer.getInteger("camera.port", 0).intValue());
		System.out.println("camera: " + c.url("/still.jpg") + " " + c.url("/video.mjpg"));
	}

	public LocalCamera(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/still.jpg", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				still(x);
			}
		});
		server.createContext("/video.mjpg", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				video(x);
			}
		});
		server.setExecutor(null);
		server.start();
	}

	/**
	 * The URL of the path on this camera, e.g. http://localhost:8081/video.mjpg.
	 */
	public String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	private synchronized byte[] frame() throws IOException {
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(40, 60, 90));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.WHITE);
		g.drawString("camera frame " + (++frames), 20, 40);
		g.drawString(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()), 20, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private void still(HttpExchange x) throws IOException {
		byte[] jpeg = frame();
		x.getResponseHeaders().set("Content-Type", "image/jpeg");
		x.sendResponseHeaders(200, jpeg.length);
		x.getResponseBody().write(jpeg);
		x.close();
	}

	/**
	 * Frames until the viewer closes the connection.
	 */
	private void video(final HttpExchange x) throws IOException {
		x.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
		x.sendResponseHeaders(200, 0);
		new Thread("Camera stream") {
			public void run() {
				try {
					OutputStream out = x.getResponseBody();
					try {
						while (true) {
							byte[] jpeg = frame();
							out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n").getBytes("US-ASCII"));
							out.write(jpeg);
							out.write("\r\n".getBytes("US-ASCII"));
							out.flush();
							Thread.sleep(100);
						}
					} finally {
						out.close();
					}
				} catch (Exception closed) {
					// the viewer has gone
				}
			}
		}.start();
	}
}
