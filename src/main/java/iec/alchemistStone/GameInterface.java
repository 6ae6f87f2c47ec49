/*
 * Runs one stage of a grid puzzle on a Java ME canvas: it tracks the bottle fill for each element,
 * a wall-clock countdown, the score tally and level unlocking, and it draws and advances all of
 * these each frame. The canvas calls logicInterface and drawInterface once per tick, and
 * keyInterface and the pointer methods pass input in. setBarrier reads the stage table in
 * bm.barrierSet, sizes the bottle arrays and must run after initAlchemist or reStart, because it
 * uses alchemist and border_h. gameState moves from isStart through canStart to gaming, then to
 * wining or timeOut, and after a win to isWin and doWinProcess. MODE_2 stages are handed entirely
 * to Alchemist2.
 */
package iec.alchemistStone;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameInterface{
	/**
	 * Stage time limit in seconds, compared with gameTime / 1000 in gameTimeLogic and countScore;
	 * setBarrier("next") reloads it from barrierSet[2][0].
	 */
	int standardTimes = 150;
	/**
	 * Percentage applied to negative bottle changes in setElementNo outside demonstrations, e.g.
	 * -10 at 50 becomes -5; at 0 a negative change becomes 0. Only MODE_3 stages load it.
	 */
	int addOrDeleteNum = 0;
	boolean isChang = false;
	/**
	 * Target count for each bottle; drawElementBottle divides by these values, so each must be
	 * nonzero.
	 */
	int[] eachElementTotalScore = new int[]{30,30,30,30,30};
	Image backGround;
	int startX;//开始位置
	int startY;
	int border_w ;//边界宽
	int border_h ;//边界高
	Image[] elementBottleImg;
	int[] elementBottleX;
	int[] elementBottleY;
	/**
	 * Real bottle counts changed by setElementNo; elementChangNo is the displayed count, which
	 * logicInterface steps one unit per tick toward elementNo to animate the fill.
	 */
	int[] elementNo;
	int[] elementChangNo;
	/**
	 * elementBottleUp marks a bottle for the highlight overlay; elementBottlefull is set once when
	 * a bottle reaches its target, and it blocks further changes to that bottle.
	 */
	boolean[] elementBottleUp;
	boolean[] elementBottlefull;
	Image elementUpImg;
	Alchemist alchemist;
	Alchemist2 alchemist2;
	/**
	 * Number of logic ticks treated as one second (20); the intro, win and tally phases count
	 * their delays in multiples of it.
	 */
	int secondTimes = 1000/50;
	byte level;
	String levelStr = "1";
	final byte isStart = 1;
	final byte canStart = 2;
	final byte isStop = 3;
	final byte wining = 4;
	final byte isWin = 5;
	final byte timeOut = 6;
	final byte gaming = 0;
	final byte isMode_2 = 7;
	/**
	 * Drives which branch drawInterface, logicInterface and keyInterface take; the values are the
	 * byte constants declared above.
	 */
	byte gameState = isStart;
	byte recordState;
	/**
	 * startStep is the pixel offset of the sliding level and result banners; startTime is a tick
	 * counter shared by the intro, win and tally phases, and each phase change resets it.
	 */
	int startStep = 0;
	int startTime = 0;
	int selectStopMenu = 0;
	
	//结果显示
	int stoneW = 69;
	int stoneH = 45;
	/**
	 * Result grade 0, 1 or 2 from countScore; it is saved as stoneNo + 1 in the level record.
	 */
	int stoneNo = 0;
	
	//关卡等级显示
	Image LevelWordImg;
	Image levelNoImg;
	
	//时间显示
	long gameStartTime;
	/**
	 * Time the pause began; resuming from the pause menu moves gameStartTime forward by the pause
	 * length, so gameTime leaves the pause out.
	 */
	long gamestopTime = 0;
	long gameTime = 0;
	Image timeItemImg;
	Image timeMarkImg;
	
	//分数显示
	int scoreW = 10;
	int scoreH = 10;
	int elementScore = 0;
	int timeScore = 0;
	String elementScoreStr = "0";
	String timeScoreStr = "0";
	String allScoreStr = "0";
	/**
	 * A null value hides the high-score row on the result panel until scoreLogic finishes the
	 * tally and fills it with the total.
	 */
	String highScore = "0";
	Image scoreNoImg;
	
	//游戏结束显示
	Image totalLevelWordImg;
	Image totalLevelNoImg;
	Image totalBackGroundImg;
	Image totalLeftRightImg;
	
	Image gamewordImg;
	/**
	 * Set when no stage follows the last one; it stops logicInterface and shows the unlock banner
	 * until any key clears it.
	 */
	boolean noBarrier = false;
	MusicPlayer musicPlayer;
	
	/**
	 * 1 during the tutorial stages; setElementNo then skips the percentage scaling, the target
	 * clamp and the win check.
	 */
	int demonstrate = 0;
	/**
	 * Queued by the right soft key on the result panel and consumed at the start of the next
	 * logicInterface call, so the level switch happens inside a logic tick.
	 */
	boolean winProcess = false;
	BarrierMenu bm;
	/**
	 * 暂停菜单字符串
	 */
	String[] menuStr = new String[]{"continue","restart","music","help","exit"};
	/**
	 * Ticks the level banner stays still before it slides: 20 * 3 + 20 / 2 = 70, about three and a
	 * half seconds, until setBarrier overwrites it.
	 */
	int startTotalTime = secondTimes*3+secondTimes / 2;
	/**
	 * 当前菜单是不是进入设置或帮助
	 */
	boolean stopToSettingOrHelp = false;
	
	/**
	 * "start" clears the bottle arrays and restarts the existing alchemist, so it needs arrays
	 * already allocated by setBarrier; "next" creates the alchemist if none exists. Both paths
	 * reset the scores and the timer, and callers follow with setBarrier using the same condition.
	 */
	void reStart(String condition){
		gameState = isStart;
		if(condition.equals("start")){
			for(int i=0;i<elementNo.length;i++){
				elementNo[i] = 0;
				elementChangNo[i] = 0;
				elementBottleUp[i] = false;
				elementBottlefull[i] = false;
			}
			System.out.println("restart.....................");
			alchemist.reStart();
		}else if(condition.equals("next")){
			if(alchemist == null){
				initAlchemist();
			}else
				alchemist.reStart();
		}
		
		elementScore = 0;
		//分数显示
		elementScoreStr = "0";
		timeScoreStr = "0";
		allScoreStr = "0";
		//游戏时间重置
		gameTime = 0;
		startStep = 0;
		startTime = 0;
	}
	
	/**
	 * MODE_2 stages get an Alchemist2 and go straight to isMode_2; other stages take their element
	 * type count from barrierSet[3] and build the board. The bottle arrays stay unallocated until
	 * setBarrier("next") runs.
	 */
	public GameInterface(BarrierMenu bm,byte level){
		this.bm = bm;
		this.level = level;
		levelStr = String.valueOf(level);
		if(bm.barrierSet[0][0] == BarrierMenu.MODE_2){
			alchemist2 = new Alchemist2(this);
			gameState = isMode_2;
		}else{
			Alchemist.typeNum = (byte)bm.barrierSet[3].length;
			initAlchemist();
		}
		
		
	}
	
	public void loadmustImg(){
		timeItemImg = Func.crtImg("/timeitem.png");
		timeMarkImg = Func.crtImg("/timemark.png");
		musicPlayer = new MusicPlayer("/opal_jewel.mid");
	}
	
	/**
	 * Board pixel size is cell size times cell count; with 8 columns of 30 px, border_w is 240.
	 * The static cell sizes are set on Alchemist before its constructor runs.
	 */
	void initAlchemist(){
		startX = SetValues.startX;
		startY = SetValues.startY;
		border_w = SetValues.elementW * SetValues.horizontal_n;
		border_h = SetValues.elementH * SetValues.vertical_n;
		Alchemist.elementW = SetValues.elementW;
		Alchemist.elementH = SetValues.elementH;
		gameState = isStart;
		alchemist = new Alchemist(this,startX,startY,border_w,border_h,level);
	}
	
	/**
	 * As read here, barrierSet[0][0] is the mode, [1] is the layout passed to alchemist, [2] holds
	 * the time limit, canDeleteScore, a change flag, the add/delete percentage and canChangTimes,
	 * [3] lists element types, [4] holds the bottle targets, and [5] sets the MODE_3 demonstration
	 * length. "start" reapplies only the layout; "next" reloads everything.
	 */
	void setBarrier(String condition){
		alchemist.setBarrier(bm.barrierSet[1]);
		if(condition.equals("next")){
			standardTimes = bm.barrierSet[2][0];
			alchemist.canDeleteScore = bm.barrierSet[2][1];
			isChang = bm.barrierSet[2][2] == 1;
			alchemist.setBarrierElementImg(bm.barrierSet[3]);
			if(bm.barrierSet[0][0] == BarrierMenu.MODE_1){
				// A single value in barrierSet[4] is the target for all five bottles; otherwise
				// the five values are taken in order.
				if(bm.barrierSet[4].length == 1){
					for(int i = 0;i<eachElementTotalScore.length;i++)
						eachElementTotalScore[i] = bm.barrierSet[4][0];
				}else
					for(int i = 0;i<eachElementTotalScore.length;i++){
						eachElementTotalScore[i] = bm.barrierSet[4][i];
					}
				
				elementBottleX = new int[5];
				elementBottleY = new int[5];
				elementNo = new int[5];
				elementChangNo = new int[5];
				elementBottleUp = new boolean[5];
				elementBottlefull = new boolean[5];
				elementBottleImg = new Image[5];
				Image tempImg = Func.crtImg("/elementBottle.png");
				// The sprite sheet holds five bottles side by side, each three frames tall.
				// Because >> binds looser than minus, x is (screen width - sheet width) / 2,
				// centring the strip, and y centres one frame in the space below the board.
				int w = tempImg.getWidth() / elementBottleImg.length;
				int x = Set.width - tempImg.getWidth() >> 1;
				int y = startY + border_h + (Set.height - startY - border_h - tempImg.getHeight() / 3 >> 1);
				for(int i = 0;i<elementBottleX.length;i++){
					elementBottleImg[i] = Image.createImage(tempImg, i * w, 0, w, tempImg.getHeight(), 0);
					elementBottleX[i] = x + i * w;
					elementBottleY[i] = y;
				}
				tempImg = null;
			}else if(bm.barrierSet[0][0] == BarrierMenu.MODE_3){
				addOrDeleteNum = bm.barrierSet[2][3];
				if(level >= 25 && level <= 29)
					alchemist.canChangTimes = bm.barrierSet[2][4];
				// barrierSet[4] holds element ids in its first half and targets in its second
				// half; {2,4,30,40} gives two bottles, for elements 2 and 4, with targets 30 and
				// 40.
				int length = bm.barrierSet[4].length>>1;
				elementBottleX = new int[length];
				elementBottleY = new int[length];
				elementNo = new int[length];
				elementChangNo = new int[length];
				elementBottleUp = new boolean[length];
				elementBottlefull = new boolean[length];
				eachElementTotalScore = new int[length];
				elementBottleImg = new Image[length];
				Image tempImg = Func.crtImg("/elementBottle.png");
				int w = tempImg.getWidth() / 5;
				// The width between the side margins is split into equal slots, and each bottle is
				// centred in its slot; the sheet column comes from the element id minus one.
				int ww = (Set.width-startX*2) / elementBottleImg.length;
				int x = startX;
				int y = startY + border_h + (Set.height - startY - border_h - tempImg.getHeight() / 3 >> 1);
				for(int i = 0;i<elementBottleX.length;i++){
					elementBottleImg[i] = Image.createImage(tempImg, (bm.barrierSet[4][i]-1) * w, 0, w, tempImg.getHeight(), 0);
					elementBottleX[i] = x + i * ww + (ww - w >> 1);
					elementBottleY[i] = y;
					eachElementTotalScore[i] = bm.barrierSet[4][length + i];
				}
				tempImg = null;
			}
		}
		
		// Level 1 of MODE_1 and level 7 of MODE_3 are demonstrations. They set the Elements step
		// counts and lengthen the intro to cover the demonstration, e.g. 3 types × (10 + 5 + 10) =
		// 75 ticks, which replaces the current startTotalTime only if larger; other stages wait
		// one second.
		if(bm.barrierSet[0][0] == BarrierMenu.MODE_1 && level == 1){
			Elements.stepNum = 10;
			Elements.stepStopNum = 5;
			Elements.stepNumBottle = 10;
			int time = bm.barrierSet[3].length * (Elements.stepNum + Elements.stepStopNum + Elements.stepNumBottle);
			if(time > startTotalTime)
				startTotalTime = time;
			demonstrate = 1;
		}else if(bm.barrierSet[0][0] == BarrierMenu.MODE_3 && level == 7){
			Elements.stepNum = 10;
			Elements.stepStopNum = 5;
			Elements.stepNumBottle = 10;
			int time = (Elements.stepNum + Elements.stepStopNum + Elements.stepNumBottle) * bm.barrierSet[5].length;
			if(time > startTotalTime)
				startTotalTime = time + 35;
			demonstrate = 1;
		}else{
			demonstrate = 0;
			startTotalTime = (secondTimes);
		}
	}
	
	/**
	 * Board states share drawGame, and the pause state draws the menu; a MODE_2 stage draws the
	 * pause menu while alchemist2 is paused and its own screen otherwise.
	 */
	void drawInterface(Graphics g){
		switch (gameState) {
		case gaming:
		case isStart:
		case canStart:
		case wining:
		case isWin:
		case timeOut:
			drawGame(g);
			break;
		case isStop:
			drawStop(g);
			break;
		case isMode_2:
			if(alchemist2 != null){
				if(alchemist2.isStop){
					drawStop(g);
					return;
				}
				alchemist2.draw2(g);
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * The background is loaded on the first call, so that frame has no backdrop. Layers go in this
	 * order: time bar, bottles, board, in-game menu, then the overlay for the current state.
	 */
	private void drawGame(Graphics g){
		if(backGround != null)
			g.drawImage(backGround, 0, 0, 0);
		else
			backGround = Func.crtImg("/gameBackGround.png");
		
		//倒计时
		int x = startX; 
		// The bar fills the strip above the board; gameTime is in milliseconds, so it is passed in
		// whole seconds.
		drawTime(g, 0, 0, Set.width, startY, standardTimes,(int)(gameTime / 1000));
		
		drawElementBottle(g);
		
		if(alchemist != null)
		{
			alchemist.drawElement(g);
		}
		MainCanvas.setClipFullScreen(g);
		if(gameState == gaming){
			MainCanvas.menu.drawGameMenu(g);
		}
		g.setClip(0, 0, Set.width, Set.height);
		if((gameState == isStart || gameState == canStart)&& LevelWordImg != null){
			
			// levelNoImg is a strip of 10 digit glyphs. The banner rises by startStep from two
			// fifths of the height, and a one-digit level is shifted right by one glyph so it sits
			// centred in two-digit space.
			int lw = levelNoImg.getWidth() / 10;
			int lh = levelNoImg.getHeight();
			x = Set.width - LevelWordImg.getWidth() - lw * 2 >> 1;
			int y = Set.height * 2 / 5 - startStep;
			g.drawImage(LevelWordImg, x, y, 0);
			if(levelStr.length() == 1){
				drawScoreByWidth(g, x + LevelWordImg.getWidth() + lw, y - 2, 0, levelStr, lw, lh, levelNoImg);
			}else
				drawScoreByWidth(g, x + LevelWordImg.getWidth() + 3, y - 2, 0, levelStr, lw, lh, levelNoImg);
				
		}
		
		// Uses the second row of the game-word sheet, with the soft-key labels that keyInterface
		// handles for a timeout.
		if(gameState == timeOut){
			drawGameWord(g,-startStep, 1);
			MainCanvas.menu.drawSoftkey(g, 1, 0);
			MainCanvas.menu.drawSoftkey(g, 0, 1);
		}
		
		// After one second of the winning state, the first row of the game-word sheet slides with
		// startStep.
		if(gameState == wining && startTime > secondTimes * 1){
			drawGameWord(g, startStep, 0);
		}
		
		
		// Centres the result panel and places each field at SetValues offsets from its corner; the
		// level digits use the 10-glyph strip in totalLevelNoImg.
		if(gameState == isWin){
			int showW = totalBackGroundImg.getWidth();
			int showH = totalBackGroundImg.getHeight();
			x = Set.width - showW >> 1;
			int y = Set.height - showH >> 1;
			g.drawImage(totalBackGroundImg, x, y, 0);
			int levelY = SetValues.winLevelX;
			int levelW = totalLevelNoImg.getWidth() / 10;
			int levelH = totalLevelNoImg.getHeight();
			int levelWidth = levelW * 2;
			int levelX = x + (showW - totalLevelWordImg.getWidth() - levelWidth >> 1);
			g.drawImage(totalLevelWordImg, levelX, y + levelY, 0);//level word
			if(levelStr.length() == 1){
				levelX = levelX + totalLevelWordImg.getWidth() + (levelWidth / 4);
			}else
				levelX = levelX + totalLevelWordImg.getWidth() + 2;
			drawScoreByWidth(g, levelX, y + levelY - (levelH - totalLevelWordImg.getHeight() >> 1), 0, levelStr, levelW, levelH, totalLevelNoImg);
			
			//元素得分图片
			int elementx = SetValues.winElementX;
			int elementy = SetValues.winElementY;
			drawScore(g, x+elementx, y+elementy, elementScoreStr);
			
			//时间剩余得分图片
			int timex = SetValues.winTimeX;
			int timey = SetValues.winTimeY;
			drawScore(g, x+timex, y + timey, timeScoreStr);
			
			//总分
			int totalx = SetValues.winTotalX;
			int totaly = SetValues.winTotalY;
			int totalWidth = 0;
			drawScoreByWidth(g, x+totalx, y + totaly, totalWidth, allScoreStr,scoreW,scoreH,scoreNoImg);
			
			//最高分
			if(highScore != null){
				int highx = SetValues.winHighScoreX;
				int highy = SetValues.winHighScoreY;
				drawScoreByWidth(g, x + highx, y + highy, 0, highScore, scoreW, scoreH, scoreNoImg);
				
				//结果图片
				if(timeScore < 100 && stoneNo >= 0 && stoneNo <= 2){
					int stonex = SetValues.winStoneX;
					int stoney = SetValues.winStoneY;
					g.setClip(x+stonex, y+stoney, stoneW, stoneH);
				}
			}
			
			//左右箭头
			int leftx = SetValues.winRightX;
			int lefty = SetValues.winRightY;
			int rightx = SetValues.winLeftX;
			int righty = lefty;
			int lrW = totalLeftRightImg.getWidth() >> 1;
			int lrH = totalLeftRightImg.getHeight();
			g.setClip(x + leftx, y+ lefty, lrW, lrH);
			g.drawImage(totalLeftRightImg, x + leftx, y + lefty, 0);
			g.setClip(x + rightx, y + righty, lrW, lrH);
			g.drawImage(totalLeftRightImg, x + rightx - lrW, y + righty, 0);
			
			MainCanvas.setClipFullScreen(g);
		}
		
		if(noBarrier){
			g.setColor(0);
			// A black rounded box with 5 px padding behind the centred white text.
			g.fillRoundRect((Set.width - g.getFont().stringWidth("CONGRATES! ALL STAGE UNLOCKED!") >> 1) - 5, (Set.height >> 1) - 5, g.getFont().stringWidth("CONGRATES! ALL STAGE UNLOCKED!") + 10, g.getFont().getHeight() + 10, 5, 5);
			g.setColor(0xffffff);
			g.drawString("CONGRATES! ALL STAGE UNLOCKED!", Set.width - g.getFont().stringWidth("CONGRATES! ALL STAGE UNLOCKED!") >> 1, Set.height >> 1, 0);
			MainCanvas.menu.drawSoftkey(g, 1, 1);
		}
	}
	
	/**
	 * 绘制时间麦
	 * @param g
	 * @param x
	 * @param y
	 * @param totalTime
	 * @param time
	 */
	void drawTime(Graphics g,int x,int y,int w,int h,int totalTime,int time){
		// timeItemImg holds two rows, the filled bar above the empty one. The filled width shrinks
		// with elapsed time: with a 112 px image, offsetW 12 and 30 of 150 seconds gone, w = 100 -
		// 30 * 100 / 150 = 80. The remainder shows the lower row, and the marker is centred on the
		// boundary. totalTime must be nonzero.
		int offsetW = 12;
		// Because >> binds looser than plus, this is (x + w - image width) / 2; with the caller's
		// x of 0 it centres the bar.
		x = x + (w - timeItemImg.getWidth()) >> 1;
		y = y + (h - (timeItemImg.getHeight() >> 1) >> 1);
		w = timeItemImg.getWidth() - offsetW - time * (timeItemImg.getWidth() - offsetW) / totalTime;
		if(w < 0)
			w = 0;
		h = timeItemImg.getHeight() >> 1;
		g.setClip(x, y, w + (offsetW >> 1), h);
		g.drawImage(timeItemImg, x, y, 0);
		g.setClip(x + w + (offsetW >> 1), y,timeItemImg.getWidth()- w - (offsetW >> 1), h);
		g.drawImage(timeItemImg, x, y - h - 5, 0);
		MainCanvas.setClipFullScreen(g);
		x = x + w + (offsetW >> 1) - (timeMarkImg.getWidth() >> 1);
		y = y + (h - timeMarkImg.getHeight() >> 1);
		g.drawImage(timeMarkImg, x, y, 0);
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * Each bottle image is three frames tall. Above the fill line the middle frame shows, and
	 * below it the top frame shows; a full bottle draws the bottom frame over the whole bottle.
	 * With h = 60 and 15 of 30 displayed, oh = 60 - 15 * 60 / 30 = 30, so the lower half looks
	 * filled.
	 */
	private void drawElementBottle(Graphics g){
		if(elementBottleImg == null || elementBottleImg[0] == null)
			return;
		int offset = 0;
		for(int i=0;i<elementBottleImg.length;i++){
			if(elementBottleImg[i] == null)
				continue;
			int w = elementBottleImg[i].getWidth();
			int h = elementBottleImg[i].getHeight() / 3;
			int oh = h - (offset / 2) - elementChangNo[i] * (h - offset) / eachElementTotalScore[i];
			g.setClip(elementBottleX[i], elementBottleY[i], w, oh);
			g.drawImage(elementBottleImg[i], elementBottleX[i], elementBottleY[i] - h, 0);
			
			g.setClip(elementBottleX[i], elementBottleY[i] + oh, w, h - oh);
			g.drawImage(elementBottleImg[i], elementBottleX[i], elementBottleY[i], 0);
			if(gameState != wining){
				if(elementBottlefull[i]){
					g.setClip(elementBottleX[i], elementBottleY[i], w, h);
					g.drawImage(elementBottleImg[i], elementBottleX[i], elementBottleY[i] - h * 2, 0);
				}
				MainCanvas.setClipFullScreen(g);
				if(elementBottleUp[i])
				g.drawImage(elementUpImg, elementBottleX[i] - (elementUpImg.getWidth() - w >> 1), elementBottleY[i] - (elementUpImg.getHeight() - h >> 1), 0);
			}
			// For the first two seconds of a win every bottle blinks its highlight, on for two
			// ticks and off for two.
			if(gameState == wining && startTime < secondTimes * 2){
				MainCanvas.setClipFullScreen(g);
				if(startTime / 2 % 2 == 0){
					g.drawImage(elementUpImg, elementBottleX[i] - (elementUpImg.getWidth() - w >> 1), elementBottleY[i] - (elementUpImg.getHeight() - h >> 1), 0);
				}
					
			}
			MainCanvas.setClipFullScreen(g);
		}
	}
	
	/**
	 * 绘制游戏结束字样
	 * @param g
	 * @param step
	 * @param type
	 */
	public void drawGameWord(Graphics g,int step,int type){
		if(gamewordImg == null)
			gamewordImg = Func.crtImg("/gameword.png");
		else{
			int x = Set.width - gamewordImg.getWidth() >> 1;
			int y = Set.height * 2 / 5;
			g.setClip(x, y - step, gamewordImg.getWidth(), gamewordImg.getHeight() / 3);
			if(type == 0){
				g.drawImage(gamewordImg, x, y - step, 0);
			}else if(type == 1){
				g.drawImage(gamewordImg, x, y - gamewordImg.getHeight() / 3 - step, 0);
			}else{
				g.setClip(x, step, gamewordImg.getWidth(), gamewordImg.getHeight() / 3);
				g.drawImage(gamewordImg, x, step - gamewordImg.getHeight()*2/3, 0);
			}
		}
		
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * Five rows of stopMenuH are centred vertically; the arrow around the selected row is as wide
	 * as its label length times stopWordW.
	 */
	public void drawStop(Graphics g){
		int y = 0;
		int h = SetValues.stopMenuH ;
		MainCanvas.menu.drawOtherBackKuang(g);
		y = Set.height - 5*h >> 1;
		for(int i = 0;i<5;i++){
			if(selectStopMenu == i){
				int w = menuStr[i].length() * (SetValues.stopWordW);
				MainCanvas.menu.drawArrow(g, Set.width - w >> 1, y + i*h , w, h);
			}
			MainCanvas.menu.drawTitle(g, 0, y + i*h , Set.width, h,i);
		}
		MainCanvas.menu.drawSoftkey(g, 0, 1);
	}
	
	/**
	 * Animates the tally: each call moves the place value of the shown element score's leading
	 * digit into the total, e.g. 2345 gives m = 1000. The shown value subtracts a random jitter
	 * below m / 10, so it never exceeds the real remainder, m never exceeds it either, and the
	 * total grows by exactly the original sum. The element score drains first, then the time
	 * score.
	 */
	public void scoreLogic(){
		int m = 0;
		int n = 0;
		Random r = new Random();
		if(elementScore > 0){
			m = get10(elementScoreStr.length());
			elementScore = elementScore - m;
			if(m >= 10){
				n = elementScore - r.nextInt(m / 10);
			}else
				n = elementScore;
			if(n < 0)
				n = 0;
			elementScoreStr = String.valueOf(n);
		}else{
			if(timeScore <= 0){
				if(highScore == null)
					highScore = allScoreStr; 
				return;
			}
			m = get10(timeScoreStr.length());
			timeScore = timeScore - m;
			if(m >= 10){
				n = timeScore - r.nextInt(m / 10);
			}else
				n = timeScore;
			if(n < 0)
				n = 0;
			timeScoreStr = String.valueOf(n);
		}
		int allScore = Integer.parseInt(allScoreStr);
		allScore = allScore + m;
		allScoreStr = String.valueOf(allScore);
	}
	
	/**
	 * Returns 10 to the power n - 1, so 4 gives 1000; n of 1 or less gives 1.
	 */
	private int get10(int n){
		int m = 1;
		for(int i = 1;i<n;i++){
			m = m * 10;
		}
		return m;
	}
	
	/**
	 * Draws a soft-key label in a red rounded box with black text: type 1 at the bottom left, 2 at
	 * the bottom right, 3 at the bottom centre; any other type draws nothing.
	 */
	public static void drawLeftOrRight(Graphics g,byte type,String name){
		int n = 2;
		switch(type){
		case 1:
			g.setColor(0xff0000);
			g.fillRoundRect(0, Set.height - g.getFont().getHeight() - n * 2, g.getFont().stringWidth(name) + n*2, g.getFont().getHeight() + n*2, 5, 5);
			g.setColor(0);
			g.drawString(name, n, Set.height - g.getFont().getHeight() - n, 0);
			break;
		case 2:
			g.setColor(0xff0000);
			g.fillRoundRect(Set.width  - g.getFont().stringWidth(name) - n * 2, Set.height - g.getFont().getHeight() - n * 2, g.getFont().stringWidth(name) + n*2, g.getFont().getHeight() + n*2, 5, 5);
			
			g.setColor(0);
			g.drawString(name, Set.width - n, Set.height - n, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		case 3:
			g.setColor(0xff0000);
			g.fillRoundRect(Set.width  - g.getFont().stringWidth(name) - n * 2>>1, Set.height - g.getFont().getHeight() - n * 2, g.getFont().stringWidth(name) + n*2, g.getFont().getHeight() + n*2, 5, 5);
			
			g.setColor(0);
			g.drawString(name, Set.width - g.getFont().stringWidth(name) >> 1, Set.height - n, Graphics.BOTTOM | Graphics.LEFT);
			break;
		}
	}
	
	/**
	 * scoreNoImg is loaded on the first call, as a strip of 11 glyphs. Each digit is clipped to
	 * its cell while the strip is shifted left by the digit value times the glyph width.
	 */
	public void drawScore(Graphics g,int x,int y,String score){
		if(scoreNoImg == null){
			scoreNoImg = Func.crtImg("/scoreNo.png");
			scoreW = scoreNoImg.getWidth() / 11;
			scoreH = scoreNoImg.getHeight();
		}
		for(int i = 0;i<score.length();i++){
			char c = score.charAt(i);
			if(c == '+'){
				g.drawImage(scoreNoImg , x, y, 0);
			}else{
				g.setClip(x + i * scoreW, y, scoreW, scoreH);
				g.drawImage(scoreNoImg , x + i*scoreW - (c - 48) * scoreW , y, 0);
			}
		}
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * A width of 0 spaces the glyphs by their own width; otherwise the given width is split
	 * evenly, e.g. 60 for "123" gives 20 px per digit. Characters are treated as digits through c
	 * - 48.
	 */
	public void drawScoreByWidth(Graphics g,int x,int y,int width,String score,int imgW,int imgH,Image scoreImg){
		if(width == 0){
			width = imgW;
		}else{
			width = width / score.length();
		}
		for(int i = 0;i<score.length();i++){
			char c = score.charAt(i);
			g.setClip(x + i * width, y, imgW, imgH);
			g.drawImage(scoreImg , x + i*width - (c - 48) * imgW, y, 0);
		}
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * Each tick first performs a queued level switch, then advances the current state, then
	 * animates the bottle counters. isStart becomes canStart once alchemist reports speedS[0][0]
	 * as 0, and isWin waits one second before the tally starts.
	 */
	void logicInterface(){
		if(noBarrier)
			return;
		if(winProcess)
			doWinProcess();
		if(gameState == isMode_2){
			if(alchemist2 != null)
				alchemist2.logic();
		}else{
			switch (gameState) {
			case gaming:
			case wining:
				gameTimeLogic();
				alchemist.logicElement();
				if(gameState == wining)
					winLogic();
				break;
			case isStart:
			case canStart:
				if(gameState == canStart)
					startLogic();
				alchemist.logicElement();
				if(alchemist.speedS[0][0] == 0 && gameState == isStart){
					gameState = canStart;
					startTime = 0;
					startStep = 0;
				}
				break;
			case isWin:
				if(startTime > secondTimes){
					scoreLogic();
				}else
					startTime++;
				break;
			case isStop:
				break;
			}
			// The displayed count moves one unit per tick toward the real one, so going from 10 to
			// 13 takes three ticks; this runs in every non-MODE_2 state and needs the bottle
			// arrays allocated.
			for(int i = 0;i<elementNo.length;i++){
				if(elementChangNo[i] < elementNo[i])
					elementChangNo[i]++;
				else if(elementChangNo[i] > elementNo[i])
					elementChangNo[i]--;
			}
		}
	}
	
	/**
	 * Uses wall-clock time, not ticks. Integer division means a 150-second limit times out once
	 * 151 whole seconds have passed.
	 */
	void gameTimeLogic(){
		if(gameState == gaming){
			gameTime = System.currentTimeMillis() - gameStartTime;
			if(standardTimes-gameTime/1000<0){
				gameState = timeOut;
			}
		}
	}
	
	/**
	 * After startTotalTime ticks the banner rises 10 px per tick. Once it passes two fifths of the
	 * screen height, the clock starts, the bottles are emptied of any demonstration fill,
	 * demonstrate is cleared, Elements.setParam runs and play begins.
	 */
	void startLogic(){
		startTime++;
		if(startTime > startTotalTime)
			startStep = startStep + 10;
		
		if(startStep > Set.height * 2 / 5){
			gameStartTime = System.currentTimeMillis();
			startTime = 0;
			startStep = 0;
			for(int i=0;i<elementNo.length;i++){
				elementNo[i] = 0;
				elementChangNo[i] = 0;
				elementBottleUp[i] = false;
				elementBottlefull[i] = false;
			}
			demonstrate = 0;
			Elements.setParam();
			gameState = gaming;
		}
	}
	
	/**
	 * After two seconds, and once alchemist.ElementV is empty, the word rises 10 px per tick;
	 * reaching two fifths of the height plus 30 switches to the result panel. Scoring and saving
	 * then run. Vector v collects pairs of an Integer level and its int[] record of stone and best
	 * score, which bm.setRms stores.
	 */
	void winLogic(){
		startTime++;
		if(startTime > secondTimes * 2 && alchemist.ElementV != null && alchemist.ElementV.size() == 0)
			startStep = startStep + 10;
		
		int y = (Set.height * 2 / 5) + 30;
		if(startStep >= y && gameState == wining){
			gameState = isWin;
			startTime = 0;
			countScore();
			System.out.println("胜利了 显示分数了......");
			Vector v = new Vector();
			if(bm.rms == null)
				bm.rms = new IECRecordStore();
			int[] data = bm.rms.readIntArray(SetValues.Rms_name, level, 2);
			// On a new best, the level's entry in bm.totalLevel is updated in place. A stored best
			// of 0 marks a first clear, so the high-score row stays hidden until the tally ends.
			if(elementScore+timeScore > data[1]){
				{
					v.addElement(new Integer(level));
					if(data[1] == 0)
						highScore = null;
					else 
						highScore = String.valueOf(elementScore + timeScore);
					data = (int[])bm.totalLevel.elementAt(level - 1);
					data[0] = stoneNo + 1;
					data[1] = elementScore + timeScore;
					v.addElement(data);
				}
				
			}else 
				highScore = String.valueOf(data[1]);
			// Unlocking happens only when the highest unlocked level is played. Levels where level
			// % 6 == 5 unlock the next one with {0,0} while below allLevelNo; other levels below
			// 30 unlock it with {4,0}. With 5 cells per row, level 7 lands at row 1, column 1,
			// labelled "07".
			if(level >= bm.level){
				if(level % 6 == 5){
					data = new int[2];
					if(level < bm.allLevelNo){
						bm.level++;
						v.addElement(new Integer(level + 1));
						v.addElement(data);
						bm.totalLevel.addElement(data);
					
						int i = (level + 1 - 1) / bm.level_horizontal_no;
						int j = (level + 1 - 1) % bm.level_horizontal_no;
						if(level + 1 < 10)
							bm.menuLevel[i][j] = new StringBuffer("0").append(level + 1).toString();
						else
							bm.menuLevel[i][j] = new StringBuffer().append(level + 1).toString();
					}
				}else if(level < 30){
					data =  new int[]{4,0};
					bm.level++;
					v.addElement(new Integer(level + 1));
					v.addElement(data);
					bm.totalLevel.addElement(data);

					int i = (level + 1 - 1) / bm.level_horizontal_no;
					int j = (level + 1 - 1) % bm.level_horizontal_no;
					if(level + 1 < 10)
						bm.menuLevel[i][j] = new StringBuffer("0").append(level + 1).toString();
					else
						bm.menuLevel[i][j] = new StringBuffer().append(level + 1).toString();
				}
			} 
			bm.setRms(v);
		}
	}
	
	/**
	 * type is a 1-based index into barrierSet[3]; filterType turns it into a bottle index or -1
	 * for elements without a bottle. Reaching the target clamps the count, grants a one-time 2000
	 * bonus and sets wining once every bottle is at its target.
	 */
	void setElementNo(int type,int No){
		if(No < 0 && demonstrate == 0)
			No = (No * addOrDeleteNum / 100);
		type = filterType(type - 1);
		if(type == -1)
			return;
		if(!elementBottlefull[type])
			elementNo[type] = elementNo[type] + No;
		if(elementNo[type] < 0)
			elementNo[type] = 0;
		if(elementNo[type] >= eachElementTotalScore[type] && demonstrate == 0){
			elementNo[type] = eachElementTotalScore[type];
			if(!elementBottlefull[type] && elementChangNo[type] < eachElementTotalScore[type]){
				elementBottlefull[type] = true;
				elementScore+=2000;
				elementScoreStr = String.valueOf(elementScore);
			}
			
			boolean win = true;
			for(int i = 0;i<elementNo.length;i++){
				if(elementNo[i] < eachElementTotalScore[i]){
					win = false;
				}
			}
			if(win)
				gameState = wining;
		}
	}
	
	/**
	 * While alchemist's randomDeleteStartTime is nonzero, points are also added to its
	 * randomDeleteScore.
	 */
	void setScore(int addScore){
		if(alchemist.randomDeleteStartTime != 0)
			alchemist.randomDeleteScore += addScore;
		elementScore += addScore;
		elementScoreStr = String.valueOf(elementScore);
	}
	
	
	/**
	 * The time bonus is 30000 plus 40 per remaining second: a 150-second limit finished in 100
	 * seconds gives 32000. The grade compares the element and time scores with thresholds built
	 * from the stage table. At least 1.5 × total + base gives stone 0, at least total + base gives
	 * 1, and anything lower gives 2.
	 */
	void countScore(){
		timeScore = (int) (30000 + (standardTimes - gameTime / 1000) * 40);
		if(timeScore < 0)
			timeScore = 0;
		timeScoreStr = String.valueOf(timeScore);
		
		allScoreStr = "0";
		System.out.println("得到的分数是:" + timeScore + ":" + elementScore);
		int totalScore = 0;
		int baseScore=0;
		if(bm.barrierSet[0][0] == BarrierMenu.MODE_1)
		{
			// Base part from the time limit, canDeleteScore and layout length; a 150-second limit
			// alone contributes (20000 + 6000) * 3 / 4 = 19500.
			baseScore = (20000+standardTimes*40) * 3/4;
			baseScore += 20000;
			baseScore += (900-bm.barrierSet[2][1])/50 * 1250 + 5000;
			baseScore += (6 - (bm.barrierSet[1].length / 3)) * 2500 + 5000;
			// totalScore is still 0 here, so this tests whether barrierSet[4] has more than one
			// entry; a single shared target counts five times, e.g. 30 gives 3000 before the ×10
			// below.
			if(totalScore + bm.barrierSet[4].length != 1){
				for(int i = 0;i<bm.barrierSet[4].length;i++)
					totalScore += bm.barrierSet[4][i] * 20;
			}else
				totalScore += bm.barrierSet[4][0] * 20 * 5;
		}else if(bm.barrierSet[0][0] == BarrierMenu.MODE_3)
		{
			int l = bm.barrierSet[4].length / 2;
			baseScore = (20000 + standardTimes*40)*3/4 + (5 - l) * 25 * 200;
			baseScore += (7 - bm.barrierSet[3].length)*1000;
			baseScore += (900-bm.barrierSet[2][1])/50 * 1250 + 5000;
			baseScore += (6 - (bm.barrierSet[1].length / 3)) * 2500 + 5000;
			for(int i = 0;i<l;i++)
				totalScore += bm.barrierSet[4][i + l] * 20;
		}
		totalScore = totalScore * 10;
		System.out.println("胜利应得分:" + totalScore + ":" + baseScore + " 实质得分" + (elementScore + timeScore));
		if(elementScore+timeScore >= (totalScore * 3)/2 + baseScore){
			System.out.println("漂亮石头:" + ((totalScore * 3)/2 + baseScore));
			stoneNo = 0;
		} else if(elementScore+timeScore < (totalScore * 3)/2 + baseScore && elementScore+timeScore >= totalScore + baseScore){
			System.out.println("普通石头:" + (totalScore + baseScore));
			stoneNo = 1;
		}
		else if(elementScore+timeScore < totalScore + baseScore && elementScore+timeScore >= (totalScore / 2) + baseScore){
			System.out.println("垃圾石头:" + ((totalScore / 2) + baseScore));
			stoneNo = 2;
		}else 
			stoneNo = 2;
	}
	
	
	/**
	 * Unlike setElementNo, the index goes to filterType as given, without subtracting one.
	 */
	void setBottleUp(int i,boolean up){
		i = filterType(i);
		if(i == -1)
			return;
		elementBottleUp[i] = up;
	}
	
	/**
	 * Mutes music and sends the screen through Loading back to stage selection.
	 */
	void back(){
		musicPlayer.setLevel(0);
		GameMID.sc.toFromto = GameMID.sc.StageMode;
		GameMID.sc.status = GameMID.sc.Loading;
	}
	
	/**
	 * Any key first dismisses the unlock banner. Input is handled only on the Newgame screen. The
	 * left soft key leaves from the result or timeout screens, switches in-game menu status 4 to 8
	 * or 5 to 6, or else pauses, recording the pause time. Keys reach the board only while gaming,
	 * so a left soft key that only switched menu status is also passed on.
	 */
	void keyInterface(int keyCode){
		if(noBarrier){
			noBarrier = false;
			return;
		}
		if(GameMID.sc.status == GameMID.sc.Newgame){
			if(gameState == isMode_2){
				if(alchemist2.isStop){
					keyStop(keyCode);
					return;
				}
				alchemist2.keyPressed(keyCode);
				return;
			}
			if(gameState == isStop){
				keyStop(keyCode);
				return;
			}
			if(gameState == gaming || gameState == isWin || gameState == timeOut){
				switch(keyCode){
				case Set.SOFT_L:
					if(gameState == isWin || gameState == timeOut){
						back();
						return;
					}
					if(MainCanvas.menu.gameMenuStatus == 4){
						MainCanvas.menu.setGameMenuStatus(8);
						break;
					}
					if(MainCanvas.menu.gameMenuStatus == 5){
						MainCanvas.menu.setGameMenuStatus(6);
						break;
					}
					gameState = isStop;
					MainCanvas.menu.setGameMenuStatus(7);
					gamestopTime = System.currentTimeMillis();
					musicPlayer.setLevel(0);
					break;
				case Set.SOFT_R:
					if(gameState == isWin){
						if(MainCanvas.menu.musicSet != 0)
							musicPlayer.setLevel(MainCanvas.menu.musicSet * 25);
						winProcess = true;
						return;
					}
					if(gameState == timeOut){
						// setBarrier("start") reapplies only the layout, so reStart must clear the
						// bottles and scores first.
						reStart("start");
						setBarrier("start");
						return;
					}
					break;
				}
			}
			if(gameState == gaming)
			{
				alchemist.keyPressed(keyCode);
			}
		}
	}
	
	/**
	 * Moves to the next level. barrierSet returns null past the last stage, so the level is
	 * restored and the banner shown. A MODE_2 stage hands off to the loader with an Alchemist2;
	 * other stages reload through reStart("next") and then setBarrier("next").
	 */
	public void doWinProcess(){
		level++;
		levelStr = String.valueOf(level);
		{
			bm.barrierSet = bm.barrierSet(level);
			if(bm.barrierSet == null){
				System.out.println("没有关卡了----------------------");
				noBarrier = true;
				level--;
				bm.barrierSet = bm.barrierSet(level);
				levelStr = String.valueOf(level);
				winProcess = false;
				return;
			}
			Alchemist.typeNum = (byte)bm.barrierSet[3].length;

			if(bm.barrierSet[0][0] == BarrierMenu.MODE_2){
				GameMID.sc.toFromto = BarrierMenu.MODE_2;
				alchemist2 = new Alchemist2(this);
				gameState = isMode_2;
				GameMID.sc.status = GameMID.sc.Loading;
				System.out.println("loading.............");
				winProcess = false;
				return;
			}
			reStart("next");
			setBarrier("next");
		}
		winProcess = false;
	}
	
	
	/**
	 * Pause menu rows are continue, restart, music, help and exit. The left soft key selects row 0
	 * and repeats the call as a fire press; up and down wrap through 0 to 4.
	 */
	public void keyStop(int keyCode){
		switch(keyCode){
		case Set.SOFT_L:
			selectStopMenu = 0;
			keyStop(Set.KEY_FIRE);
			break;
		case Set.KEY_FIRE:
		case Canvas.KEY_NUM5:
			switch(selectStopMenu){
			case 0:
				if(MainCanvas.menu.musicSet != 0)
					musicPlayer.setLevel(MainCanvas.menu.musicSet * 25);
				if(alchemist2 != null && alchemist2.isStop){
					alchemist2.isStop = false;
					break;
				}
				gameState = gaming;
				// Pausing for 5000 ms moves the start 5 s later, so gameTime leaves the pause out.
				gameStartTime += System.currentTimeMillis() - gamestopTime;
				break;
			case 1:
				if(MainCanvas.menu.musicSet != 0)
					musicPlayer.setLevel(MainCanvas.menu.musicSet * 25);
				if(alchemist2 != null && alchemist2.isStop){
					alchemist2.reStart();
					break;
				}
				reStart("start");
				setBarrier("start");
				break;
			case 2:
				// Flags that the music or help screen was opened from the pause menu rather than
				// the main menu.
				stopToSettingOrHelp = true;
				MainCanvas.menu.musicsRecord = MainCanvas.menu.musicSet;
				MainCanvas.menu.loadRes(4);
				GameMID.sc.status = GameMID.sc.MainMenu;
				MainCanvas.menu.status = MainCanvas.menu.Music;
				break;
			case 3:
				stopToSettingOrHelp = true;
				MainCanvas.menu.helpT = new DragText(new SetLanguage().helpStr,MainCanvas.menu.kuang_x + (SetValues.kuang_jiao_wh >> 1), MainCanvas.menu.kuang_y + (SetValues.kuang_jiao_wh >> 1), MainCanvas.menu.kuang_w - SetValues.kuang_jiao_wh, MainCanvas.menu.kuang_h - SetValues.kuang_jiao_wh, Menu.f);
				GameMID.sc.status = GameMID.sc.MainMenu;
				MainCanvas.menu.status = MainCanvas.menu.Help;
				break;
			case 4:
				back();
				break;
			}
			break;
		case Set.KEY_UP:
		case Canvas.KEY_NUM2:
			selectStopMenu--;
			if(selectStopMenu < 0)
				selectStopMenu = 4;
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8:
			selectStopMenu++;
			if(selectStopMenu > 4)
				selectStopMenu = 0;
			break;
		}
	}
	
	//按下的格子(触屏滑动交换),-1表示不在棋盘上
	int pointerI = -1, pointerJ;
	/**
	 * Maps the touch to a cell by integer division: with startY 40 and body_h 30, y = 105 gives
	 * row 2. The press is kept only inside the board and only when the cell value is below 80 or
	 * at least 90.
	 */
	public void pointerPressed(int x, int y){
		pointerI = -1;
		if(gameState != gaming || x < alchemist.startX || y < alchemist.startY)
			return;
		int i = (y - alchemist.startY) / alchemist.body_h;
		int j = (x - alchemist.startX) / alchemist.body_w;
		if(i < alchemist.vertical_n && j < alchemist.horizontal_n && (alchemist.gameData[i][j] < 80 || alchemist.gameData[i][j] >= 90)){
			pointerI = i;
			pointerJ = j;
		}
	}
	
	//松开时按滑动方向:与确定键加方向键相同的选中交换
	public void pointerReleased(int x, int y){
		// Ignored while alchemist.selectDir is nonzero. The drag is measured from the pressed
		// cell's centre and must exceed half a cell; the larger axis wins, and ties go vertical,
		// so with body_w 30, dx = 20 and dy = 5 mean right.
		if(pointerI == -1 || gameState != gaming || alchemist.selectDir != 0)
			return;
		int dx = x - alchemist.startX - pointerJ * alchemist.body_w - (alchemist.body_w >> 1);
		int dy = y - alchemist.startY - pointerI * alchemist.body_h - (alchemist.body_h >> 1);
		int keyCode = 0;
		if(Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > alchemist.body_w >> 1)
			keyCode = dx < 0 ? Set.KEY_LEFT : Set.KEY_RIGHT;
		else if(Math.abs(dy) >= Math.abs(dx) && Math.abs(dy) > alchemist.body_h >> 1)
			keyCode = dy < 0 ? Set.KEY_UP : Set.KEY_DOWN;
		if(keyCode != 0){
			alchemist.selectI = pointerI;
			alchemist.selectJ = pointerJ;
			// isSelected is cleared so the simulated fire press starts from an unselected cell at
			// the pressed position.
			alchemist.isSelected = false;
			alchemist.keyPressed(Set.KEY_FIRE);
			alchemist.keyPressed(keyCode);
		}
		pointerI = -1;
	}
	

	/**
	 * Returns -1 when the element has no bottle in this stage; the type mapping matches
	 * setElementNo.
	 */
	public int getBottleX(int type){
		type = filterType(type - 1);
		if(type == -1)
			return -1;
		return elementBottleX[type];
	}
	
	public int getBottleY(int type){
		type = filterType(type - 1);
		if(type == -1)
			return -1;
		return elementBottleY[type];
	}
	
	/**
	 * Searches only the first half of barrierSet[4], the MODE_3 element ids.
	 */
	public boolean isModeElement(int type){
		for(int i = 0;i<bm.barrierSet[4].length / 2;i++){
			if(type == bm.barrierSet[4][i])
				return true;
		}
		return false;
	}
	
	/**
	 * The index picks an element id from barrierSet[3]. MODE_3 returns that id's position in the
	 * first half of barrierSet[4], e.g. id 5 in {3,5,40,40} gives 1, or -1 if absent; other modes
	 * return id - 1, so ids 1 to 5 map to the five bottles.
	 */
	public int filterType(int type){
		type = bm.barrierSet[3][type];
		if(bm.barrierSet[0][0] == BarrierMenu.MODE_3){
			if(!isModeElement(type))
				return -1;
			for(int i = 0;i< bm.barrierSet[4].length;i++){
				if(type == bm.barrierSet[4][i]){
					type = i;
					return type;
				}
			}
			return type;
		}
		type--;
		return type;
	}
	
	
	/**
	 * Numbered loading steps; cases 3 and 4 need alchemist, and case 10 runs setBarrier("next"),
	 * which reads alchemist and border_h.
	 */
	public void loadRes(int type){
		switch (type) {
		case 2:
			backGround = Func.crtImg("/gameBackGround.png");
			break;
		case 1:
			loadmustImg();
			break;
		case 3:
			alchemist.loadRes(1);
			break;
		case 4:
			alchemist.loadRes(2);
			break;
		case 5:
			totalBackGroundImg = Func.crtImg("/totalbackground.png");
			break;
		case 6:
			totalLeftRightImg = Func.crtImg("/totalLeftRight.png");
			totalLevelWordImg = Func.crtImg("/total_level.png");
			totalLevelNoImg = Func.crtImg("/total_levelno.png");
			break;
		case 7:
			scoreNoImg = Func.crtImg("/scoreNo.png");
			scoreW = scoreNoImg.getWidth() / 11;
			scoreH = scoreNoImg.getHeight();
			break;
		case 8:
			gamewordImg = Func.crtImg("/gameword.png");
			break;
		case 9:
			LevelWordImg = Func.crtImg("/level.png");
			levelNoImg = Func.crtImg("/levelno.png");
			elementUpImg = Func.crtImg("/elementup.png");
			break;
		case 10:
			setBarrier("next");
			break;
		}
	}
	
	/**
	 * Drops the image references but keeps musicPlayer and the bottle images. backGround,
	 * scoreNoImg and gamewordImg reload on their next draw; the rest come back through loadRes.
	 */
	public void setNullRes(){
		timeItemImg = null;
		timeMarkImg = null;
		backGround = null;
		totalBackGroundImg = null;
		totalLeftRightImg = null;
		totalLevelWordImg = null;
		totalLevelNoImg = null;
		scoreNoImg = null;
		gamewordImg = null;
		LevelWordImg = null;
		levelNoImg = null;
		elementUpImg = null;
	}
}
