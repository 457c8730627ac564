/*
 * Shows a modeless dialog whose only content is a browser loaded with the URL given to setURL.
 * After each page load, a script writes the user name given to setUsername into the page element
 * with id Email. Both setters must be called before open, because createDialogArea and
 * configureShell read those values while the shell is built. open and close add and remove the
 * dialog in a static map keyed by user name, and isOpen answers from that map, so it reports
 * whether any dialog is registered under the same user name.
 */
package com.ibm.common.services.gdata.calendar;

import com.ibm.common.services.gdata.Activator;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Non-blocking dialog hosting a browser in which a user authorizes access,
 * with the user name prefilled in the login page.
 */
public class GCalAuthorizationDialog extends Dialog
{
	
	/**
	 * Logger
	 */
	private static final Logger _logger = Logger.getLogger( GCalAuthorizationDialog.class.getName() );
	
	/**
	 * User name for the current user
	 */
	private String username;

	/**
	 * Page loaded into the browser when the dialog area is built; set through setURL beforehand.
	 */
	private String url;
	
	/**
	 * Browser window housed in the dialog
	 */
	private Browser browser;

	/**
	 * Open auth dialogs keyed by user name, so a users auth window does not get opened twice
	 */
	private static final Map openDialogs =  new HashMap();

	/**
	 * Close window listener
	 * 
	 *
	 */
	CloseWindowListener closeWindowListener = new CloseWindowListener() {

		public void close(WindowEvent event ) {			
			
			if(event.widget instanceof Browser ) {
				// Both listeners are detached before the shell closes, so neither fires again on
				// the closing browser.
				browser.removeProgressListener(progressListener);
				browser.removeCloseWindowListener(closeWindowListener);

				_logger.log( Level.FINEST, "Closing the browser " + browser.getParent().getShell());

				browser.getParent().getShell().close();	
			}

		}		
		
	};
	
	ProgressListener progressListener = new ProgressListener( ) {

		
		
		public void changed(ProgressEvent event) {
			
								
		}

		// Runs after every completed page load; the listener removes itself only once the script
		// reports success, so it keeps trying on each later load until then.
		public void completed(ProgressEvent event) {
			
			// escape the name so it stays a plain string literal in the script
			String escapedName = String.valueOf(getUserName()).replace("\\", "\\\\").replace("\"", "\\\"");
			// Quotes and backslashes were escaped above, so a name such as a"b stays inside the
			// script's string literal; a null name becomes the text null.
			String script = "document.getElementById(\"Email\").value = \"" + escapedName + "\";";

			boolean result = browser.execute(script);
			
			_logger.log( Level.FINEST, "Executing JS to prefill username:  " + result);
			
			if( result  ) {
				browser.removeProgressListener(this);					
			}
			
		}
	};
	
	
	
	protected GCalAuthorizationDialog(Shell parentShell) {
		super(parentShell);
	} 

	/**
	 * Ignores the requested style and always uses dialog trim, and turns off blocking so open
	 * returns at once.
	 */
	protected void setShellStyle(int newShellStyle) {
		
		super.setShellStyle(SWT.DIALOG_TRIM);
		
		this.setBlockOnOpen(false);
	}
	
	protected Control createDialogArea(Composite parent) {

		
		Composite comp = (Composite) super.createDialogArea(parent);
		GridLayout layout = (GridLayout) comp.getLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		comp.setLayout(layout);
		
		browser = new Browser(comp, SWT.NONE);
		GridData data = new GridData(GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		data.widthHint = 200;
		data.heightHint = 400;
		browser.setLayoutData(data);
		browser.setJavascriptEnabled(true);
		browser.setUrl(url);
		browser.addCloseWindowListener(closeWindowListener);
		browser.addProgressListener(progressListener);
		
	
		return parent;
	}
	
	/**
	 * No buttons are created, so the browser is the dialog's only content.
	 */
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		return null;
	}
	
	protected Control createButtonBar(Composite parent) {
		return null;
	}
	
	
	protected void configureShell(Shell newShell) {
		
		// Fixed 500 by 600 size; the title adds the user name after the resource string.
		newShell.setSize(500, 600);

		newShell.setText(Activator.getResourceString("Auth_Dialog_Title") + " " + getUserName()); 
		super.configureShell(newShell);
	}

	private String getUserName() {
		return username;
	}

	protected void setURL(String newURL) {
		this.url = newURL;
	}

	public void setUsername(String userName) {
		this.username = userName;
		
	}
	
	public boolean close() {
		_logger.log( Level.FINEST, "Closing auth dialog for user: " + getUserName() );

		
		// Entries are keyed only by user name, so this drops whichever dialog was last registered
		// under that name.
		openDialogs.remove(getUserName());
		return super.close();
	}
	
	public boolean isOpen() {
		_logger.log( Level.FINEST, "Auth dialog isOpen for " + getUserName() + " : " + openDialogs.containsKey(getUserName()) );
		
		return openDialogs.containsKey(getUserName());
	}

	public int open() {
		_logger.log( Level.FINEST, "Opening auth dialog for user: " + getUserName() );
		
		// Registering before super.open lets isOpen report true while the shell is being created;
		// a second dialog for the same name replaces the entry.
		openDialogs.put(getUserName(), this);
		return super.open();
	}

}
