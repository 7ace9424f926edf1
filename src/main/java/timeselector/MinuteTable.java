/*
 * Wraps a one-row grid of the digits 0 to 9 in a panel for picking the units digit of a minute,
 * where the selected column index is the digit. Mouse listeners passed as a MouseAdapter go onto
 * the inner table, so they receive the cell clicks.
 */
package timeselector;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class MinuteTable extends JPanel {
    private HoverTable table;

    public MinuteTable() {
        super(new GridLayout(1, 0));

        String[] columnNames = {"", "", "", "", "", "", "", "", "", ""};
        String[][] data = {{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}};
        table = new HoverTable(data, columnNames, 33);
        add(table);
    }

    public MinuteTable(int minute) {
        this();
        // minute is a column index from 0 to 9, the minute modulo 10.
        table.changeSelection(0, minute);
    }

    public void addMouseListener(MouseAdapter adapt) {
        table.addMouseListener(adapt);
    }

    /**
     * Selects column 0, so getSelectedMinute afterwards gives 0.
     */
    public void resetMinute() {
        table.changeSelection(0, 0);
    }

    public int getSelectedMinute() {
        int col = table.getSelectedColumn();
        // With nothing selected the value counts as 0.
        if (col == -1) col = 0;
        return col;
    }
}
