package unnamed;

/**
 * A top-bar item (clock, link status) that the screen refreshes on its timer.
 */
public interface StatusWidget {
	void refresh();
}
