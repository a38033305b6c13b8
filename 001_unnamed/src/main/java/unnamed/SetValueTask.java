/*
 * Task that, when run, sets value on its target through the target's controller with update on.
 */
package unnamed;

public final class SetValueTask implements Task {
  public Object value;
  private Node target;

  public SetValueTask(Node target) {
    this.target = target;
  }

  public final void run() {
    target.controller.setValue(target, value, true);
  }
}
