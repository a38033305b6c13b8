package com.telrenix.resources.errormessages;

/**
 * Stand-in for the controller SDK's error listener type; the project only hands it on.
 */
public interface ErrorEventListener {
}
