package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Screen saver: after the dashboard's idle time the images of the storage folder's ssimages show
 * in turn, one every slide interval; a tap wakes the screen.
 */
public class MainScreenSaverTest extends RuntimeTest {

	@Test
	public void showsImagesWhenIdleAndWakesOnTap() throws Exception {
		File images = new File(dir, "ssimages");
		images.mkdir();
		for (String name : new String[] { "a.png", "b.png" }) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(images, name));
		}
		Files.write(new File(dir, "nk8.xml").toPath(), DASHBOARD.replace("PASS", "admin").replace("EXIT", "true")
				.replace("screenSaverInActive=\"-1\" screenSaverDuration=\"-1\"", "screenSaverInActive=\"1\" screenSaverDuration=\"1\"").getBytes("UTF-8"));
		behindCheck();
		CardFolderPanel home = home();

		ScreenSaver saver = until(() -> find(window(), ScreenSaver.class, s -> s.active));
		until(() -> saver.index == 1);
		// the image shown before is closed again
		assertEquals(0, open("a.png"));
		tap(saver);
		until(() -> !saver.active && home.isShowing());
		assertSame(home, folder());
	}

	/** How many files this JVM holds open whose path holds that text. */
	static int open(String text) {
		int n = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				n += Files.readSymbolicLink(fd.toPath()).toString().contains(text) ? 1 : 0;
			} catch (java.io.IOException closed) {
				// closed since the listing
			}
		}
		return n;
	}
}
