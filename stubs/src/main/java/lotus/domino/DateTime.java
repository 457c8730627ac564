// Stand-in for lotus.domino.DateTime of IBM Notes' Notes.jar: a date, a time of day, or both.
package lotus.domino;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	private final Date date;
	private final boolean dateOnly;
	private final boolean timeOnly;

	public DateTime(Date date, boolean dateOnly, boolean timeOnly) {
		this.date = date;
		this.dateOnly = dateOnly;
		this.timeOnly = timeOnly;
	}

	public String getLocalTime() {
		return new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : timeOnly ? "HH:mm" : "yyyy-MM-dd HH:mm").format(date);
	}

	public String toString() {
		return getLocalTime();
	}
}
