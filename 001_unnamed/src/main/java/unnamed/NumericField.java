/*
 * Folder item whose value is a whole number; a null value counts as 0, and isOn is true exactly
 * when the number is 0.
 */
package unnamed;

public final class NumericField extends FolderItem {
    public NumericField(NodeModel model, int index) {
        super(model, index);
    }

    @Override
    public final boolean isOn() {
        if (getValue() != 0) {
            return false;
        }
        return true;
    }

    public final int getValue() {
        if (this.value != null) {
            // A value whose text is not a decimal integer throws NumberFormatException.
            return Integer.parseInt(this.value.toString());
        }
        return 0;
    }

    public final void setValue(int v) {
        setValue(String.valueOf(v));
    }
}
