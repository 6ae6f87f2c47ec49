/*
 * Draws the short animation for a special board cell: an explosion or a two-frame lightning flash,
 * positioned at a cell's pixel origin and sized from the shared board cell width and height. Each
 * draw call paints one frame and advances the private step counter. After stepNum+10 calls nothing
 * more is drawn. The images are static and must be loaded by loadImage before the first draw.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Effect {
	final static byte EXPLOSION_EFFECT_TYPE=4;//炮炸效果
	final static byte LIGHTNING_EFFECT_TYPE=5;//闪电效果
	final static  byte RANDOMDELETE_EFFECT_TYPE=6;//随机消灭其他元素的效果
	static Image[] explosionEffectImg;
	static  Image[] lightningEffectImg;
byte effectType=EXPLOSION_EFFECT_TYPE;
int row,col;
int x,y;
int stepNum;
int isOne;
int step=0;
	public Effect(byte effectType,int x,int y,int row,int col,int stepNum,int isOne) {
	  this.effectType=effectType;
	  this.x=x;
	  this.y=y;
	  this.row=row;
	  this.col=col;
	  this.stepNum=stepNum;
	  this.isOne=isOne;
		
	}
	void draw(Graphics g) {
	// The frame limit is relative to stepNum; with stepNum 6 the effect paints for 16 calls and
	// then goes silent.
	if(step>=this.stepNum+10)return ;
	int w=GameMID.sc.gameface.alchemist.body_w;
	int h=GameMID.sc.gameface.alchemist.body_h;
switch(effectType) {
	case EXPLOSION_EFFECT_TYPE:
		// With isOne 1 only frames 0 to 2 paint: frame 0 the centre burst, frame 1 the centre plus
		// the cells above and below, frame 2 only above and below. With any other isOne, frames
		// from 3 on paint the second image in the centre.
		if(step<=2&&isOne==1) {			
			if(step==0||step==1) {
		// Shift binds looser than minus, so this centres the image in the cell: cell width 40 and
		// image width 60 give x-10.
		g.drawImage(explosionEffectImg[0], x+(w-explosionEffectImg[0].getWidth()>>1),y+(h-explosionEffectImg[0].getHeight()>>1), 0);
		}
			if(step==2||step==1) {
				g.drawImage(explosionEffectImg[0], x+(w-explosionEffectImg[0].getWidth()>>1),y+(h-explosionEffectImg[0].getHeight()>>1)-h, 0);
				g.drawImage(explosionEffectImg[0], x+(w-explosionEffectImg[0].getWidth()>>1),y+(h-explosionEffectImg[0].getHeight()>>1)+h, 0);
				}
		}else if(step>2&&isOne!=1){
			g.drawImage(explosionEffectImg[1], x+(w-explosionEffectImg[1].getWidth()>>1),y+(h-explosionEffectImg[1].getHeight()>>1), 0);
	}
		break;
	case LIGHTNING_EFFECT_TYPE:
	if(isOne==1) {
		  // The first lightning image holds two frames side by side, so one frame is half its
		  // width.
		  int ww=lightningEffectImg[0].getWidth()/2;
		  int hh=lightningEffectImg[0].getHeight();
		  	g.setClip(x+(w-ww>>1),y+(h-hh>>1),ww,hh);
		  	// Clipping to one frame and shifting left by ww on odd steps alternates the two
		  	// frames.
		  	g.drawImage(lightningEffectImg[0], x+(w-ww>>1)-step%2*ww,y+(h-hh>>1), 0);
		  	// The second image is the first rotated 90 degrees (transform 5), so its frames are
		  	// stacked and the clip swaps width and height.
		  	g.setClip(x+(w-hh>>1),y+(h-ww>>1),hh,ww);
		  	g.drawImage(lightningEffectImg[1], x+(w-hh>>1),y+(h-ww>>1)-step%2*ww, 0);	  
	}
		break;
	case RANDOMDELETE_EFFECT_TYPE:
		  break;
}
// The clip must go back to full screen, or later drawing this frame would be cut to the lightning
// box.
MainCanvas.setClipFullScreen(g);
	step++;
	}
	public static void loadImage() {
		// Both arrays are filled in this one block, so the null test on the explosion array guards
		// the lightning images too.
		if(explosionEffectImg==null) {
	explosionEffectImg=new Image[2];
		explosionEffectImg[0]= Func.crtImg("/explosioneffect0.png");
		explosionEffectImg[1]=  Func.crtImg("/explosioneffect1.png");	 	
		lightningEffectImg=new Image[2];
		lightningEffectImg[0]= Func.crtImg("/lightningeffect0.png");
		lightningEffectImg[1]= Image.createImage(lightningEffectImg[0], 0, 0, lightningEffectImg[0].getWidth(), lightningEffectImg[0].getHeight(), 5);
	
		}
	}
}
