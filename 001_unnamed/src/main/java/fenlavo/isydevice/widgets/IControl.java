package fenlavo.isydevice.widgets;

/**
 * A control screen (dimmer, thermostat, camera...) shown in place of a folder.
 */
public abstract interface IControl
{
  /**
   * Called when the screen leaves the control, to stop what it runs.
   */
  public abstract void deactivate();
}
