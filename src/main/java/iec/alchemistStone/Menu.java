/*
 * Runs the game's front-end screens: two logo splashes that dissolve through a grid of random
 * tiles, a loading step, a sliding five-entry main menu, a volume setting, scrolling help and
 * about panels, an exit prompt and the level-select screen, which is handed to BarrierMenu. The
 * status field picks the branch taken by drawBack, drawOther, Logic and menuKey. Logic moves
 * animations forward, and menuKey turns key codes into status changes. Images are loaded in
 * numbered groups by loadRes and partly released by setNullRes. A separate gameMenuStatus machine
 * animates the in-game menu label.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//主界面类
public class Menu {
	Image mainback;
	/**
	 * Eight pieces cut from kuang.png by loadRes(3): 0 to 3 are the corners (plain, mirrored,
	 * mirrored and rotated 180, rotated 180), 4 and 5 are the top and bottom edges, and 6 and 7
	 * are the left and right edges.
	 */
	Image[] kuangback;
	Image titleImg;
	/**
	 * Index 0 is the volume bar and index 1 is the marker that drawSetting places by musicSet.
	 */
	Image[] setImg;
	Image softLeftImg,softRightImg,nextImg,soundTipWord;
	Image exitImg;
	
	/**
	 * These negative device key codes are compared directly with keyCode in menuKey, and digit
	 * keys are matched through the Canvas.KEY_NUM constants instead.
	 */
	static final int KEY_UP = -1;
	static final int KEY_DOWN = -2;
	static final int KEY_LEFT = -3;
	static final int KEY_RIGHT = -4;
	static final int KEY_FIRE = -5;
	static final int SOFT_L = -6;
	static final int SOFT_R = -7;
	static final int SOFT_C = -8;
	static final int SOFT_BACK = -11;

	static Font f = SetValues.f;
	/**
	 * Holds one of the screen constants below, and every draw, logic and key method switches on
	 * it.
	 */
	int status;
	final int MainMenu = 0, Newgame = 1, Music = 2, Help = 3, About = 4,
			Exit = 5, gameBarrier = 7, Loading = 20,Logo1=21,Logo2=22;

	final int LogoCol = SetValues.LogoCol;
	final int LogoRow = SetValues.LogoRow; 
	/**
	 * Each cell holds a random value from Func.getRandom(0,15); a Logo screen paints a cell white
	 * while its value exceeds top, so cells uncover in random order as top changes.
	 */
	int[][] LogoArray = new int[LogoRow][LogoCol];
	Image logo1,logo2;

	Image menuImg;
	Image arrowImg;
	/**
	 * These are only defaults, because loadRes(10) replaces them with half the width and the full
	 * height of arrow.png.
	 */
	int arrowW = 12, arrowH = 17;
	/**
	 * Cycles 0 to 6 while the main menu is idle, which pushes each arrow outward by arrowStep/2,
	 * that is 0 to 3 pixels.
	 */
	int arrowStep = 0;
	/**
	 * menuId is the selected entry from 1 to 5 and wraps around; menuOff is set to plus or minus
	 * menuW on a key press and eased back to 0 by menuRate in Logic.
	 */
	int menuId = 1, menuOff = 0, menuRate = SetValues.menuRate;
	final int menuStrY = SetValues.menuStrY;
	int menuH,menuW;
	
	boolean isExit = false;

	/**
	 * Built by menuKey before Help or About is entered, and dropped again whenever the main menu
	 * is drawn.
	 */
	DragText helpT;
	int stringRate = SetValues.stringRate;

	/**
	 * Panel geometry shared by the frame, the text and the settings; for example a 240x320 screen
	 * gives x=20, y=40, w=200, h=240.
	 */
	int kuang_x = Set.width / 12, kuang_y = (Set.height >> 3), kuang_w = Set.width * 5 / 6,
			kuang_h = Set.height * 3 / 4;

	BarrierMenu bm;

	MainCanvas MC;
	
	Image menuWordImg,menuTriangleImg;
	/**
	 * A value of 0 means no wait is running, so the next draw stamps the current time.
	 */
	long gameMenuTime=0;
	int gameMenuStep=0;
	int gameMenuStatus=1;//1-游戏界面时的灯闪烁;2-按下menu时的变大;3-再变小;4-等待取消menu时1s;5-再显示menu stext;6-按下menuback时;
	
	boolean isMusic=true;
	/**
	 * musicsRecord keeps the volume to restore when the setting is cancelled; musicSet and
	 * soundSet stay within 0 to 4.
	 */
	int musicsRecord = 2, musicSet = 2,soundSet=2;
	int selectSetY = 0;// 0是音乐1是音效
	/**
	 * show is the direction of the logo dissolve and top is its threshold, which starts at 1.
	 */
	boolean show = true;
	int top = 1;
	/**
	 * Set to the time at which the Loading status is entered after Logo2.
	 */
	long loadingstart = 0;

	/**
	 * Loads the logos, sound images, main-menu art and softkey and arrow art at once, but leaves
	 * title and frame images until an entry is chosen. status then starts at MainMenu.
	 */
	Menu(MainCanvas can) {
		this.MC = can;
		for(int i = LogoCol - 1;i >= 0;i--){
			for(int j = LogoRow - 1;j >= 0;j--){
				LogoArray[j][i] = Func.getRandom(0,15);
			}
		}
		
		loadRes(1);
		loadRes(4);
		loadRes(9);
		loadRes(10);
		
		status=MainMenu;
	}

	void drawBack(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
		switch (status) {
		case MainMenu://主菜单#5暂时用#0的背景
		case Exit:
			g.drawImage(mainback, 0, 0, 0);
			break;
		}
	}
	
	void drawSoftkey(Graphics g){
	}
	/**
	 * The status argument shadows the field: 0 places the image at the bottom-left corner and
	 * anything else at the bottom-right, 3 pixels inset. Softkey 0 draws softLeftImg, 1 draws
	 * softRightImg, and any other value draws nextImg.
	 */
	void drawSoftkey(Graphics g,int status,int softkey){
		int offest=3;
		if(status==0){//左
			if(softkey==0){
				g.drawImage(softLeftImg, offest, Set.height-offest, Graphics.LEFT|Graphics.BOTTOM);
			}else if(softkey==1){
				g.drawImage(softRightImg, offest, Set.height-offest, Graphics.LEFT|Graphics.BOTTOM);
			}else{
				g.drawImage(nextImg, offest, Set.height-offest, Graphics.LEFT|Graphics.BOTTOM);
			}
		}else{
			if(softkey==0){
				g.drawImage(softLeftImg, Set.width-offest, Set.height-offest, Graphics.RIGHT|Graphics.BOTTOM);
			}else if(softkey==1){
				g.drawImage(softRightImg, Set.width-offest, Set.height-offest, Graphics.RIGHT|Graphics.BOTTOM);
			}else{
				g.drawImage(nextImg, Set.width-offest, Set.height-offest, Graphics.RIGHT|Graphics.BOTTOM);
			}
		}
	}

	void drawOther(Graphics g) {
		switch (status) {
		case Exit:
		case MainMenu:{
			
			// menuImg stacks five entry labels, each menuH tall; the clip shows one row, and the
			// previous, current and next labels are drawn side by side, shifted by menuOff.
			int w = menuW;
			int h = menuH;
			int x = (Set.width - w) / 2;
			int y = menuStrY;
			g.setClip(x, y, w, h);
			// For menuId=1 the previous label is the fifth, so the image is lifted by 4*h;
			// otherwise it is lifted by (menuId-2)*h.
			if (menuId - 2 >= 0)
				g.drawImage(menuImg, x - w - menuOff, y
						- (menuId - 2) * h, 0);
			else {
				g.drawImage(menuImg, x - w - menuOff, y - 4 * h, 0);
			}
			g.drawImage(menuImg, x - menuOff, y
					- (menuId - 1) * h, 0);

			// For menuId=5 the next label wraps to the first, which sits at offset 0.
			if (menuId < 5)
				g.drawImage(menuImg, x + w - menuOff, y - (menuId) * h, 0);
			else
				g.drawImage(menuImg, x + w - menuOff, y, 0);
			
			drawArrow(g,x,y,w,h);
			
			// The exit dialog has priority over the startup sound prompt, and the arrows animate
			// only when neither overlay is shown.
			if(isExit){
				MainCanvas.setClipFullScreen(g);
				g.drawImage(GameMID.sc.loadingBackImg, 0, 0, 0);
				drawOtherBackKuang(g);
				g.drawImage(exitImg, kuang_x+(kuang_w-exitImg.getWidth()>>1), kuang_y+(kuang_h-exitImg.getHeight()>>1), 0);
				drawTitle(g, 0, 0, Set.width, Set.height >> 3, 4);
				drawSoftkey(g,1,0);
				drawSoftkey(g,0,1);
			}else if(isMusic){
				MainCanvas.setClipFullScreen(g);
				g.drawImage(GameMID.sc.loadingBackImg, 0, 0, 0);
				g.drawImage(soundTipWord, Set.width-soundTipWord.getWidth()>>1, Set.height-soundTipWord.getHeight()>>1, 0);
			}else{
				arrowStep++;
				if(arrowStep > 6)
					arrowStep = 0;
			}
			if(helpT!=null){
				helpT=null;
			}
			break;}
		case Music:
			drawOtherBackKuang(g);

			drawTitle(g, 0, 0, Set.width, Set.height >> 3, 2);

			drawSetting(g, kuang_x, kuang_y, kuang_w, kuang_h);
			drawSoftkey(g,0,1);
			drawSoftkey(g,1,0);
			
			break;
		case Help:
		case About:
			drawOtherBackKuang(g);
			g.setColor(0x00ffffff);
			// helpT is non-null here because menuKey builds it before it switches to Help or
			// About.
			helpT.paint(g);

			if (status == About) {
				drawTitle(g, 0, 0, Set.width, Set.height >> 3, 5);
			} else {
				drawTitle(g, 0, 0, Set.width, Set.height >> 3, 3);
			}
			drawSoftkey(g,0,1);
			break;
		case gameBarrier:
			bm.drawBarrier(g);
			break;
		// Paints white, draws the logo centred, then whites out every cell whose value is above
		// top; the +1 on each size closes the gaps left by integer division.
		case Logo1:{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Set.width, Set.height);
			int x = (Set.width - logo1.getWidth())/2;
			int y = (Set.height - logo1.getHeight())/2;
			
			g.drawImage(logo1, x, y, 0);
			for (int i = LogoCol - 1; i >= 0;
				i--) {
				for (int j = LogoRow - 1; j >= 0;
					j--) {
					if (LogoArray[j][i] > top) {
						g.fillRect(x+i  * logo1.getWidth() / LogoCol,
								y + j  * logo1.getHeight() / LogoRow,
								logo1.getWidth() / LogoCol + 1,
								logo1.getHeight() / LogoRow + 1);
					}
				}
			}
			break;}
		case Logo2:{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, Set.width, Set.height);
			int x = (Set.width - logo2.getWidth())/2;
			int y = (Set.height - logo2.getHeight())/2;
			
			g.drawImage(logo2, x, y, 0);
			for (int i = LogoCol - 1; i >= 0;
				i--) {
				for (int j = LogoRow - 1; j >= 0;
					j--) {
					if (LogoArray[j][i] > top) {
						g.fillRect(x+i  * logo2.getWidth() / LogoCol,
								y + j  * logo2.getHeight() / LogoRow,
								logo2.getWidth() / LogoCol + 1,
								logo2.getHeight() / LogoRow + 1);
					}
				}
			}
			break;}
		}

	}
	
	/**
	 * Draws the background, the top-left corner and the repeated edges, then the other three
	 * corners. The edge count is rounded up: w=200 with wh=16 gives 168/16=10 remainder 8, so
	 * n=11. The last tile then runs under the corner, which is drawn afterwards to cover it.
	 */
	public void drawOtherBackKuang(Graphics g){
		g.drawImage(GameMID.sc.loadingBackImg, 0, 0, 0);
		
		int x=kuang_x;
		int y=kuang_y;
		int w=kuang_w;
		int h=kuang_h;
		int wh=kuangback[0].getWidth();
		int bianwh=kuangback[7].getWidth();
		int n=0;
		int offestx=SetValues.kuang_offestx;
		int offesty=SetValues.kuang_offesty;

		g.drawImage(kuangback[0], x, y, 0);
		n=(w-2*wh)/wh;
		if((w-2*wh)%wh!=0){
			n++;
		}
		for(int i=0;i<n;i++){
			g.drawImage(kuangback[4], x+wh*(i+1), y+offesty, 0);
			g.drawImage(kuangback[5], x+wh*(i+1), y+h-offesty-bianwh, 0);
		}
		n=(h-2*wh)/wh;
		if((h-2*wh)%wh!=0){
			n++;
		}
		for(int i=0;i<n;i++){
			g.drawImage(kuangback[6], x+offestx, y+wh*(i+1), 0);
			g.drawImage(kuangback[7], x+w-offestx-bianwh, y+wh*(i+1), 0);
		}
		g.drawImage(kuangback[1], x+w-wh, y, 0);
		g.drawImage(kuangback[2], x, y+h-wh, 0);
		g.drawImage(kuangback[3], x+w-wh, y+h-wh, 0);
	}
	
	/**
	 * States go 1 (label shown for 1.5 s) to 2 (label slides down 1 px per call until it is off
	 * screen) to 3 (triangle rises) to 4 (triangle held 1 s, then slides down 2 px per call) to 5.
	 * State 8 slides the triangle away, 6 raises the label 2 px per call until it is 5 px above
	 * rest, and 7 holds it 1.5 s before returning to 1.
	 */
	public void drawGameMenu(Graphics g){
		switch (gameMenuStatus){
		case 1:
			if(gameMenuTime==0){
				gameMenuTime=System.currentTimeMillis();
			}else if(System.currentTimeMillis()-gameMenuTime>1500){
				gameMenuStatus=2;
				gameMenuTime=0;
				gameMenuStep=0;
			}
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()-5, 0);
			break;
		case 2://to big
			gameMenuStep++;
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()-5+gameMenuStep, 0);
			// At gameMenuStep = label height + 5, the y value reaches Set.height, so the label is
			// fully below the screen.
			if(gameMenuStep>=menuWordImg.getHeight()+5){
				gameMenuStep=menuTriangleImg.getHeight();
				gameMenuStatus=3;
			}
			break;
		case 3://to small
			gameMenuStep--;
			g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight()+gameMenuStep, 0);
			if(gameMenuStep<=0){
				gameMenuStep=0;
				gameMenuTime=0;
				gameMenuStatus=4;
			}
			break;
		case 4:
			if(gameMenuTime==0){
				gameMenuTime=System.currentTimeMillis();
				g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight(), 0);
				break;
			}
			if(System.currentTimeMillis()-gameMenuTime>1000){
				gameMenuStep+=2;
				g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight()+gameMenuStep, 0);
				if(gameMenuStep>=menuTriangleImg.getHeight()){
					gameMenuStep=menuWordImg.getHeight();
					gameMenuStatus=5;
				}
			}else{
				g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight(), 0);
			}
			break;
		case 6://show menustring
			gameMenuStep-=2;
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()+gameMenuStep, 0);
			if(gameMenuStep<=-5){
				gameMenuStep=0;
				gameMenuStatus=7;
			}
			break;
		case 8:
			gameMenuStep+=2;
			g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight()+gameMenuStep, 0);
			if(gameMenuStep>=menuTriangleImg.getHeight()){
				gameMenuStep=menuWordImg.getHeight();
				gameMenuStatus=6;
			}
			break;
		case 7:
			if(gameMenuTime==0){
				gameMenuTime=System.currentTimeMillis();
			}else if(System.currentTimeMillis()-gameMenuTime>1500){
				gameMenuStatus=1;
				gameMenuTime=0;
				gameMenuStep=0;
			}
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()-5, 0);
			break;
		}
	}
	/**
	 * Accepts only 6, 7 and 8 and ignores any other value. It resets the timer, and for 6 it
	 * starts the label one full height below its resting place.
	 */
	public void setGameMenuStatus(int status){
		switch(status){
		case 6:
			gameMenuStatus=6;
			gameMenuTime=0;
			gameMenuStep=menuWordImg.getHeight();
			break;
		case 7:
			gameMenuStatus=7;
			gameMenuTime=0;
			break;
		case 8:
			gameMenuStatus=8;
			gameMenuTime=0;
			gameMenuStep=0;
			break;
		}
		
	}
	
	/**
	 * arrow.png holds both arrows side by side, each arrowW wide. The left clip shows the left
	 * half, while the right arrow is drawn arrowW to the left of its clip so that only the right
	 * half shows. Both are centred vertically in the menu row.
	 */
	public void drawArrow(Graphics g,int nx,int ny,int nw,int nh){
		g.setClip(nx-arrowW-3-arrowStep/2,ny+(nh-arrowH>>1),arrowW,arrowH);
		g.drawImage(arrowImg, nx-arrowW-3-arrowStep/2,ny+(nh-arrowH>>1), 0);
		g.setClip(nx+nw+3+arrowStep/2,ny+(nh-arrowH>>1),arrowW,arrowH);
		g.drawImage(arrowImg,nx+nw+3+arrowStep/2-arrowW,ny+(nh-arrowH>>1),0);
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * titleImg stacks seven titles; this clips to one row of height th and raises the image by
	 * titlei*th. Index 2 is music, 3 help, 4 exit and 5 about, centred in the given box.
	 */
	public void drawTitle(Graphics g, int nx, int ny, int nw, int nh,
			int titlei) {
		int tw = titleImg.getWidth();
		int th = titleImg.getHeight() / 7;
		nx += (nw - tw) >> 1;
		ny += (nh - th) >> 1;
		g.setClip(nx, ny, tw, th);
		g.drawImage(titleImg, nx, ny - (titlei * th), 0);
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * Centres the bar horizontally, two fifths of the way down the panel. The marker is drawn
	 * first at musicSet*musicSetW and centred vertically on the bar, then the bar is clipped to
	 * its own size. soundSet is not shown.
	 */
	private void drawSetting(Graphics g, int kuang_x, int kuang_y, int kuang_w,
			int kuang_h) {
		int nx = kuang_x;
		nx += (kuang_w - setImg[0].getWidth()) >> 1;
		int ny = kuang_y;
		ny += kuang_h * 2 / 5;
		int w = SetValues.musicSetW;
		int h = setImg[0].getHeight();
		g.drawImage(setImg[1], nx + musicSet * w
				- ((setImg[1].getHeight() - setImg[0].getHeight()) >> 1), ny
				+ ((h - setImg[1].getHeight()) >> 1), 0);
		g.setClip(nx, ny, setImg[0].getWidth(), h);
		g.drawImage(setImg[0], nx, ny, 0);
		MainCanvas.setClipFullScreen(g);
	}

	/**
	 * Here key is a bitmask of held keys rather than a single key code. On the main menu, menuOff
	 * moves toward 0 by menuRate and is clamped at 0: with menuW=80 and menuRate=20, the slide
	 * takes four calls.
	 */
	void Logic(int key) {

		switch (status) {
		case MainMenu:
			if (menuOff > 0) {
				menuOff -= menuRate;
				if (menuOff < 0)
					menuOff = 0;
			} else if (menuOff < 0) {
				menuOff += menuRate;
				if (menuOff > 0)
					menuOff = 0;
			}
			break;
		case Help:
		case About:
			// key bits: 2 scrolls up, 0x40 scrolls down
			if ((key & 2) != 0)
				helpT.drag(-stringRate);
			if ((key & 0x40) != 0)
				helpT.drag(stringRate);
			break;
		case gameBarrier:
			bm.logicBarrier();
			break;

		// Loading lasts exactly one call before the main menu appears.
		case Loading:
			status = MainMenu;
			break;
		case Logo1:
		case Logo2:
			showLogo();
			break;
		}

	}

	/**
	 * top rises by 1 per call up to 15, sleeps 1.2 s, then falls back to 0. At 0, Logo1 switches
	 * to Logo2 and Logo2 to Loading, releasing the image just shown; the next call sees top==0 and
	 * starts rising again.
	 */
	void showLogo() {
		if (top == 15) {
			Func.slp(1200);
			show = false;
		} else if (top == 0) {
			show = true;
		}
		if (show) {
			top++;
		} else {
			top--;
		}

		if (top == 0) {
			switch (status) {
			case Logo1:
				status = Logo2;
				logo1=null;
				break;
			case Logo2:
				loadingstart = System.currentTimeMillis();
				status = Loading;
				logo2=null;
				break;
			}
		}
	}

	void menuKey(int keyCode) {
		// While the startup sound prompt is up, any key is consumed. The right soft key sets
		// musicSet to 0, and both soft keys dismiss the prompt.
		if(status==MainMenu&&isMusic){
			if(keyCode==SOFT_R){
				musicSet=0;
				isMusic=false;
			}else if(keyCode==SOFT_L){
				isMusic=false;
			}
			return;
		}
		
		switch (status) {
		case Music:
			switch (keyCode) {
			case KEY_LEFT:
			case Canvas.KEY_NUM4:
				// Left and right adjust whichever row selectSetY picks, clamped to 0 to 4.
				if (selectSetY == 0) {
					musicSet--;
					if (musicSet < 0)
						musicSet = 0;
				} else {
					soundSet--;
					if (soundSet < 0)
						soundSet = 0;
				}
				break;
			case KEY_RIGHT:
			case Canvas.KEY_NUM6:
				if (selectSetY == 0) {
					musicSet++;
					if (musicSet > 4)
						musicSet = 4;
				} else {
					soundSet++;
					if (soundSet > 4)
						soundSet = 4;
				}
				break;
			case KEY_UP:
			case Canvas.KEY_NUM2:
				selectSetY = 0;
				break;
			case KEY_FIRE:
			case Canvas.KEY_NUM5:
			case SOFT_R:
				// Confirming keeps the new volume, while SOFT_L below restores musicsRecord. If
				// the game was paused into this screen, both return to the level screen and clear
				// the pause flag; otherwise they return to the main menu.
				musicsRecord = musicSet;
				if (GameMID.sc.gameface != null
					&& GameMID.sc.gameface.stopToSettingOrHelp) {
					GameMID.sc.gameface.stopToSettingOrHelp = false;
					status=gameBarrier;
					GameMID.sc.status = GameMID.sc.Newgame;
				} else {
					status = MainMenu;
				}
				break;
			case SOFT_L:
				musicSet = musicsRecord;

				if (GameMID.sc.gameface != null
					&& GameMID.sc.gameface.stopToSettingOrHelp) {
					GameMID.sc.gameface.stopToSettingOrHelp = false;
					status=gameBarrier;
					GameMID.sc.status = GameMID.sc.Newgame;
				} else {
					status = MainMenu;
				}

				break;
			}
			break;
		case MainMenu:
			switch (keyCode) {
			case SOFT_R:
				switch (status) {
				case Help:
				case About:
				case Exit:
					status = MainMenu;
					break;
				}
				break;
			case SOFT_L:
				if (status == Exit) {
					GameMID.gm.notifyDestroyed();
				}
				break;
			case KEY_LEFT:
			case Canvas.KEY_NUM4:
				menuId--;
				if (menuId == 0) {
					menuId = 5;
				}
				// Starting the slide a full label width off centre lets Logic ease the new label
				// into place.
				menuOff = menuW;
				break;
			case KEY_RIGHT:
			case Canvas.KEY_NUM6:
				menuId++;
				if (menuId == 6) {
					menuId = 1;
				}
				menuOff = -menuW;
				break;
			case KEY_FIRE:
			case Canvas.KEY_NUM5:
				{
					// Title and frame images are needed by every sub-screen. Groups 2 and 3 skip
					// loading when the images already exist, so repeated presses are cheap.
					loadRes(2);
					loadRes(3);
				if (menuId == 1) {
					//newgame选择barrier
					if(bm==null){
						bm=new BarrierMenu();
					}
					status = gameBarrier;
				} else if (menuId == 2) {
					status = Music;
					musicsRecord = musicSet;
				} else if (menuId == 4) {
					// The text box is inset by half a corner size on each side, so the text stays
					// inside the frame.
					helpT = new DragText(new SetLanguage().aboutStr, kuang_x
							+ (SetValues.kuang_jiao_wh >> 1), kuang_y
							+ (SetValues.kuang_jiao_wh >> 1), kuang_w
							- SetValues.kuang_jiao_wh, kuang_h
							- SetValues.kuang_jiao_wh, f);
					status = About;
				} else if (menuId == 3) {
					helpT = new DragText(new SetLanguage().helpStr, kuang_x
							+ (SetValues.kuang_jiao_wh >> 1), kuang_y
							+ (SetValues.kuang_jiao_wh >> 1), kuang_w
							- SetValues.kuang_jiao_wh, kuang_h
							- SetValues.kuang_jiao_wh, f);
					status = Help;
				} else if (menuId == 5){
					isExit=true;
					status = Exit;
				}
				}
				break;
			}
			break;
		case Help:
		case About:
			switch (keyCode) {

			case KEY_UP:
			case Canvas.KEY_NUM2:
				helpT.drag(-stringRate);
				break;
			case KEY_DOWN:
			case Canvas.KEY_NUM8:
				helpT.drag(stringRate);
				break;
			case SOFT_L:
				if (GameMID.sc.gameface != null
					&& GameMID.sc.gameface.stopToSettingOrHelp) {
					GameMID.sc.gameface.stopToSettingOrHelp = false;
					status=gameBarrier;
					GameMID.sc.status = GameMID.sc.Newgame;
				} else {
					status = MainMenu;
				}
				break;
			}
			break;
		case Exit:
			switch(keyCode){
			case SOFT_R:
				// notifyDestroyed ends the MIDlet; the left soft key instead clears isExit so that
				// drawOther stops showing the dialog.
				GameMID.gm.notifyDestroyed();
			break;
			case SOFT_L:
				status=MainMenu;
				isExit=false;
				break;
			}
			break;
		case gameBarrier:
			bm.keyBarrier(keyCode);
			break;
		}
	}

	/**
	 * Groups 2, 3 and 4 load only when their images are null, while groups 1, 9 and 10 reload on
	 * every call.
	 */
	void loadRes(int num) {
		String s = "/";
		if (num == 1) {
			logo1 = Func.crtImg(s + "logo1.png");
			logo2 = Func.crtImg(s + "logo2.png");
		} else if (num == 2) {
			if (titleImg == null) {
				titleImg = Func.crtImg(s + "title.png");
			}
		} else if (num == 3) {
			if (kuangback == null) {// 可以用一个kuang.png来实现四个边框的背景.
				kuangback = new Image[8];
				Image temp = Func.crtImg(s + "kuang.png");
				int wh = SetValues.kuang_jiao_wh;
				// kuang.png is a corner square of side wh plus an edge strip of width bianwh; for
				// example a width of 24 with wh=16 gives bianwh=8.
				int bianwh = temp.getWidth() - SetValues.kuang_jiao_wh;
				kuangback[0] = Image.createImage(temp, 0, 0, wh, wh, 0);
				kuangback[1] = Image.createImage(temp, 0, 0, wh, wh,
						Sprite.TRANS_MIRROR);
				kuangback[2] = Image.createImage(temp, 0, 0, wh, wh,
						Sprite.TRANS_MIRROR_ROT180);
				kuangback[3] = Image.createImage(temp, 0, 0, wh, wh,
						Sprite.TRANS_ROT180);
				kuangback[4] = Image.createImage(temp, 0, wh, wh, bianwh, 0);
				kuangback[5] = Image.createImage(kuangback[4], 0, 0, wh,
						bianwh, Sprite.TRANS_MIRROR_ROT180);
				kuangback[6] = Image.createImage(temp, wh, 0, bianwh, wh, 0);
				kuangback[7] = Image.createImage(kuangback[6], 0, 0, bianwh,
						wh, Sprite.TRANS_MIRROR);
				temp = null;
			}
		} else if (num == 4) {
			if (setImg == null) {
				setImg = new Image[2];
				setImg[0] = Func.crtImg(s + "sound.png");
				setImg[1] = Func.crtImg(s + "sound_guang.png");
			}
		} else if (num == 10) {
			Image temp;
			int w,h;
			
			temp=Func.crtImg(s+"softl.png");
			w=temp.getWidth();
			h=temp.getHeight()>>1;
			// softl.png has two rows of height h: the left half of the lower row is the left soft
			// label, and the full upper row is the in-game menu label.
			softLeftImg=Image.createImage(temp,0,h, w>>1, h, 0);
			menuWordImg=Image.createImage(temp, 0, 0, w,h, 0);
			temp=null;
			temp=Func.crtImg(s+"arrow20.png");
			// The triangle is cut from arrow20.png starting at x=2*arrow2W+arrow2H, arrow2H wide
			// and full height.
			menuTriangleImg=Image.createImage(temp, SetValues.arrow2W*2+SetValues.arrow2H, 0, SetValues.arrow2H, temp.getHeight(), 0);
			temp=null;
			temp=Func.crtImg(s+"softr.png");
			w=temp.getWidth();
			h=temp.getHeight()>>1;
			// softr.png holds the right soft label in its upper half and the next label in its
			// lower half.
			softRightImg=Image.createImage(temp,0,0, w,h, 0);
			nextImg=Image.createImage(temp, 0, h, w, h, 0);
			temp=null;
			arrowImg=Func.crtImg(s+"arrow.png");
			arrowW=arrowImg.getWidth()>>1;
			arrowH=arrowImg.getHeight();
		} else if (num == 9) {
			mainback = Func.crtImg(s + "mainback.png");
			menuImg = Func.crtImg(s + "menuStr.png");
			// The strip holds five entries, so each row is a fifth of the height.
			menuH = menuImg.getHeight() / 5;
			menuW = menuImg.getWidth();
			soundTipWord = Func.crtImg(s+"isSound.png");
			exitImg=Func.crtImg(s+"exit.png");
		}
	}

	/**
	 * Only groups 1, 4 and 9 are released; after group 9 is cleared, loadRes(9) must run again
	 * before the main menu or exit screen is drawn.
	 */
	void setNullRes(int num) {
		System.out.println("清空menu的res"+num);
		if (num == 1) {
			logo1 = null;
			logo2 = null;
		} else if (num == 2) {
		} else if (num == 3) {
		} else if (num == 4) {
			setImg = null;
		} else if (num == 9) {
			mainback = null;
			menuImg = null;
			soundTipWord=null;
			exitImg=null;
		}
	}
}
