// Stand-in for lotus.domino.Document of IBM Notes' Notes.jar: a document keeping the items written to it, in order.
package lotus.domino;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class Document {
	private final Map<String, Item> items = new LinkedHashMap<String, Item>();

	public Item replaceItemValue(String name, Object value) throws NotesException {
		Item item = new Item(name, value);
		items.remove(name);
		items.put(name, item);
		return item;
	}

	public Item getFirstItem(String name) throws NotesException {
		return items.get(name);
	}

	public String getItemValueString(String name) throws NotesException {
		Item item = items.get(name);
		return item == null ? "" : item.getText();
	}

	public Vector<Item> getItems() throws NotesException {
		return new Vector<Item>(items.values());
	}
}
