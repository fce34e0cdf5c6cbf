import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// The game that Launcher starts: the window, the map view and the game loop.
public class Game2 extends Game {

	ItemList board;
	Turn turn;
	BattleTurn battle;
	Canvas view;	// the map
	Card[] actions = new Card[3];	// each side's action card, by side index
	final int scale = 3;	// a constant, so initLayout sees it while Game's constructor runs
	Settings leaders;	// the leaders on offer at a side's pick
	ContextMenu menu;	// the map's popup while the pick waits
	java.io.PrintWriter session;	// closed when the program ends; none is opened yet
	Character activeSeat;			// the side whose turn it is
	boolean over = false;
	boolean waiting = false;		// the activation waits for its player, or was cancelled
	boolean bonusA = false;
	boolean bonusB = false;
	boolean iconsShown = true;
	String status = "";

	Game2(String gameName, boolean debug) {
		super(gameName, "", debug, 1, 1);
	}

	void initFrame() {
		frame = new GameFrame(this, getTitle());
	}

	// the map view fills the window's scroll pane
	void initLayout() {
		view = new Canvas() {
			public void paint(Graphics g) {
				paintMap(g);
			}
		};
		view.setSize(170 * scale, 250 * scale);	// the spaces reach col 159 and row 231, their pieces 5 more
		view.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger() && getChoiceDialog() != null)
					menu.show(view, e.getX(), e.getY());
			}
		});
		scrollPane.add(view);
		frame.validate();
	}

	// the spaces, the pieces on them, the turn's moving hand and the battle's retreating pieces
	void paintMap(Graphics g) {
		if (board == null)
			return;
		for (int i = 1; i <= board.size(); i++) {
			Item item = board.getItem(i);
			g.setColor(item.getOwner() == null ? Color.gray : item.getOwner().getIndex() == 1 ? Color.red : Color.blue);
			g.drawOval(item.getCol() * scale - scale, item.getRow() * scale - scale, 2 * scale, 2 * scale);
			for (int j = 1; j <= getChoices().size(); j++)
				if (item.countOf(getCharacter(j)) > 0)
					item.getSquadFor(getCharacter(j)).draw(g, item.getCol() * scale, item.getRow() * scale, scale);
		}
		if (turn != null)
			turn.paint(g, scale);
		if (battle != null)
			battle.paintSide(g, scale);
	}

	void play() {
		board = new ItemList(this);
		board.buildGraph();
		for (int i = 1; i <= 2; i++) {
			Character side = new Character(this, i, "", (char) ('0' + i));
			// a host plays the first side, a joined game the second
			side.setLocal(isHosting() ? i == 1 : !isJoined() || i == 2);
			getChoices().append(side);
			setUp(side);
		}
		refresh();
		if (fileLoaded)
			processQueue();
		chooseCards();
		while (!over && !isExitRequested())
			for (int i = 0; i < getChoices().size() && !over && !isExitRequested(); i++)
				for (int j = 1; j <= getChoices().size(); j++)
					if (getConfig(j).getOrder() == i)
						playTurn(getCharacter(j));
		if (isExitRequested())
			exitWithHistory(activeSeat);
	}

	// a side's pieces start on the space its name leads to: two leaders, each with a squad;
	// it has an action card for its turns and three battle options
	void setUp(Character side) {
		Item home = findItem(side.getName());
		for (int i = 1; i <= 2; i++) {
			Card2 leader = new Card2(side, side.getName(), 3, 0);
			side.getCards().append(leader);
			home.addTarget(leader);
			home.addTarget(new Squad(side, side.getName(), 1));
		}
		actions[side.getIndex()] = new Card(this, "", "", 0);
		for (int i = 1; i <= 3; i++)
			side.getChoices().append(new Choice2(this, "", "", i));
	}

	// the side picks one of its leaders on the board and plays a turn with it; contact brings a battle.
	// A side with no leader left has lost.
	void playTurn(Character side) {
		activeSeat = side;
		leaders = new Settings(this, side);
		for (int i = 1; i <= side.getCards().size(); i++) {
			Card2 leader = (Card2) side.getCards().entry(i);
			if (leader.getItem() != null && leader.getItem().getSquadFor(side).position(leader) > 0)
				leaders.append(leader);
		}
		if (leaders.size() == 0) {
			over = true;
			new BlankNote(this, "").onAction();
			new Note(this, "", getOpponent(side).getName()).onAction();
			return;
		}
		addHistory(side.getName());
		int n = askNumber(1, leaders.size(), "", side);
		closeChoiceDialog();
		if (isExitRequested())
			return;
		turn = new Turn(this, (Card2) leaders.entryAt(n), actions[side.getIndex()]);
		turn.beginTurn();
		if (isHalted())
			setWaiting(false);
		turn.disableExtras();
		refresh();
	}

	// a prompt a card may answer: the leaders on offer in the card chooser and in the map's popup, each answering with its number
	void showCards() {
		ChoicePanel chooser = new ChoicePanel(this);
		view.remove(menu);
		menu = new ContextMenu(this);
		ActionListener fire = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menu.fireItem(e);
			}
		};
		for (int i = 1; i <= leaders.size(); i++) {
			chooser.addItem(((Card2) leaders.entryAt(i)).getName());
			menu.addItem(fire, ((Card2) leaders.entryAt(i)).getName(), "" + i);
		}
		view.add(menu);
		showChoiceDialog(chooser);
	}

	ItemList getBoard() {
		return board;
	}

	Turn getTurn() {
		return turn;
	}

	BattleTurn getBattle() {
		return battle;
	}

	Character getCharacter(int i) {
		return (Character) getChoices().entryAt(i);
	}

	Character getOpponent(Character side) {
		return getCharacter(side.getIndex() == 1 ? 2 : 1);
	}

	// repaints the map view
	void refresh() {
		if (view != null)
			view.repaint();
	}

	// play is skipped when the session stopped before it began, e.g. a failed connection
	boolean isFinished() {
		return isStopped();
	}

	void reportError(String text) {
		println(text);
	}

	void waitForUser() {
		waitForKey(null, "");
	}

	void showMessage(String text) {
		println(text);
	}

	// releases the timer and the host's connections
	void shutdown() {
		if (timer != null)
			timer.shutdown();
		if (controller instanceof HostController)
			((HostController) controller).closeConnections();
	}

	java.awt.Point getDialogLocation() {
		return getChoiceDialogPos();
	}

	Item getItem(int i) {
		return board.getItem(i);
	}

	Item findItem(String name) {
		return board.findItem(name);
	}

	Character getEnemy() {
		return getOpponent(getHumanSeat());
	}

	// rule options the board asks about; none is on
	boolean isOnline() {
		return false;
	}

	boolean hasPower() {
		return false;
	}

	boolean isFast() {
		return false;
	}

	boolean hasSecondLeader() {
		return false;
	}

	boolean hasMismatchedRank() {
		return false;
	}

	boolean isBlockedMode() {
		return false;
	}

	boolean isOver() {
		return over;
	}

	boolean isHalted() {
		return waiting || isExitRequested();
	}

	void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	boolean isAutoPlay() {
		return autoPlay;
	}

	// prompt banner
	void announce(String text) {
		promptText = text;
	}

	void setStatus(String text) {
		status = text;
	}

	String countText(int n) {
		return "" + n;
	}

	Character getActiveSeat() {
		return activeSeat;
	}

	Character getHumanSeat() {
		return getCharacter(1);
	}

	// a new squad led by the card
	SquadStack squadFor(Card2 card) {
		SquadStack squad = new SquadStack(this, card.getOwner());
		squad.addUnit(card);
		return squad;
	}

	// a new squad with the first squad's pieces, then the second's
	SquadStack combine(SquadStack first, SquadStack second) {
		SquadStack squad = first.copySquad();
		for (int i = 1; i <= second.size(); i++)
			squad.addUnit(second.getUnit(i));
		return squad;
	}

	boolean hasBonusA() {
		return bonusA;
	}

	boolean hasBonusB() {
		return bonusB;
	}

	// the turn ends in contact: the battle is fought while the moving pieces are still in hand
	void surrender() {
		battle = new BattleTurn(this);
		battle.runTurn();
		battle = null;
	}

	int[] rollDice(int count) {
		int[] dice = new int[count];
		for (int i = 0; i < count; i++)
			dice[i] = rollDie(6);
		return dice;
	}

	// number of dice that show at most the given number
	int countMatches(int[] dice, int most) {
		int count = 0;
		for (int i = 0; i < dice.length; i++)
			if (dice[i] <= most)
				count++;
		return count;
	}

	boolean showIcons() {
		return iconsShown;
	}

	// the kinds of the board's Items, each once
	Settings getDefinitions() {
		Settings kinds = new Settings(this);
		for (int i = 1; i <= board.size(); i++)
			if (!kinds.entries.contains(board.getItem(i).getDefinition()))
				kinds.append(board.getItem(i).getDefinition());
		return kinds;
	}

	Def getDefinition(int k) {
		return (Def) getDefinitions().entryAt(k);
	}

	// every side's leader cards
	SquadStack getLeaderCards() {
		SquadStack leaders = new SquadStack(this);
		for (int i = 1; i <= getChoices().size(); i++)
			for (int j = 1; j <= getCharacter(i).getCards().size(); j++)
				leaders.append(getCharacter(i).getCards().entry(j));
		return leaders;
	}

	// the damage table's column grows with the rounds fought, up to the sixth
	int damageColumn(int round) {
		return Math.min(round, 6);
	}

	// damage for a column and a d6: the die's share of the column
	int damageFor(int column, int die) {
		return die * column / 6;
	}

	// the bonus table's column is the losing pile's strength, capped as strengths are
	int bonusColumn(int strength) {
		return Math.min(strength, 20);
	}

	// bonus for a column and a die of 0 to 7; a 7 takes the whole pile (99)
	int bonusFor(int column, int die) {
		if (die >= 7)
			return 99;
		return column * die / 14;
	}

}
