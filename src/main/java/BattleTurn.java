import java.awt.Graphics;

class BattleTurn {
	// current battle and status
	Game2 game;
	Character firstSide;
	Character secondSide;
	Character activeSide;

	Character targetSide = null;
	Character focusSide = null;
	Character lastSide = null;

	Character blocker = null;
	Character picker = null;
	Item theItem;

	SquadStack mySquad = null;
	SquadStack sideSquad = null;

	UnitList preAttackList = null;
	ChoiceQueue pickOrder = null;

	// trackers for turn progression
	boolean usedPreCast = false;
	boolean skippedBattle = false;
	boolean finished = false;
	boolean stalled = false;
	boolean bonusWork = false;
	boolean canPaint = true;

	// UI trackers
	String statusText = decryptString(-18221, -28620);
	String leftStats = "";
	String rightStats = "";
	String messageLine = "";
	int damage = 0;
	int bonus = 0;
	int turnNumber = 0;


	BattleTurn(Game2 currentGame) {
		game = currentGame;
		theItem = game.getTurn().getCurrentStack();
		firstSide = game.getActiveSeat();
		secondSide = game.getOpponent(firstSide);
		activeSide = firstSide;
		mySquad = game.getTurn().getHand().copySquad();
	}

	Game2 getGame() {
		return game;
	}

	// every flagged piece must then share one rank
	boolean isCombined() {
		return false;
	}

	Item getItem() {
		return theItem;
	}

	SquadStack getSelfPile() {
		return mySquad;
	}

	SquadStack getOpponentPile() {
		return sideSquad;
	}

	UnitList getAttackGroups() {
		return preAttackList;
	}

	void setBlocker(Character blockingSide) {
		blocker = blockingSide;
	}

	void setPicker(Character pickingSide) {
		picker = pickingSide;
	}

	void appendLog(Character forSide, int amount, String label) {
		if (amount != 0) {
			if (forSide == activeSide) {
				leftStats = leftStats + " " + game.formatSigned(amount) + "" + label + "";
			} else {
				rightStats = rightStats + " " + game.formatSigned(amount) + "" + label + "";
			}
			forSide.addStrength(amount);
		}

	}

	void removeCard(Choice2 aCard) {
		boolean foundCard = false;
		for (int j = 1; j <= pickOrder.size() && foundCard == false; ++j) {
			if (pickOrder.getChoice(j).getText().equals(aCard.getText())) {
				foundCard = true;
				pickOrder.removeAt(j);
			}
		}

	}

	int computePriority(Character stepSide) {
		int returnValue = 0;

		if (getTopCard(stepSide) != null) {
			if (theItem.getDefinition().getOwner() == stepSide) {
				if (theItem.getDefinition().getName().indexOf(decryptString(-18398, 8750)) >= 0) {
					if (stepSide != lastSide) {
						returnValue = 2;
					}
				} else if (stepSide != lastSide || theItem.hasTag(decryptString(-18316, -16275))) {
					returnValue = 1;
				}
			}
			if (!theItem.getDefinition().getGroup().equals(" ")) {
				for (int k = 1; k <= game.getDefinitions().size(); ++k) {
					if (game.getDefinition(k) != getItem().getDefinition() && game.getDefinition(k).getOwner() == stepSide && game.getDefinition(k).inGroup(theItem.getDefinition().getGroup())) {
						if (game.getDefinition(k).getName().indexOf(decryptString(-18332, 12727)) >= 0) {
							if (stepSide != lastSide) {
								returnValue = returnValue + 2;
							}
						} else if (game.getDefinition(k).getName().equals(decryptString(-18383, 21615))
							|| stepSide == lastSide && !theItem.hasTag(decryptString(-18224, 20028))) {
							// no bonus
						}
						else {
							++returnValue;
						}
					}
				}
			}
		}

		if (theItem.hasTag(decryptString(-18222, -21855)) && stepSide == game.getEnemy()) {
			returnValue = Math.min(2, returnValue);
		}


		return returnValue;
	}

	int getTopValue(Character stepSide) {
		int returnValue = 0;

		if (getPileFor(stepSide).getLeaderCount() > 0) {
			returnValue = getPileFor(stepSide).getLeader(1).getValue();
		}

		return returnValue;
	}


	// the main block of code for move handling
	void playTurn() {
		game.println(decryptString(-18203, 7735) + turnNumber + decryptString(-18351, -32268));

		if (firstSide.getChoices().unpickedCount() > 0 && secondSide.confirm(decryptString(-18353, -6303))) {
			forceSelect(firstSide);
		}

		stalled = false;
		Choice2 winningCard = null;
		boolean foundWinner = false;
		while (!foundWinner) {
			stalled = false;
			foundWinner = true;

			firstSide.getChoices().selectAll();
			printQueue();
			game.setStatus(decryptString(-18428, -18014));
			if (firstSide.getChoices().selectedCount() > 1) {
				firstSide.getChoices().pickEntry(1, decryptString(-18216, -8006), firstSide, false);
			} else {
				if (firstSide.getChoices().selectedCount() == 1) {
					firstSide.getChoices().pickOptional(1, decryptString(-18382, 6050), firstSide, false);
				}
			}
			game.setStatus("");
			if ((firstSide.getChoices().pickedCount() == 1)) {
				winningCard = firstSide.getChoices().takePicked();
				messageLine = winningCard.getText();

				if (messageLine.equals(decryptString(-18350, -15565)) && !skippedBattle && firstSide == game.getHumanSeat()
						&& getTopValue(firstSide) == 4 || messageLine.equals(decryptString(-18209, 28305))) {
					Settings choiceMenu = new Settings(game, firstSide);
					choiceMenu.append(new TextLabel(decryptString(-18396, 1364)));
					choiceMenu.append(new TextLabel(decryptString(-18364, -30813)));
					choiceMenu.append(new TextLabel(decryptString(-18335, 27944)));
					choiceMenu.append(new TextLabel(decryptString(-18220, -4954)));
					choiceMenu.append(new TextLabel(decryptString(-18350, -15565)));
					choiceMenu.clearPicks();

					if (messageLine.equals(decryptString(-18350, -15565))) {
						choiceMenu.markPicked(1);
					}

					choiceMenu.pickEntry(1, decryptString(-18427, 26591) + messageLine + "", firstSide);
					if (!game.isHalted()) {
						messageLine = ((TextLabel)choiceMenu.lastPicked()).getLabel();
					}
				}

				if (messageLine.equals(decryptString(-18352, -6918))) {
					messageLine = decryptString(-18364, -30813);
					game.getHumanSeat().getCardHand().discardFirst();
				}
				// an interrupted choice goes back to the hand and is picked again
				if (game.isHalted()) {
					firstSide.getChoices().append(winningCard);
					firstSide.getChoices().sort();
					winningCard = null;
					game.setWaiting(false);
					foundWinner = false;
				}
			} else {
				if (firstSide.getChoices().size() > 0 && !finished
					&& (firstSide.getChoices().size() > 1 || !firstSide.getChoices().getChoice(1).getText().equals(decryptString(-18352, -6918)))) {

					foundWinner = false;
				}
			}

		}

		if (winningCard != null) {
			Choice2 responseCard;

			if (picker == firstSide) {
				removeCard(winningCard);
			}
			game.print(decryptString(-18337, -6038) + firstSide.getName() + decryptString(-18211, -19980) + winningCard.getText());
			if (winningCard.getText().equals(messageLine)) {
				game.println("");
			} else {
				if (winningCard.getText().equals(decryptString(-18350, -15565))) {
					skippedBattle = true;
				}
				game.println(decryptString(-18373, 1707) + messageLine);
			}

			prepareHand();
			printQueue();
			game.setStatus(decryptString(-18391, 4435));
			secondSide.getChoices().pickOptional(1, decryptString(-18388, 20112), secondSide, false);
			game.setStatus("");
			if ((secondSide.getChoices().pickedCount() == 1)) {
				responseCard = secondSide.getChoices().takePicked();
				if (picker == secondSide) {
					removeCard(responseCard);
				}
				if (winningCard.getText().equals(responseCard.getText())) {
					game.println(decryptString(-18337, -6038) + secondSide.getName() + decryptString(-18371, -2562) + winningCard.getText());
				} else {
					game.println(decryptString(-18337, -6038) + secondSide.getName() + decryptString(-18415, -20612)
							+ responseCard.getText() + decryptString(-18404, -15320) + winningCard.getText());
					if (responseCard.getText().equals(decryptString(-18352, -6918))) {
						game.getHumanSeat().getCardHand().discardFirst();
					} else {
						if (responseCard.getText().equals(decryptString(-18350, -15565))) {
							skippedBattle = true;
						}
					}
				}

				if (messageLine.equals(decryptString(-18364, -30813)) && !winningCard.getText().equals(decryptString(-18352, -6918))) {
					if (secondSide.ask(decryptString(-18407, -15257)).equals("")) {
						game.println(decryptString(-18337, -6038) + secondSide.getName() + decryptString(-18410, -19523));
						swapSides();
					} else {
						game.println(decryptString(-18381, 15003));
					}
				} else if (getTopCount(secondSide) > 0
					&& secondSide.ask(decryptString(-18369, -9340)).equals("")) {

					game.println(getTopCard(secondSide).getName()
							+ decryptString(-18411, -30599) + game.rangeText(getTopCount(secondSide)));
					int roll = game.rollDie(6);
					game.print(decryptString(-18339, 807) + roll + decryptString(-18418, 5738));
					if (roll <= getTopCount(secondSide)) {
						game.println(decryptString(-18328, -8437));
						game.println(decryptString(-18337, -6038) + secondSide.getName() + decryptString(-18410, -19523));
						swapSides();
					} else {
						game.println(decryptString(-18358, 22796));
					}
				}

				return;
			}
			announceAttack(firstSide);
			return;
		}
		if (!stalled && !finished) {
			messageLine = decryptString(-18403, -6409);
			announceAttack(secondSide);
		}

	}

	int getTopPower(Character stepSide) {
		int returnValue = 0;

		if (getPileFor(stepSide).getLeaderCount() > 0) {
			returnValue = getPileFor(stepSide).getLeader(1).getPower();
		}
		return returnValue;
	}

	void resolveSide(Character aSide) {
		Choice2 chosen;
		boolean openSpecialFound = false;
		for (int i = 1; i <= game.getLeaderCards().size(); ++i) {
			if (game.getLeaderCards().getLeader(i).isSpecial() && game.getLeaderCards().getLeader(i).isOpen() && game.getLeaderCards().getLeader(i).belongsTo(aSide)) {
				openSpecialFound = true;
			}
		}

		if (openSpecialFound) {
			boolean needsUpdate = false;

			game.printlnFor(game.getOpponent(aSide), decryptString(-18342, 19704));
			aSide.getCardHand().clearList();

			for (int i = 1; i <= aSide.getCardHand().size(); ++i) {
				if (aSide.getCardHand().getChoice(i).isBattleCard() && aSide.getCardHand().getChoice(i).canPlay(aSide)) {
					aSide.getCardHand().select(i);
				}

			}

			// always force aside at least one card from hand
			game.setStatus(decryptString(-18238, 20181));
			aSide.getCardHand().pickOptional(Math.max(1, aSide.getCardHand().selectedCount()), decryptString(-18309, 3597), aSide, false);
			game.setStatus("");
			while (aSide.getCardHand().pickedCount() > 0) {
				chosen = aSide.getCardHand().takePicked();
				game.println(decryptString(-18363, 15381) + aSide.getName() + decryptString(-18237, -20940) + chosen.getLabel()
						+ decryptString(-18334, 24248));
				chosen.play(aSide);
				needsUpdate = true;
			}
			if (needsUpdate) {
				refreshStats();
			}
			return;
		}
	}

	void applyEffects() {
		if (getPileFor(firstSide).hasSecondLeader()) {
			game.printlnFor(firstSide, decryptString(-18234, 22386));
			if (secondSide.ask(decryptString(-18341, -28585)).equals("")) {
				int roll = game.rollDie(6);
				game.println(decryptString(-18313, -29129) + roll + decryptString(-18351, -32268));
				if (roll <= 3) {
					game.println(decryptString(-18232, 6271) + getTopCard(firstSide).getName() + decryptString(-18377, -9164));
				} else {

					getPileFor(firstSide).swap(1, 2);
					if (game.getTurn().getHand().hasSecondLeader()) {
						game.getTurn().getHand().swap(1, 2);
					}
					game.println(decryptString(-18372, 14122) + getTopCard(firstSide).getName()
								+ decryptString(-18419, 29078));
					game.refresh();
				}
			}
		}
		if (getPileFor(secondSide).hasSecondLeader()) {
				int roll = game.rollDie(6);
				game.println(decryptString(-18230, 3615) + roll + decryptString(-18351, -32268));
				if (roll <= 3) {
					game.println(decryptString(-18372, 14122) + getTopCard(secondSide).getName()
							+ decryptString(-18345, 6280));
				} else {
					getPileFor(secondSide).swap(1, 2);
					game.println(decryptString(-18372, 14122) + getTopCard(secondSide).getName()
							+ decryptString(-18360, -11971));
					game.refresh();
				}
		}

	}

	int getTopCount(Character stepSide) {
		int returnValue = 0;
		if (getPileFor(stepSide).getLeaderCount() > 0) {
			returnValue = (getPileFor(stepSide)).getLeader(1).getTurns();
		}
		return returnValue;
	}


	void announceAttack(Character aSide) {
		game.println(decryptString(-18337, -6038) + (game.getOpponent(aSide)).getName() + decryptString(-18365, 17322));
		game.println("");
		game.println(decryptString(-18231, -14465) + aSide.getName() + decryptString(-18354, -25538) + theItem.getName() + decryptString(-18349, 11914));
		finished = true;
		targetSide = aSide;
		focusSide = game.getOpponent(aSide);
	}

	void setTarget(Character aSide) {
		lastSide = aSide;
		refreshStats();
	}

	void refreshStats() {
		game.println("");
			leftStats = firstSide.getName() + decryptString(-18312, 21196) + getPileFor(firstSide).getTotalCount()
					+ decryptString(-18408, -30646) + game.pluralOf(getPileFor(firstSide).getTotalCount());
			rightStats = secondSide.getName() + decryptString(-18325, -3361) + getPileFor(secondSide).getTotalCount()
					+ decryptString(-18394, 16390) + game.pluralOf(getPileFor(secondSide).getTotalCount());

			for (int i = 1; i <= 2; ++i) {
				Character aSide = firstSide;
				if (i == 2) {
					aSide = secondSide;
				}

				aSide.setStrength(getPileFor(aSide).getTotalCount());
				if (getTopCard(aSide) != null) {
					int leaderValue = getTopValue(aSide);
					if (getTopCard(aSide).getName().equals(decryptString(-18207, -10186))
						&& theItem.belongsTo(aSide)) {
						++leaderValue;
					}
					appendLog(aSide, leaderValue, getTopCard(aSide).getName());
				}
				appendLog(aSide, computePriority(aSide), decryptString(-18425, -9497));

			}
			if (theItem.getName().equals(decryptString(-18356, -21044))) {
				appendLog(game.getEnemy(), 2, decryptString(-18338, 20143));
			}
			if (theItem.getState() == 'p') {
				appendLog(game.getHumanSeat(), 1, decryptString(-18421, -1743));
			}

			if (game.getTurn().isMerging()) {
				appendLog(secondSide, 1, decryptString(-18318, 15165));
			}
			if (game.getTurn().isStopped()) {
				appendLog(secondSide, -1, decryptString(-18310, 24387));
			}
			if (firstSide.getStrength() > 20) {
				firstSide.setStrength(20);
			}
			if (secondSide.getStrength() > 20) {
				secondSide.setStrength(20);
			}
			game.println(leftStats + decryptString(-18413, 16251) + firstSide.getStrength() + decryptString(-18429, -29163)
					+ game.pluralOf(firstSide.getStrength()));
			game.println(rightStats + decryptString(-18380, 20524) + secondSide.getStrength() + decryptString(-18206, 32261)
					+ game.pluralOf(secondSide.getStrength()));
			if (blocker != null) {
				game.println(decryptString(-18393, 12238));
			}
		return;
	}

	// calculates the damage amount
	void rollForDamage() {
		int roll = game.rollDie(6);
		damage = game.damageFor(game.damageColumn(turnNumber), roll);
		game.println(decryptString(-18212, -30544) + theItem.getName() + decryptString(-18227, -12186)
				+ game.countText(turnNumber) + decryptString(-18311, 27264));
		game.print(decryptString(-18236, -15463) + roll + decryptString(-18351, -32268));
		if (damage > 0) {
			game.print(decryptString(-18204, -31300) + damage);
			if (roll >= 6) {
				game.print("");
				bonusWork = true;
			}

			game.println("");
		} else {
			game.println(decryptString(-18420, 23598));
		}
		return;
	}

	// calculates the bonus
	void resolveBonus() {
		int modifier = 0;
		int roll = game.rollDie(6);

		if (messageLine.equals(decryptString(-18327, -22749))) {
			modifier = 2;
		} else if (messageLine.equals(decryptString(-18321, -16040))) {
			modifier = -2;
		}

		game.print(decryptString(-18308, 30526) + theItem.getName() + decryptString(-18402, 5776)
				+ game.countText(getPileFor(focusSide).getTotalCount()) + decryptString(-18225, -16123));
		if (modifier != 0) {
			game.println(decryptString(-18406, -32421) + game.formatSigned(modifier)
					+ decryptString(-18401, 8350));
		} else {
			game.println("");
		}
		game.print(decryptString(-18397, 4049) + roll);

		// constrain to bounds of 0 7.
		roll = Math.max(Math.min(roll + modifier, 7), 0);

		bonus = game.bonusFor(game.bonusColumn(getPileFor(focusSide).getTotalCount()), roll);
		if (modifier != 0) {
			game.print("" + game.formatSigned(modifier) + decryptString(-18431, 11540)
					+ roll + decryptString(-18375, -6933));
		} else {
			game.print(decryptString(-18326, 32472));
		}
		if (bonus < 99) {
			game.println(decryptString(-18395, -21891) + bonus);
		} else {
			game.println(decryptString(-18315, -30847));
		}
		return;
	}

	void paintSide(Graphics graphics, int scale) {
		if (canPaint) {
			int col = theItem.getCol();
			int row = theItem.getRow();

			if (sideSquad != null) {
				if (getTargetSide() == activeSide) {
					// draw halfway between the item and the map location
					col = (col + game.getTurn().getTopStack().getCol()) / 2;
					row = (row + game.getTurn().getTopStack().getRow()) / 2;
					sideSquad.draw(graphics, col * scale, row * scale, scale);
				} else {
					sideSquad.draw(graphics, col * scale, row * scale, scale);
				}
			}
		}
	}

	void applyBonus() {
		if (getPileFor(game.getHumanSeat()).countSpecialCount() > 0) {

			game.printlnFor(game.getEnemy(), decryptString(-18214, 28207));
			if (game.getHumanSeat().ask(decryptString(-18416, -18954)).equals("")) {
				game.printlnFor(game.getEnemy(), decryptString(-18329, 12636));

				if (game.getEnemy().confirm(decryptString(-18213, -21804))) {
					game.getHumanSeat().addStrength(-2);
					game.println(decryptString(-18324, 1815) + game.getHumanSeat().getStrength());
				} else {
					game.println("");
					int roll = game.rollDie(6);
					game.println(decryptString(-18368, 25921)
							+ roll + decryptString(-18351, -32268));

					if (roll == 1) {
						game.getHumanSeat().addStrength(-1);
						game.println(decryptString(-18412, 20486) + game.getHumanSeat().getStrength());
					} else if (roll > getTopValue(game.getEnemy())) {
						game.getEnemy().addStrength(-1 * getPileFor(game.getHumanSeat()).countSpecialCount());
						game.println(decryptString(-18307, 10954) + getPileFor(game.getHumanSeat()).countSpecialCount()
								+ decryptString(-18306, 8539) + game.getEnemy().getStrength());
					} else {
						game.println(decryptString(-18426, -14982));
					}

				}
			}
		}

	}

	Card2 getTopCard(Character aSide) {
		Card2 returnValue = null;
		if (getPileFor(aSide).getLeaderCount() > 0) {
			returnValue = getPileFor(aSide).getLeader(1);
		}
		return returnValue;
	}

	Character getTargetSide() {
		Character returnVal = focusSide;
		if (focusSide == null) {
			returnVal = firstSide;
		}
		return returnVal;
	}

	void prepareHand() {
		secondSide.getChoices().selectNamed(messageLine);
		secondSide.getChoices().selectNamed(decryptString(-18331, 2233), false);
		if (messageLine.equals(decryptString(-18364, -30813)) && secondSide == game.getHumanSeat()) {
			secondSide.getChoices().selectNamed(decryptString(-18392, -23723), false);
		}
		if (!skippedBattle && secondSide == game.getHumanSeat()
			&& !messageLine.equals(decryptString(-18218, 450))
			&& getTopValue(secondSide) == 4) {
			secondSide.getChoices().selectNamed(decryptString(-18350, -15565), false);
		}
	}


	// executes a move in the turn check code.
	void runTurn() {
		tryPreCast();
		mySquad.raiseRanks();
		game.getLineBuffer().flush();


		game.println(decryptString(-18357, 25983)
				+ theItem.getName() + decryptString(-18351, -32268));

		applyEffects();
		refreshStats();

		resolveSide(firstSide);
		resolveSide(secondSide);

			applyBonus();


			firstSide.resetChoices();
			secondSide.resetChoices();

			if (picker != null) {
				pickOrder = new ChoiceQueue(picker);

				picker.getChoices().clearList();
				while (picker.getChoices().selectedCount() < picker.getChoices().size() / 2) {
					picker.getChoices().select(game.rollDie(picker.getChoices().size()));
				}
				for (int j = 1; j <= picker.getChoices().size(); ++j) {
					if (picker.getChoices().isSelected(j)) {
						pickOrder.append(picker.getChoices().getChoice(j));
					}
				}
			}
			if (blocker != null) {
				forceSelect(blocker);
			}

			if (game.getHumanSeat().getCardHand().containsName(decryptString(-18352, -6918))) {
				game.getHumanSeat().getChoices().append(
						new NamedChoice(game, decryptString(-18352, -6918), 7));
			}
			if (secondSide.isComputer()) {
				secondSide.getChoices().shuffle();
			}

			while (!finished) {
				if (!stalled) {
					++turnNumber;
				}
				playTurn();
			}
			game.println("");
			rollForDamage();
			if (targetSide != null) {
				resolveBonus();
			}

			game.println("");
			settleBoard();

			if (getAttackTarget() == activeSide) {
				if (theItem.getOwner() == activeSide) {
					theItem.flip();
				}

				while (game.getTurn().getHand().size() > 0) {
					Target card = game.getTurn().getHand().getUnit(game.getTurn().getHand().size());
					game.getTurn().getHand().removeUnitObject(card);
					theItem.attachTagged(card, decryptString(-18239, 32720));
				}
			}

			if (bonusWork) {
				theItem.getSquad().applyLossesCount(damage, 1);
			} else {
				theItem.getSquad().applyLosses(damage);
			}

			if (damage > 0) {

				if (theItem.getSquad().getLeaderCount() > 0) {
					game.println(theItem.getSquad().getLeader(1).getName() + decryptString(-18226, -28285) + theItem.getName()
							+ decryptString(-18376, 5031) + theItem.getSquad().describe(true));
				} else {
					game.println(decryptString(-18367, -12153) + theItem.getName()
							+ decryptString(-18417, -30818) + theItem.getSquad().describe(true));
				}
			}


			theItem.flip();

			return;
	}

	void settleBoard() {
		if (focusSide != null
			&& getPileFor(focusSide).hasReserve()) {
			game.println(decryptString(-18344, -6649));
			(getPileFor(focusSide)).removeAt((getPileFor(focusSide)).size());
			theItem.removeReserve();
			if (game.getTurn().getHand().hasReserve()) {
				game.getTurn().getHand().removeAt(game.getTurn().getHand().size());
			}
		}

		int specialLosses = 0;
		if (bonusWork) {
			specialLosses++;
		}
		if (bonus > 0) {
			specialLosses++;
		}

		int overflow = damage + bonus;
		// false once a capture has already handed out its bonus
		boolean distribute = true;
		boolean capturedSide = false;

		// if the damage inflicted is greater than or equal to the garrison,
		// then that garrison is captured.
		if (overflow >= getPileFor(getTargetSide()).getTotalCount()) {
			distribute = false;
			capturedSide = true;

			overflow = getPileFor(getTargetSide()).getTotalCount();
			if (overflow > 1) {
				game.println(getTargetSide().getName() + decryptString(-18370, -31538) + overflow
						+ decryptString(-18219, -23428));
			} else {

				game.println(getTargetSide().getName() + decryptString(-18319, -31318));
			}

			if (bonus > 0) {
				if (getTargetSide() == activeSide) {
					if (bonus == 99 && game.isOptionEnabled()
							&& game.getTurn().getHand().getLeaderCount() > 0) {
						game.getTurn().getHand().getLeader(1).setStatus(decryptString(-18346, 29113));
					}

					game.getTurn().getHand().actAll();

					if (usedPreCast) {
						theItem.getPrimary().getSquad().actAll();
					}
				} else {
					if (bonus == 99 && game.isOptionEnabled()
							&& theItem.getSquad()
							.getLeaderCount() > 0) {
						theItem.getSquad().getLeader(1)
								.setStatus(decryptString(-18366, 26705));
					}

					theItem.getSquad()
							.actAll();
				}

			} else {
				if (getTargetSide() == activeSide) {
 					game.getTurn().getHand().applyLosses(game.getTurn().getHand().getTotalCount());
					if (usedPreCast) {
						theItem.getPrimary().getSquad().applyLosses(theItem
								.getPrimary().getSquad().getTotalCount());
					}
				} else {
					theItem.getSquad()
							.applyLosses(overflow);
				}
				distribute = true;

			}
		}

		if (distribute) {
			if (!capturedSide) {
				if (getTargetSide() == activeSide) {
					int remainingLoss = overflow;
					int remainingSpecialLoss = specialLosses;
					if (usedPreCast) {
						SquadStack primaryPile = theItem.getPrimary().getSquad();
						SquadStack handPile = game.getTurn().getHand();

						int loss = Math.min(remainingLoss, primaryPile.getTotalCount());
						int landLoss = Math.max(0, remainingLoss
								- handPile.getTotalCount());
						int discLoss = Math.max(0, specialLosses
								- handPile.countSpecialCount());
						int discPreLoss = Math.max(landLoss,
								Math.min(primaryPile.countSpecialCount(), discLoss));
						int discPostLoss = game.askNumber(discPreLoss, loss,
								decryptString(-18422, -16019), getTargetSide(),
								false);

						if (discPostLoss > 0) {
							if (primaryPile.countSpecialCount() == 0
									|| handPile
											.countSpecialCount() == 0) {
								primaryPile.applyLossesCount(discPostLoss, specialLosses);
							} else {

								int regularCount = primaryPile.getTotalCount()
										- primaryPile
												.countSpecialCount();
								if (specialLosses == 2 && primaryPile.countSpecialCount() == 1
										&& handPile.countSpecialCount() == 1) {
									primaryPile.applyLossesCount(discPostLoss, 1);
								} else {

									int minSpecialLoss = Math.max(Math.max(0,
											discPostLoss - regularCount),
											discLoss);
									int primarySpecialLoss = game.askNumber(minSpecialLoss, Math.min(
											discPostLoss, primaryPile.countSpecialCount()),
											decryptString(-18317, -11630),
											getTargetSide(), false);
									remainingSpecialLoss = Math.max(0, specialLosses
											- primarySpecialLoss);
									primaryPile.applyLossesCount(discPostLoss, primarySpecialLoss);
								}
							}
							remainingLoss -= discPostLoss;
						}
					}

					game.getTurn().getHand().applyLossesCount(remainingLoss,
							remainingSpecialLoss);
				} else {
					theItem.getSquad().applyLossesCount(overflow,
							specialLosses);
				}
				game.println(getTargetSide().getName() + decryptString(-18215, -4213) + overflow
						+ decryptString(-18394, 16390) + game.pluralOf(overflow) + "");
			}

			Item locationItem = game.getTurn().getTopStack();
			if (focusSide == null) {
				if (getTargetSide() == activeSide) {
					game.println(game.getTurn().getHand().describe() + decryptString(-18386, 12635) + game
							.countText(game.getTurn().getHand().size()) + decryptString(-18387, 4519)
							+ locationItem.getName());
					while (game.getTurn().getHand().size() > 0) {
						Target card = game.getTurn().getHand().getUnit(game.getTurn().getHand().size());
						game.getTurn().getHand().removeUnitObject(card);
						locationItem.attachTagged(card, decryptString(-18323, -24382));
					}
				} else {

					game.getBoard().clearList();
					for (int i = 1; i <= theItem.getTileCount(); ++i) {

						Item candidate = theItem.getItem(i);
						if (candidate != locationItem && (theItem.getLink(i)).isPassable()
							&& candidate.countOf(getAttackTarget()) == 0) {
							if (candidate.getOwner() == getTargetSide() || candidate.getState() == ' ') {
								game.getBoard().setSelected(candidate, true);
							}
						}
					}
					game.getBoard().pick(1, decryptString(-18389, 32097), getTargetSide(), false);
					Item receiver = game.getBoard().peekItem();

					game.println(theItem.getSquad().describe() + decryptString(-18202, 17724) + game.countText(theItem
							.getSquad().size()) + decryptString(-18387, 4519) + receiver.getName());
					if (receiver.getSquad().getOwner() != getTargetSide()) {
						receiver.getSquad().actAll();
					}

					while (theItem.getSquad().size() > 0) {
						Target card = theItem.getSquad().getUnit(theItem
								.getSquad().size());
						theItem.getSquad().removeUnitObject(card);
						receiver.attachTagged(card,
								decryptString(-18323, -24382));
					}
				}
			} else {

				SquadStack pile = theItem.getSquad();

				if (focusSide == activeSide) {
					pile = game.getTurn().getHand();
				}

				sideSquad = pile.copySquad();
				while (pile.size() > 0) {
					pile.removeAt(1);
				}
				SquadStack droppedPile = sideSquad;

				if (theItem.belongsTo(focusSide)
					&& (theItem.getValue() == 0
					|| focusSide == activeSide && game.getBoard().findEdge(theItem, locationItem) == null)) {
					boolean validChoice = false;
					while (!validChoice) {
						focusSide.choose(droppedPile);
						if (game.isHalted()) {
							game.setWaiting(false);
						} else {
							validChoice = true;
						}
					}
				}


				if (droppedPile.size() > 0) {

					preAttackList = new SquadStack(game);
					for (int steps = 1; steps <= 4 && minGroupCount() > 0; ++steps) {
						UnitList group = new UnitList(game);

						if (focusSide == activeSide) {
							if (game.getBoard().findEdge(theItem, locationItem) != null
									&& game.getBoard().findEdge(theItem, locationItem).isPassable()) {
								group.append(theItem);

								locationItem.addRetreats(focusSide, steps - 1,
										droppedPile.getTotalCount(), droppedPile.getTotalCount(), 0,
										minGroupCount(), group, locationItem);
							}
						} else {
							theItem.addRetreats(focusSide, steps,
									droppedPile.getTotalCount(), droppedPile.getTotalCount(), 0,
										minGroupCount(), group, locationItem);
						}
					}



					if (preAttackList.size() == 0) {
						overflow += droppedPile.getTotalCount();
						game.println(decryptString(-18208, -26829));
						droppedPile.actAll();
					} else {
						int retreatLosses = 0;

						game.getBoard().clearList();
						for (int i = 1; i <= preAttackList.size(); ++i) {
							game.getBoard().setSelected(getPart(i).getLastPart(), true);
						}

						game.refresh();
						game.getBoard().pick(1, decryptString(-18336, 6251), focusSide, false);
						Item chosenItem = game.getBoard().peekItem();
						for (int i = preAttackList.size(); i >= 1; --i) {
							if (getPart(i).getLastPart() != chosenItem) {
								preAttackList.removeAt(i);
							}
						}

						// at this point only the matched items are populated.
						preAttackList.release();
						preAttackList.label(1, decryptString(-18343, 24558),
								focusSide, false);

						CompositeLabel chosenGroup = (CompositeLabel)preAttackList.current();

						for (int i = 2; i <= chosenGroup.getLastIndex(); ++i) {
							Item member = chosenGroup.getPart(i);
							if (member.countFor(focusSide) > 0) {
								while (member.getSquad().size() > 0) {

									Target card = member.getSquad().getUnit(member.getSquad().size());
									member.getSquad().removeUnitObject(card);
									droppedPile.addUnit(card);
								}
								member.flip();
							}
							if (member.getOwner() != focusSide
								&& member.getState() != ' ') {
								++retreatLosses;
								droppedPile.applyLosses(1);
							}
							retreatLosses += member.countOf(targetSide);
							droppedPile.applyLosses(member.countOf(targetSide));
						}
						if (retreatLosses > 0) {
							overflow += retreatLosses;
							game.println(retreatLosses + decryptString(-18320, 3687)
									+ game.pluralOf(retreatLosses)
									+ decryptString(-18233, -9603) + overflow
									+ decryptString(-18423, -2593));
						}

						game.println(droppedPile.describe()
								+ decryptString(-18378, -23122) + game
								.countText(droppedPile.size())
								+ decryptString(-18387, 4519) + chosenGroup.getLastPart().getName());
						if (chosenGroup.getLastPart().getSquad()
								.getOwner() == targetSide) {
							chosenGroup.getLastPart().getSquad().actAll();
						}

						for (int j = droppedPile.size(); j >= 1; --j) {
							Target card = droppedPile.getUnit(j);
							if (targetSide == activeSide) {
								droppedPile.removeAt(j);
							}
							chosenGroup.getLastPart().attachTagged(card,
									decryptString(-18323, -24382));
						}
					}
				}
			}
		}

		if (focusSide == activeSide) {
			stopDrawing();
			game.getTurn().disableExtras();
		}
		game.refresh();
		if (focusSide != null) {
			focusSide.award(overflow / 2, decryptString(-18359, 16278));
		}

		sideSquad = null;
		return;
	}


	CompositeLabel getPart(int index) {
		return (CompositeLabel)preAttackList.entry(index);
	}

	// gets the smallest group count of the pre-attack list
	int minGroupCount() {
		int returnValue = 99;
		for (int i = 1; i <= preAttackList.size(); ++i) {
			returnValue = Math.min(returnValue,
					getPart(i).getIndex());
		}
		return returnValue;
	}


	void tryPreCast() {
		if (theItem.belongsTo(firstSide)
			&& !game.getTurn().isSpecialCase()) {
			if (theItem.getPrimary().getSquad().countAble() > 0) {
				String answer = firstSide
						.ask(decryptString(-18305, -4915) + theItem.getPrimary().getSquad().describe() + "",
								decryptString(-18235, -11304), true);
				if (answer.equals("")) {
					game.println(decryptString(-18210, -30914) + theItem
							.getPrimary().getSquad().describe()
							+ decryptString(-18314, -21800));
					if (theItem.getValue() == 0) {

						while (theItem.getPrimary().getSquad()
								.size() > 0) {
							Target card = theItem.getPrimary().getSquad()
									.getUnit(1);
							mySquad.addUnit(card);
							game.getTurn().getHand().addUnit(card);
							theItem.attach(card);
						}
						return;

					}

					for (int i = 1; i <= theItem.getPrimary().getSquad()
							.size(); ++i) {
						mySquad.addUnit(theItem.getPrimary().getSquad()
								.getUnit(i));
					}

					usedPreCast = true;
					return;
				}
			}
		}
	}


	// Prints out the current pick order.
	void printQueue() {
		if (picker != null) {
			game.println(decryptString(-18355, -4045) + picker.getName() + decryptString(-18333, -19913));
			for (int j = 1; j <= pickOrder.size(); ++j) {
				game.println(pickOrder.getLabel(j));
			}
			game.println("");

		}
	}

	SquadStack getPileFor(Character stepSide) {
		if (stepSide == activeSide) {
			return mySquad;
		} else {
			return theItem.getSquad();
		}
	}

	void stopDrawing() {
		canPaint = false;
		return;
	}

	void swapSides() {
		Character formerFirst = firstSide;
		firstSide = secondSide;
		secondSide = formerFirst;
		return;
	}

	void forceSelect(Character givingSide) {
		boolean mustMatch = false;
		boolean mustAvoid = false;
		if (givingSide == picker && pickOrder.size() > 0 && pickOrder.size() < givingSide.getChoices().size()) {
			ChoiceQuery query = new ChoiceQuery(
					game,
					game.getOpponent(givingSide));
			query.setQuestion(decryptString(-18223, -18304));
			query.addOption(decryptString(-18390, -13263),
					"");
			query.addOption(decryptString(-18400, -4796),
					"");
			if (query.getAnswer().equals("")) {
				mustMatch = true;
			} else {
				mustAvoid = true;
			}
		}
		if (givingSide.getChoices().unpickedCount() > 0) {
			int index = 0;
			Choice2 card = null;
			boolean foundCard = false;
			while (!foundCard) {
				foundCard = true;
				index = game.rollDie(givingSide.getChoices().unpickedCount());
				card = givingSide.getChoices().getChoice(index);
				// pick again until the card agrees with the chosen rule
				if (mustMatch && pickOrder.position(card) == 0) {
					foundCard = false;
				}
				if (mustAvoid && pickOrder.position(card) != 0) {
					foundCard = false;
				}
			}

			givingSide.getChoices().removeAt(index);

			game.getOpponent(givingSide).getChoices().append(card);
			game.getOpponent(givingSide).getChoices().sort();


			game.println(decryptString(-18384, 25852) + game.getOpponent(givingSide).getName() + decryptString(-18374, 3647)
					+ givingSide.getName()
					+ decryptString(-18409, 32217));
			game.println(decryptString(-18379, -1109) + card.getLabel());
		}
	}

	Character getAttackTarget() {
		Character returnVal = targetSide;
		if (targetSide == null) {
			returnVal = secondSide;
		}
		return returnVal;
	}

	boolean checkAttack() {
		Item locationItem;
		boolean canAttack = false;
		if (getTopValue(firstSide) > 0) {
			locationItem = game.getTurn().getTopStack();
			if (firstSide == activeSide) {
				if (game.getBoard().findEdge(theItem, locationItem) != null
						&& game.getBoard().findEdge(theItem, locationItem).isPassable()
						&& (locationItem.getOwner() == firstSide || locationItem.getState() == ' ')) {
					canAttack = true;
				}
				if (game.getTurn().isSpecialCase()) {
					canAttack = true;
				}
			} else {
				for (int i = 1; i <= theItem.getTileCount(); ++i) {
					Item candidate = theItem.getItem(i);
					if (candidate != locationItem && (theItem.getLink(i)).isPassable()
							&& candidate.countOf(secondSide) == 0) {
						if (candidate.getOwner() == firstSide || candidate.getState() == ' ') {
							canAttack = true;
						}
					}
				}
			}
			if (canAttack) {
				game.println(decryptString(-18430, 140) + getTopCard(firstSide).getName()
						+ decryptString(-18201, -12355)
						+ game.rangeText(getTopValue(firstSide)) + decryptString(-18405, 5189));
				int attackRoll = game.rollDie(6);
				game.print(decryptString(-18217, 19176) + attackRoll + decryptString(-18326, 32472));
				boolean attackHit = false;
				if (attackRoll <= getTopValue(firstSide)) {
					game.println(decryptString(-18432, 6589));
					attackHit = true;
					if (getTopPower(secondSide) > 0
							&& secondSide
									.ask(decryptString(-18385, 9684)
											+ getTopCard(secondSide).getName() + "")
									.equals("")) {


						game.println(decryptString(-18361, 6777)
						+ getTopCard(secondSide).getName() + decryptString(-18348, -16182)
						+ game.rangeText(getTopPower(secondSide)) + decryptString(-18340, 32642));

						int counterRoll = game.rollDie(6);
						game.print(decryptString(-18347, 1808) + counterRoll + decryptString(-18326, 32472));
						if (counterRoll <= getTopPower(secondSide)) {
							game.println(decryptString(-18424, 32637));
							attackHit = false;
						} else {
							game.println(decryptString(-18414, 5701));
						}
					}
				} else {
					game.println(decryptString(-18362, -27013));
				}
				if (attackHit) {

					// turn is over here
					finished = true;
				} else {
					stalled = true;
					if (secondSide
							.ask(decryptString(-18322, -27152)).equals("")) {
						game.println(decryptString(-18330, -11081) + secondSide.getName()
								+ decryptString(-18228, 12625));
						swapSides();
					} else {
						game.println(decryptString(-18229, -12470));
					}
				}
			} else {
				game.printlnFor(firstSide, decryptString(-18399, 26548));
			}
			return canAttack;
		}

		game.printlnFor(firstSide, decryptString(-18240, 10343));
		return canAttack;
	}

	private static final String[] encodedStrings;
	private static final String[] decodedCache;

	private static String decryptString(int id, int seed) {
		int cacheIndex = (id ^ 0xFFFFB844) & 0xFFFF;
		if (decodedCache[cacheIndex] == null) {
			char[] charArray = encodedStrings[cacheIndex].toCharArray();
			int key;
			switch (charArray[0] & 0xFF) {
				case 0: key = 31; break;
				case 1: key = 91; break;
				case 2: key = 116; break;
				case 3: key = 94; break;
				case 4: key = 199; break;
				case 5: key = 115; break;
				case 6: key = 84; break;
				case 7: key = 178; break;
				case 8: key = 85; break;
				case 9: key = 147; break;
				case 10: key = 49; break;
				case 11: key = 40; break;
				case 12: key = 25; break;
				case 13: key = 231; break;
				case 14: key = 183; break;
				case 15: key = 54; break;
				case 16: key = 8; break;
				case 17: key = 74; break;
				case 18: key = 173; break;
				case 19: key = 158; break;
				case 20: key = 90; break;
				case 21: key = 83; break;
				case 22: key = 52; break;
				case 23: key = 51; break;
				case 24: key = 77; break;
				case 25: key = 122; break;
				case 26: key = 161; break;
				case 27: key = 114; break;
				case 28: key = 64; break;
				case 29: key = 110; break;
				case 30: key = 105; break;
				case 31: key = 186; break;
				case 32: key = 69; break;
				case 33: key = 157; break;
				case 34: key = 29; break;
				case 35: key = 248; break;
				case 36: key = 180; break;
				case 37: key = 59; break;
				case 38: key = 160; break;
				case 39: key = 222; break;
				case 40: key = 42; break;
				case 41: key = 119; break;
				case 42: key = 234; break;
				case 43: key = 139; break;
				case 44: key = 127; break;
				case 45: key = 71; break;
				case 46: key = 174; break;
				case 47: key = 164; break;
				case 48: key = 68; break;
				case 49: key = 241; break;
				case 50: key = 67; break;
				case 51: key = 242; break;
				case 52: key = 150; break;
				case 53: key = 61; break;
				case 54: key = 102; break;
				case 55: key = 239; break;
				case 56: key = 17; break;
				case 57: key = 62; break;
				case 58: key = 13; break;
				case 59: key = 58; break;
				case 60: key = 226; break;
				case 61: key = 184; break;
				case 62: key = 210; break;
				case 63: key = 230; break;
				case 64: key = 211; break;
				case 65: key = 76; break;
				case 66: key = 121; break;
				case 67: key = 33; break;
				case 68: key = 30; break;
				case 69: key = 171; break;
				case 70: key = 73; break;
				case 71: key = 48; break;
				case 72: key = 244; break;
				case 73: key = 204; break;
				case 74: key = 38; break;
				case 75: key = 156; break;
				case 76: key = 108; break;
				case 77: key = 145; break;
				case 78: key = 117; break;
				case 79: key = 26; break;
				case 80: key = 166; break;
				case 81: key = 224; break;
				case 82: key = 7; break;
				case 83: key = 144; break;
				case 84: key = 4; break;
				case 85: key = 194; break;
				case 86: key = 79; break;
				case 87: key = 152; break;
				case 88: key = 208; break;
				case 89: key = 247; break;
				case 90: key = 185; break;
				case 91: key = 165; break;
				case 92: key = 65; break;
				case 93: key = 35; break;
				case 94: key = 233; break;
				case 95: key = 10; break;
				case 96: key = 128; break;
				case 97: key = 212; break;
				case 98: key = 81; break;
				case 99: key = 80; break;
				case 100: key = 135; break;
				case 101: key = 229; break;
				case 102: key = 34; break;
				case 103: key = 245; break;
				case 104: key = 129; break;
				case 105: key = 6; break;
				case 106: key = 57; break;
				case 107: key = 215; break;
				case 108: key = 24; break;
				case 109: key = 190; break;
				case 110: key = 191; break;
				case 111: key = 60; break;
				case 112: key = 3; break;
				case 113: key = 63; break;
				case 114: key = 0; break;
				case 115: key = 75; break;
				case 116: key = 44; break;
				case 117: key = 141; break;
				case 118: key = 209; break;
				case 119: key = 238; break;
				case 120: key = 179; break;
				case 121: key = 246; break;
				case 122: key = 170; break;
				case 123: key = 235; break;
				case 124: key = 27; break;
				case 125: key = 153; break;
				case 126: key = 82; break;
				case 127: key = 182; break;
				case 128: key = 14; break;
				case 129: key = 16; break;
				case 130: key = 100; break;
				case 131: key = 220; break;
				case 132: key = 88; break;
				case 133: key = 137; break;
				case 134: key = 97; break;
				case 135: key = 86; break;
				case 136: key = 70; break;
				case 137: key = 175; break;
				case 138: key = 78; break;
				case 139: key = 46; break;
				case 140: key = 146; break;
				case 141: key = 123; break;
				case 142: key = 126; break;
				case 143: key = 162; break;
				case 144: key = 9; break;
				case 145: key = 216; break;
				case 146: key = 20; break;
				case 147: key = 109; break;
				case 148: key = 203; break;
				case 149: key = 132; break;
				case 150: key = 72; break;
				case 151: key = 118; break;
				case 152: key = 148; break;
				case 153: key = 1; break;
				case 154: key = 21; break;
				case 155: key = 125; break;
				case 156: key = 195; break;
				case 157: key = 237; break;
				case 158: key = 93; break;
				case 159: key = 236; break;
				case 160: key = 176; break;
				case 161: key = 43; break;
				case 162: key = 50; break;
				case 163: key = 255; break;
				case 164: key = 206; break;
				case 165: key = 19; break;
				case 166: key = 219; break;
				case 167: key = 181; break;
				case 168: key = 200; break;
				case 169: key = 134; break;
				case 170: key = 193; break;
				case 171: key = 103; break;
				case 172: key = 113; break;
				case 173: key = 15; break;
				case 174: key = 188; break;
				case 175: key = 240; break;
				case 176: key = 218; break;
				case 177: key = 252; break;
				case 178: key = 207; break;
				case 179: key = 151; break;
				case 180: key = 201; break;
				case 181: key = 124; break;
				case 182: key = 112; break;
				case 183: key = 217; break;
				case 184: key = 23; break;
				case 185: key = 55; break;
				case 186: key = 133; break;
				case 187: key = 168; break;
				case 188: key = 131; break;
				case 189: key = 95; break;
				case 190: key = 167; break;
				case 191: key = 99; break;
				case 192: key = 251; break;
				case 193: key = 96; break;
				case 194: key = 104; break;
				case 195: key = 36; break;
				case 196: key = 202; break;
				case 197: key = 213; break;
				case 198: key = 18; break;
				case 199: key = 172; break;
				case 200: key = 53; break;
				case 201: key = 11; break;
				case 202: key = 45; break;
				case 203: key = 197; break;
				case 204: key = 214; break;
				case 205: key = 187; break;
				case 206: key = 87; break;
				case 207: key = 98; break;
				case 208: key = 106; break;
				case 209: key = 221; break;
				case 210: key = 66; break;
				case 211: key = 227; break;
				case 212: key = 39; break;
				case 213: key = 56; break;
				case 214: key = 192; break;
				case 215: key = 92; break;
				case 216: key = 140; break;
				case 217: key = 47; break;
				case 218: key = 22; break;
				case 219: key = 155; break;
				case 220: key = 120; break;
				case 221: key = 254; break;
				case 222: key = 225; break;
				case 223: key = 177; break;
				case 224: key = 149; break;
				case 225: key = 232; break;
				case 226: key = 101; break;
				case 227: key = 37; break;
				case 228: key = 198; break;
				case 229: key = 5; break;
				case 230: key = 28; break;
				case 231: key = 196; break;
				case 232: key = 223; break;
				case 233: key = 12; break;
				case 234: key = 250; break;
				case 235: key = 228; break;
				case 236: key = 205; break;
				case 237: key = 154; break;
				case 238: key = 89; break;
				case 239: key = 111; break;
				case 240: key = 41; break;
				case 241: key = 138; break;
				case 242: key = 107; break;
				case 243: key = 159; break;
				case 244: key = 143; break;
				case 245: key = 142; break;
				case 246: key = 189; break;
				case 247: key = 253; break;
				case 248: key = 163; break;
				case 249: key = 32; break;
				case 250: key = 130; break;
				case 251: key = 2; break;
				case 252: key = 136; break;
				case 253: key = 169; break;
				case 254: key = 243; break;
				default: key = 249; break;
			}
			int evenKey = (seed & 0xFF) - key;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xFFFF) >>> 8) - key;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int i = 0; i < charArray.length; ++i) {
				if (i % 2 == 0) {
					charArray[i] = (char) (charArray[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
				} else {
					charArray[i] = (char) (charArray[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
				}
			}
			decodedCache[cacheIndex] = new String(charArray).intern();
		}
		return decodedCache[cacheIndex];
	}


	static {
		// unpack the length-prefixed string table
		String[] out = new String[167];
		int count = 0;
		String source = "";
		int end = "".length();
		char state = '\u0012';
		int skip = -1;
		boolean secondBlock = false;
		while (end > 0) {
			skip++;
			char[] chars = source.substring(skip, skip + state).toCharArray();
			for (int m = 0; m < chars.length; m++) {
				int keyByte;
				switch (m % 7) {
					case 0:
						keyByte = 17;
						break;
					case 1:
						keyByte = 67;
						break;
					case 2:
						keyByte = 45;
						break;
					case 3:
						keyByte = 59;
						break;
					case 4:
						keyByte = 102;
						break;
					case 5:
						keyByte = 114;
						break;
					default:
						keyByte = 73;
						break;
				}
				chars[m] = (char) (chars[m] ^ keyByte);
			}
			out[count++] = new String(chars).intern();
			if ((skip += state) < end) {
				state = source.charAt(skip);
				continue;
			}
			if (secondBlock) {
				break;
			}
			source = "";
			end = "".length();
			state = '\u0007';
			skip = -1;
			secondBlock = true;
		}
		encodedStrings = out;
		decodedCache = new String[167];
		java.util.Arrays.fill(decodedCache, "");
	}
}
