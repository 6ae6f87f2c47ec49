/*
 * Runs the level-select screen. reStart loads saved progress into totalLevel and builds menuLevel,
 * a grid of cell codes whose pages stack downward by rows. drawBarrier paints the current page
 * and, during a slide, the neighbouring page. keyBarrier moves the cursor, changes pages and
 * starts a level, while logicBarrier must run each frame to bring a page slide to rest. Drawing
 * and key handling share selectI, selectJ, selectPage and barrierOffest, and the constructor runs
 * reStart before loadRes, whose images and frame sizes drawBarrier and drawLevel need.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BarrierMenu {//选择关卡的菜单


	Image barrierBackImg;
	
	Image menuT;
	/**
	 * Default frame size; loadRes replaces both with the sizes read from the icon image.
	 */
	int menuTW=72;
	int menuTH=62;
	
	int menuStoneW=34;
	int menuStoneH=24;
	
	Image barrierNoImg;
	int barrierNoW;
	int barrierNoH;
	
	/**
	 * Total level count; cells numbered past it get code w and are skipped by drawing and by the
	 * up, down and right moves.
	 */
	byte allLevelNo=30;
	
	
	int level=1;//开到的关卡
	/**
	 * One int[2] save record per unlocked level, in level order, so its size is the unlocked count
	 * and index n-1 holds level n.
	 */
	Vector totalLevel;
	byte level_horizontal_no=SetValues.barrierLevel_horizontal_no;
	byte level_vertical_no=SetValues.barrierLevel_vertical_no;
	
	String [][]menuLevel;//用n表示没有,w表示白框,其它显示关卡
	
	
	/**
	 * selectI is an absolute row of menuLevel across every page, not a row within the page;
	 * selectJ is the column.
	 */
	int selectI=0;
	int selectJ=0;
	int [][]barrierSet;
	int selectPage=0;
	/**
	 * Horizontal slide in pixels: positive after moving to the previous page, negative after the
	 * next page; logicBarrier runs it back to zero, and the page, left and right keys are ignored
	 * until it is zero.
	 */
	int barrierOffest=0;
	int offestSpeed=SetValues.barrierStringRate;
	
	IECRecordStore rms;
	
	static final int MODE_1=1;
	static final int MODE_2=2;
	static final int MODE_3=3;
	static final int BACK=10;
	

	public BarrierMenu(int i){
		
		
	}
	
	public BarrierMenu(){
		
		reStart();
		loadRes();
		
		
	}
	void reStart(){//读取存档,设置关卡
		
		
		totalLevel=new Vector();
		readRms();
		level=totalLevel.size();
		
		
		// Page count is a ceiling division; e.g. with 3 columns and 4 rows, 30 levels give 30/12 =
		// 2 remainder 6, so 3 pages, and the last 6 cells of page 3 become w.
		int page=allLevelNo/(level_vertical_no*level_horizontal_no);
		if(allLevelNo%(level_vertical_no*level_horizontal_no)>0){
			page++;
		}
		this.menuLevel=new String [level_vertical_no*page][level_horizontal_no];
		for(int i=0;i<menuLevel.length;i++){
			for(int j=0;j<menuLevel[i].length;j++){
				// 1-based level number of the cell, counted row by row across all pages; e.g. row
				// 2, column 1 with 3 columns gives 2*3+1+1 = 8.
				int ii=i*level_horizontal_no+j+1;
				
				if(ii<=level){
					
					// Numbers are padded to two characters, e.g. "07", which drawLevel renders as
					// two digit glyphs.
					if(ii<10){
						menuLevel[i][j]="0"+String.valueOf(ii);
					}else{
						menuLevel[i][j]=String.valueOf(ii);
					}
					
					// Puts the cursor on the highest unlocked level and on the page that holds it.
					if(ii==level){
						selectPage=(level-1)/(level_vertical_no*level_horizontal_no);
						selectI=i;
						selectJ=j;
					}
				}else{
					if(ii>this.allLevelNo){
						menuLevel[i][j]="w";
					}else{
						menuLevel[i][j]="n";
					}
					
				}
				
			}
		}
		
		System.out.println("开到的关卡是:"+level);
	}
	
	
	void drawBarrier(Graphics g){
		g.drawImage(barrierBackImg, 0, 0, 0);
		
		
		int y=SetValues.barrierY;
		
		
		MainCanvas.menu.drawTitle(g, 0, 0, Set.width, y, 6);
		int offest=12;
		int x0=15;
		// w is one column's width inside a 15-pixel margin on each side, and x centres the icon in
		// the first column; each column also sits offest pixels lower than the one to its left.
		int w=(Set.width-x0*2)/level_horizontal_no;
		int x=x0+((w-menuTW)>>1);
		int h=menuTH+3;
		
		g.setClip(x,y,w*level_horizontal_no, h*level_vertical_no+(level_horizontal_no-1)*offest);
		
		
		int page=allLevelNo/(level_vertical_no*level_horizontal_no);
		if(allLevelNo%(level_vertical_no*level_horizontal_no)>0){
			page++;
		}
	
		
		// kk 0, 1 and 2 draw the previous, current and next page, each shifted by one grid width
		// (w times the column count).
		for(int kk=0;kk<3;kk++){
			
			
			//只在向相应方向滚动时画左右的页
			if(!(kk==0&&barrierOffest>=0 || kk==2&&barrierOffest<=0)){
				
				for(int i=0;i<level_vertical_no;i++){//y
					for(int j=0;j<level_horizontal_no;j++){//x
						
						int ii;
						// Wraps the neighbour: before the first page comes the last page, and
						// after the last page come the rows of the first page.
						if(selectPage==0&&kk==0){//在第一页和最后一页时,相邻的页循环到另一端
							
							ii=i+(page+kk-1)*level_vertical_no;
							
						}else if(selectPage==page-1&&kk==2){
							
							ii=i+(-1+kk-1)*level_vertical_no;
							
						}else{
							ii=i+(selectPage+kk-1)*level_vertical_no;
						}
					
						if(!(ii<0||menuLevel[ii][j].equals("w"))){
							
	
							// Cell x is the column slot minus the slide plus the page shift; e.g.
							// after a next-page key the offset is negative, so the new page sits
							// to the right and the old page fills the left until the offset
							// reaches 0.
							int xx=x+j*w-barrierOffest+(kk-1)*w*level_horizontal_no;
							int yy=y+i*h+offest*j;
							
							// Narrows the clip for a cell cut by the left or right grid edge, so
							// nothing is drawn outside the grid.
							if(xx<x){
								g.setClip(x, yy, menuTW-(x-xx), menuTH);
							}else if(xx+menuTW>x+w*level_horizontal_no){
								
								g.setClip(xx, yy, (menuTW-(xx+menuTW-x-w*level_horizontal_no)), menuTH);
							}else{
								g.setClip(xx, yy,menuTW, menuTH);
							}
							
							
							// menuT is five frames stacked vertically; drawing it at yy - k*menuTH
							// under a one-frame clip shows frame k only: 3 for the selected cell,
							// 4 for the others, 1 for unlocked, 2 for some saved states, 0 for
							// locked.
							if(selectI==ii&&selectJ==j){
								//被选中
								g.drawImage(menuT, xx, yy-3*menuTH, 0);
								
							}else{
								//未被选中的背景
								g.drawImage(menuT, xx, yy-4*menuTH, 0);
								
							}
							
							
							
							if(!menuLevel[ii][j].equals("n")){//画未完成的背景
								g.drawImage(menuT, xx, yy-menuTH, 0);
								
								
								//开到的关卡,取出它的存档数据
								int []bl=((int []) totalLevel.elementAt(ii*level_horizontal_no+j));
					
									
								if(bl[0]==1){
									g.drawImage(menuT, xx, yy-menuTH*2, 0);
								}
								
								
								int offestParamStone=SetValues.barrierOffestParamStone;
								//每第6关画参数,其它关画石头
								if(Integer.parseInt(menuLevel[ii][j])%6==0){
									
									if(bl[0]==100){
										g.drawImage(menuT, xx, yy-menuTH*2, 0);
										
										
										if(xx+(menuTW-menuStoneW)/2<x){
								    		g.setClip(x,yy+menuTH*2/3+(menuTH/3-menuStoneH)/2-offestParamStone, menuStoneW, menuStoneH);
								    	}else if(xx+(menuTW-menuStoneW)/2+menuStoneW>x+w*level_horizontal_no){
								    		
								    		g.setClip(xx+(menuTW-menuStoneW)/2,yy+menuTH*2/3+(menuTH/3-menuStoneH)/2-offestParamStone, menuStoneW-((xx+(menuTW-menuStoneW)/2+menuStoneW)-(x+w*level_horizontal_no)), menuStoneH);
								    				
								    	}else{
								    		g.setClip(xx+(menuTW-menuStoneW)/2,yy+menuTH*2/3+(menuTH/3-menuStoneH)/2-offestParamStone, menuStoneW, menuStoneH);
								    		
								    	}

										
									}else{
										
										
										if(bl[0]!=0&&bl[1]!=0){
											//2个及以上参数
											
											g.drawImage(menuT, xx, yy-menuTH*2, 0);
											
											for(int p=0;p<bl.length;p++){
												
												
										    	if(xx+(menuTW-Alchemist.elementW*2)/2+p*Alchemist.elementW<x){
										    		g.setClip(x,yy+menuTH*2/3+(menuTH/3-Alchemist.elementH)/2-offestParamStone, Alchemist.elementW-((x)-(xx+(menuTW-Alchemist.elementW*2)/2+p*Alchemist.elementW)), Alchemist.elementH);
										    	}else if(xx+(menuTW-Alchemist.elementW*2)/2+p*Alchemist.elementW+Alchemist.elementW>x+w*level_horizontal_no){
										    		g.setClip(xx+(menuTW-Alchemist.elementW*2)/2+p*Alchemist.elementW,yy+menuTH*2/3+(menuTH/3-Alchemist.elementH)/2-offestParamStone, Alchemist.elementW-((xx+(menuTW-Alchemist.elementW*2)/2+p*Alchemist.elementW+Alchemist.elementW)-(x+w*level_horizontal_no)), Alchemist.elementH);
										    				
										    	}else{
													//正常
											    	g.setClip(xx+(menuTW-Alchemist.elementW*2)/2+p*Alchemist.elementW,yy+menuTH*2/3+(menuTH/3-Alchemist.elementH)/2-offestParamStone, Alchemist.elementW, Alchemist.elementW);
											    	
										    	}
												
											}
											
											
										}else if(bl[0]!=0&&bl[1]==0){
											//1个参数
											g.drawImage(menuT, xx, yy-menuTH*2, 0);
											
											
											if(xx+(menuTW-Alchemist.elementW)/2<x){
									    		g.setClip(x,yy+menuTH*2/3+(menuTH/3-Alchemist.elementH)/2-offestParamStone, Alchemist.elementW-(x-(xx+(menuTW-Alchemist.elementW)/2)), Alchemist.elementH);
									    	}else if(xx+(menuTW-Alchemist.elementW)/2+Alchemist.elementW>x+w*level_horizontal_no){
									    		
									    		g.setClip(xx+(menuTW-Alchemist.elementW)/2,yy+menuTH*2/3+(menuTH/3-Alchemist.elementH)/2-offestParamStone, Alchemist.elementW-((xx+(menuTW-Alchemist.elementW)/2+Alchemist.elementW)-(x+w*level_horizontal_no)), Alchemist.elementH);
									    				
									    	}else{
											
									    		g.setClip(xx+(menuTW-Alchemist.elementW)/2,yy+menuTH*2/3+(menuTH/3-Alchemist.elementH)/2-offestParamStone,Alchemist.elementW, Alchemist.elementW);
									    		
									    	}
											
											
										}
										
									}
									
									
													
								}else{

							    	if(xx+(menuTW-menuStoneW)/2<x){
							    		g.setClip(x,yy+menuTH*2/3+(menuTH/3-menuStoneH)/2-offestParamStone, menuStoneW, menuStoneH);
							    	}else if(xx+(menuTW-menuStoneW)/2+menuStoneW>x+w*level_horizontal_no){
							    		
							    		g.setClip(xx+(menuTW-menuStoneW)/2,yy+menuTH*2/3+(menuTH/3-menuStoneH)/2-offestParamStone, menuStoneW-((xx+(menuTW-menuStoneW)/2+menuStoneW)-(x+w*level_horizontal_no)), menuStoneH);
							    				
							    	}else{
							    		g.setClip(xx+(menuTW-menuStoneW)/2,yy+menuTH*2/3+(menuTH/3-menuStoneH)/2-offestParamStone, menuStoneW, menuStoneH);
							    		
							    	}
						    	
									
								}

								
								// Digits are centred in the left five sixths of the cell, with the
								// grid area passed as the zone they are clipped to.
								drawLevel(g, xx+4,yy,menuTW*5/6, menuTH, menuLevel[ii][j], barrierNoW, barrierNoH, barrierNoImg,
										x, y, w*level_horizontal_no, h*level_vertical_no+(level_horizontal_no-1)*offest);
								
							}else{
								//没开到的关卡图片
								
								g.drawImage(menuT, xx, yy, 0);
								
							}
							
							
							// Restores the grid clip before the next cell.
							g.setClip(x, y, w*level_horizontal_no, h*level_vertical_no+(level_horizontal_no-1)*offest);
							
						}
					}
				}
				
			}
		
		}
		
		
		// Full-screen clip again, since the softkeys lie outside the grid.
		MainCanvas.setClipFullScreen(g);
		MainCanvas.menu.drawSoftkey(g,0,1);
		MainCanvas.menu.drawSoftkey(g,1,2);	
		
	}
	/**
	 * Draws a digit string from a strip of ten glyphs, each levelW wide and in digit order,
	 * centred in the box; each glyph's clip is its rectangle intersected with the zone, clamped to
	 * zero width or height when they do not overlap.
	 */
	public void drawLevel(Graphics g,int x,int y,int w,int h,String level,int levelW,int levelH,Image img,int zoneX,int zoneY,int zoneW,int zoneH){
		x+=(w-level.length()*levelW)>>1;
		y+=(h-levelH)>>1;
		for(int i=0;i<level.length();i++){
			
			//数字的裁剪区限制在关卡区域内
			int clipW;
			int clipH;
			int xright=(x+i*levelW+levelW<zoneX+zoneW)?x+i*levelW+levelW:zoneX+zoneW;
			int xleft=(zoneX>x+i*levelW)?zoneX:x+i*levelW;
			int ydown=(y+levelH<zoneY+zoneH)?y+levelH:zoneY+zoneH;
			int yup=(zoneY>y)?zoneY:y;
			
			clipW=xright-xleft;
			clipH=ydown-yup;
			if(clipW<0){
				clipW=0;
			}
			if(clipH<0){
				clipH=0;
			}

			
			g.setClip(xleft, yup, clipW, clipH);
			
			// Shifts the strip left by the digit value so the wanted glyph falls in the clip; e.g.
			// for "07" the second glyph's strip is drawn 7*levelW left of its slot.
			g.drawImage(img, x+i*levelW-(level.charAt(i)-'0')*levelW, y, 0);
		}
		
	}
	
	
	/**
	 * Steps the slide toward zero by offestSpeed, clamping so it never crosses zero; e.g. with a
	 * speed of 20, an offset of -30 becomes -10 and then 0.
	 */
	void logicBarrier(){

		if(barrierOffest>0){
			barrierOffest-=offestSpeed;
			if(barrierOffest<0){
				barrierOffest=0;
			}
		}else if(barrierOffest<0){
			barrierOffest+=offestSpeed;
			if(barrierOffest>0){
				barrierOffest=0;
			}
		}
		
	}
	
	
	/**
	 * Page keys move to a new page, start a slide and put the cursor on that page's first cell;
	 * other keys move within the page, start a level or leave.
	 */
	void keyBarrier(int keyCode){
		
		switch(keyCode){
		case Canvas.KEY_NUM1:
		case Canvas.KEY_STAR:
			//上一页
			if(barrierOffest!=0){
				break;
			}
			
			// Same ceiling page count as reStart; stepping before the first page wraps to the
			// last.
			int allPage1=allLevelNo/(level_horizontal_no*level_vertical_no);
			if(allLevelNo%(level_horizontal_no*level_vertical_no)>0){
				allPage1++;
			}
			
			selectPage--;
			if(selectPage<0){
				selectPage=allPage1-1;
			}
			// Starts one step above about one grid width (screen width minus the 30 pixels of
			// margin), so after logicBarrier's first step a full grid width remains.
			barrierOffest=Set.width-30+SetValues.barrierStringRate;
			selectI=selectPage*level_vertical_no;
			selectJ=0;
			
			break;
		case Canvas.KEY_NUM3:
		case Canvas.KEY_POUND:
			//下一页
			if(barrierOffest!=0){
				break;
			}
			
			int allPage=allLevelNo/(level_horizontal_no*level_vertical_no);
			if(allLevelNo%(level_horizontal_no*level_vertical_no)>0){
				allPage++;
			}
			
			selectPage++;
			if(selectPage>allPage-1){
				selectPage=0;
			}
			barrierOffest=-(Set.width-30)-SetValues.barrierStringRate;
			selectI=selectPage*level_vertical_no;
			selectJ=0;
			
			break;
		
		case Set.KEY_LEFT://左
		case Canvas.KEY_NUM4:
		if(barrierOffest!=0){
			break;
		}
			
			// Stepping left past column 0 becomes a previous-page move, which resets the column to
			// 0.
			selectJ--;
			if(selectJ<0)
			keyBarrier(Canvas.KEY_NUM1);
			break;
		case Set.KEY_RIGHT://右
		case Canvas.KEY_NUM6:
			
			if(barrierOffest!=0){
				break;
			}
			selectJ++;
			// Keeps the next cell only if it lies in the row and is numbered within allLevelNo;
			// otherwise moves to the next page.
			if(selectI*level_horizontal_no+selectJ+1<=allLevelNo&&selectJ<=menuLevel[selectI].length-1){
				
			}else{
				keyBarrier(Canvas.KEY_NUM3);
			}
			break;
			
		case Set.KEY_FIRE://确定
		case Canvas.KEY_NUM5:
			// Locked cells do nothing; the move keys keep the cursor off w cells.
			if(menuLevel[selectI][selectJ].equals("n")){
				break;
			}
	    
			MainCanvas.menu.gameMenuStatus=1;

			// The cell text is the padded level number, so "07" parses to 7.
			int level=Integer.parseInt(menuLevel[selectI][selectJ]);
			
			// Loads the level's settings, passes the first value to the screen, and switches to
			// loading with a new game screen for the level.
			barrierSet=barrierSet(level);
			GameMID.sc.toFromto=barrierSet[0][0];
			GameMID.sc.gameface=new GameInterface(this,(byte)(level));
			GameMID.sc.status=GameMID.sc.Loading;
			
			break;
		case Set.KEY_UP://上
		case Canvas.KEY_NUM2:
			// Up wraps within the current page only.
			selectI--;
			if(selectI>=selectPage*level_vertical_no){
				
			}else{
				
				//跳转到本页最后一行,再向上移,直到是非w位置为止
				selectI+=level_vertical_no;
				// From the page's last row, climbs past w cells in this column.
				while(menuLevel[selectI][selectJ].equals("w")){
					selectI--;
				}
			}
			break;
		case Set.KEY_DOWN://下
		case Canvas.KEY_NUM8:
			
			selectI++;
			// Down wraps to the page's first row when the next row lies past the page or holds a w
			// cell.
			if(selectI<(selectPage+1)*level_vertical_no&&menuLevel[selectI][selectJ].equals("w")){
				selectI=selectPage*level_vertical_no;
			}else if(selectI>=(selectPage+1)*level_vertical_no){
				selectI=selectPage*level_vertical_no;
			}
			

			break;
		case Set.SOFT_L://返回
			GameMID.sc.status=GameMID.sc.MainMenu;
			MainCanvas.menu.status=MainCanvas.menu.MainMenu;
			break;
		// The right softkey pages forward like key 3.
		case Set.SOFT_R:
			keyBarrier(Canvas.KEY_NUM3);
			break;
		}
		
	}
	/**
	 * The digit strip holds ten glyphs side by side; the icon strip holds five frames stacked, so
	 * a frame is a fifth of its height.
	 */
	private void loadRes(){
		barrierNoImg=Func.crtImg("/barrierNo.png");
		barrierNoW=barrierNoImg.getWidth()/10;
		barrierNoH=barrierNoImg.getHeight();
		menuT=Func.crtImg("/barrier_icon.png");
		menuTW=menuT.getWidth();
		menuTH=menuT.getHeight()/5;
		barrierBackImg=Func.crtImg("/loadingback.png");
		
	}
	/**
	 * After this, loadRes must run again before the next draw.
	 */
	public void setNullRes(){
		System.out.println("清空barrier的res");
		barrierNoImg=null;
		menuT=null;
		barrierBackImg=null;

	}
	
	
	/**
	 * Reload by code: 2 reloads this menu's images, 4 and 7 ask the main menu to load its sets 4
	 * and 9, and other codes do nothing.
	 */
	void loadRes(int barrierRes){
		
		switch (barrierRes) {
		case 2:
			loadRes();
			break;
		case 4:
			MainCanvas.menu.loadRes(4);
			break;
		case 7:
			MainCanvas.menu.loadRes(9);
			break;
		}
		
	}
	
	/**
	 * Default record {4, 0}, used as the single unlocked level when no store exists.
	 */
	private int[] rmsLevel(){
		int []oneLevel=new int[2];
		oneLevel[0]=4;
		oneLevel[1]=0;
		return oneLevel;
	}
	/**
	 * Appends one int[2] per stored record to totalLevel, or seeds a single default record and
	 * saves it when no store exists, so level 1 is unlocked; exceptions are printed, and whatever
	 * was appended stays.
	 */
	public void readRms(){
		
		rms=new IECRecordStore();
		
		try{
			if(rms.hasRecord(SetValues.Rms_name)){
				int [][]records=rms.readIntArrays(SetValues.Rms_name, 2);
				for(int i=0;i<records.length;i++){
					totalLevel.addElement(records[i]);
					System.out.println("有数据.数据是第"+i+"个:"+records[i][0]+":得分:"+records[i][1]);
				}
			}else{
				level=1;
				totalLevel.addElement(rmsLevel());
				
				//保存数据
				rms.saveIntArrays(SetValues.Rms_name,totalLevel);
				
				System.out.println("没有数据!!!"+totalLevel.size());
			}
			rms.closeRMS();
			rms=null;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	
	/**
	 * v holds alternating pairs, an Integer record id followed by its int[] data, each saved under
	 * that id; an odd trailing element is ignored because the loop runs size/2 times.
	 */
	public void setRms(Vector v){
		if(rms==null){
			rms=new IECRecordStore();
		}
		for (int i=0;i<v.size()/2;i++){
			int id=(Integer)v.elementAt(i*2);
			int [] data = (int[])v.elementAt(i*2+1);
			rms.saveIntArray(SetValues.Rms_name, id,data);
		}
		rms.closeRMS();
		rms=null;
	}
	
	
	/**
	 * Builds a fresh SetBarrier with the three mode constants on each call and returns its
	 * settings table for the level.
	 */
	public int[][] barrierSet(int barrierNo){
		SetBarrier sb=new SetBarrier(MODE_1,MODE_2,MODE_3);
		return sb.barrierSet(barrierNo);
	}

}
