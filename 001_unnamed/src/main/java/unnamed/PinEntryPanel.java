/*
 * Draws a security keypad over a background image and collects up to six PIN digits from its keys,
 * showing them in a status label. The constructor binds the node and owner, then places four
 * panels at fixed positions: keypad, indicators, PIN display and mode label. handleKey edits the
 * shared digit buffer and count, and updateDisplay renders them. refreshState reads the bound
 * alarm node to set the mode text, its colour and which indicators show.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public final class PinEntryPanel extends ChangerWidget
{
	private static final long serialVersionUID = 3108684463374038140L;
	/**
	 * Keypad width in pixels, read when a panel is laid out, so a change only affects panels built
	 * afterwards.
	 */
	public static int buttonWidth = 200;
	public PinEntryPanel(Node scope, ControlWidgetPanel container)
	{
		super(scope, container);
		// Widget data must be set before buildLayout, because every keypad and indicator button is
		// created with getWidgetData().
		setWidgetData(scope);
		setOwner(container);
		buildLayout();
	}
	/**
	 * handleKey and clearInput keep digitCount equal to the buffer length, between 0 and 6.
	 */
	public StringBuffer pinDigits = new StringBuffer();
	public int digitCount = 0;
	public final void clearInput()
	{
		pinDigits = new StringBuffer();
		digitCount = 0;
		updateDisplay();
	}
	private void buildLayout()
	{
		ImageIcon img;
		setIcon(img = UiResources.loadIcon("/res/ctrl-security-bkg.png"));
		// Each child gets an explicit size and location, and the panel takes the background
		// image's size so those offsets line up with it.
		setLayout(null);
		int w = img.getIconWidth();
		int h = img.getIconHeight();
		setSize(w, h);
		int margin = 48;

		int keypadWidth = buttonWidth;
		int keypadHeight = h - 38;
		
		// The keypad sits 48 px from the right edge and runs from y = 26 to 12 px above the
		// bottom. With a 600 px wide image it starts at x = 600 - 48 - 200 = 352.
		int bx = (getWidth() - margin) - keypadWidth;
		int by = 26;
		
		LabeledPanel keysPanel = createKeypadPanel();
		keysPanel.setSize(new Dimension(keypadWidth, keypadHeight));
		keysPanel.setLocation(bx, by);
		add(keysPanel);
		
		LabeledPanel indicatorPanel = createIndicatorPanel();
		indicatorPanel.setSize(new Dimension(135, 140));
		indicatorPanel.setLocation(42, 42);
		add(indicatorPanel);
		
		LabeledPanel statusPanel = createStatusPanel();
		statusPanel.setSize(new Dimension(135, 42));
		statusPanel.setLocation(42, 198);
		add(statusPanel);
		

		int modePanelWidth = 200;
		int modePanelHeight = 42;
		// Centred horizontally and 20 px above the bottom, so on a 600 x 400 image it lands at
		// (200, 338).
		int modePanelX = (getWidth() - modePanelWidth) / 2;
		int modePanelY = (getHeight() - modePanelHeight) - 20;
		
		LabeledPanel modePanel = createModePanel();
		modePanel.setSize(new Dimension(modePanelWidth, modePanelHeight));
		modePanel.setLocation(modePanelX, modePanelY);
		add(modePanel);
	}
	
	private static LabeledPanel createButtonPanel()
	{
		LabeledPanel panel = new LabeledPanel();
		panel.setOpaque(false);
		return panel;
	}
	public LabelWidget modeLabel;
	private LabeledPanel createModePanel()
	{
		LabeledPanel panel = createButtonPanel();
		modeLabel = new LabelWidget("", 230, 38);
		modeLabel.setFont(UiResources.getFont("mode-label"));
		modeLabel.setHorizontalAlignment(JLabel.CENTER);
		modeLabel.setForeground(Colors.BRIGHT_RED);
		modeLabel.setText("");
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		panel.add(modeLabel, BorderLayout.CENTER);
		
		return panel;
	}
	public LabelWidget pinDisplay;
	private LabeledPanel createStatusPanel()
	{
		LabeledPanel panel = createButtonPanel();
		pinDisplay = new LabelWidget("", 230, 38);
		pinDisplay.setFont(UiResources.getFont("mode-label"));
		pinDisplay.setHorizontalAlignment(JLabel.CENTER);
		pinDisplay.setForeground(Colors.PURE_WHITE);
		pinDisplay.setText("");
		panel.setLayout(new BorderLayout());
		
		panel.add(pinDisplay, BorderLayout.CENTER);
		
		return panel;
	}
	
	public ControlButton primaryStatusButton;
	public ControlButton secondaryStatusButton;
	public ControlButton tertiaryStatusButton;
	
	private LabeledPanel createIndicatorPanel()
	{
		LabeledPanel panel = createButtonPanel();
		// The flow layout shows them left to right as 221, 223, 222, following the add order below
		// rather than the ids.
		primaryStatusButton = new ControlButton(221, "", this.getWidgetData());
		tertiaryStatusButton = new ControlButton(223, "", this.getWidgetData());
		secondaryStatusButton = new ControlButton(222, "", this.getWidgetData());
		
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		panel.add(primaryStatusButton);
		panel.add(tertiaryStatusButton);
		panel.add(secondaryStatusButton);
		return panel;
	}
	
	private LabeledPanel createKeypadPanel()
	{
		LabeledPanel panel = createButtonPanel();
		// The grid fills row by row. key1 to key9 (ids 201-209) give digits 1-9 in the
		// top three rows. The bottom row holds the disabled blank, then 0 (id 200), then delete
		// (id 220).
		panel.setLayout(new GridLayout(4, 3));
		ControlButton key0 = new ControlButton(200, "", getWidgetData());
		ControlButton key1 = new ControlButton(201, "", getWidgetData());
		ControlButton key2 = new ControlButton(202, "", getWidgetData());
		ControlButton key3 = new ControlButton(203, "", getWidgetData());
		ControlButton key4 = new ControlButton(204, "", getWidgetData());
		ControlButton key5 = new ControlButton(205, "", getWidgetData());
		ControlButton key6 = new ControlButton(206, "", getWidgetData());
		ControlButton key7 = new ControlButton(207, "", getWidgetData());
		ControlButton key8 = new ControlButton(208, "", getWidgetData());
		ControlButton key9 = new ControlButton(209, "", getWidgetData());
		ControlButton deleteKey = new ControlButton(220, "", getWidgetData());
		// Fills the empty bottom-left cell, and its id 1209 is above 220, so handleKey ignores it.
		ControlButton blankKey = new ControlButton(1209, "", getWidgetData());
		blankKey.keyEnabled = false;
		blankKey.setEnabled(false);
		
		panel.add(key1);
		panel.add(key2);
		panel.add(key3);
		panel.add(key4);
		panel.add(key5);
		panel.add(key6);
		panel.add(key7);
		panel.add(key8);
		panel.add(key9);
		
		panel.add(blankKey);
		
		panel.add(key0);
		
		panel.add(deleteKey);
		return panel;
	}
	// ids 200-209 enter the digits 0-9, ids up to 220 delete the last digit
	public final void handleKey(ControlButton button)
	{
		if(button.id <= 209)
		{
			// For example, id 207 gives digit 7. Digits beyond the sixth are dropped.
			int newDigit = button.id - 200;
			if(digitCount < 6)
			{
				pinDigits.append(newDigit);
				digitCount++;
				updateDisplay();
			}
		}
		else if(button.id <= 220)
		{
			if(digitCount > 0)
			{
				// Only the last character goes, so repeated deletes remove the PIN from the right.
				pinDigits.delete(pinDigits.length() - 1, pinDigits.length());
				digitCount--;
				updateDisplay();
			}
		}
	}
	private void updateDisplay()
	{
		// The trailing underscore marks the next input position and disappears once all six digits
		// are in.
		if(digitCount < 6)
		{
			pinDisplay.setText(pinDigits.toString() + "_");
		}
		else
		{
			pinDisplay.setText(pinDigits.toString());
		}
	}
	
	@Override
	public final void refreshState()
	{
		// The bound node must be an AlarmNode, or the cast throws ClassCastException.
		AlarmNode alarm = (AlarmNode)getWidgetData();
		String state = alarm.getStateLabel();
		modeLabel.setText(state);
		primaryStatusButton.setVisible(false);
		tertiaryStatusButton.setVisible(false);
		secondaryStatusButton.setVisible(false);
		// Armed shows only the primary indicator with a red label, and disarmed shows the tertiary
		// and secondary ones with a white label.
		if(alarm.isArmed())
		{
			this.primaryStatusButton.setVisible(true);
			this.tertiaryStatusButton.setVisible(false);
			this.secondaryStatusButton.setVisible(false);
			this.modeLabel.setForeground(Colors.BRIGHT_RED);
		}
		else
		{
			this.primaryStatusButton.setVisible(false);
			this.tertiaryStatusButton.setVisible(true);
			this.secondaryStatusButton.setVisible(true);
			this.modeLabel.setForeground(Colors.BRIGHT_WHITE);
		}
	
	}
	@Override
	public final void adjustValue(int direction)
	{
	
	}
}
