/*
 * Holds a control name with the labels shown for it, so toString gives "controlLabel :
 * actionLabel" in a list.
 */
package com.telrenix.client.ui;

import com.telrenix.device.model.ControlAction;
import com.telrenix.device.model.UDControl;

public class ClimateControlAction extends ControlAction
{
    public String controlLabel=null;
    public String actionLabel=" ";
    public ClimateControlAction(UDControl c) {
        super();
        control = c.name;
        controlLabel = c.label;
    }
    /**
     * Sets the raw name and action but no labels, so toString shows "null :  " until controlLabel
     * and actionLabel are assigned.
     */
    public ClimateControlAction(String control, String action) {
        super();
        this.control = control;
        this.action=action;
    }

    public String toString() {
        return controlLabel+" : "+actionLabel;
    }
}
