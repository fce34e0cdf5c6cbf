/*
 * Runs a turn-based game session for one or more players in an AWT window, locally or over a
 * network connection, and keeps a record of every value it reads so the session can be saved. The
 * local player's input arrives through setInput into pendingInput, which readLineText polls. Lines
 * from peers arrive in incoming, and processQueue sorts them into defaultInput or into per-player
 * queues that readLine and readInt poll. Each read, roll and turn time is appended to outgoing,
 * and saveLog writes that queue to a file. The counters actionCount, queuedCount and each Config's
 * read and queued counts decide whether the game is still consuming queued values (canPrompt,
 * isOverLimit). Fixed texts come from decodeChars, which unmasks entries of a packed string table
 * and caches them.
 */
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Central session object: the helper objects built in the constructor (StringList, Settings,
 * MarkedLineBuffer, the dialogs and controllers) all receive this instance.
 */
class Game {
  String name;
  boolean stopped;
  boolean hosting;
  boolean joined;
  boolean exitRequested;
  /**
   * Set once printFor or printlnFor has sent a player's label to the line buffer in local play, so
   * the label appears only once per line; printlnFor, printlnForOthers, askNumber and promptLoop
   * clear it again.
   */
  boolean pendingFlag;
  boolean firstRun;
  boolean hookEnabled;
  boolean echo;
  /**
   * Null for local play; a HostController when hosting or a Controller when joining, chosen in
   * startSession. Every read by a local player is forwarded through it.
   */
  Controller controller;
  /**
   * Ordered record of values read, rolled or timed, each prefixed with a player index (0 when no
   * player applies); saveLog drains it into the save file.
   */
  StringQueue outgoing;
  /**
   * Raw lines from peers whose first character is a player index; processQueue empties it.
   */
  StringQueue incoming;
  StringQueue defaultInput;
  int minValue;
  int maxValue;
  /**
   * computeMinMax asks for a value only while this is 0.
   */
  int lastResult;
  /**
   * Config entries with 1-based indexes; this stays null until the last step of startSession, so
   * canPrompt and isOverLimit skip the per-player checks before then.
   */
  Settings choices;
  /**
   * Newest entry at index 1; addHistory keeps at most historyLimit entries.
   */
  Settings historyList;
  int historyLimit;
  File baseDir;
  String basePath;
  String fileName;
  String logName;
  String promptText;
  String mode;
  String fontName;
  /**
   * Stack of earlier prompt texts, pushed and popped by setMode.
   */
  StringList textLines;
  /**
   * Stack of key/text pairs; the constructor seeds one bottom entry that pushOutput never removes.
   */
  Settings outputLines;
  Settings stackLines;
  GameFile saveFile;
  GameFile logFile;
  /**
   * Receives every text printed with toScreen false, including player labels.
   */
  MarkedLineBuffer lineBuffer;
  boolean newGame;
  boolean soundOn;
  boolean firstBeep;
  boolean keepInputDialogPos;
  boolean keepPromptDialogPos;
  boolean keepChoiceDialogPos;
  boolean optionEnabled;
  boolean inGame;
  boolean fileLoaded;
  boolean autoPlayAllowed;
  boolean autoPlay;
  boolean cardPrompt;
  boolean altOption;
  boolean firstLayout;
  boolean logFailed;
  Config lastConfig;
  Config currentConfig;
  Date startDate;
  long startTime;
  int pauseTime;
  int elapsed;
  int sleepMillis;
  /**
   * Size of defaultInput right after processQueue; isFull compares it with actionCount.
   */
  int queuedCount;
  /**
   * Count of values taken by rollDie and readCharOrLine, whether they were generated, typed or
   * read from the queue.
   */
  int actionCount;
  int elapsedTotal;
  int storedCount;
  FileOutputStream logStream;
  Thread mainThread;
  TimerThread timer;
  /**
   * Written by the UI thread through setInput and polled by the game thread in readLineText;
   * volatile makes the write visible to the polling loop.
   */
  volatile String pendingInput;
  InputDialog inputDialog;
  Point inputDialogPos;
  InputDialog promptDialog;
  Point promptDialogPos;
  InputDialog choiceDialog;
  Point choiceDialogPos;
  GameFrame frame;
  TextArea outputArea;
  TextField inputField;
  ScrollPane scrollPane;
  Panel buttonPanel;

  /**
   * Setup order matters: initFrame runs before initSettings and initLayout because both layout
   * paths add components to this.frame. The first answer read from the settings dialog decides
   * whether a saved file is loaded before startSession begins the game.
   */
  Game(String gameName, String mainPath, boolean showOutput, int minimum, int maximum) {
    // The chained assignment sets all five flags to false.
    this.stopped = (this.hosting = (this.joined = (this.exitRequested = (this.pendingFlag = false))));
    this.firstRun = true;
    this.hookEnabled = false;
    this.controller = null;
    this.lastResult = 0;
    this.choices = null;
    this.historyLimit = 22;
    this.promptText = "";
    this.mode = "";
    this.fontName = "";
    this.saveFile = null;
    this.logFile = null;
    this.lineBuffer = null;
    this.newGame = (this.soundOn = (this.firstBeep = (this.keepInputDialogPos = (this.keepPromptDialogPos = true))));
    this.keepChoiceDialogPos = (this.optionEnabled = (this.inGame = (this.fileLoaded = (this.autoPlayAllowed = (this.autoPlay = (this.cardPrompt = (this.altOption = false))))))); this.firstLayout = true; this.logFailed = false;
    this.lastConfig = null;
    this.currentConfig = null;
    // Polling interval in milliseconds for readLineText, readLine and readInt.
    this.sleepMillis = 50;
    this.queuedCount = 0;
    this.actionCount = (this.elapsedTotal = (this.storedCount = 0));
    this.logStream = null;
    this.timer = null;
    this.pendingInput = "";
    this.inputDialog = null;
    this.promptDialog = null;
    this.choiceDialog = null;
    this.frame = null;
    this.scrollPane = new ScrollPane();
    this.buttonPanel = null;
    // The constructing thread; the exit paths interrupt it before calling System.exit.
    this.mainThread = Thread.currentThread();
    this.defaultInput = new StringQueue();
    this.name = gameName;
    this.minValue = minimum;
    this.maxValue = maximum;
    this.echo = showOutput;
    this.inputDialogPos = new Point(40, 80);
    this.promptDialogPos = new Point(250, 120);
    this.choiceDialogPos = new Point(270, 40);
    this.fileName = mainPath;
    // Takes fileName up to the first occurrence of one decoded separator and appends a decoded
    // suffix. If the separator is absent, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException.
    this.logName = (
      this.fileName.substring(0, this.fileName.indexOf(decodeChars(8408, -8273))) + decodeChars(8321, 11467));

    this.textLines = new StringList(this);
    this.outputLines = new Settings(this);
    this.stackLines = new Settings(this);
    // Bottom entry of the output stack, so lastHistoryText and lastOutputText have an entry to
    // read even before anything is pushed.
    this.outputLines.append(new OutputEntry(decodeChars(8404, -13643), decodeChars(8329, -17607)));

    // A non-empty mode pushes the current promptText onto textLines before replacing it.
    setMode(decodeChars(8331, 32413));
    this.historyList = new Settings(this);
    this.lineBuffer = new MarkedLineBuffer(this);
    this.outgoing = new StringQueue();
    this.incoming = new StringQueue();
    // new File("") resolves to the working directory, so basePath is where the log file and the
    // fallback save file go.
    this.baseDir = new File("");
    this.basePath = this.baseDir.getAbsolutePath();
    initFrame();
    initSettings();
    initLayout();
    // Registering the dialog through setInputDialog lets readLineText show it during the readValue
    // call below.
    InputDialog settingsDialog = new InputDialog(this, this.frame, this.inputDialogPos);
    if (settingsDialog != null) {
      settingsDialog.addItem(decodeChars(8335, 18288), "");
      settingsDialog.addItem(decodeChars(8353, -1102), "");
      setInputDialog(settingsDialog);
    }
    // With a null config readValue reads from the keyboard and records nothing in outgoing; a
    // matching answer clears newGame and opens the load dialog.
    String result = readValue(null);
    if (result.equals("")) {
      this.newGame = false;
      openFileDialog();
    }
    startSession();
  }

  boolean isStopped() {
    return this.stopped;
  }
  boolean isJoined() { return this.joined; } 
  boolean isHosting() { return this.hosting; } 
  boolean isSoundOn() { return this.soundOn; } 
  boolean isHookEnabled() { return this.hookEnabled; } 
  boolean isOptionEnabled() { return this.optionEnabled; } 
  boolean isInGame() { return this.inGame; } 
  boolean isCardPrompt() { return this.cardPrompt; } 
  boolean isAltOption() { return this.altOption; } 
  String getTitle() { return this.promptText; } 
  String getMode() { return this.mode; } 
  String getFontName() { return this.fontName; } 
  MarkedLineBuffer getLineBuffer() { return this.lineBuffer; } 
  StringQueue getIncoming() { return this.incoming; } 
  TimerThread getTimer() { return this.timer; } 
  String getPendingInput() { return this.pendingInput; } 
  GameFrame getFrame() { return this.frame; } 
  InputDialog getInputDialog() { return this.inputDialog; } 
  Point getInputDialogPos() { return this.inputDialogPos; } 
  InputDialog getPromptDialog() { return this.promptDialog; } 
  Point getPromptDialogPos() { return this.promptDialogPos; } 
  InputDialog getChoiceDialog() { return this.choiceDialog; } 
  Point getChoiceDialogPos() { return this.choiceDialogPos; } 
  Config getCurrentConfig() { return this.currentConfig; } 
  StringQueue getOutgoing() { return this.outgoing; } 
  StringQueue getDefaultInput() { return this.defaultInput; } 
  TextField getInputField() { return this.inputField; } 
  Settings getChoices() { return this.choices; } 
  Controller getController() { return this.controller; } 
  int getLastResult() { return this.lastResult; } 
  int getTotalTime() { return this.elapsedTotal; } 
  int getStoredCount() { return this.storedCount; } 
  void setStopped(boolean value) {
    this.stopped = value;
  }
  void setJoined(boolean value) { this.joined = value; } 
  void setHosting(boolean value) { this.hosting = value; } 
  void setPendingFlag(boolean value) { this.pendingFlag = value; } 
  void setNewGame(boolean value) { this.newGame = value; } 
  void setKeepInputDialogPos(boolean value) { this.keepInputDialogPos = value; } 
  void setKeepPromptDialogPos(boolean value) { this.keepPromptDialogPos = value; } 
  void setKeepChoiceDialogPos(boolean value) { this.keepChoiceDialogPos = value; } 
  void setHookEnabled(boolean value) { this.hookEnabled = value; } 
  void setOptionEnabled(boolean value) { this.optionEnabled = value; } 
  void setCardPrompt(boolean value) { this.cardPrompt = value; } 
  void setAltOption(boolean value) { this.altOption = value; } 
  void setLastResult(int value) { this.lastResult = value; } 
  void setTotalTime(int value) { this.elapsedTotal = value; } 
  void setStoredCount(int value) { this.storedCount = value; } 
  void setLastConfig(Config cfg) { this.lastConfig = cfg; } 
  void setCurrentConfig(Config cfg) { this.currentConfig = cfg; }

  /**
   * Filters the value, takes its first character and returns a decoded text only if that character
   * appears in a decoded set of characters. An empty value makes substring(0, 1) throw.
   */
  String formatBoolean(String value) {
    String result = "";
    if (decodeChars(8357, 395).indexOf(filterText(value)
      .substring(0, 1)) >= 0)
      result = decodeChars(8373, -11587);
    return result;
  }

  void initFlags() {
  }

  /**
   * An entry equal to the newest one is ignored. Each new entry stores the outgoing count at the
   * moment it is added.
   */
  void addHistory(String text) {
    if ((this.historyList.size() == 0) || (!((HistoryEntry)this.historyList.entryAt(1))
      .getText().equals(text))) {
      this.historyList.append(
        new HistoryEntry(this.outgoing.count(), text));

      // moves the new entry from the end to the front
      for (int i = this.historyList.size() - 1; i >= 1; i--) {
        // With size 3 after the append, the loop swaps 2 with 3 and then 1 with 2, so the appended
        // entry ends at index 1 and the others move down one place.
        this.historyList.swapEntries(i, i + 1);
      }
      // After one insertion the list holds at most historyLimit + 1 entries, so deleting that
      // index drops the oldest and keeps the size at 22 or less.
      if (this.historyList.size() > this.historyLimit) {
        this.historyList.deleteEntry(this.historyLimit + 1);
      }
      // During a local game each new entry runs checkEndHook and then waits for a key, and
      // autoplay may end that wait.
      if (this.inGame) {
        checkEndHook();
        waitForKey(null, decodeChars(8361, -25655));
      }
    }
  }

  /**
   * 1-based index into choices, cast to Config; choices must already exist.
   */
  Config getConfig(int i) {
    return (Config)this.choices.entryAt(i);
  }

  /**
   * Maps only the ASCII letters a to z; any other character comes back unchanged.
   */
  char toUpperChar(char c)
  {
    if (c == 'a') c = 'A';
    if (c == 'b') c = 'B';
    if (c == 'c') c = 'C';
    if (c == 'd') c = 'D';
    if (c == 'e') c = 'E';
    if (c == 'f') c = 'F';
    if (c == 'g') c = 'G';
    if (c == 'h') c = 'H';
    if (c == 'i') c = 'I';
    if (c == 'j') c = 'J';
    if (c == 'k') c = 'K';
    if (c == 'l') c = 'L';
    if (c == 'm') c = 'M';
    if (c == 'n') c = 'N';
    if (c == 'o') c = 'O';
    if (c == 'p') c = 'P';
    if (c == 'q') c = 'Q';
    if (c == 'r') c = 'R';
    if (c == 's') c = 'S';
    if (c == 't') c = 'T';
    if (c == 'u') c = 'U';
    if (c == 'v') c = 'V';
    if (c == 'w') c = 'W';
    if (c == 'x') c = 'X';
    if (c == 'y') c = 'Y';
    if (c == 'z') c = 'Z';
    return c;
  }

  // Passes each character through a fixed replacement table.
  String filterText(String s) {
    // Builds the result one character at a time. readLineText passes every typed line through this
    // method, and formatBoolean filters its argument before testing it.
    String result = "";
    for (int i = 0; i < s.length(); i++) {
      String c = s.substring(i, i + 1);
      if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      else if (c.equals("")) c = "";
      result = result + c;
    }
    return result;
  }

  /**
   * Compares fontNameAlt with two decoded names to choose one of two wide layouts; both branches
   * return early, so initPanel runs only when neither name matches.
   */
  void initSettings() {
    if (fontNameAlt().equals(decodeChars(8347, -12706))) {
      setGameMode(false);
      return;
    }
    if (fontNameAlt().equals(decodeChars(8365, 31829))) {
      setGameMode(true);
      return;
    }
    initPanel();
  }

  /**
   * Lays out two columns: the output area on the left and the scroll pane to the right spanning
   * four columns, with the input field across all five columns on row 1.
   */
  void setGameMode(boolean full) {
    if (full) this.mode = decodeChars(8348, 16605); else
      this.mode = decodeChars(8392, 28632);
    this.frame.clearContent();
    this.frame.prepareWideLayout();
    GridBagLayout gbl = new GridBagLayout();
    this.frame.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    // TextArea takes rows and then columns, so 100 is the row count and outputRows(full) the
    // column count, 80 or 53.
    this.outputArea = new TextArea("", 100, outputRows(full), TextArea.SCROLLBARS_VERTICAL_ONLY);
    if (this.fontName.equals("")) this.fontName = defaultFontName();
    this.outputArea.setFont(new Font(this.fontName, Font.PLAIN, 12));
    this.outputArea.setEditable(false);
    this.outputArea.setBackground(new Color(220, 220, 220));
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.weighty = 0.0D;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(4, 4, 2, 2);
    gbl.setConstraints(this.outputArea, gbc);
    this.frame.add(this.outputArea);

    // The constraints object is reused, so every field that must differ has to be reset. weightx
    // stays 1.0 for the input field below, and the weighty of 2.0 against 0 elsewhere gives all
    // extra height to row 0.
    gbc.weightx = 1.0D;
    gbc.weighty = 2.0D;
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.gridwidth = 4;
    gbc.insets = new Insets(4, 2, 2, 4);
    gbl.setConstraints(this.scrollPane, gbc);
    this.frame.add(this.scrollPane);

    this.inputField = new TextField(100);
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0.0D;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 5;
    gbc.insets = new Insets(2, 4, 4, 4);
    gbl.setConstraints(this.inputField, gbc);
    this.frame.add(this.inputField);
    this.inputField.addActionListener(this.frame);

    // The size is set only on the first layout, so later switches between layouts keep the size
    // the user gave the window.
    if (this.firstLayout) {
      this.frame.setSize(800, 550);
      this.firstLayout = false;
    }

    this.frame.show();
  }

  /**
   * Single column layout: the scroll pane on row 0 takes all extra height, the small output area
   * sits on row 1 and the input field on row 2.
   */
  void initPanel() {
    this.mode = decodeChars(8407, 12071);
    this.frame.clearContent();

    // On a relayout the frame's saved bounds are restored before components are added.
    if (!this.firstLayout)
      this.frame.restoreBounds();
    GridBagLayout gbl = new GridBagLayout();
    this.frame.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0D;
    gbc.weighty = 2.0D;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.anchor = GridBagConstraints.NORTH;
    gbc.insets = new Insets(4, 4, 2, 4);
    gbl.setConstraints(this.scrollPane, gbc);
    this.frame.add(this.scrollPane);

    this.outputArea = new TextArea("", 10, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
    if (this.fontName.equals("")) this.fontName = defaultFontName();
    this.outputArea.setFont(new Font(this.fontName, Font.PLAIN, 12));
    this.outputArea.setEditable(false);
    this.outputArea.setBackground(new Color(220, 220, 220));
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0.0D;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.insets = new Insets(2, 4, 2, 4);
    gbl.setConstraints(this.outputArea, gbc);
    this.frame.add(this.outputArea);

    this.inputField = new TextField(100);
    gbc.anchor = GridBagConstraints.SOUTH;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.weighty = 0.0D;
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.insets = new Insets(2, 4, 4, 4);
    gbl.setConstraints(this.inputField, gbc);
    this.frame.add(this.inputField);
    this.inputField.addActionListener(this.frame);

    if (this.firstLayout) {
      this.frame.setSize(800, 550);
      this.firstLayout = false;
    }

    this.frame.show();
  }

  /**
   * The smaller half of the padding goes before the text. For "ab" and n = 7, before is 2 and
   * after is 3. When the text is longer than n, both counts are negative, neither loop runs and
   * the text comes back unchanged.
   */
  String padCenter(String s, int n) {
    String result = "";
    int before = (n - s.length()) / 2;
    int after = n - s.length() - before;
    for (int j = 1; j <= before; j++)
      result = result + " ";
    result = result + s;
    for (int j = 1; j <= after; j++)
      result = result + " ";
    return result;
  }

  String padCenter(int value, int n) {
    return padCenter("" + value, n);
  }

  /**
   * Any dialog already open is closed first, saving its position if allowed, so at most one choice
   * dialog is open.
   */
  void showChoiceDialog(InputDialog dialog) {
    closeChoiceDialog();
    this.choiceDialog = dialog;
    this.choiceDialog.setVisible(true);
  }

  /**
   * The location is saved only when the keep flag is set; dispose and null make the next dialog a
   * new instance. The other two close methods follow the same pattern.
   */
  void closeChoiceDialog() {
    if (this.choiceDialog != null) {
      if (this.keepChoiceDialogPos)
        this.choiceDialogPos = this.choiceDialog.getLocation();
      this.choiceDialog.setVisible(false);
      this.choiceDialog.dispose();
      this.choiceDialog = null;
    }
  }

  void closeInputDialog() {
    if (this.inputDialog != null) {
      if (this.keepInputDialogPos)
        this.inputDialogPos = this.inputDialog.getLocation();
      this.inputDialog.setVisible(false);
      this.inputDialog.dispose();
      this.inputDialog = null;
    }
  }

  void closePromptDialog() {
    if (this.promptDialog != null) {
      if (this.keepPromptDialogPos)
        this.promptDialogPos = this.promptDialog.getLocation();
      this.promptDialog.setVisible(false);
      this.promptDialog.dispose();
      this.promptDialog = null;
    }
  }

  /**
   * setMode("") pops the prompt stack, restoring the prompt text that was current before the last
   * push.
   */
  void showButtonPanel() {
    this.scrollPane.add(this.buttonPanel);
    this.frame.refreshContent();
    setMode("");
    this.frame.show();
  }

  void initFrame() {
  }

  /**
   * A failure sets logFailed, and writeLog then stops trying to open the file; logStream stays
   * null and later lines are dropped.
   */
  void openLogFile() {
    try {
      this.logFile = new GameFile(this, this.basePath, this.logName);
      this.logFile.createNewFile();
      this.logStream = new FileOutputStream(this.logFile);
    } catch (IOException e) {
      println(decodeChars(8369, 9601));
      this.logFailed = true;
    }
  }

  void initLayout() {
  }

  /**
   * On the first run, or when promptLoop returns the matching answer, this asks how to play until
   * the answer is found in a decoded set of accepted answers. Otherwise it only asks for the range
   * value. choices is created last in both cases.
   */
  void startSession() {
    boolean listen = false;
    if ((this.firstRun) ||
      (promptLoop(decodeChars(8328, 8799)).equals(""))) {
      String result = "";
      while (decodeChars(8399, -32598).indexOf(result) < 0) {
        InputDialog dialog = null;
        if (this.frame != null) {
          dialog = new InputDialog(this);
        }
        if (dialog != null) {
          dialog.setPrompt(decodeChars(8388, 949));
          dialog.addItem(decodeChars(8325, 12202), "");
          dialog.addItem(decodeChars(8383, 27057), "");
          dialog.addItem(decodeChars(8356, -12075), "");
          // This choice is offered only after a save file was loaded by openFileDialog.
          if (this.fileLoaded)
            dialog.addItem(decodeChars(8324, -4432), "");
          setInputDialog(dialog);
        }
        result = readValue(null);
      }
      // One answer starts a local game; the other answers create a HostController, or a Controller
      // that may be told to listen.
      if (result.equals("")) {
        this.inGame = true;
        computeMinMax();
      } else {
        if (result.equals("")) {
          this.hosting = true;
          this.controller = new HostController(this);
        } else {
          if (result.equals(""))
            listen = true;
          this.joined = true;
          this.controller = new Controller(this, listen);
        }
        this.controller.connect();

        // If connect produced neither a connection nor a server, the controller is dropped and the
        // session is marked stopped.
        if ((this.controller.getConnection() == null) && (this.controller.getServer() == null)) {
          this.controller = null;
          this.stopped = true;
          println(decodeChars(8397, 29568));
        } else if ((this.joined) || (listen)) {
          this.timer = new TimerThread(this);
          this.timer.start();
        } else {
          ((HostController)this.controller).acceptClients();
        }
      }
    }
    else {
      computeMinMax();
    }

    this.choices = new Settings(this);
  }

  /**
   * Closes any open input dialog first, saving its position; the new one is shown later by
   * readLineText.
   */
  void setInputDialog(InputDialog dialog) {
    closeInputDialog();
    this.inputDialog = dialog;
  }

  /**
   * Sums count six-sided rolls from rollDie, printing each die and, only when count > 1, the
   * total. Rolls of 3 and 5 print both dice and then 8, and 8 is returned. A count of 0 prints
   * only the header and returns 0.
   */
  int rollDice(int count, String reason) {
    int result = 0;
    print(decodeChars(8390, -6626) + reason + " " + pluralOf(count) + decodeChars(8370, 2262));
    for (int i = 1; i <= count; i++) {
      int die = rollDie(6);
      result += die;
      if (i > 1)
        print(decodeChars(8409, -23276));
      print("" + die);
    }
    if (count > 1) {
      print(decodeChars(8327, 3079) + result);
    }
    return result;
  }

  /**
   * Same as the six-sided version, with the die size passed to rollDie and shown in the header.
   */
  int rollDice(int count, int sides, String reason) {
    int result = 0;
    print(decodeChars(8387, 9633) + reason + " " + pluralOf(count) + decodeChars(8410, 31536) + count + "" + sides + decodeChars(8371, 14752));
    for (int i = 1; i <= count; i++) {
      int die = rollDie(sides);
      result += die;
      if (i > 1)
        print(decodeChars(8393, 31530));
      print("" + die);
    }
    if (count > 1) {
      print(decodeChars(8360, -24118) + result);
    }
    return result;
  }

  String rangeText(int n) {
    return rangeText(1, n);
  }

  /**
   * Equal bounds give one number, so rangeText(4, 4) returns "4"; rangeText(n) always starts at 1.
   */
  String rangeText(int min, int max) {
    if (min == max) {
      return "" + min;
    }
    return "" + min + "" + max;
  }

  void onDraw(Config config) {
  }

  void divideByZero() {
    int x = 1 / 0;
  }

  // Draws count outlines, alternating outward and inward from the base rectangle.
  void drawSquares(Graphics g, int count, int x, int y, int width, int height)
  {
    // The offset grows only when switching to an inward copy, so the outlines come out as base, 1
    // in, 1 out, 2 in, 2 out and so on. A count of 5 thickens the border evenly on both sides.
    int offset = 0;
    boolean inward = false;

    for (int i = 0; i < count; i++) {
      if (inward) {
        g.drawRect(x + offset, y + offset, width - offset * 2, height - offset * 2);
      } else {
        g.drawRect(x - offset, y - offset, width + offset * 2, height + offset * 2);
      }

      inward = !inward;
      if (inward)
        offset++;
    }
  }

  /**
   * Draws pointy-topped hexagons in the same alternating sequence as drawSquares; vertices run
   * from upper left to top, right side, bottom and lower left.
   */
  void drawHexes(Graphics g, int count, int x, int y, int size)
  {
    int offset = 0;
    boolean inward = false;

    // Both values are rounded by adding half the divisor: size 32 gives halfWidth (224 + 3) / 16 =
    // 14 and quarterHeight (128 + 2) / 16 = 8, so the hexagon is 28 wide and 32 tall.
    int halfWidth = (size * 7 + 3) / 16;
    int quarterHeight = (size * 4 + 2) / 16;

    for (int i = 0; i < count; i++) {
      if (inward) {
        g.drawPolygon(new int[] { x + offset, x + halfWidth, x + halfWidth * 2 - offset, x + halfWidth * 2 - offset, x + halfWidth, x + offset }, new int[] { y + quarterHeight + offset, y + offset, 
          y + quarterHeight + offset, y + quarterHeight * 3 - offset, y + quarterHeight * 4 - offset, y + quarterHeight * 3 - offset }, 6);
      } else {
        g.drawPolygon(new int[] { x - offset, x + halfWidth, x + halfWidth * 2 + offset, x + halfWidth * 2 + offset, x + halfWidth, x - offset }, new int[] { y + quarterHeight - offset, y - offset, 
          y + quarterHeight - offset, y + quarterHeight * 3 + offset, y + quarterHeight * 4 + offset, y + quarterHeight * 3 + offset }, 6);
      }

      inward = !inward;
      if (inward)
        offset++;
    }
  }

  /**
   * Circles of diameter size, shrunk or grown by the same alternating offsets as drawSquares.
   */
  void drawOvals(Graphics g, int count, int x, int y, int size)
  {
    int offset = 0;
    boolean inward = false;

    for (int i = 0; i < count; i++) {
      if (inward) {
        g.drawOval(x + offset, y + offset, size - offset * 2, size - offset * 2);
      } else {
        g.drawOval(x - offset, y - offset, size + offset * 2, size + offset * 2);
      }

      inward = !inward;
      if (inward)
        offset++;
    }
  }

  /**
   * Draws parallel copies of one segment, shifted by the alternating offsets. For a horizontal
   * line and count 3, the y shifts are 0, +1 and -1.
   */
  void drawLines(Graphics g, int count, int x1, int y1, int x2, int y2)
  {
    int maxOffset = Math.abs(x1 - x2);
    // A line that is steeper than it is wide is shifted sideways in x; any other line is shifted
    // in y, so the copies never lie on top of the original.
    boolean offsetY = Math.abs(y1 - y2) > maxOffset;
    int offset = 0;
    boolean inward = false;

    for (int i = 0; i < count; i++) {
      int dx = 0; int dy = 0;
      if (offsetY) {
        if (inward)
          dx = offset;
        else
          dx = -offset;
      }
      else if (inward)
        dy = offset;
      else {
        dy = -offset;
      }

      g.drawLine(x1 + dx, y1 + dy, x2 + dx, y2 + dy);
      inward = !inward;
      if (inward)
        offset++;
    }
  }

  /**
   * True once the actions taken have caught up with the entries queued in defaultInput; canPrompt
   * requires it.
   */
  boolean isFull() {
    return this.actionCount >= this.queuedCount;
  }

  /**
   * Returns the key of the top entry of outputLines.
   */
  String lastHistoryText()
  {
    return getTextAt(this.outputLines.size());
  }

  void pushOutput(String text) {
    pushOutput(text, text);
  }

  /**
   * An empty key pops the top entry, but the seeded bottom entry is never removed; popping at that
   * point prints a message instead.
   */
  void pushOutput(String key, String text) {
    if (key.equals("")) {
      if (this.outputLines.size() > 1)
        this.outputLines.deleteEntry(this.outputLines.size());
      else
        println(decodeChars(8330, 20310));
    } else
      this.outputLines.append(new OutputEntry(key, text));
    // Growth past 100 entries only prints a warning with the size.
    if (this.outputLines.size() > 100)
      println(decodeChars(8339, 3145) + this.outputLines.size());
  }

  String getTextAt(int index)
  {
    return ((OutputEntry)this.outputLines.entryAt(index)).getKey();
  }

  String lastOutputText() {
    return getOutputAt(this.outputLines.size());
  }

  String getOutputAt(int index)
  {
    return ((OutputEntry)this.outputLines.entryAt(index)).getValue();
  }

  /**
   * Decides by the last decimal digit, so 12 and 40 count as even and 13 does not.
   */
  boolean isEven(int number) {
    int mod10 = number % 10;
    return (mod10 != 1) && (mod10 != 3) && (mod10 != 5) && (mod10 != 7) && (mod10 != 9);
  }

  /**
   * The prompt is shown only while canPrompt holds and only for the local player or when no player
   * is given; the text is wrapped into a one-line StringList.
   */
  void showPrompt(Config config, String s) {
    if (canPrompt()) {
      if ((config == null) || (config.isLocal()))
        setPromptDialogAndShow(
          new PromptDialog(this, new StringList(this, s)));
    }
  }

  void showPrompt(Config config, StringList list) {
    if (canPrompt()) {
      if ((config == null) || (config.isLocal()))
        setPromptDialogAndShow(new PromptDialog(this, list));
    }
  }

  /**
   * canPrompt is checked again because this method is also called directly; the old prompt dialog
   * is closed first.
   */
  void setPromptDialogAndShow(PromptDialog dialog) {
    if (canPrompt()) {
      closePromptDialog();
      this.promptDialog = dialog;
      this.promptDialog.setVisible(true);
    }
  }

  /**
   * Halves n with integer division and adds a decoded suffix for odd values, so 7 gives "3" plus
   * the suffix and 8 gives "4".
   */
  String formatNumber(int n) {
    String result = "" + n / 2;
    if (n % 2 != 0) {
      result = result + decodeChars(8342, -4977);
    }
    return result;
  }

  // Distributes received lines: the first digit selects the player queue, 0 the default queue.
  void processQueue() {
    // Entries of one character or less are dropped. Only a single digit selects the player, so
    // indexes 1 to 9 are reachable, and a non-digit first character makes Integer.valueOf throw
    // NumberFormatException.
    while (this.incoming.count() > 0) {
      String entry = this.incoming.take();
      if (entry.length() > 1) {
        int player = Integer.valueOf(entry.substring(0, 1));
        StringQueue target = this.defaultInput;
        // A nonzero index looks up choices, so such lines may only arrive after startSession has
        // created the player list.
        if (player > 0)
          target = getConfig(player).getQueue();
        target.put(entry.substring(1));
      }
    }
    
    // The counts are refreshed from the queue sizes after draining; canPrompt and isOverLimit
    // compare them with the read counts.
    this.queuedCount = this.defaultInput.count();
    for (int i = 1; i <= this.choices.size(); i++)
      getConfig(i).setQueuedCount(getConfig(i).getQueue().count());
  }

  /**
   * Numeric text is returned as its value. Otherwise the first character is looked up in a fixed
   * sequence that yields codes -1 to -26, and empty or unmatched input gives -99. readChoice
   * treats -17 as an exit request, and askNumber passes -24 to onDraw.
   */
  int parseChoice(String s)
  {
    int value;
    try {
      value = Integer.valueOf(s).intValue();
    } catch (Exception e) {
      if (s.length() < 1)
        value = -99;
      else if (s.substring(0, 1).equals(""))
        value = -1;
      else if (s.substring(0, 1).equals(""))
        value = -2;
      else if (s.substring(0, 1).equals(""))
        value = -3;
      else if (s.substring(0, 1).equals(""))
        value = -4;
      else if (s.substring(0, 1).equals(""))
        value = -5;
      else if (s.substring(0, 1).equals(""))
        value = -6;
      else if (s.substring(0, 1).equals(""))
        value = -7;
      else if (s.substring(0, 1).equals(""))
        value = -8;
      else if (s.substring(0, 1).equals(""))
        value = -9;
      else if (s.substring(0, 1).equals(""))
        value = -10;
      else if (s.substring(0, 1).equals(""))
        value = -11;
      else if (s.substring(0, 1).equals(""))
        value = -12;
      else if (s.substring(0, 1).equals(""))
        value = -13;
      else if (s.substring(0, 1).equals(""))
        value = -14;
      else if (s.substring(0, 1).equals(""))
        value = -15;
      else if (s.substring(0, 1).equals(""))
        value = -16;
      else if (s.substring(0, 1).equals(""))
        value = -17;
      else if (s.substring(0, 1).equals(""))
        value = -18;
      else if (s.substring(0, 1).equals(""))
        value = -19;
      else if (s.substring(0, 1).equals(""))
        value = -20;
      else if (s.substring(0, 1).equals(""))
        value = -21;
      else if (s.substring(0, 1).equals(""))
        value = -22;
      else if (s.substring(0, 1).equals(""))
        value = -23;
      else if (s.substring(0, 1).equals(""))
        value = -24;
      else if (s.substring(0, 1).equals(""))
        value = -25;
      else if (s.substring(0, 1).equals(""))
        value = -26;
      else
        value = -99;
    }
    return value;
  }

  /**
   * Truncates or pads with spaces to exactly n characters: "abc" with n = 5 gives "abc  ".
   */
  String padRight(String s, int n) {
    if (s.length() > n) {
      s = s.substring(0, n);
    }
    while (s.length() < n)
      s = s + " ";
    return s;
  }

  /**
   * Cancelling leaves getFile null and nothing changes. Only an existing file sets fileLoaded and
   * is loaded, and fileName keeps only the chosen file name, not its directory.
   */
  void openFileDialog() {
    FileDialog dlg = new FileDialog(this.frame, decodeChars(8401, -26360));
    dlg.setFile(this.fileName);
    dlg.setVisible(true);

    if (dlg.getFile() != null) {
      this.saveFile = new GameFile(this, dlg.getDirectory(), dlg.getFile());
      if (this.saveFile.exists()) {
        this.fileLoaded = true;
        this.fileName = dlg.getFile();
        this.saveFile.load();
      }
    }
  }

  /**
   * Returns the last local player in list order, or null when there is none.
   */
  Config findInputConfig() {
    Config config = null;
    for (int i = 1; i <= this.choices.size(); i++)
      if (getConfig(i).isLocal())
        config = getConfig(i);
    return config;
  }

  /**
   * Opens the log lazily on the first call. After a failed open, lines are dropped without a
   * message. getBytes uses the platform's default charset.
   */
  void writeLog(String line) {
    if (this.logFile == null) {
      if (!this.logFailed)
        openLogFile();
    }
    if (this.logStream != null) {
      try {
        String text = line + "\n";
        byte[] output = text.getBytes();
        this.logStream.write(output, 0, output.length);
      } catch (IOException e) {
        println(decodeChars(8381, -23127));
      }
    }
  }

  /**
   * False while entries queued in defaultInput are still unconsumed, or while any player is not
   * ready; before choices exists only the first test applies.
   */
  boolean canPrompt() {
    boolean result = true;
    if (!isFull())
      result = false;
    else if (this.choices != null) {
      for (int i = 1; i <= this.choices.size(); i++)
        if (!getConfig(i).isReady())
          result = false;
    }
    return result;
  }

  /**
   * Only exactly 1, 2 and 3 get their own suffix; every other value, including 0, 11 and 21, takes
   * the default one.
   */
  String pluralSuffix(int n) {
    String suffix = decodeChars(8333, -3055);
    if (n == 1)
      suffix = decodeChars(8394, -6971);
    else if (n == 2)
      suffix = decodeChars(8444, 10467);
    else if (n == 3)
      suffix = decodeChars(8350, -27862);
    return n + suffix;
  }

  boolean isOddDigit(int n) {
    int mod = n % 10;
    return (mod == 1) || (mod == 3) || (mod == 5) || (mod == 7) || (mod == 9);
  }

  /**
   * Maps 1 to 2 and every other value, including 2 and 0, to 1.
   */
  int otherSide(int side)
  {
    if (side == 1) return 2; return 1;
  }

  String emptyIfFirst(int n) {
    if (n == 1)
      return "";
    return "";
  }

  /**
   * These helpers pick between two texts on n == 1 alone, so 0 and negative values take the second
   * form.
   */
  String firstWord(int n) {
    if (n == 1)
      return decodeChars(8340, -5442);
    return "";
  }

  String outputSuffix(int count) {
    if (count == 1)
      return decodeChars(8340, -5442);
    return decodeChars(8320, -18604);
  }

  /**
   * rollDice uses this to word the header for the number of dice.
   */
  String pluralOf(int count) {
    if (count == 1)
      return decodeChars(8346, 18000);
    return decodeChars(8398, 1055);
  }

  String secondWord(int n)
  {
    if (n == 1)
      return decodeChars(8389, 28517);
    return decodeChars(8336, 21191);
  }

  String thirdWord(int n)
  {
    if (n == 1)
      return "";
    return decodeChars(8375, 26739);
  }

  String fourthWord(int n)
  {
    if (n == 1)
      return decodeChars(8403, -4806);
    return decodeChars(8446, 13502);
  }

  String fifthWord(int n)
  {
    if (n == 1)
      return "";
    return "";
  }

  String sixthWord(int n)
  {
    if (n == 1)
      return decodeChars(8395, -7723);
    return "";
  }

  String seventhWord(int n)
  {
    if (n == 1)
      return decodeChars(8396, -689);
    return "";
  }

  String eighthWord(int n)
  {
    if (n == 1)
      return "";
    return decodeChars(8352, 8793);
  }

  /**
   * Each check helper below returns one of two fixed texts depending only on check.isSet().
   */
  String textForCheck(Check check) {
    if (!check.isSet())
      return decodeChars(8340, -5442);
    return "";
  }

  String labelForCheck(Check check)
  {
    if (!check.isSet()) { return decodeChars(8372, -9273);
    }
    return decodeChars(8406, 7569);
  }

  String titleForCheck(Check check) {
    if (!check.isSet()) { return decodeChars(8334, -20668);
    }
    return decodeChars(8364, -21257);
  }

  String nameForCheck(Check check) {
    if (!check.isSet()) { return decodeChars(8414, 2068);
    }
    return decodeChars(8344, 20632);
  }

  String markForCheck(Check check) {
    if (!check.isSet())
      return "";
    return decodeChars(8395, -7723);
  }

  String noteForCheck(Check check) {
    if (!check.isSet()) { return decodeChars(8440, 461);
    }
    return decodeChars(8445, -14688);
  }

  String blankForCheck(Check check) {
    if (!check.isSet()) {
      return "";
    }
    return "";
  }

  String signForCheck(Check check) {
    if (!check.isSet())
      return decodeChars(8395, -7723);
    return "";
  }

  String tagForCheck(Check check) {
    if (!check.isSet())
      return "";
    return decodeChars(8396, -689);
  }

  /**
   * Nothing is printed when output is over the limit, when no player is given, or in networked
   * play for a remote player. In local play the player's label goes to the line buffer once per
   * line, then the text goes to the screen without a newline.
   */
  void printFor(Config config, String line) {
    if ((isOverLimit()) || (config == null) || ((this.controller != null) && (!config.isLocal()))) {
      return;
    }
    if ((this.controller == null) && (!this.pendingFlag)) {
      print("" + config.getLabel(), false);
      this.pendingFlag = true;
    }
    print(line);
  }

  /**
   * In networked play this prints only for a remote player; in local play it always prints unless
   * output is over the limit.
   */
  void printForOthers(Config config, String line) {
    if ((isOverLimit()) || ((this.controller != null) && ((config == null) || (config.isLocal()))))
      return;
    print(line);
  }

  void print(String text) {
    print(text, true);
  }

  /**
   * Screen text is echoed to standard output when echo is set and is appended to the output area
   * once that exists; text with toScreen false goes to the line buffer.
   */
  void print(String text, boolean toScreen) {
    if (toScreen) {
      if (this.echo)
        System.out.print(text);
      if (this.outputArea == null)
        return;
      this.outputArea.append(text);
      return;
    }
    this.lineBuffer.append(text);
  }

  /**
   * The line buffer always gets the text; whether it also reaches the screen is left to printFor.
   */
  void print(String text, Config config)
  {
    this.lineBuffer.append(text);
    printFor(config, text);
  }

  void println(String text) {
    println(text, true);
  }

  /**
   * Line-ending form of print; the line buffer receives it as a whole line.
   */
  void println(String text, boolean toScreen) {
    if (toScreen) {
      if (this.echo)
        System.out.println(text);
      if (this.outputArea == null)
        return;
      // Once the area holds more than 25000 characters, the oldest 5000 are removed before
      // appending, which keeps the text size bounded.
      if (this.outputArea.getText().length() > 25000)
        this.outputArea.replaceRange("", 0, 5000);
      this.outputArea.append(text + "\n");
      return;
    }
    this.lineBuffer.appendLine(text);
  }

  void println(String text, Config config)
  {
    this.lineBuffer.appendLine(text);
    printlnFor(config, text);
  }

  void printPair(String prefix, String text) {
    printPair(prefix, text, true);
  }

  /**
   * A joined line of 80 characters or more is split: the prefix alone, then a decoded indent
   * followed by the text. A 10-character prefix and a 75-character text make 86 characters and are
   * split.
   */
  void printPair(String prefix, String text, boolean toScreen) {
    if (toScreen) {
      String line = prefix + " " + text;
      if (line.length() >= 80) {
        println(prefix);
        println(decodeChars(8338, 23455) + text);
      } else {
        println(line);
      }
      return;
    }
    this.lineBuffer.appendWrapped(prefix, text);
  }

  /**
   * Same rules as printFor except that a remote player's line is still printed when there is no
   * controller.
   */
  void printlnFor(Config config, String line) {
    if ((isOverLimit()) || (config == null))
      return;
    if ((this.controller == null) || (config.isLocal())) {
      if ((this.controller == null) && (!this.pendingFlag)) {
        print("" + config.getLabel(), false);
        this.pendingFlag = true;
      }
      println(line);
    }
    // The flag is cleared even when nothing was printed, so the next line starts with a fresh
    // label.
    this.pendingFlag = false;
  }

  /**
   * In networked play this prints only for a remote player; in local play it always prints unless
   * output is over the limit.
   */
  void printlnForOthers(Config config, String line) {
    if (isOverLimit())
      return;
    if ((this.controller == null) || ((config != null) && (!config.isLocal())))
      println(line);
    this.pendingFlag = false;
  }

  /**
   * Shared read pattern, also used by readLineValue, readChoice and readDigit. With no player, the
   * keyboard is read and nothing is recorded. A player who is not ready or is remote is read from
   * their queue. A ready local player is read from the keyboard, and the value is forwarded to
   * peers with the player index in front.
   */
  String readValue(Config config)
  {
    String result = "";
    checkStart(config);
    if (config == null)
      result = String.valueOf((char)readChar());
    else if (!config.isReady())
      result = readLine(config);
    else if (!config.isLocal())
      result = readLine(config);
    else {
      result = String.valueOf((char)readChar());
      if (this.controller != null)
        this.controller.send("" + config.getIndex() + result);
    }
    // Each read for a player adds one indexed line to outgoing here and another in checkEnd for
    // the elapsed time, so readCount rises by two per read.
    if (config != null) {
      this.outgoing.put("" + config.getIndex() + result);
      config.setReadCount(config.getReadCount() + 1);
    }
    checkEnd(config);
    return result;
  }

  String readLineValue(Config config)
  {
    String result = "";
    checkStart(config);
    if (config == null)
      result = readLineText();
    else if (!config.isReady())
      result = readLine(config);
    else if (!config.isLocal())
      result = readLine(config);
    else {
      result = readLineText();
      if (this.controller != null)
        this.controller.send("" + config.getIndex() + result);
    }
    if (config != null) {
      this.outgoing.put("" + config.getIndex() + result);
      config.setReadCount(config.getReadCount() + 1);
    }
    checkEnd(config);
    return result;
  }

  /**
   * Returns the first character of the filtered line, upper-cased, as an int; an empty line or a
   * carriage return becomes a space.
   */
  int readChar()
  {
    String line = readLineText();

    char oneChar = line.length() > 0 ? line.substring(0, 1).charAt(0) : ' ';

    oneChar = java.lang.Character.toUpperCase(oneChar);
    if (oneChar == '\r')
      oneChar = ' ';
    return oneChar;
  }

  String readLineText()
  {
    // Stores a decoded marker and polls until setInput on the UI thread replaces it.
    this.pendingInput = decodeChars(8405, -22786);
    if (this.inputDialog != null) {
      this.inputDialog.setVisible(true);
      this.inputDialog.activate();
    }

    Date waitStart = new Date();

    // in auto play the wait ends after a random time of at least two seconds
    int maxTime = 2000;
    // randomInt(2) returns 1 or 2 with about equal chance, so each 1 adds a second. The sequence
    // 1, 1, 2 gives 4000, and adding randomInt(1000) makes the limit 4001 to 5000 ms.
    while (randomInt(2) == 1) {
      maxTime += 1000;
    }
    maxTime += randomInt(1000);

    while (this.pendingInput.equals(decodeChars(8376, -13057))) {
      try {
        Thread.sleep(this.sleepMillis);
      }
      catch (InterruptedException e)
      {
      }
      
      // Autoplay ends the wait with empty input only outside a local game.
      if ((this.autoPlay) && (!this.inGame)) {
        Date endDate = new Date();
        int waited = (int)(endDate.getTime() - waitStart.getTime());
        if (waited > maxTime) {
          this.pendingInput = "";
        }
      }
    }
    String input = this.pendingInput;
    // The dialog is closed after every read, so each read needs a new dialog registered through
    // setInputDialog.
    closeInputDialog();
    return filterText(input);
  }

  /**
   * Same flow as readValue, except that keyboard input goes through parseChoice and queued values
   * are read as numbers.
   */
  int readChoice(Config cfg)
  {
    int result = 0;
    checkStart(cfg);
    if (cfg == null)
      result = parseChoice(readLineText());
    else if (!cfg.isReady())
      result = readInt(cfg);
    else if (!cfg.isLocal())
      result = readInt(cfg);
    else {
      result = parseChoice(readLineText());
      if (this.controller != null)
        this.controller.send("" + cfg.getIndex() + result);
    }
    if (cfg != null) {
      this.outgoing.put("" + cfg.getIndex() + result);
      cfg.setReadCount(cfg.getReadCount() + 1);
    }
    // The exit code from parseChoice sets exitRequested; the code is still returned to the caller.
    if (result == -17)
      setExitRequested(true);
    checkEnd(cfg);
    return result;
  }

  /**
   * Local input is the character code, which is also what gets forwarded and recorded. Typing 3
   * sends 51, and every side then subtracts '0' to get 3.
   */
  int readDigit(Config config)
  {
    int result = 0;
    checkStart(config);
    if (config == null)
      result = readChar();
    else if (!config.isReady())
      result = readInt(config);
    else if (!config.isLocal())
      result = readInt(config);
    else {
      result = readChar();
      if (this.controller != null)
        this.controller.send("" + config.getIndex() + result);
    }
    if (config != null) {
      this.outgoing.put("" + config.getIndex() + result);
      config.setReadCount(config.getReadCount() + 1);
    }
    // 'Q' requests exit and keeps its character code; any other value has '0' subtracted.
    if (result == 'Q') {
      setExitRequested(true);
    } else {
      result -= '0';
    }
    // The key 0 stands for 10.
    if (result == 0)
      result = 10;
    checkEnd(config);
    return result;
  }

  /**
   * Records values under index 0 and counts them in actionCount. While queued values remain, or on
   * a joining side, the value comes from defaultInput instead of the keyboard.
   */
  String readCharOrLine() {
    String result = "";
    if (!canPrompt())
      result = readLine(null);
    else if (this.joined)
      result = readLine(null);
    else {
      result = String.valueOf((char)readChar());
      if (this.controller != null)
        this.controller.send("0" + result);
    }
    this.outgoing.put("0" + result);
    this.actionCount += 1;
    return result;
  }

  boolean isExitRequested() {
    return this.exitRequested;
  }
  void setExitRequested(boolean flag) {
    this.exitRequested = flag;
  }

  /**
   * Stops the timer and, when hosting, closes client connections, then exits without saving.
   */
  void shutdownGame() {
    if (this.timer != null)
      this.timer.shutdown();
    if (this.hosting)
      ((HostController)this.controller).closeConnections();
    this.mainThread.interrupt();
    System.exit(0);
  }

  void exitGame() {
    exitWith(-1);
  }

  /**
   * saveLog shows a save dialog before the exit. With -1 the countdown in saveLog never reaches
   * zero within any realistic record, so every line is written.
   */
  void exitWith(int maxLines) {
    saveLog(maxLines); if (this.timer != null)
      this.timer.shutdown();
    this.mainThread.interrupt();
    System.exit(0);
  }

  void exitWithMessage() {
    if (this.controller != null)
      this.controller.send(decodeChars(8322, -14012));
    exitGame();
  }

  /**
   * Offers the history entries oldest first (the list stores the newest at index 1), and the
   * player may pick one. Picking one saves only as many outgoing lines as that entry's line count;
   * otherwise the full record is saved.
   */
  void exitWithHistory(Config cfg) {
    if (this.historyList.size() > 0) {
      if (this.controller != null)
        this.controller.send(decodeChars(8385, -2121));
      Settings list = new Settings(this);
      for (int i = this.historyList.size(); i >= 1; i--)
        list.append(this.historyList.entryAt(i));
      list.clearPicks();
      list.pickOptional(1, decodeChars(8355, 28878), cfg, false);

      if (list.pickedCount() == 1) {
        HistoryEntry entry = (HistoryEntry)list.firstPicked();
        println(decodeChars(8326, -1876));
        println(entry.getText());
        saveLog(entry.getLineCount());
        this.mainThread.interrupt();
        System.exit(0);
      } else {
        exitGame();
      }
    } else {
      exitGame();
    }
  }

  /**
   * While queued values remain, or on a joining side, the roll is read from defaultInput.
   * Otherwise Math.random, which lies in [0, 1), gives 0 to sides - 1 after the cast, and adding 1
   * gives 1 to 6 for a six-sided die.
   */
  int rollDie(int sides) {
    int result = 0;
    if (!canPrompt())
      result = readInt(null);
    else if (this.joined)
      result = readInt(null);
    else {
      result = (int)(sides * Math.random()) + 1;
      if (this.controller != null)
        this.controller.send("0" + result);
    }
    this.outgoing.put("0" + result);
    this.actionCount += 1;
    return result;
  }

  /**
   * Returns 1 to upper inclusive, as in rollDie.
   */
  int randomInt(int upper)
  {
    return (int)(upper * Math.random()) + 1;
  }

  /**
   * Blocks until the chosen queue has an entry, checking every sleepMillis; an interrupt only ends
   * the current sleep, not the wait.
   */
  String readLine(Config config)
  {
    StringQueue source = this.defaultInput;
    if (config != null)
      source = config.getQueue();

    while (source.isEmptyQueue())
      try {
        Thread.sleep(this.sleepMillis);
      }
      catch (InterruptedException e)
      {
      }
    return source.take();
  }

  /**
   * Input whose first character matches one of two values sets exitRequested before the input is
   * stored; storing it ends the wait in readLineText.
   */
  void setInput(String input) {
    if ((input != null) && (input.length() > 0) && ((input.substring(0, 1).equals("")) || (input.substring(0, 1).equals("")))) {
      this.exitRequested = true;
    }

    this.pendingInput = input;
  }

  // a button, menu item or text entry hands in its command as input
  void handleCommand(String command) {
    setInput(command);
  }

  // a line of the game's transcript goes to the log file
  void add(String line) {
    writeLog(line);
  }

  /**
   * Like readLine, but the entry is parsed as a number, so non-numeric text throws
   * NumberFormatException.
   */
  int readInt(Config config) {
    StringQueue source = this.defaultInput;
    if (config != null)
      source = config.getQueue();

    while (source.isEmptyQueue())
      try {
        Thread.sleep(this.sleepMillis);
      }
      catch (InterruptedException e)
      {
      }
    return Integer.valueOf(source.take()).intValue();
  }

  void checkStartHook() {
  }

  void checkEndHook() {
  }

  String padLeft(String text, int n) {
    String s = text;
    if (s.length() > n) {
      s = s.substring(0, n);
    }
    while (s.length() < n)
      s = "" + s;
    return s;
  }

  void saveFullLog() {
    saveLog(-1);
  }

  /**
   * Marks the session as exiting and stopped before asking for a file. Cancelling the dialog falls
   * back to fileName in basePath.
   */
  void saveLog(int maxLines) {
    setExitRequested(true);
    setStopped(true);
    println(decodeChars(8349, 842));

    FileDialog dlg = new FileDialog(this.frame, 
      decodeChars(8345, 6796), FileDialog.SAVE);
    dlg.setFile(this.fileName);
    dlg.setVisible(true);
    try {
      if (dlg.getFile() != null) {
        this.saveFile = new GameFile(this, dlg.getDirectory(), dlg.getFile());
        this.saveFile.createNewFile();
        this.fileName = dlg.getFile();
      } else {
        this.saveFile = new GameFile(this, this.basePath, this.fileName);
      }
    } catch (IOException e) {
      println(decodeChars(8343, 22840));
    }
    String text;
    try (FileOutputStream stream = new FileOutputStream(this.saveFile)) {
      // take removes each written line, so a later save writes only what was added after this one.
      // maxLines counts down to 0, and a negative start means no limit.
      while ((!this.outgoing.isEmptyQueue()) && (maxLines != 0)) {
        text = this.outgoing.take() + "\n";
        byte[] output = text.getBytes();
        stream.write(output, 0, output.length);
        maxLines--;
      }
      stream.close();
      println(decodeChars(8391, 8723) + this.fileName);
    } catch (IOException e) {
      println(decodeChars(8323, 2707));
    }
  }

  int chooseFromList(int min, int max, String prompt, Config config) {
    return chooseFromList(min, max, prompt, config, true);
  }

  int askNumber(int min, int max, String prompt, Config config) {
    return askNumber(min, max, prompt, config, true);
  }

  /**
   * cardPrompt and currentConfig are set first so other components can read them while the dialog
   * is open. Swapped bounds are put in order, and the loop asks again until the answer is in range
   * or exit is requested.
   */
  int askNumber(int minimum, int maximum, String prompt, Config config, boolean asCard) {
    this.cardPrompt = asCard;
    this.currentConfig = config;
    int result = -99;
    // Equal bounds set the result to that value, so the loop condition fails and nothing is read.
    if (minimum == maximum)
      result = maximum;
    if (maximum < minimum) {
      int temp = maximum;
      maximum = minimum;
      minimum = temp;
    }
    // The result starts at -99, which lies outside any range whose minimum is above -99, so such a
    // range is always asked at least once.
    while ((!this.exitRequested) && ((result < minimum) || (result > maximum))) {
      InputDialog dialog = null;
      if ((this.frame != null) && ((config == null) || (config.isLocal()))) {
        dialog = new InputDialog(this);
      }
      if (dialog != null) {
        dialog.setPrompt(prompt);
        dialog.setSelectedIndex(0);
        if (asCard)
          dialog.enableCards();
        setInputDialog(dialog);
      }
      result = readChoice(config);
      this.pendingFlag = false;

      if ((result == -24) && (config != null))
        onDraw(config);
      if ((this.exitRequested) && (!asCard))
        config.cancelInput();
    }
    return result;
  }

  /**
   * Bounds in the wrong order print a message and return 0; equal bounds return that value without
   * asking. Otherwise each number from minimum to maximum becomes an option, and the answer is
   * parsed unless exit was requested, in which case 0 is returned.
   */
  int chooseFromList(int minimum, int maximum, String prompt, Config config, boolean asCard) {
    if (minimum > maximum) {
      println(decodeChars(8374, 8768));
      return 0;
    }
    if (minimum == maximum) {
      return minimum;
    }
    ChoiceQuery query = new ChoiceQuery(this, config);
    query.setQuestion(prompt);
    for (int i = minimum; i <= maximum; i++) {
      query.addOption("" + i, "" + i);
    }

    if (asCard) {
      query.allowCards();
    }
    String value = query.getAnswer();
    int result = 0;
    if (!this.exitRequested)
      result = Integer.valueOf(value).intValue();
    if ((this.exitRequested) && (!asCard) && (config != null))
      config.cancelInput();
    return result;
  }

  /**
   * The first player either names who starts or lets a die decide. Each player in turn order then
   * picks who follows them, or the pick is random when the die decided or only one player is left.
   */
  void chooseCards() {
    InputDialog dialog = null;
    Config firstConfig = getConfig(1);
    boolean randomOrder = false;
    if ((this.frame != null) && (firstConfig.isLocal()))
      dialog = new InputDialog(this);
    if (dialog != null) {
      for (int i = 1; i <= this.choices.size(); i++) {
        dialog.addItem(decodeChars(8363, 12545) + getConfig(i).getName(), "" + i);
      }
      dialog.addItem(decodeChars(8377, -30615), "");
      setInputDialog(dialog);
    }
    String result = readValue(firstConfig);

    int starter;
    this.choices.clearPicks();

    if (result.equals("")) {
      randomOrder = true;
      starter = rollDie(this.choices.size());
      println(decodeChars(8447, 25918));
      println(decodeChars(8443, -19729) + getConfig(starter).getName());
    }
    else {
      starter = Integer.valueOf(result).intValue();
      println(decodeChars(8412, 3166) + getConfig(starter).getName());
    }

    // Marking the starter as picked removes them from the players offered in the loop below.
    this.choices.markPicked(starter);

    // swapOrder exchanges only the order and local flags, so indexes in choices stay fixed while
    // the turn order changes.
    swapOrder(getConfig(1), getConfig(starter));

    // Position i is filled by the player whose order is currently i, and size - 1 rounds place
    // everyone after the starter.
    for (int i = 1; i < this.choices.size(); i++) {
      Config chooser = null;
      for (int j = 1; j <= this.choices.size(); j++) {
        if (getConfig(j).getOrder() == i) {
          chooser = getConfig(j);
        }
      }

      if ((randomOrder) || (this.choices.unpickedCount() == 1)) {
        this.choices.pickRandom(1);
        if (this.choices.size() == 2)
          print(decodeChars(8400, 3005));
        else
          print(decodeChars(8351, -26597) + i + decodeChars(8368, -15550));
      } else {
        this.choices.pickEntry(1, decodeChars(8341, -22607), chooser, false);
        print(decodeChars(8384, 6925) + i + decodeChars(8366, -26433));
      }

      Config picked = (Config)this.choices.lastPicked();
      println(picked.getName());
      swapOrder(chooser, picked);
    }
  }

  /**
   * Returns null when the stack is empty.
   */
  Settings getStackTop() {
    Settings list = null;
    if (this.stackLines.size() > 0)
      list = getStackAt(this.stackLines.size());
    return list;
  }

  /**
   * null pops the top entry, and popping an empty stack only prints a message; more than 100
   * entries only prints a warning.
   */
  void pushStack(Settings list) {
    if (list == null) {
      if (this.stackLines.size() > 0)
        this.stackLines.deleteEntry(this.stackLines.size());
      else
        println(decodeChars(8402, -30920));
    } else {
      this.stackLines.append(list);
    }
    if (this.stackLines.size() > 100)
      println(decodeChars(8337, -11573) + this.stackLines.size());
  }

  Settings getStackAt(int index)
  {
    return (Settings)this.stackLines.entryAt(index);
  }

  /**
   * Asks once, without cards, for a value between minValue and maxValue; a stored nonzero result
   * skips the question.
   */
  void computeMinMax() {
    if (this.lastResult == 0)
      this.lastResult = chooseFromList(this.minValue, this.maxValue, decodeChars(8379, -8750), null, false);
  }

  void setOutputRows(int rows) {
    this.outputArea.setRows(rows);
    this.frame.show();
  }

  String formatSigned(int n) {
    String result = "";
    if (n >= 0) {
      result = "" + n;
    }
    else
      result = "" + n;
    return result;
  }

  /**
   * Autoplay is on only for this one read, so readLineText may end it with empty input after a
   * random delay.
   */
  void waitForKey(Config config, String action) {
    setAutoPlay(true);
    InputDialog dlg = null;
    if (getFrame() != null)
      dlg = new InputDialog(this);
    if (dlg != null) {
      dlg.setPrompt(action);
      dlg.addItem(decodeChars(8367, 8292), "");
      setInputDialog(dlg);
    }

    readValue(config);
    setAutoPlay(false);
  }

  String defaultFontName() {
    return decodeChars(8382, 20242);
  }

  String fontNameAlt()
  {
    return decodeChars(8415, -31328);
  }

  // An empty argument pops the previous text, any other pushes the current one.
  void setMode(String newMode) {
    // Popping with an empty stack resets promptText to "" and prints a message.
    if (newMode.equals("")) {
      if (this.textLines.size() > 0) {
        this.promptText = this.textLines.getTextAt(this.textLines.size());
        this.textLines.removeAt(this.textLines.size());
      } else {
        this.promptText = "";
        println(decodeChars(8354, -26351));
      }
    }
    else {
      this.textLines.addText(this.promptText);
      this.promptText = newMode;
    }

    // Growth past 100 entries only prints a warning with the depth.
    if (this.textLines.size() > 100)
      println(decodeChars(8358, 12112) + this.textLines.size());
  }

  /**
   * Adds reads minus queued entries for the default queue and for each player; a negative sum
   * means queued values remain. With 5 queued and 2 read the sum is -3, so output is suppressed;
   * at 3 read it is -2 and output resumes.
   */
  boolean isOverLimit() {
    int count = 0;
    count += this.actionCount - this.queuedCount;
    if (this.choices != null) {
      for (int i = 1; i <= this.choices.size(); i++)
        count += getConfig(i).getReadCount() - getConfig(i).getQueuedCount();
    }
    return count < -2;
  }

  /**
   * Exchanges turn order and local flags between two players, leaving their positions in choices
   * and all their other state in place.
   */
  void swapOrder(Config config1, Config config2) {
    int firstOrder = config1.getOrder();
    boolean firstLocal = config1.isLocal();
    config1.setOrder(config2.getOrder());
    config1.setLocal(config2.isLocal());
    config2.setOrder(firstOrder);
    config2.setLocal(firstLocal);
  }

  int outputRows(boolean big) {
    if (big)
      return 80;
    return 53;
  }

  /**
   * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms is 3725 s, which gives 1
   * hour, 2 minutes and 5 seconds.
   */
  String formatTime(int elapsedTime) {
    int seconds = elapsedTime / 1000;
    int hours = seconds / 3600;
    seconds -= hours * 3600;
    int minutes = seconds / 60;
    seconds -= minutes * 60;
    return "" + hours + "" + padTwo(minutes) + "" + padTwo(seconds);
  }

  String padTwo(int n)
  {
    if (n < 10) {
      return "" + n;
    }
    return "" + n;
  }

  /**
   * Hours are folded into minutes: 125000 ms gives 2 minutes and 5 seconds, and 3,725,000 ms gives
   * 62 minutes.
   */
  String formatMinutes(int elapsedTime) {
    int seconds = elapsedTime / 1000;
    int minutes = seconds / 60;
    seconds -= minutes * 60;
    return "" + minutes + "" + padTwo(seconds);
  }

  /**
   * The value is taken only when autoplay is allowed, and a stopped session always forces it off.
   */
  void setAutoPlay(boolean value) {
    if (this.autoPlayAllowed)
      this.autoPlay = value;
    if (this.stopped)
      this.autoPlay = false;
  }

  /**
   * Must run before each read that checkEnd closes, because it resets the start time and pause
   * time that checkEnd uses.
   */
  void checkStart(Config config) {
    this.currentConfig = config;
    if ((config != null) && (config.isReady()) && (this.hookEnabled))
      checkStartHook();

    // The beep marks a change of player, or the first read. lastConfig updates even when sound is
    // off, and firstBeep clears only after an actual beep.
    if ((!this.stopped) && (config != null) && ((this.lastConfig != config) || (this.firstBeep))) {
      this.lastConfig = config;
      if ((this.soundOn) && (config.isLocal()) && (!isOverLimit()))
      {
        Toolkit.getDefaultToolkit().beep();
        this.firstBeep = false;
      }
    }

    this.startDate = new Date();
    this.startTime = this.startDate.getTime();
    this.pauseTime = 0;
  }

  /**
   * A ready local player's time is measured as wall time minus pauses and sent to peers; for other
   * players it is read from their queue. Either way it is recorded in outgoing and added to the
   * player's total and the session total.
   */
  void checkEnd(Config config) {
    if (config != null) {
      if (!config.isReady())
        this.elapsed = readInt(config);
      else if (!config.isLocal())
        this.elapsed = readInt(config);
      else {
        this.startDate = new Date();
        this.elapsed = (int)(this.startDate.getTime() - this.startTime);
        this.elapsed -= this.pauseTime;
        if (this.controller != null)
          this.controller.send("" + config.getIndex() + this.elapsed);
      }
      this.outgoing.put("" + config.getIndex() + this.elapsed);
      config.setReadCount(config.getReadCount() + 1);
      config.addTime(this.elapsed);
      this.elapsedTotal += this.elapsed;
    }
  }

  /**
   * The message goes through printlnFor, and turning sound on for the local player beeps at once.
   * The config must not be null.
   */
  void toggleSound(Config config) {
    this.soundOn = !this.soundOn;

    if (this.soundOn) {
      printlnFor(config, decodeChars(8411, -13325));
    } else {
      printlnFor(config, decodeChars(8332, 4058));
    }

    if ((this.soundOn) && (config.isLocal()) && (!isOverLimit())) {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * Switches to one decoded font name if the current one matches another, and otherwise to a
   * third. The output area must already exist.
   */
  void toggleFont() {
    if (this.fontName.equals(decodeChars(8359, -13531))) {
      this.fontName = decodeChars(8362, -27914);
    }
    else {
      this.fontName = decodeChars(8413, 21782);
    }

    this.outputArea.setFont(new Font(this.fontName, Font.PLAIN, 12));
  }

  String baseName(boolean fullName) {
    String result = this.name;
    if (fullName) {
      int pos = this.name.indexOf("");
      if ((pos > 0) && (pos < this.name.length() + 1)) {
        result = this.name.substring(0, pos + 2);
      }
    }
    return result;
  }

  /**
   * Asks again until the answer is found in a decoded set of accepted answers and is not empty;
   * one answer also clears any exit request.
   */
  String promptLoop(String prompt) {
    String result = "";
    boolean stop = false;
    while (!stop) {
      InputDialog dlg = null;
      if (this.frame != null)
        dlg = new InputDialog(this);
      if (dlg != null) {
        dlg.setPrompt(prompt + decodeChars(8386, -25816));
        dlg.addItem(decodeChars(8442, 9673), "");
        dlg.addItem(decodeChars(8380, 19725), "");
        setInputDialog(dlg);
      }
      result = readValue(null);
      // indexOf matches any substring, so a one-character answer stops the loop if it appears
      // anywhere in the accepted set.
      if (decodeChars(8378, 6081).indexOf(result) >= 0) {
        stop = true;
      }
      if (result.equals("")) {
        setExitRequested(false);
      }
      if (result.length() == 0)
        stop = false;
    }
    setPendingFlag(false);
    return result;
  }

  // Mask applied in turn to the characters of each chunk of the string table.
  private static final int[] CHUNK_MASK = { 114, 29, 49, 2, 117, 14, 30 };

  // Start key of each string, selected by its first character.
  private static final int[] STRING_KEY = {
    47, 51, 149, 29, 53, 126, 114, 225, 189, 82,
    22, 154, 164, 133, 233, 220, 6, 187, 56, 171,
    63, 210, 118, 7, 143, 60, 102, 209, 117, 140,
    173, 139, 215, 253, 4, 216, 163, 128, 92, 65,
    54, 85, 1, 23, 181, 177, 96, 55, 180, 8,
    155, 153, 185, 250, 69, 25, 166, 130, 228, 192,
    136, 115, 71, 116, 239, 159, 217, 255, 34, 224,
    127, 111, 112, 122, 59, 120, 193, 39, 165, 45,
    207, 246, 14, 31, 203, 5, 124, 3, 237, 243,
    79, 199, 195, 248, 219, 27, 178, 249, 42, 36,
    78, 9, 138, 83, 72, 103, 17, 145, 123, 161,
    252, 66, 194, 157, 15, 227, 172, 68, 156, 241,
    67, 175, 70, 30, 132, 134, 147, 188, 76, 151,
    251, 197, 99, 98, 106, 105, 131, 169, 21, 107,
    236, 211, 35, 242, 222, 64, 95, 146, 90, 223,
    13, 26, 231, 240, 75, 110, 135, 214, 73, 52,
    104, 89, 44, 212, 11, 201, 48, 238, 200, 16,
    162, 235, 247, 167, 184, 190, 38, 0, 148, 50,
    43, 33, 160, 2, 129, 142, 204, 58, 186, 226,
    174, 93, 86, 49, 97, 182, 230, 57, 46, 125,
    19, 245, 150, 80, 91, 84, 179, 74, 205, 18,
    232, 12, 24, 221, 144, 10, 229, 152, 198, 170,
    108, 244, 254, 234, 61, 20, 137, 196, 32, 37,
    206, 113, 141, 62, 183, 94, 168, 109, 191, 208,
    218, 176, 41, 77, 40, 213, 101, 121, 202, 81,
    119, 88, 100, 28, 158, 87
  };

  /**
   * Masked table entries in the order they were cut from the packed data.
   */
  private static final String[] encodedStrings;
  /**
   * Per-index cache filled by decodeChars.
   */
  private static final String[] decodedStrings;

  // Splits the two table parts into chunks; each chunk's length is the character after it.
  static {
    // Capacity for 103 entries, the same size as the cache array.
    String[] strings = new String[103];
    int count = 0;
    String data = "";
    int length = data.length();
    int chunkLength = 2;
    int pos = -1;
    boolean lastPart = false;
    while (length > 0) {
      // Pre-incrementing from -1 skips the length character: the first chunk covers 0 to 2, the
      // character at 2 gives the next length, and the next chunk starts at 3.
      pos++;
      strings[count++] = unmask(data.substring(pos, pos + chunkLength));
      pos += chunkLength;
      if (pos < length) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart)
        break;
      lastPart = true;
      data = "";
      length = data.length();
      chunkLength = 31;
      pos = -1;
    }
    encodedStrings = strings;
    decodedStrings = new String[103];
    java.util.Arrays.fill(decodedStrings, "");
  }

  /**
   * XORs each character with the mask entry for its position modulo 7 and interns the result.
   */
  private static String unmask(String chunk) {
    char[] chars = chunk.toCharArray();
    int i = 0;
    do {
      chars[i] = (char) (chars[i] ^ CHUNK_MASK[i % 7]);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  /**
   * The first call for an index decodes and caches the entry, so only the first seed used for an
   * index takes effect. Call sites that share an index pass the same seed.
   */
  private static String decodeChars(int id, int seed) {
    // 0x209e is 8350, so id 8350 maps to index 0 and 8351 to index 1.
    int index = (id ^ 0x209e) & 0xffff;
    if (decodedStrings[index] == null)
    {
      char[] chars = encodedStrings[index].toCharArray();

      // The low byte of the first character selects a base from STRING_KEY. The even key is the
      // seed's low byte minus the base and the odd key is its second byte minus the base, each
      // wrapped into 0 to 255. Seed 0x1234 with base 60 gives 52 - 60 + 256 = 248 for the even
      // key.
      int base = STRING_KEY[chars[0] & 0xFF];
      int evenKey = (seed & 0xff) - base;
      if (evenKey < 0)
        evenKey += 256;
      int oddKey = ((seed & 0xffff) >>> 8) - base;
      if (oddKey < 0)
        oddKey += 256;
      // even and odd positions use separate keys, each rolled with the decoded character
      for (int i = 0; i < chars.length; i++) {
        // After each character is decoded, its key is rotated right by 3 within 8 bits and XORed
        // with the decoded character. A key of 1 rotates to 32 before that XOR.
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning lets equal entries share one String instance.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }
}
