/*
 * A folder item holding a meter's flag, base value, percent and rate. computeScaledValue turns
 * percent and rate into one factor.
 */
package unnamed;

public final class UtilityMeterNode extends FolderItem
{
	public UtilityMeterNode(NodeModel model, int key)
	{
		super(model, key);
	}
	public boolean active = false;
	public int baseValue;
	public int percent;
	public float rate;
	@Override
	public final void notifyParentFolder()
	{
		
	}
	public final float computeScaledValue()
	{
		// For example, percent 50 and rate 2000 give 0.5 * 2.0 = 1.0.
		float baseRate = (float)percent / 100;
		// Because rate is a float, the fraction is kept: 1500 gives 1.5.
		float rated = rate / 1000;
		return baseRate * rated;
	}
}
