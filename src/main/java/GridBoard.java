/**
 * Holds a width-by-height board of square cells in a 1-based list and builds edges between them.
 * Cells are looked up by column and row with a linear scan. Cells must be added before addEdge or
 * addAllEdges, since both resolve coordinates through findCell.
 */
class GridBoard extends CellList {
    int width, height;
    GridBoard(Game adventure, int w, int h) {
        super(adventure);
        width = w;
        height = h;
    }
    int getWidth() {
        return width;
    }
    int getHeight() {
        return height;
    }
    SquareCell getCell(int i) {
        return (SquareCell) get(i);
    }
    SquareCell findCell(int x, int y) {
        SquareCell cell = null;
        // Scans from index 1 and stops at the first match; returns null when no cell has that
        // column and row.
        for (int i = 1; i <= size() && cell == null; i++) {
            if (getCell(i).getColumnIndex() == x && getCell(i).getRowIndex() == y)
                cell = getCell(i);
        }
        return cell;
    }
    void addEdge(int startx, int starty, int endx, int endy) {
        Edge e = new Edge(game, findCell(startx, starty), findCell(endx, endy));
        edges.add(e);
    }
    void addColumnFrom(int x, int y) {
        for (int i = y; i <= height; i++)
            add(findCell(x, i));
    }
    void addColumnTo(int x, int y) {
        for (int i = 1; i <= y; i++)
            add(findCell(x, i));
    }
    void addAllEdges() {
        // Links each present cell only to its right and lower neighbour, so each adjacent pair
        // gets one edge; a full 2x2 board yields four edges.
        for (int x = 1; x <= width; x++)
            for (int y = 1; y <= height; y++) {
                if (findCell(x,y) != null) {
                    if (findCell(x+1,y) != null) {
                        addEdge(x, y, x+1, y);
                    }
                    if (findCell(x,y+1) != null) {
                        addEdge(x, y, x, y+1);
                    }
                }
            }
    }
    float getWidthAsFloat() {
        return width;
    }
    float getHeightAsFloat() {
        return height;
    }
}
