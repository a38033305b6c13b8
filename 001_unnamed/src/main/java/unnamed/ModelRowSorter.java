/*
 * Row sorter over the given table model whose sort runs the inherited sort.
 */
package unnamed;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public final class ModelRowSorter extends TableRowSorter {

	public ModelRowSorter(TableModel model) {
		super(model);
	}
	
	@Override
	public void sort() {
		super.sort();
	}

}
