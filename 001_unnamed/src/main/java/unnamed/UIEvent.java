/*
 * Abstract application event that is marked unconsumed at creation; subclasses supply the code and
 * value, and toString names the type from TYPE_NAMES.
 */
package unnamed;

public abstract class UIEvent extends AppEvent {

  static public String[] TYPE_NAMES = { "pressed", "released", "value-changed", "button-clicked" };

  public boolean consumed;

  public UIEvent() {
    consumed = false;
  }

  public UIEvent(int type) {
    consumed = false;
    super.setType(type);
  }

  public final Labeled getEventSource() {
    return (Labeled) getSource();
  }

  public abstract int getCode();

  public abstract int getValue();

  @Override
  public String toString() {
    // getType must be 0 to 3 here, or the name lookup throws ArrayIndexOutOfBoundsException.
    return "UIEvent[" + getCode() + "," + getValue() + " type=" + TYPE_NAMES[getType()] + " source=" + getSource();
  }
}
