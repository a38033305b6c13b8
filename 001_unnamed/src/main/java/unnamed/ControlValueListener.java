/*
 * Adds no members of its own; implementers get only what Labeled declares.
 */
package unnamed;

public abstract interface ControlValueListener extends Labeled {
}
