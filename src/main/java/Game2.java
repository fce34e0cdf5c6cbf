import java.awt.*;

// The game that Launcher starts: the window, the map view and the game loop.
public class Game2 extends Game {

	ItemList board;
	Turn turn;
	BattleTurn battle;

	Game2(String gameName, boolean debug) {
		super(gameName, "", debug, 1, 1);
	}

	void initFrame() {
		frame = new GameFrame(this, getTitle());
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
	}

	// --- infra members ---

	// closed when the program ends; none is opened yet
	java.io.PrintWriter session;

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

	// --- board members ---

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

	// --- pieces and turn members ---

	Character activeSeat;			// the side whose turn it is
	boolean over = false;
	boolean waiting = false;		// the activation waits for its player, or was cancelled
	boolean battlePending = false;	// a turn ended in contact
	boolean bonusA = false;
	boolean bonusB = false;
	boolean iconsShown = true;
	String status = "";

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

	// the turn ended in contact: a battle follows
	void surrender() {
		battlePending = true;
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
		for (int die : dice)
			if (die <= most)
				count++;
		return count;
	}

	boolean showIcons() {
		return iconsShown;
	}

	// --- battle members ---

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
