package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog asking for the ISY login information
 */
public final class LoginDialog extends JDialog {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 51466015894816543L;

	/**
	 * The login form used to gather the login information
	 */
	private LoginForm form;

	/**
	 * A flag indicating whether the dialog has been confirmed by the user
	 */
	public boolean confirmed;

	/**
	 * The properties containing the user's previous login settings
	 */
	public Properties settings;

	/**
	 * Creates a new login dialogue as a child of the specified frame
	 * 
	 * @param parent
	 *            the parent frame
	 */
	public LoginDialog(final Frame parent) {
		super(parent);

		// buildUi creates form, which every getter and loadSettings and saveSettings dereference,
		// so it must run first.
		this.buildUi();

		this.setTitle("ISY Authorization");
	}

	/**
	 * Populates the current login info from an object of type properties
	 * containing:
	 * <ul>
	 * <li>previous mode</li>
	 * <li>previous username</li>
	 * <li>previous password</li>
	 * <li>previous host address</li>
	 * <li>previous ISY uuid</li>
	 * </ul>
	 */
	public final void loadSettings() {
		final String mode, user, pass, host, uuid;
		
		// settings must be assigned before this is called; a missing key yields null for that
		// property.
		mode = this.settings.getProperty("mode");
		user = this.settings.getProperty("user");
		pass = this.settings.getProperty("pass");
		host = this.settings.getProperty("host");
		uuid = this.settings.getProperty("uuid");

		// A mode not in the combo leaves the current selection unchanged.
		this.form.modeCombo.setSelectedItem(mode);
		this.form.userField.setText(user);
		this.form.passwordField.setText(pass);
		this.form.hostField.setText(host);
		this.form.uuidField.setText(uuid);
	}
	
	/**
	 * Saves the current login info in this object of type properties containing
	 * the following fields:
	 * <ul>
	 * <li>mode</li>
	 * <li>username</li>
	 * <li>password</li>
	 * <li>host address</li>
	 * <li>ISY uuid</li>
	 * </ul>
	 */
	public final void saveSettings() {
		// Requires a selected mode. The keys written here are the same ones loadSettings reads.
		this.settings.setProperty("mode", this.form.modeCombo.getSelectedItem().toString());
		this.settings.setProperty("user", this.form.userField.getText());
		this.settings.setProperty("pass", this.form.passwordField.getText());
		this.settings.setProperty("host", this.form.hostField.getText());
		this.settings.setProperty("uuid", this.form.uuidField.getText());
	}

	/**
	 * Gets the username entered by the user
	 * 
	 * @return the entered username
	 */
	public final String getUser() {
		return this.form.userField.getText();
	}

	/**
	 * Gets the password entered by the user
	 * 
	 * @return the entered password
	 */
	public final String getPassword() {
		return this.form.passwordField.getText();
	}

	/**
	 * Gets the connection mode selected by the user
	 * 
	 * @return the selected mode
	 */
	public final String getMode() {
		return this.form.modeCombo.getSelectedItem().toString();
	}

	/**
	 * Gets the ISY uuid entered by the user
	 * 
	 * @return the entered ISY uuid
	 */
	public final String getUuid() {
		return this.form.uuidField.getText();
	}

	/**
	 * Gets the host address entered by the user
	 * 
	 * 
	 * @return the host address
	 */
	public final String getHost() {
		return this.form.hostField.getText();
	}

	/**
	 * Closes the dialogue
	 */
	public final void close() {
		// confirmed is set by the form's actions before they call close, so callers can read it
		// once the dialog is gone.
		this.dispose();
	}

	/**
	 * Populates the dialog's content
	 * 
	 */
	private void buildUi() {
		final DefaultPanel contentPanel;
		final DefaultPanel promptPanel;
		final JLabel promptLabel;

		((JPanel) this.getContentPane()).setOpaque(false);

		this.setLayout(new BorderLayout());

		// Create the form
		this.form = new LoginForm(this, null);

		contentPanel = new DefaultPanel();
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(this.form, BorderLayout.CENTER);

		this.add(contentPanel, BorderLayout.CENTER);

		promptPanel = new DefaultPanel();
		promptPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		promptLabel = new JLabel("Please provide your ISY login information");
		promptLabel.setOpaque(false);
		promptLabel.setForeground(Color.WHITE);
		promptPanel.add(promptLabel);
		this.add(promptPanel, BorderLayout.NORTH);
	}
}
