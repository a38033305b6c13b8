package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/**
 * Job 3: the top bar's clock runs with the dashboard's time offset, the status label follows the
 * link, the exit button shows as the dashboard's showExit says.
 */
public class MainTopBarTest extends RuntimeTest {

	@Test
	public void clockStatusAndExitButton() throws Exception {
		dashboard("wrong", "false");
		behindCheck();
		until(() -> mode() == 3);
		FixedSizeWidget status = find(window(), FixedSizeWidget.class, w -> true);
		assertEquals("OFFLINE", text(status));
		assertFalse(Main.app.screen.exitButton.isVisible());

		dashboard("admin", "false");
		tap(button(50));
		home();
		assertEquals("", text(status));
		assertFalse(Main.app.screen.exitButton.isVisible());

		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, 3);
		SimpleDateFormat f = new SimpleDateFormat("h:mm a");
		String before = f.format(c.getTime());
		String clock = find(window(), ClockLabel.class, l -> true).getText();
		c.add(Calendar.MINUTE, 1);
		assertTrue(clock, Arrays.asList(before, f.format(c.getTime())).contains(clock));
	}
}
