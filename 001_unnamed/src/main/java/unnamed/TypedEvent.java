package unnamed;

/**
 * @summary  Kind of event received from a Labeled entity.
 */
public final class TypedEvent extends UIEvent {

	public TypedEvent(Labeled theSource, int theType, Object theContext) {
		super();
		this.setSource(theSource);
		this.setType(theType);
	}

	@Override
	public final int getCode() { 
		return -1;
	}

	@Override
	public final int getValue() { 
		return -1;
	}
}
