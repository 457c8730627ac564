// Stand-in for lotus.domino.NotesException of IBM Notes' Notes.jar: a Notes API call failed.
package lotus.domino;

public class NotesException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotesException(String message) {
		super(message);
	}
}
