/*
 * Shows a one-row table of six ten-minute marks and turns the selected column into minutes, so
 * column 3 gives 30. The int constructor preselects a column, and listeners and identity checks
 * pass through to the inner HoverTable.
 */
package timeselector;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class TenMinuteTable extends JPanel {
    private HoverTable table;
    public static final Color paleBlue = new Color(220,235,250);

    public TenMinuteTable() {
        super(new GridLayout(1, 0));

        String[] columnNames = {"", "","","","",""};
        String[][] data = {{":00", ":10",":20",":30",":40",":50"}};
        table = new HoverTable(data, columnNames, 55);
        add(table);
    }

    public TenMinuteTable(int interval) {
        this();
        table.changeSelection(0, interval);
    }

    public void addMouseListener(MouseAdapter adapt) {
        table.addMouseListener(adapt);
    }

    public int getSelectedTenMinute() {
        int col = table.getSelectedColumn();
        // No selection counts as column 0, so it reads as zero minutes.
        if (col == -1) col = 0;
        return col * 10;
    }

    public boolean matches(Object target) {
        return table.matches(target);
    }
}
