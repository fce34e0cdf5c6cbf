import static org.junit.Assert.*;

import org.junit.Test;

public class BoardTest {

	// a 4x3 grid joined by addAllEdges: each cell finds its neighbours, and markFrom gives path distances
	// that go round frozen cells
	@Test
	public void gridFindsNeighboursAndDistances() {
		GridBoard grid = new GridBoard(null, 4, 3);
		for (int x = 1; x <= 4; x++)
			for (int y = 1; y <= 3; y++)
				grid.add(new SquareCell(null, grid, x, y));
		grid.addAllEdges();
		assertEquals(17, grid.edgeCount());
		SquareCell c = grid.findCell(2, 2);
		assertSame(grid.findCell(3, 2), c.findRightNeighbor());
		assertSame(grid.findCell(1, 2), c.findLeftNeighbor());
		assertSame(grid.findCell(2, 1), c.findTopNeighbor());
		assertSame(grid.findCell(2, 3), c.findBottomNeighbor());
		assertNull(grid.findCell(1, 1).findTopNeighbor());
		grid.markFrom(grid.findCell(1, 1), 99);
		assertEquals(5, grid.findCell(4, 3).getDistance());
		assertEquals(3, grid.findCell(4, 1).getDistance());
		grid.findCell(2, 1).setFrozen(true);
		grid.findCell(2, 2).setFrozen(true);
		grid.markFrom(grid.findCell(1, 1), 99);
		assertEquals(7, grid.findCell(4, 1).getDistance());
		assertTrue(grid.findCell(1, 1).searchFresh(grid.findCell(4, 1)));
		grid.findCell(2, 3).setFrozen(true);
		assertFalse(grid.findCell(1, 1).searchFresh(grid.findCell(4, 1)));
	}

	// 3x3 hex cells away from the origin, every pair joined: each side finds the cell across it, and containsPoint
	// is the hexagon, not its box
	@Test
	public void hexCellsFindNeighboursAndContainPoints() {
		HexBoard board = new HexBoard(null);
		HexCell[][] cells = new HexCell[4][4];
		for (int x = 1; x <= 3; x++)
			for (int y = 1; y <= 3; y++) {
				cells[x][y] = new HexCell(null, board, x + 20, y + 20);
				for (int i = 1; i <= board.size(); i++)
					board.edges.add(new Edge(null, (HexCell) board.get(i), cells[x][y]));
				board.add(cells[x][y]);
			}
		HexCell c = cells[2][2];
		assertSame(cells[2][1], c.getTopNeighbor());
		assertSame(cells[2][3], c.getBottomNeighbor());
		assertSame(cells[3][1], c.getUpperRightNeighbor());
		assertSame(cells[3][2], c.getLowerRightNeighbor());
		assertSame(cells[1][1], c.getUpperLeftNeighbor());
		assertSame(cells[1][2], c.getLowerLeftNeighbor());
		assertSame(cells[3][3], cells[3][2].getBottomNeighbor());
		assertNull(cells[1][1].getTopNeighbor());
		assertTrue(c.containsPoint(c.getCenterX(), c.getCenterY()));
		assertTrue(c.containsPoint(c.getX() + 1, c.getY() + 0.01f));
		assertFalse(c.containsPoint(c.getX() + 0.05f, c.getY() + 0.05f));
		assertFalse(c.containsPoint(cells[3][2].getCenterX(), cells[3][2].getCenterY()));
	}
	// a game set up as Game2.play() does before its first turn: the board, the two sides and their pieces
	static Game2 newGame(Player player) {
		player.start();
		Game2 game = new Game2("", false);
		game.board = new ItemList(game);
		game.board.buildGraph();
		for (int i = 1; i <= 2; i++) {
			Character side = new Character(game, i, "", (char) ('0' + i));
			game.getChoices().append(side);
			game.setUp(side);
		}
		return game;
	}

	static void end(Player player, Game2 game) {
		player.stop = true;
		game.getFrame().dispose();
	}

	// the game's map: updateMarks picks the spaces a side may aim at and marks every link; scoreCandidate counts
	// the spaces a stack can reach over links with its points left; reorder sets each space's cost to its limit
	@Test(timeout = 60000)
	public void itemListMarksScoresAndReorders() {
		Player player = new Player();
		Game2 game = newGame(player);
		try {
			ItemList board = game.getBoard();
			Character first = game.getCharacter(1), second = game.getCharacter(2);
			board.getItem(2).assign(second, 2);
			board.getItem(3).assign(first, 2);
			board.getItem(4).setState('p');
			board.getItem(5).setState('2');
			board.getItem(6).setState('1');
			board.updateMarks(first);
			assertFalse(board.isSelected(1));
			assertTrue(board.isSelected(2));
			assertFalse(board.isSelected(3));
			assertTrue(board.isSelected(4));
			assertTrue(board.isSelected(5));
			assertFalse(board.isSelected(6));
			assertTrue(board.getEdge(board.edgeCount()).isMarked());
			board.updateMarks(second);
			assertFalse(board.isSelected(4));

			Item home = board.getItem(1);
			board.links.add(new Link(game, home, board.getItem(2), ""));
			board.links.add(new Link(game, home, board.getItem(3), ""));
			SquadStack squad = home.getSquadFor(first);
			assertEquals(2, board.scoreCandidate(home, squad, 1, game.actions[1]));
			assertEquals(0, board.scoreCandidate(home, squad, 0, game.actions[1]));

			board.reorder(home);
			for (int i = 1; i <= board.size(); i++)
				assertEquals(board.getItem(i).getLimit(), board.getItem(i).getCost());
		} finally {
			end(player, game);
		}
	}
}
