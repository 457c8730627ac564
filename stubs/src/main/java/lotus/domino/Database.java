// Stand-in for lotus.domino.Database of IBM Notes' Notes.jar: a local Notes database that creates documents.
package lotus.domino;

public class Database {
	private final String filePath;

	public Database(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public Document createDocument() throws NotesException {
		return new Document();
	}
}
