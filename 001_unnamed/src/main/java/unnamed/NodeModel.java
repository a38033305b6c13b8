/*
 * Holds the selected Node and applies value changes to nodes. Each change is reported as a
 * ModelEvent to the single EventHandler given at construction: type 1 when select changes current,
 * and type 2 for value updates when update is true. The search methods look below current, so
 * select must run before them.
 */
package unnamed;

import java.util.ArrayList;

public final class NodeModel {
  public Node widgetA;
  public Node widgetB;
  public Node widgetC;
  public Node widgetD;
  public Node widgetE;
  public Node current = null;
  private EventHandler sink = null;

  public NodeModel(EventHandler eventHandler) {
    sink = eventHandler;
  }

  public final void select(Node node) {
    current = node;
    ModelEvent event = new ModelEvent(this, 1);
    event.node = current;
    dispatch(event);
  }

  public final Node[] findChildren(String address) {
    ArrayList col = new ArrayList();
    // Searches recursively from current; a null current throws NullPointerException.
    current.collectByAddress(col, address, true);
    return (Node[]) col.toArray(new Node[0]);
  }

  public final Node[] findChildrenByType(String subType) {
    ArrayList col = new ArrayList();
    current.collectByName(col, subType, true);
    return (Node[]) col.toArray(new Node[0]);
  }

  /**
   * Event type 2 is dispatched only when update is true.
   */
  public final void setValue(Node node, Object value, boolean update) {
    node.setValue(value);
    if (update) {
      ModelEvent event = new ModelEvent(this, 2);
      event.node = node;
      dispatch(event);
    }
  }

  public final void setAttributes(UtilityMeterNode calc, int baseValue, int percent, float rate, boolean active, boolean update) {
    // The node's own value is cleared to an empty string before the meter fields are set.
    calc.setValue("");
    calc.baseValue = baseValue;
    calc.percent = percent;
    calc.active = active;
    calc.rate = rate;

    if (update) {
      ModelEvent event = new ModelEvent(this, 2);
      event.node = calc;
      dispatch(event);
    }
  }

  public final void applyCommand(String command, Node[] nodes, Object val, boolean update)
  {
    for (int i = 0; i < nodes.length; i++) {
      // ST sets the value directly. CLIMD and CLISP cast the node to ThermostatNode outside the
      // try, so a non-thermostat node throws ClassCastException, while failures inside setMode or
      // setSetPointValue are only logged.
      if (command.equals("ST")) {
        nodes[i].setValue(val);
      } else if (command.equals("CLIMD")) {
        Log.log("Setting CTRL_CLIMATE_MODE " + val.toString());
        ThermostatNode thermo = (ThermostatNode)nodes[i];
        try
        {
          thermo.setMode(val.toString());
        }
        catch (Exception e)
        {
          Log.log("Could set climateMode for "+thermo.toString());
        }
      } else if (command.equals("CLISP")) {
        Log.log("Setting CTRL_CLIMATE_SETPOINT " + val.toString());
        ThermostatNode thermo = (ThermostatNode)nodes[i];
        try
        {
          thermo.setSetPointValue(val.toString());
        }
        catch (Exception e)
        {
          Log.log("Could set climateMode for "+thermo.toString());
        }
      }
    }

    if (update) {
      // One event object is reused and its node is reassigned before each dispatch, so a handler
      // that keeps the event sees the last node.
      ModelEvent event = new ModelEvent(this, 2);
      for (int j = 0; j < nodes.length; j++) {
        event.node = nodes[j];
        dispatch(event);
      }
    }
  }

  public final void dispatch(ModelEvent event) {
    sink.handle(event);
  }
}
