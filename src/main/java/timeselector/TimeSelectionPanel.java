/*
 * Stacks four selectors inside the popup: hours, tens of minutes, minutes and half-minutes. It
 * keeps the time they form in a Calendar. Each mouse listener calls saveTimeSelection, which reads
 * all four selectors and builds a fresh Calendar, so the result always reflects the whole current
 * selection. Some events also hide the popup, which leads the owning field to read
 * getSelectedTime. Until the first save, the result is the Calendar passed in, which may be null.
 */
package timeselector;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EtchedBorder;

public class TimeSelectionPanel extends JPanel {

    private HourPanel hrPanel;
    private TenMinuteTable tenminPanel;
    private MinuteTable minTable;
    private SecTable secPanel;
    private JComponent parent;
    private Calendar result;

    /**
     * Creates new form TimeSelectionPanel
     */
    public TimeSelectionPanel(JPopupMenu parent, Calendar cal) {
        initComponents(cal);
        this.parent = parent;
        result = cal;
    }

    private void initComponents(Calendar cal) {
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        if (cal != null) {
            hrPanel = new HourPanel(cal.get(Calendar.HOUR_OF_DAY));
            // Minutes split into a tens column and a units value: 47 gives column 4 and 7, and 45
            // seconds gives column 1 of the half-minute table.
            tenminPanel = new TenMinuteTable(cal.get(Calendar.MINUTE) / 10);
            minTable = new MinuteTable(cal.get(Calendar.MINUTE) % 10);
            secPanel = new SecTable(cal.get(Calendar.SECOND) / 30);
        } else {
            hrPanel = new HourPanel();
            tenminPanel = new TenMinuteTable();
            minTable = new MinuteTable();
            secPanel = new SecTable();
        }

        // Clicks on hrPanel, tenminPanel and minTable save at once, while a release on secPanel
        // saves and also closes the popup.
        hrPanel.addMouseListener(new TimeChangedListener());
        tenminPanel.addMouseListener(new TimeChangedListener());
        minTable.addMouseListener(new TimeChangedListener());
        secPanel.addMouseListener(new SecondsChangedListener());

        hrPanel.setName("hrPanel");
        tenminPanel.setName("tenminPanel");
        minTable.setName("minTable");
        secPanel.setName("secPanel");

        add(hrPanel);
        add(tenminPanel);
        add(minTable);
        add(secPanel);
    }

    public Calendar getSelectedTime() {
        return result;
    }

    class TimeChangedListener extends MouseAdapter {

        public void mouseClicked(MouseEvent event) {
            if (tenminPanel.matches(event.getSource())) {
                // Picking a new tens value calls resetMinute on minTable before the save reads it.
                minTable.resetMinute();
            }
            saveTimeSelection();
            // A double click also closes the popup, which makes the owning field copy the time
            // into its text.
            if (event.getClickCount() == 2) {
                parent.setVisible(false);
            }
        }
    }

    class SecondsChangedListener extends MouseAdapter {

        public void mouseReleased(MouseEvent evt) {
            saveTimeSelection();
            parent.setVisible(false);
        }
    }

    private void saveTimeSelection() {
        int hr = hrPanel.getSelectedHour();
        int minutes = tenminPanel.getSelectedTenMinute() + minTable.getSelectedMinute();
        int seconds = secPanel.getSelectedSeconds();

        // A new Calendar on today's date replaces the old one instead of changing it, so a
        // Calendar passed to the constructor is left untouched; for example, hour 9, tens column
        // 2, minute 7 and seconds column 1 give 09:27:30.
        result = Calendar.getInstance();
        result.set(Calendar.HOUR_OF_DAY, hr);
        result.set(Calendar.MINUTE, minutes);
        result.set(Calendar.SECOND, seconds);

    }
}
