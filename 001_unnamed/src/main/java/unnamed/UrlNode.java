/*
 * A Node subclass holding a private url; its toString writes the same fields as Node's and then
 * appends the url.
 */
package unnamed;

/**
 * A Node that carries a URL.
 */
public final class UrlNode extends Node
{
	private String url;
	
	/**
	 * type indexes TYPE_NAMES in toString, so it must be 0 to 10.
	 */
	public UrlNode(NodeModel controller, int type)
	{
		super(controller, type);
	}

	@Override
	public final String toString()
	{
		StringBuffer strBuffer = new StringBuffer();

		strBuffer.append("ISYNode[");
		strBuffer.append(TYPE_NAMES[type]);
		strBuffer.append(" address='");
		strBuffer.append(address);
		strBuffer.append("' label='");
		strBuffer.append(label);
		strBuffer.append("' uid=");
		strBuffer.append(super.uid());
		strBuffer.append(" value=");
		strBuffer.append(value);
		strBuffer.append(" url=");
		strBuffer.append(url);
		
		return strBuffer.toString();

	}
}
