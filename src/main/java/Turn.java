/*
 * Runs one card's turn. The constructor puts the played card into the hand and onto its starting
 * stack. beginTurn then loops: the player picks a stack, each pick is recorded as a move in
 * history, and the moving hand's units are adjusted by the move's cost. At the stack reached,
 * autoPlayTurn, resolveTurn, settleTricks and playOut handle attachments, pickups, discards and
 * fights. Every phase derives the current stack from the last history entry, falling back to the
 * starting stack, and all phases share the done flag that ends the loop. refresh reports and
 * clears the recorded moves, while finishRound and settleAll walk history backwards to undo them.
 */
import java.awt.Graphics;

// ####################################
// Class: Turn
// ####################################
// One turn of play for a card: the
// drafting, the moves, the fights and
// the cleanup once the turn is over
// ####################################

class Turn {			// turn description

	// attributes

	Game2 game;	 		   // game in play
	/**
	 * Its getKind() string is tested in many places. It sets the hand limit, adds link bonuses,
	 * sets the fight round count and triggers forced passes.
	 */
	Choice2 mode;	 		   // type of turn
	/**
	 * The owner of the card. This player answers the ask and choose prompts that steer the moving
	 * hand.
	 */
	Character position;		// player of the card
	Card2 card;			 		// card being played
	/**
	 * Taken from game.getOpponent(position). This seat answers the prompts in prepare,
	 * resolveTurn, fillFromDeck, autoPlayTurn and the undo confirmation in refresh.
	 */
	Character seat;		// seat of the player
	/**
	 * Holds the card itself from the constructor onward, so every count taken on the hand includes
	 * it. beginTurn adds picked units, discardCards moves units in and out, and the end of
	 * beginTurn moves all of it onto the current stack.
	 */
	SquadStack hand;		// units moving with the card
	/**
	 * A copy of the hand taken by refresh, beginTurn and drawTwo. The next report in refresh
	 * describes the hand as it was at that copy, so each copy marks where the next report starts.
	 */
	SquadStack snapshot;		// copy of the hand
	/**
	 * The fallback for getCurrentStack, getTopStack and getLeadStack while history has too few
	 * entries.
	 */
	Item stack;		    // stack the card starts on
	/**
	 * Assigned only in prepare, from the board's peeked stack. resolveTurn adds successfully
	 * picked-up units to it as targets.
	 */
	Item lastStack;    // stack picked during preparation
	/**
	 * beginTurn ends the turn when the card's rank equals this value. The value is also passed to
	 * scoreCandidate, and the constructor raises it from 4 to 6 for certain mode kinds.
	 */
	int limit = 4;			// card rank that ends the turn

	boolean done = false;					// set when the turn is over
	boolean stalled = false;
	boolean blocked = false;
	/**
	 * refresh prints the turn heading only while this is false. beginTurn sets waiting at its end
	 * if it is still false, and settleAll tests it before clearing the wait.
	 */
	boolean announced = false;				// controls repeat output
	/**
	 * When set, the final placement in beginTurn tags the first hand unit even if no move total
	 * was recorded.
	 */
	boolean firstMove = false;				// set if the card is picked first
	boolean revealed = false;				// set if the stack's squad is not the player's
	/**
	 * startTurn reads this on a roll total of exactly 2. Unset, it ends the turn; set, it clears
	 * the flag and lets the turn go on.
	 */
	boolean prompted = false;				// set after a position is reported
	boolean gathered = false;				// set if squads were picked up
	/**
	 * Computed once at the start of resolveTurn, before any pickup. When clear, queued squads lose
	 * a move on a stack the seat neither owns nor has in blank state. isMerging also reads it.
	 */
	boolean waiting = false;				// set if the stack was owned at the start
	boolean stopped = false;				// set if the pending pickup failed
	boolean surrendered = false;			// set by concede
	/**
	 * At the end of beginTurn this marks the mode card as ghosted, but only for mode kinds that
	 * contain a certain code.
	 */
	boolean usedGhost = false;				// set if a move went over an uncovered link
	/**
	 * refresh may offer the undo while this is set, even after more than 2 opened move totals.
	 * resolveTurn and endPhase clear it.
	 */
	boolean autoPlay = true;				// cleared once anything is picked up
	boolean active = true;					// draws the hand when set

	History history;							// history of turn
	/**
	 * Rebuilt by prepare and at each pass of resolveTurn. hasPendingCards reports it non-empty
	 * only while the last pickup roll has not failed.
	 */
	SquadStack pending;							// squads waiting to be picked up
	/**
	 * Given a new SquadStack at each resolveTurn call and filled by fillFromDeck through append.
	 * resolveTurn casts each entry back to SquadStack.
	 */
	UnitList queue;										// pickup queue

	// constructor

	Turn(Game2 game, Card2 card, Choice2 mode) {		// game, card, type of turn

		this.game = game;					// set game
		this.card = card;					// remember card
		this.mode = mode;					// set mode

		// The acting player and its opponent are fixed here and never reassigned.
		position = this.card.getOwner();				// get player
		seat = this.game.getOpponent(position);			// get seat
		hand = new SquadStack(this.game, position);			// hand of the player
		pending = new SquadStack(this.game, seat);		// pickups of the seat
		stack = this.card.getItem();                      // stack of the card

		// The card joins the hand before anything else, so the hand counts taken below and in
		// canAutoPlay include it.
		hand.addUnit(this.card);                      // add card

		// firstMove records whether picking one unit for the player from the starting stack yields
		// this very card.
		if (stack.pick(position, 1) == this.card) firstMove = true;

		// The ownership test runs before the card is attached, so it sees the squad as it was
		// before this turn.
		if (stack.getSquad().getOwner() != position) revealed = true;
		stack.attach(this.card);

		// establish hand limits

		if (this.mode.getKind().equals(decode(14981, -28697))
			|| this.mode.getKind().indexOf(decode(14916, -8386)) >= 0 && this.card.getName().equals(decode(14922, 28614)) && this.card.getRank() == 0) {
			// The limit becomes 6 when the mode kind equals one code, or when it contains another
			// code and the card has a given name at rank 0. Otherwise it stays 4.
			limit = 6;
		}

		// History is created last. Until this line getCurrentStack and the other history-based
		// lookups cannot be called, because history is still null.
		history = new History(this.game);		// initialize history

	}

	// gets type of turn

	Choice2 getMode() {
		return mode;
	}

	// gets player

	Character getPosition() {
		return position;
	}

	// gets card of turn

	Card2 getCard() {
		return card;
	}

	// gets seat of turn

	Character getSeat() {
		return seat;
	}

	// gets hand of seat

	SquadStack getHand() {
		return hand;
	}

	// gets pending

	SquadStack getPending() {
		return pending;
	}

	// gets starting stack

	Item getStack() {
		return stack;
	}

	// gets history

	History getHistory() {
		return history;
	}

	boolean isDone() {
		return done;
	}

	boolean isAnnounced() {
		return announced;
	}

	boolean isRevealed() {
		return revealed;
	}

	boolean isStopped() {
		return stopped;
	}

	void setDone(boolean done) {
		this.done = done;
	}

	boolean canAutoPlay() {

		// Holds only for one mode kind, with exactly one leader and at most 3 units in the hand,
		// and a spent current or top stack. resolveTurn and beginTurn use it to skip the startTurn
		// roll.
		return mode.getKind().equals(decode(14996, 29517))
			&& hand.getLeaderCount() == 1
			&& hand.getTotalCount() <= 3
			&& (getCurrentStack().isSpent() || getTopStack().isSpent());

	}

	void announce() {

		// lets the player place cards on matching stacks

		boolean singlePass = Settings.singlePass;
		// Placement runs only while the game is not over and the game option is on. The refresh at
		// the end runs in both of those cases, even when nothing was placed.
		if (!game.isOver() && game.isOptionEnabled()) {		// if allowed
			placing: {
				// An empty answer from the player assigns 2 to the current stack. With singlePass
				// clear, the break then skips the level-by-level placement below.
				if (position.ask(decode(14959, -13080)).equals("")) {
					game.println(position.getName() + decode(14856, -23399));
					getCurrentStack().assign(position, 2);		// assign to stack
					if (!singlePass) break placing;
				}
				// Levels are scanned from 1 up to 99, the same bound passed to markFrom, so a
				// stack marked beyond that is never offered.
				game.getBoard().markFrom(getCurrentStack(), 99);

				// Two identity cards are placed at most. The outer loop stops once both are placed
				// or every level has been tried.
				int cardsLeft = 2;  // cards left to place
				int level = 1;  // stack level
				while (cardsLeft > 0 && level < 100) {				// loop
					game.getBoard().clearList();							// clear stacks
					for (int i = 1; i <= game.getBoard().size(); i++) {		//  check all stacks
						// A stack qualifies only at exactly the current level, and only if it is
						// neither split nor merging, holds no seat units and accepts seat units.
						if (game.getItem(i).getDistance() == level &&
								!game.getItem(i).isSplit() &&
								!game.getItem(i).isMerging() &&
								game.getItem(i).countOf(seat) == 0
								&& game.getItem(i).canStack(seat)) {		// if matching level
							game.getBoard().select(i);
						}
						if (singlePass) break;
					}
					// The player is asked only when the scan found a candidate. Each pass of the
					// do loop then attaches the player's identity card to the peeked stack until
					// the board reports none remaining.
					if (game.getBoard().selectedCount() > 0) {						// if stacks still remaining
						game.println(position.getName() + decode(14883, 17652));
						game.getBoard().announceFor(cardsLeft,
							decode(14889, 20692) + game.pluralOf(cardsLeft) + decode(14882, -18553), position);

						// place the cards on the chosen stacks

						do {
							if (game.getBoard().getRemaining() <= 0) break;
							cardsLeft--;														// decrement
							game.getBoard().peek().attach(position.getIdCard());	// attach card
						} while (!singlePass);
					}
					// Moving to the next level lets closer stacks be offered before farther ones.
					level++;
					if (singlePass) break;
				}
			}
			game.refresh();
		}

	}

	void prepare() {

		// lets the seat choose the moving squad and its target

		boolean singlePass = Settings.singlePass;
		int pickedFirst = 0;	   // set if the card is picked first

		// Reports and clears the moves so far, so the choices below start from a fresh history.
		refresh();

		// The seat's answer gates the whole method, and a turn that is already done skips it.
		if (!done && seat.ask(decode(14963, -2540)).equals("")) {	// if not yet done
			choosing: {
				// The squad is taken as a whole when it has zero or one unit, or when every unit
				// matches and the seat accepts the described squad. pickedFirst is then set, and
				// with singlePass clear the break skips the manual choice.
				if (getCurrentStack().getSquad().size() == 0 ||
						getCurrentStack().getSquad().size() == 1 ||
						getCurrentStack().getSquad().countNotMatching(null) == 0 &&
						seat.ask(decode(14928, -25024) +
							getCurrentStack().getSquad().describe() + decode(15035, -10329))
							.equals("")) {
					getCurrentStack().getSquad().countNotMatching(null);
					pending = getCurrentStack().getSquad().filterSubset();
					pickedFirst = 1;													// set flag
					if (!singlePass) break choosing;
				}
				if (!game.isHalted()) {				// if not halted
					// Otherwise flags are cleared and the seat labels one unit itself. Each step
					// is skipped if the game halts during the prompt.
					getCurrentStack().getSquad().resetUnits();		// clear flags
					getCurrentStack().getSquad().label(1, decode(14979, -17884), seat, false);// confirm choice
					if (!game.isHalted()) {								// if not halted
						Card2 card = (Card2) getCurrentStack().getSquad().getFirst();					// get first
						// pickedFirst is set when a seat pick of one unit returns the squad's
						// first card.
						if (getCurrentStack().pick(seat, 1) == card)
							pickedFirst = 1;													// set flag
						getCurrentStack().attach(card);			// assign card
						pending = game.squadFor(card);			// get target

						// The amount offered is the squad's total minus a handicap when the first
						// card was not picked first: 5 for a special leader, 1 otherwise, floored
						// at 0 and capped at 10. For example, a total of 12 with a special leader
						// gives 7, and a total of 3 with a plain leader gives 2.
						int total = getCurrentStack().getSquad().getTotalCount(); // sum weights
						if (pickedFirst == 0) {
							if (getCurrentStack().getSquad().getLeader(1).isSpecial()) {
								total = Math.max(0, total - 5);
								if (singlePass) total = Math.max(0, total - 1);
							}
							else total = Math.max(0, total - 1);
						}
						int amount = Math.min(10, total);						// apply maximum

						seat.chooseAmount(amount, getCurrentStack(), card, pending);	// choose target
						// The seat's choice is merged with the squad's filtered subset.
						pending = game.combine(pending, getCurrentStack().getSquad().filterSubset());
						// A leader picked first is attached with a tag; otherwise it is only added
						// as a target of the current stack.
						if (pickedFirst != 0) {
							getCurrentStack().attachTagged(pending.getLeader(1), decode(15026, -20267));
							if (singlePass) getCurrentStack().addTarget(pending.getLeader(1));
						}
						else getCurrentStack().addTarget(pending.getLeader(1));
					}
				}
			}
			if (!game.isHalted()) {														// if not halted
				// If pending holds a particular card of the active seat, a named board item is
				// preselected so that positioning is required.
				if (pending.countOf(game.getActiveSeat().getCard(decode(14910, 14654))) > 0)
					game.findItem(decode(14983, -29392)).setSelected(true);
				// When a position must be chosen, the seat picks one stack and it becomes
				// lastStack for resolveTurn. With singlePass clear the method returns without
				// printing the wait message.
				if (game.getBoard().selectedCount() > 0) {						// if positioning required
					game.getBoard().announceFor(1, decode(14886, -12894), seat);
					if (game.isHalted()) return;
					lastStack = game.getBoard().peek();
					if (!singlePass) return;
				}
				// Reached only when no stack was selected, or when singlePass is set. The seat is
				// told to continue and the game waits.
				game.printlnFor(seat, decode(14987, 18641));
				game.setWaiting(true);	// wait for OK
			}
		}

	}

	void resolveTurn() {

		// resolves pickups for a player

		boolean singlePass = Settings.singlePass;
		// Computed before any unit is attached, so it reflects ownership at the start of
		// resolution.
		waiting = getCurrentStack().countOwned(seat) > 0;
		gathered = false;
		stopped = false;
		queue = new SquadStack(game);

		int resolved = 0;
		// resolved stays 0 only if the game halts before the legality check. Each retry starts
		// again with an empty pending for the seat.
		while (resolved == 0) {		// loop

			pending = new SquadStack(game, seat);											// start again

			// pick up squads

			if (getCurrentStack().countSpecial(seat) > 0) {
				getCurrentStack().getSquad().removeMatching(null);
				getCurrentStack().getSquad().resetUnits();											// clear flags
				if (getCurrentStack().getSquad().getFlaggedCount() > 0) {
					game.getBoard().clearList();															// clear stacks
					for (int i = 1; i <= getCurrentStack().getTileCount(); i++) {			// loop through stacks
						Item stack = getCurrentStack().getItem(i);				// get stack
						if (stack != getTopStack() && stack.countOf(position) == 0
								&& getCurrentStack().getLink(i).isPassable()
								&& (stack.getOwner() == seat || stack.getState() == ' '))
							stack.setSelected(true);
						if (singlePass) break;
					}
					// prepare runs only when at least one neighbour qualified.
					if (game.getBoard().selectedCount() > 0) {									// if stacks remaining
						prepare();
					}
				}
			}

			// Fills the queue only while the player owns nothing at the current stack and the game
			// is not in auto mode.
			if (!game.isHalted() && !done && getCurrentStack().countOwned(position) == 0
					&& !game.isAutoPlay()) {
				fillFromDeck();
			}
			if (!game.isHalted()) {														// if legal
				resolved = 1;
				// The pickup succeeds when a six-sided roll is at most the leader's power. For
				// example, with power 4 a roll of 4 succeeds and a roll of 5 fails.
				if (pending.size() > 0) {
					autoPlay = false;
					Card2 card = pending.getLeader(1);// get card
					game.println("");
					game.println(pending.describe() + decode(14901, -599)
						+ game.countText(pending.size()) +
						decode(14915, 24615) +
						game.rangeText(card.getPower()) +
						decode(15034, 4332));
					int die = game.rollDie(6);																					// roll die
					game.print(decode(14951, 10530) + die);
					if (die <= card.getPower()) {															// if succeeded
						game.println(decode(14926, -6775));
						game.println(decode(14860, -1154) + pending.describe() +
							decode(14899, -7424) +
							lastStack.getLabel());
						// Units already held there act first. Each pending unit is then attached
						// here and added as a target of the stack chosen in prepare.
						if (lastStack.countHeld(position) > 0) lastStack.getSquad().actAll();
						for (int i = 1; i <= pending.size(); i++) {							// loop
							getCurrentStack().attach(pending.getUnit(i));
							lastStack.addTarget(pending.getUnit(i));
							if (singlePass) break;
						}
						getCurrentStack().setInactive(false);
						game.refresh();	// view result
						if (singlePass) {
							game.println(decode(14875, -20201));
							game.println(decode(14876, 26273));
							stopped = true;
						}
					}
					else {
						game.println(decode(14875, -20201));
						game.println(decode(14876, 26273));
						// A failed pickup sets stopped, which makes hasPendingCards false for the
						// rest of the turn.
						stopped = true;
					}
				}

				// move the queued squads

				for (int i = 1; i <= queue.size(); i++) {		// loop
					autoPlay = false;
					SquadStack squad = (SquadStack) queue.entry(i);	// get squad
					Card2 card = squad.getLeader(1);	// get card
					Item stack = card.getItem();		// get stack
					for (int j = 1; j <= squad.size(); j++) {				// loop
						squad.getUnit(j).setSelected(true);						// select units
						if (singlePass) break;
					}

					// The leader's turns are reduced by one when the current stack is neither
					// seat-owned nor blank and the seat owned nothing here at the start. For
					// example, 3 turns become 2, so only rolls of 1 or 2 succeed.
					int moves = card.getTurns();
					if (getCurrentStack().getOwner() != seat
							&& getCurrentStack().getState() != ' '
							&& !waiting) moves--;
					game.println("");
					game.print(squad.describe() +
						decode(14990, 30900) +
						stack.getLabel() +
						decode(14956, 23854));
					if (moves > 0) {
						game.println(game.rangeText(moves) +
							decode(14855, 13725));
						if (singlePass) game.println(decode(14954, 27978));
					}
					else game.println(decode(14954, 27978));
					int die = game.rollDie(6);																					// roll die
					game.print(decode(14945, 5554) + die);					// show result
					// On success, units here act if the player has any. Each squad unit is then
					// attached to its home stack and tag-attached here, and that stack is flipped.
					if (die <= moves) {
						game.println(decode(15024, 20401));
						if (getCurrentStack().countFor(position) > 0)
							getCurrentStack().getSquad().actAll();
						for (int j = 1; j <= squad.size(); j++) {							// loop
							stack.attach(squad.getUnit(j));
							getCurrentStack().attachTagged(squad.getUnit(j), decode(14977, -30850));
							gathered = true;													// set flag
							if (singlePass) break;
						}
						stack.flip();																		// flip stack
						game.refresh();	// view result
						if (singlePass) game.println(decode(14853, -22780));
					}
					else game.println(decode(14853, -22780));
					if (singlePass) break;
				}

				// With nothing gathered, the continue re-tests the outer loop with resolved set to
				// 1, so the method ends without clearing the wait.
				if (!gathered) continue;

				int reported = 0;
				// The report runs once when the hand is empty, or when the player gives an empty
				// answer to the prompt naming the current stack.
				while (reported == 0 && (hand.getTotalCount() == 0 ||
						position.ask(decode(14854, 30256) +
							getCurrentStack().getLabel() +
							decode(14942, 18006)).equals(""))) {
					reported = 1;
					// The player chooses from the hand only on an owned stack that has no edge
					// back to the top stack.
					if (getCurrentStack().belongsTo(position)
							&& game.getBoard().findEdge(getTopStack(), getCurrentStack()) == null)
						position.choose(hand, true);
					if (!game.isHalted()) {				// if free
						game.println("");
						report: {
							// One of two report lines is printed, depending on whether the hand is
							// empty. With singlePass clear the break keeps the second one from
							// printing.
							if (hand.getTotalCount() == 0) {
								game.println(decode(14908, 1819) +
									position.getName() + decode(14873, 13453) +
									getTopStack().getLabel());
								if (!singlePass) break report;
							}
							game.println(decode(14965, -12218) +
								position.getName() + decode(14888, 31747) +
								getTopStack().getLabel());
						}
						prompted = true;																	// set flag
						linking: {
							// Without an edge from the top stack, the move is settled by
							// startTurn, except in auto play, for a non-human player or when
							// canAutoPlay holds. That call may clear prompted.
							if (game.getBoard().findEdge(getTopStack(), getCurrentStack()) == null) {
								if (game.isAutoPlay() || getPosition() != game.getHumanSeat() || canAutoPlay()) break linking;
								startTurn();
								if (!singlePass) break linking;
							}
							// On an open edge with cards in hand, the reveal bonus starts at 0,
							// drops by 2 for a merged edge and by 3 more in one mode kind. For
							// example, a merged edge in that mode gives -5.
							if (game.getBoard().findEdge(getTopStack(), getCurrentStack()).isOpen() && hand.getTotalCount() > 0) {			// if open and cards to show
								int bonus = 0;												// set bonus
								if (game.getBoard().findEdge(getTopStack(), getCurrentStack()).isMerged()) bonus = -2;
								if (mode.getKind().equals(decode(14976, 11935)))
									bonus = bonus - 3;
								hand.announceWithBonus(card.getName(), bonus);		// reveal cards
							}
						}
						// Cleared only by startTurn on a roll of 2. The continue then leaves the
						// report loop, because reported is already 1.
						if (!prompted) continue;
						// Otherwise the turn ends here: ranks rise, the last move is dropped from
						// history and done is set. The current stack is reset if seat units
						// remain.
						hand.raiseRanks();													// bump ranks
						history.removeAt(history.size());
						done = true;
						if (getCurrentStack().countOf(seat) <= 0) continue;
						getCurrentStack().reset();
						if (!singlePass) continue;
					}
					// Reached when the game halted during the report. Clearing reported makes the
					// loop prompt again.
					game.setWaiting(false);
					reported = 0;
					if (singlePass) break;
				}
				// The continue re-tests the outer loop with resolved at 1, ending the method.
				if (!singlePass) continue;
			}
			game.setWaiting(false);
			if (singlePass) break;
		}

	}

	void finishRound() {

		// undoes the recorded moves back to the start

		boolean singlePass = Settings.singlePass;
		// Undoes the newest move while move totals exceed 2 or the seat still has units for the
		// current stack. Each removal shortens history, so getCurrentStack steps back one move per
		// pass.
		while (sumCurrentStack() > 2 ||
				getCurrentStack().countFor(seat) > 0) {			// loop through moves
			int lastMove = history.size();
			// Taken units are walked from the highest index down, so each removeAt takes the
			// highest remaining index. Each unit goes back onto the recorded stack and into the
			// hand.
			int count = history.getTakenCount(lastMove);						// count retrieves
			while (count >= 1) {													// loop until zero
				history.getStackAt(lastMove).attach(
					history.getSquadAt(lastMove).getUnit(count));	// attach to stack
				hand.addUnit(history.getSquadAt(lastMove).getUnit(count));
				history.getSquadAt(lastMove).removeAt(count);			// remove from history
				count--;																			// decrement
				if (singlePass) break;
			}
			// Discards are reversed the same way: each one becomes a target of its stack again and
			// leaves the hand.
			count = history.getDiscardCount(lastMove);							// count discards
			while (count >= 1) {													// loop until zero
				history.getStackAt(lastMove).addTarget(
					history.getDiscardAt(lastMove).getUnit(count));
				hand.removeUnitObject(history.getDiscardAt(lastMove).getUnit(count));
				history.getDiscardAt(lastMove).removeAt(count);			// remove from history
				count--;																			// decrement
				if (singlePass) break;
			}
			// A marked move has its marker cleared and its stack's state set to 'r', the same
			// state isForcedPass tests for.
			if (history.isMarked(lastMove)) {
				history.clearAt(lastMove);									// remove marker
				history.getStackAt(lastMove).setState('r');	// set type
			}
			history.removeAt(history.size());
			if (singlePass) break;
		}
		// After the undo the turn ends and the hand's ranks are raised.
		game.println(decode(14940, 32044) +
			getCurrentStack().getLabel() + decode(14997, 17479));
		done = true;
		hand.raiseRanks();

	}

	void concede() {

		// The refresh may itself end the turn through the undo it offers, so surrender happens
		// only if the turn is still open.
		refresh(true);										// process status
		if (!done) {
			game.surrender();
			surrendered = true;	// set flag
			done = true;								// set flag
			hand.raiseRanks();
		}

	}

	boolean isForcedPass() {

		// True only when all six conditions hold: the mode kind, the 'r' state, the tag, no split,
		// no active-seat units and the card's name.
		return mode.getKind().equals(decode(14969, 24799))
			&& getCurrentStack().getState() == 'r'
			&& getCurrentStack().hasTag(decode(14892, -23710))
			&& !getCurrentStack().isSplit()
			&& getCurrentStack().countOf(game.getActiveSeat()) == 0
			&& card.getName().equals(decode(15036, 27404));

	}

	void settleTricks() {

		// works out how many cards to discard or reclaim

		boolean singlePass = Settings.singlePass;
		// A positive count discards that many from the current squad; a negative count reclaims
		// from the hand. Both are applied by discardCards.
		int discards = 0;  				// discard count, negative to reclaim
		int recallLeader = 0;				// set to bring the leader back
		if (getCurrentStack().getSquad().size() > 0) {
			// The played card is removed from the squad before any count is taken.
			getCurrentStack().getSquad().removeMatching(card);
			// With singlePass clear, each break leaves the block at the first rule that applies,
			// like an else-if chain.
			counting: {
				if (card.isSpecial()) {
					// Special card: the turn is cancelled when the hand plus the squad's ranked
					// sum is under 5 while the squad still has units.
					if (hand.getTotalCount() +
							getCurrentStack().getSquad().sumRanked() < 5 &&
							getCurrentStack().getSquad().getTotalCount() > 0) {
						done = true;										// cancel
						if (!singlePass) break counting;
					}
					if (getCurrentStack().getSquad().getFlaggedCount() > 0) {
						// When the squad leader does not cover the card, the turn is cancelled if
						// squad plus hand is under 10, or if hand plus ranked sum is under 5.
						// Otherwise a hand under 5 discards the shortfall, and a squad under 5
						// yields a negative count. For example, a hand of 7 with a squad of 3
						// gives -2, a reclaim of 2.
						if (!getCurrentStack().getSquad().getLeader(1).covers(card)) {
							if (getCurrentStack().getSquad().getTotalCount() + hand.getTotalCount() < 10
									|| hand.getTotalCount() + getCurrentStack().getSquad().sumRanked() < 5) {
								done = true;										// cancel
								if (!singlePass) break counting;
							}
							if (hand.getTotalCount() < 5) {
								discards = 5 - hand.getTotalCount();
								if (!singlePass) break counting;
							}
							if (getCurrentStack().getSquad().getTotalCount() >= 5) break counting;
							discards = getCurrentStack().getSquad().getTotalCount() - 5;	// compute diff
							if (!singlePass) break counting;
						}
						// When the leader covers the card, a hand under 5 discards up to its
						// shortfall, never more than the squad holds. A combined count under 10
						// recalls the leader. For example, a hand of 2 with a squad of 9 discards
						// 3 and recalls nothing.
						if (hand.getTotalCount() < 5)
							discards = Math.min(getCurrentStack().getSquad().getTotalCount(),
								5 - hand.getTotalCount());		// compute minimum
						if (getCurrentStack().getSquad().getTotalCount() +
								hand.getTotalCount() < 10) {
							recallLeader = 1;
							if (!singlePass) break counting;
						}
						if (getCurrentStack().getSquad().getTotalCount() >= 5) break counting;
						discards = getCurrentStack().getSquad().getTotalCount() - 5;	// compute diff
						if (!singlePass) break counting;
					}
					// With no flagged units, only a hand under 5 discards, by up to its shortfall.
					if (hand.getTotalCount() >= 5) break counting;
					discards = Math.min(getCurrentStack().getSquad().getTotalCount(),
						5 - hand.getTotalCount());			// compute minimum
					if (!singlePass) break counting;
				}
				// A plain card with flagged units and a squad under 5 reclaims the difference. For
				// example, a squad of 3 gives -2.
				if (getCurrentStack().getSquad().getFlaggedCount() > 0 &&
						getCurrentStack().getSquad().getTotalCount() < 5)
					discards = getCurrentStack().getSquad().getTotalCount() - 5;
			}
			if (!done) {
				asking: {
					// The player confirms each step. In every prompt here, an empty answer from
					// position.ask ends the turn instead of applying the change.
					if (discards < 0) {		// if deficit
						int deficit = -discards;
						if (position.ask(decode(14943, 1026) +
								deficit + decode(15002, -6124) + game.pluralOf(deficit) +
								"", decode(14880, 16029)).equals(""))
							done = true;
						if (!singlePass) break asking;
					}
					if (discards > 0) {
						String status = "" + discards + decode(15032, 16651) + game.pluralOf(discards);
						// When the leader is being recalled, its name is put in front of the
						// discard status.
						if (recallLeader != 0)
							status = getCurrentStack().getSquad().getLeader(1).getName() +
								decode(14946, -16557) + status;
						if (position.ask(decode(14923, -13942) + status + "",
								decode(14918, 22268)).equals(""))
							done = true;
						if (!singlePass) break asking;
					}
					if (recallLeader != 0 && position.ask(decode(14866, 21875) +
							getCurrentStack().getSquad().getLeader(1).getName() + "", decode(14918, 22268)).equals(""))
						done = true;
				}
			}
			// Changes are applied only if no prompt ended the turn. The recalled leader joins the
			// hand, is noted in history and is attached to the current stack.
			if (!game.isHalted() && !done) {
				if (discards != 0) discardCards(discards);
				if (!game.isHalted() && recallLeader != 0) {
					hand.addUnit(getCurrentStack().getSquad().getLeader(1));
					history.addTarget(getCurrentStack().getSquad().getLeader(1));
					getCurrentStack().attach(getCurrentStack().getSquad().getLeader(1));
				}
			}
		}

	}

	void autoReveal() {

		// Runs only with at least 5 units in hand while the seat has exactly one owned unit and no
		// specials here. The refresh may end the turn through the undo it offers.
		if (hand.getTotalCount() >= 5
				&& getCurrentStack().countOwned(seat) == 1
				&& getCurrentStack().countSpecial(seat) == 0) {
			refresh(true);																// process status
			if (!done) {
				game.println(decode(14974, -21593) + seat.getName() +
					decode(14935, 12540) + getCurrentStack().getLabel() +
					decode(14952, 21103));
				getCurrentStack().getSquad().actAll();
				// The squad acts, and the stack flips only if the seat does not already own it.
				if (getCurrentStack().getOwner() != seat)
					getCurrentStack().flip();											// flip if not owned
			}
		}

	}

	void discardCards(int count) {

		// discards cards, or reclaims them from the hand if negative

		SquadStack holdout = getCurrentStack().getSquad();										// default discard stack
		boolean singlePass = Settings.singlePass;
		String action = decode(14881, -4878);
		if (count < 0) {															// if reclaims
			holdout = hand;													// take from hand
			count = -count;															// convert to positive
			holdout.release();
			action = decode(14934, -10614);
		}
		holdout.clearStatus();												// clear status
		// No more than the source's ranked sum can move. For example, a reclaim of 3 from a hand
		// whose ranked sum is 2 moves 2.
		int amount = Math.min(count, holdout.sumRanked());		// compute minimum
		// With mixed ranks the player labels which units go. With uniform ranks the discard is
		// picked automatically.
		if (holdout.hasMismatchedRank()) {
			holdout.label(amount, decode(14998, -26225) + game.pluralOf(amount) +
				decode(14972, -20608) + action, position, false);
			if (singlePass) holdout.discard(amount);
		}
		else holdout.discard(amount);										// discard automatic
		// The action string is compared with one constant to choose the direction. One branch
		// takes the unit out of the hand, records it in history and adds it as a target of the
		// stack. The other puts it into the hand, notes it in history and attaches it to the
		// stack.
		while (holdout.getRemaining() > 0) {								// loop until done
			Target unit = holdout.getFirst();															// get first
			if (action.equals(decode(15007, 20118))) {
				hand.removeUnitObject(unit);
				history.record(unit);
				getCurrentStack().addTarget(unit);
				if (singlePass) {
					hand.addUnit(unit);
					history.addTarget(unit);
					getCurrentStack().attach(unit);
				}
			}
			else {
				hand.addUnit(unit);
				history.addTarget(unit);
				getCurrentStack().attach(unit);
			}
			if (singlePass) break;
		}
		// The resulting hand is shown only to the player.
		game.printlnFor(position, decode(14865, -11596) + hand.describe());	// redisplay hand
		game.refresh();		// view result

	}

	void paint(Graphics g, int size) {
		boolean singlePass = Settings.singlePass;
		// Draws only until disableExtras clears active.
		if (active) {
			// locate center of stack

			int col = getCurrentStack().getCol();
			int row = getCurrentStack().getRow();
			// With recorded moves, the hand is drawn either at the current stack's target point or
			// at the midpoint toward the top stack, in whole cells. For example, columns 4 and 7
			// give column 5.
			if (history.size() > 0 && !history.isEmpty()) {					// if history exists
				if (game.getBoard().findEdge(getCurrentStack(), getTopStack()) == null) {
					col = getCurrentStack().getTargetX();
					row = getCurrentStack().getTargetY();
					if (singlePass) {
						col = (col + getTopStack().getCol()) / 2;
						row = (row + getTopStack().getRow()) / 2;
					}
				}
				else {

					// midpoint between current and top stack

					col = (col + getTopStack().getCol()) / 2;
					row = (row + getTopStack().getRow()) / 2;
				}

				// Coordinates are in cells and are scaled by size here. With singlePass clear the
				// method returns, so the offset draw below is only for a turn with no moves.
				hand.draw(g, col * size, row * size, size);	// paint hand
				if (!singlePass) return;
			}
			// Without moves, the hand is drawn 4 pixels right of and 4 pixels above the stack's
			// cell.
			hand.draw(g, col * size + 4, row * size - 4, size);	// paint hand
		}
	}

	void refresh() {
		refresh(false);
	}

	void refresh(boolean offerUndo) {

		// reports the moves since the last refresh

		boolean singlePass = Settings.singlePass;
		// The heading and the seat's notice are printed once per turn.
		if (!announced) {						// if not announced
			game.println(decode(14965, -12218) +
				position.getName() + decode(14891, -7198) + mode.getType());
			game.printlnFor(seat, decode(14978, -22767) + card.getName() + decode(14988, 27549) + stack.getLabel() + decode(14930, 25207));
			announced = true;							// set flag
		}
		report: {
			// Reports only when moves were added since the base. An open base entry gives a single
			// line from the lead stack to the current one; otherwise each entry from the base
			// onward is listed with its markers, pickups and discards, and the last entry is left
			// to the closing hand line.
			if (history.getBase() != history.size()) {	// if history exists
				if (!history.isClosed(history.getBase())) {
					game.println("");
					game.println(snapshot.describe() + decode(14861, 13728) +
						getLeadStack().getLabel() + decode(14970, -13085) +
						getCurrentStack().getLabel());
					if (!singlePass) break report;
				}
				game.println("");
				game.println(snapshot.describe() + decode(14917, -21879) +
					getLeadStack().getLabel() + decode(15005, 27470));
				for (int i = Math.max(1, history.getBase()); i <= history.size(); i++) {
					if (history.isMarked(i))
						game.println(decode(14852, 7856) + history.getStackAt(i).getLabel() + decode(14961, -9133));
					if (i < history.size()) {
						if (history.getTakenCount(i) > 0) {
							game.println(decode(14964, 9783) + history.getSquadAt(i).describe() + decode(14988, 27549) +
								history.getStackAt(i).getLabel() + decode(15027, -5726));
						}
						if (history.getDiscardCount(i) > 0) {
							game.println(decode(14936, -25018) + history.getDiscardAt(i).describe() + decode(14988, 27549) +
								history.getStackAt(i).getLabel() + decode(15027, -5726));
						}
					}
					if (singlePass) break;
				}
				game.println(decode(14985, -7134) + getCurrentStack().getLabel() + decode(14896, -10081) + hand.describe());
			}
		}
		// The undo is offered only on request, once moves total more than 2, and only if the
		// opened totals are at most 2 or autoPlay is still set. The seat must confirm it.
		if (offerUndo && sumCurrentStack() > 2 && (sumOpened() <= 2 || autoPlay) && seat.confirm(decode(14941, 1559))) {
			finishRound();
		}

		// finish up

		history.clear();								// clear history
		snapshot = hand.copySquad();								// copy hand
		// Every stack except the current one is flipped after each report.
		for (int i = 1; i <= game.getBoard().size(); i++) { // loop through stacks
			if (game.getItem(i) != getCurrentStack()) game.getItem(i).flip();
			if (singlePass) break;
		}

	}

	void autoPlayTurn() {

		// lets the seat attach squads to the current stack

		boolean singlePass = Settings.singlePass;
		// Runs only on a split stack the seat owns and has units for, where the squad is non-empty
		// or the seat's count is within the stack's maximum.
		if (getCurrentStack().isSplit()
				&& getCurrentStack().getOwner() == seat
				&& getCurrentStack().countFor(seat) > 0
				&& (getCurrentStack().getSquad().size() != 0 ||
				getCurrentStack().countOf(seat) <= getCurrentStack().getMaxCount())) {
			boolean finished = false;
			refresh();
			// An empty pick clears the wait and asks again. The loop ends when the seat attaches a
			// squad or gives a non-empty answer to the prompt.
			while (!finished) {										// loop in case of none
				finished = true;													// set flag
				if (seat.ask(decode(14973, -29431)).equals("")) {
					SquadStack squad = seat.pickSquad(decode(14914, -10712), getCurrentStack());									// select squads
					if (squad.size() > 0) {
						getCurrentStack().attachSquad(squad);			// attach squad
						if (singlePass) {
							game.setWaiting(false);
							finished = false;
						}
					}
					else {
						game.setWaiting(false);
						finished = false;
					}
					if (singlePass) return;
				}
			}
		}
	}

	void fillFromDeck() {

		// builds the pickup queue

		boolean singlePass = Settings.singlePass;
		game.getBoard().clearList();														// clear stacks
		// The neighbours offered are those with a passable link that belong to the seat, are not
		// the top stack and hold no player units.
		for (int i = 1; i <= getCurrentStack().getTileCount(); i++) {			// loop through stacks
			Item stack = getCurrentStack().getItem(i);					// get stack
			if (getCurrentStack().getLink(i).isPassable()
					&& stack.belongsTo(seat)
					&& stack != getTopStack()
					&& stack.countOwned(position) == 0) {
				stack.setSelected(true);
			}
			if (singlePass) break;
		}
		if (game.getBoard().selectedCount() > 0) {											// if stacks present
			int finished = 0;
			refresh();
			while (!game.isHalted() 																// if not halted
					&& game.getBoard().selectedCount() > 0 && finished == 0) {		// and pick required
				game.setStatus(decode(14907, 18080));
				// The first choice and later choices use different prompts, depending on whether
				// the queue is still empty.
				if (queue.size() == 0) {													// choose stack
					game.getBoard().selectFrom(1, decode(14851, 24880), seat);
					if (singlePass) game.getBoard().selectFrom(1, decode(14949, -7704), seat);
				}
				else game.getBoard().selectFrom(1, decode(14949, -7704), seat);
				game.setStatus("");
				// The loop works only when exactly one stack is left selected. The seat picks a
				// squad there, and a named stack with a particular active-seat card in the pick
				// prints a notice and waits.
				if (game.getBoard().getRemaining() == 1) {						// if last stack
					Item stack = game.getBoard().peek();										// get stack
					SquadStack thePicked = seat.pickSquad(decode(15000, 30710), stack);						// select squads
					if (getCurrentStack().getLabel().equals(decode(14925, -17549)) && thePicked.countOf(game.getActiveSeat().getCard(decode(14975, -15685))) > 0) {
						game.printlnFor(seat, decode(14903, 32391));
						game.setWaiting(true);				// wait
					}
					// A completed pick joins the queue that resolveTurn rolls for. A halted pick
					// deselects the stack and clears the wait.
					if (!game.isHalted()) {
						queue.append(thePicked);																	// add to queue
						if (singlePass) {
							stack.setSelected(false);										// and remove
							game.setWaiting(false);
						}
					}
					else {
						stack.setSelected(false);										// and remove
						game.setWaiting(false);
					}
					if (!singlePass) continue;
				}
				// Any other state without a halt ends the loop.
				if (!game.isHalted()) {
					finished = 1;
					if (singlePass) return;
				}
			}
		}

	}

	/**
	 * The stack at history's base, or the starting stack when the base is 0. refresh names it as
	 * the origin of the reported moves.
	 */
	Item getLeadStack() {

		Item lead = this.stack;													// assume no movement
		if (history.getBase() > 0)													// if movement
			lead = history.getStackAt(history.getBase());			// find base
		return lead;

	}

	/**
	 * For example, with moves to A, B and C the top stack is B and the current stack is C. With a
	 * single move to A the top stack is the starting stack.
	 */
	Item getTopStack() {

		// returns the stack before the current one

		Item top = this.stack;													// assume no movement
		if (history.size() > 1)													// if movement
			top = history.getStackAt(history.size() - 1);
		return top;

	}

	boolean isSpecialCase() {

		// The cast to Card is reached only after the kind test passes, because && stops at the
		// first false operand. A mode that is not a Card would throw a ClassCastException.
		return mode.getKind().indexOf(decode(14916, -8386)) >= 0 && ((Card) mode)
			.isGhostable();

	}

	int countPlayable() {

		// beginTurn prompts for a stack only when this score is positive.
		return game.getBoard().scoreCandidate(getCurrentStack(), hand, limit, mode);

	}

	void startTurn() {

		// rolls against the summed modifiers

		boolean singlePass = Settings.singlePass;
		// The refresh may end the turn through its undo, so the roll happens only while the turn
		// is still open.
		refresh(true);
		if (!done) {
			int sum = 0;																				// modifier sum
			game.print(decode(14868, 4342));
			// The sum starts from the current and top stacks' values and loses 1 for each
			// condition met: a named leader, a hand of at most one unit, a named item owned by the
			// human seat, and either game bonus.
			sum = sum + getCurrentStack().getValue() + getTopStack().getValue();
			Card2 card;																				// leader that rolls
			// Without a leader in the hand, a temporary card for the human seat stands in as the
			// roller.
			if (hand.getLeaderCount() == 0) {
				card = new Card2(game.getHumanSeat(), decode(14913, 18168), 3, 0);
				if (singlePass) card = hand.getLeader(1);
			}
			else card = hand.getLeader(1);
			if (card.getName().equals(decode(14893, 15582))) {
				game.print(decode(15006, 2739));
				sum--;
			}
			if (hand.getTotalCount() <= 1) {
				game.print(decode(14848, 24365));
				sum--;
			}
			if (game.findItem(decode(14870, -2962)).getOwner() == game.getHumanSeat()) {
				game.print(decode(15038, -32439));
				sum--;
			}
			if (game.hasBonusA()) {
				game.print(decode(14984, 8104));
				sum--;
			}
			if (game.hasBonusB()) {
				game.print(decode(14909, 11381));
				sum--;
			}
			String sumText = game.formatSigned(sum);								// get result
			game.println(decode(14904, -10593) + sumText);

			int die = game.rollDie(6);																					// roll die
			int total = die + sum;													// compute total
			game.print(decode(15033, 1994) + die + decode(14879, -2427) +
				die + decode(14956, 23854) + sumText +
				decode(14902, 24059) + total + decode(14968, 16959));
			// A total of 3 or more succeeds: the hand acts and the turn ends. For example, values
			// 2 and 1 with a one-unit hand give a sum of 2, so a roll of 1 reaches 3.
			if (total >= 3) {																				// if on or over
				game.println(decode(14980, 10854));
				hand.actAll();
				done = true;
				if (!singlePass) return;
			}
			// A total of exactly 2 ends the turn and drops the last move if no position was
			// reported. Otherwise it clears prompted, which makes resolveTurn skip ending the
			// turn.
			if (total == 2) {
				game.println(decode(14857, -4003));
				if (!prompted) {
					hand.raiseRanks();																						// bump ranks
					history.removeAt(history.size());
					done = true; 																							// and stop
					if (!singlePass) return;
				}
				game.println(decode(14938, 6797) +
					getCurrentStack().getLabel());
				prompted = false;
				if (!singlePass) return;
			}
			// Reached for totals below 2, or after the branches above when singlePass is set. The
			// turn goes on.
			game.println(decode(14986, -23081));

		}

	}

	int sumOpened() {

		// sums the totals up to the base of the history

		boolean singlePass = Settings.singlePass;
		int total = 0;
		// For example, with move totals 1, 3 and 2 and a base of 2, this gives 4 while
		// sumCurrentStack gives 6.
		for (int n = 1; n <= history.getBase(); n++) {		// loop through movements
			total = total + history.getTotalAt(n);
			if (singlePass) break;
		}
		return total;

	}

	void endPhase() {

		// Once moves total more than 2, refresh may offer the undo only while opened totals stay
		// at most 2.
		if (sumCurrentStack() > 2)
			autoPlay = false;

	}

	boolean hasPendingCards() {

		// False after a failed pickup roll, even if units are still pending.
		return pending.size() > 0 && !stopped;

	}

	void beginTurn() {

		// plays the turn of the card

		game.printlnFor(position, "");
		boolean singlePass = Settings.singlePass;
		game.printlnFor(position, decode(14878, 8495) + card.getName() + decode(14988, 27549) + stack.getLabel() + decode(14953, 30724));
		game.printlnFor(position, "");
		// The player chooses up to 10 units to take. Every unit left in the player's selection is
		// then attached to the stack and added to the hand.
		position.chooseAmount(10, stack, card, hand);
		if (!game.isHalted()) {																				// if available
			while (stack.getSquadFor(position).getRemaining() > 0) {
				Target unit = stack.getSquadFor(position).getFirst();
				stack.attach(unit);
				hand.addUnit(unit);
				if (singlePass) break;
			}
			// The hand is copied so the first report starts with the units just taken.
			card.setOpen(true);
			snapshot = hand.copySquad();							// just copy hand
			checking: {
				// Applies only when the starting stack's squad belonged to the opponent. A
				// leader-only hand facing a mixed squad waits; a leader-only squad acts and flips
				// at once; any other case tries autoReveal and concedes if seat units remain
				// owned.
				if (!game.isHalted() && revealed) {
					if (hand.isLeaderOnly()) {
						if (!stack.getSquad().isLeaderOnly()) {
							game.printlnFor(position, decode(14993, 22776));
							game.setWaiting(true);				// wait
							if (!singlePass) break checking;
						}
						revealed = false;						// turn off
						if (!singlePass) break checking;
					}
					if (stack.getSquad().isLeaderOnly()) {
						refresh();
						stack.getSquad().actAll();
						stack.flip();													// flip
						revealed = false;						// turn off
						if (!singlePass) break checking;
					}
					autoReveal();
					if (getCurrentStack().countOwned(seat) > 0) {
						concede();
						if (singlePass) revealed = false;
					}
					else revealed = false;
				}
			}
			// A forced pass, once accepted, records a one-point move, closes it and blanks the
			// stack's state. Each hand unit is adjusted by 1, the same as a move costing 1.
			if (!game.isHalted() && isForcedPass()
					&& position.ask(decode(14921, -7968) +
						getStack().getLabel() + "").equals("")) {
				history.recordMove(stack, 1);
				history.recordBreak();
				history.recordEnd();
				stack.setState(' ');
				for (int i = 1; i <= hand.size(); i++) { // loop through hand
					hand.getUnit(i).adjustBy(1);
					if (singlePass) break;
				}
			}
			while (!game.isHalted() && !done) {
				// The player picks the next stack only when scoreCandidate reports playable
				// stacks. A leader-only hand facing seat units uses announceFor instead of
				// selectFrom.
				if (countPlayable() > 0) {
					game.setStatus(decode(14895, 3494));
					game.announce(decode(14885, -6000));
					if (hand.isLeaderOnly() && getCurrentStack().countFor(seat) > 0) {
						game.getBoard().announceFor(1, decode(14991, -6478), position);
						if (singlePass) game.getBoard().selectFrom(1, decode(14911, -32518), position);
					}
					else
						game.getBoard().selectFrom(1, decode(14911, -32518), position);
					game.announce("");
					game.setStatus("");
				}
				picking: {
					// The turn goes on only when exactly one stack was chosen. Any other count
					// falls to the line that ends the turn.
					if (game.getBoard().getRemaining() == 1) {					// if single stack
						Item picked = game.getBoard().peek();						// get stack
						// The link is taken between the stack before the move and the chosen one,
						// because recordMove below changes what getCurrentStack returns.
						Link link = game.getBoard().findEdge(getCurrentStack(), picked);// get link
						// The move goes ahead when the link covers the hand, or when the player
						// gives an empty answer to confirm an uncovered move.
						if (link != null && link.covers(hand) || position.ask(decode(14872, 25016)).equals("")) {
							// An uncovered or unaccepted move costs 3; otherwise it costs the
							// link's cost. settleAll later subtracts this total from each hand
							// unit.
							int cost = 3;														// set default value
							if (getCurrentStack().accepts(picked))
								cost = link.getCost();
							history.recordMove(picked, cost);
							game.refresh();	// view result
							for (int i = 1; i <= hand.size(); i++) {						// loop through hand
								hand.getUnit(i).adjustBy(cost);
								if (singlePass) break;
							}
							moving: {
								// An uncovered move sets usedGhost. The seat may grant drawTwo,
								// and then startTurn rolls under the same exceptions as in
								// resolveTurn.
								if (link == null || !link.covers(hand)) {
									usedGhost = true;
									if (hand.getTotalCount() > 0 && seat.confirm(decode(14931, 1496)))
										drawTwo();
									if (done || game.isAutoPlay() || getPosition() != game.getHumanSeat() || canAutoPlay()) break moving;
									startTurn();
									if (!singlePass) break moving;
								}
								// An open link reveals the hand after a refresh, with the same
								// bonus scheme as resolveTurn: -2 for a merged link and -3 more in
								// one mode kind.
								if (link.isOpen() && hand.getTotalCount() > 0) {
									refresh(true);							// process status
									if (!done) {
										int bonus = 0;																				// set bonus
										if (link.isMerged()) bonus = -2;
										if (mode.getKind().equals(decode(14859, 31832)))
											bonus = bonus - 3;
										hand.announceWithBonus(card.getName(), bonus);
									}
								}
							}
							// Either tag on the new stack lets the seat grant a five-unit
							// announce. The snapshot is then taken again.
							if (!done &&
									(getCurrentStack().hasTag(decode(14950, -1488)) ||
									getCurrentStack().hasTag(decode(14933, 29004))) && seat.confirm(decode(14932, -10670))) {
								hand.announceCountWithBonus(5, card.getName(), 0);
								snapshot = hand.copySquad();							// just copy hand
							}
							// An empty hand arriving at a seat-owned stack undoes the move and
							// ends the turn.
							if (!done && hand.getTotalCount() == 0 &&
									getCurrentStack().countOwned(seat) > 0) {
								history.removeAt(history.size());
								game.println(decode(14958, -8349) +
									card.getName() + decode(14884, -9225) +
									getCurrentStack().getLabel());
								done = true;
								hand.raiseRanks(); // bump ranks
							}

							if (!done) {
								// This order matters. Seat attachments come first, then pickups
								// and returns, then reveal. Each later step reads the stack state
								// the earlier ones left.
								game.refresh();
								autoPlayTurn();
								resolveTurn();
								game.refresh();
								if (!done) {
									autoReveal();
									settling: {
										// Seat-owned units remaining force a concede. Otherwise,
										// with seat units present and cards in hand, the squad
										// acts and the stack flips unless its primary exists, is
										// non-empty and is seat-owned. The move is then closed,
										// and also broken on a forced pass.
										if (getCurrentStack().countOwned(seat) > 0) {
											concede();
											if (!singlePass) break settling;
										}
										if (getCurrentStack().countFor(seat) > 0 && hand.getTotalCount() > 0) {
											refresh(true);					// recalculate stats
											getCurrentStack().getSquad().actAll();
											if (getCurrentStack().getPrimary() == null || getCurrentStack().getPrimary().getSquad().size() == 0
													|| getCurrentStack().getPrimary().getSquad().getOwner() != seat)
												getCurrentStack().flip();
										}
										if (!done) {
											history.recordEnd();
											if (isForcedPass()) {
												history.recordBreak();
												getCurrentStack().setState(' ');
											}
										}
									}
									// Reaching the rank limit, 4 or 6, ends the turn.
									if (card.getRank() == limit) {	// if at limit
										done = true;							// exit turn
									}
									// With pickups still pending, the card must roll at most its
									// value to go on. For example, with a value of 2, rolls of 1
									// or 2 continue and higher rolls end the turn.
									if (!done && hasPendingCards()) {
										game.println(card.getName() + decode(15001, -29602) +
											game.rangeText(card.getValue()) +
											decode(14855, 13725));
										int die = game.rollDie(6);																				// roll die
										game.print(decode(14945, 5554) + die);	// display result
										if (die <= card.getValue()) {
											game.println(decode(14995, -19046));
											if (singlePass) {
												game.println(decode(14929, 10928));
												hand.raiseRanks(); // bump ranks
												done = true;									// end turn
											}
										}
										else {
											game.println(decode(14929, 10928));
											hand.raiseRanks(); // bump ranks
											done = true;									// end turn
										}
									}
									if (!done) {
										if (mode.getKind().indexOf(decode(14916, -8386)) >= 0) {
											// In matching modes, unfixed rank-4 units leave the
											// hand onto the stack and are recorded. The hand is
											// walked from its end so each removal leaves lower
											// indices unchanged.
											for (int i = hand.size(); i >= 1; i--) {							// loop through hand
												if (!hand.getUnit(i).isFixed()
														&& hand.getUnit(i).getRank() == 4) {
													history.record(hand.getUnit(i));
													getCurrentStack().addTarget(hand.getUnit(i));
													hand.removeAt(i);
												}
												if (singlePass) break;
											}
										}
										settleTricks();
									}
								}
							}
						}
						if (!singlePass) break picking;
					}
					// No single stack chosen, or the singlePass fall-through, ends the turn.
					if (!game.isHalted()) done = true;
				}
				// A halt inside the loop undoes the moves after the base and settles discards.
				if (game.isHalted()) {
					settleAll();
					if (singlePass) break;
				}
			}
		}
		// A final report is made only if any move carried a total. It may offer the undo.
		if (!game.isHalted() && sumCurrentStack() > 0) {
			refresh(true);										// process status
		}
		// For one named card still in hand on an unsplit stack in state 'r', the state is set to
		// blank after a report.
		if (!game.isHalted() && !surrendered
				&& getCurrentStack().getState() == 'r'
				&& !getCurrentStack().isSplit()
				&& hand.countOf(card) > 0
				&& card.getName().equals(decode(14890, 11003))) {
			refresh();
			game.println(decode(14939, -6994) +
				getCurrentStack().getLabel());
			getCurrentStack().setState(' ');
		}

		// put the hand on the current stack

		for (int i = 1; i <= hand.size(); i++) {
			// The first unit is tag-attached when moves carried a total or the card was picked
			// first; every other unit is only added as a target.
			if (i == 1 && (!game.isHalted() && sumCurrentStack() > 0 || firstMove)) {
				getCurrentStack().attachTagged(hand.getUnit(i), decode(14867, 15118));
				if (singlePass) getCurrentStack().addTarget(hand.getUnit(i));
			}
			else {
				getCurrentStack().addTarget(hand.getUnit(i));
			}
			if (singlePass) break;
		}
		game.refresh();
		// A player with three or more units on a stack it does not own, with the card still in
		// hand, empties the hand and fights if the stack is merging or split. The stack must not
		// be doubled, and in auto play its state must be 'n'.
		if (!game.isHalted() && !surrendered && getCurrentStack().countOf(position) >= 3
				&& getCurrentStack().getOwner() != position
				&& !getCurrentStack().isDoubled()
				&& hand.countOf(card) > 0
				&& (!game.isAutoPlay() || getCurrentStack().getState() == 'n')) {
			while (hand.size() > 0) {
				hand.removeAt(1);
				if (singlePass) break;
			}
			if (getCurrentStack().isMerging()
					|| getCurrentStack().isSplit()) {
				playOut();	// play out fight
			}
		}
		if (!announced)
			game.setWaiting(true);
		// A halted turn closes the card again.
		if (game.isHalted()) {
			card.setOpen(false);
			if (!singlePass) return;
		}
		if (usedGhost && mode.getKind().indexOf(decode(14916, -8386)) >= 0) {
			((Card) mode).setGhost(true);
		}

	}

	void playOut() {

		// fighting calculations

		String offset = decode(14999, 20717);
		boolean singlePass = Settings.singlePass;
		// offset and action are message words. They switch together when the stack is merging, and
		// offset also chooses which modifiers and rewards apply below.
		String action = decode(14920, -21812);
		if (getCurrentStack().isMerging()) {
			offset = decode(15039, -3419);
			action = decode(14863, -25097);
		}
		int times = 1;                // number of fight rounds
		// Two rounds are fought only when offset equals one constant and the mode kind matches, or
		// when the mode kind and the card's name match another pair.
		if (offset.equals(decode(14920, -21812))
				&& (mode.getKind().equals(decode(14948, -16177))
				|| mode.getKind().equals(decode(14971, 22627)) && card
					.getName().equals(decode(15025, -16243)))) times = 2;
		// Fighting starts only on an empty answer from the player.
		if (position.ask(decode(14906, 9920) +
				game.countText(times) + offset +
				decode(14919, 29799) + game.pluralOf(times) +
				decode(14877, 31130) +
				getCurrentStack().getLabel() + "")
				.equals("")) {			// if fighting permitted
			refresh();																			// clear status
			SquadStack squad = getCurrentStack().getSquad(); // get squad
			squad.clearFlags();																	// clear it out
			int round = 1;
			do {
				// Each round first checks the exit conditions: rounds used up, the game over or
				// halted, or the player already owning the stack.
				if (round > times || game.isOver() || game.isHalted()
						|| getCurrentStack().getOwner() == position) return;
				// A fight wants 3 units, or 5 for a special card. Units are hand-picked only when
				// the squad has more than wanted, its filtered subset has fewer, and the special
				// case applies; otherwise the squad is released.
				int wanted = 3;
				if (card.isSpecial()) wanted = 5;
				if (wanted < squad.getTotalCount()
						&& wanted > squad.filterSubset().getTotalCount()
						&& isSpecialCase()) {
					squad.clearFlags();													// clear out
					squad.removeMatching(card);										// add card
					// Non-leaders of rank 4 or more are taken first, each lowering wanted by its
					// count. Then one untapped unit at a time is taken by rank from 3 down to 0
					// until wanted reaches 0.
					for (int i = 1; i <= squad.countNonLeaders() && wanted > 0; i++) {
						if (squad.getSquad(i).getRank() >= 4) {
							squad.addAt(i);			// select
							wanted = wanted - squad.getSquad(i).getCount();
						}
						if (singlePass) break;
					}
					if (wanted > 0 && squad.filterInactive().countSpecialCount() > 0) {
						// the result is not used
					}
					if (!game.isHalted()) {
						for (int n = 3; n >= 0 && wanted > 0; n--) {
							for (int i = 1; i <= squad.countNonLeaders() && wanted > 0; i++) {
								if (squad.getSquad(i).getRank() == n
										&& !squad.getSquad(i).isTapped()) {
									squad.addAt(i);			// select
									wanted--;
								}
								if (singlePass) break;
							}
							if (singlePass) break;
						}
						if (singlePass) squad.release();
					}
				}
				else squad.release();
				if (!game.isHalted()) {												// if still going
					getCurrentStack().setExpanded(true);
					refresh(true);						// clear status
					// Flagged units are raised to rank 4 before the roll, and a reserve entry is
					// dropped from the end.
					for (int n = 1; n <= squad.size(); n++) {
						if (squad.isFlagged(n))
							squad.getUnit(n).setRank(4);
						if (singlePass) break;
					}
					if (squad.hasReserve())
						squad.removeAt(squad.size());
					fighting: {
						// A named stack in one mode kind is taken at once: its counter is reset,
						// the identity card is attached and placement is offered.
						if (getCurrentStack().getLabel().equals(decode(14871, -23845))
								&& mode.getKind().equals(decode(14858, 24476))) {
							game.println(decode(14937, 2367));
							getCurrentStack().setCounter(0);
							getCurrentStack().attach(position.getIdCard());
							announce();
							if (!singlePass) break fighting;
						}
						game.println(card.getName() + decode(14897, 32490) + action +
							" " + getCurrentStack().getLabel());
						game.print(decode(14962, 21719));
						int sum = 0;						// modifier sum
						// Modifiers: +1 for one mode and card pairing. A human player gets -1 when
						// offset matches and no reserve is present, or -1 when offset does not
						// match.
						if (offset.equals(decode(14920, -21812))
								&& mode.getKind().indexOf(decode(14850, -4218)) >= 0
								&& card.getName().equals(decode(14947, -22470))) {
							game.print(decode(14849, 11037));
							sum++;
						}
						if (position == game.getHumanSeat()) {
							if (offset.equals(decode(14920, -21812))) {
								if (!squad.hasReserve()) {
									game.print(decode(14894, 17669));
									sum--;
									if (singlePass) {
										game.print(decode(14862, -15220));
										sum--;
									}
								}
							}
							else {
								game.print(decode(14862, -15220));
								sum--;
							}
						}
						penalties: {
							// With the option on and offset matching, seat units on the stack cost
							// 1, or else seat-owned neighbours cost 1, and the named-stack check
							// below is skipped. With the option off, three named stacks cost 1.
							if (game.isOptionEnabled()) {
								if (!offset.equals(decode(14920, -21812))) break penalties;
								if (getCurrentStack().countOf(seat) > 0) {
									game.print(decode(14927, 13543));
									sum--;
									if (!singlePass) break penalties;
								}

								boolean area = false;
								for (int i = 1; i <= getCurrentStack().getTileCount(); i++) {
									if (getCurrentStack().getItem(i).countOwned(seat) > 0) {
										area = true;
									}
									if (singlePass) break;
								}
								if (area) {
									game.print(decode(14905, -29824));
									sum--;
								}
								if (!singlePass) break penalties;
							}
							if (getCurrentStack().getLabel().equals(decode(15037, -28967))
									|| getCurrentStack().getLabel().equals(decode(14864, 25377))
									|| getCurrentStack().getLabel().equals(decode(14989, -14193))) {
								game.print(decode(14992, 8125) +
									getCurrentStack().getLabel() +
									decode(14944, -14497));
								sum--;
							}
						}
						String status = "" + game.formatSigned(sum);
						game.println(decode(14898, -13852) + status);
						int die = game.rollDie(6);										// roll die
						int failures = 0;
						int successes = 0;
						game.print(decode(14874, 13028) + die);			// show result
						// The total is clamped to 1 through 6. For example, a roll of 2 with -2
						// becomes 1, and a roll of 5 with +1 becomes 6.
						int total = die + sum;													// compute total
						if (total < 1) total = 1;										// enforce minimum
						if (total > 6) total = 6;										// enforce maximum
						if (sum != 0) {
							game.print(decode(14966, 5296) +
								status + decode(15004, -12879) + total);
						}
						// A total of 1 or 3 costs one failure. A 6 scores 2 successes and a 3
						// through 5 scores 1, so a 3 both succeeds and fails.
						if (total == 3 || total == 1) failures = 1;
						scoring: {
							if (total == 6) {
								successes = 2;
								if (!singlePass) break scoring;
							}
							if (total >= 3) {
								successes = 1;
							}
						}
						game.println(decode(14960, 1610) + successes + " " +
							offset + decode(15003, -27490) +
							game.pluralOf(successes) +
							decode(14957, -17065) +
							failures + decode(14912, 2189));
						// A named card doubles its failures.
						if (failures > 0 &&
								card.getName().equals(decode(14924, 21253))) {
							failures = failures * 2;
							game.println(decode(14869, -29207) +
								failures + decode(14982, -3255));
						}
						// Successes add to the stack's counter. Reaching the stack's limit resets
						// the counter and attaches the player's identity card, and offers
						// placement when offset matches.
						if (successes > 0) {
							int counter = getCurrentStack().getCounter() + successes;
							game.print(decode(14967, -23866) + offset +
								decode(14955, -17523) + counter);
							if (counter >= getCurrentStack().getLimit()) {
								game.println(decode(14994, -8530) + offset +
									decode(14900, 18417));
								getCurrentStack().setCounter(0);
								getCurrentStack().attach(position.getIdCard());
								if (offset.equals(decode(14920, -21812))) {
									announce();
									if (singlePass) {
										game.println("");
										getCurrentStack().setCounter(counter);
									}
								}
							}
							else {
								game.println("");
								getCurrentStack().setCounter(counter);
							}
						}
						// Failures fall first on active untapped non-leaders, which leave the
						// reserve. Any left over fall on active tapped units: rank 1 removes them
						// and higher ranks level them up.
						for (int i = 1; i <= squad.countNonLeaders() &&
								failures > 0; i++) {
							if (squad.isActiveAt(i) &&
									!squad.getSquad(i).isTapped()) {
								failures--;
								squad.removeReserveAt(i);
							}
							if (singlePass) break;
						}
						for (int i = 1; i <= squad.countNonLeaders() &&
								failures > 0; i++) {
							if (squad.isActiveAt(i) &&
									squad.getSquad(i).isTapped()) {
								failures--;
								if (squad.getSquad(i).rank == 1) {
									squad.removeAt(i);
									if (singlePass) ((Veteran) squad.getSquad(i)).levelUp();
								}
								else ((Veteran) squad.getSquad(i)).levelUp();
							}
							if (singlePass) break;
						}
					}
				}
				// With singlePass clear, the loop ends only through the round check at its top.
				round++;
			} while (!singlePass);
		}

	}

	Item getCurrentStack() {

		// Always the stack of the newest move, or the starting stack while history is empty.
		Item current = this.stack;													// assume no movement
		if (history.size() > 0) {													// if movement
			current = history.getStackAt(history.size());
		}
		return current;

	}

	int sumCurrentStack() {

		// sums the totals of all recorded moves

		boolean singlePass = Settings.singlePass;
		int total = 0;
		for (int n = 1; n <= history.size(); n++) {		// loop through movements
			total = total + history.getTotalAt(n);
			if (singlePass) break;
		}
		return total;

	}

	void drawTwo() {

		// Reveals with a bonus of 2. The fresh snapshot makes the next report start from the
		// enlarged hand.
		hand.announceWithBonus(card.getName(), 2);
		snapshot = hand.copySquad();											// just copy hand

	}

	void disableExtras() {

		// Only paint reads this flag, and nothing here sets it back.
		active = false;

	}

	boolean isMerging() {

		// True when units rejoined during resolveTurn and the seat owned nothing here when
		// resolution began.
		return gathered && !waiting;

	}

	void settleAll() {

		// undoes the moves after the base and settles the discards

		boolean singlePass = Settings.singlePass;
		// The wait is cleared only after some move or the heading was shown. The notice appears
		// only when no move above the base carried a total and the newest entry is open.
		if (sumOpened() > 0 || announced) {
			game.setWaiting(false);
			if (sumCurrentStack() == sumOpened() && !history.isClosed(history.size()))
				game.printlnFor(position, decode(14887, 17853));
		}
		int n = history.size();
		// Moves are undone from the newest down to the base, as in finishRound. Entries above the
		// base also subtract their totals from each hand unit, reversing the cost added in
		// beginTurn, and are removed. For example, base 2 and size 4 remove entries 4 and 3 and
		// keep entry 2.
		while (n >= Math.max(1, history.getBase())) {
			int count = history.getTakenCount(n);						// count retrieves
			while (count >= 1) {													// loop until zero
				history.getStackAt(n).attach(history.getSquadAt(n).getUnit(count));
				hand.addUnit(history.getSquadAt(n).getUnit(count));
				history.getSquadAt(n).removeAt(count);			// remove from history
				count--;																			// decrement
				if (singlePass) break;
			}
			count = history.getDiscardCount(n);							// count discards
			while (count >= 1) {													// loop until zero
				history.getStackAt(n).addTarget(
					history.getDiscardAt(n).getUnit(count));
				hand.removeUnitObject(history.getDiscardAt(n).getUnit(count));
				history.getDiscardAt(n).removeAt(count);			// remove from history
				count--;																			// decrement
				if (singlePass) break;
			}
			if (history.isMarked(n)) {
				history.clearAt(n);								// remove marker
				history.getStackAt(n).setState('r');	// set type
			}
			if (n > history.getBase()) {
				for (int i = 1; i <= hand.size(); i++) {		// loop through hand
					hand.getUnit(i).adjustBy(
						-history.getTotalAt(n));
					if (singlePass) break;
				}
				history.removeAt(n);								// clear record
			}
			n--;
			if (singlePass) break;
		}

		// cleanup

		if (game.isHalted()) {
			do {
				if (history.size() <= 0) return;
				history.removeAt(1);
			} while (!singlePass);
		}

		int finished = 0;
		// settleTricks is retried while the game stays halted, with the wait cleared before each
		// retry.
		while (finished == 0) {
			settleTricks();	// discard
			if (!game.isHalted()) {
				finished = 1;
				if (!singlePass) continue;
			}
			game.setWaiting(false);
			if (singlePass) break;
		}

	}

	/**
	 * Holds the raw parts built by the static block, indexed the same way as cache.
	 */
	private static final String[] strings;
	/**
	 * Decoded strings, filled lazily by decode. A slot that is already set is returned as it is.
	 */
	private static final String[] cache;

	static {
		// When the data string is non-empty, it is cut into parts. The first part is 16
		// characters; each later length is read from the character after the previous part. Each
		// part is XORed with a seven-character repeating mask and stored. A second data string is
		// then read the same way, starting with a length of 9. If no part was produced, every
		// cache slot is preset.
		String[] parts = new String[172];
		int count = 0;
		String data = "";
		int length = data.length();
		int partLength = 16;
		int index = -1;
		boolean second = false;
		if (length > 0)
		while (true) {
			index++;
			char[] chars = data.substring(index, index + partLength).toCharArray();
			int k = 0;
			do {
				char m;
				switch (k % 7) {
					case 0:
						m = 'p';
						break;
					case 1:
						m = '?';
						break;
					case 2:
						m = ' ';
						break;
					case 3:
						m = '$';
						break;
					case 4:
						m = 'K';
						break;
					case 5:
						m = ')';
						break;
					default:
						m = '\"';
				}
				chars[k] = (char) (chars[k] ^ m);
				k++;
			} while (k < chars.length);
			parts[count++] = new String(chars).intern();
			index += partLength;
			if (index < length) {
				partLength = data.charAt(index);
				continue;
			}
			if (second) break;
			data = "";
			length = data.length();
			partLength = 9;
			index = -1;
			second = true;
		}
		strings = parts;
		cache = new String[172];
		if (count == 0)
			java.util.Arrays.fill(cache, "");
	}

	private static String decode(int id, int key) {
		// The id is XORed with a fixed constant and kept to 16 bits to give the slot. A result of
		// 172 or more would throw ArrayIndexOutOfBoundsException.
		int index = (id ^ 0x3a1b) & 0xffff;
		if (cache[index] == null) {
			char[] chars = strings[index].toCharArray();
			int seed;
			// The low byte of the stored first character selects a seed through a table of 256
			// entries. Any value above 254 falls to the default.
			switch (chars[0] & 0xff) {
				case 0:
					seed = 64;
					break;
				case 1:
					seed = 51;
					break;
				case 2:
					seed = 23;
					break;
				case 3:
					seed = 82;
					break;
				case 4:
					seed = 192;
					break;
				case 5:
					seed = 161;
					break;
				case 6:
					seed = 25;
					break;
				case 7:
					seed = 199;
					break;
				case 8:
					seed = 4;
					break;
				case 9:
					seed = 60;
					break;
				case 10:
					seed = 13;
					break;
				case 11:
					seed = 247;
					break;
				case 12:
					seed = 251;
					break;
				case 13:
					seed = 95;
					break;
				case 14:
					seed = 149;
					break;
				case 15:
					seed = 110;
					break;
				case 16:
					seed = 152;
					break;
				case 17:
					seed = 130;
					break;
				case 18:
					seed = 78;
					break;
				case 19:
					seed = 98;
					break;
				case 20:
					seed = 133;
					break;
				case 21:
					seed = 18;
					break;
				case 22:
					seed = 206;
					break;
				case 23:
					seed = 235;
					break;
				case 24:
					seed = 141;
					break;
				case 25:
					seed = 84;
					break;
				case 26:
					seed = 183;
					break;
				case 27:
					seed = 35;
					break;
				case 28:
					seed = 153;
					break;
				case 29:
					seed = 69;
					break;
				case 30:
					seed = 92;
					break;
				case 31:
					seed = 197;
					break;
				case 32:
					seed = 115;
					break;
				case 33:
					seed = 70;
					break;
				case 34:
					seed = 157;
					break;
				case 35:
					seed = 38;
					break;
				case 36:
					seed = 41;
					break;
				case 37:
					seed = 33;
					break;
				case 38:
					seed = 170;
					break;
				case 39:
					seed = 168;
					break;
				case 40:
					seed = 15;
					break;
				case 41:
					seed = 231;
					break;
				case 42:
					seed = 210;
					break;
				case 43:
					seed = 137;
					break;
				case 44:
					seed = 109;
					break;
				case 45:
					seed = 1;
					break;
				case 46:
					seed = 214;
					break;
				case 47:
					seed = 32;
					break;
				case 48:
					seed = 74;
					break;
				case 49:
					seed = 29;
					break;
				case 50:
					seed = 158;
					break;
				case 51:
					seed = 36;
					break;
				case 52:
					seed = 94;
					break;
				case 53:
					seed = 188;
					break;
				case 54:
					seed = 147;
					break;
				case 55:
					seed = 205;
					break;
				case 56:
					seed = 164;
					break;
				case 57:
					seed = 20;
					break;
				case 58:
					seed = 200;
					break;
				case 59:
					seed = 99;
					break;
				case 60:
					seed = 193;
					break;
				case 61:
					seed = 46;
					break;
				case 62:
					seed = 111;
					break;
				case 63:
					seed = 88;
					break;
				case 64:
					seed = 106;
					break;
				case 65:
					seed = 48;
					break;
				case 66:
					seed = 0;
					break;
				case 67:
					seed = 53;
					break;
				case 68:
					seed = 131;
					break;
				case 69:
					seed = 100;
					break;
				case 70:
					seed = 47;
					break;
				case 71:
					seed = 249;
					break;
				case 72:
					seed = 61;
					break;
				case 73:
					seed = 246;
					break;
				case 74:
					seed = 189;
					break;
				case 75:
					seed = 166;
					break;
				case 76:
					seed = 195;
					break;
				case 77:
					seed = 234;
					break;
				case 78:
					seed = 142;
					break;
				case 79:
					seed = 63;
					break;
				case 80:
					seed = 7;
					break;
				case 81:
					seed = 252;
					break;
				case 82:
					seed = 39;
					break;
				case 83:
					seed = 203;
					break;
				case 84:
					seed = 194;
					break;
				case 85:
					seed = 56;
					break;
				case 86:
					seed = 138;
					break;
				case 87:
					seed = 126;
					break;
				case 88:
					seed = 114;
					break;
				case 89:
					seed = 77;
					break;
				case 90:
					seed = 223;
					break;
				case 91:
					seed = 144;
					break;
				case 92:
					seed = 222;
					break;
				case 93:
					seed = 225;
					break;
				case 94:
					seed = 42;
					break;
				case 95:
					seed = 184;
					break;
				case 96:
					seed = 169;
					break;
				case 97:
					seed = 52;
					break;
				case 98:
					seed = 16;
					break;
				case 99:
					seed = 160;
					break;
				case 100:
					seed = 224;
					break;
				case 101:
					seed = 11;
					break;
				case 102:
					seed = 155;
					break;
				case 103:
					seed = 180;
					break;
				case 104:
					seed = 143;
					break;
				case 105:
					seed = 57;
					break;
				case 106:
					seed = 67;
					break;
				case 107:
					seed = 90;
					break;
				case 108:
					seed = 128;
					break;
				case 109:
					seed = 49;
					break;
				case 110:
					seed = 162;
					break;
				case 111:
					seed = 148;
					break;
				case 112:
					seed = 21;
					break;
				case 113:
					seed = 75;
					break;
				case 114:
					seed = 97;
					break;
				case 115:
					seed = 58;
					break;
				case 116:
					seed = 190;
					break;
				case 117:
					seed = 3;
					break;
				case 118:
					seed = 242;
					break;
				case 119:
					seed = 174;
					break;
				case 120:
					seed = 254;
					break;
				case 121:
					seed = 113;
					break;
				case 122:
					seed = 91;
					break;
				case 123:
					seed = 59;
					break;
				case 124:
					seed = 237;
					break;
				case 125:
					seed = 76;
					break;
				case 126:
					seed = 43;
					break;
				case 127:
					seed = 245;
					break;
				case 128:
					seed = 209;
					break;
				case 129:
					seed = 139;
					break;
				case 130:
					seed = 198;
					break;
				case 131:
					seed = 9;
					break;
				case 132:
					seed = 132;
					break;
				case 133:
					seed = 22;
					break;
				case 134:
					seed = 96;
					break;
				case 135:
					seed = 154;
					break;
				case 136:
					seed = 255;
					break;
				case 137:
					seed = 124;
					break;
				case 138:
					seed = 17;
					break;
				case 139:
					seed = 239;
					break;
				case 140:
					seed = 105;
					break;
				case 141:
					seed = 211;
					break;
				case 142:
					seed = 165;
					break;
				case 143:
					seed = 71;
					break;
				case 144:
					seed = 244;
					break;
				case 145:
					seed = 136;
					break;
				case 146:
					seed = 221;
					break;
				case 147:
					seed = 236;
					break;
				case 148:
					seed = 103;
					break;
				case 149:
					seed = 220;
					break;
				case 150:
					seed = 140;
					break;
				case 151:
					seed = 145;
					break;
				case 152:
					seed = 204;
					break;
				case 153:
					seed = 175;
					break;
				case 154:
					seed = 44;
					break;
				case 155:
					seed = 186;
					break;
				case 156:
					seed = 72;
					break;
				case 157:
					seed = 173;
					break;
				case 158:
					seed = 229;
					break;
				case 159:
					seed = 178;
					break;
				case 160:
					seed = 116;
					break;
				case 161:
					seed = 202;
					break;
				case 162:
					seed = 117;
					break;
				case 163:
					seed = 54;
					break;
				case 164:
					seed = 93;
					break;
				case 165:
					seed = 27;
					break;
				case 166:
					seed = 24;
					break;
				case 167:
					seed = 156;
					break;
				case 168:
					seed = 129;
					break;
				case 169:
					seed = 226;
					break;
				case 170:
					seed = 191;
					break;
				case 171:
					seed = 86;
					break;
				case 172:
					seed = 65;
					break;
				case 173:
					seed = 120;
					break;
				case 174:
					seed = 163;
					break;
				case 175:
					seed = 218;
					break;
				case 176:
					seed = 108;
					break;
				case 177:
					seed = 8;
					break;
				case 178:
					seed = 217;
					break;
				case 179:
					seed = 14;
					break;
				case 180:
					seed = 167;
					break;
				case 181:
					seed = 177;
					break;
				case 182:
					seed = 104;
					break;
				case 183:
					seed = 179;
					break;
				case 184:
					seed = 107;
					break;
				case 185:
					seed = 238;
					break;
				case 186:
					seed = 2;
					break;
				case 187:
					seed = 79;
					break;
				case 188:
					seed = 219;
					break;
				case 189:
					seed = 6;
					break;
				case 190:
					seed = 19;
					break;
				case 191:
					seed = 250;
					break;
				case 192:
					seed = 12;
					break;
				case 193:
					seed = 172;
					break;
				case 194:
					seed = 80;
					break;
				case 195:
					seed = 207;
					break;
				case 196:
					seed = 230;
					break;
				case 197:
					seed = 215;
					break;
				case 198:
					seed = 201;
					break;
				case 199:
					seed = 89;
					break;
				case 200:
					seed = 66;
					break;
				case 201:
					seed = 134;
					break;
				case 202:
					seed = 212;
					break;
				case 203:
					seed = 55;
					break;
				case 204:
					seed = 31;
					break;
				case 205:
					seed = 241;
					break;
				case 206:
					seed = 248;
					break;
				case 207:
					seed = 159;
					break;
				case 208:
					seed = 196;
					break;
				case 209:
					seed = 118;
					break;
				case 210:
					seed = 240;
					break;
				case 211:
					seed = 37;
					break;
				case 212:
					seed = 119;
					break;
				case 213:
					seed = 181;
					break;
				case 214:
					seed = 30;
					break;
				case 215:
					seed = 45;
					break;
				case 216:
					seed = 146;
					break;
				case 217:
					seed = 28;
					break;
				case 218:
					seed = 135;
					break;
				case 219:
					seed = 187;
					break;
				case 220:
					seed = 5;
					break;
				case 221:
					seed = 151;
					break;
				case 222:
					seed = 62;
					break;
				case 223:
					seed = 73;
					break;
				case 224:
					seed = 81;
					break;
				case 225:
					seed = 127;
					break;
				case 226:
					seed = 68;
					break;
				case 227:
					seed = 85;
					break;
				case 228:
					seed = 150;
					break;
				case 229:
					seed = 216;
					break;
				case 230:
					seed = 40;
					break;
				case 231:
					seed = 125;
					break;
				case 232:
					seed = 10;
					break;
				case 233:
					seed = 232;
					break;
				case 234:
					seed = 123;
					break;
				case 235:
					seed = 213;
					break;
				case 236:
					seed = 185;
					break;
				case 237:
					seed = 34;
					break;
				case 238:
					seed = 228;
					break;
				case 239:
					seed = 243;
					break;
				case 240:
					seed = 233;
					break;
				case 241:
					seed = 182;
					break;
				case 242:
					seed = 227;
					break;
				case 243:
					seed = 50;
					break;
				case 244:
					seed = 83;
					break;
				case 245:
					seed = 102;
					break;
				case 246:
					seed = 253;
					break;
				case 247:
					seed = 26;
					break;
				case 248:
					seed = 101;
					break;
				case 249:
					seed = 122;
					break;
				case 250:
					seed = 171;
					break;
				case 251:
					seed = 121;
					break;
				case 252:
					seed = 112;
					break;
				case 253:
					seed = 176;
					break;
				case 254:
					seed = 208;
					break;
				default:
					seed = 87;
			}

			// Each byte of the key's low 16 bits has the seed subtracted, wrapping into 0 through
			// 255. For example, a byte of 10 with a seed of 20 gives 246. Because of the masks,
			// negative keys work: -1 gives 255 for both bytes.
			int low = (key & 0xff) - seed;
			if (low < 0) {
				low += 256;
			}

			int high = ((key & 0xffff) >>> 8) - seed;
			if (high < 0) {
				high += 256;
			}

			// Even positions are XORed with the low stream and odd positions with the high stream.
			// After each character its stream is rotated right by 3 within 8 bits and mixed with
			// the decoded character, so each result depends on every earlier character of the same
			// parity.
			for (int pos = 0; pos < chars.length; pos++) {
				if (pos % 2 == 0) {
					chars[pos] = (char) (chars[pos] ^ low);
					low = ((low >>> 3 | low << 5) ^ chars[pos]) & 0xff;
				} else {
					chars[pos] = (char) (chars[pos] ^ high);
					high = ((high >>> 3 | high << 5) ^ chars[pos]) & 0xff;
				}
			}

			// The string is interned and cached, so later calls with the same id skip the work.
			cache[index] = new String(chars).intern();
		}

		return cache[index];
	}

}
