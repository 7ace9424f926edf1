package timeselector;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class HourPanel extends JPanel {
    private HoverTable table;

    public HourPanel() {
        super(new GridLayout(1, 0));

        String[] columnNames = {"", "", "", "", "", ""};
        String[][] data = {{"00", "01", "02", "03", "04", "05"},
                           {"06", "07", "08", "09", "10", "11"},
                           {"12", "13", "14", "15", "16", "17"},
                           {"18", "19", "20", "21", "22", "23"}};
        table = new HoverTable(data, columnNames, 55);
        add(table);
    }

    public HourPanel(int hour) {
        this();
        // hour is the hour of the day from 0 to 23; each row holds six hours.
        table.changeSelection(hour / 6, hour % 6);
    }

    public void addMouseListener(MouseAdapter adapt) {
        table.addMouseListener(adapt);
    }

    public int getSelectedHour() {
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();
        // With nothing selected the value counts as 00; row 2, column 3 gives 15.
        if (row == -1 || col == -1) return 0;
        return row * 6 + col;
    }
}
