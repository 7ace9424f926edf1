/*
 * Presents a one-row table with the two cells :00 and :30, and maps the selected column to 0 or 30
 * seconds. The int constructor preselects a column, and listeners and identity checks pass through
 * to the inner HoverTable.
 */
package timeselector;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class SecTable extends JPanel {
    private HoverTable table;
    public static final Color paleBlue = new Color(220,235,250);

    public SecTable() {
        super(new GridLayout(1, 0));

        String[] columnNames = {"", ""};
        String[][] data = {{":00", ":30"}};
        // Two columns of 165 pixels span 330 pixels, the same width as six 55-pixel columns of
        // ten-minute marks.
        table = new HoverTable(data, columnNames, 165);
        add(table);
    }

    public SecTable(int interval) {
        this();
        table.changeSelection(0, interval);
    }

    public void addMouseListener(MouseAdapter adapt) {
        table.addMouseListener(adapt);
    }

    public int getSelectedSeconds() {
        int col = table.getSelectedColumn();
        // With nothing selected the value counts as :00; column 0 or 1 gives 0 or 30 seconds.
        if (col == -1) col = 0;
        return col*30;
    }

    public boolean matches(Object target) {
        return table.matches(target);
    }
}
