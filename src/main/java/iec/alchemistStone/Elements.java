/*
 * Animates one scoring group of board cells and settles its result. The cells slide together onto
 * the first cell while a burst sprite plays and score labels rise. After a pause the gathered
 * point flies to the bottle for the element type, trailing star particles. Then the element count
 * is changed and the bottle lowered. The caller runs logic() and draw(g) each tick and drops the
 * object once logic() returns true. Cell images must be loaded by loadElementEffectImg, and board
 * or bottle special cases hand off to Effect and to the game face.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Elements {
/**
 * Pixel positions of each cell in the group. These move during the gather phase.
 */
int[] ex,ey;
/**
 * Gather point: the first cell's pixel position, later moved toward the bottle.
 */
int mx,my;
/**
 * Bottle position for the type; -1 when the type has no bottle, which triggers restraint.
 */
int bx,by;
/**
 * Position of a substitute bottle chosen by restraint; -1 when there is none.
 */
int kx=-1,ky=-1;
byte type;
Effect effect;
/**
 * The three phase lengths: gather frames, pause frames and flight frames. With these defaults an
 * animation lasts 25 logic calls.
 */
static byte stepNum=6;
static byte stepStopNum=4;
static byte stepNumBottle=15;
static byte starNum=6;
/**
 * Score per cell, plus the bonus added for groups of four and for groups of five or more.
 */
static  byte scoreParam=20;
static byte scoreFour=50;
static byte scoreFive=60;
static Image elementEffectImg;
static Image lightEffectImg0;
/**
 * Placeholder sizes that loadElementEffectImg replaces with the real per-frame sizes.
 */
static int lightEffectImg0W=22;
static int lightEffectImg0H=15;
static int effectImgW=44;
static int effectImgH=50;
int[] scoreX,scoreY;
String scoreStr;
/**
 * Live StarPosition particles. draw adds them and removes each one after its last frame.
 */
Vector v=new Vector();
/**
 * The vector holds row, column pairs: even indices are rows and odd indices are columns. These
 * local ex and ey arrays shadow the fields and keep grid indices, while the fields get pixel
 * positions.
 */
public Elements(Vector v,int batterTimes) {
	int []ey=new int[v.size()/2];
	int [] ex=new int[ey.length];
	this.ex=new int[ey.length];
	this.ey=new int[ex.length];
	scoreX=new int[ey.length];
	scoreY=new int[ex.length];
	for(int i=0;i<ey.length;i++) {
		ey[i]=(Integer)v.elementAt(i*2);
		ex[i]=(Integer)v.elementAt(i*2+1);
		// Pixel origin = board start + cell size * index; startX 10, body_w 20 and column 3 give
		// 70.
		scoreX[i]=this.ex[i]=GameMID.sc.gameface.alchemist.startX+GameMID.sc.gameface.alchemist.body_w*ex[i];
		scoreY[i]=this.ey[i]=GameMID.sc.gameface.alchemist.startY+GameMID.sc.gameface.alchemist.body_h*ey[i];
		int dt=GameMID.sc.gameface.alchemist.gameData[ey[i]][ex[i]];
		// A special cell starts its board effect here. When several cells are special, only the
		// last Effect stays in the field.
		checkDataIsEffect(dt, ey[i], ex[i],this.ex[i],this.ey[i]);	
	}
	mx=this.ex[0];
	my=this.ey[0];
	// The element type comes from the first cell, and the group gathers onto that cell.
	type=(byte)GameMID.sc.gameface.alchemist.getChangGameData(GameMID.sc.gameface.alchemist.gameData[ey[0]][ex[0]]);
	bx=GameMID.sc.gameface.getBottleX(type);
	by=GameMID.sc.gameface.getBottleY(type);
	if(bx==-1)restraint();
	if(GameMID.sc.gameface.demonstrate==0) {
		strScore(batterTimes);
		// Groups larger than three cells upgrade one random board cell.
		if(this.ex.length>3)randomEffect(ex.length);
	}
}
/**
 * Single-cell variant, used when a cell is removed by a neighbouring effect.
 */
public Elements(int row,int col,int batterTimes,byte effectType) {
	ex=new int[1];
	ey=new int[ex.length];
	scoreX=new int[ex.length];
	scoreY=new int[ey.length];
	scoreX[0]=ex[0]=GameMID.sc.gameface.alchemist.startX+GameMID.sc.gameface.alchemist.body_w*col;
	scoreY[0]=ey[0]=GameMID.sc.gameface.alchemist.startY+GameMID.sc.gameface.alchemist.body_h*row;
	mx=ex[0];
	my=ey[0];
	int dt=GameMID.sc.gameface.alchemist.gameData[row][col];
	checkDataIsEffect(dt, row, col,mx,my);
	type=(byte)GameMID.sc.gameface.alchemist.getChangGameData(GameMID.sc.gameface.alchemist.gameData[row][col]);
	// Built after checkDataIsEffect, so this isOne 0 Effect replaces any one made there. The board
	// effect started inside that call still runs.
	effect=new Effect(effectType,mx,my,row,col,stepNum,0);
	bx=GameMID.sc.gameface.getBottleX(type);
	by=GameMID.sc.gameface.getBottleY(type);
	if(bx==-1)restraint();
	if(GameMID.sc.gameface.demonstrate==0)strScore(batterTimes);
}
/**
 * Looks up the type's key in row 3 of the barrier set, then scans row 5 as (key, replacement type)
 * pairs. A match switches type to the replacement and aims kx, ky at that type's bottle. With
 * several matches the last one wins; with none, kx and ky stay -1.
 */
private void restraint(){
	int t1=GameMID.sc.gameface.bm.barrierSet[3][type-1];
	int[] t2=GameMID.sc.gameface.bm.barrierSet[5];
	for(int i=0;i<t2.length/2;i++) {
		if(t1==t2[i*2]) {
			kx=GameMID.sc.gameface.getBottleX(t2[i*2+1]);
			ky=GameMID.sc.gameface.getBottleY(t2[i*2+1]);
			type=(byte)t2[i*2+1];
		}
	}
	}



/**
 * Board values from -11 to -19 mean explosion and -21 to -29 mean lightning; -10, -20 and all
 * other values start nothing. The board effect is triggered first, then the matching drawable
 * Effect is created with isOne 1.
 */
void checkDataIsEffect(int data,int row,int col,int x,int y) {
	if(data<-10&&data>-20) {
		GameMID.sc.gameface.alchemist.explosionEffect(row, col);
	effect=new Effect(Effect.EXPLOSION_EFFECT_TYPE,x,y,row,col,stepNum,1);
	}else if(data<-20&&data>-30) {
		GameMID.sc.gameface.alchemist.lightningEffect(row, col);
	effect=new Effect(Effect.LIGHTNING_EFFECT_TYPE,x,y,row,col,stepNum,1);
	}	
}
/**
 * The burst sheet holds three frames stacked vertically and the star sheet six, so the frame
 * heights divide the image heights.
 */
static void loadElementEffectImg(int maxCount,int []count) {
if(elementEffectImg==null) {
	elementEffectImg=Func.crtImg("/bao.png");
	effectImgW=elementEffectImg.getWidth();
	effectImgH=elementEffectImg.getHeight()/3;
	lightEffectImg0=Func.crtImg("/light0.png");
	lightEffectImg0W=lightEffectImg0.getWidth();
	lightEffectImg0H=lightEffectImg0.getHeight()/6;
}
}
private void randomEffect(int num) {
		int x,y;
		int r;
		do{
	 // x indexes rows (vertical_n) and y indexes columns (horizontal_n).
	 x=Alchemist.random.nextInt(GameMID.sc.gameface.alchemist.vertical_n);
	 y=Alchemist.random.nextInt(GameMID.sc.gameface.alchemist.horizontal_n);
	 r=Alchemist.random.nextInt(100);
}while((r<10)&&(GameMID.sc.gameface.alchemist.gameData[x][y]<=0||GameMID.sc.gameface.alchemist.gameData[x][y]>Alchemist.typeNum));
			   // Only values from 1 to 10 change: a four-cell group adds 10, larger groups add 20,
			   // so 3 becomes 13 or 23.
			   if(GameMID.sc.gameface.alchemist.gameData[x][y]>0&&GameMID.sc.gameface.alchemist.gameData[x][y]<=10) {	   
			   if(num==4)GameMID.sc.gameface.alchemist.gameData[x][y]+=10;
			   else if(num>=5)GameMID.sc.gameface.alchemist.gameData[x][y]+=20;
		  }
  }
/**
 * Sets the label and adds the group score. With no combo, 3 cells give 60, 4 give 130, and any
 * other count gets the larger bonus, so a single cell gives 80. With combo n the multiplier is
 * 3n-1: combo 2 and 3 cells give 300 with label "100".
 */
public void strScore(int batterTimes) {
	int num;
	if(batterTimes==0) {
	scoreStr=String.valueOf(scoreParam);
	if(ex.length==3)num=scoreParam*ex.length;
	else if(ex.length==4)num=scoreParam*ex.length+scoreFour;
	else num=scoreParam*ex.length+scoreFive;
	}else {
		int t=batterTimes*3-1;
		scoreStr=String.valueOf(scoreParam*(t));
		if(ex.length==3)num=(scoreParam*ex.length)*t;
		else if(ex.length==4)num=(scoreParam*ex.length+scoreFour)*t;
		else num=(scoreParam*ex.length+scoreFive)*t;
	}
	GameMID.sc.gameface.setScore(num);
}
void draw(Graphics g) {
	int i;
	// Offsets that centre one burst frame in a cell. Shift binds looser than minus.
	int xx=(GameMID.sc.gameface.alchemist.body_w-effectImgW>>1);
	int yy=(GameMID.sc.gameface.alchemist.body_h-effectImgH>>1);
	// During gathering, bursts and score labels follow each moving cell, or in demo mode each cell
	// spawns stars. Afterwards the burst stays at the gather point and trails stars. When there is
	// no bottle, the stars are dropped one frame height lower.
	if(step<stepNum) {
		if(GameMID.sc.gameface.demonstrate==0) {
		for(i=0;i<ex.length;i++) {
			if(ex[i]==mx&&ey[i]==my)drawElement(g,type, ex[i], ey[i],xx, yy);
			else  drawElement(g,type,ex[i], ey[i], xx, yy);
		}	
			for(i=0;i<ex.length;i++) {
		drawScore(g,scoreX[i],scoreY[i],scoreStr);
			}
		}else {
			for(i=0;i<ex.length;i++) {
			drawDemoEffect(g,ex[i],ey[i]);
				}
		}		
	}else {
		if(GameMID.sc.gameface.demonstrate==0) {
			if(bx!=-1) {
		drawElement(g, type, mx, my, xx, yy);
			drawFlyEffect(g,mx+xx,my+yy);
			}else drawFlyEffect(g,mx+xx,my+yy+effectImgH);
		}
		else {			
			drawFlyEffect(g,mx+xx,my+yy+effectImgH);
		}
	}
	for(i=0;i<v.size();i++) {
	StarPosition s=(StarPosition)v.elementAt(i);
	// Finished particles are removed and i is stepped back so the element that slides into this
	// index is not skipped.
	if(s.draw(g))v.removeElementAt(i--);
	}
	// The special-cell effect is painted last so it lies over the bursts and stars.
	if(effect!=null)effect.draw(g);
	}
/**
 * Only adds starNum stars at random points inside the cell; they are painted by the particle loop
 * in draw.
 */
private void drawDemoEffect(Graphics g,int x, int y) {
	for(int i=0;i<starNum;i++) {	
		int mx=Alchemist.random.nextInt(GameMID.sc.gameface.alchemist.body_w);
		int my=Alchemist.random.nextInt(GameMID.sc.gameface.alchemist.body_h);
		StarPosition s=new StarPosition(x+mx-(lightEffectImg0W>>1),y+my-(lightEffectImg0H>>1),0); 
		v.addElement(s);
	}		
}	
/**
 * Adds starNum stars above the point. While kx is set, each pass also adds three drifting stars at
 * the substitute bottle, 18 in all.
 */
private void drawFlyEffect(Graphics g,int x ,int y) {
	for(int i=0;i<starNum;i++) {
		int  mx=Alchemist.random.nextInt(effectImgW);
		int  my=Alchemist.random.nextInt(effectImgH);
		StarPosition s=new StarPosition(x+mx-(lightEffectImg0W>>1),y-my,0);
		v.addElement(s);
			if(kx!=-1) {
				s=new StarPosition(kx,ky,0,0); 
				v.addElement(s);
				s=new StarPosition(kx,ky,0,0); 
				v.addElement(s);
				s=new StarPosition(kx,ky,0,0); 
				v.addElement(s);
			}
	}
	// Clearing kx limits the substitute-bottle burst to a single frame.
	if(kx!=-1)kx=-1;	
	MainCanvas.setClipFullScreen(g);	
}
/**
 * One star particle stepping through the six-frame star sheet. The three-argument form stays in
 * place. The four-argument form drifts by a random sx, sy from -6 to 5 per frame and is centred on
 * the bottle image width.
 */
class StarPosition{
	int x,y;
	int data;
	int step,sx,sy;
	public StarPosition(int x,int y,int data) {
		this.x=x;
		this.y=y;
		this.data=0;
		sx=sy=0;
	}
	public StarPosition(int x,int y,int data,int step) {
		this.x=x;
		this.y=y;
		this.data=0;
		this.step=step;
		int p=6;
		sx=Alchemist.random.nextInt(p*2)-p;
		sy=Alchemist.random.nextInt(p*2)-p;		
	}
/**
 * Draws the current frame through a one-frame clip and returns true once six frames have been
 * shown, which tells the caller to drop it.
 */
public  boolean draw(Graphics g) {
	int ww=lightEffectImg0W;
	int hh=lightEffectImg0H;
	if(sx==0) {
	g.setClip(x,y,ww,hh);
	g.drawImage(lightEffectImg0, x, y-data*hh, 0);
	}else {
	int twoww=GameMID.sc.gameface.elementBottleImg[0].getWidth();
			g.setClip(x+(twoww-ww>>1)+step*sx,y+step*sy,ww,hh);
			g.drawImage(lightEffectImg0, x+(twoww-ww>>1)+step*sx, y-data*hh+step*sy, 0);
			step++;
		}
		data++;
		if(data>5)return true;
		return false;
		
	}
}

private void drawScore(Graphics g,int x,int y,String str) {
int w=GameMID.sc.gameface.scoreW;
int h=GameMID.sc.gameface.scoreH;
// Centres the label on the assumption that every character is scoreW wide: scoreW 8, "100" and
// body_w 40 give x+8.
x+=(GameMID.sc.gameface.alchemist.body_w-w*str.length()>>1);
y+=(GameMID.sc.gameface.alchemist.body_h-h>>1);
GameMID.sc.gameface.drawScore(g,x,y,str);
}
private void drawElement(Graphics g,int element,int x,int y,int rx,int ry) {
		int index;
		// Frame index: steps 0 and 1 use frame 1, steps 2 and 3 frame 2, and every step after
		// gathering uses frame 2.
		if(step>=stepNum) index=2;
		else index=step/2+1;
		g.setClip(x+rx,y+ry,effectImgW,effectImgH);
		// The sheet is shifted up by index frame heights so that only the chosen frame falls
		// inside the clip.
		g.drawImage(elementEffectImg,x+rx,y+ry-index*effectImgH,0);
	g.setClip(0, 0,Set.width,Set.height);
}
int step=0;
boolean logic() {
	// Gather phase: each cell moves by its remaining distance divided by the steps left, so it
	// lands exactly on the last gather step. For example, 60 px over 6 steps moves 10 px first.
	// Single-cell groups skip this.
	if(step<stepNum) {
		if(GameMID.sc.gameface.demonstrate==0&&ex.length>1) {
	for(int i=0;i<ex.length;i++) {
		ex[i]+=(mx-ex[i])/(stepNum-step);
		ey[i]+=(my-ey[i])/(stepNum-step);
		// Score labels rise one pixel per frame while gathering.
		scoreY[i]--;
	}	
	}
	}else {
		if(GameMID.sc.gameface.demonstrate==0) {
			// The bottle is raised once, on the first step after gathering, unless a substitute
			// bottle is in use. In demo mode it flickers instead, lowered on every fourth step.
			if(step==stepNum&&ky==-1)GameMID.sc.gameface.setBottleUp(type-1,true);
		}else {
		if(step%4==0)GameMID.sc.gameface.setBottleUp(type-1,false);
		else GameMID.sc.gameface.setBottleUp(type-1,true);}
	if(step>=stepNum+stepStopNum) {
		if(bx!=-1) {
		// The same remaining-distance division used for gathering; the divisor falls from 15 to 1,
		// so the point reaches the bottle on the last flight step.
		mx+=(bx-mx)/(stepNumBottle-(step-(stepNum+stepStopNum)));
		my+=(by-my)/(stepNumBottle-(step-(stepNum+stepStopNum)));
	}
	}
	}

		step++;
		// At step 25 with the defaults the count is applied: subtracted when a substitute bottle
		// was chosen, otherwise added, with demo mode using a third of the type's total. Every
		// later call also returns true and applies it again.
		if(step>=stepNum+stepStopNum+stepNumBottle) {
			if(ky!=-1) {
				if(GameMID.sc.gameface.demonstrate==0) {
				GameMID.sc.gameface.setElementNo(type,-ex.length);
						}else	{	
					GameMID.sc.gameface.setElementNo(type,-GameMID.sc.gameface.eachElementTotalScore[GameMID.sc.gameface.filterType(type-1)]/3);
					}
			}
			else {
			if(GameMID.sc.gameface.demonstrate==0) {
			GameMID.sc.gameface.setElementNo(type,ex.length);
			}else	{	
				GameMID.sc.gameface.setElementNo(type,GameMID.sc.gameface.eachElementTotalScore[GameMID.sc.gameface.filterType(type-1)]/3);
				}
			GameMID.sc.gameface.setBottleUp(type-1,false);
			}
			return true;
		}

		return false;
	}
/**
 * The phase lengths are static and shared by all groups, so this resets them for every instance.
 */
public static void setParam() {
	stepNum=6;
	stepStopNum=4;
	stepNumBottle=15;
}
}
