package unnamed;

/** Handler for events produced from user interface widgets. */
public interface WidgetEventHandler {

  /**
   * Handles the specified event object.
   *
   * @param event the event object to handle.
   */
  public void handle(UIEvent event);

}
