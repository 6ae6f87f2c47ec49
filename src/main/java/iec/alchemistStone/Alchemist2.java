/*
 * Runs one level of a guessing game: the player picks elements from a sideways-scrolling bar and
 * drops them into n ring slots until they match a hidden random answer. The constructor reads the
 * level table, then loadRes(1..9) loads images and builds the answer. After that, logic() advances
 * the timer and animations each tick, draw2() paints the current state, and keyPressed() changes
 * the selection. A placed element flies to its slot (isRadianStep) and is judged. When every slot
 * is correct, the sequence runs Win, isRadianStep2 (pieces converge), isFusion (effect) and
 * isGameEnd, which saves progress.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 炼金术游戏(全新炼金术)
 */
public class Alchemist2{
	/*******************图片相关参数***********************/
	Image backgroundImg,backElement1,backElement2[];
	Image elementFrameImg,arrowImg,selectbackgroundImg,chooseImg,fusionEffectImg0;
	Image lightningEffectImg,newStoneImg[],elementImg[];
	
	int chooseW = 45,chooseH=37,elementFrameW=69,elementFrameH=75;
	
	int diameter,startX,startY;//直径,圆外接框左上角坐标
	int totalTime = 1000;//总时间
	/**
	 * selectdata holds one judgement per ring, from 0 to 3, and data holds the answer as 0-based
	 * indices into elementImg. selectUPDOWN is 1 when input goes to the element bar and 0 when it
	 * goes to the rings.
	 */
	int selectCricle = 0 ,selectdata[],data[],selectUPDOWN = 1;//当前选中的圆环编号,各圆环的判定结果,本关的正确答案,选中列表(上下选)
	Image cricleImg[];//各圆环中放入的元素图片

	/**
	 * radianXY packs the fixed ring centres as x,y pairs, so ring i uses indices 2i and 2i+1.
	 * radianX/radianY hold the current, possibly moving, position of the element shown in each
	 * ring.
	 */
	int radianXY[],radianX[],radianY[];//四周圆环参数
	
	//融合动画相关步数与倍数
	int fusionStep=0,radianStep=0,radianMultiple=15,radianMultiple2=10,fusionMultiple=12;
	int selectId = 0,selectElement=0,elementShowNum=5,elementShowW,elementShowH,
	offestParam=0;//滑动偏移值
	int offestspeed = SetValues.alchemistOffestspeed;//滑动速度
	
	boolean isRadianStep = false;

	boolean Win = true;
	
	boolean isRadianStep2 = true;
	
	boolean isFusion = false;
	
	boolean isGameEnd = false;
	
	boolean isTimeOut = false,isTimeStop=false,isStop=false;
	int OperateTimes = 0;//参与当前局炼金的次数
	//圆环个数,元素个数
	int n,sum;

	/**********************关卡参数*****************/
	GameInterface gi;
	
	/**
	 * n is the ring count and sum the number of selectable elements. Both come from the level
	 * table, as does totalTime, which counts seconds as measured in logic().
	 */
	public Alchemist2(GameInterface gi){
		this.gi=gi;
		n=gi.bm.barrierSet[1][0] ;
		sum = gi.bm.barrierSet[3].length;//元素个数
		totalTime = gi.bm.barrierSet[2][0] ;
		diameter=SetValues.diameter;

		backElement1 = Func.crtImg("/backElement21.png");//背景元素图片

		backElement2=new Image[4];
		backElement2[0] = Func.crtImg("/backElement22.png");//元素背景

		backElement2[1]=  Image.createImage(backElement2[0], 0, 0,backElement2[0].getWidth(), backElement2[0].getHeight(), Sprite.TRANS_MIRROR);//左右翻转
		backElement2[2]=  Image.createImage(backElement2[0], 0, 0,backElement2[0].getWidth(), backElement2[0].getHeight(), Sprite.TRANS_MIRROR_ROT180);//上下翻转
		backElement2[3]=  Image.createImage(backElement2[0], 0, 0,backElement2[0].getWidth(), backElement2[0].getHeight(), Sprite.TRANS_ROT180);//旋转180°

		//元素图片
		elementImg = new Image[sum];
		Image element = Func.crtImg("/elements.png");
		for(int i=0;i<elementImg.length;i++){
			// elements.png is a grid five cells wide, and ids are 1-based. For example, id 7 gives
			// x=6%5=1 and y=6/5=1, the second column of the second row.
			int x=(gi.bm.barrierSet[3][i]-1)%5;
			int y=(gi.bm.barrierSet[3][i]-1)/5;
			elementImg[i]=Image.createImage(element,x*Alchemist.elementW,y*Alchemist.elementH,Alchemist.elementW,Alchemist.elementH,Sprite.TRANS_NONE);
		}
		//新元素石头图片,100表示使用解锁图片
		if(gi.bm.barrierSet[4][0]!=100){
			// The first entry 100 marks a level whose reward is the single unlocked image; any
			// other value lists element ids cut from the same grid.
			newStoneImg = new Image[gi.bm.barrierSet[4].length];
			for(int i=0;i<newStoneImg.length;i++){
				int x=(gi.bm.barrierSet[4][i]-1)%5;
				int y=(gi.bm.barrierSet[4][i]-1)/5;
				newStoneImg[i]=Image.createImage(element,x*Alchemist.elementW,y*Alchemist.elementH,Alchemist.elementW,Alchemist.elementH,Sprite.TRANS_NONE);
				}
		}else{
			newStoneImg = new Image[1];
			newStoneImg[0]=Func.crtImg("/unlocked.png");
		}

		radianX = new int[n];
		radianY = new int[n];
		cricleImg = new Image[n];
		
		//直径为diameter的圆
		startX=(Set.width>>1)-(diameter>>1);
		startY=(Set.height>>1)-(diameter>>1);
		// Ring centres lie on a circle of radius diameter/2 around the screen centre.
		// startX/startY is the top-left of that circle's bounding box, and the converge animation
		// aims at its centre.
		radianXY = averageCircle(startX+(diameter>>1), startY+(diameter>>1), diameter>>1, n);//四周圆环圆心坐标
		element = null;
	}
	
	/**
	 * Meant to be called with each type from 1 to 9. Case 8 sets elementShowW, which drawing and
	 * key handling divide and multiply by, and case 9 creates data and selectdata, which reStart,
	 * logic and drawing index.
	 */
	public void loadRes(int type){
		switch(type){
		case 1: gi.loadmustImg();
				break;
		case 2:
			backgroundImg = Func.crtImg("/gameBackGround20.png");//炼金术游戏背景
			break;
		case 3:
			elementFrameImg = Func.crtImg("/elementframe.png");//画元素框
			// The frame image stacks four frames, so one frame is a quarter of its height;
			// drawCricle picks one by judgement value.
			elementFrameW=elementFrameImg.getWidth();elementFrameH=elementFrameImg.getHeight()>>2;
			arrowImg=Func.crtImg("/arrow20.png");//箭头
			break;
		case 4:
			chooseImg = Func.crtImg("/choose20.png");//选框
			chooseW=chooseImg.getWidth();chooseH=chooseImg.getHeight()>>1;
			break;
		case 5:
			fusionEffectImg0 = Func.crtImg("/fusionEffectImg20.png"); //炼金特效
			break;
		case 6:
			lightningEffectImg = Func.crtImg("/lighningEffect20.png"); //闪电特效
			break;
		case 7:
			// The result image lives on gi and is shared, so it is loaded only once.
			if(gi.gamewordImg==null){
				gi.gamewordImg = Func.crtImg("/gameword.png");     //成功失败图片
			}
			break;
		case 8:
			selectbackgroundImg = Func.crtImg("/selectbackground20.png");//选框背景
			// The bar shows elementShowNum slots; for example, a 250-pixel-wide background with 5
			// slots gives 50 pixels per slot.
			elementShowW = selectbackgroundImg.getWidth()/elementShowNum;//每个元素显示的宽度
			elementShowH = selectbackgroundImg.getHeight();
			break;
		case 9:
			data = randomNforSum(n,sum);//随机取得
			for(int i=0;i<data.length;i++){
				System.out.println("随机到的数据是:"+data[i]);
			}
			selectdata = new int[n];	break;
		}
	}
	/** 重新开始*/
	void reStart(){
		// Draws a fresh answer and clears every slot and flag. It needs loadRes(9) to have created
		// selectdata first.
		data = randomNforSum(n,elementImg.length);//随机取得
		for(int i=0;i<cricleImg.length;i++){
			cricleImg[i]=null;
			selectdata[i]=0;
			radianX[i]=0;radianY[i]=0;
		}
		timeStep=0;times=0;
		arrowStep = 0;
		fusionStep=0;radianStep=0;
		isFusion = false;isRadianStep2=false;isRadianStep = false;
		Win = false;isTimeOut=false;isTimeStop=false;isStop=false;isGameEnd=false;
		OperateTimes=0;
	}
	
	int timeStep=0,times=0,arrowStep = 0,selectElementX,selectElementY;
	
	void draw2(Graphics g){
		g.drawImage(backgroundImg, 0, 0, 0);
		
		//时间
		int y = Set.height-backElement1.getHeight()>>1;
		gi.drawTime(g ,0, 0, Set.width, y, totalTime, times);
		
		//背景element图片
		int h = backElement1.getHeight();
		int x = (Set.width-backElement1.getWidth())>>1;
		g.drawImage(backElement1, x, y, 0);
		
		if(isFusion){
			drawbackElement2(g, y+(h-backElement2[0].getHeight()*2)/2);//元素背景
			//绘制炼金术特效
			int ew=fusionEffectImg0.getWidth(),eh = fusionEffectImg0.getHeight()/6;
			// The effect image holds six frames stacked vertically. The clip shows one frame, and
			// shifting the image up by eh*(fusionStep%6) selects it. The clip is not reset before
			// the end-state block or the ring loop.
			g.setClip((Set.width-ew)>>1,  y+((backElement1.getHeight()-(eh))>>1), ew,eh);
			g.drawImage(fusionEffectImg0, (Set.width-ew)>>1, y+((backElement1.getHeight()-(eh))>>1)-eh*(fusionStep%6), 0);

		}
		if(isGameEnd){
			drawbackElement2(g, y+(h-backElement2[0].getHeight()*2)/2);//元素背景
			if (gi.bm.barrierSet[4][0]!=100) {

				//绘制闪电效果：
	            g.drawImage(lightningEffectImg,(Set.width-lightningEffectImg.getWidth())>>1,y + ((backElement1.getHeight()-lightningEffectImg.getHeight())>>1),0);
	            //绘制高亮元素
				int ww = newStoneImg.length * newStoneImg[0].getWidth();
				int xx = (Set.width - ww)>>1;
				int yy = y+((backElement1.getHeight()-newStoneImg[0].getHeight())>>1);
				for (int i = 0; i <newStoneImg.length ; i++) {
				g.drawImage(newStoneImg[i],xx+i*newStoneImg[i].getWidth(),yy,0);
				}
			}else{
				g.drawImage(newStoneImg[0], (Set.width-newStoneImg[0].getWidth())>>1, y+((backElement1.getHeight()-newStoneImg[0].getHeight())>>1), 0);
			}
			MainCanvas.setClipFullScreen(g);
		}
		
		//绘制元素框以及箭头
		for(int i=0;i<radianX.length;i++){
			if(!isFusion && !isGameEnd ){
				// selectdata[i] doubles as the frame row, so the ring's look shows its judgement.
				// The bobbing arrow only animates while the rings have focus (selectUPDOWN 0).
				drawCricle(g, radianXY[i*2], radianXY[i*2+1], selectdata[i]);
				if(selectCricle==i && fusionStep==0){
					if(selectUPDOWN==0){
						drawArrow(g, 0, 0,0,0, radianXY[i*2], radianXY[i*2+1]-(elementFrameH>>2),  radianXY[i*2], radianXY[i*2+1]+(elementFrameH>>2), arrowStep);	
					}else{
						drawArrow(g, 0, 0,0,0, radianXY[i*2], radianXY[i*2+1]-(elementFrameH>>2),  radianXY[i*2], radianXY[i*2+1]+(elementFrameH>>2), 0);	
					}
				}
			}
		}
		
		//绘制元素图片
		for(int i=0;i<radianX.length;i++){
			// Elements are drawn at their animated position, not the fixed ring centre, so a
			// flying element is seen between the bar and its ring.
			if(cricleImg[i]!= null && !isFusion && !isGameEnd ){
				g.drawImage(cricleImg[i], radianX[i]-(cricleImg[i].getWidth()/2), radianY[i]-(cricleImg[i].getHeight()/2), 0);				
			}
			
		}
		
		//绘制元素选择栏
		if(!isGameEnd && !Win && !isRadianStep2 && !isFusion ){
			drawSelectElements(g,y+h);
		}
		
		//绘制成功or失败
		if(isGameEnd){
			gi.drawGameWord(g, startY, 2);
			MainCanvas.menu.drawSoftkey(g, 1, 0);//返回
			MainCanvas.menu.drawSoftkey(g, 0, 1);//再来
		}
		if(Win){
			gi.drawGameWord(g, 0, 0);
		}
		
		if(isTimeOut){
			gi.drawGameWord(g, 0, 1);
			//绘制按钮
			MainCanvas.menu.drawSoftkey(g, 1, 0);//返回
			MainCanvas.menu.drawSoftkey(g, 0, 1);//再来
		}

		if(!isTimeOut&&!isGameEnd){
			MainCanvas.menu.drawGameMenu(g);		
		}
	}
	/** 绘制元素背景*/
	private void drawbackElement2(Graphics g,int y){
		// The four mirrored copies tile a 2x2 block centred horizontally, giving a symmetric
		// background from one quarter image.
		int x=(Set.width- (backElement2[0].getWidth()*2))>>1;
		g.drawImage(backElement2[0], x, y, 0);
		g.drawImage(backElement2[1], x+backElement2[0].getWidth(), y, 0);
		g.drawImage(backElement2[2], x, y+backElement2[0].getHeight(), 0);
		g.drawImage(backElement2[3], x+backElement2[0].getWidth(), y+backElement2[0].getHeight(), 0);
	}
	private void drawSelectElements(Graphics g,int y){
		int x = (Set.width-selectbackgroundImg.getWidth())>>1;
		y+=((Set.height-y) - selectbackgroundImg.getHeight())>>1;
		// These coordinates are stored so keyPressed can start a placed element's flight from its
		// spot in the bar.
		selectElementX=x;selectElementY=y;
		g.drawImage(selectbackgroundImg,x, y, 0);//选框背景
		if(selectUPDOWN==1){
			drawArrow(g, x,y+(selectbackgroundImg.getHeight()/2),x+selectbackgroundImg.getWidth(),y+(selectbackgroundImg.getHeight()/2),0, 0, 0, 0, arrowStep);	
		}else{
			drawArrow(g, x,y+(selectbackgroundImg.getHeight()/2),x+selectbackgroundImg.getWidth(),y+(selectbackgroundImg.getHeight()/2),0, 0, 0, 0,0);	
		}
		
		// The clip is one chooseImg-wide cell around the selected slot. chooseImg has two rows,
		// and drawing it chooseH higher shows the second row while an element is in flight.
		g.setClip(x+selectId*elementShowW-((chooseW-elementShowW)>>1), y, chooseW, elementShowH);
		if(isRadianStep){
			g.drawImage(chooseImg, x+selectId*elementShowW-((chooseW-elementShowW)>>1), y-((chooseH-elementShowH)>>1)-chooseH, 0);	
		}else{
			g.drawImage(chooseImg, x+selectId*elementShowW-((chooseW-elementShowW)>>1), y-((chooseH-elementShowH)>>1), 0);
		}
		g.setClip(x, y, selectbackgroundImg.getWidth(),selectbackgroundImg.getHeight());
		int select = 0;
		
		// Draws one more element than there are slots, so that the strip is never empty at the
		// edge while offestParam slides it. The index wraps once around elementImg. For example,
		// with 8 elements, selectElement 1 and selectId 3, i=0 gives -2, shown as element 6.
		for(int i=0;i<elementShowNum+1;i++){
			select=selectElement-selectId+i;
			if(select>elementImg.length-1){
				select=select-elementImg.length;
			}else if(select<0){
				select=select+elementImg.length;
			}
			g.drawImage(elementImg[select], x+i*elementShowW+((elementShowW-elementImg[select].getWidth())>>1)-offestParam, y+((elementShowH-elementImg[select].getHeight())>>1), 0);
		}				
		// One extra element left of the bar, clipped, fills the gap when sliding right. With the
		// same numbers it is 1-3-1=-3, which wraps to 5.
		select=selectElement-selectId-1;
		if(select>elementImg.length-1){
			select=select-elementImg.length;
		}else if(select<0){
			select=select+elementImg.length;
		}
		g.drawImage(elementImg[select], x-elementShowW+((elementShowW-elementImg[select].getWidth())>>1)-offestParam, y+((elementShowH-elementImg[select].getHeight())>>1), 0);
		
		MainCanvas.setClipFullScreen(g);
		// A scroll sets offestParam to plus or minus one slot width, and each frame eases it back
		// toward 0 by offestspeed, clamping at 0 so it never overshoots.
		if(offestParam > 0){
			offestParam-=offestspeed;
			if(offestParam < 0){
				offestParam = 0;
			}
		}
		if(offestParam < 0){
			offestParam+=offestspeed;
			if(offestParam > 0){
				offestParam = 0;
			}
		}
	}

	/** 绘制单个元素按钮*/
	public void drawCricle(Graphics g,int x,int y,int n){
		// x,y is the ring centre. The frame is centred on it, and row n of the four-row frame
		// image is shown by clipping and shifting up n frame heights.
		x-=elementFrameW>>1;
		y-=elementFrameH>>1;
		g.setClip(x, y, elementFrameW, elementFrameH);
		g.drawImage(elementFrameImg,x, y-(elementFrameH*n),0);
		MainCanvas.setClipFullScreen(g);
	}
	
	/** 绘制箭头：左右上下四个方向，坐标为0时不绘制该方向*/
	void drawArrow(Graphics g,int lx,int ly,int rx,int ry,int ux,int uy,int dx,int dy,int arrowStep){
		// Each direction whose coordinate is 0 is skipped, so one call can draw only a left/right
		// pair or only an up/down pair. arrowStep moves the arrows outward or inward to animate
		// them.
		int w=SetValues.arrow2W,h=SetValues.arrow2H;
		if(lx!=0){
			lx=lx-w;
			g.setClip(lx-arrowStep, ly-(h>>1), w, h);
			g.drawImage(arrowImg, lx-arrowStep, ly-(h>>1), 0);		
		}
		if(rx!=0){
			g.setClip(rx+arrowStep, ry-(h>>1), w, h);
			g.drawImage(arrowImg, rx-w+arrowStep, ry-(h>>1), 0);
		}

		if(uy!=0){
			uy=uy-h;
			// Up and down use a different region of arrowImg, chosen by shifting the image left
			// under an h-by-w clip.
			g.setClip(ux-(h>>1), uy-arrowStep, h, w);
			g.drawImage(arrowImg, ux-(h>>1)-w*2-h, uy-arrowStep, 0);
		}
		if(dy!=0){
			g.setClip(dx-(h>>1), dy+SetValues.arrowOffest-arrowStep, h, w);
			g.drawImage(arrowImg, dx-(h>>1)-w*2, dy+SetValues.arrowOffest-arrowStep, 0);
		}
		MainCanvas.setClipFullScreen(g);
	}
	
	
	/**
	 * Does nothing while paused or after timeout. The order of the blocks matters: each state flag
	 * hands over to the next, and radianStep is shared by the Win, isRadianStep2 and isRadianStep
	 * phases.
	 */
	void logic() {
		if(isStop || isTimeOut){
			return;
		}
		if(!isTimeStop){
			timeStep++;
			// timeStep counts ticks and times counts whole seconds. With secondTimes of 10, for
			// example, times rises every 10 ticks, and timeout comes when it reaches totalTime.
			if(timeStep%GameMID.sc.gameface.secondTimes==0){
				times++;
				timeStep=0;
				if(times>=totalTime){
				isTimeOut=true;
				}
			}
		}
		
		arrowStep++;
		// arrowStep cycles through 0 to 4 and gives the arrow offset in pixels.
		if(arrowStep>4){
			arrowStep=0;
		}
		if(isFusion){
			fusionStep++;
			if(fusionStep>=fusionMultiple){
				isGameEnd=true;
				// When fusion finishes, this builds the save vector: the level number, then its
				// record updated with the reward ids from barrierSet[4]. If this was the highest
				// level reached and not the last, it also adds the next level with a new record
				// {4,0}.
				Vector v = new Vector();
				v.addElement(new Integer(gi.level));
				//设置记录
                if(gi.bm.barrierSet[4].length==1){
				int[] data=(int[])gi.bm.totalLevel.elementAt(gi.level-1);
				data[0]=gi.bm.barrierSet[4][0];
				data[1]=0;
				v.addElement(data);
                }else{
				int[] data=(int[])gi.bm.totalLevel.elementAt(gi.level-1);
				data[0]=gi.bm.barrierSet[4][0];
				data[1]=gi.bm.barrierSet[4][1];
				v.addElement(data);
                }
				//解开新关卡
				if(gi.level>=gi.bm.level && gi.level<gi.bm.allLevelNo ){//记录当前已通过的最大关卡
					// Here data is the field, since the block-local arrays above are out of scope,
					// so the new record also replaces the answer array.
					gi.bm.level++;
					v.addElement(new Integer(gi.level+1));
					data = new int[2];data[0]=4;
					this.data=data;//info
					v.addElement(data);
					gi.bm.totalLevel.addElement(this.data);
                    //开放新关卡
					int i=(gi.level+1-1)/gi.bm.level_horizontal_no,j=(gi.level+1-1)%gi.bm.level_horizontal_no;
					if(gi.level+1<10){//小于10前面补0
					    gi.bm.menuLevel[i][j]="0"+(gi.level+1);
					}else{
					    gi.bm.menuLevel[i][j]=""+(gi.level+1);
					    }
				}
				gi.bm.setRms(v); 	//全局变量设置到rms
				isFusion=false;
			}
		}
		if(isRadianStep2){
			for(int i=0;i<radianX.length;i++){
				// Each step covers 1/(10-radianStep) of the remaining distance, so the last step,
				// with divisor 1, lands exactly on the centre.
				radianX[i]=radianX[i]+((startX)+(diameter>>1)-radianX[i])/(radianMultiple2-radianStep);
				radianY[i]=radianY[i]+((startY)+(diameter>>1)-radianY[i])/(radianMultiple2-radianStep);
			}
			radianStep++;
			if(radianStep>=radianMultiple2){
				isRadianStep2=false;isFusion=true;
				fusionStep=0;
				radianStep=0;
			}
		}
		
		// Win is a pause of about one second (secondTimes ticks) before the convergence starts.
		if(Win){
			radianStep++;
			if(radianStep>GameMID.sc.gameface.secondTimes){
				isRadianStep2=true;
				this.Win = false;
				radianStep=0;
			}
		}
		if(isRadianStep){
			radianStep++;
			// At step 16 the element snaps to its ring centre and is judged. The player wins only
			// if every ring reads 3; winning also stops the timer.
			if(radianStep>=(radianMultiple+1) ){
				radianX[selectCricle]=radianXY[selectCricle*2] ;radianY[selectCricle]=radianXY[selectCricle*2+1] ;
				selectdata[selectCricle]=isDataRight(selectCricle, selectElement);
				boolean isWin = true;
				for(int i=0;i<selectdata.length;i++){
					if(selectdata[i]!=3){
						isWin=false;
					}
				}
				Win=isWin;isTimeStop=isWin;isRadianStep=false;radianStep=0;
			}
			// This is the same easing as the convergence, over steps 1 to 14. The guard skips step
			// 15, where the divisor would be 0.
			if(isRadianStep&&(radianMultiple-radianStep)>0){
				radianX[selectCricle]=radianX[selectCricle]+(radianXY[selectCricle*2]-radianX[selectCricle])/(radianMultiple-radianStep);
				radianY[selectCricle]=radianY[selectCricle]+(radianXY[selectCricle*2+1]-radianY[selectCricle])/(radianMultiple-radianStep);
			}
		}
	}
	/**判断所选元素：3为位置正确，2为元素存在但位置不对，1为元素不存在*/
	int isDataRight(int selectPosition,int selectData){
		// For example, with data {2,0,4}, element 4 in ring 0 gives 2 because it exists elsewhere,
		// element 2 gives 3, and element 1 gives 1.
		if( data[selectPosition] == selectData){
			return 3;
		}
		for(int i=0;i<data.length;i++){
			if(data[i]==selectData){
				return 2;	
			}
		}
		return 1;
		
	}
	void keyPressed(int keyCode) {
		// In an end or pause state only the soft keys act. Right resumes a pause, goes to the next
		// level after a win, or restarts after a timeout; left goes back.
		if(isTimeOut|| isGameEnd||isStop){
	    	switch(keyCode){
			   case Set.SOFT_R:
				   if(isStop){
					   isStop=false;
				   }else if(isGameEnd){
					  //下一关
					  if(gi.alchemist==null){
						  
						  // On the last level there is no next level, so the right key acts as
						  // back.
						  if(gi.level==gi.bm.allLevelNo){
							 keyPressed(Set.SOFT_L);
						  }else{
							gi.level=(byte)(gi.level+1);//关卡
							//关卡数据
							gi.bm.barrierSet =gi.bm.barrierSet(gi.level);
							Alchemist.typeNum=(byte)gi.bm.barrierSet[3].length;
							GameMID.sc.toFromto=gi.bm.barrierSet[0][0] ;
							GameMID.sc.status=GameMID.sc.Loading;
							gi.reStart("next");
							System.out.println("加载呀...............");
							gi.levelStr=String.valueOf(gi.level);
						  }

					  }
				    }else{
				    	if(isTimeOut){
					    	reStart();
					    }
				    }
			      break;
			   case Set.SOFT_L://返回
				   gi.back();
			}
	    	return;
	    }
		// All keys are ignored while any animation runs, so the selection and the flying slot
		// cannot change mid-move.
		if(isRadianStep || isRadianStep2 || isFusion || Win){
			return;
		}
		switch(keyCode){
		case Set.SOFT_L://左软键：游戏菜单
			if(MainCanvas.menu.gameMenuStatus==4){
				MainCanvas.menu.setGameMenuStatus(8);
			}else if(MainCanvas.menu.gameMenuStatus==5){
				MainCanvas.menu.setGameMenuStatus(6);
			}else{
				//暂停并打开菜单
				isStop=true;
				MainCanvas.menu.setGameMenuStatus(7);
				gi.musicPlayer.setLevel(0);
			}
			break;
		case Set.KEY_FIRE://确定
		case Canvas.KEY_NUM5:
			// Placing an element clears the old judgement, so the ring shows frame 0 until the
			// flight ends. It starts the element at its drawn position in the bar.
			if(selectUPDOWN==1){
				cricleImg[selectCricle] = elementImg[selectElement];
				radianX[selectCricle]=selectElementX+selectId*elementShowW+((elementShowW-elementImg[selectElement].getWidth())>>1);
				radianY[selectCricle]=selectElementY+((elementShowH-elementImg[selectElement].getHeight())>>1);
				isRadianStep=true;
				selectdata[selectCricle]=0;//保证每次的操作行为正确
				OperateTimes++;//参与的次数增1
			}
			break;
		case Set.KEY_LEFT://左
		case Canvas.KEY_NUM4:
			if(selectUPDOWN==1){
				selectElement--;
				if(selectElement<0){//要当成一个数组去计算
					selectElement=elementImg.length-1;
				}
				
				// selectElement always wraps over all elements, while selectId only moves within
				// the visible slots. At the edge the strip scrolls instead, by way of offestParam.
				if(selectId>0){
					selectId--;
				}else{
					//整体后退
					offestParam=elementShowW;
				}
			}else{
				selectCricle--;
				if(selectCricle<0){
					selectCricle=cricleImg.length-1;
				}
			}
			break;
		case Set.KEY_RIGHT://右
		case Canvas.KEY_NUM6:
			if(selectUPDOWN==1){
				selectElement++;
				if(selectElement>elementImg.length-1){//要当成一个数组去计算
					selectElement=0;
				}
				
				if(selectId<elementShowNum-1){
					selectId++;
				}else{
					//整体前进
					offestParam=-elementShowW;
				}
			}else{
				selectCricle++;
				if(selectCricle>cricleImg.length-1){
					selectCricle=0;
				}
			}
			break;
		case Set.KEY_UP://上
		case Canvas.KEY_NUM2:
			selectCricle--;
			if(selectCricle<0){
				selectCricle=cricleImg.length-1;
			}
			break;
		case Set.KEY_DOWN://下
		case Canvas.KEY_NUM8:
			selectCricle++;
			if(selectCricle>cricleImg.length-1){
				selectCricle=0;
			}
			break;

			
	}
}
	
	
	/** 获得四周平均圆环按钮参数：传入为中心X，Y，半径*/
	public int[] averageCircle(int x,int y,int radio,int averageNum){
		// The unit offsets are given at radius 100 and scaled by radio/100. For example, with n=4,
		// centre (120,160) and radio 50, the first ring is at 120-70*50/100=85, 160-35=125.
		int ave[] = getIntCircleParam(x, y,averageNum);
		int length = ave.length/2;
		for(int i=0;i<length;i++){
			ave[i*2] = x + (ave[i*2]-x)*radio/100;
			ave[i*2+1] = y + (ave[i*2+1]-y)*radio/100;
		}
		return ave;
	}
	
	
	/**从数组中选取平均坐标参数：传入中心X，Y和均分的份数，坐标按半径100计算
	 * */
	private int[] getIntCircleParam(int x,int y,int averageNum) {
		// Any averageNum other than 1 to 5 leaves every pair at (0,0).
		int[] c=new int[averageNum*2];
		switch(averageNum){
		case 1:
			c[0]= x;c[1] = y;
			break;
		case 2:
			c[0] = -100+x;c[1] = y;
			c[2] = 100+x;c[3] = y;
			break;
		case 3:
			c[0] = -86+x;c[1] = -50+y;
			c[2] = 86+x;c[3] = -50+y;
			c[4] = x;c[5] = 100+y;
			break;
		case 4:
			c[0] = -70+x;c[1] = -70+y;
			c[2] = 70+x;c[3] = -70+y;
			c[4] = -70+x;c[5] = 70+y;
			c[6] = 70+x;c[7] = 70+y;
			break;
		case 5:
			c[0] = -85+x;c[1] = -40+y;
			c[2] = x;c[3] = -100+y;
			c[4] = 85+x;c[5] = -40+y;
			c[6] = 55+x;c[7] = 80+y;
			c[8] = -55+x;c[9] = 80+y;
			break;
		}
		return c;
	}
	
	/** 从0到sum-1中随机取得n个不重复的数，返回为随机数存放在数组中，长度为n；n不小于sum时返回null*/
	public static int[] randomNforSum(int n,int sum){
		// Returns null when n is at least sum, so at least one element is never in the answer.
		if(n>=sum){
			//不能取得全部
			return null;
		}
		
		int selectImgs[]=new int[n],datas[]=new int[sum];
		boolean found ;
		for(int i=0;i<datas.length;i++){
			datas[i]=0;
		}
		//datas标记已被选中的数
		for(int i=1;i<datas.length;i++){
			// The loop picks a random index until it finds one not yet marked, then stores it. The
			// check after storing stops once n values are taken, before marking the last one.
			int j=Func.getRandom(0, sum-1);
			found=false;
			while(!found){
				if(datas[j] == 0 ){
					found = true;
					break;
				}
				j=Func.getRandom(0, sum-1);
			}
			selectImgs[i-1]=j;
			if(i>=selectImgs.length){
				break;
			}
			datas[j]=i;
		}
		return selectImgs;
		
	}

	
}
