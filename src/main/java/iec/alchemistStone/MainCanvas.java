/*
 * Runs the game on a full-screen GameCanvas with one loop thread, and the status field picks which
 * of three screens is active: the main menu, the playing screen or the loading screen. Each frame,
 * run passes the key states to logics, then calls myPaint and flushGraphics, and sleeps so that a
 * frame lasts about 50 ms. Key and pointer events go to Menu or GameInterface according to the
 * same status. The loading screen frees one side's resources and loads the other's over several
 * frames, then hands control to the target screen. showNotify and hideNotify pause the game and
 * mute or restore music when the display is lost or regained.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable{
	
	//界面状态
	int status;
	final int MainMenu =0;
	final int Newgame = 1;
	/**
	 * The value 10 is also what loading compares toFromto against to mean a return to the main
	 * menu.
	 */
	final int StageMode = 10;
	/**
	 * Loading counts load steps in loadNo; Loaded holds the finished loading screen for a few
	 * extra frames.
	 */
	final int Loading = 12;
	final int Loaded = 13;
	
	/**
	 * Created once in the constructor and reached through the class.
	 */
	static Menu menu;
	
	/**
	 * Target frame length in milliseconds.
	 */
	final int frequency = 50;//线程频率
	long start;
	long end;
	
	/**
	 * True while the landscape message is shown; it blocks keys and makes the pause in run happen
	 * only on the first landscape frame.
	 */
	boolean ScreenRotate = false;

	//开场过度界面
	Image loadingBackImg;//加载背景图片
	Image loadingImg;//加载填充图片
	Image loadingWordImg;//加载文字图片
	
	GameInterface  gameface;

	int toFromto = 0 ;//1:从关卡菜单到关卡游戏  2:下关 
	                  //3:重新开始 10:游戏到主菜单
	int loadNo = 0;//加载图片符
	int loadedNo = 0;
	
	/**
	 * menu and the loading images are set up and the start status is chosen before the thread
	 * starts, because run paints on its first pass.
	 */
	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		this.setFullScreenMode(true);
		menu = new Menu(this);
		loadRes();
		status = MainMenu;
		menu.status = menu.Logo1;
		Thread t = new Thread(this);
		t.start();
	}
	
	void myPaint(Graphics g){
		// Resets the clip first because loading leaves it narrowed to the last progress bar
		// segment.
		setClipFullScreen(g);
		g.setColor(0x0);
		g.fillRect(0, 0, Set.width, Set.height);
		switch(status){
		case MainMenu:
			menu.drawBack(g);
			menu.drawOther(g);
			menu.drawSoftkey(g);
			break;
		case Newgame:
			gameface.drawInterface(g);
			break;
		case Loading:
		case Loaded:
			loading(g);
			break;
		}
	}

	public void run() {
		Graphics g = getGraphics();
		while(true){
			start = System.currentTimeMillis();
			
			// Treats the screen as landscape when the canvas height equals the configured portrait
			// width, e.g. 176 on a 220x176 display.
			if(getHeight()==Set.width){//横向处理
				g = this.getGraphics();
				g.setClip(0, 0, getWidth(), getHeight());
				drawVerticalQuestion(g);
				
				//游戏暂停(必要时)
				if(ScreenRotate==false && status==Newgame){
					if( gameface.gameState == gameface.gaming){
						gameface.gameState = gameface.isStop;
						gameface.gamestopTime = System.currentTimeMillis();
					}else if( gameface.gameState == gameface.isMode_2 && gameface.alchemist2.isTimeOut==false && gameface.alchemist2.isGameEnd==false && gameface.alchemist2.isStop==false){
						gameface.alchemist2.isStop = true;
					}
				}
				
				ScreenRotate = true;
				try {//线程睡醒
					Thread.sleep(frequency);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Skips logic, the normal paint and the frame-length calculation, so the game is
				// frozen while landscape.
				continue;//控制不向下运行
			}else{//竖向
				// On return to portrait, takes a fresh Graphics once before drawing resumes.
				if(ScreenRotate==true){
					g = this.getGraphics();
					ScreenRotate = false;
				}
			}
		
			logics(getKeyStates());
		    myPaint(g);
		    
		    flushGraphics();
		    
		    
			end = System.currentTimeMillis();
			try {//线程睡醒
				// Sleeps only the rest of the frame: a 30 ms frame sleeps 20 ms, and a frame over
				// 50 ms does not sleep.
				if((end-start)<frequency){
					Thread.sleep(frequency-(end-start));
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	

	/**
	 * Centres three text lines two font heights apart inside a block six font heights tall, then
	 * flushes itself because run skips its own flush on landscape frames.
	 */
	private void drawVerticalQuestion(Graphics g){
		int width = getWidth();
		int height = getHeight();
		g.setColor(0x0);
		g.fillRect(0, 0, width, height);
		g.setFont(SetValues.f);
		g.setColor(0xffffff);
		//Please change horizontal screen to vertical screen.
		String q1 = "This game doesn\u2019t support ";
		String q2 = "horizontal screen mode,please ";
		String q3 = "change to vertical screen mode.";
		int x = (width-SetValues.f.stringWidth(q1))/2;
		int y = (height-SetValues.f.getHeight()*6)/2;
		
		g.drawString(q1, x, y, 0);
		x = (width-SetValues.f.stringWidth(q2))/2;
		y += SetValues.f.getHeight()*2;
		g.drawString(q2, x, y, 0);
		x = (width-SetValues.f.stringWidth(q3))/2;
		y += SetValues.f.getHeight()*2;
		g.drawString(q3, x, y, 0);
		
		flushGraphics();
	}
	
	

	void drawBack(Graphics g){
		g.setClip(0, 0, Set.width, Set.height);
	}
	
	void drawSoftkey(Graphics g){
		switch(status){
		}
	}
	
	void drawOther(Graphics g){
		switch(status){
		}
	}
	
	
	/**
	 * Step 0 releases resources and steps 1 to 10 load them, one step per frame. When loadNo
	 * passes 10 the status becomes Loaded, and after six Loaded frames control moves on and both
	 * counters reset.
	 */
	public void loading(Graphics g){
		int loadallNo = 10;
		// Going back to the menu: step 0 drops the game and its player reference, and later steps
		// load the bm resources.
		if(toFromto==StageMode){//回到主菜单
			if(loadNo==0){
				gameface.musicPlayer = null;
				gameface = null;//销毁游戏
			}else{
				menu.bm.loadRes(loadNo);
			}
		}else{//其他
			// Entering a game: step 0 frees menu resources, and later steps load the chosen mode's
			// resources after dropping the other mode's object.
			if(loadNo==0){
				menu.setNullRes(4);
				menu.setNullRes(9);
				menu.bm.setNullRes();
			}else{
				if(toFromto==BarrierMenu.MODE_2){//下关
					if(gameface.alchemist!=null){
						gameface.alchemist = null;
					}
					gameface.alchemist2.loadRes(loadNo);
				}else if(toFromto==BarrierMenu.MODE_1 || toFromto==BarrierMenu.MODE_3){//1:从关卡菜单到关卡游戏  2:下关 3:重新开始
					if(gameface.alchemist2!=null){
						gameface.alchemist2 = null;
					}
					gameface.loadRes(loadNo);
				}
				
			}
			
		}
		if(status==Loading){//正在加载
			loadNo++;
			if(loadNo>loadallNo){
				status = Loaded;
			}
		}else{//加载完毕
			loadedNo++;
			// Restores volume on entering the game; the setting is scaled by 25, so a setting of 2
			// gives level 50.
			if(loadedNo>5){
				if(toFromto==StageMode){
					status = MainMenu;
					menu.status = menu.gameBarrier;
				}else{
					status = Newgame;
					if(menu.musicSet!=0){
						gameface.musicPlayer.setLevel(menu.musicSet*25);//调音量
					}
				}
				loadedNo = 0;
				loadNo = 0;
			}
		}
		//画背景
		if(loadingBackImg!=null){
			g.drawImage(loadingBackImg,0, 0,0);
			g.drawImage(loadingWordImg, (Set.width-loadingWordImg.getWidth())>>1, (Set.height*2)/5, 0);
			int barX = Set.width/5;
			int barY = (Set.height*2)/5-loadingWordImg.getHeight()-5-loadingImg.getHeight();
			//进度条的段数
			int barWidth = (barX*3)/loadallNo*loadNo/SetValues.loadbodyW;
			// Each segment clips one slice of loadingImg: the first shows the head, middle ones
			// show the body slice, and the last shows the region after the head and one body width
			// without advancing barX.
			for(int i=0;i<barWidth;i++){
				if(i==0){
					g.setClip(barX, barY, SetValues.loadHeadW, loadingImg.getHeight());
					g.drawImage(loadingImg, barX, barY, 0);
					barX += SetValues.loadHeadW; 
				}else if(i==barWidth-1){
					g.setClip(barX, barY, SetValues.loadHeadW, loadingImg.getHeight());
					g.drawImage(loadingImg, barX-SetValues.loadHeadW-SetValues.loadbodyW, barY, 0);
				}else{
					g.setClip(barX, barY, SetValues.loadbodyW, loadingImg.getHeight());
					g.drawImage(loadingImg, barX-SetValues.loadHeadW, barY, 0);
					barX += SetValues.loadbodyW; 
				}
			}
		}else{
			loadRes();
		}
	}
	

	
	public static void setClipFullScreen(Graphics g){
		g.setClip(0, 0, Set.width, Set.height);
	}
	
	/**
	 * StageMode has no per-frame logic; only the menu receives the polled key states.
	 */
	void logics(int keystates){
		if(status==Newgame){
			gameface.logicInterface();	
		}else if(status==StageMode){

		}else if(status==MainMenu){
			menu.Logic(keystates);
		}
	}
	
	
	
	protected void keyPressed(int keyCode) {
  		// Keys do nothing while the landscape message is shown.
  		if(ScreenRotate==true){
    		return;//如果不是竖向屏幕. 按键无效(画面和游戏逻辑不被改变)
    	}
		switch(status){
		      case MainMenu:
		    	  menu.menuKey(keyCode);
		    		break;
		      case Newgame:
		      case StageMode: 
		    	  gameface.keyInterface(keyCode);
		    		break;
		}
	}
	
	protected void pointerPressed(int x, int y) {
		if(status==Newgame){
			gameface.pointerPressed(x, y);
		}
	}
	
	protected void pointerReleased(int x, int y) {
		if(status==Newgame){
			gameface.pointerReleased(x, y);
		}
	}
	
	/**
	 * A stopped game returns to the state saved by hideNotify; volume comes back only for
	 * canStart, isStart or wining, but musicSet is restored in every branch.
	 */
	protected void showNotify() {//获得本地权
		if(status==Newgame){//游戏开始
			if(gameface!=null){
				if(gameface.gameState==gameface.isStop){
					gameface.gameState= gameface.recordState;
					if(gameface.gameState==gameface.canStart || gameface.gameState==gameface.isStart || gameface.gameState==gameface.wining){
						if(menu.musicsRecord!=0){
							gameface.musicPlayer.setLevel(menu.musicsRecord*25);//调音量
						}
					}
					menu.musicSet = menu.musicsRecord;
				}else if(gameface.gameState==gameface.isMode_2 && gameface.alchemist2!=null && gameface.alchemist2.isStop==true){
					if(menu.musicsRecord!=0){
						gameface.musicPlayer.setLevel(menu.musicsRecord*25);//调音量
					}
					menu.musicSet = menu.musicsRecord;
				}else{//其他
					if(menu.musicsRecord!=0){
						gameface.musicPlayer.setLevel(menu.musicsRecord*25);//调音量
					}
					menu.musicSet = menu.musicsRecord;
				}
			}
		}else if(status==Loaded || status==Loading ){
			if(gameface!=null){
				if(menu.musicsRecord!=0){
					gameface.musicPlayer.setLevel(menu.musicsRecord*25);//调音量
					menu.musicSet = menu.musicsRecord;
				}
				gameface.gameState = gameface.recordState;
			}
		}
		super.showNotify();
	}
	
	protected void hideNotify() {//失去本地权
		if(status==Newgame){//游戏开始
			if(gameface!=null){
				// A running game saves isStop, so it stays paused on return; the other listed
				// states save themselves and resume directly.
				if(gameface.gameState==gameface.gaming || gameface.gameState==gameface.canStart || gameface.gameState==gameface.isStart || gameface.gameState==gameface.wining){//游戏界面
					gameface.recordState = gameface.gameState;
					if(gameface.gameState==gameface.gaming){
						gameface.recordState = gameface.isStop;
					}
					gameface.gameState = gameface.isStop;
					menu.setGameMenuStatus(7);
					gameface.gamestopTime = System.currentTimeMillis();//停止时间（毫秒）
				}else if(gameface.gameState==gameface.isMode_2 && gameface.alchemist2!=null && gameface.alchemist2.isTimeOut==false && gameface.alchemist2.isGameEnd==false && gameface.alchemist2.isStop==false){
					gameface.alchemist2.isStop = true;
					menu.setGameMenuStatus(7);
				}
				// Keeps the current volume in musicsRecord and mutes, so showNotify can restore
				// it; an already muted game records 0.
				if(menu.musicSet!=0){
					menu.musicsRecord= menu.musicSet;
					menu.musicSet = 0;
					gameface.musicPlayer.setLevel(0);
				}else{
					menu.musicsRecord = 0;
				}
			}
		}else if((status==Loaded || status==Loading) && gameface!=null){
			if(menu.musicSet!=0){
				menu.musicsRecord= menu.musicSet;
				menu.musicSet = 0;
				gameface.musicPlayer.setLevel(0);
				// During loading the game is set to resume at isStart when showNotify restores
				// recordState.
				gameface.recordState = gameface.isStart;
				gameface.gameState = gameface.isStop;
			}
		}
		super.hideNotify();
	}
	
	
	//加载过渡界面图片
	void loadRes(){
		// Only missing images are loaded, so repeat calls from loading only retry those.
		if(loadingBackImg==null){
			loadingBackImg = Func.crtImg("/loadingback.png");
		}
		if(loadingImg==null){
			loadingImg=  Func.crtImg("/loading.png");
		}
		if(loadingWordImg==null){
			loadingWordImg=  Func.crtImg("/loadingword.png");
		}
	}
}
