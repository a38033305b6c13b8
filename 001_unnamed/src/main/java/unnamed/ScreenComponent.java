package unnamed;

/**
 * A screen of the runtime: the window that shows the folders.
 */
public interface ScreenComponent {
}
