/*
 * Unchecked exception for application errors, created with or without a message.
 */
package unnamed;

/**
 * An application-level exception
 * 
 */
public final class AppException extends RuntimeException {
	
	private static final long serialVersionUID = -3085843908356807001L;

	public AppException() {
		;
	}
	
	public AppException( String msg ) {
		super( msg );
	}
	
}
