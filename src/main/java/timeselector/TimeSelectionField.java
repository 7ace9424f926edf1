/*
 * Shows a read-only time text next to a drop-down button that opens a popup TimeSelectionPanel. A
 * press on the button toggles the popup. When the popup becomes invisible, the listener reads the
 * panel's saved Calendar, writes it into the text as HH:mm:ss, restores the down arrow and queues
 * each registered ActionListener on the event thread. The text field is the single record of the
 * chosen time: getText and getSelectedTime both read it.
 */
package timeselector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class TimeSelectionField extends JPanel {

    private JTextField timeField;
    private JButton btnSelect;
    private TimeSelectionPanel timePopup;
    private JPopupMenu popupMenu;
    private ArrayList<ActionListener> actionListenerList;
    private ImageIcon iconDown;
    private ImageIcon iconUp;
    private static final String downFile = "icons/down_arrow.png";
    private static final String upFile = "icons/up_arrow.png";
    private static final int kTextLength = 80;  // pixels
    private static final int kPopupOffset = 30;  // pixels
    /**
     * HH is the 24-hour field (00 to 23), and this one instance is shared by all fields.
     */
    private static final DateFormat formatter = new SimpleDateFormat("HH:mm:ss");

    /**
     * Creates new form TimeSelectionField
     */
    public TimeSelectionField(boolean useCurrentTime) {
        // Icons must be loaded before initTimeSelector, which builds the button with iconDown.
        loadIcons();
        Calendar currentCal = null;
        // With false the Calendar stays null, so the text starts at 00:00:00 and the popup tables
        // open with nothing selected.
        if (useCurrentTime) {
            currentCal = Calendar.getInstance();
        }
        initTimeSelector(currentCal);
    }

    public TimeSelectionField(String defaultTime) {
        loadIcons();
        // Starting from the current time means a string that fails to parse still gives a
        // filled-in field; a successful parse replaces it with the parsed time on the epoch date.
        Calendar currentCal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date result;
        try {
            result = df.parse(defaultTime);
            System.out.println(result);
            currentCal.setTime(result);
        } catch (ParseException ex) {
            System.out.println("TimeSelectionField given invalid time: " + defaultTime);
        }
        initTimeSelector(currentCal);
    }

    private void loadIcons() {
        java.net.URL fileurl = getClass().getClassLoader().getResource(downFile);
        iconDown = new ImageIcon(fileurl);

        fileurl = getClass().getClassLoader().getResource(upFile);
        iconUp = new ImageIcon(fileurl);
    }

    // Generic components to display/select a time 
    public void initTimeSelector(Calendar currentCal) {
        JPanel timePanel = new JPanel();
        timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.LINE_AXIS));

        // Null means no preset time; otherwise the text and the popup tables both start from the
        // same Calendar.
        if (currentCal != null) {
            Date currentTime = currentCal.getTime();
            timeField = new JTextField(formatter.format(currentTime));
        } else {
            timeField = new JTextField("00:00:00");
        }

        // The width kTextLength is also used by showPopup to place the popup.
        timeField.setPreferredSize(new Dimension(kTextLength, 24));
        timeField.setEditable(false);
        timeField.setEnabled(false); // disabled so cursor not visible
        timeField.setDisabledTextColor(Color.DARK_GRAY); // but text is readable
        btnSelect = new JButton("", iconDown);
        btnSelect.addActionListener(new DropdownListener());
        btnSelect.setMargin(new Insets(0, 0, 0, 0));
        // As on a combo box's arrow, a press on the button does not cancel the open popup, so
        // that the toggle in showPopup can close it.
        btnSelect.putClientProperty("doNotCancelPopup", new JComboBox<Object>().getClientProperty("doNotCancelPopup"));

        timePanel.add(timeField);
        timePanel.add(btnSelect);
        add(timePanel);
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // Popup component to select the time
        popupMenu = new JPopupMenu();
        popupMenu.setLayout(new BorderLayout());

        // The panel keeps the popup menu so its mouse listeners can hide it, which triggers
        // MyPopupListener below.
        timePopup = new TimeSelectionPanel(popupMenu, currentCal);
        popupMenu.add(timePopup);
        popupMenu.addPopupMenuListener(new MyPopupListener());
    }

    public void addActionListener(ActionListener listener) {
        if (actionListenerList == null) {
            actionListenerList = new ArrayList<ActionListener>();
        }
        // A listener that is already registered is not added again, so each one gets a single
        // event per close.
        if (!actionListenerList.contains(listener)) {
            actionListenerList.add(listener);
        }
    }

    public void removeActionListener(ActionListener listener) {
        if (actionListenerList != null && actionListenerList.contains(listener)) {
            actionListenerList.remove(listener);
        }
    }

    public String getText() {
        return timeField.getText();
    }

    /**
     * Parsing with HH:mm:ss puts the result on the epoch date, so only differences between two
     * results are meaningful. If the text cannot be parsed, the error is logged and the current
     * date and time are returned.
     */
    public Date getSelectedTime() {
        Date ourTime = Calendar.getInstance().getTime();
        try {
            ourTime = formatter.parse(getText());
        } catch (ParseException ex) {
            Logger.getLogger(TimeSelectionField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ourTime;

    }

    class DropdownListener implements ActionListener {

        public void actionPerformed(ActionEvent ae) {
            showPopup();
        }
    }

    private void showPopup() {
        // Because the button does not cancel the popup, a second press arrives while the popup is
        // still open and closes it here.
        if (popupMenu.isVisible()) {
            popupMenu.setVisible(false);
        } else {
            Point fieldLocation = timeField.getLocation();
            // Coordinates are relative to btnSelect: x is the field's x moved left by kTextLength,
            // and y is kPopupOffset pixels below the field's y.
            popupMenu.show(btnSelect, fieldLocation.x - kTextLength, fieldLocation.y + kPopupOffset);
        }
    }

    class MyPopupListener implements PopupMenuListener {

        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            Calendar resultCal = timePopup.getSelectedTime();
            String displayTime;
            // The panel returns null only when it was built without a Calendar and nothing has
            // been clicked, which gives the same 00:00:00 the field started with.
            if (resultCal != null) {
                displayTime = formatter.format(resultCal.getTime());
            } else {
                displayTime = "00:00:00";
            }
            timeField.setText(displayTime);
            btnSelect.setIcon(iconDown);
            if (actionListenerList != null) {
                ArrayList<ActionListener> list;
                synchronized (this) {
                    // A copy is iterated so that listeners added or removed during notification do
                    // not disturb this loop.
                    list = (ArrayList<ActionListener>) actionListenerList.clone();
                }
                // All listeners share one event whose source is the text field, with id 0 and an
                // empty command string.
                final ActionEvent doneEvent = new ActionEvent(timeField, 0, "");
                for (final ActionListener listener : list) {
                    // Each call is deferred, so listeners run after this popup-closing event has
                    // finished rather than inside it.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            listener.actionPerformed(doneEvent);
                        }
                    });
                }
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
            btnSelect.setIcon(iconUp);
        }

        public void popupMenuCanceled(PopupMenuEvent pme) {
            // On cancel, keyboard focus goes back to the drop-down button.
            btnSelect.requestFocus();
        }
    }
}
