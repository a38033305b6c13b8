package com.telrenix.device.model;

/**
 * Stand-in for the controller SDK's control action: a control name and the action on it.
 */
public class ControlAction {
	public String control;
	public String action;
}
