/*
 * Runs a match-three board. A grid of element codes in gameData is dealt at random, drawn each
 * frame, swapped by key input and scanned for runs of three or more, which are marked for removal
 * and animated by the Elements objects held in ElementV. logicElement drives each tick: it
 * advances those animations, drops the cells above emptied slots with acceleration (a per-cell
 * offset in speedS and velocity in speedV), re-checks landed columns for cascade matches, runs the
 * timed random-delete bonus and detects a board with no possible move. drawElement reads the same
 * arrays to paint barrier cells, elements, the swap animation, the cursor and the effects, so
 * loadRes and setBarrierElementImg must supply the images first. keyPressed only changes selection
 * and swap state, which drawChangImg then turns into a data swap.
 */
package iec.alchemistStone;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Alchemist {
	
	/**
	 * Resting fall velocity. A cell whose speedV equals it is treated as not accelerating, which
	 * logicElement uses to tell a fresh hole from a column already in motion.
	 */
	final int Vparameter = SetValues.Vparameter;
	final int speedA = SetValues.speedA;
	/**
	 * Time factor in the fall step: (speedV + v) * t / t leaves just speedV + v, while
	 * logicNoThree's t / 4 halves it.
	 */
	final int t = 2;
	/**
	 * Per-cell fall velocity, in the same hundredths-of-a-pixel units as speedS.
	 */
	int[][] speedV;
	/**
	 * Vertical draw offset of each cell in hundredths of a pixel, drawn at y + speedS / 100.
	 * Negative means still above its rest row and falling, and 0 is at rest. 3 marks a cell that
	 * just landed and is drawn 2 px low for one frame, and 4 marks a landed cell with an empty
	 * slot still below it. Only offsets 0 to 3 count as settled for matching and input.
	 */
	int[][] speedS;
	/**
	 * Indexed by element type minus one; shared by all instances and rebuilt by
	 * setBarrierElementImg.
	 */
	static Image[] allElementImg;
	static Image selectImg;
	int selectStep = 0;
	Image gridImg;
	Image changImg;
	Image noMoveImg;
	/**
	 * Swap animation length: drawChangImg runs sleepParam + 3 frames and moves body_w / sleepParam
	 * - 3 px per frame, e.g. 7 px for a 30 px cell.
	 */
	static int sleepParam = 3;
	/**
	 * Number of element types; getRandom yields 1 to typeNum. It is static, so every board uses
	 * the value last set by setBarrierElementImg.
	 */
	static byte typeNum = 5;
	static int elementW = SetValues.elementW;
	static int elementH = SetValues.elementH;
	int body_w, body_h;
	int startX, startY;
	int border_w, border_h;// 注意，是宽和高
	int horizontal_n, vertical_n;
	/**
	 * Cell codes: 0 is an empty slot waiting for a fall, and 1 to typeNum is a plain element. 11
	 * to 19 and 21 to 29 are an element of type code % 10 carrying the explosion or lightning
	 * overlay. 80 is a barrier, and 81 to 85 is a barrier that shows a slice of changImg and turns
	 * elements falling through it into type code % 10. A negative code is an element marked for
	 * removal, lowered by 100 each tick until cleared to 0, while -(code % 10) still gives its
	 * type.
	 */
	int[][] gameData;
	/**
	 * Cursor cell as row and column; selectChangI and selectChangJ hold the neighbour being
	 * swapped with it.
	 */
	int selectI = 0, selectJ = 0;
	int selectChangI, selectChangJ;
	/**
	 * isSelected with selectDir 0 means the cursor cell is picked up and waiting for a direction;
	 * a nonzero selectDir is the Set key code of the swap being animated.
	 */
	boolean isSelected = false;
	int selectDir = 0;// 0 表示未选 否则表示方向
	/**
	 * Per column, one plus the row where a falling cell first landed this tick, or 0 for none.
	 * logicElement match-checks from that row upward and then clears the entry.
	 */
	int[] checkRemove;
	/**
	 * Pending removal and effect animations; while it is non-empty the demonstration, transmute
	 * and no-move checks wait.
	 */
	Vector ElementV;// 用来存储消除的范围

	/**
	 * Cascade counter. Each matching swap raises it, and so does each tick in which landed cells
	 * form a new match; it resets to 0 once ElementV drains. It is passed to each Elements, and
	 * while it is above 0 checkThree also collects crossing runs.
	 */
	int batterTimes = 0;

	/**
	 * Start of the random-delete window in milliseconds, 0 when no window is open. It is set by
	 * the first matching swap, or by logicEffect when a barrier cell shows a code other than 80.
	 */
	long randomDeleteStartTime = 0;
	/**
	 * Compared against canDeleteScore inside the window and reset to 0 when the bonus fires or the
	 * window closes.
	 */
	int randomDeleteScore = 0;
	/** 单位：秒 */
	int canDeleteTime = 10;
	/** 800分 */
	int canDeleteScore = 800;
	/**
	 * Upper bound on the cells one random-delete bonus can remove; logicEffect draws 1 to this
	 * many.
	 */
	int deleteNumber = 5;

	/**
	 * Ticks per frame of the three-frame explosion and lightning overlays.
	 */
	int frequencyEffect = 2;

	/**
	 * Defaults that loadRes replaces with the sheet width and one third of its height.
	 */
	int explosionW = 38, explosionH = 36, explosionFrame = 0;
	Image explosionEffectImg;

	int lightningW = 31, lightningH = 31, lightningFrame = 0;
	Image lightningEffectImg;

	/**
	 * Set when findThree finds no move; logicElement then runs only the shuffle drop in
	 * logicNoThree, and drawNoMoreMove shows noMoveImg.
	 */
	boolean noThree = false;
	
	/**
	 * Shared generator created lazily by getRandom. The constructor's initData calls getRandom, so
	 * getActRadomIJ, isChang and logicEffect find it set.
	 */
	static Random random;
	/**
	 * One edge image in four rotations (0, 90, 180, 270 degrees), drawn on the top, right, bottom
	 * and left sides of barrier regions.
	 */
	Image[] mohubianImg;
	/**
	 * Matching swaps since the last transmute. isChang acts once this exceeds canChangTimes, which
	 * is the sixth swap with the default 5.
	 */
	int changTimes = 0;
	int canChangTimes = 5;
	GameInterface gm;
	/**
	 * Pending demonstration cell as a row and column pair, turned into an Elements animation by
	 * drawElement.
	 */
	Vector demo_v;
	int selectOffsetX = 0, selectOffsetY = 0;
	boolean selectO = false;
	/**
	 * Frame counter of the swap animation in drawChangImg.
	 */
	int step = 0;
	/**
	 * True while a swap that made no match is being animated back.
	 */
	boolean isChangBack = false;

	/**
	 * Cell size is the border size divided by the grid dimensions, e.g. border_w 240 over 8
	 * columns gives body_w 30. All per-cell arrays are sized from SetValues before initData deals
	 * the first board.
	 */
	public Alchemist(GameInterface gm, int startX, int startY, int border_w,
			int border_h, int barrier) {

		this.gm = gm;
		this.startX = startX;
		this.startY = startY;
		this.border_w = border_w;
		this.border_h = border_h;
		horizontal_n = SetValues.horizontal_n;
		vertical_n = SetValues.vertical_n;
		body_w = border_w / horizontal_n;
		body_h = border_h / vertical_n;

		gameData = new int[vertical_n][horizontal_n];
		speedV = new int[vertical_n][horizontal_n];
		speedS = new int[vertical_n][horizontal_n];
		checkRemove = new int[horizontal_n];
		ElementV = new Vector();

		initData();
	}

	/**
	 * Loads images in two stages selected by num; any other value loads nothing. Stage 1 covers
	 * the grid, cursor and effect sheets, and stage 2 the transmute, no-move and barrier-edge
	 * images.
	 */
	void loadRes(int num) {
		switch (num) {
		case 1:
			gridImg = Func.crtImg("/grid.png");
			selectImg = Func.crtImg("/select.png");

			explosionEffectImg = Func.crtImg("/explosion.png");
			// Effect sheets hold three frames stacked vertically, so each frame is one third of
			// the height.
			explosionW = explosionEffectImg.getWidth();
			explosionH = explosionEffectImg.getHeight() / 3;

			lightningEffectImg = Func.crtImg("/lightning.png");
			lightningW = lightningEffectImg.getWidth();
			lightningH = lightningEffectImg.getHeight() / 3;

			break;
		case 2:
			changImg = Func.crtImg("/magic.png");
			noMoveImg = Func.crtImg("/refresh.png");

			Elements.loadElementEffectImg(5, null);
			Effect.loadImage();
			mohubianImg = new Image[4];
			mohubianImg[0] = Func.crtImg("/mohubian.png");
			// The rotated copies let drawElement use one edge picture for all four sides.
			mohubianImg[1] = Image.createImage(mohubianImg[0], 0, 0, mohubianImg[0]
					.getWidth(), mohubianImg[0].getHeight(), Sprite.TRANS_ROT90);
			mohubianImg[2] = Image.createImage(mohubianImg[0], 0, 0, mohubianImg[0]
					.getWidth(), mohubianImg[0].getHeight(), Sprite.TRANS_ROT180);
			mohubianImg[3] = Image.createImage(mohubianImg[0], 0, 0, mohubianImg[0]
					.getWidth(), mohubianImg[0].getHeight(),
					Sprite.TRANS_ROT270);

			break;
		default:
			break;
		}
	}

	/**
	 * Drops the images loaded by loadRes; loadRes has to run again before the board is drawn.
	 */
	void setNullRes() {
		gridImg = null;
		selectImg = null;

		explosionEffectImg = null;
		lightningEffectImg = null;
		changImg = null;
		noMoveImg = null;
		mohubianImg = null;
	}

	/**
	 * Clears the transmute count and pending animations, then deals a fresh board.
	 */
	void reStart() {
		changTimes = 0;
		ElementV.removeAllElements();
		initData();
	}

	/**
	 * Deals a random board and sets every cell to fall in from above the visible area. speedS
	 * starts at -(border_h + startY) * 100, one board height plus the top margin. Each value is
	 * bumped when it would complete a run of three with the two cells to its left or above,
	 * wrapping past typeNum to 1. The board is also printed to standard output row by row.
	 */
	void initData() {
		selectI = 0;
		selectJ = 0;
		for (int i = 0; i < gameData.length; i++) {
			System.out.print("{");
			for (int j = 0; j < gameData[i].length; j++) {
				if (i == 0) {
					checkRemove[j] = 0;
				}

				speedS[i][j] = -(border_h + startY) * 100;
				speedV[i][j] = Vparameter;

				gameData[i][j] = getRandom();
				// With typeNum 5 and both left neighbours 5, a drawn 5 becomes 6 and wraps to 1.
				if (j > 1) {
					if (gameData[i][j] == gameData[i][j - 1]
							&& gameData[i][j] == gameData[i][j - 2])
						gameData[i][j]++;
					if (gameData[i][j] > typeNum) {
						gameData[i][j] = 1;
					}
				}
				// A vertical bump can land on the two left cells' value, so it is bumped again.
				// After wrapping to 1, a row ending in 1, 1 forces 2 instead.
				if (i > 1) {
					if (gameData[i][j] == gameData[i - 1][j]
							&& gameData[i][j] == gameData[i - 2][j]) {
						gameData[i][j]++;
						// 为可能出现横向和纵向同时消除-1。
						if (j > 1 && gameData[i][j] == gameData[i][j - 1]
								&& gameData[i][j] == gameData[i][j - 2]) {
							gameData[i][j]++;
						}
					}
					if (gameData[i][j] > typeNum) {
						gameData[i][j] = 1;
						// 为可能出现横向和纵向同时消除-1。
						if (j > 1 && gameData[i][j - 1] == 1
								&& gameData[i][j - 2] == 1) {
							gameData[i][j] = 2;
						}
					}
				}
				System.out.print(gameData[i][j] + ", ");
			}
			System.out.print("},");
			System.out.println();
		}
	}

	/**
	 * Applies barrier triples (row, column, code), e.g. {2, 3, 80} puts a plain barrier at row 2,
	 * column 3. Offset 0 puts each barrier at rest at once, so it does not fall in with the board.
	 */
	void setBarrier(int[] barrier) {
		int length = barrier.length / 3;
		for (int i = 0; i < length; i++) {
			gameData[barrier[i * 3]][barrier[i * 3 + 1]] = barrier[i * 3 + 2];
			speedS[barrier[i * 3]][barrier[i * 3 + 1]] = 0;
			speedV[barrier[i * 3]][barrier[i * 3 + 1]] = Vparameter;
		}

	}

	/**
	 * Sets the level's element types from 1-based picture numbers in elements.png, a sheet five
	 * pictures wide. Picture 7 is cut from column (7 - 1) % 5 = 1, row (7 - 1) / 5 = 1. The count
	 * also becomes typeNum, so getRandom only deals the chosen pictures.
	 */
	void setBarrierElementImg(int[] imgNo) {
		typeNum = (byte) imgNo.length;
		System.out.println("总共有多少咯种类:" + typeNum);
		allElementImg = new Image[typeNum];
		Image element = Func.crtImg("/elements.png");
		for (int i = 0; i < allElementImg.length; i++) {
			int x = (imgNo[i] - 1) % 5;
			int y = (imgNo[i] - 1) / 5;
			allElementImg[i] = Image.createImage(element, x * elementW, y
					* elementH, elementW, elementH, Sprite.TRANS_NONE);
		}
		element = null;

	}

	private int getRandom() {
		if (random == null)
			random = new Random();
		return random.nextInt(typeNum) + 1;
	}

	/**
	 * Picks a random cell holding the value demonstrate. total is 5 to 14, and row-major passes
	 * over the board, repeated as needed, count matching cells until the count reaches total; that
	 * cell is returned. With 3 matching cells and total 5, the second match of the second pass is
	 * returned.
	 */
	private int[] getActRadomIJ(int demonstrate) {
		int n = 0;
		int total = random.nextInt(10) + 5;
		while (true) {
			if (n > total)
				break;
			for (int i = 0; i < gameData.length; i++) {
				for (int j = 0; j < gameData[i].length; j++) {
					if (gameData[i][j] == demonstrate) {
						n++;
						if (n >= total)
							return new int[] { i, j };
					}
				}
			}
		}
		return null;
	}

	/**
	 * Paints one frame in three passes: barrier cells with their edges and transmute picture, then
	 * the elements with the cursor and swap animation, then every pending Elements effect and the
	 * no-move notice. Between the passes it may start a demonstration animation.
	 */
	void drawElement(Graphics g) {
		for (int i = 0; i < gameData.length; i++) {
			for (int j = 0; j < gameData[i].length; j++) {
		        if (gameData[i][j] >= 80 && gameData[i][j] < 90) {
					g.drawImage(gridImg, startX + body_w * j, startY + body_h
							* i, 0);
					
					// An edge is drawn only where the neighbour is not a barrier or the board
					// ends, so adjacent barriers merge into one region.
					if (i == 0 || gameData[i - 1][j] < 80 || gameData[i - 1][j] >= 90) {
						g.drawImage(mohubianImg[0], startX + body_w * j, startY
								+ body_h * i, 0);
					}
					if (j == gameData[i].length - 1 || gameData[i][j + 1] < 80 || gameData[i][j + 1] >= 90) {
						g.drawImage(mohubianImg[1], startX + body_w * j + body_w,
								startY + body_h * i, Graphics.TOP
										| Graphics.RIGHT);
					}
					if (i == gameData.length - 1 || gameData[i + 1][j] < 80 || gameData[i + 1][j] >= 90) {
						g.drawImage(mohubianImg[2], startX + body_w * j, startY
								+ body_h * i + body_h, Graphics.BOTTOM
								| Graphics.LEFT);
					}
					if (j == 0|| gameData[i][j - 1] < 80 || gameData[i][j - 1] >= 90) {
						g.drawImage(mohubianImg[3], startX + body_w * j, startY
								+ body_h * i, 0);
					}
					// Codes 81 to 85 show their body_w-wide slice of changImg: the image is
					// shifted left by (code % 10 - 1) cells and clipped to this cell, so 83 shows
					// the third slice. Every other code here is reset to 80.
					switch (gameData[i][j] % 10) {
					case 1:
						g.setClip(startX + body_w * j, startY + body_h * i,
								body_w, body_h);
						g.drawImage(changImg, startX + body_w * j, startY
								+ body_h * i, 0);
						break;
					case 2:
						g.setClip(startX + body_w * j, startY + body_h * i,
								body_w, body_h);
						g.drawImage(changImg, startX + body_w * (j - 1), startY
								+ body_h * i, 0);
						break;
					case 3:
						g.setClip(startX + body_w * j, startY + body_h * i,
								body_w, body_h);
						g.drawImage(changImg, startX + body_w * (j - 2), startY
								+ body_h * i, 0);
						break;
					case 4:
						g.setClip(startX + body_w * j, startY + body_h * i,
								body_w, body_h);
						g.drawImage(changImg, startX + body_w * (j - 3), startY
								+ body_h * i, 0);
						break;
					case 5:
						g.setClip(startX + body_w * j, startY + body_h * i,
								body_w, body_h);
						g.drawImage(changImg, startX + body_w * (j - 4), startY
								+ body_h * i, 0);
						break;
					default:
						gameData[i][j] = 80;
						break;
					}
					MainCanvas.setClipFullScreen(g);
				}
			}
		}

		// A demonstration starts only when no effect is running and none is queued. Level 1 uses
		// the step number as the element type. Level 7 swaps each odd and even pair of steps
		// before indexing barrierSet[5], so steps 1 to 5 read indexes 1, 0, 3, 2, 5.
		if (GameMID.sc.gameface.gameState == GameMID.sc.gameface.canStart) {
			if (ElementV.size() == 0 && GameMID.sc.gameface.demonstrate > 0
					&& GameMID.sc.gameface.demonstrate <= 5 && demo_v == null) {
				if (GameMID.sc.gameface.level == 1) {
					int[] ij = getActRadomIJ(GameMID.sc.gameface.demonstrate);
					demo_v = new Vector();
					demo_v.addElement(new Integer(ij[0]));
					demo_v.addElement(new Integer(ij[1]));
				} else if (GameMID.sc.gameface.level == 7) {
					int index = (GameMID.sc.gameface.demonstrate - 1) / 2;
					int indey = (GameMID.sc.gameface.demonstrate - 1) % 2;
					if (indey == 0) {
						index = index * 2 + 1;
					} else {
						index = index * 2;
					}
					if (index < MainCanvas.menu.bm.barrierSet[5].length) {
						int[] ij = getActRadomIJ(MainCanvas.menu.bm.barrierSet[5][index]);
						demo_v = new Vector();
						demo_v.addElement(new Integer(ij[0]));
						demo_v.addElement(new Integer(ij[1]));
					}
				}
			}
		}

		// Once the board is idle, the queued demonstration cell becomes an Elements animation, and
		// demonstrate advances so a later draw picks the next step.
		if (GameMID.sc.gameface.demonstrate != 0 && demo_v != null
				&& ElementV.size() == 0) {
			Elements e = new Elements(demo_v, 0);
			ElementV.addElement(e);
			demo_v = null;
			GameMID.sc.gameface.demonstrate++;
		}

		for (int i = 0; i < gameData.length; i++) {
			for (int j = 0; j < gameData[i].length; j++) {

				// During a swap, the selected cell's turn draws both moving cells through
				// drawChangImg, so the partner's own turn is skipped to avoid drawing it twice.
				if (isSelected && selectDir != 0) {
					if (selectI == i && selectJ == j) {
						drawChangImg(g, startX + body_w * j, startY + body_h
								* i);
					} else {
						if (selectChangI == i && selectChangJ == j) {
							// 交换中的另一块由 drawChangImg 绘制
						} else {
							drawElementImg(g, startX + body_w * j, startY
									+ body_h * i, i, j);
						}
					}
				} else {

					if (selectI == i && selectJ == j) {
						if (isSelected) {
							// A picked-up cell and its cursor are drawn 2 px left and 3 px up.
							drawSelect(g, startX + body_w * j - 2, startY
									+ body_h * i - 3, body_w, body_h, true);
							drawElementImg(g, startX + body_w * j - 2, startY
									+ body_h * i - 3, i, j);
						} else {
							drawSelect(g, startX + body_w * j, startY + body_h
									* i, body_w, body_h, false);
							drawElementImg(g, startX + body_w * j, startY
									+ body_h * i, i, j);
						}
					} else {
						drawElementImg(g, startX + body_w * j, startY + body_h
								* i, i, j);
					}

				}
			}
		}

		// Effects can reach past the board, so they are drawn with the full-screen clip.
		g.setClip(0, 0, Set.width, Set.height);
		for (int i = 0; i < ElementV.size(); i++) {
			((Elements) ElementV.elementAt(i)).draw(g);
		}
		
		drawNoMoreMove(g);
	}

	private void drawSelect(Graphics g, int x, int y, int w, int h,
			boolean stop) {
		// Centres the cursor image on the cell; shift binds looser than minus, so a 36 px image
		// over a 30 px cell starts (36 - 30) >> 1 = 3 px left.
		x = x - (selectImg.getWidth() - w >> 1);
		y = y - (selectImg.getHeight() - h >> 1);
		g.drawImage(selectImg, x, y, 0);
		MainCanvas.setClipFullScreen(g);
	}

	private void drawElementImg(Graphics g, int x, int y, int i, int j) {

		// A cell at offset 3 has just landed. It is drawn 2 px low for this one frame and put to
		// rest, so drawing completes the landing. Zero and negative codes draw nothing.
		if (speedS[i][j] == 3 && gameData[i][j] > 0) {
			drawImage(g, gameData[i][j], x, y + 2);
			speedS[i][j] = 0;
			return;
		}
		if (gameData[i][j] >= 0 && gameData[i][j] != 0)
			drawImage(g, gameData[i][j], x, y + speedS[i][j] / 100);
	}

	/**
	 * Draws a cell code at the cell's top-left x, y, centring the element picture in the cell.
	 * Codes 11 to 19 and 21 to 29 draw the base type and then one explosion or lightning frame,
	 * chosen by frame / frequencyEffect (0 to 2) and cut out by clipping and shifting the sheet
	 * up. Barrier codes draw nothing here, and plain codes use code % 10.
	 */
	public void drawImage(Graphics g, int dataIndex, int x, int y) {
		if (dataIndex < 0)
			return;
		if (dataIndex > 10 && dataIndex < 20) {
			x += body_w - elementW >> 1;
			y += body_h - elementH >> 1;
			dataIndex -= 10;
			g.drawImage(allElementImg[dataIndex - 1], x, y, 0);

			x += body_w - explosionW >> 1;
			y += body_h - explosionH >> 1;
			g.setClip(x, y, explosionW, explosionH);
			g.drawImage(explosionEffectImg, x, y - ((explosionFrame / frequencyEffect)
					* explosionH), 0);

		} else if (dataIndex > 20 && dataIndex < 30) {
			x += body_w - elementW >> 1;
			y += body_h - elementH >> 1;
			dataIndex -= 20;

			g.drawImage(allElementImg[dataIndex - 1], x, y, 0);

			x += body_w - lightningW >> 1;
			y += body_h - lightningH >> 1;
			g.setClip(x, y, lightningW, lightningH);
			g.drawImage(lightningEffectImg, x, y - ((lightningFrame / frequencyEffect)
					* lightningH), 0);

		} else if (dataIndex >= 80 && dataIndex < 90) {

			
		} else {
			x += body_w - elementW >> 1;
			y += body_h - elementH >> 1;
			dataIndex = dataIndex % 10;
			if (allElementImg != null && allElementImg[dataIndex - 1] != null)
				g.drawImage(allElementImg[dataIndex - 1], x, y, 0);
		}
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * Animates a swap, with the two cells moving sleep px toward each other per step. After
	 * sleepParam + 3 frames the data is swapped and both cells are checked; | rather than || runs
	 * both checks, so runs through both cells get marked. A match ends the swap, counts a combo
	 * and a transmute step, and opens the random-delete window. Otherwise the first pass sets
	 * isChangBack and keeps selectDir, so the next frames animate the already swapped data back
	 * and swap it again, restoring the board.
	 */
	private void drawChangImg(Graphics g, int x, int y) {
		int sleep = (body_w / sleepParam) - 3;
		switch (selectDir) {
		case Set.KEY_UP:
			drawElementImg(g, x, y - body_h + sleep * step, selectChangI,
					selectChangJ);
			drawElementImg(g, x, y - sleep * step, selectI, selectJ);
			break;
		case Set.KEY_DOWN:
			drawElementImg(g, x, y + body_h - sleep * step, selectChangI,
					selectChangJ);
			drawElementImg(g, x, y + sleep * step, selectI, selectJ);
			break;
		case Set.KEY_LEFT:
			drawElementImg(g, x - body_w + sleep * step, y, selectChangI,
					selectChangJ);
			drawElementImg(g, x - sleep * step, y, selectI, selectJ);
			break;
		case Set.KEY_RIGHT:
			drawElementImg(g, x + body_w - sleep * step, y, selectChangI,
					selectChangJ);
			drawElementImg(g, x + sleep * step, y, selectI, selectJ);
			break;
		}
		step++;
		if (step > sleepParam + 2) {
			step = 0;
			changeData(selectI, selectJ, selectChangI, selectChangJ);
			if (checkThree(selectI, selectJ)
					| checkThree(selectChangI, selectChangJ)) {
				isSelected = false;
				selectDir = 0;
				batterTimes++;
				if (randomDeleteStartTime == 0) {
					randomDeleteStartTime = System.currentTimeMillis();
				}
				changTimes++;
			} else {
				if (isChangBack) {
					isSelected = false;
					selectDir = 0;
					isChangBack = false;
				} else {
					isChangBack = true;
				}
			}
		}
	}

	/**
	 * Exchanges two cell codes without touching their offsets or velocities.
	 */
	public void changeData(int row1, int col1, int row2, int col2) {
		int temp = gameData[row1][col1];
		gameData[row1][col1] = gameData[row2][col2];
		gameData[row2][col2] = temp;
	}

	/**
	 * Marks every run of three or more through (i, j). matchVertical and matchHorizontal give the
	 * run length each way, comparing types via getChangGameData and counting only settled cells,
	 * so up + down > 1 means a column run of at least three. Marked cells are negated and their
	 * (row, column) pairs collected, with (i, j) put first. One Elements animation is queued for
	 * the whole set, and false is returned only when neither run reaches three.
	 */
	private boolean checkThree(int i, int j) {
		int up = matchVertical(i, j, 0, -1);
		int down = matchVertical(i, j, 0, 1);
		int left = matchHorizontal(i, j, 0, -1);
		int right = matchHorizontal(i, j, 0, 1);

		Vector vector = new Vector();

		if (up + down > 1) {
			{
				for (int k = 0; k < up; k++) {
					if (gameData[i - (k + 1)][j] > 0) {
						gameData[i - (k + 1)][j] = -1 * gameData[i - (k + 1)][j];
						vector.addElement(new Integer(i - (k + 1)));
						vector.addElement(new Integer(j));
					}
				}
			}
			{
				for (int k = 0; k < down; k++) {
					if (gameData[i + (k + 1)][j] > 0) {
						gameData[i + (k + 1)][j] = -1 * gameData[i + (k + 1)][j];
						vector.addElement(new Integer(i + (k + 1)));
						vector.addElement(new Integer(j));
					}
				}
			}
		}

		if (left + right > 1) {
			{
				for (int k = 0; k < left; k++) {
					if (gameData[i][j - (k + 1)] > 0) {
						gameData[i][j - (k + 1)] = -1 * gameData[i][j
								- (k + 1)];
						vector.addElement(new Integer(i));
						vector.addElement(new Integer(j - (k + 1)));
					}
				}
			}

			{
				for (int k = 0; k < right; k++) {
					if (gameData[i][j + (k + 1)] > 0) {
						gameData[i][j + (k + 1)] = -1 * gameData[i][j
								+ (k + 1)];
						vector.addElement(new Integer(i));
						vector.addElement(new Integer(j + (k + 1)));
					}
				}
			}
		}

		if ((up + down <= 1) && (left + right <= 1))
			return false;

		if (gameData[i][j] > 0) {
			gameData[i][j] = -1 * gameData[i][j];
			vector.insertElementAt(new Integer(j), 0);
			vector.insertElementAt(new Integer(i), 0);

			// Pairs from index 2 on are the neighbours. One in the same row lay on the horizontal
			// run, so its column is checked (h_or_v true), and vice versa. size is read once, so
			// cells added by checkTwoBatter are left to its own recursion.
			if (batterTimes > 0) {
				int size = vector.size();
				for (int k = 1; k < size / 2; k++) {
					int ii = ((Integer) vector.elementAt(k * 2)).intValue();
					int jj = ((Integer) vector.elementAt(k * 2 + 1)).intValue();
					vector = checkTwoBatter(vector, ii, jj, ii == i);
				}
			}
		}

		if (vector.size() > 0)
			ElementV.addElement(new Elements(vector, batterTimes));
		return true;
	}

	/**
	 * Extends a combo from (i, j) across its run: vertically when h_or_v is true, otherwise
	 * horizontally. New cells are negated and appended after the first length entries, then each
	 * is checked the other way round, since a cell from a vertical run has ii != i. Only positive
	 * cells are added and each is negated at once, so the recursion ends. The same vector is
	 * returned.
	 */
	private Vector checkTwoBatter(Vector vector, int i, int j, boolean h_or_v) {
		int up = 0;
		int down = 0;
		int left = 0;
		int right = 0;
		int length = vector.size();

		if (h_or_v) {
			up = matchVertical(i, j, 0, -1);
			down = matchVertical(i, j, 0, 1);
		} else { // 横的时候 left right
			left = matchHorizontal(i, j, 0, -1);
			right = matchHorizontal(i, j, 0, 1);
		}
		if (h_or_v && up + down > 1) {
			{
				for (int k = 0; k < up; k++) {
					if (gameData[i - (k + 1)][j] > 0) {
						gameData[i - (k + 1)][j] = -1 * gameData[i - (k + 1)][j];
						vector.addElement(new Integer(i - (k + 1)));
						vector.addElement(new Integer(j));
					}
				}
			}

			{
				for (int k = 0; k < down; k++) {
					if (gameData[i + (k + 1)][j] > 0) {
						gameData[i + (k + 1)][j] = -1 * gameData[i + (k + 1)][j];
						vector.addElement(new Integer(i + (k + 1)));
						vector.addElement(new Integer(j));
					}
				}
			}
		}

		if (!h_or_v && left + right > 1) {
			{
				for (int k = 0; k < left; k++) {
					if (gameData[i][j - (k + 1)] > 0) {
						gameData[i][j - (k + 1)] = -1 * gameData[i][j
								- (k + 1)];
						vector.addElement(new Integer(i));
						vector.addElement(new Integer(j - (k + 1)));
					}
				}
			}

			{
				for (int k = 0; k < right; k++) {
					if (gameData[i][j + (k + 1)] > 0) {
						gameData[i][j + (k + 1)] = -1 * gameData[i][j
								+ (k + 1)];
						vector.addElement(new Integer(i));
						vector.addElement(new Integer(j + (k + 1)));
					}
				}
			}
		}

		int size = vector.size() - length;
		if (size > 0) {
			for (int k = 0; k < size / 2; k++) {
				int ii = ((Integer) vector.elementAt(length + k * 2))
						.intValue();
				int jj = ((Integer) vector.elementAt(length + k * 2 + 1))
						.intValue();
				vector = checkTwoBatter(vector, ii, jj, ii == i);
			}
			return vector;
		} else
			return vector;
	}

	/**
	 * Counts consecutive cells from (i, j) in direction dir (-1 up, 1 down) that share its type
	 * and have a settled offset (0 to 3); num is the count so far. With a 4 at row 2, 4s at rows 3
	 * and 4 and a 2 at row 5, matchVertical(2, j, 0, 1) returns 2.
	 */
	private int matchVertical(int i, int j, int num, int dir) {

		// up = -1 down = 1
		int k = i + (num + 1) * dir;
		if (k >= 0 && k < gameData.length && speedS[k][j] >= 0
				&& speedS[k][j] <= 3) {
			if (getChangGameData(gameData[i][j]) == getChangGameData(gameData[k][j])) {
				num++;
				return matchVertical(i, j, num, dir);
			}
		}
		return num;
	}

	/**
	 * Same count along the row, dir -1 left and 1 right.
	 */
	private int matchHorizontal(int i, int j, int num, int dir) {

		// left = -1 right = 1
		int k = j + (num + 1) * dir;
		if (k >= 0 
				&& k < gameData[i].length) {
			if  (speedS[i][k] >= 0
					&& speedS[i][k] <= 3) {
				if (getChangGameData(gameData[i][j]) == getChangGameData(gameData[i][k])) {
					num++;
					return matchHorizontal(i, j, num, dir);
				}
			}
		}
		return num;
	}

	/**
	 * Maps a code to its matchable type. A marked -3 or -103 gives 3, since -103 % 10 is -3 in
	 * Java, and 13 and 23 also give 3, so dying and effect-carrying cells match plain ones.
	 * Barrier codes and 91 to 99 are returned as they are and never equal a plain type.
	 */
	public int getChangGameData(int data) {
		if (data < 0) {
			return -(data % 10);
		} else {
			if (data > 10 && data < 80) {
				return data % 10;
			} else if (data >= 80 && data < 90){
				return data;
			} else if (data > 90 && data < 100){
				return data;
			}
		}
		return data;
	}
	
	
	/**
	 * Marks the in-board 3 by 3 block centred on (i, j) for removal, queuing one explosion
	 * animation per cell. Empty, already marked and barrier cells are skipped.
	 */
	public void explosionEffect(int i, int j)
	{
		for (int k = 0; k < 3; k++) {
			for (int p = 0; p < 3; p++) {
				if (i + k - 1 >= 0 && i + k - 1 < vertical_n && j + p - 1 >= 0 && j + p - 1 < horizontal_n
						&& gameData[i + k - 1][j + p - 1] > 0
						&& (gameData[i + k - 1][j + p - 1] < 80 || gameData[i + k - 1][j + p - 1] >= 90)) {
					gameData[i + k - 1][j + p - 1] = -gameData[i + k - 1][j + p - 1];
					ElementV.addElement(new Elements(i + k - 1, j + p - 1,
							batterTimes, Effect.EXPLOSION_EFFECT_TYPE));
				}
			}
		}
	}
	
	/**
	 * Marks column j and then row i. The first loop negates (i, j), so the positive check keeps it
	 * from being queued twice.
	 */
	public void lightningEffect(int i, int j)
	{
		for (int k = 0; k < gameData.length; k++) {
			if (gameData[k][j] > 0 && (gameData[k][j] < 80 || gameData[k][j] >= 90)) {
				gameData[k][j] = -gameData[k][j];
				ElementV.addElement(new Elements(k, j, batterTimes,
						Effect.LIGHTNING_EFFECT_TYPE));
			}
		}

		for (int k = 0; k < gameData[i].length; k++) {
			if (gameData[i][k] > 0 && (gameData[i][k] < 80 || gameData[i][k] >= 90)) {
				gameData[i][k] = -gameData[i][k];
				ElementV.addElement(new Elements(i, k, batterTimes,
						Effect.LIGHTNING_EFFECT_TYPE));
			}
		}
	}

	/**
	 * On every sixth matching swap with the default limit, turns one random barrier cell listed in
	 * barrierSet[1] into a transmuting code. That code is 80 plus a value from barrierSet[3] in
	 * MODE_1, otherwise from the first half of barrierSet[4]. Nothing happens unless the level
	 * enables it, or while effects are running.
	 */
	public void isChang() {

		if(!GameMID.sc.gameface.isChang || ElementV.size() != 0)
		{
			return;
		}
		
		if (changTimes > canChangTimes) {
			if (gm.bm.barrierSet[1].length == 0)
				return;
			int n = random.nextInt(gm.bm.barrierSet[1].length / 3);
			if (gm.bm.barrierSet[0][0] == BarrierMenu.MODE_1) {
				int m = random.nextInt(gm.bm.barrierSet[3].length);
				gameData[gm.bm.barrierSet[1][n * 3]][gm.bm.barrierSet[1][n * 3 + 1]] = 80
						+ gm.bm.barrierSet[3][m];
			} else {
				int m = random.nextInt(gm.bm.barrierSet[4].length / 2);
				gameData[gm.bm.barrierSet[1][n * 3]][gm.bm.barrierSet[1][n * 3 + 1]] = 80
						+ gm.bm.barrierSet[4][m];
			}
			changTimes = 0;
		}
	}

	/**
	 * Puts every barrier cell listed in barrierSet[1] back to plain 80, ending its transmutation.
	 */
	public void cleanIschang() {
		if (GameMID.sc.gameface.isChang) {
			int length = gm.bm.barrierSet[1].length / 3;
			for (int i = 0; i < length; i++) {
				gameData[gm.bm.barrierSet[1][i * 3]][gm.bm.barrierSet[1][i * 3 + 1]] = 80;
			}
		}
	}

	/**
	 * Random-delete bonus. With no window open, a transmuting barrier cell opens one. Inside
	 * canDeleteTime seconds, once randomDeleteScore reaches canDeleteScore, 1 to deleteNumber
	 * cells at indexes from Alchemist2.randomNforSum are removed if they hold a plain type; then
	 * the score resets and transmuting cells revert. Seconds use integer division, so 10999 ms
	 * still counts as 10, and an older window closes with the score reset.
	 */
	void logicEffect() {

		if (randomDeleteStartTime == 0) {
			for (int i = 0; i < gm.bm.barrierSet[1].length / 3; i++) {
				if (gameData[gm.bm.barrierSet[1][i * 3]][gm.bm.barrierSet[1][i * 3 + 1]] != 80) {
					randomDeleteStartTime = System.currentTimeMillis();
				}
			}
			return;
		}

		if ((System.currentTimeMillis() - randomDeleteStartTime) / 1000 <= canDeleteTime
				&& randomDeleteScore >= canDeleteScore) {
			int n = random.nextInt(deleteNumber) + 1;
			int[] di = Alchemist2.randomNforSum(n, vertical_n);
			int[] dj = Alchemist2.randomNforSum(n, horizontal_n);
			for (int i = 0; i < dj.length; i++) {
				if (gameData[di[i]][dj[i]] > 0
						&& gameData[di[i]][dj[i]] < typeNum + 1) {
					gameData[di[i]][dj[i]] = -gameData[di[i]][dj[i]];
					ElementV.addElement(new Elements(di[i], dj[i], batterTimes,
							Effect.RANDOMDELETE_EFFECT_TYPE));
				}
			}
			randomDeleteScore = 0;
			cleanIschang();
		} else {
			if ((System.currentTimeMillis() - randomDeleteStartTime) / 1000 > canDeleteTime) {
				randomDeleteStartTime = 0;
				randomDeleteScore = 0;
			}
		}
	}

	/**
	 * Per-tick step, whose order matters. Animations advance first so marked cells count down.
	 * Falling is then resolved bottom-up per column, so each cell sees the cell below already
	 * updated this tick. After that, landed columns are match-checked, then the bonus and no-move
	 * checks run.
	 */
	void logicElement() {
		isChang();
		if (noThree) {
			logicNoThree();
			return;
		}
		explosionFrame++;
		lightningFrame++;
		
		// The two frame counters wrap together after 3 * frequencyEffect ticks, giving overlay
		// frames 0, 1 and 2.
		if (explosionFrame >= 3 * frequencyEffect) {
			explosionFrame = 0;
			lightningFrame = 0;
		}

		// i-- after a removal keeps the next animation from being skipped.
		for (int i = 0; i < ElementV.size(); i++) {
			if (((Elements) ElementV.elementAt(i)).logic()) {
				ElementV.removeElementAt(i--);
			}
		}

		int k;
		for (int i = gameData.length - 1; i >= 0; i--) {
			for (int j = 0; j < gameData[i].length; j++) {

				// 如果是在空方块上面
				if (gameData[i][j] == 0 && speedS[i][j] >= 0
						&& speedV[i][j] == Vparameter) {
					if ((i != gameData.length - 1 && speedS[i + 1][j] == 0)
							|| i == gameData.length - 1) {
						int num;
						for (k = i; k >= 0; k -= num, k--) {
							num = getNullNo(k - 1, j, 0);
							if (k == num) {
								gameData[k][j] = getRandom();
								speedS[k][j] = speedS[k][j]
										- (num + 1)
										* body_h * 100;
							} else {
								gameData[k][j] = gameData[k - 1 - num][j];
								speedS[k][j] = speedS[k - 1 - num][j]
										- (num + 1)
										* body_h * 100;
							}
							speedV[k][j] = speedV[i][j];
						}
					}
				} else {
					// A hole in a column already falling gets the same shift plus one acceleration
					// step: v = speedV + 2 * speedA, and the displacement is speedV + v.
					if (gameData[i][j] == 0 && speedS[i][j] >= 0
							&& speedV[i][j] != Vparameter) {
						if ((i != gameData.length - 1
								&& speedS[i + 1][j] == 0 && speedV[i + 1][j] == Vparameter)
								|| i == gameData.length - 1) {
							int v;
							int s;
							int num;
							for (k = i; k >= 0; k -= num, k--) {
								num = getNullNo(k - 1, j, 0);
								if (k == num) {
									gameData[k][j] = getRandom();
									v = speedV[k][j] + speedA * 2;
									s = (speedV[k][j] + v) * t / t;
									// pr and ar are the rows covered before and after the move,
									// and a transmuting barrier between them turns the element
									// into its type. With k 5, body_h 30 and offset -4500, pr = 5
									// + (-45 - 30 + 1) / 30 = 5 - 2 = 3.
									int pr = k + (speedS[k][j] / 100 - body_h + 1)/ body_h;
									speedS[k][j] = speedS[k][j] + s
											- (num + 1)
											* body_h * 100;
									
									int ar = k + (speedS[k][j] / 100 - body_h + 1)/ body_h;
									for(int o = ar; o < gameData.length && o >= pr && o >= 0; o--)
									{
										if(gameData[o][j] > 80 && gameData[o][j] < 90)
										{
											gameData[k][j] = gameData[o][j] % 10;
											break;
										}
									}
									
								} else {
									gameData[k][j] = gameData[k - 1 - num][j];
									v = speedV[k - 1 - num][j] + speedA * 2;
									s = (speedV[k - 1 - num][j] + v) * t / t;
									
									int pr = k + (speedS[k][j] / 100 - body_h + 1)/ body_h;
									
									speedS[k][j] = speedS[k - 1 - num][j] + s
											- (num + 1)
											* body_h * 100;
									
									int ar = k + (speedS[k][j] / 100 - body_h + 1)/ body_h;
									for(int o = ar; o < gameData.length && o >= pr && o >= 0; o--)
									{
										if(gameData[o][j] > 80 && gameData[o][j] < 90)
										{
											gameData[k][j] = gameData[o][j] % 10;
											break;
										}
									}
								}
								// Once the offset reaches 0, a cell with a hole still below waits
								// at 4 and cannot match. Otherwise it lands at 3 with resting
								// velocity, and its column is queued in checkRemove.
								if (speedS[k][j] >= 0) {
									if ((k != gameData.length - 1
											&& isHaveZero(k, j)) || gameData[k][j] == 0) {
										if (speedS[k][j] >= 0
												&& speedS[k][j] <= 3)
											speedS[k][j] = 4;
									} else {
										speedS[k][j] = 3;
										v = Vparameter;
										if (checkRemove[j] == 0) {
											checkRemove[j] = k + 1;
										}
									}
								}
								speedV[k][j] = v;
							}
						}
					} else {
						// 在空格上面的物体向下移动
						if (speedS[i][j] < 0) {
							if ((i != gameData.length - 1
									&& speedS[i + 1][j] == 0 && (i == 0
									|| speedS[i - 1][j] < 0
									|| (gameData[i - 1][j] >= 80 && gameData[i - 1][j] < 90)))
									|| i == gameData.length - 1) {
								
								boolean isContinue = true;
								if(i != gameData.length - 1 && gameData[i + 1][j] >= 80 && gameData[i + 1][j] < 90)
								{
									for(int l = i + 1; l < gameData.length; l++){
										if(speedS[l][j] < 0)
										{
											isContinue = false;
											break;
										}
									}
								}
								
								if(isContinue)
								{
									for (k = i; k >= 0; k--) {
										if (speedS[k][j] < 0) {
											int num = getNullNo(k - 1, j, 0);
											int v = speedV[k][j] + speedA * 2;
											
											int s = (speedV[k][j] + v) * t / t;
											int pr = k + (speedS[k][j] / 100 - body_h + 1)/ body_h;
												speedS[k][j] = speedS[k][j]
														+ s;
											int ar = k + (speedS[k][j] / 100 - body_h + 1)/ body_h;
											for(int o = ar; o < gameData.length && o >= pr && o >= 0; o--)
											{
												if(gameData[o][j] > 80 && gameData[o][j] < 90)
												{
													gameData[k][j] = gameData[o][j] % 10;
													break;
												}
											}
											
											if (speedS[k][j] >= 0) {
												if ((k != gameData.length - 1
														&& isHaveZero(k, j)) || gameData[k][j] == 0) {
													if (speedS[k][j] >= 0
															&& speedS[k][j] <= 3)
														speedS[k][j] = 4;
												} else {
													speedS[k][j] = 3;
													v = Vparameter;
													if (checkRemove[j] == 0) {
														checkRemove[j] = k + 1;
													}
												}
											}
											speedV[k][j] = v;
											k -= num;
										}
									}
								}
							}
						}

					}
				}
				// Marked cells count down by 100 per tick and clear to 0 once below
				// -Elements.stepNum * 100. If stepNum were 4, -3 would go -103, -203, -303, -403
				// and empty on the fifth tick, with the type kept in the last digit meanwhile.
				if (gameData[i][j] < 0) {
					if (gameData[i][j] < -Elements.stepNum * 100)
						gameData[i][j] = 0;
					else
						gameData[i][j] = gameData[i][j] - 100;
				}
			}
		}

		// The combo ends once every removal animation has finished.
		if (ElementV.size() <= 0) {
			batterTimes = 0;
		}

		boolean isBatter = false;
		// Landed columns are checked from the landing row upward, skipping empty, barrier and
		// falling cells. Any new match this tick raises batterTimes once.
		for (int i = 0; i < checkRemove.length; i++) {
			if (checkRemove[i] != 0) {

				int kk;
				for (kk = checkRemove[i] - 1; kk >= 0; kk--) {
					if (gameData[kk][i] == 0
							|| (gameData[kk][i] >= 80 && gameData[kk][i] < 90) || speedS[kk][i] < 0) {
					} else {
						if (gameData[kk][i] > 0) {
							if (isBatter)
								checkThree(kk, i);
							else
								isBatter = checkThree(kk, i);
						}
					}
				}
				checkRemove[i] = 0;
			}
		}

		if (isBatter)
			batterTimes++;
		
		logicEffect();
		
		checkNoThree();
	}
	
	/**
	 * Shuffle when no move is left. After secondTimes ticks the whole board accelerates downward,
	 * at half the usual step through t / 4. Once a step would exceed the screen below startY, a
	 * new board is dealt with the level's barriers, and oneChangCheck makes checkNoThree test it
	 * after it settles.
	 */
	void logicNoThree()
	{
		noThreeStep++;
		if(noThreeStep > GameMID.sc.gameface.secondTimes) 
		{
			int v = speedV[0][0] + speedA * 2;
			int s = (speedV[0][0] + v) * t / 4;
			
			if (s > (Set.height - startY) * 100) {
				initData();
				setBarrier(MainCanvas.menu.bm.barrierSet[1]);
				oneChangCheck = true;
				noThree = false;
				return;
			}
			for (int i = 0; i < gameData.length; i++) {
				for (int j = 0; j < gameData[i].length; j++) {
					speedV[i][j] += v;
					speedS[i][j] += s;
				}
			}
			return;
		}
	}

	private void drawNoMoreMove(Graphics g)
	{
		if(noThree)
		{
			// Centres the no-move picture horizontally at one third of the screen height.
			g.drawImage(noMoveImg, Set.width - noMoveImg.getWidth() >> 1, Set.height / 3, 0);
		}
	}
	
	/**
	 * noThreeStep is shared: checkNoThree counts the idle delay before findThree and then resets
	 * it, and logicNoThree counts the pause before the shuffle drop. mustCheck requests a
	 * findThree pass, and oneChangCheck requests one when a new board first comes to rest.
	 */
	int noThreeStep = 0;
	boolean mustCheck = false;
	boolean oneChangCheck = true;
	
	/**
	 * Runs findThree only after the board has been idle for secondTimes / 2 ticks, counted from
	 * the last effect or from the top-left cell of a new board coming to rest. If no move is
	 * found, noThree is set and gameStartTime moves 500 later.
	 */
	public void checkNoThree()
	{
		if(ElementV.size() > 0)
		{
			mustCheck = true;
			return;
		}
		if(speedS[0][0] == 0 && oneChangCheck)
		{
			mustCheck = true;
			oneChangCheck = false;
		}
		
		if(ElementV.size() == 0 && mustCheck)
		{
			noThreeStep++;
			if(noThreeStep > GameMID.sc.gameface.secondTimes / 2)
			{
				mustCheck = false;
				if(!findThree())
				{
					noThree = true;
					oneChangCheck = true;
					GameMID.sc.gameface.gameStartTime += 500;
				}
				noThreeStep = 0;
			}
		}
	}
	
	private boolean is80To90(int i, int j)
	{
		if(gameData[i][j] >= 80 && gameData[i][j] < 90)
			return true;
		return false;
	}
	
	/**
	 * True when one swap can make a run of three. For each non-barrier cell it tests a matching
	 * pair to the right or below, and a matching pair one gap apart, against each cell that could
	 * be swapped into the third place; the slot that cell moves into must not be a barrier. With
	 * 2s at (4, 1) and (4, 2) and a 2 at (3, 0), moving (3, 0) down to (4, 0) completes the row.
	 */
	public boolean findThree(){
		for(int i = 0; i < gameData.length; i++)
		{
			for(int j = 0; j < gameData[i].length; j++)
			{
				if (gameData[i][j] >= 80 && gameData[i][j] < 90)
					continue;
				if(j < gameData[i].length - 1 &&  getChangGameData(gameData[i][j]) == getChangGameData(gameData[i][j + 1]))
				{
					if(i > 0 && j > 0 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i - 1][j - 1]) && !is80To90(i, j - 1))
					{
						return true;
					}
					if(i > 0 && j < gameData[i].length - 2 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i - 1][j + 2]) && !is80To90(i, j + 2))
					{
						return true;
					}
					if(j < gameData[i].length - 3 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i][j + 3]) && !is80To90(i, j + 2))
					{
						return true;
					}
					if(i < gameData.length - 1 && j > 0 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 1][j - 1]) && !is80To90(i, j - 1))
					{
						return true;
					}
					if(i < gameData.length - 1 && j < gameData[i].length - 2 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 1][j + 2]) && !is80To90(i, j + 2))
					{
						return true;
					}
				}
				
				if(j < gameData[i].length - 2 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i][j + 2]) && !is80To90(i, j + 1))
				{
					if(i > 0 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i - 1][j + 1]))
					{
						return true;
					}
					if(i < gameData.length - 1 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 1][j + 1]))
					{
						return true;
					}
					if(j < gameData[i].length - 3 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i][j + 3]))
					{
						return true;
					}
				}
				
				if(i < gameData.length - 1 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 1][j]))
				{
					if(i > 0 && j > 0 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i - 1][j - 1]) && !is80To90(i - 1, j))
					{
						return true;
					}
					
					if(i > 0 && j < gameData[i].length - 1 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i - 1][j + 1]) && !is80To90(i - 1, j))
					{
						return true;
					}
					
					if(i < gameData.length - 2 && j > 0 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 2][j - 1]) && !is80To90(i + 2, j))
					{
						return true;
					}
					
					if(i < gameData.length - 2 && j < gameData[i].length - 1 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 2][j + 1]) && !is80To90(i + 2, j))
					{
						return true;
					}
					
					if(i < gameData.length - 3 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 3][j]) && !is80To90(i + 2, j))
					{
						return true;
					}
				}												

				if(i < gameData.length - 2 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 2][j]) && !is80To90(i + 1, j))
				{
					if(j > 0 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 1][j - 1]))
					{
						return true;
					}
					if(j < gameData[i].length - 1 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 1][j + 1]))
					{
						return true;
					}
					if(i < gameData.length - 3 && getChangGameData(gameData[i][j]) == getChangGameData(gameData[i + 3][j]))
					{
						return true;
					}
				}
			}
		}
        return false;
    }
	
	/**
	 * True when any empty slot lies below row i in column j; a cell above such a slot holds at
	 * offset 4 instead of landing.
	 */
	private boolean isHaveZero(int i, int j) {

		for (int k = i + 1; k < gameData.length; k++) {
			if (gameData[k][j] == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts consecutive barrier rows from row i upward in column j; with barriers at rows 3 and 2
	 * but not row 1, getNullNo(3, j, 0) returns 2. Going above row 0 stops the count, so barriers
	 * all the way up give k == num in logicElement.
	 */
	private int getNullNo(int i, int j, int num) {

		if (i >= 0 && gameData[i][j] >= 80 && gameData[i][j] < 90) {
			i--;
			num++;
			return getNullNo(i, j, num);
		} else {
			return num;
		}
	}

	/**
	 * Ignored while a swap animates. Fire or 5 toggles pick-up of a settled element. A direction
	 * swaps a picked-up settled cell with an eligible neighbour; otherwise it drops the selection
	 * and moves the cursor one cell, wrapping at the edges and skipping barriers.
	 */
	void keyPressed(int keyCode) {
		if (isSelected && selectDir != 0) {
			return;
		}
		switch (keyCode) {
		case Set.KEY_FIRE:
		case Canvas.KEY_NUM5:
			if (gameData[selectI][selectJ] > 0 && speedS[selectI][selectJ] >= 0
					&& speedS[selectI][selectJ] <= 3) {
				isSelected = !isSelected;
				if (!isSelected)
					selectDir = 0;
			}
			break;
		case Set.KEY_UP:
		case Canvas.KEY_NUM2:
			if (selectI > 0 && isSelected
					&& checkDir(selectI - 1, selectJ, Set.KEY_UP)
					&& speedS[selectI][selectJ] >= 0
					&& speedS[selectI][selectJ] <= 3) {
				selectDir = Set.KEY_UP;
				selectChangI = selectI - 1;
				selectChangJ = selectJ;
			} else {
				isSelected = false;
				selectI = moveDir(selectI - 1, selectJ, Set.KEY_UP);
			}
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8:
			if (selectI < gameData.length - 1 && isSelected
					&& checkDir(selectI + 1, selectJ, Set.KEY_DOWN)
					&& speedS[selectI][selectJ] >= 0
					&& speedS[selectI][selectJ] <= 3) {
				selectDir = Set.KEY_DOWN;
				selectChangI = selectI + 1;
				selectChangJ = selectJ;
			} else {
				isSelected = false;
				selectI = moveDir(selectI + 1, selectJ, Set.KEY_DOWN);
			}
			break;
		case Set.KEY_LEFT:
		case Canvas.KEY_NUM4:
			if (selectJ > 0 && isSelected
					&& checkDir(selectI, selectJ - 1, Set.KEY_LEFT)
					&& speedS[selectI][selectJ] >= 0
					&& speedS[selectI][selectJ] <= 3) {
				selectDir = Set.KEY_LEFT;
				selectChangI = selectI;
				selectChangJ = selectJ - 1;
			} else {
				isSelected = false;
				selectJ = moveDir(selectI, selectJ - 1, Set.KEY_LEFT);
			}
			break;
		case Set.KEY_RIGHT:
		case Canvas.KEY_NUM6:
			if (selectJ < gameData[selectI].length - 1 && isSelected
					&& checkDir(selectI, selectJ + 1, Set.KEY_RIGHT)
					&& speedS[selectI][selectJ] >= 0
					&& speedS[selectI][selectJ] <= 3) {
				selectDir = Set.KEY_RIGHT;
				selectChangI = selectI;
				selectChangJ = selectJ + 1;
			} else {
				isSelected = false;
				selectJ = moveDir(selectI, selectJ + 1, Set.KEY_RIGHT);
			}
			break;

		}
	}

	/**
	 * Returns the cursor's new row (up, down) or column (left, right). An index past either edge
	 * wraps to the other, and barrier cells are passed over recursively in the same direction, so
	 * moving left from column 0 reaches the last column, or the one before it if that is a
	 * barrier.
	 */
	private int moveDir(int selectI, int selectJ, int dir) {

		switch (dir) {
		case Set.KEY_UP:
			if (selectI < 0)
				selectI = gameData.length - 1;
			if (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90) {
				selectI = selectI - 1;
				return moveDir(selectI, selectJ, dir);
			}
			return selectI;
		case Set.KEY_DOWN:
			if (selectI > gameData.length - 1)
				selectI = 0;
			if (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90) {
				selectI = selectI + 1;
				return moveDir(selectI, selectJ, dir);
			}
			return selectI;
		case Set.KEY_LEFT:
			if (selectJ < 0)
				selectJ = gameData[selectI].length - 1;
			if (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90) {
				selectJ = selectJ - 1;
				return moveDir(selectI, selectJ, dir);
			}
			return selectJ;
		case Set.KEY_RIGHT:
			if (selectJ > gameData[selectI].length - 1)
				selectJ = 0;
			if (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90) {
				selectJ = selectJ + 1;
				return moveDir(selectI, selectJ, dir);
			}
			return selectJ;
		default:
			System.out.println("出问题啦....注意呀...................");
			return 0;
		}
	}

	/**
	 * A swap target must not be marked, falling or a barrier; all four directions test the same
	 * conditions.
	 */
	private boolean checkDir(int selectI, int selectJ, int dir) {
		switch (dir) {
		case Set.KEY_UP:
			if (gameData[selectI][selectJ] < 0
					|| speedS[selectI][selectJ] < 0
					|| (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90))
				return false;
			break;
		case Set.KEY_DOWN:
			if (gameData[selectI][selectJ] < 0
					|| speedS[selectI][selectJ] < 0
					|| (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90))
				return false;
			break;
		case Set.KEY_LEFT:
			if (gameData[selectI][selectJ] < 0
					|| speedS[selectI][selectJ] < 0
					|| (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90))
				return false;
			break;
		case Set.KEY_RIGHT:
			if (gameData[selectI][selectJ] < 0
					|| speedS[selectI][selectJ] < 0
					|| (gameData[selectI][selectJ] >= 80 && gameData[selectI][selectJ] < 90))
				return false;
			break;

		}
		return true;
	}
}
