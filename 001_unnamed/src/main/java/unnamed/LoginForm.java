package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Presents the user with a login form with the fields:
 * <ul>
 * <li>Mode (UPNP/IP) combo</li>
 * <li>ISY Host</li>
 * <li>ISY UUID</li>
 * <li>Username</li>
 * <li>Password</li>
 * <li>Log In Button</li>
 * </ul>
 */
public final class LoginForm extends EditorPanel {

	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = -8428793274804651768L;
	public JTextField userField;
	public JTextField passwordField;
	private JButton loginButton;
	public JComboBox modeCombo;
	public JTextField hostField;
	public JTextField uuidField;

	/**
	 * The container
	 */
	public final LoginDialog owner;

	/**
	 * Creates a new LoginForm
	 * 
	 * @param ownerDialog
	 *            The parent dialog this login form is being shown on
	 * @param parentController
	 *            passed on to the editor panel
	 */
	public LoginForm(final LoginDialog ownerDialog,
			final ConfigController parentController) {
		super(parentController);
		this.owner = ownerDialog;
		this.buildForm();
	}

	/**
	 * Populates the Login form's GUI elements
	 */
	private void buildForm() {
		// The combo is built first; its item listener is added only after both items, so the
		// automatic selection of "upnp" does not call updateVisibility before the fields exist.
		this.modeCombo = this.buildModeCombo();
		this.userField = createTextField("comp-config-user", 10);
		this.passwordField = new JPasswordField(10);
		this.passwordField.setName("comp-config-pass");
		this.hostField = createTextField("comp-config-ip", 15);
		this.uuidField = createTextField("comp-config-uuid", 15);

		this.loginButton = new JButton("login");

		// Pressing Enter in the user or password field confirms just like the button; Enter in the
		// host or UUID field does not.
		this.userField.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				owner.confirmed = true;
				owner.close();
			}
		});

		this.loginButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				owner.confirmed = true;
				owner.close();
			}
		});

		this.passwordField.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				owner.confirmed = true;
				owner.close();
			}
		});

		final JPanel connectionPanel = new JPanel();
		connectionPanel.setOpaque(false);
		// updateVisibility hides the parents of hostField and uuidField as well as the fields
		// themselves.
		connectionPanel.add(this.createTitledPanel("Mode", this.modeCombo, -1, -1));
		connectionPanel.add(this.createTitledPanel("Host", this.hostField, -1, -1));
		connectionPanel.add(this.createTitledPanel("UUID", this.uuidField, -1, -1));

		final JPanel credentialsPanel = new JPanel();
		credentialsPanel.setOpaque(false);

		credentialsPanel.add(this.createTitledPanel("User", this.userField, -1, -1));
		credentialsPanel.add(this.createTitledPanel("Password", this.passwordField, -1, -1));
		credentialsPanel.add(loginButton);

		this.add(connectionPanel);
		this.add(credentialsPanel);

		// Runs once all fields exist, hiding host and UUID for the initial "upnp" selection.
		this.updateVisibility();
	}

	/**
	 * Constructs the connection mode combo box with the elements "upnp", "ip"
	 * 
	 * @return the formatted combo box
	 */
	private JComboBox buildModeCombo() {
		final JComboBox modeCombo;
		modeCombo = super.createComboBox("comp-config-mode");
		modeCombo.addItem("upnp");
		modeCombo.addItem("ip");

		modeCombo.addItemListener(new ItemListener() {
			public final void itemStateChanged(final ItemEvent ie) {
				LoginForm.this.updateVisibility();
				LoginForm.this.repaint();
			}
		});
		return modeCombo;
	}

	/**
	 * Shows the host and UUID fields only when the "ip" mode is selected
	 */
	public final void updateVisibility() {
		// Everything is hidden first and shown again only for "ip", so both modes end in a
		// consistent state.
		this.hostField.getParent().setVisible(false);
		this.uuidField.getParent().setVisible(false);

		this.hostField.setVisible(false);
		this.uuidField.setVisible(false);

		// Requires a non-null selection.
		if (this.modeCombo.getSelectedItem().equals("ip")) {
			this.hostField.setVisible(true);
			this.uuidField.setVisible(true);
			this.hostField.getParent().setVisible(true);
			this.uuidField.getParent().setVisible(true);
		}
		// Revalidates so the layout reclaims the space of hidden fields.
		this.revalidate();
	}
}
