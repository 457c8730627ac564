// Stand-in for lotus.domino.Item of IBM Notes' Notes.jar: a named field of a document holding a list of values.
package lotus.domino;

import java.util.Vector;

public class Item {
	private final String name;
	private final Vector<Object> values = new Vector<Object>();
	/**
	 * This stub starts every item as non-summary, unlike Domino, whose replaceItemValue creates
	 * items with summary set to true.
	 */
	private boolean summary;

	Item(String name, Object value) {
		this.name = name;
		setValue(value);
	}

	private void setValue(Object value) {
		values.clear();
		if (value instanceof Vector) {
			values.addAll((Vector<?>) value);
		} else if (value != null) {
			values.add(value);
		}
	}

	public String getName() {
		return name;
	}

	public String getText() {
		StringBuilder text = new StringBuilder();
		for (Object value : values) {
			text.append(text.length() > 0 ? ";" : "").append(value);
		}
		return text.toString();
	}

	public boolean isSummary() {
		return summary;
	}

	public void setSummary(boolean summary) {
		this.summary = summary;
	}

	public void setDateTimeValue(DateTime value) throws NotesException {
		setValue(value);
	}

	public void setValueString(String value) throws NotesException {
		setValue(value);
	}

	/** Appends to the text list; an item holding only "" counts as empty. */
	public void appendToTextList(Vector values) throws NotesException {
		if (this.values.size() == 1 && "".equals(this.values.get(0))) {
			this.values.clear();
		}
		this.values.addAll(values);
	}
}
