package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Base for editor panels: controls built by the create methods report their changes to the handler
 * as named values.
 */
public class EditorPanel extends PainterPanel {
    private static final long serialVersionUID = 7581040292104135361L;
    public ConfigController handler;
    /**
     * Nothing is sent until this is set true, so controls can be filled without firing events.
     */
    public boolean eventsEnabled = false;

    public EditorPanel(ConfigController paramContext) {
        this.eventsEnabled = false;
        this.handler = paramContext;
    }

    public void onUpdate() {
    }

    public void onAttach(Node paramNode) {
    }

    public void onDetach(Node paramNode) {
    }

    /**
     * Silently dropped when events are disabled or no handler is set.
     */
    public final void fireValueChanged(String paramString, Object paramObject) {
        if (this.eventsEnabled) {
            NamedValue localNamedValue = new NamedValue(this, paramString, paramObject);
            if (this.handler != null) {
                this.handler.onValue(localNamedValue);
            }
        }
    }

    /**
     * A fixed size is applied only when both dimensions are positive; otherwise the layout
     * decides.
     */
    public static PainterPanel createTitledPanel(String paramString, JComponent paramJComponent,
            int paramInt1, int paramInt2) {
        PainterPanel localPainterPanel = new PainterPanel();
        localPainterPanel.setLayout(new BorderLayout());
        localPainterPanel.setBorder(LabelUtil.titledBorder(paramString));
        localPainterPanel.add(paramJComponent, "Center");
        if ((paramInt1 > 0) && (paramInt2 > 0)) {
            localPainterPanel.fixedSize = new Dimension(paramInt1, paramInt2);
        }
        return localPainterPanel;
    }

    public final JComboBox createComboBox(String paramString) {
        JComboBox comboBox = new JComboBox();
        comboBox.setName(paramString);
        comboBox.setModel(new DefaultComboBoxModel());
        // A selection change fires a deselect and a select item event, so the current selection is
        // sent twice.
        comboBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent paramAnonymousItemEvent) {
                // The control's name is the key of the value sent.
                EditorPanel.this.fireValueChanged(comboBox.getName(), comboBox.getSelectedItem());
            }
        });
        return comboBox;
    }

    public final JCheckBox createCheckBox(String paramString1, String paramString2) {
        JCheckBox checkBox = new JCheckBox();
        checkBox.setName(paramString1);
        checkBox.setOpaque(false);
        checkBox.setText(paramString2);
        checkBox.setForeground(Color.WHITE);
        checkBox.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent paramAnonymousItemEvent) {
                EditorPanel.this.fireValueChanged(checkBox.getName(), Boolean.valueOf(checkBox.isSelected()));
            }
        });
        return checkBox;
    }

    public final JTextField createTextField(String paramString, int paramInt) {
        JTextField textField = new JTextField(paramInt);
        textField.setName(paramString);
        // Enter fires the action event; the key listener below covers typing.
        textField.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent paramAnonymousActionEvent) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }
        });
        // Each keystroke can send up to three values. Pressed and typed run before the field
        // inserts the character, so only released is sure to see the new text.
        textField.addKeyListener(new KeyListener() {
            public final void keyTyped(KeyEvent paramAnonymousKeyEvent) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }

            public final void keyReleased(KeyEvent paramAnonymousKeyEvent) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }

            public final void keyPressed(KeyEvent paramAnonymousKeyEvent) {
                EditorPanel.this.fireValueChanged(textField.getName(), textField.getText());
            }
        });
        return textField;
    }
}
