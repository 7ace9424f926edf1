/*
 * Wraps a JTable with no header and single-cell selection, whose cells are centered, have a fixed
 * width and show a hover highlight. The mouse adapter records the cell under the pointer in
 * hoverRow and hoverColumn and repaints the table. The shared renderer reads those fields to
 * lighten the text of the hovered cell, while a selected cell gets a blue background. Callers
 * attach listeners and query the selection through methods that forward to the inner table, so
 * mouse events report that table as their source, and matches checks that source by identity.
 */
package timeselector;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class HoverTable extends JPanel {
    private JTable table;
    private int hoverRow = -1;
    private int hoverColumn = -1;
    public static final Color normalBkgd = new Color(235,244,250);
    public static final Color selectedBkgd = new Color(74,144,217);

    public HoverTable(String[][] data, String[] columnNames, int colWidth) {
        super(new GridLayout(1, 0));

        table = new JTable(data, columnNames);
        table.setName("HoverTable");
        table.setTableHeader(null);
        table.setShowGrid(true);

        TableCellRenderer cellRenderer = new AttributiveCellRenderer();
        TableColumn column = null;

        // Only the first row's length sets the column count, so data needs at least one row; every
        // column gets the same width and the one renderer instance.
        for(int i = 0; i < data[0].length; i++) {
            column = table.getColumnModel().getColumn(i);
            column.setMaxWidth(colWidth);
            column.setMinWidth(colWidth);
            column.setCellRenderer(cellRenderer);
        }

        table.setBackground(normalBkgd);
        // With no default editor for Object, cells holding String data get no editor and cannot be
        // edited in place.
        table.setDefaultEditor(Object.class, null);
        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowHeight(30);

        MyMouseAdapter mouseAdapt = new MyMouseAdapter();
        table.addMouseMotionListener(mouseAdapt);
        table.addMouseListener(mouseAdapt);

        add(table);
    }

    public void changeSelection(int rowIndex, int columnIndex) {
        // Resetting hover to -1 matches no cell, so after a selection made in code no cell shows
        // the hover colour until the pointer moves again.
        hoverRow = -1;
        hoverColumn = -1;
        table.changeSelection(rowIndex, columnIndex, false, false);
    }

    public void addMouseListener(MouseAdapter adapt) {
        table.addMouseListener(adapt);
    }

    public int getSelectedColumn() {
        return table.getSelectedColumn();
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    public boolean matches(Object target) {
        return (table == target);
    }

    class MyMouseAdapter extends MouseInputAdapter {
        public void mouseMoved(MouseEvent evt) {
            JTable aTable = (JTable) evt.getSource();
            // Off the cells rowAtPoint and columnAtPoint return -1, which matches no cell in the
            // renderer.
            hoverRow = aTable.rowAtPoint(evt.getPoint());
            hoverColumn = aTable.columnAtPoint(evt.getPoint());
            aTable.repaint();
        }

        public void mouseExited(MouseEvent evt) {
            hoverRow = -1;
            hoverColumn = -1;
            JTable aTable = (JTable) evt.getSource();
            aTable.repaint();
        }
    }

    class AttributiveCellRenderer extends JLabel implements TableCellRenderer {

        public AttributiveCellRenderer() {
            
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            setHorizontalAlignment(SwingConstants.CENTER);

            if(isSelected) {
                setBackground(selectedBkgd);
                setForeground(Color.WHITE);
            } else {
                // The hover shade applies only to unselected cells; a selected cell keeps white
                // text even under the pointer.
                if(row == hoverRow && column == hoverColumn) {
                    setForeground(Color.LIGHT_GRAY);
                } else {
                    setForeground(Color.darkGray);
                }
                setBackground(normalBkgd);
            }

            // The cast relies on every cell value being a String, as the String[][] data given to
            // the table is.
            setText((String) value);

            // The same label is reused for every cell, so each branch above must set both colours
            // and the text, or values would carry over from the previous cell.
            return this;
        }
    }
}
