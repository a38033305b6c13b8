/*
 * Base for controls that are themselves card folder panels: subclasses supply refreshContent, and
 * refreshAndRepaint runs it, then revalidates and repaints only while the control is showing.
 * fireEvent passes events to eventHandler. The Node constructor sets that handler to the Services
 * instance, while the name-only constructor leaves it null, so events are dropped until
 * createDefaultHandler is called.
 */
package unnamed;

import fenlavo.isydevice.widgets.IControl;

public abstract class BaseControl extends CardFolderPanel implements IControl {
  private static final long serialVersionUID = 7794066459534781251L;
  public WidgetEventHandler eventHandler = null;

  public BaseControl(String name) {
    super(name);
  }

  public BaseControl(Node model) {
    super(model.label);
    node = model;
    createDefaultHandler();
  }

  @Override
  public final void refreshAndRepaint() {
    refreshContent();

    if (isShowing()) {
      revalidate();
      // A positive repaintDelay asks Swing to repaint within that many milliseconds instead of at
      // once.
      if (Settings.repaintDelay > 0)
        repaint(Settings.repaintDelay);
      else
        repaint();
    }
  }

  public abstract void refreshContent();

  /**
   * Called when the screen leaves this control; a control that runs nothing has nothing to stop.
   */
  public void deactivate() {}

  @Override
  public void initLayout() {}
  
  @Override
  public final Labeled findWidget(String name) {
    // Any name resolves to this control itself.
    return this;
  }

  public final void fireEvent(Labeled source, int code, Object obj) {
    if (eventHandler != null) {
      TypedEvent typedEvent = new TypedEvent(source, code, obj);
      eventHandler.handle(typedEvent);
    }
  }

  public final void createDefaultHandler() {
    eventHandler = Services.getInstance();
  }
}
